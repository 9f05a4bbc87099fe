/*
 * Stand-in: the part the stand-in outside tools (OE client, NEX tool, help service) share: their
 * small window and the launcher they tell when they end.
 */
package standin.tools;

import java.util.Properties;

import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * Base of the stand-in tools.
 */
abstract class StandInTool implements Launchable {

	protected LauncherInterface launcher;

	protected final ToolWindow window;

	StandInTool(String title) {
		window = new ToolWindow(title, new Runnable() {
			public void run() {
				exit();
			}
		});
	}

	public boolean reconnect(String host, Properties props) {
		window.append("reconnect to " + host);
		return true;
	}

	/** Closes the window and tells the launcher. */
	public void exit() {
		window.append("exit");
		window.dispose();
		if (launcher != null) {
			launcher.onExit(this);
		}
	}
}
