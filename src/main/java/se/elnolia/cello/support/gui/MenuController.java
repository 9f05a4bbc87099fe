package se.elnolia.cello.support.gui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;

/**
 * The mainwindow  menu controller class parses a file containg information about the main window  menus
 * These objects are the controller for the menu on the north of the main window The menu is
 * build as a menu tree. Every node of this tree is a complex object that contains information about
 * every main window menu entry
 * <br>
 * <nl>
 * <li><b>tag</b>: String that identifies every menu entry Every Tag should refer to a view component in
 * order to draw the selected object</li>
 * <li><b>translations</b>: String that is the name of the menu entry</li>
 * <li><b>indentLevel</b>>: Level of indentation on the next menu tree level </li>
 * <li><b>type</b>: Object type folder or link</li>
 * <li><b>initialVisible</b>: Flag for initial visibility </li>
 * <li><b>link</b>: URL if type is link </li>
 * </nl>
 *
 *  
 * @see TaskMenuEntry
 */
class MenuController {

  /**
   * MenuModel object that contains the Data for building the menu
   */
  public MenuModel model;

  /**
   * taskMenu is only cleared in destroy, never filled.
   */
  private TaskMenuEntry[] taskMenu = null;
  /**
   * Maps tag to entry. destroy leaves it as is, and a later start adds to it, so stale tags can
   * remain.
   */
  private HashMap taskMap = null;

  private static final char LINK = 'l';
  private static final char FOLDER = 'f';

  /**
   * Default file name, used when the property is not set
   */
  private static final String DEFAULT_TARGET_FILE_PATH_NAME =
      "/se/elnolia/cello/support/gui/resources/TaskConfigurationFile.txt";

  /**
   * Property name for target file path name
   */
  private static final String TARGET_FILE_PATH_NAME =
      "emas.mainwindow.mainmenu.filename";

  /**
   * MenuController Constructor
   * @param sharedModel the model of which information is used to communicate with other controller.
   */
  MenuController(MenuModel sharedModel) {
    Log.trace("MenuController()");
    model = sharedModel;
    taskMap = new HashMap();
  } /* MenuController */

  /**
   * The method destroy clears the data structure of this Model. The data is read from a file and is used to be displayed
   * in the Main Window Menu
   */
  void destroy() {
    Log.trace("destroy()");
    menuEntries = null;
    taskMenu = null;
  } /* destroy */

  /**
   * Reads the data from a file and saves the information in a vector of heterogeneous objects
   *For every Menu Entry this vector saves a list of parameters containing information about the menu
   * @see MenuModel
   */
  public void start() {
    Log.trace("start()");

    try {
      // A missing resource makes getResourceAsStream return null. The reader then throws
      // NullPointerException, which the IOException handler does not catch.
      BufferedReader dataInputStream =
          new BufferedReader(new InputStreamReader(MenuController.class.
          getResourceAsStream(EmasSystemProperties.
                              getProperty(TARGET_FILE_PATH_NAME,
                                          DEFAULT_TARGET_FILE_PATH_NAME))));
      String linewithMenuEntry = dataInputStream.readLine(); // read a line from the file and convert into an Object
      // The list is rebuilt on every start, but taskMap keeps entries from earlier runs.
      menuEntries = new Vector();
      while (linewithMenuEntry != null) {
        FillVector(linewithMenuEntry);
        linewithMenuEntry = dataInputStream.readLine(); // Jump to the next record
      } /* while */
      // The reader is not closed if readLine throws.
      dataInputStream.close();
      // Observers (MenuTree) rebuild from this array. Lines that fail to parse are already left
      // out.
      model.updateMenu(getMenu()); // This updated will be noticed by other Objects (Observer)
    } /* try: open stream and loop */
    catch (IOException ofe) {
      Log.logError("start()", ofe);
    } /* catch */
  } /* start */

  /**
   * Updates main window menu with information in TaskMenuEntry object vector
   * @param entries
   */
  public void updateMenu(TaskMenuEntry[] entries) {
    Log.trace("updateMenu(" + entries + " )");
    model.updateMenu(entries);
  } /* updateMenu */

  /**
   * Returns the parsed menu entries as an array, or null if copying fails.
   */
  public TaskMenuEntry[] getMenu() {
    // Throws NullPointerException if start has not run or destroy has cleared menuEntries.
    TaskMenuEntry[] taskMenuEntries = new TaskMenuEntry[menuEntries.size()];
    try {
      menuEntries.copyInto(taskMenuEntries);
      return taskMenuEntries;
    } /* try */
    catch (Exception e) {
      Log.logError("Exception getMenu", e);
    }
    return null;
  } /* getMenu */


  /**
   * Returns a task entry according to specified tag.
   */
  public TaskMenuEntry getTaskEntry(String tag) {
    return (TaskMenuEntry) taskMap.get(tag);
  } /* getTaskEntry */


  /**
   * Receives a String line with information about the task menu for parsing according with a predefined definition
   *
   * @param line String with refinement
   */
  private void FillVector(String line) {
    // Fields split on any run of spaces or semicolons, so "a;b c" gives three tokens and no field
    // can contain a space.
    StringTokenizer st = new StringTokenizer(line, " ;"); // The delimiters are blanks and semicolons
    boolean fillVector = true;
    TaskMenuEntry taskMenuEntry = new TaskMenuEntry();

    // Needs six fields: tag, translations, indentLevel, type (l or f), initialVisible, link. Up to
    // four more are optional: nonguilib, method_id, codebase_jarfile, parameterClass.
    if (st.countTokens() < 6) {
      fillVector = false;
    } /* if */
    else {

      taskMenuEntry.tag = st.nextToken();
      taskMenuEntry.translations = st.nextToken();

      try {
        // On a bad number parsing still goes on, so the later fields are consumed, but the entry
        // is dropped.
        taskMenuEntry.indentLevel = Short.parseShort(st.nextToken());
      } /* try */
      catch (NumberFormatException nfe) {
        fillVector = false;
      } /* catch */

      String type = st.nextToken();
      type = type.trim();

      // Only the first character counts, so "link" and "folder" are both accepted.
      switch (type.charAt(0)) {
      case LINK:
        taskMenuEntry.type = ElementType.LINK;
        break;
      case FOLDER:
        taskMenuEntry.type = ElementType.FOLDER;
        break;
      default:
        fillVector = false;
        break;
      } /* switch */

      // Boolean.valueOf never fails; any text other than "true" in any case gives false.
      taskMenuEntry.initialVisible = Boolean.valueOf(st.nextToken());
      taskMenuEntry.link = st.nextToken();
      if (st.hasMoreTokens()) {
        try {
          taskMenuEntry.nonguilib = Boolean.valueOf(st.nextToken());
        } /* try */
        catch (Exception x) {
          x.printStackTrace();
          fillVector = false;
        } /* catch */
      } /* if */
      else {
        taskMenuEntry.nonguilib = false;
      } /* else */
      if (st.hasMoreTokens()) {
        taskMenuEntry.method_id = st.nextToken();
      } /* if */
      else {
        taskMenuEntry.method_id = null;
      } /* else */
      if (st.hasMoreTokens()) {
        taskMenuEntry.codebase_jarfile = st.nextToken();
      } /* if */
      else {
        taskMenuEntry.codebase_jarfile = null;
      } /* else */
      if (st.hasMoreTokens()) {
        taskMenuEntry.parameterClass = st.nextToken();
      } /* if */
      else {
        taskMenuEntry.parameterClass = null;
      } /* else */
    } /* else */

    if (fillVector) {
      menuEntries.addElement(taskMenuEntry);

      // Duplicate tags keep every list entry, but the map holds only the last one.
      if (taskMenuEntry.tag != null) {
        taskMap.put(taskMenuEntry.tag, taskMenuEntry);
      }
    } /* if */
    else {
      taskMenuEntry = null;
      Log.trace("FillVector() -line cannot be parsed : "+line);
    } /* else */
  } /* FillVector */

  private Vector menuEntries = null; // It contains a list of different objects

} /* MenuController */
