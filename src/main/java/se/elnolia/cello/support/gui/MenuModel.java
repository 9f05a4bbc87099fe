package se.elnolia.cello.support.gui;

import java.util.Observable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * MenuModel, Main menu model component class
 * 
 */
class MenuModel extends Observable {

  /**
   * Variable for storing menu definitions parsed from configuration file
   */
  public TaskMenuEntry[] menu = null;

  /**
   * MenuModel Constructor
   */
  public MenuModel() {
    Log.trace("MenuModel()");
  } /* MenuModel */


  /**
   * The method destroy
   */
  public void destroy() {
    Log.trace("destroy()");
    menu = null;
  } /* destroy */

  /**
   * 
   * The method getMenu
   *
   * @return TaskMenuEntry[]
   */
  TaskMenuEntry[] getMenu() {
    Log.trace("getMenu()");
    return menu;
  } /* getMenu */
  
  /**
   * 
   * The method updateMenu
   *
   * @param entries
   */
  public void updateMenu(TaskMenuEntry[] entries) {
    Log.trace("updateMenu()");
    // Always notifies, even if the same array is passed again.
    menu = entries;
    setChanged();
    notifyObservers();
  } /* updateMenu */

} /* MenuModel */
