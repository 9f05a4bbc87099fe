package se.elnolia.cello.support.gui.guilib.infra;

import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.guilib.comp.ComponentToolkit;

/**
 * A helper class for the ApplicationPresenter to handle menu and toolbar
 * visibility
 */
class MenuToolbarHandler {
	/**
	 * Null whenever the view reports no toolbar components; every user of this field checks for
	 * null first.
	 */
	private ApplicationToolBar applicationToolBar = null;
	private ApplicationMenuBar applicationMenuBar = null;
	private ApplicationDefaultView menuView = null;
	private ApplicationDefaultController menuController = null;
	private ApplicationPresenter presenter = null;

	/**
	 * Initializes the MenuToolbarHandler. Instantiates the menu and toolbar.
	 * And an default view for the menu choices, e.g. File menu Exit choice
	 */
	void init(ApplicationPresenter presenter) {
		this.presenter = presenter;
		// Create the menu's default view
		this.menuView = (ApplicationDefaultView) presenter.createView(ApplicationDefaultView.class);
		menuView.init();
		// The menu's view and controller must both exist before the bars are built, since both
		// bars are constructed from menuView.
		this.menuController = (ApplicationDefaultController) presenter
				.createController(ApplicationDefaultController.class);
		menuController.init();

		// Create the MenuBar
		createMenuBar();

		// Create the ToolBar
		createToolBar();
	}

	/**
	 * Disposes this MenuToolbarHandler
	 */
	void dispose() {
		if (applicationToolBar != null)
			applicationToolBar.dispose();
		applicationToolBar = null;
		if (applicationMenuBar != null)
			applicationMenuBar.dispose();
		applicationMenuBar = null;
		if (menuView != null)
			menuView.dispose();
		menuView = null;
		// The controller is stopped before it is disposed; keep this order.
		if (menuController != null)
			menuController.stop();
		if (menuController != null)
			menuController.dispose();
		menuController = null;
		presenter = null;
	}

	/**
	 * Changes the menu bar
	 */
	void changeMenuBar() {
		createMenuBar();

		// Sniffs the freshly built bar before the locale update, so the new menu items also
		// receive the current texts.
		presenter.getComponentSniffer().sniff(applicationMenuBar);

		// Reapplies the application's own locale so the rebuilt menu shows the same language as
		// the rest of the window.
		presenter.updateLocale(presenter.getApplication().getLocale());

		ComponentToolkit.updateLookAndFeel(applicationMenuBar);

	}

	/**
	 * Changes the tool bar
	 */
	void changeToolBar() {
		createToolBar();
		if (applicationToolBar != null)
			ComponentToolkit.updateLookAndFeel(applicationToolBar);
	}

	/**
	 * Create the menu bar
	 */
	private void createMenuBar() {
		// Cleared first so a view that drops its menus leaves no stale bar behind; a new bar is
		// built only when getMenus() is non-null.
		applicationMenuBar = null;
		if (((AbstractApplicationView) presenter.getView()).getMenus() != null)
			applicationMenuBar = new ApplicationMenuBar(menuView);
	}

	/**
	 * Create the tool bar
	 */
	private void createToolBar() {
		// Cleared first so a view that drops its toolbar leaves no stale one; a new bar is built
		// only when getToolBarComponents() is non-null.
		applicationToolBar = null;
		if (((AbstractApplicationView) presenter.getView()).getToolBarComponents() != null)
			applicationToolBar = new ApplicationToolBar(menuView);
	}

	/**
	 * Used to make menu &amp; submenus visible
	 */
	void setMenusVisible(JMenu[] menus, boolean visible) {
		// Without a menu bar there is nothing to show or hide, so the container is not revalidated
		// either.
		if (applicationMenuBar != null) {
			applicationMenuBar.setMenusVisible(menus, visible);
			presenter.getViewContainer().doValidate();
		}
	}

	/**
	 * Used to make toolbar components visible
	 */
	void setToolBarCompsVisible(JComponent[] comps, boolean visible) {
		if (applicationToolBar != null) {
			applicationToolBar.setComponentsVisible(comps, visible);
			presenter.getViewContainer().doValidate();
		}
	}

	/**
	 * Must be called after LnF changing to update all components UI.
	 */
	void updateLookAndFeel() {
		if (applicationMenuBar != null)
			ComponentToolkit.updateLookAndFeel(applicationMenuBar);

		if (applicationToolBar != null)
			ComponentToolkit.updateLookAndFeel(applicationToolBar);
	}

	/**
	 * @return the ApplicationMenuBar
	 */
	ApplicationMenuBar getApplicationMenuBar() {
		return applicationMenuBar;
	}

	/**
	 * @return the ApplicationToolBar
	 */
	ApplicationToolBar getApplicationToolBar() {
		return applicationToolBar;
	}

	/**
	 * @return the menuView
	 */
	ApplicationDefaultView getApplicationDefaultView() {
		return menuView;
	}
}
