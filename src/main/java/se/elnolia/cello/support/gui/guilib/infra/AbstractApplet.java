package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JApplet;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.security.bootstrap.BootstrapCommunicatable;

/**
 * This abstract class acts as a bridge between the bootstrap part of GSLW and the (EMAS)application part.
 * This class is/should be the only GSL class known by the bootstrap part.
 */
public abstract class AbstractApplet implements BootstrapCommunicatable
{
	/**
	 * The application manager for the entire application.
	 */
	protected ApplicationManager applicationManager;

	/**
	 * The applet.
	 */
	protected static JApplet applet;

	/**
	 * System property key used to decide which file
	 * contains the system properties.
	 */
	public static final String SYSTPROP_FILE_KEY =  "gsl.systemproperties.file";

	/**
	 * Constructor; only logs. The real initialisation is done in customInit.
	 */
	public AbstractApplet()
	{
		Log.logNotify("AbstractApplet()");
	}

	/**
	 * Gets the application class name. This method shall be implemented to
	 * return the name of the application class.
	 * @return the application class name or "" if no class is set.
	 */
	public abstract String getApplicationClassName();

	/**
	 * Custom init saves the applet reference and loads the system properties.
	 * This method must be called first of all our methods in this class, because
	 * some initialisation is done here.
	 * @param bootstrapApplet the real applet implementing the JApplet interface. Use this
	 * applet to access the Applet object, and such things as getParameter(),
	 * getImage, getAudoClip.
	 */
	public final void customInit(JApplet bootstrapApplet)
	{
		Log.logNotify("customInit() : saving the applet-reference");
		// The applet is kept static, so it is shared by all instances and is read by getApplet and
		// loadSystProp.
		applet = bootstrapApplet;

		// Must run after the applet is stored, because the file name may come from an applet
		// parameter.
		loadSystProp();
	}


	/**
	 * Custom start is where actual start of the applet is done, the ApplicationManager
	 * is instantiated and started with the applet instance as parameter.
	 */
	public final void customStart()
	{
		Log.logNotify("customStart() : instantiating the ApplicationManager");
		try
		{
			// If construction throws, the trace is printed and applicationManager stays null, so
			// the call below throws NullPointerException.
			applicationManager = new ApplicationManager(getApplicationClassName(), (Object[][])null, null, null);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		Log.logNotify("customStart() : starting the initial application : "
		 + getApplicationClassName());
		applicationManager.startInitialApplication(getApplet(), true);
	}

	/**
	 * Custom stop is where actual stop of the applet is done, the instantiated
	 * ApplicationManager is hard stopped.
	 */
	public final void customStop()
	{
		Log.logNotify("customStop() : stopping the ApplicationManager hard");
		// Requires customStart to have run first; otherwise applicationManager is null here.
		applicationManager.stopApplicationManagerHard();
		applicationManager = null;
	}

	/**
	 * Custom destroy is called when this bootstrap application wants to exit all
	 * good and clean.
	 */
	public final void customDestroy()
	{
		Log.logNotify("customDestroy() : freeing all resources");
		applet = null;
	}


	/**
	 * This toString overrides the standard toString so that so correct hashcode
	 * is shown when taking it directly.
	 * @return description of the instance.
	 */
	public String toString()
	{
		return new StringBuffer(getClass().toString())
		.append("@")
		.append(Integer.toHexString(hashCode()))
		.toString();
	}

	/**
	 * Sends back a fixed thread name to the user. Makes easier doing traces of
	 * different Threads.
	 * @return Specific string with the thread name.
	 */
	private String getThreadString()
	{
		// Identifies the calling thread by class and identity hash for trace output.
		return Thread.currentThread().getClass() + "@" + Thread.currentThread().hashCode();
	}

	/**
	 * Gets the applet.
	 * @return The applet.
	 */
	public static final JApplet getApplet()
	{
		return applet;
	}

	/**
	 * Gets system properties from file specified as syst prop or applet param.
	 * The system properties from the file will be set (initial). If no file
	 * is specified no properties are loaded.
	 *
	 * @return the loaded properties, empty if no file was loaded.
	 */
	protected Properties loadSystProp()
	{
		Properties properties = new Properties();

		// The system property takes precedence; the applet parameter is consulted only when it is
		// absent.
		String systemPropertiesFileName = System.getProperty(SYSTPROP_FILE_KEY);
		Log.logNotify("systemPropertiesFileName(from System):" + systemPropertiesFileName);

		if (systemPropertiesFileName == null && applet != null)
		{
			systemPropertiesFileName = applet.getParameter(SYSTPROP_FILE_KEY);
			Log.logNotify("systemPropertiesFileName(from applet):" + systemPropertiesFileName);
		}

		// An empty name counts as no file, in the same way as null.
		if (systemPropertiesFileName != null && !systemPropertiesFileName.equals(""))
		{
			try
			{
				ResourceBundle bundle = GuilibResourceBundle.getBundle(
				 systemPropertiesFileName,
				 LanguageManager.EMPTY_LOCALE,
				 getClass().getClassLoader());

				Enumeration enume = bundle.getKeys();
				while (enume.hasMoreElements())
				{
					String key = (String) enume.nextElement();
					properties.put(key, bundle.getObject(key));
				}
			}
			catch (Throwable t)
			{
				String msg = "Could not create ResourceBundle: " + systemPropertiesFileName;
				Log.logNotify(msg);
				// A failed load is logged and asserted, but execution continues with whatever keys
				// were copied before the failure.
				Log.assertion(false, msg);
			}
			// Logged even when loading failed above.
			Log.logNotify("file with systemproperties loaded : " + systemPropertiesFileName);

			// Receives possibly partial or empty properties when the bundle could not be read.
			EmasSystemProperties.setInitialProperties(properties);

		}
		else
		{
			Log.logNotify("No setting for a sysprop file, not loading any.");
		}

		Log.logNotify("All systemdefault systemproperties : " + System.getProperties());

		// Holds the bundle's keys, or is empty when no file name was given.
		return properties;
	}
}
