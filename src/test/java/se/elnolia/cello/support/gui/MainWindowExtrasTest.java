/*
 * Tests extra main-window jobs (Options, language, printing, a failing Settings item, help)
 * against one main window that a StandInLauncher subclass starts once for the whole class. The
 * launcher subclass records the properties of each resource the GUI asks it for, and the tests
 * read them. The static frame, controller, node and printout file are shared by every test, so a
 * global change such as the log level chosen in Options stays in force for the tests that run
 * after it. The helpers find menu items by text, click them from the event thread, find combo
 * boxes by one of their item labels, and poll open frames for a title and text.
 */
package se.elnolia.cello.support.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.logging.Level;
import se.elnolia.cello.support.logging.LogManager;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherException;
import standin.launcher.StandInLauncher;
import standin.node.StandInNode;
import standin.print.FilePrinter;

/**
 * Main-window jobs from the launcher start: the stand-in launcher starts StartEmas with its
 * configuration (help service, OE client) against one stand-in node; the PostScript printer
 * stand-in is the only printer.
 */
public class MainWindowExtrasTest {

	/**
	 * Distinguished name of the subrack: the extra slots are created under it, and the print test
	 * walks the view tree by DN prefixes to reach it.
	 */
	private static final String SUBRACK = "ManagedElement=1,Equipment=1,Subrack=1";

	private static StandInNode node;
	private static MainWindowController controller;
	private static JFrame frame;
	/**
	 * Temp file that FilePrinter.install makes the printer write to; the print test reads it for
	 * the PostScript it receives.
	 */
	private static File printed;
	/** Start properties of each help-service resource the GUI asked the launcher for. */
	private static final List<Properties> resources = Collections.synchronizedList(new ArrayList<Properties>());

	/**
	 * The printer and the node's slots are set up before launcher.start, so they already exist
	 * when the main window first opens.
	 */
	@BeforeClass
	public static void start() throws Exception {
		printed = File.createTempFile("printout", ".ps");
		// The printout lives only for this JVM run.
		printed.deleteOnExit();
		FilePrinter.install(printed);
		// The launcher is pointed at node.port() below rather than at a fixed port number.
		node = StandInNode.start(0);
		// 3 + 57 slots: the subrack's table does not fit on one page.
		for (int i = 10; i < 67; i++) {
			// i runs from 10 to 66, which gives 57 slots with no attributes; together with the 3
			// slots the node already has, that makes the 60 table rows the print test waits for.
			node.create(SUBRACK + ",Slot=" + i, Collections.<String, String> emptyMap());
		}
		// runResource records each resource's properties before delegating, so the help test can
		// read the newest entry. onExit does nothing, so the JVM is not ended while the tests are
		// still running.
		StandInLauncher launcher = new StandInLauncher() {
			public Launchable runResource(String configFile, String host, Properties props, Launchable parent)
					throws LauncherException {
				// The list is synchronized because the GUI asks for resources from its own threads
				// while the test thread reads the list.
				resources.add(props);
				return super.runResource(configFile, host, props, parent);
			}

			public void onExit(Launchable launchable) {
				// The JVM ends with the test run.
			}
		};
		launcher.start("localhost:" + node.port(), null, new Properties());
		// The controller comes from the mediator's singleton, and the frame is the window that
		// holds the controller's view. The cast assumes that window is a JFrame.
		controller = EmasGuilibMediator.getReference().getMainWindowReference();
		frame = (JFrame) SwingUtilities.getWindowAncestor(controller.getMainWindowView());
	}

	@AfterClass
	public static void stop() {
		// node stays null if start failed before StandInNode.start returned.
		if (node != null) {
			node.stop();
		}
	}

	/** The menu item with the given text in the main window's menu bar. */
	private static JMenuItem menuItem(final String text) throws Exception {
		// Runs on the event thread and looks only at the direct components of each top-level menu,
		// so an item inside a submenu is not found. The first item whose text matches is returned.
		JMenuItem item = MainWindowHarness.onEdt(new Callable<JMenuItem>() {
			public JMenuItem call() {
				for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
					JMenu menu = frame.getJMenuBar().getMenu(m);
					for (Component c : menu.getMenuComponents()) {
						if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
							return (JMenuItem) c;
						}
					}
				}
				return null;
			}
		});
		// A missing item ends the test here rather than with a later NullPointerException.
		assertNotNull("menu item " + text, item);
		return item;
	}

	private static void choose(String text) throws Exception {
		final JMenuItem item = menuItem(text);
		// The click is posted with later, so the test thread goes on without waiting for the
		// click's action and can then look for a dialog that the action opens.
		MainWindowHarness.later(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	/** Selects the item shown as label in the combo box. */
	private static void select(JComboBox box, String label) {
		// Items are compared through String.valueOf, so the label must equal each element's
		// toString text. The first match is selected.
		for (int i = 0; i < box.getModel().getSize(); i++) {
			if (label.equals(String.valueOf(box.getModel().getElementAt(i)))) {
				box.setSelectedItem(box.getModel().getElementAt(i));
				return;
			}
		}
		fail("no " + label + " in " + box);
	}

	/**
	 * Depth-first search that returns the first component of the given type. With a non-null
	 * itemLabel, each component of that type is cast to JComboBox, so a label may only be given
	 * when searching for combo boxes.
	 */
	private static <T> T find(Container c, Class<T> type, String itemLabel) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (itemLabel == null || hasItem((JComboBox) child, itemLabel))) {
				return type.cast(child);
			}
			// A component of the right type that lacks the label is still searched, because the
			// recursion also goes into it.
			if (child instanceof Container) {
				T found = find((Container) child, type, itemLabel);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static boolean hasItem(JComboBox box, String label) {
		for (int i = 0; i < box.getModel().getSize(); i++) {
			if (label.equals(String.valueOf(box.getModel().getElementAt(i)))) {
				return true;
			}
		}
		return false;
	}

	/** Waits for a showing frame with the title whose texts contain the text. */
	private static boolean toolSays(final String title, final String text) throws Exception {
		// Polls for up to 15 seconds. The title must match exactly and the text only has to occur
		// somewhere in the frame's texts. The result is false on a timeout, and every caller
		// asserts on it.
		return MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				for (Frame f : Frame.getFrames()) {
					if (f.isShowing() && title.equals(f.getTitle()) && MainWindowHarness.texts(f).contains(text)) {
						return true;
					}
				}
				return false;
			}
		}, 15000);
	}

	/** Options sets the log, trace and interface-log levels; plug-ins get them on their next call. */
	@Test
	public void optionsLevelsReachTheLoggingPackageAndThePlugIns() throws Exception {
		choose("Options...");
		final JDialog dialog = MainWindowHarness.dialog("Interface Log", 10000);
		assertNotNull("Options dialog", dialog);
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				// The trace combo is found as the one that offers a "Trace flow" item; the
				// interface-log combo is reached through the OptionsView field.
				select(find(dialog, JComboBox.class, "Trace flow"), "Warning");
				select(find(dialog, OptionsView.class, null).interfaceLog, "All");
				return null;
			}
		});
		MainWindowHarness.click(dialog, "OK");
		// The levels are only read after the dialog has closed, so the OK action has run before
		// the checks below.
		assertTrue("Options closed", MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return !dialog.isShowing();
			}
		}, 10000));

		assertEquals(Log.WARNING, Log.getLogLevel());
		// The interface log of the proxy layer is written at FINE.
		assertEquals(Level.FINE, LogManager.getLogManager().getLevel("se.elnolia.cello.support.moproxy.moLog"));

		choose("Show Node in OE");
		// The expected text is built from the current log-to-file and stdout flags plus WARNING,
		// so it matches whatever those flags are at this point.
		assertTrue("OE client got the logging settings", toolSays("OE client (stand-in)",
				"updateLoggingSettings [" + Log.getLogToFile() + ", " + Log.getLogToStdOut() + ", " + Log.WARNING + "]"));
	}

	/**
	 * Options, language: Swedish takes the Swing texts of the UI strings bundle (no mnemonics
	 * bundle is named); English gives the look and feel its own defaults back.
	 */
	@Test
	public void languageBackToEnglishRestoresTheSwingDefaults() throws Exception {
		final AbstractApplication app = controller.getApplication();
		// The bundle property is set before the switch to Swedish, so the Swedish texts come from
		// this bundle.
		app.getEnvironment().setProperty("gsl.ui.strings.bundle.name", "se.elnolia.cello.support.gui.UIStrings");
		// The English default is saved first so it can be compared after the switch back.
		final Object yes = UIManager.get("OptionPane.yesButtonText");
		setLocale(app, new Locale("sv"));
		assertEquals("Ja", UIManager.get("OptionPane.yesButtonText"));
		setLocale(app, Locale.ENGLISH);
		// The property is removed only after English is set again.
		app.getEnvironment().remove("gsl.ui.strings.bundle.name");
		assertEquals(yes, UIManager.get("OptionPane.yesButtonText"));
	}

	private static void setLocale(final AbstractApplication app, final Locale locale) throws Exception {
		// Runs setLocale on the event thread and waits for it to finish, so UIManager holds the
		// new texts when the assertion runs.
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				app.setLocale(locale);
				return null;
			}
		});
	}

	/** File, Print sends the pages of the detail table to the printer. */
	@Test
	public void printSendsTheDetailTablePagesToThePrinter() throws Exception {
		final AbstractViewElement subrack = MainWindowHarness.onEdt(new Callable<AbstractViewElement>() {
			public AbstractViewElement call() {
				// Walks down from the root, at each level taking a child whose DN is a prefix of
				// SUBRACK (the last such child wins). For example: ManagedElement=1, then
				// ManagedElement=1,Equipment=1, then the subrack. If no child matches, e becomes
				// null, selectElement gets null, and the assertNotNull below fails.
				AbstractViewElement e = (AbstractViewElement) controller.getCurrentView().getRoot();
				while (e != null && !SUBRACK.equals(e.getDN())) {
					AbstractViewElement next = null;
					for (AbstractViewElement child : e.getChildren()) {
						if (SUBRACK.startsWith(child.getDN())) {
							next = child;
						}
					}
					e = next;
				}
				controller.selectElement(e);
				return e;
			}
		});
		assertNotNull(subrack);
		assertTrue("60 slots in the table", MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				// 60 = the 3 original slots + the 57 created in start.
				return controller.getMainWindowView().table.getRowCount() == 60;
			}
		}, 15000));

		choose("Print...");
		assertTrue("printer dialog", MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return printerDialog() != null;
			}
		}, 10000));
		// The printer is chosen on the event thread; the Print button is clicked after that call
		// returns.
		MainWindowHarness.click(MainWindowHarness.onEdt(new Callable<JDialog>() {
			public JDialog call() {
				// The stand-in printer, also where another printer is the default.
				JDialog dialog = printerDialog();
				select(find(dialog, JComboBox.class, "Postscript output"), "Postscript output");
				return dialog;
			}
		}), "Print");
		assertTrue("printed", MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() throws Exception {
				// %%EOF is the PostScript end-of-file comment, so its presence means the whole job
				// has been written to the file.
				return new String(Files.readAllBytes(printed.toPath()), StandardCharsets.ISO_8859_1).contains("%%EOF");
			}
		}, 15000));
		String postScript = new String(Files.readAllBytes(printed.toPath()), StandardCharsets.ISO_8859_1);
		// 60 rows do not fit on one page.
		assertEquals(2, postScript.split("%%Page: ").length - 1);
	}

	private static JDialog printerDialog() {
		for (Window w : Window.getWindows()) {
			// The JDK's print dialog is recognized by its class name sun.print.ServiceDialog.
			if (w.isShowing() && w instanceof JDialog && w.getClass().getName().equals("sun.print.ServiceDialog")) {
				return (JDialog) w;
			}
		}
		return null;
	}

	/** File, Settings cannot open (SettingsView and SettingsController are absent), the main window stays. */
	@Test
	public void settingsFailsAloneAndTheMainWindowGoesOn() throws Exception {
		final JMenuItem settings = menuItem("Settings...");
		String failure = MainWindowHarness.onEdt(new Callable<String>() {
			public String call() {
				try {
					// doClick runs directly on the event thread inside the callable, so a
					// RuntimeException from the action is caught here and its message is returned
					// instead of being thrown.
					settings.doClick();
					return null;
				} catch (RuntimeException e) {
					return e.getMessage();
				}
			}
		});
		assertTrue(failure, failure.contains("SettingsApplication"));
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				assertTrue(frame.isShowing());
				// Selecting the root after the failure shows that the window still works: its
				// table should then list the root's single child.
				controller.selectElement((AbstractViewElement) controller.getCurrentView().getRoot());
				return null;
			}
		});
		assertTrue("the root's children in the table", MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return controller.getMainWindowView().table.getRowCount() == 1;
			}
		}, 10000));
	}

	/** F1 through the help handler, Using Help and About through the launcher's help service. */
	@Test
	public void helpGoesThroughTheHelpHandlerAndTheHelpService() throws Exception {
		final JMenuItem onWindow = menuItem("On Window");
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				// What F1 anywhere in the window runs.
				onWindow.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false))
						.actionPerformed(new ActionEvent(onWindow, ActionEvent.ACTION_PERFORMED, ""));
				return null;
			}
		});
		assertTrue("help lookup of the main window", toolSays("Help service (stand-in)",
				"help lookup ALEX_SEARCH_EXPRESSION=emas_mainwindow.html"));
		// The count is taken before Shift-F1, so the wait below only accepts a resource asked for
		// after this point.
		final int asked = resources.size();
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				// What Shift-F1 on the window runs: its help key is mapped the same way.
				MainWindowView view = controller.getMainWindowView();
				// A KEY_RELEASED event with SHIFT_MASK is handed straight to every key listener of
				// the view instead of being posted to the event queue.
				KeyEvent shiftF1 = new KeyEvent(view, KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
						KeyEvent.SHIFT_MASK, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
				for (java.awt.event.KeyListener l : view.getKeyListeners()) {
					l.keyReleased(shiftF1);
				}
				return null;
			}
		});
		assertTrue("Shift-F1 help lookup of the main window", MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return resources.size() > asked && "emas_mainwindow.html"
						.equals(resources.get(resources.size() - 1).getProperty("ALEX_SEARCH_EXPRESSION"));
			}
		}, 15000));

		choose("Using Help");
		assertTrue("Using Help", toolSays("Help service (stand-in)", "Using Help, asked from"));

		choose("About Element Manager");
		assertTrue("About with the configuration files", toolSays("Help service (stand-in)",
				"About Element Manager (copyright 2008-2010)\nconfiguration files:\n  standin/launcher/Emas.properties R1A"));
		// The newest recorded resource is the one that About asked for, and it must carry
		// HELPSERVICE_INIT=TRUE.
		assertEquals("TRUE", resources.get(resources.size() - 1).getProperty("HELPSERVICE_INIT"));
	}
}
