package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;

/**
 * Default top menus, the cut/copy/paste actions and their toolbar buttons, rebuilt around the
 * items the application view supplies.
 */
class ApplicationDefaultView extends AbstractApplicationView {
	// Icons
	Icon cut_Icon = null;
	Icon copy_Icon = null;
	Icon paste_Icon = null;
	Icon contextHelp_Icon = null;

	// Edit actions (cut, copy & paste)
	CutAbstractAction cutAction = null;
	CopyAbstractAction copyAction = null;
	PasteAbstractAction pasteAction = null;

	// The Default top menus
	JMenu fileMenu;
	JMenuItem closeMenuItem = null;
	JMenuItem exitMenuItem = null;

	JMenu editMenu;
	JMenuItem cutMenuItem = null;
	JMenuItem copyMenuItem = null;
	JMenuItem pasteMenuItem = null;

	JMenu toolsMenu;
	JMenuItem optionsMenuItem;

	JMenu windowMenu;
	JMenuItem cascadeWindowsMenuItem;
	JMenuItem nextWindowsMenuItem;
	JMenuItem previousWindowsMenuItem;
	JMenuItem minimiseAllWindowsMenuItem;
	JMenuItem windowsWindowsMenuItem;

	JMenu helpMenu;
	JMenuItem onWindowHelpMenuItem;
	JMenuItem howToHelpMenuItem;
	JMenuItem contentsHelpMenuItem;
	JMenuItem aboutMenuItem;

	// The Default toolbar
	JButton cutButton = null;
	JButton copyButton = null;
	JButton pasteButton = null;

	protected void init() {

		// Create the menu items in the default menu
		fileMenu = new JMenu("GSL_FILE");

		// Only the initial application gets Exit; every other application gets Close, so exactly
		// one of exitMenuItem and closeMenuItem is non-null.
		if (isInitialApplication()) {
			exitMenuItem = new JMenuItem("GSL_EXIT");
		} else {
			closeMenuItem = new JMenuItem("GSL_CLOSE");
		}
		toolsMenu = new JMenu("GSL_TOOLS");
		optionsMenuItem = new JMenuItem("GSL_OPTIONS", IconHelper.OPTIONS);

		windowMenu = new JMenu("GSL_WINDOW");
		cascadeWindowsMenuItem = new JMenuItem("GSL_CASCADE", IconHelper.CASCADE);
		nextWindowsMenuItem = new JMenuItem("GSL_NEXT");
		previousWindowsMenuItem = new JMenuItem("GSL_PREVIOUS");
		minimiseAllWindowsMenuItem = new JMenuItem("GSL_MINIMISE_ALL");
		windowsWindowsMenuItem = new JMenuItem("GSL_WINDOWS");

		helpMenu = new JMenu("GSL_HELP");
		onWindowHelpMenuItem = new JMenuItem("GSL_ON_WINDOW_HELP", IconHelper.WINDOW_DESCRIPTION);

		howToHelpMenuItem = new JMenuItem("Using Help", IconHelper.EMPTY);
		// The "NT" marker keeps these fixed English labels from being replaced by the language
		// handling, unlike the GSL_ keys above.
		howToHelpMenuItem.putClientProperty("LANGUAGE_CONTROLLED", "NT");
		howToHelpMenuItem.setMnemonic('U');

		contentsHelpMenuItem = new JMenuItem("System Library", IconHelper.EMPTY);
		contentsHelpMenuItem.putClientProperty("LANGUAGE_CONTROLLED", "NT");
		contentsHelpMenuItem.setMnemonic('L');

		// The application name is read once here; a later change to CUSTOM_APPL_NAME does not
		// relabel the item.
		aboutMenuItem = new JMenuItem("About " + EmasSystemProperties.getProperty("CUSTOM_APPL_NAME"), IconHelper.EMPTY);
		aboutMenuItem.putClientProperty("LANGUAGE_CONTROLLED", "NT");
		aboutMenuItem.setMnemonic('A');

		this.initEditActions();
	}

	@Override
	protected void dispose() {
		super.dispose();
	}

	/**
	 * Accessor method for the edit Action objects.
	 * 
	 * @return Action[] An array with the current edit actions.
	 */
	Action[] getEditActions() {
		return new Action[] { cutAction, copyAction, pasteAction };
	}

	/**
	 * Set up edit actions for cut, copy & paste, initially disabled.
	 */
	void initEditActions() {
		cut_Icon = IconHelper.CUT;
		cutAction = new CutAbstractAction("GSL_CUT", cut_Icon);

		copy_Icon = IconHelper.COPY;
		copyAction = new CopyAbstractAction("GSL_COPY", copy_Icon);

		paste_Icon = IconHelper.PASTE;
		pasteAction = new PasteAbstractAction("GSL_PASTE", paste_Icon);

		// All three start disabled; something outside this class has to enable them when a text
		// component can use them.
		cutAction.setEnabled(false);
		copyAction.setEnabled(false);
		pasteAction.setEnabled(false);

	}

	/**
	 * The temporary toolbar is only a factory: add(Action) builds a button bound to the action,
	 * and removeAll detaches the buttons so they can be placed elsewhere. Call initEditActions
	 * first, or the buttons get null actions.
	 */
	void initEditButtons() {
		JToolBar tempToolBar = new JToolBar();
		cutButton = tempToolBar.add(cutAction);
		// Text is cleared so the buttons show only the action icon, with the key as tooltip.
		cutButton.setText("");
		cutButton.setToolTipText("GSL_CUT");
		copyButton = tempToolBar.add(copyAction);
		copyButton.setText("");
		copyButton.setToolTipText("GSL_COPY");
		pasteButton = tempToolBar.add(pasteAction);
		pasteButton.setText("");
		pasteButton.setToolTipText("GSL_PASTE");
		tempToolBar.removeAll();
	}

	public class CutAbstractAction extends AbstractAction {

		CutAbstractAction(String title, Icon icon) {
			super(title, icon);
		}

		/**
		 * provide code to be executed when the menu is selected
		 */
		public void actionPerformed(ActionEvent e) {
			// Acts only when a text component owns focus; any other focus owner makes this a
			// no-op.
			Component comp = getPresenter().getViewContainer().getFocusOwner();

			if (comp instanceof JTextComponent) {
				((JTextComponent) comp).cut();
				// After a cut the selection is gone, so cut and copy are disabled until a new
				// selection enables them.
				copyAction.setEnabled(false);
				cutAction.setEnabled(false);
			}
		}
	}

	public class CopyAbstractAction extends AbstractAction {

		CopyAbstractAction(String title, Icon icon) {
			super(title, icon);
		}

		/**
		 * provide code to be executed when the menu is selected
		 */
		public void actionPerformed(ActionEvent e) {
			Component comp = getPresenter().getViewContainer().getFocusOwner();

			if (comp instanceof JTextComponent) {
				((JTextComponent) comp).copy();
			}
		}
	}

	public class PasteAbstractAction extends AbstractAction {

		PasteAbstractAction(String title, Icon icon) {
			super(title, icon);
		}

		/**
		 * provide code to be executed when the menu is selected
		 */
		public void actionPerformed(ActionEvent e) {
			Component comp = getPresenter().getViewContainer().getFocusOwner();

			if (comp instanceof JTextComponent) {
				((JTextComponent) comp).paste();
			}
		}
	}

	/**
	 * Rebuilds the file menu from the view's file menu items.
	 * 
	 * @return the file menu, or null if the view has no file menu items
	 */
	private JMenu createFileMenu() {
		JMenuItem[] fileItems = getApplicationView().getFileMenuItems(); // read menuItems
																			// from view
		JMenu file = null;
		// A null array from the view means no File menu at all; an empty array still yields a menu
		// holding only Close or Exit.
		if (fileItems != null) {

			// re-add all items to the top menu
			fileMenu.removeAll();
			for (int i = 0; i < fileItems.length; i++) {
				// A null entry in the view's array stands for a separator.
				if (fileItems[i] == null) {
					// Add seperator
					fileMenu.addSeparator();
				} else {
					fileMenu.add(fileItems[i]);
				}
			}
			// Add separator if there were View dependent menuItems
			if (fileItems.length != 0) {
				fileMenu.addSeparator();
			}
			// Add the Exit/Close MenuItem
			if (closeMenuItem != null) {
				fileMenu.add(closeMenuItem);
			}
			if (exitMenuItem != null) {
				fileMenu.add(exitMenuItem);
			}
			file = this.fileMenu;
			file = fileMenu;
		} else {
			file = null;
		}
		return file;
	}

	private JMenu createToolsMenu() {
		JMenuItem[] toolsItems = getApplicationView().getToolsMenuItems();
		JMenu tools = null;
		if (toolsItems != null) {
			toolsMenu.removeAll();
			for (int i = 0; i < toolsItems.length; i++) {
				if (toolsItems[i] == null) {
					toolsMenu.addSeparator();
				} else {
					toolsMenu.add(toolsItems[i]);
				}
			}
			// Only the initial application appends Options, so its Tools menu always exists; other
			// applications get none when the view supplies no items.
			if (isInitialApplication()) {
				if (toolsItems.length != 0) {
					toolsMenu.addSeparator();
				}
				toolsMenu.add(optionsMenuItem);
				tools = toolsMenu;
			} else if (toolsItems.length != 0) {
				tools = this.toolsMenu;
			} else {
				tools = null;
			}
		} else {
			tools = null;
		}
		return tools;
	}

	/**
	 * Creates a default window menu.
	 * 
	 * @return the window menu, or null if the view has no window menu items
	 */
	private JMenu createWindowMenu() {
		JMenu window = null;
		JMenuItem[] windowItems = getApplicationView().getWindowMenuItems(); // Get the
																				// MenuItems

		if (windowItems != null) {
			// The view's window items only decide whether the menu exists; their contents are not
			// added, the fixed entries always are.
			windowMenu.removeAll();
			windowMenu.add(cascadeWindowsMenuItem);
			windowMenu.addSeparator();
			windowMenu.add(nextWindowsMenuItem);
			windowMenu.add(previousWindowsMenuItem);
			windowMenu.addSeparator();
			windowMenu.add(minimiseAllWindowsMenuItem);
			windowMenu.addSeparator();
			windowMenu.add(windowsWindowsMenuItem);
			windowMenu.addSeparator();

			window = this.windowMenu;
		} else {
			window = null;
		}
		return window;
	}

	/**
	 * Creates the help menu.
	 * 
	 * @return the help menu, or null if the view has no help menu items
	 */
	private JMenu createHelpMenu() {
		JMenu help = null;
		JMenuItem[] helpItems = getApplicationView().getHelpMenuItems();
		if (helpItems != null) {
			helpMenu.removeAll();
			String helpClass = this.getProperty("gsl.help.helphandler.class");

			// Without a help handler class the help entries are disabled; About stays enabled
			// either way.
			if (helpClass == null || helpClass.equals("")) {
				onWindowHelpMenuItem.setEnabled(false);
				howToHelpMenuItem.setEnabled(false);
				contentsHelpMenuItem.setEnabled(false);
			} else {
				// The HELP_ENABLE and HELP_KEY client properties tag the items for the help
				// handler; How To gets no key.
				onWindowHelpMenuItem.putClientProperty("HELP_ENABLE", "");
				onWindowHelpMenuItem.putClientProperty("HELP_KEY", "GSL_DEFAULTMENU_HELPMENU_ONWINDOW");

				contentsHelpMenuItem.putClientProperty("HELP_ENABLE", "");
				contentsHelpMenuItem.putClientProperty("HELP_KEY", "GSL_DEFAULTMENU_HELPMENU_TOC");

			}

			helpMenu.add(onWindowHelpMenuItem);
			helpMenu.addSeparator();
			helpMenu.add(contentsHelpMenuItem);
			helpMenu.add(howToHelpMenuItem);
			helpMenu.addSeparator();
			helpMenu.add(aboutMenuItem);

			help = this.helpMenu;
		} else {
			help = null;
		}
		return help;

	}

	/**
	 * Creates the edit components for the ToolBar.
	 * 
	 * @return the cut, copy and paste buttons, or an empty array
	 */
	private JComponent[] createEditToolbar() {
		JComponent[] editComps = getApplicationView().getEditToolBarComponents();
		// The view's array is only a switch: any non-null value is replaced by the three shared
		// edit buttons.
		if (editComps != null) {
			editComps = new JComponent[3];
			editComps[0] = cutButton;
			editComps[1] = copyButton;
			editComps[2] = pasteButton;
		} else {
			editComps = new JComponent[0]; // Return an empty toolBar (avoid
											// 'null')
		}
		return editComps;
	}

	/**
	 * Returns the menus 'complete' with view menus and its menuitems.
	 * 
	 * @return the top menus; entries may be null
	 */
	protected JMenu[] getMenus() {
		JMenu[] viewMenus = getApplicationView().getMenus();
		// Three slots are reserved for File, Tools and Help around the view menus; with 2 view
		// menus the array has 5 entries. Any entry may be null, and viewMenus must not be null.
		JMenu[] menu = new JMenu[3 + viewMenus.length];

		int i = 0;
		menu[i++] = createFileMenu();

		for (int j = 0; j < viewMenus.length; j++) {
			menu[i++] = viewMenus[j];
		}
		menu[i++] = createToolsMenu();
		menu[i++] = createHelpMenu();
		return menu;
	}

	/**
	 * Returns the toolBar components of the view.
	 * 
	 * @return a copy of the view's toolBar components
	 */
	protected JComponent[] getToolBarComponents() {
		// The view must not return null here; an empty array gives a toolbar with nothing on it.
		JComponent[] viewToolBarComponents = getApplicationView().getToolBarComponents();

		JComponent comps[] = new JComponent[viewToolBarComponents.length];

		int counter = 0;
		for (int j = 0; j < viewToolBarComponents.length; j++) {
			comps[counter++] = viewToolBarComponents[j];

		}
		return comps;
	}

	/**
	 * Accessor method to get menues added by the interface..
	 * 
	 * @return The fileMenu
	 */
	public JMenu getFileMenu() {
		return fileMenu;
	}

	/**
	 * Accessor method to get menues added by the interface..
	 * 
	 * @return The editMenu
	 */
	public JMenu getEditMenu() {
		return editMenu;
	}

	/**
	 * Accessor method to get menues added by the interface..
	 * 
	 * @return The toolsMenu
	 */
	public JMenu getToolsMenu() {
		return toolsMenu;
	}

	/**
	 * Accessor method to get menues added by the interface..
	 * 
	 * @return The windowMenu
	 */
	public JMenu getWindowMenu() {
		return windowMenu;
	}

	/**
	 * Accessor method to get menues added by the interface..
	 * 
	 * @return The helpMenu
	 */
	public JMenu getHelpMenu() {
		return helpMenu;
	}

	public JComponent getCutButton() {
		return cutButton;
	}

	public JComponent getCopyButton() {
		return copyButton;
	}

	public JComponent getPasteButton() {
		return pasteButton;
	}

	private AbstractApplicationView getApplicationView() {
		return (AbstractApplicationView) getPresenter().getView();
	}

	private boolean isInitialApplication() {
		return getPresenter().getApplication().getApplicationManager().isInitialApplication(getPresenter().getApplication());
	}

	/**
	 * Toolbar buttons never take focus, so clicking one keeps focus, and thus the edit target, in
	 * the text component.
	 */
	public static class ToolBarButton extends JButton {

		public ToolBarButton(Icon icon) {
			super(icon);
			setRequestFocusEnabled(false);
		}

		public boolean isFocusTraversable() {
			return false;
		}
	}

}
