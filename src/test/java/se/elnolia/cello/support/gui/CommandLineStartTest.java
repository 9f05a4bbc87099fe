package se.elnolia.cello.support.gui;

import static org.junit.Assert.assertTrue;

import java.util.ListResourceBundle;

import org.junit.Test;

import se.elnolia.cello.support.gui.guilib.infra.ApplicationManager;
import standin.node.StandInNode;

/**
 * ApplicationManager.main with an application class and -key value pairs; the system
 * properties (the node's host) come from the file named by gsl.systemproperties.file.
 */
public class CommandLineStartTest {

	/** The system-properties file of this start. */
	public static class SystemProperties extends ListResourceBundle {
		/**
		 * Static because the bundle is instantiated by class name elsewhere; the host must be set
		 * before main runs.
		 */
		static String host;

		protected Object[][] getContents() {
			return new Object[][] { { "host", host } };
		}
	}

	@Test
	public void mainOpensTheNamedApplication() throws Exception {
		StandInNode node = StandInNode.start(0);
		try {
			SystemProperties.host = "localhost:" + node.port();
			// The property names the bundle class, not a file path.
			System.setProperty("gsl.systemproperties.file", SystemProperties.class.getName());
			ApplicationManager.main(new String[] { "se.elnolia.cello.support.gui.MainWindowApplication", "-mode", "test" });
			assertTrue("main window with the root's children", MainWindowHarness.mainWindowShowsRoot());
		} finally {
			node.stop();
		}
	}
}
