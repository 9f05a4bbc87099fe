/*
 * Stand-in for the outside OE client (oe.client.OeLaunch, started through the launcher with
 * OE_CONFIG_FILE). It does not edit anything: it shows, in a small window and on stdout, each
 * method id and its LDNs/parameters that the GUI sends.
 */
package standin.tools;

import java.util.Arrays;
import java.util.Properties;

import org.omg.CORBA.ORB;

import se.elnolia.cello.support.gui.EmasLaunchableInterface;
import se.elnolia.cello.support.gui.EmasLauncherInterface;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * The stand-in OE client.
 */
public class OeClient extends StandInTool implements EmasLaunchableInterface {

	/** The method the GUI calls before each request to pass its logging settings. */
	static final String LOGGING_METHOD = "updateLoggingSettings";

	public OeClient() {
		super("OE client (stand-in)");
	}

	public void run(String host, Properties props, LauncherInterface launcher, Launchable parent) {
		this.launcher = launcher;
		window.append("started for " + host + ", OE_VISIBLE=" + props.getProperty("OE_VISIBLE")
				+ ", EMAS_STARTS_OE=" + props.getProperty("EMAS_STARTS_OE"));
	}

	public boolean init(String options, Properties properties, EmasLauncherInterface launcherInterface, ORB orb) {
		window.append("init for " + options);
		return true;
	}

	/**
	 * Shows the method id and its parameters; any method but the logging settings brings up the
	 * window.
	 */
	public Object genMethod(String methodToBeCalled, Object[] args) {
		window.append(methodToBeCalled + " " + (args == null ? "[]" : Arrays.asList(args).toString()));
		if (!LOGGING_METHOD.equals(methodToBeCalled)) {
			window.show();
		}
		return Boolean.TRUE;
	}

	public boolean terminate(Object[] aGuiArgs) {
		exit();
		return true;
	}
}
