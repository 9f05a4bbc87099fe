package se.elnolia.cello.support.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import se.elnolia.cello.support.gui.guilib.infra.StartEmas;
import se.elnolia.security.launcher.Launchable;
import standin.launcher.StandInLauncher;
import standin.node.StandInNode;

/**
 * Test helper: starts the stand-in node and the main window the way the stand-in launcher does
 * (StartEmas with APPL_TO_RUN=MainWindowApplication), and looks at what the user sees.
 */
class MainWindowHarness {

	final StandInNode node;
	final String host;
	final List<Launchable> exited = new ArrayList<Launchable>();
	final StandInLauncher launcher;
	final MainWindowController controller;

	MainWindowHarness() throws Exception {
		this(StandInNode.start(0));
	}

	/** Starts the main window against a node the caller has started (and maybe changed). */
	MainWindowHarness(StandInNode node) throws Exception {
		this.node = node;
		host = "localhost:" + node.port();
		// The stand-in launcher ends the JVM when the main window exits; here that is only recorded.
		launcher = new StandInLauncher() {
			public void onExit(Launchable launchable) {
				// exited is guarded by its own monitor, because onExit may run on another thread;
				// readers must synchronize on it too.
				synchronized (exited) {
					exited.add(launchable);
				}
			}
		};
		Properties props = new Properties();
		props.setProperty("APPL_TO_RUN", "se.elnolia.cello.support.gui.MainWindowApplication");
		props.setProperty("CUSTOM_APPL_NAME", "Element Manager");
		props.setProperty("OE_CONFIG_FILE", "standin/launcher/OeClient.properties");
		props.setProperty("NEX_CONFIG", "standin/launcher/NexTool.properties");
		new StartEmas().run(host, props, launcher, null);
		controller = EmasGuilibMediator.getReference().getMainWindowReference();
	}

	MainWindowView view() {
		return controller.getMainWindowView();
	}

	static <T> T onEdt(final Callable<T> call) throws Exception {
		// invokeAndWait throws an Error when called on the event thread itself, so there the call
		// runs directly.
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(call.call());
				} catch (Exception e) {
					failure.set(e);
				}
			}
		});
		// Only Exceptions come back as themselves; an Error thrown by call, such as a failed
		// assertion, leaves invokeAndWait wrapped in InvocationTargetException.
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Waits up to timeoutMs for the condition, checked on the event thread. */
	static boolean waitFor(final Condition c, long timeoutMs) throws Exception {
		// A zero or negative timeout checks nothing and returns false. Otherwise the condition is
		// checked every 100 ms on the event thread, and an exception from holds ends the wait at
		// once.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			if (onEdt(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return c.holds();
				}
			})) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/** Waits up to 20 s for a main window that shows the root's children (one row). */
	static boolean mainWindowShowsRoot() throws Exception {
		return waitFor(new Condition() {
			public boolean holds() {
				MainWindowController controller = EmasGuilibMediator.getReference().getMainWindowReference();
				// The controller is null until StartEmas has registered the main window.
				return controller != null && controller.getMainWindowView().isShowing()
						&& controller.getMainWindowView().table.getRowCount() == 1;
			}
		}, 20000);
	}

	/** The first showing frame whose title contains the text, or null. */
	static Frame frame(String titlePart) {
		for (Frame f : Frame.getFrames()) {
			// Substring match, first showing frame in Frame.getFrames order wins; "Lock" also
			// matches a title containing "Unlock".
			if (f.isShowing() && f.getTitle() != null && f.getTitle().contains(titlePart)) {
				return f;
			}
		}
		return null;
	}

	/** Waits for a showing dialog whose texts contain the text; returns it or null. */
	static JDialog dialog(final String textPart, long timeoutMs) throws Exception {
		final AtomicReference<JDialog> found = new AtomicReference<JDialog>();
		waitFor(new Condition() {
			public boolean holds() {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()
							&& (texts(w).contains(textPart) || String.valueOf(((JDialog) w).getTitle()).contains(textPart))) {
						found.set((JDialog) w);
						return true;
					}
				}
				return false;
			}
		}, timeoutMs);
		return found.get();
	}

	/** All label, button and text component texts inside c, one per line. */
	static String texts(Component c) {
		StringBuilder sb = new StringBuilder();
		collect(c, sb);
		return sb.toString();
	}

	private static void collect(Component c, StringBuilder sb) {
		if (c instanceof JLabel) {
			// One line per text, so callers can end a searched text with '\n' to match a whole
			// line; a null text is appended as "null".
			sb.append(((JLabel) c).getText()).append('\n');
		} else if (c instanceof AbstractButton) {
			sb.append(((AbstractButton) c).getText()).append('\n');
		} else if (c instanceof JTextComponent) {
			sb.append(((JTextComponent) c).getText()).append('\n');
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, sb);
			}
		}
	}

	/** Clicks the button with the given text inside c. */
	static void click(final Container c, final String text) throws Exception {
		final AbstractButton b = onEdt(new Callable<AbstractButton>() {
			public AbstractButton call() {
				return button(c, text);
			}
		});
		if (b == null) {
			throw new AssertionError("no button " + text + " in\n" + texts(c));
		}
		// Queued, not waited for: a modal dialog opened by the click would otherwise block the
		// calling thread until it closes.
		later(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** Shows the popup menu of the tree row or table row at the point, as a right-click does. */
	static void rightClick(final JComponent c, final Point p) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				// Only a press is sent, with popupTrigger true and BUTTON3; no release or click
				// event follows.
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, p.x, p.y,
						1, true, MouseEvent.BUTTON3));
				return null;
			}
		});
	}

	/** Clicks the item with the given text in the popup menu that is showing. */
	static void popupItem(final String text) throws Exception {
		final AtomicReference<JMenuItem> item = new AtomicReference<JMenuItem>();
		waitFor(new Condition() {
			public boolean holds() {
				for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()) {
					if (e instanceof JPopupMenu) {
						for (Component child : ((JPopupMenu) e).getComponents()) {
							if (child instanceof JMenuItem && text.equals(((JMenuItem) child).getText())) {
								// Every popup on the selected path is scanned and the last
								// matching item is kept.
								item.set((JMenuItem) child);
							}
						}
					}
				}
				return item.get() != null;
			}
		}, 5000);
		if (item.get() == null) {
			throw new AssertionError("no popup item " + text);
		}
		later(new Runnable() {
			public void run() {
				item.get().doClick();
			}
		});
	}

	static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
