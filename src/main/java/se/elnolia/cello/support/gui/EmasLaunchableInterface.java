package se.elnolia.cello.support.gui;

import java.util.Properties;

import org.omg.CORBA.ORB;

import se.elnolia.security.launcher.Launchable;

/**
 * The interface that the external applications  must implement.
 */
public interface EmasLaunchableInterface extends Launchable {
	
	/**
	 * @param options The options to be passed in
	 * @param launcherInterface 
	 * @param orb ORB reference if an external application can not or does not want to 
	 *              use the ORB and naming service available from  the Emas framework
	 * @return boolean A return code, TRUE if the initialization was successful, otherwise FALSE
	 */
	public boolean init(final String options, final Properties properties, final EmasLauncherInterface launcherInterface, final ORB orb);
		
	/**
	 * This method is to be able to replace the genMethod that SL uses at certain points.
	 * 
	 * @param methodToBeCalled The name of the method to be invoked, if not supported, this method will return false.
	 * @param args Arguments needed for the method
	 * @return Object with return value(s), differs depending on the invoked method
	 */
	public Object genMethod(final String methodToBeCalled, Object[] args);
	
   
	/**
	 * This method is called by the Launcher when the EMAS application has been "killed".
	 * This  will in reality call the EMAS terminate method. 
	 * 
	 * @param aGuiArgs Arguments needed to close down the EMAS application. Should be null or contain null, e.g Object[0] = null
	 * @return TRUE if all went well, otherwise FALSE
	 */
	public boolean terminate(final Object[] aGuiArgs);
	
}
