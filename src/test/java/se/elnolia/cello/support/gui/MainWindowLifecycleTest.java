package se.elnolia.cello.support.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Main-window jobs that change its life: connection supervision (the node stops answering and
 * comes back), then File, Exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainWindowLifecycleTest {

	private static MainWindowHarness h;

	@BeforeClass
	public static void start() throws Exception {
		// One harness, and so one node and one main window, serves both tests.
		h = new MainWindowHarness();
	}

	@AfterClass
	public static void stop() {
		if (h != null) {
			h.node.stop();
		}
	}

	@Test
	public void t1ConnectionLostWarnsAndRestoredReconnects() throws Exception {
		// The node stops answering; the test then waits up to 20 seconds for the loss warning in
		// the main frame.
		h.node.setReachable(false);
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return MainWindowHarness.texts(MainWindowHarness.frame("Element Manager"))
						.contains("Connection to the node lost");
			}
		}, 20000));
		// The views that the restart's workers load reach the selector on the event thread.
		final List<Boolean> onEdt = Collections.synchronizedList(new ArrayList<Boolean>());
		// The listener is attached after the warning and before the node answers again, so it
		// records only changes made during the restart. contentsChanged is counted like an
		// addition.
		h.controller.getMainWindowView().selector.getModel().addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				onEdt.add(SwingUtilities.isEventDispatchThread());
			}

			public void intervalRemoved(ListDataEvent e) {
				// The cleanup before the restart empties the selector from the supervision thread.
			}

			public void contentsChanged(ListDataEvent e) {
				intervalAdded(e);
			}
		});
		h.node.setReachable(true);
		// Up to 60 seconds, because the reconnect has to notice the node and reload the views.
		JDialog restored = MainWindowHarness.dialog("The connection to the node is restored.", 60000);
		assertNotNull(restored);
		MainWindowHarness.click(restored, "OK");
		// After OK, the views must have reloaded to exactly one, EQUIPMENT_VIEW.
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				TopologyModel[] views = h.controller.getViews();
				return views != null && views.length == 1 && "EQUIPMENT_VIEW".equals(views[0].getName());
			}
		}, 10000));
		// Any FALSE entry means a selector change that came from a thread other than the event
		// thread.
		assertFalse("selector changed off the event thread", onEdt.contains(Boolean.FALSE));
	}

	@Test
	public void t2ExitAsksThenEndsAndTellsTheLauncher() throws Exception {
		// The Exit item is looked up on the event thread in the first menu of the main frame.
		final javax.swing.JMenuItem exit = MainWindowHarness.onEdt(new java.util.concurrent.Callable<javax.swing.JMenuItem>() {
			public javax.swing.JMenuItem call() {
				javax.swing.JMenuBar bar = ((javax.swing.JFrame) MainWindowHarness.frame("Element Manager")).getJMenuBar();
				return MainWindowJobsTest.menuItem(bar.getMenu(0), "Exit");
			}
		});
		// Posted with later, so the test thread is free to find and answer the confirmation dialog
		// that the click opens.
		MainWindowHarness.later(new Runnable() {
			public void run() {
				exit.doClick();
			}
		});
		JDialog confirm = MainWindowHarness.dialog("Do you want to exit?", 10000);
		assertNotNull(confirm);
		assertTrue(MainWindowHarness.texts(confirm).contains("These windows will be closed:\n  - Element Manager\n"));
		MainWindowHarness.click(confirm, "Yes");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				// The list is read while holding its own lock; exactly one exit notification is
				// expected.
				synchronized (h.exited) {
					return h.exited.size() == 1;
				}
			}
		}, 10000));
		assertNull(MainWindowHarness.frame("Element Manager"));
		// The launchable reported as exited must be the application object that the launcher
		// started.
		assertEquals("se.elnolia.cello.support.gui.guilib.infra.StartEmas", h.exited.get(0).getClass().getName());
	}
}
