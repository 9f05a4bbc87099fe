/*
 * Stand-in for the outside NEX/MIT tool (started through the launcher with NEX_CONFIG). It shows,
 * in a small window and on stdout, the node and the LDNs it was started with.
 */
package standin.tools;

import java.util.Properties;

import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * The stand-in NEX tool.
 */
public class NexTool extends StandInTool {

	public NexTool() {
		super("NEX tool (stand-in)");
	}

	public void run(String host, Properties props, LauncherInterface launcher, Launchable parent) {
		this.launcher = launcher;
		window.append("started for " + host + " with LDNs=" + props.getProperty("LDNs"));
		window.show();
	}
}
