/*
 * Fills a menu from the TaskMenuEntry array in a MenuModel and rebuilds it each time the model
 * notifies its observers. Each build clears the menu, creates a new ApplicationTreeModel on it,
 * and adds each initially visible entry as a folder or a link at its indent level. Links share one
 * action listener. The static theMenu holds the most recently constructed instance, and building,
 * getMenu and destroy all act on it.
 */
package se.elnolia.cello.support.gui;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import se.elnolia.cello.support.gui.gengui.GenMenu;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * MenuTree.java
 *
 */
public class MenuTree extends GenMenu implements Observer {

    private static final String ERROR_NO_MENU = "ERROR_NO_MENU";
    private static final String INCORRECT_MENU_ENTRY = "INCORRECT_MENU_ENTRY";

    private MenuModel menuModel;

    private ApplicationTreeModel treeModel;

    private ActionListener myActionListener;

    /**
     * Static and shared, so each new MenuTree overwrites it, and an older instance's rebuilds then
     * act on the newer one.
     */
    private static GenMenu theMenu;

    public MenuTree(MenuModel model, ActionListener actionListener) {
        Log.trace("Constructor MenuTree");
        menuModel = model;
        myActionListener = actionListener;
        // Must be set before createMenuTree, which works only through theMenu.
        theMenu = this;
        menuModel.addObserver(this);
        createMenuTree();
    }

    private void createMenuTree() {
        // Clears earlier items so that each notification rebuilds the menu instead of appending to
        // it.
        theMenu.removeAll();
        treeModel = new ApplicationTreeModel(theMenu);
        TaskMenuEntry[] menu = menuModel.getMenu();
        // The model's array stays null until updateMenu is first called, and the menu stays
        // disabled until then.
        if (menu == null) {
            Log.trace("createMenuTree() no menu");
            theMenu.setEnabled(false);
        } /* if */
        else {
            theMenu.setEnabled(true);
            int nrEntries = menu.length;
            for (int idx = 0; idx < nrEntries; idx++) {
                String tag = menu[idx].tag;
                String translations = menu[idx].translations;
                short indentlevel = menu[idx].indentLevel;
                ElementType type = menu[idx].type;
                boolean initialVisible = menu[idx].initialVisible;
                String link = menu[idx].link;
                Log.trace("translate(): processing nr." + idx + ": " + "tag="
                        + menu[idx].tag + ", " + "translations="
                        + menu[idx].translations + ", " + "indentlevel="
                        + menu[idx].indentLevel + ", " + "type="
                        + menu[idx].type.toInteger() + ", "
                        + "initialVisible=" + menu[idx].initialVisible + ", "
                        + "link=" + menu[idx].link);
                // Entries with initialVisible false are skipped entirely, not added in a hidden
                // state.
                if (initialVisible) {
                    if (type.toInteger() == ElementType.FOLDER.toInteger()) {
                        // a folder
                        treeModel.addFolder(translations, tag, indentlevel);
                    } /* if */
                    else {
                        // a link
                        treeModel.addLink(translations, tag, link, indentlevel,
                                myActionListener);
                    } /* else */
                } /* if */
            } /* for */
        } /* else */
    } /* createMenuTree */

    /**
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     *
     * @param obs
     * @param arg
     */
    public void update(Observable obs, Object arg) {
        Log.trace("destroy()");
        createMenuTree();
    } /* update */

    /**
     * Retrieves the child menus of the current menu.
     * @return the child menus
     */
    public GenMenu[] getMenu() {
        Log.trace("getMenu()");
        GenMenu[] currentMenu = null;
        Component[] theMenuComponents = theMenu.getMenuComponents();
        currentMenu = new GenMenu[theMenuComponents.length];
        for (int counter = 0; counter < theMenuComponents.length; counter++) {
            // Assumes every child is a GenMenu; any other component raises ClassCastException.
            currentMenu[counter] = (GenMenu) theMenuComponents[counter];
        } /* for */
        return currentMenu;
    } /* getMenu */


    /**
     * The method destroy
     */
    void destroy() {
        Log.trace("destroy()");
        menuModel.deleteObserver(this);
        // The guard lets destroy run more than once without failing.
        if (treeModel != null) {
            treeModel.removeAllItems();
            treeModel = null;
        } /* if */
        myActionListener = null;
        // Clears the static reference shared by all instances.
        theMenu = null;
    } /* destroy */

} /* MenuTree */
