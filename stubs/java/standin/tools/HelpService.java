/*
 * Stand-in for the outside help service (started through the launcher with HELPSERVICE_CONFIG). It
 * has no documents: it shows, in a small window and on stdout, the help lookup it was started with
 * and what the GUI passes to its About and Using Help calls.
 */
package standin.tools;

import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import se.elnolia.security.launcher.ApplicationFileInterface;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * The stand-in help service; the GUI calls {@link #displayAbout} and {@link #displayUsingHelp} by
 * reflection.
 */
public class HelpService extends StandInTool {

	/** Start-property keys of a help lookup. */
	static final String[] LOOKUP_KEYS = { "ALEX_SEARCH_EXPRESSION", "DOC_TITLE" };

	public HelpService() {
		super("Help service (stand-in)");
	}

	/**
	 * Starts the service; a lookup given in the start properties is shown.
	 */
	public void run(String host, Properties props, LauncherInterface launcher, Launchable parent) {
		this.launcher = launcher;
		window.append("started for " + host + ", HELPSERVICE_INIT=" + props.getProperty("HELPSERVICE_INIT")
				+ ", NODESERVICES_CONFIG=" + props.getProperty("NODESERVICES_CONFIG"));
		for (int i = 0; i < LOOKUP_KEYS.length; i++) {
			String value = props.getProperty(LOOKUP_KEYS[i]);
			if (value != null) {
				window.append("help lookup " + LOOKUP_KEYS[i] + "=" + value);
				window.show();
			}
		}
	}

	/**
	 * Shows the About information: the application name, its configuration files and the
	 * copyright years.
	 */
	public void displayAbout(String applName, Collection configFiles, JFrame frame, ImageIcon icon, String text1,
			String copyrightYears, String text2) {
		window.append("About " + applName + " (copyright " + copyrightYears + ")");
		window.append("configuration files:");
		if (configFiles != null) {
			for (Iterator it = configFiles.iterator(); it.hasNext();) {
				Object file = it.next();
				if (file instanceof ApplicationFileInterface) {
					ApplicationFileInterface afi = (ApplicationFileInterface) file;
					window.append("  " + afi.getName() + " " + afi.getRevision());
				} else {
					window.append("  " + file);
				}
			}
		}
		window.show();
	}

	/**
	 * Shows the Using Help information.
	 */
	public void displayUsingHelp(JFrame frame) {
		window.append("Using Help, asked from " + (frame == null ? null : frame.getTitle()));
		window.show();
	}
}
