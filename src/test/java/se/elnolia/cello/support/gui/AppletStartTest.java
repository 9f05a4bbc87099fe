/*
 * Starts a node with port 0 and passes the port it reports to AppletHost.main as host:port. The
 * test then waits up to 20000 ms for the splash window to show with its caption, checks the main
 * window, and stops the node in finally.
 */
package se.elnolia.cello.support.gui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.bootstrap.AppletHost;
import standin.node.StandInNode;

/**
 * The bootstrap stand-in hosts MainWindowApplet; the splash window shows, then the main
 * window, connected to the node.
 */
public class AppletStartTest {

	@Test
	public void appletShowsTheSplashThenTheMainWindow() throws Exception {
		StandInNode node = StandInNode.start(0);
		try {
			AppletHost.main(new String[] { "localhost:" + node.port() });
			assertTrue("splash window", MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
				public boolean holds() {
					SplashWindow splash = SplashWindow.getInstance();
					return splash.isShowing() && MainWindowHarness.texts(splash).contains("Element Manager");
				}
			}, 20000));
			assertTrue("main window with the root's children", MainWindowHarness.mainWindowShowsRoot());
		} finally {
			node.stop();
		}
	}
}
