/*
 * Stand-in for the system-properties file that the applet page names (applet parameter
 * gsl.systemproperties.file), as the node serving the page would give it: the node address the
 * page came from.
 */
package standin.bootstrap;

import java.util.ListResourceBundle;

/**
 * The system properties of the applet start: <code>host</code>, the code base's host and port.
 */
public class AppletSystemProperties extends ListResourceBundle {

	protected Object[][] getContents() {
		String host = AppletHost.codeBase.getHost();
		if (AppletHost.codeBase.getPort() != -1) {
			host = host + ":" + AppletHost.codeBase.getPort();
		}
		return new Object[][] { { "host", host } };
	}
}
