/*
 * Drives one main window, built once by MainWindowHarness against a node on localhost, through
 * user jobs: browsing views, following node changes, refresh, popup actions, lock and unlock,
 * fetching data, OE actions and the LDN index query. The helpers find elements by DN, select them,
 * read the table and right-click tree or table rows. Every read of Swing state goes through onEdt,
 * while button and menu clicks are queued with later, so a dialog that a click opens cannot hold
 * up the test thread. Window state such as the current view, the selection and open frames carries
 * over from test to test, so the tests that browse equipment first pick EQUIPMENT_VIEW themselves.
 */
package se.elnolia.cello.support.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Main-window jobs from the launcher start: one stand-in node and one main window, started
 * through StartEmas as the stand-in launcher starts it, shared by all tests.
 */
public class MainWindowJobsTest {

	/**
	 * DNs of the plug-in units in slots 1 and 2. PIU1 is the one that is locked, unlocked and sent
	 * to the OE actions; PIU2 is the one with two reservers and the single index-query hit.
	 */
	private static final String PIU1 = "ManagedElement=1,Equipment=1,Subrack=1,Slot=1,PlugInUnit=1";
	private static final String PIU2 = "ManagedElement=1,Equipment=1,Subrack=1,Slot=2,PlugInUnit=1";

	/**
	 * Set once in start and read by every test and helper. Only its node is stopped at the end;
	 * the main window stays open.
	 */
	static MainWindowHarness h;

	@BeforeClass
	public static void start() throws Exception {
		// The no-argument harness starts its own node with port 0 and builds the window against
		// localhost at the port that node reports.
		h = new MainWindowHarness();
	}

	@AfterClass
	public static void stop() {
		// If the harness constructor threw, h is still null, and stop must not add a
		// NullPointerException on top of the real failure.
		if (h != null) {
			h.node.stop();
		}
	}

	/** The element with the given DN in the current view, loading the children on the way. */
	static AbstractViewElement element(final String dn) throws Exception {
		// Walks the tree model, so it runs on the event thread; getChildren loads an element's
		// children when they are needed.
		return MainWindowHarness.onEdt(new Callable<AbstractViewElement>() {
			public AbstractViewElement call() {
				AbstractViewElement e = (AbstractViewElement) h.controller.getCurrentView().getRoot();
				while (e != null && !dn.equals(e.getDN())) {
					// A folder has its parent's DN; it is taken when no child is nearer the DN.
					AbstractViewElement next = null;
					for (AbstractViewElement child : e.getChildren()) {
						// Takes the child whose DN is the longest prefix of the target. For PIU1
						// the walk goes ManagedElement=1, Equipment=1, Subrack=1, Slot=1 and then
						// PlugInUnit=1.
						if (dn.startsWith(child.getDN()) && (next == null || child.getDN().length() > next.getDN().length())) {
							next = child;
						}
					}
					// When no child's DN is a prefix, next stays null, the loop ends and the
					// method returns null.
					e = next;
				}
				return e;
			}
		});
	}

	/** Selects the element in the tree, as a click on it does. */
	static void select(final AbstractViewElement e) throws Exception {
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				h.controller.selectElement(e);
				return null;
			}
		});
	}

	/** The texts of the table: one line per row, cells separated by '|'. */
	static String table() throws Exception {
		return MainWindowHarness.onEdt(new Callable<String>() {
			public String call() {
				DetailTable t = h.view().table;
				StringBuilder sb = new StringBuilder();
				for (int r = 0; r < t.getRowCount(); r++) {
					for (int c = 0; c < t.getColumnCount(); c++) {
						// StringBuilder.append(Object) turns a null cell into "null". Every row
						// ends with '\n', so one row with Plug-in Unit and PlugInUnit gives
						// "Plug-in Unit|PlugInUnit|\n".
						sb.append(t.getValueAt(r, c)).append('|');
					}
					sb.append('\n');
				}
				return sb.toString();
			}
		});
	}


	/** Shows the named view, as picking it in the view selector does. */
	static void view(final String tag) throws Exception {
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				h.controller.changeView(tag);
				return null;
			}
		});
	}

	/** Right-clicks the row of the element in the table (the element's parent is selected). */
	static void tablePopup(final AbstractViewElement e) throws Exception {
		// The table lists the children of the selected element, so selecting the parent puts e in
		// a row.
		select(e.getParent());
		final DetailTable t = h.view().table;
		// The table fills in after the selection, so the test waits until findPresentedRow gives e
		// a row.
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return t.findPresentedRow(e) >= 0;
			}
		}, 5000));
		Rectangle r = MainWindowHarness.onEdt(new Callable<Rectangle>() {
			public Rectangle call() {
				return t.getCellRect(t.findPresentedRow(e), 0, true);
			}
		});
		// A point 5 pixels inside the first cell, halfway down the row, so the press lands on e's
		// row.
		MainWindowHarness.rightClick(t, new Point(r.x + 5, r.y + r.height / 2));
	}

	/** Right-clicks the element in the tree. */
	static void treePopup(final AbstractViewElement e) throws Exception {
		select(e);
		Rectangle r = MainWindowHarness.onEdt(new Callable<Rectangle>() {
			public Rectangle call() {
				TopologyTree t = h.view().tree;
				TreePath p = e.getPathToRoot();
				// getPathBounds returns null for a path that is not visible, so the path is
				// scrolled into view before its bounds are read.
				t.scrollPathToVisible(p);
				return t.getPathBounds(p);
			}
		});
		MainWindowHarness.rightClick(h.view().tree, new Point(r.x + 5, r.y + r.height / 2));
	}

	/** The status line of the main window. */
	static String status() {
		// Returns every text in the main frame, not only the status line, so callers check it with
		// contains.
		return MainWindowHarness.texts(MainWindowHarness.frame("Element Manager"));
	}

	@Test
	public void m1OpensConnectedWithTitleAndNodeClock() throws Exception {
		JFrame frame = (JFrame) MainWindowHarness.frame("Element Manager");
		assertNotNull("main window shown", frame);
		// The expected title holds the node's userLabel and the host name without the port; m4
		// sets the label back to this value when it is done.
		assertEquals("Node Stand-in node localhost - Element Manager", frame.getTitle());
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				// (?s) lets .* run across the newlines that texts puts after each component, and
				// the pattern needs a yyyy-mm-dd hh:mm time after the Node UTC time label.
				return MainWindowHarness.texts(frame).matches("(?s).*Node UTC time .*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.*");
			}
		}, 10000));
	}

	@Test
	public void m3BrowsingShowsChildrenInTable() throws Exception {
		view("EQUIPMENT_VIEW");
		AbstractViewElement slot1 = element("ManagedElement=1,Equipment=1,Subrack=1,Slot=1");
		select(slot1);
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() throws Exception {
				// Slot=1 has exactly one child, so the table must hold one row with its name and
				// its type.
				return table().equals("Plug-in Unit|PlugInUnit|\n");
			}
		}, 5000));
		assertEquals("Name", h.view().table.getColumnName(0));
		assertEquals("Type", h.view().table.getColumnName(1));
		assertEquals("Slot", h.view().currentElementLabel.getText());
	}

	@Test
	public void m2LazyViewIsBuiltOnFirstPick() throws Exception {
		assertEquals(Boolean.TRUE, MainWindowHarness.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				h.view().selector.setSelectedItem("Software");
				// The call must return true: either the first selector entry is still a plain
				// String, or the selector holds two entries.
				return h.view().selector.getItemAt(0) instanceof String || h.view().selector.getItemCount() == 2;
			}
		}));
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				Object selected = h.view().selector.getSelectedItem();
				// The lazy view counts as built once the selected entry has become a TopologyModel
				// named SOFTWARE_VIEW.
				return selected instanceof TopologyModel && "SOFTWARE_VIEW".equals(((TopologyModel) selected).getName());
			}
		}, 10000));
		assertEquals("ManagedElement=1,SwManagement=1", element("ManagedElement=1,SwManagement=1").getDN());
		assertEquals("Software", MainWindowHarness.onEdt(new Callable<String>() {
			public String call() {
				AbstractViewElement root = (AbstractViewElement) h.controller.getCurrentView().getRoot();
				return root.getChildren()[0].getName();
			}
		}));
	}

	@Test
	public void m4NodeChangesShowInTreeTableAndTitle() throws Exception {
		view("EQUIPMENT_VIEW");
		select(element("ManagedElement=1,Equipment=1,Subrack=1"));
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() throws Exception {
				// split drops the trailing empty string, so three rows give a length of 3. The
				// test waits for Subrack=1 to show its three slots before changing the node.
				return table().split("\n").length == 3;
			}
		}, 5000));
		// Slot=4 is created on the node with no attributes, and the table must grow to four rows
		// through the node's change reports alone, with no refresh.
		h.node.create("ManagedElement=1,Equipment=1,Subrack=1,Slot=4", java.util.Collections.<String, String>emptyMap());
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() throws Exception {
				return table().split("\n").length == 4;
			}
		}, 10000));
		h.node.delete("ManagedElement=1,Equipment=1,Subrack=1,Slot=4");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() throws Exception {
				return table().split("\n").length == 3;
			}
		}, 10000));
		h.node.set("ManagedElement=1", "userLabel", "Node7");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return MainWindowHarness.frame("Node Node7 localhost - Element Manager") != null;
			}
		}, 10000));
		// The userLabel is set back so that m1, which checks the original title on the same
		// window, still passes in whatever order the tests run.
		h.node.set("ManagedElement=1", "userLabel", "Stand-in node");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return MainWindowHarness.frame("Node Stand-in node localhost - Element Manager") != null;
			}
		}, 10000));
	}

	@Test
	public void m5RefreshAndShowLdn() throws Exception {
		view("EQUIPMENT_VIEW");
		AbstractViewElement slot2 = element("ManagedElement=1,Equipment=1,Subrack=1,Slot=2");
		select(slot2);
		// With Slot=2 selected, Refresh must end with a status text that names the element's type.
		MainWindowHarness.click(h.view(), "Refresh");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return status().contains("Slot refreshed");
			}
		}, 5000));
		treePopup(slot2);
		MainWindowHarness.popupItem("Show LDN");
		// The trailing "\n" matches the end of a text component, so a dialog showing a longer DN
		// such as Slot=2,PlugInUnit=1 does not count.
		JDialog ldn = MainWindowHarness.dialog("ManagedElement=1,Equipment=1,Subrack=1,Slot=2\n", 5000);
		assertNotNull(ldn);
		assertEquals("LDN", ldn.getTitle());
		// Closing the dialog keeps it from matching the searches in later tests.
		MainWindowHarness.click(ldn, "Close");
	}

	@Test
	public void m6ReservedByListsReserversOrSaysNotReserved() throws Exception {
		view("EQUIPMENT_VIEW");
		tablePopup(element(PIU2));
		MainWindowHarness.popupItem("Reserved by");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				java.awt.Frame f = MainWindowHarness.frame("Reserved by");
				return f != null && MainWindowHarness.texts(f).contains("Reserved by:");
			}
		}, 10000));
		java.awt.Frame list = MainWindowHarness.frame("Reserved by");
		javax.swing.JList l = MainWindowHarness.onEdt(new Callable<javax.swing.JList>() {
			public javax.swing.JList call() {
				return find(list, javax.swing.JList.class);
			}
		});
		// PIU2 has two reservers on the node, so the list holds two entries.
		assertEquals(2, l.getModel().getSize());
		// Go to a reserver whose parent (Equipment) is not the element shown (Slot=2).
		final String subrack = "ManagedElement=1,Equipment=1,Subrack=1";
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				ReservedByServiceView v = find(list, ReservedByServiceView.class);
				// Picks the entry whose LDN is the subrack; if no entry matches, nothing is
				// selected and Go to has no target.
				for (int i = 0; i < v.searchResultModel.getSize(); i++) {
					if (subrack.equals(v.searchResultModel.getLDN(i))) {
						v.searchResult.setSelectedIndex(i);
					}
				}
				return null;
			}
		});
		MainWindowHarness.click(list, "Go to");
		// Go to must select the subrack's row and keep it selected.
		assertTrue(selectedRowStays(subrack));
		MainWindowHarness.click(list, "Close");

		treePopup(element("ManagedElement=1,Equipment=1,Subrack=1,Slot=1"));
		MainWindowHarness.popupItem("Reserved by");
		// Slot=1 has no reservers, so a message dialog appears instead of the list.
		JDialog msg = MainWindowHarness.dialog("The MO is not reserved.", 5000);
		assertNotNull(msg);
		MainWindowHarness.click(msg, "OK");
	}

	/** Whether the table's selected row becomes the element's, and is still selected later. */
	static boolean selectedRowStays(final String dn) throws Exception {
		MainWindowHarness.Condition selected = new MainWindowHarness.Condition() {
			public boolean holds() {
				// Maps the top-left corner of the selected row's first cell back to its element
				// with getViewElementAtPoint and compares that element's DN.
				return h.view().table.getSelectedRow() >= 0
						&& h.view().table.getViewElementAtPoint(h.view().table.getCellRect(h.view().table.getSelectedRow(), 0, true).getLocation())
								.getDN().equals(dn);
			}
		};
		if (!MainWindowHarness.waitFor(selected, 5000)) {
			return false;
		}
		// After the first match, a pause and a second short check catch a later update that moves
		// the selection away.
		Thread.sleep(500);
		return MainWindowHarness.waitFor(selected, 100);
	}

	/**
	 * Depth-first search of c's descendants, returning the first instance of type; c itself is not
	 * tested, and the result is null when nothing matches.
	 */
	static <T> T find(java.awt.Container c, Class<T> type) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof java.awt.Container) {
				T t = find((java.awt.Container) child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void m7LockAndUnlockWriteAdministrativeState() throws Exception {
		view("EQUIPMENT_VIEW");
		tablePopup(element(PIU1));
		MainWindowHarness.popupItem("Lock...");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return MainWindowHarness.frame("Lock") != null
						&& MainWindowHarness.texts(MainWindowHarness.frame("Lock")).contains(PIU1);
			}
		}, 10000));
		// Lock on the confirmation frame must write administrativeState on the node; the test
		// reads the value from the node, where it is 2 after Lock and 1 after Unlock.
		MainWindowHarness.click(MainWindowHarness.frame("Lock"), "Lock");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return Integer.valueOf(2).equals(h.node.get(PIU1, "administrativeState"));
			}
		}, 10000));

		tablePopup(element(PIU1));
		MainWindowHarness.popupItem("Unlock...");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return MainWindowHarness.frame("Unlock") != null
						&& MainWindowHarness.texts(MainWindowHarness.frame("Unlock")).contains("Do you want to unlock " + PIU1 + "?");
			}
		}, 10000));
		MainWindowHarness.click(MainWindowHarness.frame("Unlock"), "Yes");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return Integer.valueOf(1).equals(h.node.get(PIU1, "administrativeState"));
			}
		}, 10000));
	}

	/** Clicks the menu item with the given text in the main window's menu bar. */
	static void menuItem(final String text) throws Exception {
		final javax.swing.JMenuItem item = MainWindowHarness.onEdt(new Callable<javax.swing.JMenuItem>() {
			public javax.swing.JMenuItem call() {
				// Searches every menu of the main frame's menu bar on the event thread and takes
				// the first item whose text matches.
				javax.swing.JMenuBar bar = ((JFrame) MainWindowHarness.frame("Element Manager")).getJMenuBar();
				for (int i = 0; i < bar.getMenuCount(); i++) {
					javax.swing.JMenuItem found = menuItem(bar.getMenu(i), text);
					if (found != null) {
						return found;
					}
				}
				return null;
			}
		});
		assertNotNull("menu item " + text, item);
		// Queued with later, like the harness clicks, so an action that opens a modal dialog does
		// not block this thread.
		MainWindowHarness.later(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	static javax.swing.JMenuItem menuItem(javax.swing.JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			javax.swing.JMenuItem item = menu.getItem(i);
			// Submenus are searched recursively. JMenu.getItem returns null for entries that are
			// not menu items, such as separators, hence the null check.
			if (item instanceof javax.swing.JMenu) {
				javax.swing.JMenuItem found = menuItem((javax.swing.JMenu) item, text);
				if (found != null) {
					return found;
				}
			} else if (item != null && text.equals(item.getText())) {
				return item;
			}
		}
		return null;
	}

	/** True when the element and every element below it have loaded their children. */
	static boolean allLoaded(AbstractViewElement e) {
		// Checks loaded children only, through getLoadedChildren, and skips null entries.
		if (!e.childrenAreLoaded()) {
			return false;
		}
		for (AbstractViewElement child : e.getLoadedChildren()) {
			if (child != null && !allLoaded(child)) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void m8FetchDataLoadsTheWholeView() throws Exception {
		view("EQUIPMENT_VIEW");
		// element stops at Slot=3 without asking for its children, so only Fetch Data can load
		// them.
		final AbstractViewElement slot3 = element("ManagedElement=1,Equipment=1,Subrack=1,Slot=3");
		treePopup(element("ManagedElement=1"));
		MainWindowHarness.popupItem("Fetch Data");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return slot3.childrenAreLoaded();
			}
		}, 10000));
	}

	@Test
	public void m10TaskMenuFetchAllStartsLazyViewsAndLoadsThem() throws Exception {
		menuItem("Fetch All Data");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				TopologyModel[] views = h.controller.getViews();
				// Fetch All Data must build the lazy view as well, giving two views, and then load
				// every element in both.
				if (views.length != 2) {
					return false;
				}
				for (TopologyModel v : views) {
					if (!allLoaded((AbstractViewElement) v.getRoot())) {
						return false;
					}
				}
				return true;
			}
		}, 15000));
	}

	/** Waits until the stand-in OE client (or NEX tool) window shows the line. */
	static boolean toolShows(final String title, final String line) throws Exception {
		return MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				// Searches every frame, not only showing ones, for the title and the logged line.
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					if (w instanceof java.awt.Frame && ((java.awt.Frame) w).getTitle().contains(title)
							&& MainWindowHarness.texts(w).contains(line)) {
						return true;
					}
				}
				return false;
			}
		}, 15000);
	}

	@Test
	public void m9OeActionsReachTheOeClientWithTheLdns() throws Exception {
		view("EQUIPMENT_VIEW");
		String slot1 = "ManagedElement=1,Equipment=1,Subrack=1,Slot=1";
		treePopup(element(slot1));
		MainWindowHarness.popupItem("Add Plug-in Unit in OE");
		// Each OE action adds a line naming the action and its arguments in brackets, so the LDNs
		// can be checked exactly.
		assertTrue(toolShows("OE client", "CreateInOE [" + slot1 + ", PlugInUnit]"));
		tablePopup(element(PIU1));
		MainWindowHarness.popupItem("Properties in OE");
		assertTrue(toolShows("OE client", "OpenInOE [" + PIU1 + "]"));
		tablePopup(element(PIU1));
		MainWindowHarness.popupItem("Show Restart Operation in OE");
		assertTrue(toolShows("OE client", "ShowActionInOE [" + PIU1 + ", restart]"));
		menuItem("Show Node in OE");
		// This menu action is not tied to the selection and always opens ManagedElement=1.
		assertTrue(toolShows("OE client", "OpenInOE [ManagedElement=1]"));
		tablePopup(element(PIU1));
		MainWindowHarness.popupItem("Show in OE");
		// Show in OE goes to the NEX window, whose line only has to contain the LDN.
		assertTrue(toolShows("NEX", PIU1));
	}

	@Test
	public void m11LdnIndexQueryGoToAndCopy() throws Exception {
		view("EQUIPMENT_VIEW");
		// Loads the view's elements down to PIU2 before the query is opened.
		element(PIU2);
		menuItem("LDN Index Query...");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return MainWindowHarness.frame("LDN Index Query") != null;
			}
		}, 10000));
		final IndexServiceQueryView query = MainWindowHarness.onEdt(new Callable<IndexServiceQueryView>() {
			public IndexServiceQueryView call() {
				return find(MainWindowHarness.frame("LDN Index Query"), IndexServiceQueryView.class);
			}
		});
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				query.inputField.setText("Slot=2,PlugInUnit=1");
				try {
					// setValue throws the checked SyntaxException, which this call() does not
					// declare, so it is rethrown as an AssertionError.
					query.matchCriterium.setValue("INDEX_SERVICE_ENDSWITH");
				} catch (se.elnolia.cello.support.gui.gengui.SyntaxException e) {
					throw new AssertionError(e);
				}
				return null;
			}
		});
		MainWindowHarness.click(query, "Search");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				// The ends-with search for Slot=2,PlugInUnit=1 must return exactly one hit, PIU2;
				// PIU1 ends in Slot=1 and does not match.
				return query.searchResultModel.getSize() == 1 && PIU2.equals(query.searchResultModel.getLDN(0));
			}
		}, 5000));
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				query.searchResult.setSelectedIndex(0);
				return null;
			}
		});
		MainWindowHarness.click(query, "Copy LDN");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() throws Exception {
				// The condition reads the system clipboard, and getData can throw, hence holds()
				// throws Exception.
				return PIU2.equals(java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
						.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
			}
		}, 5000));
		// The hit's parent (Slot=2) is not the element shown (Slot=1).
		select(element("ManagedElement=1,Equipment=1,Subrack=1,Slot=1"));
		MainWindowHarness.click(query, "Go to");
		assertTrue(selectedRowStays(PIU2));
		MainWindowHarness.click(query, "Close");
	}
}
