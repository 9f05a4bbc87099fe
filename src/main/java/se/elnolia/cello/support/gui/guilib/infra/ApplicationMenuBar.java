package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

/**
 * ApplicationMenuBar is the class for the menu bar in the application. It is
 * built from the top menus of the default view, and its top menus can be
 * shown or hidden.
 * 
 */
@SuppressWarnings("rawtypes")
class ApplicationMenuBar extends JMenuBar {
	/**
	 * Holds every non-null top menu in the default view's order, including hidden ones, so
	 * visibility can be toggled without losing position.
	 */
	private Vector menuVector = new Vector();

	private static class TopMenu {
		private JMenu menu;
		private boolean visible;

		public TopMenu(JMenu menu, boolean visible) {
			this.menu = menu;
			this.visible = visible;
		}

		public JMenu getMenu() {
			return menu;
		}

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}
	}

	private ApplicationDefaultView defaultView;

	ApplicationMenuBar(ApplicationDefaultView defaultView) {
		super();
		this.defaultView = defaultView;
		JMenu[] menus = defaultView.getMenus();
		for (int i = 0; i < menus.length; i++) {
			if (menus[i] != null) {
				TopMenu m = new TopMenu(menus[i], true);
				menuVector.add(m);
			}
		}
		buildMenu();
	}

	void setMenusVisible(JMenu[] menus, boolean visible) {
		for (int i = 0; i < menus.length; i++) {
			Enumeration e = menuVector.elements();
			while (e.hasMoreElements()) {
				TopMenu topMenu = (TopMenu) e.nextElement();
				// Menus are matched by identity; ones not in the bar are ignored.
				if (topMenu.getMenu() == menus[i]) {
					topMenu.setVisible(visible);
					break;
				}
			}
		}
		buildMenu();
	}

	/** adds the top menus which are set to visible to the menu bar */
	private void buildMenu() {
		// The bar is rebuilt from scratch each time, so the order always follows menuVector.
		removeAll();
		Enumeration e = menuVector.elements();
		while (e.hasMoreElements()) {
			TopMenu topMenu = (TopMenu) e.nextElement();
			if (topMenu.isVisible()) {
				add(topMenu.getMenu());
			}
		}
	}

	/**
	 * @return the File menu in the default view
	 */
	JMenu getFileMenu() {
		return defaultView.getFileMenu();
	}

	/**
	 * @return the Edit menu in the default view
	 */
	JMenu getEditMenu() {
		return defaultView.getEditMenu();
	}

	/**
	 * @return the Tools menu in the default view
	 */
	JMenu getToolsMenu() {
		return defaultView.getToolsMenu();
	}

	/**
	 * @return the Window menu in the default view
	 */
	JMenu getWindowMenu() {
		return defaultView.getWindowMenu();
	}

	/**
	 * @return the Help menu in the default view
	 */
	JMenu getTheHelpMenu() {
		return defaultView.getHelpMenu();
	}

	/** This method makes sure that all menus under the menu are hidden */
	private void closeDisplayedMenu(JMenu menu) {
		JPopupMenu myPopupMenu = menu.getPopupMenu();
		if (myPopupMenu.isVisible()) {
			MenuElement[] myMenuElements = myPopupMenu.getSubElements();
			// Walks the children from last to first and closes nested submenus depth first before
			// hiding this popup.
			for (int i = myMenuElements.length; i > 0; i--) {
				if (myMenuElements[i - 1].getComponent() instanceof JMenu) {
					// Works only when the element itself is the JMenu, since the cast is on the
					// element, not its component.
					closeDisplayedMenu((JMenu) myMenuElements[i - 1]);
				}
				myMenuElements[i - 1].getComponent().setVisible(false);
			}
			menu.setPopupMenuVisible(false);
		}
	}

	/** This method release allocated resources for this object. */
	void dispose() {
		// Hide possible displayed menus and there sub menus.
		Enumeration e = menuVector.elements();
		while (e.hasMoreElements()) {
			TopMenu topMenu = (TopMenu) e.nextElement();
			JMenu myMenu = topMenu.getMenu();
			closeDisplayedMenu(myMenu);
		}
		menuVector.clear();
		defaultView = null;
	}

}
