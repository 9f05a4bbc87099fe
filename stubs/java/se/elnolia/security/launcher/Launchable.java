/*
 * Stand-in for the outside launcher API (not in the repository): a program the launcher can start.
 * Only the members the plug-in calls or implements.
 */
package se.elnolia.security.launcher;

import java.util.Properties;

/**
 * A program started by the launcher.
 */
public interface Launchable {

	/**
	 * Starts the program.
	 *
	 * @param host the node address, <code>name[:port]</code>
	 * @param props the start properties; the program may change them in place
	 * @param launcher the launcher that started the program
	 * @param parent the launchable that asked for the start, or null
	 */
	void run(String host, Properties props, LauncherInterface launcher, Launchable parent);

	/**
	 * Asks the program to connect to the node again.
	 *
	 * @return true if the program accepts the reconnection
	 */
	boolean reconnect(String host, Properties props);

	/**
	 * Ends the program.
	 */
	void exit();
}
