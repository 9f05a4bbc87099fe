package se.elnolia.cello.support.gui;

import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JApplet;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class FindCodeBase {

	private JApplet applet = null;
	private String jarfiles = null;

	public FindCodeBase(final JApplet applet, final String jarfiles) {
		this.applet = applet;
		this.jarfiles = jarfiles;
	}

	/**
	 * Find the code base of the given jar file relative to the applet's code
	 * base.
	 */
	public URL getCodeBase() {
		// Returns null when there is no applet or no jar name.
		if (applet == null || jarfiles == null) {
			return null;
		}

		// Get the main applet information
		final String custom_appl_archives_str = applet.getParameter("CUSTOM_APPL_ARCHIVES");
		final URL emas_url = applet.getCodeBase();
		String protocol = emas_url.getProtocol();
		String host = emas_url.getHost();
		int emas_port = emas_url.getPort();
		String emas_file = emas_url.getFile();
		// Parse the parameters for the main applet i.e. getParameter()
		final StringTokenizer str_to_pars = new StringTokenizer(custom_appl_archives_str, ",");
		String str = null;
		boolean found_the_jar = false;
		String newCodeBase = null;
		while (str_to_pars.hasMoreTokens() && !found_the_jar) {
			str = str_to_pars.nextToken();
			// Check if it is the right jar file
			if (str.endsWith(jarfiles)) {
				found_the_jar = true;
			}
		}

		// Parse the filename
		if (found_the_jar) {
			final int index = str.lastIndexOf(jarfiles);
			// Keeps the path before the jar name.
			newCodeBase = str.substring(0, index);
		} else {
			return null;
		}

		// Final integration of codebase
		final String new_file = parseCodeBase(emas_file, newCodeBase);
		URL the_url = null;
		try {
			the_url = new URL(protocol, host, emas_port, new_file);
			return the_url;
		} catch (final Exception e) {
			Log.logError("Error find code base for external application", e);
		}
		return null;
	}

	private String parseCodeBase(final String emas_code_base, final String ext_code_base) {
		final StringTokenizer st = new StringTokenizer(emas_code_base, "/");
		// Tokens are split on '.', so this counts dot-separated pieces, not ".." segments.
		final StringTokenizer dots = new StringTokenizer(ext_code_base, "..");
		final int numberOfMoveupDir = dots.countTokens();
		final int numberOfDirInOrg = st.countTokens();
		// Number of leading applet code-base directories kept before the external path is added.
		final int toMoveUpDir = numberOfDirInOrg - numberOfMoveupDir;
		String newCodeBase = "";
		String str = null;
		boolean stop = false;
		int numberOfDir = 0;
		while (!stop && st.hasMoreTokens()) {
			if (numberOfDir < toMoveUpDir) {
				// Add to codebase
				newCodeBase = newCodeBase + "/" + st.nextToken();
				++numberOfDir;
			} else {
				// Skip out of this
				stop = true;
			}
		}
		int numberOfLoops = 0;
		// As many leading segments as were counted are dropped from the external path and the rest
		// appended.
		final StringTokenizer newExt = new StringTokenizer(ext_code_base, "/");
		while (newExt.hasMoreTokens()) {
			if (numberOfLoops < numberOfMoveupDir) {
				newExt.nextToken();
			} else {
				newCodeBase = newCodeBase + "/" + newExt.nextToken();
			}
			++numberOfLoops;
		}
		return (newCodeBase);
	}

}
