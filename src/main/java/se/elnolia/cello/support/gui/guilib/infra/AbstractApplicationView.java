package se.elnolia.cello.support.gui.guilib.infra;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The abstract class extended by the application view in a MVP application. <br>
 *
 * @see View
 */
public abstract class AbstractApplicationView extends AbstractView
{

	/**
	 * Gets all menus to be used by this abstract view. The presenter is responsible for the exchange of the menu
	 * bars when changing the menu.
	 *
	 * @return		A list of menu items.
	 *
	 * @see ApplicationPresenter
	 */
	protected abstract JMenu[] getMenus();

	/**
	 * Sets visible all given menu items.
	 *
	 * @param		menus The menus to change visible state.
	 * @param		visible The state to use for the menus.
	 *
	 * @see AbstractApplicationView#getMenus()
	 */
	public void setMenusVisible(JMenu[] menus, boolean visible)
	{
		((ApplicationPresenter) getPresenter()).getMenuToolBarHandler().setMenusVisible(menus, visible);
	}


	/**
	 * Gets all menu items from the File menu.
	 *
	 * @return		A list of menu items.
	 *
	 * @see MenuToolBar
	 */
	protected JMenuItem[] getFileMenuItems()
	{
		// The default is an empty array rather than null, so callers can iterate without a check;
		// the other defaults below follow the same rule.
		return new JMenuItem[0];
	}

	/**
	 * Gets all menu items from the Edit menu.
	 *
	 * @return		A list of menu items.
	 *
	 * @see MenuToolBar
	 */
	protected JMenuItem[] getEditMenuItems()
	{
		return new JMenuItem[0];
	}

	/**
	 * Gets all menu items from the Tools menu.
	 *
	 * @return		A list of menu items.
	 *
	 * @see MenuToolBar
	 */
	protected JMenuItem[] getToolsMenuItems()
	{
		return new JMenuItem[0];
	}

	/**
	 * Gets all menu items from the Window menu.
	 *
	 * @return		A list of menu items.
	 *
	 * @see MenuToolBar
	 */
	protected JMenuItem[] getWindowMenuItems()
	{
		return new JMenuItem[0];
	}

	/**
	 * Gets all menu items from the Help menu.
	 *
	 * @return		A list of menu items.
	 */
	protected JMenuItem[] getHelpMenuItems()
	{
		return new JMenuItem[0];
	}


	/**
	 * Gets all tool bar components to be used by this abstract view. The presenter is responsible for
	 * the exchange of the tool bar and menu bar if necessary.
	 *
	 * @return		A list of tool bar components components.
	 *
	 * @see ApplicationPresenter
	 */
	protected abstract JComponent[] getToolBarComponents();

	/**
	 * Sets visible all given components.
	 * convenient method for setting the visibility of all the tool bar components with this query method.
	 *
	 * @param		components The components to change visible state.
	 * @param		visible The state to use for the components.
	 *
	 * @see ApplicationPresenter#changeToolBar()
	 */
	public void setToolBarCompsVisible(JComponent[] components, boolean visible)
	{
		((ApplicationPresenter) getPresenter()).getMenuToolBarHandler().setToolBarCompsVisible(
		 components, visible);
	}

	/**
	 * Gets all components from the editing tool bar. This method is overridden by a sub class that can
	 * manage changes in the editing tool bar.
	 *
	 * @return		A list of components components.
	 *
	 * @see InformationToolBar
	 */
	protected JComponent[] getEditToolBarComponents()
	{
		return new JComponent[0];
	}


	/**
	 * Changes the menu bar via the presenter.
	 */
	public void changeMenuBar()
	{
		((ApplicationPresenter) getPresenter()).changeMenuBar();
	}

	/**
	 * Changes the tool bar via the presenter.
	 *
	 * @see MenuToolBar
	 */
	public void changeToolBar()
	{
		((ApplicationPresenter) getPresenter()).changeToolBar();
	}


	/**
	 * Gets the file menu.
	 *
	 * @return		The menu.
	 */
	public JMenu getFileMenu()
	{
		// These accessors require a view whose presenter is an ApplicationPresenter; any other
		// presenter throws ClassCastException.
		return ((ApplicationPresenter) getPresenter()).getMenuToolBarHandler().getApplicationMenuBar().getFileMenu();
	}

	/**
	 * Gets the edit menu.
	 *
	 * @return		The menu.
	 */
	public JMenu getEditMenu()
	{
		return ((ApplicationPresenter) getPresenter()).getMenuToolBarHandler().getApplicationMenuBar().getEditMenu();
	}

	/**
	 * Gets the tools menu.
	 *
	 * @return		The menu.
	 */
	public JMenu getToolsMenu()
	{
		return ((ApplicationPresenter) getPresenter()).getMenuToolBarHandler().getApplicationMenuBar().getToolsMenu();
	}

	/**
	 * Gets the window menu.
	 *
	 * @return		The menu.
	 */
	public JMenu getWindowMenu()
	{
		return ((ApplicationPresenter) getPresenter()).getMenuToolBarHandler().getApplicationMenuBar().getWindowMenu();
	}

	/**
	 * Gets the  help menu.
	 *
	 * @return		The menu.
	 */
	public JMenu getHelpMenu()
	{
		// The help menu getter on the menu bar is named getTheHelpMenu, unlike the others.
		return ((ApplicationPresenter) getPresenter()).getMenuToolBarHandler()
		.getApplicationMenuBar().getTheHelpMenu();
	}

	/**
	 * Gets the cut button in the tool bar.
	 *
	 * @return		The button.
	 */
	public JComponent getCutButton()
	{
		return ((ApplicationPresenter) getPresenter()).getMenuToolBarHandler().getApplicationToolBar().getCutButton();
	}

	/**
	 * Gets the copy button in the tool bar.
	 *
	 * @return		The button.
	 */
	public JComponent getCopyButton()
	{
		return ((ApplicationPresenter) getPresenter()).getMenuToolBarHandler().getApplicationToolBar().getCopyButton();
	}

	/**
	 * Gets the paste button in the tool bar.
	 *
	 * @return		The button.
	 */
	public JComponent getPasteButton()
	{
		return ((ApplicationPresenter) getPresenter()).getMenuToolBarHandler().getApplicationToolBar().getPasteButton();
	}


}
