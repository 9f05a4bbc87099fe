/*
 * Stand-in for the outside security library's ORB set-up (not in the repository). With node
 * security off it only selects the ORB: JacORB, bound to the loopback address because the GUI
 * also serves CORBA notification callbacks.
 */
package se.elnolia.security.corba;

import java.util.Properties;

/**
 * Gives the properties the ORB is initialised with.
 */
public class ORBInit {

	/** JacORB setting for the address the object adapter listens on. */
	static final String OA_ADDRESS = "OAIAddr";

	/** The object adapter listens on the loopback address unless the system property says else. */
	static final String OA_ADDRESS_DEFAULT = "127.0.0.1";

	/**
	 * @return a new set of ORB properties: the JacORB ORB classes and the object adapter address
	 *         (system property <code>OAIAddr</code>, default 127.0.0.1)
	 */
	public static Properties getOrbProperties() {
		Properties props = new Properties();
		props.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
		props.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
		props.setProperty(OA_ADDRESS, System.getProperty(OA_ADDRESS, OA_ADDRESS_DEFAULT));
		return props;
	}
}
