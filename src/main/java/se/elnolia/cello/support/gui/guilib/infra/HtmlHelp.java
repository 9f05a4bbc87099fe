/*
 * Shows HTML help pages in a non-modal dialog. Registered components open help when F1 is
 * released; buttons with HELP_ENABLE also open help when clicked. Both paths look up the
 * component's HELP_KEY in the merged help bundle, map the result through the document-mapping
 * bundle to a file name, and resolve that name against the document root into a URL. updateHelp
 * has to run before any lookup, because it loads the bundles and the root. The dialog is reused
 * until it closes, and closing clears dialogController through helpIsClosing.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import se.elnolia.cello.support.gui.guilib.comp.Log;

class HtmlHelp extends AbstractHelp {
	private static String BACK_ICON_KEY = "gsl.icon.back";

	private static String FORWARD_ICON_KEY = "gsl.icon.forward";

	private static String DOCUMENT_ROOT_KEY = "gsl.help.html.documentroot";

	private static String HELP_DOCUMENT_BUNDLE_KEY = "gsl.help.documentmapping";

	private String documentRoot;

	/**
	 * Each updateHelp call adds the default help bundle, and the named help bundle if there is
	 * one, to this delegator.
	 */
	private ResourceBundleDelegator helpBundle = new ResourceBundleDelegator();

	/**
	 * Every registered component, so that dispose can remove the listeners that were added to it.
	 */
	private Vector components = new Vector();

	private KeyPressedListener keyListener = new KeyPressedListener();

	private ButtonAction buttonListener = new ButtonAction();

	private AbstractDialogController dialogController = null;

	private ResourceBundle documentMapping;

	/**
	 * Compared by reference in updateHelp, so an equal but distinct Locale object also counts as a
	 * change and closes the open dialog.
	 */
	private Locale currentLocale = null;

	public HtmlHelp() {
	}

	public void handleComponent(JComponent comp) {
		if ((comp instanceof AbstractButton)
				&& (comp.getClientProperty("HELP_ENABLE") != null)) {
			((AbstractButton) comp).addActionListener(buttonListener);
		}
		// The F1 key listener goes on every component, while the click listener is added only to
		// buttons that carry HELP_ENABLE.
		comp.addKeyListener(keyListener);
		components.addElement(comp);
	}

	public void dispose() {
		for (int i = 0; i < components.size(); i++) {
			JComponent comp = (JComponent) components.elementAt(i);
			comp.removeKeyListener(keyListener);
			if (comp.getClientProperty("HELP_ENABLE") != null) {
				((AbstractButton) comp).removeActionListener(buttonListener);
			}
		}
		components.clear();
	}

	public void updateHelp(Locale locale) {
		// A locale change closes an open help dialog
		if (currentLocale != locale) {
			currentLocale = locale;
			if (dialogController != null) {
				dialogController.stopDialog();
			}
		}

		// Treat Default Bundle
		helpBundle.add(GuilibResourceBundle.getBundle(getApplication()
				.getEnvironment().getProperty(
						HelpManager.DEFAULT_HELP_BUNDLE_NAME_KEY), locale,
				getClass().getClassLoader()));

		// With a named help bundle, the document root comes from the merged bundles. If it is
		// missing there and a mapping file is named, the root becomes the class-path URL of that
		// mapping .properties file, up to and including its last slash.
		String helpBundleName = getHelpBundleName();
		if ((helpBundleName != null) && !helpBundleName.equals("")) {
			ResourceBundle aHelpBundle = GuilibResourceBundle.getBundle(
					helpBundleName, locale, getClass().getClassLoader());
			helpBundle.add(aHelpBundle);
			documentRoot = getString(helpBundle, DOCUMENT_ROOT_KEY);
			String documentMappingFile = getString(helpBundle,
					HELP_DOCUMENT_BUNDLE_KEY);
			if ((documentMappingFile != null) && !documentMappingFile.equals("")) {
				documentMapping = GuilibResourceBundle.getBundle(
						documentMappingFile, locale, getClass()
								.getClassLoader());
				if (documentRoot == null) {
					try {
						URL root = getClass().getClassLoader().getResource(
								documentMappingFile + ".properties");
						String tmpRoot = root.toString();
						Log.logNotify("tmpRoot " + tmpRoot);
						// For example, a resource URL ending in /help/map.properties gives a root
						// ending in /help/.
						documentRoot = tmpRoot.substring(0, tmpRoot
								.lastIndexOf("/") + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Without a named help bundle, documentMapping keeps whatever an earlier call set.
			documentRoot = getString(helpBundle, DOCUMENT_ROOT_KEY);
		}
	}

	void helpIsClosing() {
		dialogController = null;
	}

	/**
	 * Turns a missing key into null instead of an exception, so callers can test for absence.
	 */
	private String getString(ResourceBundle bundle, String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException mre) {
			return null;
		}
	}

	/**
	 * The dialog is opened only once and then reused. setParent lets its controller clear
	 * dialogController when the dialog stops.
	 */
	private void showDocument(URL docUrl) {
		if (dialogController == null) {
			dialogController = startDialog(false, "GSL_HELP", null,
					HtmlHelpDialogView.class, HtmlHelpDialogController.class);
			((HtmlHelpDialogController) dialogController).setParent(this);
		}
		((HtmlHelpDialogController) dialogController).showDocument(docUrl);
	}

	private void showDocument(String key) {
		String file = getString(documentMapping, key);
		if (file != null) {
			URL docUrl = null;
			String path = file;
			if (!file.startsWith("http://")) {
				path = documentRoot + file;
			}
			try {
				Log.logNotify("Document path " + path);
				docUrl = new URL(path);
			} catch (Exception e) {
				// A malformed path is reported through an assertion, and nothing is shown.
				Log.assertion(false, "Illegal url");
				return;
			}
			showDocument(docUrl);
		}
	}

	protected AbstractDialogController startDialog(boolean modal,
			String titleKey, Object[] titleArgs, Class dialogViewClass,
			Class dialogControllerClass) {
		// The dialog is started by the presenter's own controller, so it belongs to the current
		// application.
		return getPresenter().getController().startDialog(modal, titleKey,
				titleArgs, dialogViewClass, dialogControllerClass);
	}

	private class ButtonAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// HELP_KEY is looked up in helpBundle first, and showDocument then maps that result
			// again through documentMapping.
			String key = (String) ((JComponent) e.getSource())
					.getClientProperty("HELP_KEY");
			showDocument(getString(helpBundle, key));
		}
	}

	private class KeyPressedListener implements KeyListener {
		public void keyTyped(KeyEvent e) {
		}

		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
			// This acts on key release, so each press and release of F1 opens the page once.
			if (e.getKeyCode() == KeyEvent.VK_F1) {
				String key = (String) ((JComponent) e.getSource())
						.getClientProperty("HELP_KEY");
				showDocument(getString(helpBundle, key));
			}
		}
	}

	/**
	 * An editor pane for the page, with back and forward buttons above it, at a fixed preferred
	 * size of 800 by 600.
	 */
	static class HtmlHelpDialogView extends AbstractDialogView {
		JEditorPane docPane = new JEditorPane();

		JButton backButton;

		JButton forwardButton;

		public void init() {
			docPane.setEditable(false);
			JScrollPane scrollP = new JScrollPane(docPane);

			setLayout(new BorderLayout());

			JPanel buttonPanel = new JPanel();
			backButton = new JButton(createIcon(getProperty(BACK_ICON_KEY)));
			backButton.setToolTipText("GSL_BACK");
			forwardButton = new JButton(createIcon(getProperty(FORWARD_ICON_KEY)));
			forwardButton.setToolTipText("GSL_FORWARD");
			buttonPanel.add(backButton);
			buttonPanel.add(forwardButton);

			add(buttonPanel, BorderLayout.NORTH);
			add(scrollP, BorderLayout.CENTER);
		}

		public Dimension getPreferredSize() {
			return new Dimension(800, 600);
		}
	}

	static class HtmlHelpDialogController extends AbstractDialogController {
		/**
		 * The history of the URLs shown. currentIndex points at the page on screen, and -1 means
		 * nothing has been shown yet.
		 */
		private Vector urls = new Vector();

		private int currentIndex = -1;

		private HtmlHelpDialogView view;

		private HtmlHelp parent;

		private BackAction back = new BackAction();

		private ForwardAction forward = new ForwardAction();

		private Hyperactive hyper = new Hyperactive();

		public void init() {
			view = (HtmlHelpDialogView) getView();

			view.docPane.addHyperlinkListener(hyper);
			view.backButton.addActionListener(back);
			view.forwardButton.addActionListener(forward);
		}

		/**
		 * Closing is always allowed. HtmlHelp is told first, so the next help request opens a new
		 * dialog.
		 */
		public boolean canStop() {
			parent.helpIsClosing();
			return true;
		}

		public void stop() {
			view.backButton.removeActionListener(back);
			view.forwardButton.removeActionListener(forward);
			view.docPane.removeHyperlinkListener(hyper);
			urls.clear();
		}

		void setParent(HtmlHelp parent) {
			this.parent = parent;
		}

		/**
		 * setPage throws when a page fails to load, so the history changes only after a successful
		 * load. Entries after currentIndex are dropped first: with history [a,b,c] at index 0,
		 * showing d gives [a,d] at index 1.
		 */
		void showDocument(URL document) {
			try {
				view.docPane.setPage(document); // will throw
				// exception unless ok
				clearFromCurrentIndex();
				currentIndex++;
				urls.addElement(document);
				updateButtons();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		private void clearFromCurrentIndex() {
			while (urls.size() > currentIndex + 1) {
				urls.remove(currentIndex + 1);
			}
		}

		private void updateButtons() {
			// Back is disabled on the first entry and forward on the last. With [a,d] at index 1,
			// back is enabled and forward is disabled.
			view.backButton.setEnabled(!(currentIndex == 0));
			view.forwardButton.setEnabled(!(currentIndex == urls.size() - 1));
		}

		/**
		 * Subclasses move currentIndex first, and this method reloads the entry at the new index.
		 * It relies on updateButtons disabling the buttons at either end to keep the index within
		 * the history. Load errors are swallowed, leaving the moved index in place.
		 */
		private class BaseAction implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				try {
					view.docPane.setPage((URL) urls.elementAt(currentIndex));
					updateButtons();
				} catch (Exception ex) {
				}
			}
		}

		private class BackAction extends BaseAction {
			public void actionPerformed(ActionEvent e) {
				currentIndex--;
				super.actionPerformed(e);
			}
		}

		private class ForwardAction extends BaseAction {
			public void actionPerformed(ActionEvent e) {
				currentIndex++;
				super.actionPerformed(e);
			}
		}

		/**
		 * Links inside frames are handed to the HTMLDocument to load in their frame, and they are
		 * not recorded. Other activated links load in the pane and are added to the history after
		 * the entries past the current one are cut off, just as in showDocument.
		 */
		private class Hyperactive implements HyperlinkListener {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					JEditorPane pane = (JEditorPane) e.getSource();
					if (e instanceof HTMLFrameHyperlinkEvent) {
						HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
						HTMLDocument doc = (HTMLDocument) pane.getDocument();
						doc.processHTMLFrameHyperlinkEvent(evt);
					} else {
						try {
							pane.setPage(e.getURL());
							clearFromCurrentIndex();
							urls.addElement(e.getURL());
							currentIndex++;
							updateButtons();
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
				}
			}
		}
	}
}
