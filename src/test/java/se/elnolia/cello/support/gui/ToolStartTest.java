/*
 * Starts a node, then has the launcher run ApplicationLauncher with the Lock application and one
 * LDN as properties, without MainWindowHarness. The test passes when a showing frame with the
 * expected title holds the LDN and the Lock text, the main window exists but is not showing, and
 * the LDNs property comes back as an application parameter. The node is stopped in finally, even
 * when an assertion fails.
 */
package se.elnolia.cello.support.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.Test;

import se.elnolia.security.launcher.Launchable;
import standin.launcher.StandInLauncher;
import standin.node.StandInNode;

/**
 * The stand-in launcher runs ApplicationLauncher with a tool and an LDN; the tool's window
 * opens alone.
 */
public class ToolStartTest {

	private static final String PIU = "ManagedElement=1,Equipment=1,Subrack=1,Slot=1,PlugInUnit=1";

	@Test
	public void applicationLauncherOpensTheToolAlone() throws Exception {
		StandInNode node = StandInNode.start(0);
		try {
			Properties props = new Properties();
			props.setProperty("EMT_APPL_TO_RUN", "se.elnolia.cello.emas.masu.applications.LockApplication");
			props.setProperty("LDNs", PIU);
			new StandInLauncher() {
				public void onExit(Launchable launchable) {
					// The JVM ends with the test run.
				}
			}.start("localhost:" + node.port(), "se.elnolia.cello.support.gui.guilib.infra.ApplicationLauncher", props);

			// Unlike the main window, the tool's title carries host and port.
			final String title = "localhost:" + node.port() + " - Element Manager - Lock";
			assertTrue("the Lock window on the LDN, titled with the node's address", MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
				public boolean holds() {
					for (Window w : Window.getWindows()) {
						String texts = MainWindowHarness.texts(w);
						if (w.isShowing() && texts.contains(PIU) && texts.contains("Lock")
								&& w instanceof java.awt.Frame && title.equals(((java.awt.Frame) w).getTitle())) {
							return true;
						}
					}
					return false;
				}
			}, 20000));
			// The main window must exist, since its reference is used directly, yet it must not be
			// showing.
			assertFalse("the main window is built hidden", MainWindowHarness.onEdt(new Callable<Boolean>() {
				public Boolean call() {
					return EmasGuilibMediator.getReference().getMainWindowReference().getMainWindowView().isShowing();
				}
			}));
			assertEquals("the launch properties reach the application as parameters", PIU, MainWindowHarness.onEdt(new Callable<Object>() {
				public Object call() {
					return EmasGuilibMediator.getReference().getMainWindowReference().getMainWindowView().getApplication().getParameter("LDNs");
				}
			}));
		} finally {
			node.stop();
		}
	}
}
