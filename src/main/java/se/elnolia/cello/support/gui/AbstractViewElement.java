package se.elnolia.cello.support.gui;

import java.awt.Dimension;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.ErrorReporter;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

/**
 * Abstract viewelement. Node in the model tree.
 */
abstract public class AbstractViewElement implements Comparable {

    private String name;

    protected boolean isFolder = false;

    /**
     * Have all children been loaded. Related to the existence of children
     * creator.
     */
    private Boolean childrenLoaded;

    /**
     * Can children be added. Determines if subordinates list is used
     */
    private boolean childrenAllowed = true;

    /**
     * Element's children creator. Creates children and lists of expectations
     * about children.
     */
    private ViewElementCreator childrencreator;

    /**
     * List of viewelement listeners.
     */
    private Vector myListeners = new Vector();

    /**
     * The parent element.
     */
    private AbstractViewElement parent;

    /**
     * All direct children loaded. Use only when getChildren() has been called.
     */
    private AbstractViewElement[] myChildren;

    /**
     * Subordinates (MOs). Always sorted.
     */
    private SortedList subordinates = SortedArrayList
            .synchronizedSortedArrayList(new SortedArrayList());

    /**
     * Local attributes. Always sorted.
     */
    private SortedList propertyElements = SortedArrayList
            .synchronizedSortedArrayList(new SortedArrayList());

    /**
     * Topology view model that this element is part of.
     */
    private TopologyModel myModel;

    /**
     * Lookup keys for the index view, i.e. information about what columns in
     * the topology view this element's column should correspond to.
     */
    private String[] indexKeys;

    /**
     * How to compare children.
     */
    private Comparator childrenComparator;

    /**
     * What attributes to show for this MO in the table.
     */
    private String[] childrenAttributes;

    private Runnable runFireChildrenLoaded = new Runnable() {
        public void run() {
            fireChildrenLoaded();
        }
    };
    private Runnable runFireChildrenChanged = new Runnable() {
        public void run() {
            fireChildrenChanged();
        }
    };
    private Runnable runFireElementChanged = new Runnable() {
        public void run() {
            fireElementChanged();
        }
    };
    private Runnable runFireViewElementUpdated = new Runnable() {
        public void run() {
            fireViewElementUpdated();
        }
    };

    /**
     * Creates element having no subordinates.
     */
    public AbstractViewElement(String aName) {
        indexKeys = new String[0];
        name = aName;
        childrenLoaded = Boolean.TRUE;
    }

    /**
     * Creates element with subordinates. Subordinates will be attained by the
     * creator when they are needed.
     */
    public AbstractViewElement(String aName, ViewElementCreator creator) {
        indexKeys = new String[0];
        name = aName;
        if (creator == null)
            throw new IllegalArgumentException();
        childrencreator = creator;
        childrenLoaded = Boolean.FALSE;
    }

    /**
     * Special constructor that can be used when children are known to be allowed
     * but not needed. I.e. element without creator that should have the ability
     * to receive subordinates.
     */
    public AbstractViewElement(String aName, boolean allowsChildren) {
        indexKeys = new String[0];
        name = aName;
        childrenAllowed = allowsChildren;
        childrenLoaded = Boolean.TRUE;
    }

    /**
     * Returns view element's name used for displaying etc - this is what the
     * toString() method returns. Overriding the toString-method should therefor
     * not be done.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the Relative Distinguished Name for this managed object Relative
     * Distinguished Name is defined in the ISO/IEC Directory Specifications;
     */
    public String getRDN() {
        return "";
    }

    /**
     * Returns a Distinguished Name (DN).
     */
    public String getDN() {
        return "";
    }

    /**
     * Sets if this is a "folder" of more AbstractViewElements
     */
    public void setIsFolder(boolean value) {
        isFolder = value;
    }

    /**
     * Get the value of attribute isFolder
     */
    public boolean getIsFolder() {
        return isFolder;
    }

    /**
     * Shows if reservedByOf should be shown
     */
    public boolean showReservedBy() {
        return false;
    }

    public String getReservedByTypes() {
        return "";
    }

    public Object[] getAllRelevantMOs() {
        return null;
    }

    /**
     * Sets view element's name used for displaying etc.
     */
    public void setName(String newName) {
        name = newName;
        fireElementChanged();
    }

    /**
     * Returns same as getName().
     */
    public String toString() {
        return getName();
    }

    /**
     * Updates this element, and elements below this one in the element tree, to
     * present texts according to the specified locale. localeHasChanged() methods
     * on respective element in the element tree will be called to allow the
     * elements to react on the update.
     *
     * @param aLocale --- locale specifying what language to use for the texts.
     */
    public void updateLocale(Locale aLocale) {
        localeHasChanged();
        // Only loaded children are visited, so a locale change never triggers loading children;
        // unloaded subtrees pick up the locale when they are created.
        if (childrenLoaded.equals(Boolean.TRUE)) {
            AbstractViewElement[] childList = getChildrenUnsorted();
            for (int i = 0; i < childList.length; i++)
                childList[i].updateLocale(aLocale);
        }
    }

    /**
     * Returns whether or not the refresh button should be disabled or enabled by
     * default in the MainWindowHandler
     */
    public boolean refreshButtonNeeded() {
        return true;
    }

    /**
     * Gets the locale to be used for data texts in this element. If this element
     * and its children use routines relying on localized object names etc in the
     * SDH model the locale to use should be extracted through a call to this
     * method.
     */
    protected Locale getLocale() {
        if (getModel() != null)
            return getModel().getLocale();
        else
            return Locale.getDefault();
    }

    /**
     * A callback routine called when for some reason the locale defining what
     * language to use for data texts in this element and its children has been
     * changed. Texts are not immediately changed but should change next time some
     * text is needed. Override this method if your implementation of this class
     * needs to do something on locale change.
     */
    protected void localeHasChanged() {
    }

    /**
     * Gets the basename of resource bundle used to translate texts like those used
     * in the names of actions. Defaults to the model's basename, or an empty
     * string when there is no model.
     */
    protected String getResourceBundleBasename() {
        if (getModel() != null)
            return getModel().getResourceBundleBasename();
        else
            return "";
    }

    /**
     * Gets a text from the resource bundle used by your implementation of this
     * AbstractViewElement. If the key is not defined in the bundle just the key
     * will be returned.
     *
     * @param aKey --- key for the text in the bundle.
     */
    public String translateKey(String aKey) {
        return translate(aKey);
    }

    /**
     * Translates a key. If no translation exists the key is returned.
     */
    public String translate(String aKey) {
        String basename = getResourceBundleBasename();
        try {
            // The bundle is resolved through this subclass's class loader, so bundles packaged
            // alongside the subclass are found. Any missing bundle or key results in the key
            // itself being returned.
            ResourceBundle myBundle = GuilibResourceBundle.getBundle(basename,
                    getLocale(), getClass().getClassLoader());
            return myBundle.getString(aKey);
        } catch (MissingResourceException e) {
        }
        return aKey;
    }

    /**
     * Returns this elements parent.
     */
    final public AbstractViewElement getParent() {
        return parent;
    }

    /**
     * Sets parent for this element. Don't use if you don't know what it does;
     * changing the parent of an element might result in unpredictable behavior.
     */
    final public void setParent(AbstractViewElement newParent) {
        parent = newParent;
    }

    /**
     * Returns true if and only if children for this view element have been
     * completely loaded.
     */
    public boolean childrenAreLoaded() {
        if (childrenLoaded.equals(Boolean.TRUE))
            return true;
        else
            return false;
    }

    /**
     * Can this element have subordinates.
     */
    public boolean childrenAreAllowed() {
        return childrenAllowed;
    }

    /**
     * Adds a child to this elements list of subordinates. Children will be
     * displayed in order added when having the same level of sorting precedence.
     * [Note: Override if you need it, care must be taken if you do so.]
     */
    public void addChild(final AbstractViewElement child) {
        if (child == null)
            throw new IllegalArgumentException();
        if (!childrenAreAllowed())
            throw new IllegalStateException();
        // All list changes and event firing happen on the Swing event thread. Calls from other
        // threads are re-posted with invokeLater and return at once, so the child is not yet
        // present when this method returns.
        if (SwingUtilities.isEventDispatchThread()) {
            child.setParent(this);
            // Called before the child is inserted, so any cached values it fills are in place when
            // the sorted list places it and when listeners receive the insert event.
            speedupAtmManagerByFillingCacheTemporaryMethod(child);
            // Whether a child goes to subordinates or to propertyElements depends only on its
            // childrenAreAllowed flag. removeChild and replaceChild use the same test, so changing
            // a child's flag after it is added puts it in the wrong list at removal.
            if (child.childrenAreAllowed()) {
                synchronized (subordinates) {
                    subordinates.add(child);
                    // The index is looked up after insertion because the sorted list decides the
                    // position. It is the index within subordinates alone, not within the combined
                    // child list.
                    fireChildAdded(child, subordinates.indexOf(child));
                }
            } else {
                synchronized (propertyElements) {
                    propertyElements.add(child);
                    fireChildAdded(child, propertyElements.indexOf(child));
                }
            }
        } else {
            Runnable runAddChild = new Runnable() {
                public void run() {
                    addChild(child);
                }
            };

            SwingUtilities.invokeLater(runAddChild);
        }
    }

    /**
     * Removes a child from this elements list of subordinates. [Note: Override if
     * you need it, care must be taken if you do so.]
     */
    public void removeChild(final AbstractViewElement child) {
        if (child == null)
            throw new IllegalArgumentException();
        if (SwingUtilities.isEventDispatchThread()) {
            Log.trace("removeChild thread: " + Thread.currentThread());
            int index = -1;
            if (child.childrenAreAllowed()) {
                synchronized (subordinates) {
                    // The index is taken before removal so that listeners learn where the child
                    // was. If the child is not present the index is -1, and the remove events
                    // still fire.
                    index = subordinates.indexOf(child);
                    subordinates.remove(child);
                }
            } else {
                synchronized (propertyElements) {
                    index = propertyElements.indexOf(child);
                    propertyElements.remove(child);
                }
            }
            Log.trace("removeChild setParent(null): ");
            // The parent is cleared before fireRemoveNotify, because removeNotify calls setModel,
            // which throws IllegalStateException when a parent is still set.
            child.setParent(null);
            Log.trace("removeChild fireRemoveNotify(): ");
            child.fireRemoveNotify();
            Log.trace("removeChild fireChildRemoved(child, index): ");
            fireChildRemoved(child, index);
            Log.trace("removeChild AFTER fireChildRemoved(child, index)");
        } else {
            Runnable runRemoveChild = new Runnable() {
                public void run() {
                    removeChild(child);
                }
            };

            SwingUtilities.invokeLater(runRemoveChild);
        }
    }

    /**
     * Adds a child to this elements list of subordinates. Children will be
     * displayed in order added when having the same level of sorting precedence.
     * [Note: Override if you need it, care must be taken if you do so.]
     */
    public void addChildAndWaitForGUIToBeUpdated(final AbstractViewElement child) {
        if (child == null)
            throw new IllegalArgumentException();
        if (!childrenAreAllowed())
            throw new IllegalStateException();
        // On the event thread invokeAndWait would throw, so this branch only logs and does
        // nothing; the child is not added.
        if (SwingUtilities.isEventDispatchThread()) {

            System.out
                    .println("!!!!!!!!++++  ERROR method addChildAndWaitForGUIToBeUpdated in class AbstractViewElement.java; This method is not supposed to be called this way.");
            Thread.dumpStack();

        } else {

            Runnable runAddChild = new Runnable() {
                public void run() {
                    addChild(child);
                }
            };

            try {
                // Blocks the calling thread until the event thread has run addChild; because this
                // path is always on the event thread, addChild runs its direct path.
                SwingUtilities.invokeAndWait(runAddChild);
            } catch (Exception e) {
                System.out
                        .println("!!!!!!!!  ERROR method addChildAndWaitForGUIToBeUpdated in class AbstractViewElement.java");
                Thread.dumpStack();
            }
        }
    }

    /**
     * Removes a child from this elements list of subordinates. [Note: Override if
     * you need it, care must be taken if you do so.]
     */
    public void removeChildAndWaitForGUIToBeUpdated(final AbstractViewElement child) {
        if (child == null)
            throw new IllegalArgumentException();
        if (!childrenAreAllowed())
            throw new IllegalStateException();
        // Same event-thread restriction as in addChildAndWaitForGUIToBeUpdated; the child is not
        // removed here.
        if (SwingUtilities.isEventDispatchThread()) {
            System.out
                    .println("!!!!!!!!----  ERROR method removeChildAndWaitForGUIToBeUpdated in class AbstractViewElement.java; This method is not supposed to be called this way.");
            Thread.dumpStack();
        } else {
            Runnable runRemoveChild = new Runnable() {
                public void run() {
                    removeChild(child);
                }
            };
            try {
                SwingUtilities.invokeAndWait(runRemoveChild);
            } catch (Exception e) {
                System.out
                        .println("!!!!!!!!  ERROR method removeChildAndWaitForGUIToBeUpdated in class AbstractViewElement.java");
                Thread.dumpStack();
            }
        }
    }

    /**
     * Replaces a child in the list of subordinates. The new subordinate must
     * replace the old one at the same position in the list to avoid breaking the
     * sorting order of subordinates. Hint: use old one as input for new in the
     * constructor in order to ensure fulfilled order.
     */
    public void replaceChild(final AbstractViewElement oldChild,
            final AbstractViewElement newChild) {
        if (oldChild == null || newChild == null)
            throw new IllegalArgumentException("Arguments may not be null.");
        if (oldChild.childrenAreAllowed() != newChild.childrenAreAllowed())
            throw new IllegalArgumentException(
                    "Subordinates cannot replace by properties or vice versa.");
        if (!childrenAreAllowed())
            throw new IllegalStateException(
                    "Attempt to replace children at view element that may not have children.");
        // The replacement keeps oldChild's index instead of re-sorting, so newChild must sort to
        // the same position. If oldChild is not found the index is -1, and set(-1, ...) fails
        // after both events have already fired.
        if (SwingUtilities.isEventDispatchThread()) {
            int index = -1;
            if (newChild.childrenAreAllowed()) {
                synchronized (subordinates) {
                    index = subordinates.indexOf(oldChild);
                }
            } else {
                synchronized (propertyElements) {
                    index = propertyElements.indexOf(oldChild);
                }
            }
            oldChild.setParent(null);
            oldChild.fireRemoveNotify();
            fireChildRemoved(oldChild, index);
            newChild.setParent(this);
            speedupAtmManagerByFillingCacheTemporaryMethod(newChild);
            // Listeners receive the add event before the list actually holds newChild at that
            // index, so a listener that reads the list synchronously still sees oldChild there.
            fireChildAdded(newChild, index);
            if (newChild.childrenAreAllowed()) {
                synchronized (subordinates) {
                    subordinates.set(index, newChild);
                }
            } else {
                synchronized (propertyElements) {
                    propertyElements.set(index, newChild);
                }
            }
            // This triggers a re-sort of the parent's list and a structure-changed event, which
            // corrects the order if newChild does not sort the same as oldChild.
            newChild.fireElementChanged();
        } else {
            Runnable runReplaceChild = new Runnable() {
                public void run() {
                    replaceChild(oldChild, newChild);
                }
            };

            SwingUtilities.invokeLater(runReplaceChild);
        }
    }

    /**
     * Detaches this element completely: parent, model, creator, children and listeners.
     * childrenLoaded becomes FALSE while the creator is null, so later loads do nothing and the
     * element stays empty.
     */
    protected void removeNotify() {
        Log.trace("removeNotify");
        setParent(null);
        // Requires the parent to be cleared first, otherwise setModel throws.
        setModel(null);
        childrencreator = null;
        childrenLoaded = Boolean.FALSE;
        synchronized (subordinates) {
            subordinates.clear();
        }
        synchronized (propertyElements) {
            propertyElements.clear();
        }
        synchronized (myListeners) {
            myListeners.clear();
        }
    }

    /**
     * Depth first: every descendant is notified before this element clears its own lists, so the
     * children are still reachable while they are visited.
     */
    protected void fireRemoveNotify() {
        if (SwingUtilities.isEventDispatchThread()) {
            synchronized (subordinates) {
                for (int i = 0; i < subordinates.size(); i++)
                    ((AbstractViewElement) subordinates.get(i)).fireRemoveNotify();
            }
            synchronized (propertyElements) {
                for (int i = 0; i < propertyElements.size(); i++)
                    ((AbstractViewElement) propertyElements.get(i))
                            .fireRemoveNotify();
            }
            removeNotify();
        } else {
            Runnable runnable = new Runnable() {
                public void run() {
                    fireRemoveNotify();
                }
            };
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * Returns the number of children for this view element. Note that calling
     * this method may result in calculation of the children's values if they are
     * not already loaded.
     */
    public int getChildCount() {
        loadChildrenWhenNeeded();
        return subordinates.size() + propertyElements.size();
    }

    /**
     * Returns index of specified element in the complete childlist.
     */
    public int getChildIndex(AbstractViewElement ave) {
        // Index in the combined list, where property elements come first. For example, with 3
        // property elements, the subordinate at subordinate index 1 gets index 4. A child that is
        // not found returns -1 and is not offset.
        int index = -1;
        if (ave.childrenAreAllowed()) {
            synchronized (subordinates) {
                index = subordinates.indexOf(ave);
            }
            if (index != -1)
                index += propertyElements.size();
        } else {
            synchronized (propertyElements) {
                index = propertyElements.indexOf(ave);
            }
        }
        return index;
    }

    /**
     * Returns the view element's children as a set ready for use. Will return
     * null if children are not loaded. Use this method if you know that children
     * are loaded for some reason but want greater performance than calling
     * getChildren() gives. The size of the list returned when the children are
     * loaded is determined by the creator defining them.
     */
    public AbstractViewElement[] getLoadedChildren() {
        if (childrenLoaded.equals(Boolean.TRUE)) {
            return myChildren;
        } else {
            return null;
        }
    }

    /**
     * Returns the view element's children as a set ready for use, property
     * elements first and subordinates after them.
     */
    public AbstractViewElement[] getChildren() {
        AbstractViewElement[] childList;
        loadChildrenWhenNeeded();
        // Both locks are held so the two sizes and the copies all come from one consistent state.
        // The order is subordinates first, matching loadChildrenWhenNeeded.
        synchronized (subordinates) {
            synchronized (propertyElements) {
                int totalCount = propertyElements.size() + subordinates.size();
                int propertyCount = propertyElements.size();
                childList = new AbstractViewElement[totalCount];
                for (int i = 0; i < propertyCount; i++)
                    childList[i] = (AbstractViewElement) propertyElements.get(i);
                for (int i = propertyCount; i < totalCount; i++)
                    childList[i] = (AbstractViewElement) subordinates
                            .get(i - propertyCount);
            }
        }
        return childList;
    }

    /**
     * Returns the view element's children as a set ready for use. Fast
     * implementation in that it retrieves the set unsorted and will presumably be
     * slightly faster to load than the field elements in a sorted loading
     * operation. The size of the list returned is determined by the creator
     * defining them.
     */
    public AbstractViewElement[] getChildrenUnsorted() {
        loadChildrenWhenNeeded();
        // Sizes are read without locks; if a list grows in between, toArrayUnsorted may not fit
        // the array allocated here.
        int totalCount = propertyElements.size() + subordinates.size();
        int propertyCount = propertyElements.size();
        AbstractViewElement[] childList = new AbstractViewElement[totalCount];
        propertyElements.toArrayUnsorted(childList);
        AbstractViewElement[] subs = (AbstractViewElement[]) subordinates
                .toArrayUnsorted(new AbstractViewElement[subordinates.size()]);
        System.arraycopy(subs, 0, childList, propertyCount, subs.length);
        return childList;
    }

    /**
     * Return the view element's child number index.
     */
    public AbstractViewElement getChildAt(int index) {
        // Out-of-range indexes, including negative ones, return null instead of throwing. The two
        // counts are taken separately, so a change between them can shift the boundary.
        AbstractViewElement foundElt = null;
        int propertyCount = getPropertyElementCount();
        int totalCount = propertyCount + getSubordinateCount();
        if (index >= 0 && index < propertyCount) {
            synchronized (propertyElements) {
                foundElt = (AbstractViewElement) propertyElements.get(index);
            }
        } else if (index >= propertyCount && index < totalCount) {
            synchronized (subordinates) {
                foundElt = (AbstractViewElement) subordinates
                        .get(index - propertyCount);
            }
        } else {
            foundElt = null;
        }
        return foundElt;
    }

    /**
     * Returns this elements subordinates as a set ready for use. The size of the
     * list returned is determined by the creator defining them.
     */
    public AbstractViewElement[] getSubordinates() {
        loadChildrenWhenNeeded();
        return (AbstractViewElement[]) subordinates
                .toArray(new AbstractViewElement[subordinates.size()]);
    }

    /**
     * Return the view element's subordinate number index.
     */
    public AbstractViewElement getSubordinateAt(int index) {
        loadChildrenWhenNeeded();
        synchronized (subordinates) {
            return (AbstractViewElement) subordinates.get(index);
        }
    }

    /**
     * Return the number of view element subordinate:s.
     */
    public int getSubordinateCount() {
        loadChildrenWhenNeeded();
        return subordinates.size();
    }

    /**
     * Return the specified view element's subordinate number index.
     */
    public int getIndexOfSubordinate(AbstractViewElement subordinate) {
        loadChildrenWhenNeeded();
        synchronized (subordinates) {
            return subordinates.indexOf(subordinate);
        }
    }

    /**
     * Returns if subordinates are loaded for this AbstractViewElement.
     */
    public boolean hasSubordinates() {
        loadChildrenWhenNeeded();
        return !subordinates.isEmpty();
    }

    /**
     * Returns this elements property elements as a set ready for use. The size of
     * the returned list is determined by the creator defining them.
     */
    public AbstractViewElement[] getPropertyElements() {
        loadChildrenWhenNeeded();
        return (AbstractViewElement[]) propertyElements
                .toArray(new AbstractViewElement[propertyElements.size()]);
    }

    /**
     * Return the view element's property number index.
     */
    public AbstractViewElement getPropertyElementAt(int index) {
        loadChildrenWhenNeeded();
        synchronized (propertyElements) {
            return (AbstractViewElement) propertyElements.get(index);
        }
    }

    /**
     * Return the number of view element property element:s.
     */
    public int getPropertyElementCount() {
        loadChildrenWhenNeeded();
        return propertyElements.size();
    }

    /**
     * Returns if propertyElements are loaded for this AbstractViewElement.
     */
    public boolean hasPropertyElements() {
        loadChildrenWhenNeeded();
        return !propertyElements.isEmpty();
    }

    /**
     * Return the specified view element's property number index.
     */
    public int getIndexOfPropertyElement(AbstractViewElement propertyElt) {
        loadChildrenWhenNeeded();
        synchronized (propertyElements) {
            return propertyElements.indexOf(propertyElt);
        }
    }

    /**
     * Return the attribute value for locatedAttributeName (that defines an
     * attribute name and which container to look for it in).
     */
    abstract public Object getAttributeValue(String locatedAttributeName);

    /**
     * Returns actions available on the view element's approved for use in a right
     * mouse popup. The returned actions may suit the view element's current
     * context. May not return null. All available actions are returned
     * independent of how the element's children are displayed.
     */
    abstract public Action[] getActions();

    /**
     * Returns the specified action available on the view element. Returns null
     * when no such action exist. The returned action may suit the view element's
     * current context.
     */
    abstract public Action getAction(String actionKey);

    /**
     * Returns the default action for this view element. Defaults to returning
     * null. May return null to indicate that there is no default action.
     * Typically, this is the action that is executed with a double click of the
     * primary mouse button when applied to this view element.
     */
    public Action getDefaultAction() {
        return null;
    }

    /**
     * Returns the icon for this element or null if no information is available.
     * getOpenedIcon() and getClosedIcon() default to this icon.
     */
    abstract public ImageIcon getIcon();

    /**
     * Get the icon to be shown if the element is open.
     */
    public Icon getOpenedIcon() {
        return getIcon();
    }

    /**
     * Get the icon to be shown if the element is closed.
     */
    public Icon getClosedIcon() {
        return getIcon();
    }

    /**
     * Returns the icon to use in a JTree. Normally you can leave this method
     * unchanged. If you do not have any open or close icons then use the
     * getIcon() to make a ImageIcon.
     */
    public Icon getIconForTree() {
        return getIcon();
    }

    /**
     * Returns the icon to use in a table. Normally you can leave this method
     * unchanged. Returns the same icon as for a closed element in the tree.
     */
    public Icon getIconForTable() {
        return getClosedIcon();
    }

    /**
     * Return a string containing the detailed information of this element or null
     * if no information is available.
     */
    abstract public String getDetailText();

    /**
     * Add a ViewElementListener to this AbstractViewElement's list of listeners.
     * Events fired by this element will then be tracked by the listener.
     */
    public void addViewElementListener(ViewElementListener listener) {
        synchronized (myListeners) {
            if (!myListeners.contains(listener))
                myListeners.add(listener);
        }
    }

    /**
     * Removes a ViewElementListener from this elements list of listeners. Note
     * that this method identifies listeners using equals() method on the list.
     */
    public void removeViewElementListener(ViewElementListener listener) {
        synchronized (myListeners) {
            myListeners.remove(listener);
        }
    }

    /**
     * Adds the listener to each property element of this element.
     */
    public void addListenerToPropertyElements(ViewElementListener listener) {
        loadChildrenWhenNeeded();
        synchronized (propertyElements) {
            Iterator i = propertyElements.iterator();
            while (i.hasNext())
                ((AbstractViewElement) i.next()).addViewElementListener(listener);
        }
    }

    /**
     * Adds the listener to each subordinate of this element.
     */
    public void addListenerToSubordinates(ViewElementListener listener) {
        loadChildrenWhenNeeded();
        synchronized (subordinates) {
            Iterator i = subordinates.iterator();
            while (i.hasNext())
                ((AbstractViewElement) i.next()).addViewElementListener(listener);
        }
    }

    /**
     * Returns a TreePath containing all the elements in the path from the root of
     * the tree to the current element.
     */
    public TreePath getPathToRoot() {
        if (getParent() == null) {
            return new TreePath(this);
        } else {
            TreePath path = getParent().getPathToRoot();
            return path.pathByAddingChild(this);
        }
    }

    /**
     * Performs a refresh on this view element. This should be overridden to
     * contain as little functionality as possible, and as often as possible be
     * dependent on the contents of the method {@link #fireElementChanged()}.
     */
    public void refresh() {
        fireElementChanged();
    }

    /**
     * Performs a refresh on all children of this view element. This should be
     * overridden to contain as little functionality as possible, and as often as
     * possible be dependent on the contents of the method refresh().
     */
    public void refreshChildren() {
        synchronized (propertyElements) {
            for (int i = 0; i < propertyElements.size(); i++)
                ((AbstractViewElement) propertyElements.get(i)).refresh();
        }
        synchronized (subordinates) {
            for (int i = 0; i < subordinates.size(); i++)
                ((AbstractViewElement) subordinates.get(i)).refresh();
        }
    }

    /**
     * Performs a refresh on this view element and all elements listed in its
     * subtree. This should be overridden to contain as little functionality as
     * possible, and as often as possible be dependent on the contents of the
     * method {@link #refresh()}.
     */
    public void refreshSubtree() {
        refresh();
        synchronized (propertyElements) {
            for (int i = 0; i < propertyElements.size(); i++)
                ((AbstractViewElement) propertyElements.get(i)).refreshSubtree();
        }
        synchronized (subordinates) {
            for (int i = 0; i < subordinates.size(); i++)
                ((AbstractViewElement) subordinates.get(i)).refreshSubtree();
        }
    }

    /**
     * Returns the topology view model that this element is part of. The model is
     * normally used when internal updating needs to be accessed from elsewhere in
     * the model. [Note: Override if you need something more customized]
     */
    public TopologyModel getModel() {
        // Only the root stores a model; every other element resolves it through its parents, so a
        // detached subtree has no model until its root has one set.
        if (getParent() == null)
            return myModel;
        else
            return getParent().getModel();
    }

    protected void setModel(TopologyModel aModel) {
        if (getParent() != null) {
            throw new IllegalStateException("setModel called on non-root element");
        }

        myModel = aModel;
    }

    /**
     * Notifies all listeners that the children of this element have been loaded.
     */
    protected void fireChildrenLoaded() {
        Log.trace("fireChildrenLoaded() in thread " + Thread.currentThread().getName());

        if (SwingUtilities.isEventDispatchThread()) {
            ViewElementEvent evt = new ViewElementEvent(this, getPathToRoot()
                    .getPath());
            synchronized (myListeners) {
                // Listeners are iterated over a clone, so a listener that adds or removes
                // listeners during the callback does not disturb the iteration.
                Iterator i = ((Vector) myListeners.clone()).iterator();
                while (i.hasNext())
                    ((ViewElementListener) i.next()).viewElementChildrenLoaded(evt);

            }
        } else {
            SwingUtilities.invokeLater(runFireChildrenLoaded);
        }
    }

    public int getIndex() {
        int index = 0;
        if (parent != null) {
            if (childrenAreAllowed()) {
                // This uses the parent's property count, matching getChildIndex.
                index = parent.getIndexOfSubordinate(this) + parent.getPropertyElementCount();
            } else {
                index = parent.getIndexOfPropertyElement(this);
            }
        }
        return index;
    }

    /**
     * Notifies all listeners that the structure below this element has changed.
     */
    protected void fireChildrenChanged() {
        Log.trace("fireChildrenChanged() in thread " + Thread.currentThread().getName());
        if (SwingUtilities.isEventDispatchThread()) {
            // along hierarchy structure of treeNode may have just changed.
            ViewElementEvent evt = new ViewElementEvent(this, getPathToRoot()
                    .getPath());
            synchronized (myListeners) {
                Iterator i = ((Vector) myListeners.clone()).iterator();
                while (i.hasNext())
                    ((ViewElementListener) i.next()).viewElementStructureChanged(evt);
            }
        } else {
            SwingUtilities.invokeLater(runFireChildrenChanged);
        }
    }

    /**
     * Fired when this element is changed only. This can mean that it's label is
     * changed or it's status.
     */
    protected void fireElementChanged() {
        Log.trace("fireElementChanged() in thread " + Thread.currentThread().getName());
        if (SwingUtilities.isEventDispatchThread()) {
            boolean isSubordinate = childrenAreAllowed();

            // A local variable that hides the parent field; it holds the same value, read once
            // through getParent.
            AbstractViewElement parent = getParent();
            if (parent != null) {
                if (isSubordinate) {
                    // A changed label or status can move this element within the parent's sorted
                    // list, so the parent re-sorts before announcing a structure change.
                    parent.sortSubordinates();
                } else {
                    parent.sortPropertyElements();
                }
                parent.fireChildrenChanged();
            } else {
                // Update the main window's element label, which is a free
                // text field.
                MainWindowController refMainWindowController = EmasGuilibMediator
                        .getReference().getMainWindowReference();
                if (refMainWindowController != null) {
                    MainWindowView view = (MainWindowView) refMainWindowController.getView();
                    AbstractViewElement selectedElement = refMainWindowController
                            .getSelectedElement();

                    if (selectedElement == this) {
                        String detailText = getDetailText();
                        if (detailText == null)
                            view.currentElementLabel.setText(" No information available");
                        else
                            view.currentElementLabel.setText(detailText);
                    }
                }
                fireViewElementUpdated();
            }
        } else {
            SwingUtilities.invokeLater(runFireElementChanged);
        }
    }

    /**
     * Fired when this element is changed only. This can mean that it's label is
     * changed or it's status.
     */
    protected void fireViewElementUpdated() {
        Log.trace("fireViewElementUpdated() in thread "
                + Thread.currentThread().getName());
        if (SwingUtilities.isEventDispatchThread()) {
            boolean isSubordinate = childrenAreAllowed();
            int index = 0;
            Object[] parentPath = null;
            AbstractViewElement parent = getParent();

            if (parent != null) {
                parentPath = parent.getPathToRoot().getPath();
                // The index is within the parent's own list, subordinates or property elements,
                // not within the combined list. A root element reports 0.
                index = isSubordinate ? parent.getIndexOfSubordinate(this) : parent
                        .getIndexOfPropertyElement(this);
            }

            ViewElementEvent evt = new ViewElementEvent(this, getPathToRoot()
                    .getPath(), index);

            synchronized (myListeners) {
                Iterator i = ((List) myListeners.clone()).iterator();
                while (i.hasNext())
                    ((ViewElementListener) i.next()).viewElementUpdated(evt);
            }
        } else {
            SwingUtilities.invokeLater(runFireViewElementUpdated);
        }
    }

    /**
     * Notifies all listeners that something has been added to this elements list
     * of children.
     */
    protected void fireChildAdded(final AbstractViewElement newChild, final int index) {
        Log.trace("fireChildAdded(" + newChild + "," + index + ") in thread "
                + Thread.currentThread().getName());
        if (newChild == null)
            throw new IllegalArgumentException();
        if (SwingUtilities.isEventDispatchThread()) {
            ViewElementEvent evt = new ViewElementEvent(this, getPathToRoot()
                    .getPath(), newChild, index);
            synchronized (myListeners) {
                Iterator i = ((List) myListeners.clone()).iterator();
                while (i.hasNext())
                    ((ViewElementListener) i.next()).viewElementInserted(evt);
            }
        } else {
            Runnable runFireChildAdded = new Runnable() {
                public void run() {
                    fireChildAdded(newChild, index);
                }
            };
            SwingUtilities.invokeLater(runFireChildAdded);
        }
    }

    /**
     * Notifies all listeners that something has been removed from this elements
     * list of children.
     */
    protected void fireChildRemoved(final AbstractViewElement removedChild,
            final int index) {
        Log.trace("fireChildRemoved(" + removedChild + "," + index
                + ") in thread " + Thread.currentThread().getName());
        if (removedChild == null)
            throw new IllegalArgumentException("removedChild==null not allowed.");
        if (SwingUtilities.isEventDispatchThread()) {
            ViewElementEvent evt = new ViewElementEvent(this, getPathToRoot()
                    .getPath(), removedChild, index);
            synchronized (myListeners) {
                Iterator i = ((List) myListeners.clone()).iterator();
                while (i.hasNext())
                    ((ViewElementListener) i.next()).viewElementDeleted(evt);
            }
        } else {
            Runnable runFireChildRemoved = new Runnable() {
                public void run() {
                    fireChildRemoved(removedChild, index);
                }
            };
            SwingUtilities.invokeLater(runFireChildRemoved);
        }
    }

    /**
     * Loads the children using childrenCreator, if any.
     *
     * @see ViewElementCreator
     */
    protected void loadChildren() {
        // Unlike loadChildrenWhenNeeded, this does not check childrenLoaded, so calling it twice
        // adds every created child a second time. It also leaves myChildren untouched.
        if (childrencreator != null) {
            AbstractViewElement[] children = childrencreator.expand(this);
            // Lock order here is subordinates then propertyElements, matching
            // loadChildrenWhenNeeded and getChildren.
            synchronized (subordinates) {
                synchronized (propertyElements) {
                    for (int i = 0; i < children.length; i++) {
                        if (children[i] != null) {
                            if (children[i].childrenAreAllowed()) {
                                subordinates.add(children[i]);
                            } else {
                                propertyElements.add(children[i]);
                            }
                            children[i].setParent(this);
                        }
                    }
                    childrenLoaded = Boolean.TRUE;
                }
            }
            fireChildrenLoaded();
        }
    }

    /**
     * Loads children using childrenCreator if needed and notifies listeners.
     *
     * @see ViewElementCreator
     */
    protected void loadChildrenWhenNeeded() {
        // Locking on childrenLoaded guards nothing stable, because the field is reassigned below
        // and so the lock object changes; callers on different threads may lock different Boolean
        // instances. The real guard for the lists is the nested subordinates/propertyElements
        // locks.
        synchronized (childrenLoaded) {
            if (childrenLoaded.equals(Boolean.FALSE) && childrencreator != null) {
                // The creator is called while holding the lock, so a creator that calls back into
                // a getter on this element re-enters here; it sees childrenLoaded still FALSE and
                // would expand again.
                AbstractViewElement[] children = childrencreator.expand(this);
                synchronized (subordinates) {
                    synchronized (propertyElements) {
                        for (int i = 0; i < children.length; i++) {
                            Log.logNotify(
                                    "Adding children in loadChildrenWhenNeeded()");
                            if (children[i] != null) {
                                children[i].setParent(this);
                                if (children[i].childrenAreAllowed())
                                    subordinates.add(children[i]);
                                else
                                    propertyElements.add(children[i]);
                            }
                        }
                        // myChildren keeps the creator's raw array, including any null entries, in
                        // creator order rather than sorted order; getLoadedChildren returns this
                        // array, which is why its size is set by the creator.
                        myChildren = children;
                        childrenLoaded = Boolean.TRUE;
                    }
                }
                Log.logNotify("Children are loaded!");
                // Listeners are notified only after both list locks are released, so a listener
                // may read the children without waiting on a lock held by the loader.
                fireChildrenLoaded();
            }
        }
    }

    protected void cleanUpSubtree() {
        if (SwingUtilities.isEventDispatchThread()) {
            synchronized (subordinates) {
                for (int i = 0; i < subordinates.size(); i++) {
                    ((AbstractViewElement) subordinates.get(i)).cleanUpSubtree();
                    ((AbstractViewElement) subordinates.get(i)).setParent(null);
                }
                subordinates.clear();
            }
            synchronized (propertyElements) {
                for (int i = 0; i < propertyElements.size(); i++)
                    ((AbstractViewElement) propertyElements.get(i)).setParent(null);
                propertyElements.clear();
            }
            removeNotify();
        } else {
            Runnable runnable = new Runnable() {
                public void run() {
                    cleanUpSubtree();
                }
            };
            SwingUtilities.invokeLater(runnable);
        }
    }

    public void sortChildren() {
        boolean sortingChanged = false;
        sortingChanged = sortSubordinates();
        sortingChanged |= sortPropertyElements();

        if (sortingChanged) {
            fireChildrenChanged();
        }
    }

    /**
     * Sorts the view element's subordinates and returns true is sorting changed
     * the order of the subordinates.
     */
    protected boolean sortSubordinates() {
        boolean sortingChanged = false;
        // This compares by identity with the shared constant; a different comparator that always
        // returns 0 still goes through sorting.
        if (childrenComparator != UNSORTED_CHILDREN)
            sortingChanged = subordinates.sort();
        return sortingChanged;
    }

    /**
     * Sorts the view element's propertyElements and returns true is sorting
     * changed the order of the propertyElements.
     */
    protected boolean sortPropertyElements() {
        boolean sortingChanged = false;
        if (childrenComparator != UNSORTED_CHILDREN)
            sortingChanged = propertyElements.sort();
        return sortingChanged;
    }

    /**
     * Sets indexKeys. IndexKeys are attributes bound to this element used in
     * ordering of the elements in the index view. These keys are fixed. The view
     * must get elements with the same index keys from the model to properly update
     * the view.
     *
     * @param newIndexKeys --- new index keys.
     */
    public void setIndexKeys(String[] newIndexKeys) {
        // A null argument throws NullPointerException. The array is copied, so later changes to
        // the caller's array do not affect this element.
        if (indexKeys.length != newIndexKeys.length)
            indexKeys = new String[newIndexKeys.length];
        System.arraycopy(newIndexKeys, 0, indexKeys, 0, indexKeys.length);
        fireElementChanged();
    }

    /**
     * Returns a copy of indexKeys. IndexKeys are attributes bound to this element
     * used in ordering of the elements in the index view.
     */
    public String[] getIndexKeys() {
        String[] result = new String[indexKeys.length];
        System.arraycopy(indexKeys, 0, result, 0, indexKeys.length);
        return result;
    }

    /**
     * The name of this view element as viewed from the top of it's model.
     */
    public String getHyperlinkActionName() {
        Object[] path = getPathToRoot().getPath();
        // Throws NullPointerException if the element is not attached to a model. The path starts
        // at index 1 because the root's name is replaced by the translated model name. For a path
        // root,A,B the result is "<model> - A - B".
        StringBuffer name = new StringBuffer(translateKey(getModel().getName()));
        for (int i = 1; i < path.length; i++) {
            name.append(" - ");
            name.append(((AbstractViewElement) path[i]).getName());
        }
        return name.toString();
    }

    /**
     * Sets how to order children in this element.
     */
    public void setChildrenComparator(Comparator newChildrenComparator) {
        try {
            // When both the new and the current comparator are null, the first part is false and
            // the second part calls equals on null; the catch swallows that NullPointerException,
            // so setting null twice has no effect.
            if (newChildrenComparator == null && childrenComparator != null
                    || !newChildrenComparator.equals(childrenComparator)) {
                childrenComparator = newChildrenComparator;
                subordinates.setComparator(childrenComparator);
                propertyElements.setComparator(childrenComparator);

                // UNSORTED_CHILDREN leaves the current order in place, so no structure change is
                // announced; sortSubordinates and sortPropertyElements also skip sorting for it.
                if (childrenComparator != UNSORTED_CHILDREN) {
                    fireChildrenChanged();
                }
            }
        } catch (Exception e) {
            Log.logError("NullPointerException : " + e);
        }
    }

    /**
     * To be overridden by classes which want to specify a custom sort key for
     * themselves. Returned key should be comparable only to other objects of this
     * class's class.
     */
    public Comparable getSortKey() {
        // Assume that our name is unique, should be.
        return getName();
    }

    /**
     * Order us relative to o.
     */
    public int compareTo(Object o) {
        Comparable thisKey = getSortKey();
        AbstractViewElement ove = (AbstractViewElement) o;
        Comparable thatKey = ove.getSortKey();
        // If either key is null, names are compared without regard to case; a null name then
        // throws NullPointerException.
        if (thisKey == null || thatKey == null) {
            // Without sort keys, fall back to comparing names.
            return getName().compareToIgnoreCase(ove.getName());
        } else if (thisKey instanceof String && thatKey instanceof String) {
            // If it is (or should be) a string; ignore case
            // (otherwise 'z' precedes 'A').
            String thisKeyS = (String) thisKey;
            String thatKeyS = (String) thatKey;
            return thisKeyS.compareToIgnoreCase(thatKeyS);
        } else if (thisKey.getClass() == thatKey.getClass()) {
            // If they are of exactly the same class, use standard
            // comparison method.
            return getSortKey().compareTo(thatKey);
        } else {
            // Class are not the same, use default solution by trying for
            // best solution.
            try {
                // Keys of different classes are tried directly; a ClassCastException falls through
                // to the name rules below.
                return getSortKey().compareTo(thatKey);
            } catch (ClassCastException e) {
                /*
                 * Both keys are of different classes both not String, and they
                 * cannot be compared. Return obscure comparison to arrive at
                 * consistent sortings.
                 */
                // Elements whose name contains ':' are sorted first.
                if (ove.getName().indexOf(':') != -1) {
                    return 1;
                }
                if (getName().indexOf(':') != -1) {
                    return -1;
                }

                return getName().compareToIgnoreCase(ove.getName());
            }
        }
    }

    /**
     * Sets the attributes shown for each view element in the table view. If set to
     * null the model's StandardAttributes are used.
     */
    public void setChildrenAttributes(String[] newChildrenAttributes) {
        if (newChildrenAttributes != null) {
            childrenAttributes = newChildrenAttributes.clone();
        } else {
            childrenAttributes = null;
        }
    }

    /**
     * Returns the attributes shown for each view element in the table view. If set
     * to null the model's StandardAttributes are used. If both are null, then null
     * is returned.
     */
    public String[] getChildrenAttributes() {
        if (childrenAttributes != null) {
            return childrenAttributes;
        } else {
            TopologyModel model = getModel();
            if (model == null) {
                return null;
            } else {
                return model.getStandardAttributes();
            }
        }
    }

    /**
     * Returns true if this element may not have children or is known to have no
     * subordinates.
     *
     * @see AbstractViewElement#childrenAreAllowed()
     */
    public boolean isLeaf() {
        if (childrenAreAllowed()) {
            if (childrenAreLoaded()) {
                return !hasSubordinates();
            } else {
                if (childrencreator != null) {
                    // Reads the creator's subtrees field, which lists the expected children, so
                    // the tree can show an expander without loading the children.
                    return childrencreator.subtrees.size() == 0;
                } else {
                    // With children allowed but no creator and nothing loaded, the element is
                    // reported as a non-leaf.
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Every comparison is a tie, so the sorted lists keep insertion order. equals is
     * identity-based, and hashCode throws, so this comparator must not be placed in hash-based
     * collections.
     */
    public static final Comparator UNSORTED_CHILDREN = new Comparator() {
        public int compare(Object o1, Object o2) {
            return 0;
        }

        public boolean equals(Object obj) {
            return this == obj;
        }

        public int hashCode() {
            throw new UnsupportedOperationException();
        }
    };

    /**
     * Calls refreshSecondary(false) and then refreshPrimary(false) by reflection when the
     * element's class has both public methods. Classes without them are skipped silently through
     * NoSuchMethodException; other failures are only logged.
     */
    public void speedupAtmManagerByFillingCacheTemporaryMethod(
            AbstractViewElement newElt) {
        try {
            Class[] booleanArgument = {boolean.class};
            Method refreshPrimary = newElt.getClass()
                    .getMethod("refreshPrimary", booleanArgument);
            Method refreshSecondary = newElt.getClass()
                    .getMethod("refreshSecondary", booleanArgument);
            Object[] argument = {Boolean.FALSE};
            Log.trace("Caching individual element in AbstractViewElement");
            refreshSecondary.invoke(newElt, argument);
            refreshPrimary.invoke(newElt, argument);
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            Log.logError("Unexpected error filling cache", e);
        }
    }

    protected void childrenAreNotAllowed() {
        childrenAllowed = false;
    }

    /**
     * Reports an exception with a message looked up in the current view's
     * properties bundle.
     */
    protected void reportException(Exception e, String msgKey, Object[] msgArgs) {

        String msg = null;
        String presentViewBundle = null;
        Properties properties = null;
        MainWindowController refMainWindowController = EmasGuilibMediator
                .getReference().getMainWindowReference();
        // Throws NullPointerException when no main window is registered. The same applies to the
        // two dialog methods below.
        presentViewBundle = refMainWindowController.getCurrentView()
                .getResourceBundleBasename();

        if (presentViewBundle != null) {
            properties = new PropertiesHelper(
                    "/" + presentViewBundle.replace('.', '/') + ".properties");
        }

        if (msgKey != null && !msgKey.equals("") && properties != null) {
            // If the current view has no bundle basename, properties stays null and no lookup is
            // made.
            msg = properties.getProperty(msgKey);
            if (msgArgs != null && msg != null) {
                msg = MessageFormat.format(msg, msgArgs);
            }
        }

        if (msg == null) {
            msg = "MISSING_MESSAGE_IN_BUNDLE : " + presentViewBundle;
        }

        ErrorReporter.getReporter().reportException(refMainWindowController, e, msg);
    }

    /**
     * Shows a modal message dialog. See
     * {@link javax.swing.JOptionPane#showMessageDialog}
     */
    protected void showMessageDialog(String msgKey, Object[] msgArgs,
            String titleKey, Object[] titleArgs, int msgType, String iconName) {

        String msg = null;
        String title = null;
        String presentViewBundle = null;
        Properties properties = null;
        MainWindowController refMainWindowController = EmasGuilibMediator
                .getReference().getMainWindowReference();
        presentViewBundle = refMainWindowController.getCurrentView()
                .getResourceBundleBasename();

        if (presentViewBundle != null) {
            properties = new PropertiesHelper(
                    "/" + presentViewBundle.replace('.', '/') + ".properties");
        }

        // The returned icon is discarded; the dialog is built without it.
        IconHelper.createIcon(iconName);

        if (msgKey != null && !msgKey.equals("") && properties != null) {
            msg = properties.getProperty(msgKey);
            if (msgArgs != null && msg != null) {
                msg = MessageFormat.format(msg, msgArgs);
            }
        }

        if (titleKey != null && !titleKey.equals("") && properties != null) {
            title = properties.getProperty(titleKey);
            if (titleArgs != null && title != null) {
                title = MessageFormat.format(title, titleArgs);
            }
        }

        if (msg == null) {
            msg = "MISSING_MESSAGE_IN_BUNDLE : " + presentViewBundle;
        }

        if (title == null) {
            title = "MISSING_TITLE";
        }

        JTextArea txt = new JTextArea(msg);
        txt.setEditable(false);
        txt.setBackground(refMainWindowController.getView().getBackground());
        txt.setFont(refMainWindowController.getView().getFont());
        txt.setLineWrap(true);
        txt.setWrapStyleWord(true);
        txt.setCaretPosition(0);
        JScrollPane scrollPane = new JScrollPane(txt,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setPreferredSize(new Dimension(400, 120));
        JOptionPane pane = new JOptionPane(scrollPane, msgType);
        JDialog dialog = pane.createDialog(refMainWindowController.getView(), title);
        dialog.setResizable(true);
        // show() is modal and blocks until the dialog closes, so this should run on the event
        // thread.
        dialog.show();
    }

    /**
     * Shows a modal option dialog and returns the chosen option. See
     * {@link javax.swing.JOptionPane#showOptionDialog}
     */
    protected int showOptionDialog(String msgKey, Object[] msgArgs, String titleKey,
            Object[] titleArgs, int optionType, int msgType, String iconName,
            Object[] options, Object initialValue) {

        String msg = null;
        String title = null;
        String presentViewBundle = null;
        Properties properties = null;
        MainWindowController refMainWindowController = EmasGuilibMediator
                .getReference().getMainWindowReference();
        presentViewBundle = refMainWindowController.getCurrentView()
                .getResourceBundleBasename();

        if (presentViewBundle != null) {
            properties = new PropertiesHelper(
                    "/" + presentViewBundle.replace('.', '/') + ".properties");
        }

        IconHelper.createIcon(iconName);

        if (msgKey != null && !msgKey.equals("")) {
            msg = (properties != null) ? properties.getProperty(msgKey) : null;
            if (msgArgs != null && msg != null) {
                msg = MessageFormat.format(msg, msgArgs);
            }

            // In the option dialog an unresolved or empty message falls back to the key itself,
            // unlike showMessageDialog, which shows a missing-bundle notice.
            if (null == msg || msg.equals("")) {
                msg = msgKey;
            }
        }

        if (titleKey != null && !titleKey.equals("")) {
            title = (properties != null) ? properties.getProperty(titleKey) : null;
            if (titleArgs != null && title != null) {
                title = MessageFormat.format(title, titleArgs);
            }

            if (null == title || title.equals("")) {
                title = titleKey;
            }
        }

        boolean err = false;
        // A null message or title occurs only when no key was given; both are replaced with
        // placeholders and the dialog still appears.
        if (msg == null) {
            msg = "";
            err = true;
        }

        if (title == null) {
            title = "MISSING TITLE";
            err = true;
        }

        if (err) {
            Log.logError("Message or title sent to method showConfirmDialog was null");
        }

        int result = JOptionPane.showOptionDialog(refMainWindowController.getView(),
                msg, title, optionType, msgType, null, options, initialValue);

        return result;
    }

} // End of class AbstractViewElement
