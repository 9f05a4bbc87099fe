/*
 * Stand-in for the outside launcher API (not in the repository): what a launchable may ask of the
 * launcher that started it.
 */
package se.elnolia.security.launcher;

import java.util.Collection;
import java.util.Properties;

/**
 * The launcher, as seen by the programs it starts.
 */
public interface LauncherInterface {

	/**
	 * Starts the program described by a configuration file.
	 *
	 * @return the started program, after its <code>run</code> returned
	 */
	Launchable runApplication(String configFile, String host, Properties props, Launchable parent)
			throws LauncherException;

	/**
	 * Starts the service described by a configuration file.
	 *
	 * @return the started service
	 */
	Launchable runResource(String configFile, String host, Properties props, Launchable parent)
			throws LauncherException;

	/**
	 * Tells the launcher that a program has ended.
	 */
	void onExit(Launchable launchable);

	/**
	 * @return the version properties of the program, with <code>CUSTOM_APPL_PROD_NO</code>
	 */
	Properties getApplVersion(Launchable launchable);

	/**
	 * @return true if the node on the host runs the version the program was configured for
	 */
	boolean hasNESameVersion(String host, Launchable launchable);

	/**
	 * @return the configuration files of the program, as {@link ApplicationFileInterface}
	 */
	Collection getConfigurationFiles(Launchable launchable);

	/**
	 * @return the running programs, as {@link Launchable}
	 */
	Collection getRunningApplications();
}
