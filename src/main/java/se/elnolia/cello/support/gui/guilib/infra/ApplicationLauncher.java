package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Properties;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ProgressListenerInterface;
import se.elnolia.security.launcher.ProgressUpdaterInterface;

/**
 * This class serve as a launcher for a set of AbstracApplications. All those AbstracApplications have to be
 * developed on foundation of the GuiLib framework. The ApplicationLauncher class provides easy launching of Java Swing
 * based applications on foundation of the GuiLib framework.
 * 
 * 
 */
public class ApplicationLauncher implements Launchable, ProgressUpdaterInterface {
	Launchable myParent = null;
	ApplicationManager app = null;
	ProgressListenerInterface listener = null;
	LauncherInterface launcher = null;
	/**
	 * Stays empty unless CUSTOM_APPL_NAME is given, in which case toString falls back to the
	 * default.
	 */
	String launchedTool = ""; // display name returned by toString()
	String name = null;

	public ApplicationLauncher() {
	}

	/**
	 * Launches a Swing applicaiton based on the GuiLib framework.
	 * 
	 * @param hostname
	 *            - Name of the host that has started this java class.
	 * 
	 * @param arguments
	 *            - The command line arguments used at startup.
	 * 
	 * 
	 * @param launcher
	 *            - The monitor framework.
	 * 
	 * @param parent
	 *            - The parent that has started this java class.
	 * 
	 */
	public void run(String hostname, Properties arguments, LauncherInterface launcher, Launchable parent) {
		myParent = parent;
		this.launcher = launcher;
		// Set a property to check if the ApplicationManager component or
		// ApplicationLauncher class is the first component to launch the
		// application.
		arguments.setProperty("application launched", "true");
		arguments.setProperty("wizard launched", "false");
		String iconPath = arguments.getProperty("TOOL_ICON");
		name = arguments.getProperty("CUSTOM_APPL_NAME");
		String managerName = arguments.getProperty("MANAGER_TITLE");
		if (null != name) {
			launchedTool = name;
			// With name "Editor" and manager "Node" the display name becomes "Node - Editor"; a
			// manager title alone is ignored.
			if (null != managerName) {
				// Prefix the launched application's name with the manager name
				launchedTool = managerName + " - " + launchedTool;
			}
		}
		// A blank or whitespace-only TOOL_ICON leaves the current tool icon unchanged.
		if (null != iconPath && iconPath.trim().length() > 0) {
			IconHelper.setToolIcon(iconPath);
		}
		// The listener must be set through setProgressListener before run, since its value at this
		// point is what is handed over.
		app = ApplicationManager.Launchermain(hostname, arguments, launcher, this, listener);
	}

	public String toString() {
		if (launchedTool.length() > 0) {
			return launchedTool;
		} else {
			return super.toString();
		}
	}

	/**
	 * Always accepts the reconnection.
	 * 
	 * @param hostname
	 *            - Name of the host that has started this java class.
	 * 
	 * @param arguments
	 *            - The command line arguments used at startup.
	 * @return boolean
	 */
	public boolean reconnect(String hostname, Properties arguments) {
		return true;
	}

	/**
	 * Stops the application manager and notifies the launcher.
	 * 
	 */
	public void exit() {
		// Requires run to have completed first, otherwise app and launcher are null.
		app.stopApplicationManagerHard();
		launcher.onExit(this);
	}

	/**
	 * Sets the listener that is passed to the application manager when the application is launched.
	 * 
	 * @param listener
	 *            A listener which will be notified whenever the operation progresses.
	 */
	public void setProgressListener(ProgressListenerInterface listener) {
		this.listener = listener;
	}

	protected ApplicationManager getApp() {
		return app;
	}

	/**
	 * Returns the name of the application
	 *
	 * @return the name of the application
	 */

	public String getName() {
		return name;
	}

}
