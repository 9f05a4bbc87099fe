/*
 * Stand-in for the outside launcher API (not in the repository): a launchable that can be started
 * again on the instance that already runs.
 */
package se.elnolia.security.launcher;

import java.util.Properties;

/**
 * A launchable that is reused rather than started a second time.
 */
public interface ReusableLaunchable extends Launchable {

	/**
	 * Called on the instance that already ran instead of starting a new one.
	 */
	void reuse(String host, Properties props, LauncherInterface launcher, Launchable parent);
}
