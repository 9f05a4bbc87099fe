/*
 * Reuses an application that is already running instead of starting a new one: reuse walks every
 * application the manager reports and brings to the front each one whose title ends with this
 * launcher's name. Raising a window has to happen on the Swing event thread, so setFocus posts
 * itself to that thread when called from elsewhere and does the work there.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Enumeration;
import java.util.Properties;

import javax.swing.SwingUtilities;

import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ReusableLaunchable;

public class EmasAppLauncher extends ApplicationLauncher implements
		ReusableLaunchable {

	public void reuse(final String hostname, final Properties arguments,
			final LauncherInterface launcher, final Launchable parent) {

		Enumeration mylist = getApp().getAllApplications();

		while (mylist.hasMoreElements()) {
			final Object index = mylist.nextElement();
			final AbstractApplication app = (AbstractApplication) index;

			// The title is matched by its ending, so several windows are raised if several titles
			// end with the same name.
			if (app.getTitle().endsWith(super.getName())) {
				setFocus(app);
			}
		}
	}

	private void setFocus(final AbstractApplication app) {
		if (SwingUtilities.isEventDispatchThread() == false) {
			Runnable runner = new Runnable() {
				public void run() {
					setFocus(app);
				}
			};
			// This renames the calling thread, not the event thread that later runs the runnable.
			Thread t = Thread.currentThread();
			t.setName(super.getName());
			SwingUtilities.invokeLater(runner);
		} else {
			app.bringToFront();
		}
	}

	public void run(final String hostname, final Properties arguments,
			final LauncherInterface launcher, final Launchable parent) {
		super.run(hostname, arguments, launcher, parent);
	}
}
