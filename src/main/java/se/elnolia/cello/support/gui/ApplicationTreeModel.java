package se.elnolia.cello.support.gui;

import java.awt.event.ActionListener;
import java.util.Hashtable;

import se.elnolia.cello.support.gui.gengui.GenMenu;
import se.elnolia.cello.support.gui.gengui.GenMenuItem;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Builds nested menus by level: each level remembers the latest folder added at that level, and
 * later entries attach to that folder.
 */
class ApplicationTreeModel extends GenMenu{
  private static final int MAX_MENU_LEVELS = 10;
  /**
   * Maps a level (0 to MAX_MENU_LEVELS-1) to the last menu added at that level; level 0 is the
   * root.
   */
  private Hashtable nodeLevelRem = new Hashtable(MAX_MENU_LEVELS);
  private boolean[] levelUsed = new boolean[MAX_MENU_LEVELS];
    
  /** 
    * Create a tree with a root GenMenu set to this constructors argument.
    * rootNode : Root for the tree which is created
    */
  public ApplicationTreeModel (GenMenu rootNode) {
    Log.trace("ApplicationTreeModel("+rootNode+")");
    nodeLevelRem.put (new Integer(0), rootNode);
    levelUsed[0] = true;
  }
    
  /** 
    * Adds a branch node (folder) to the tree.
    *
    * @param label of folder (displayed text)
    * @param uid id-tag of folder
    * @param parentLevel level of parent in the tree (root is level 0)
    * @see #addLink(String,String,String,int,ActionListener)
    */
  public void addFolder (String label, String uid, int parentLevel) {
    Log.trace("addFolder( "+label+", "+ uid + ", " + parentLevel + " )");
    // A folder may hang under the root (level 0) but only under a level that already exists;
    // invalid entries are logged and dropped.
    if ((parentLevel <0) || (parentLevel >= MAX_MENU_LEVELS) || (! (levelUsed [parentLevel]))) {
      // Something's wrong. Just get out of here
      Log.trace ("Error in menu; ignore this entry");
      return;
    }
    GenMenu thisNode = new GenMenu (label,
                                    uid);
    GenMenu parentNode = (GenMenu)nodeLevelRem.get(new Integer(parentLevel));
    parentNode.add(thisNode);
    // Replaces any earlier folder at parentLevel+1, so later children go to the newest folder. A
    // parentLevel of 9 makes this index 10 and throws ArrayIndexOutOfBoundsException.
    nodeLevelRem.put (new Integer (parentLevel+1), thisNode);
    levelUsed [parentLevel+1] = true;
  }
    
  /** 
    * Adds a button (end node or leaf) to the tree.
    *
    * @param label of item (displayed text)
    * @param uid id-tag of item
    * @param cmd action command of item
    * @param parentLevel level of parent in the tree (root is level 0)
    * @param al listener for the item
    * @see #addFolder(String,String,int)
    */
  public void addLink (String label, String uid, String cmd, int parentLevel, ActionListener al) {
    Log.trace("addLink( "+label+", "+ uid + ", " + cmd + ", " + parentLevel + " )");
    // Links need parentLevel 1 or more, so they are never attached directly to the root.
    if ((parentLevel < 1) || (parentLevel >= MAX_MENU_LEVELS) || (! (levelUsed [parentLevel]))) {
      // Something's wrong. Just get out of here
      Log.trace ("Error in menu; ignore this entry");
      return;
    }
    
    GenMenuItem thisNode = new GenMenuItem (label,
	                                    uid,
					    al,
				    	    cmd);  
    GenMenu parentNode = (GenMenu)nodeLevelRem.get(new Integer(parentLevel));
    parentNode.add(thisNode);
  }
    
  /**
   * After this the map is null, so any further addFolder or addLink throws NullPointerException.
   */
  public void removeAllItems () {
    nodeLevelRem.clear();
    nodeLevelRem = null;
  }  
}
