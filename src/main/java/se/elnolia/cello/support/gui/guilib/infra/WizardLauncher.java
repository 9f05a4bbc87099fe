package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Properties;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ProgressListenerInterface;
import se.elnolia.security.launcher.ProgressUpdaterInterface;

/**
 * Launchable entry point that starts a wizard application through the
 * ApplicationManager.
 * 
 */
public class WizardLauncher implements Launchable, ProgressUpdaterInterface {

	Launchable myParent = null;
	ApplicationManager app = null;
	ProgressListenerInterface listener = null;
	LauncherInterface launcher = null;
	// Name returned by toString() when set
	String launchedTool = "";

	/**
	 * Implements the Launchable interface. This method launches the
	 * application.
	 * 
	 * @param hostname
	 *            The hostname passed on to the application manager.
	 * @param arguments
	 *            properties object with different key-value pairs
	 * @param launcher
	 *            instance of LauncherInterface used for shutdown handling
	 * @param parent
	 *            Parent that started this launchable
	 * 
	 */
	public void run(String hostname, Properties arguments,
			LauncherInterface launcher, Launchable parent) {
		this.launcher = launcher;
		myParent = parent;
		// Both flags are written into the arguments before launch, so code that reads them sees
		// launcher mode.
		myParent = parent;
		System.out.println("starting " + this.getClass().getName());

		arguments.setProperty("application launched", "true");
		arguments.setProperty("wizard launched", "true");

		// Set the icon for the Launcher Application if given.
		String iconPath = arguments.getProperty("TOOL_ICON");
		// A blank or whitespace-only icon path is ignored.
		if (null != iconPath && iconPath.trim().length() > 0) {
			IconHelper.setToolIcon(iconPath);
		}
		// Name of the launched tool, optionally prefixed with the manager title
		String name = arguments.getProperty("CUSTOM_APPL_NAME");
		String managerName = arguments.getProperty("MANAGER_TITLE");
		// The manager title is used only together with a custom name, giving e.g. "Manager -
		// Tool"; with no custom name toString() falls back to the default.
		if (null != name) {
			launchedTool = name;
			if (null != managerName) {
				launchedTool = managerName + " - " + launchedTool;
			}
		}
		// listener stays null unless setProgressListener was called before run.
		app = ApplicationManager.Launchermain(hostname, arguments, launcher,
				this, listener);

	}

	public String toString() {
		if (launchedTool.length() > 0) {
			return launchedTool;
		}
		// Default
		return super.toString();
	}

	/**
	 * Re-connect method as required by the Launchable interface, but not
	 * implemented
	 * 
	 * @param hostname
	 *            <i>Not used in the current implementation.</i>
	 * @param arguments
	 *            <i>Not used in the current implementation.</i>
	 * 
	 * @return always true
	 */
	public boolean reconnect(String hostname, Properties arguments) {
		return true;
	}

	/**
	 * Implements the Launchable interface. This method stops the launched tool
	 * and informs the launcher that the tool has exited
	 * 
	 */
	public void exit() {
		// Assumes run has completed; app and launcher are null before that.
		app.stopApplicationManagerHard();
		launcher.onExit(this);
	}

	/**
	 * Implements a function of the ProgressUpdaterInterface.
	 * 
	 * @param listener
	 *            The ProgressListenerInterface passed on to the application
	 *            manager when launching
	 */
	public void setProgressListener(ProgressListenerInterface listener) {
		this.listener = listener;
	}
}
