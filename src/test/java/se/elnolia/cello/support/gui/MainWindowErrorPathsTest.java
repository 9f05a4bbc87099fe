/*
 * Three tests run in name order against one node and one main window made once in start: t1 needs
 * the restore memory file written before the window opens, t2 needs the window still open, and t3
 * closes it, so it has to sort last. Standard output is copied into a buffer, so the tests can
 * search what the GUI logged while it still reaches the console.
 */
package se.elnolia.cello.support.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.node.StandInNode;

/**
 * Main-window error paths from the launcher start, sharing one node and one window: the restore-confirm
 * check at start, a write the node refuses with NO_PERMISSION, and last a notification overflow,
 * which closes the window.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainWindowErrorPathsTest {

	private static final String PIU2 = "ManagedElement=1,Equipment=1,Subrack=1,Slot=2,PlugInUnit=1";
	private static final String WIZARD = "se.elnolia.cello.emas.sm.applications.RestoreWizardApplication";

	private static MainWindowHarness h;
	private static File memoryFile;
	/** Everything the GUI's Log writes to standard output. */
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@BeforeClass
	public static void start() throws Exception {
		final PrintStream out = System.out;
		// Each byte goes to the old stream and to the buffer; the buffer is locked because the GUI
		// may write from other threads while log() reads it.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				synchronized (log) {
					log.write(b);
				}
			}
		}, true));
		File home = Files.createTempDirectory("home").toFile();
		// user.home points at a new empty temporary directory, so the memory file made below is
		// the only one there.
		System.setProperty("user.home", home.getPath());
		// A restore was started from this client; the node now awaits its confirmation.
		memoryFile = new File(home, "emasRestoreMemory_"
				+ InetAddress.getByName("localhost").getHostAddress().replace('.', '-'));
		assertTrue(memoryFile.createNewFile());
		StandInNode node = StandInNode.start(0);
		// The attribute is set before the harness opens the window, so the start-up restore check
		// reads this value.
		node.set("ManagedElement=1,SwManagement=1,ConfigurationVersion=1", "currentDetailedActivity", "16");
		h = new MainWindowHarness(node);
	}

	@AfterClass
	public static void stop() {
		// h stays null if start failed before the harness was made, and the node is reached only
		// through h.
		if (h != null) {
			h.node.stop();
		}
	}

	private static String log() {
		synchronized (log) {
			return log.toString();
		}
	}

	@Test
	public void t1RestoreCheckAtStartStartsTheRestoreWizard() throws Exception {
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				// The test expects the wizard class to be missing, so the start attempt is logged
				// and then followed by ClassNotFoundException.
				return log().contains("Starting application... " + WIZARD);
			}
		}, 10000));
		assertFalse("memory file deleted", memoryFile.exists());
		assertTrue(log().contains("java.lang.ClassNotFoundException: " + WIZARD));
	}

	@Test
	public void t2NoPermissionFromTheNodeShowsTheAuthorisationError() throws Exception {
		// The MainWindowJobsTest helpers work on its static h, so it must point at this harness
		// first.
		MainWindowJobsTest.h = h;
		MainWindowJobsTest.view("EQUIPMENT_VIEW");
		MainWindowJobsTest.tablePopup(MainWindowJobsTest.element(PIU2));
		MainWindowHarness.popupItem("Lock...");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return MainWindowHarness.frame("Lock") != null
						&& MainWindowHarness.texts(MainWindowHarness.frame("Lock")).contains(PIU2);
			}
		}, 10000));
		MainWindowHarness.click(MainWindowHarness.frame("Lock"), "Lock");
		JDialog error = MainWindowHarness.dialog("The MO could not be locked.", 10000);
		assertNotNull(error);
		assertTrue(MainWindowHarness.texts(error).contains(
				"Exception: CSException\nA Configuration Management write operation was not authorized."));
		MainWindowHarness.click(error, "Close");
		// After the refused lock the node still reports the same administrativeState, so nothing
		// was written.
		assertEquals(Integer.valueOf(0), h.node.get(PIU2, "administrativeState"));
	}

	@Test
	public void t3NotificationOverflowClosesTheWindow() throws Exception {
		// With a queue limit of 0, the one notification from the userLabel write is expected to
		// overflow the queue.
		h.node.setNotificationQueueLimit(0);
		h.node.set("ManagedElement=1", "userLabel", "Node8");
		JDialog error = MainWindowHarness.dialog("Too many changes on the node to follow", 10000);
		assertNotNull(error);
		MainWindowHarness.click(error, "Close");
		// Closing the overflow error is expected to close the main window as well, which is why
		// this test runs last.
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return MainWindowHarness.frame("Element Manager") == null;
			}
		}, 10000));
	}
}
