package se.elnolia.cello.support.gui;

import java.util.Locale;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * This class, which implements the <code>TreeModel</code> interface, is used
 * to model the data represented in a swing <code>JTree</code>.
 */

public class TopologyModel implements TreeModel, ViewElementListener {

    /**
     * Stays null until getRoot builds it through rootcreator, unless it is passed to the
     * constructor.
     */
    private AbstractViewElement root;
    /**
     * With ALL_AT_ONCE, the whole subtree is walked as soon as the root is created, rather than on
     * demand.
     */
    private CachingPolicy policy = CachingPolicy.ONLY_WHEN_NEEDED;
    private ViewElementCreator rootcreator;
    /**
     * Guarded by synchronizing on the Vector itself. Every event loop below holds this lock while
     * notifying.
     */
    private Vector listeners = new Vector();
    /**
     * Every constructor seeds this list with VIEWELEMENT_TYPE.
     */
    private Vector standardAttributes = new Vector();
    private static final String typeAttributeName = "VIEWELEMENT_TYPE";
    private String name;
    private Locale locale;
    private String resourceBundleBasename;

    /**
     * creator is called when the root is requested.
     * 
     * @param aRootCreator
     *            Creator of the root element
     */
    public TopologyModel(String aName, ViewElementCreator aRootCreator) {
        name = aName;
        rootcreator = aRootCreator;
        standardAttributes.add(typeAttributeName);

    }

    public TopologyModel(String aName, ViewElementCreator aRootCreator,
            CachingPolicy aPolicy) {
        name = aName;
        rootcreator = aRootCreator;
        policy = aPolicy;
        standardAttributes.add(typeAttributeName);
    }

    /**
     * The root is given already built, so it is attached and every existing element in its subtree
     * is listened to at once. The other constructors defer this to getRoot.
     */
    public TopologyModel(String aName, AbstractViewElement aRoot) {
        name = aName;
        root = aRoot;
        root.setModel(this);
        listenToSubtree(root);
        standardAttributes.add(typeAttributeName);
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }

    public void addStandardAttribute(String attrName) {
        synchronized (standardAttributes) {
            standardAttributes.add(attrName);
        }
    }

    public void removeStandardAttribute(String attrName) {
        synchronized (standardAttributes) {
            standardAttributes.remove(attrName);
        }
    }

    /**
     * The list is cleared and refilled under one lock, so readers never see it half replaced.
     */
    public void replaceStandardAttributes(String[] newColumns) {
        synchronized (standardAttributes) {
            standardAttributes.removeAllElements();
            for (int i = 0; i < newColumns.length; i++) {
                standardAttributes.addElement(newColumns[i]);
            }
        }
    }

    public void addStandardAttributes(String[] newColumns) {
        synchronized (standardAttributes) {
            for (int i = 0; i < newColumns.length; i++) {
                standardAttributes.addElement(newColumns[i]);
            }
        }
    }

    /**
     * Returns null rather than an empty array when there are no attributes, so callers must check
     * for null. The array is a snapshot taken under the lock.
     */
    public String[] getStandardAttributes() {
        synchronized (standardAttributes) {
            if (standardAttributes.size() == 0) {
                return null;
            } else {
                return (String[]) standardAttributes
                        .toArray(new String[standardAttributes.size()]);
            }
        }
    }

    /**
     * Adds a listener for the TreeModelEvent posted after the tree changes.
     * 
     * @param l
     *            the listener to add
     */
    public void addTreeModelListener(TreeModelListener l) {
        // Duplicates are ignored, so each listener gets an event only once.
        synchronized (listeners) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    /**
     * Messaged when the user has altered the value for the item identified by
     * path to newValue. Not used by this model.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /**
     * Returns the child of parent at index index in the parent's child array.
     * parent must be a node previously obtained from this data source. This
     * should not return null if index is a valid index for parent (that is
     * index >= 0 && index < getChildCount(parent)).
     * 
     * @param parent
     *            a node in the tree, obtained from this data source
     * @return the child of parent at index index
     */
    public Object getChild(Object parent, int index) {
        // A parent that is not an AbstractViewElement yields null.
        AbstractViewElement child = null;
        if (parent instanceof AbstractViewElement) {
            child = ((AbstractViewElement) parent).getSubordinateAt(index);
        }
        return child;
    }

    /**
     * Returns the number of children of parent. Returns 0 if the node is a leaf
     * or if it has no children. parent must be a node previously obtained from
     * this data source.
     * 
     * @param parent
     *            a node in the tree, obtained from this data source
     * @return the number of children of the node parent
     */
    public int getChildCount(Object parent) {
        if (parent instanceof AbstractViewElement) {
            return ((AbstractViewElement) parent).getSubordinateCount();
        }
        return 0;
    }

    /**
     * Returns the index of child in parent. If either parent or child is null,
     * returns -1.
     * 
     * @param parent
     *            a node in the tree, obtained from this data source
     * @param child
     *            the node we are interested in
     * @return the index of the child in the parent, or -1 if either child or
     *         parent are null
     */
    public int getIndexOfChild(Object parent, Object child) {
        if ((parent instanceof AbstractViewElement)
                && (child instanceof AbstractViewElement)) {
            AbstractViewElement parentElt = (AbstractViewElement) parent;
            AbstractViewElement childElt = (AbstractViewElement) child;
            return parentElt.getIndexOfSubordinate(childElt);
        }
        return -1;
    }

    /**
     * Returns the root of the tree. Returns null only if the tree has no nodes.
     * 
     * @return the root of the tree
     */
    public Object getRoot() {
        // Only the first element the creator returns becomes the root. If the creator returns
        // null, null is returned and creation is tried again on the next call. Only the root gets
        // a listener here; children get one as they are inserted or loaded.
        if ((root == null) && (rootcreator != null)) {
            AbstractViewElement[] elts = rootcreator.createInstances(null);
            if (elts == null) {
                return null;
            }
            root = elts[0];
            root.setModel(this);
            root.addViewElementListener(this);
            if (policy == CachingPolicy.ALL_AT_ONCE) {
                expandSubtree(root);
            }
        }
        return root;
    }

    /**
     * Returns true if node is a leaf. It is possible for this method to return
     * false even if node has no children. A directory in a filesystem, for
     * example, may contain no files; the node representing the directory is not
     * a leaf, but it also has no children.
     * 
     * @param viewElement
     *            a node in the tree, obtained from this data source
     * @return true if node is a leaf
     */
    public boolean isLeaf(Object viewElement) {
        if (viewElement instanceof AbstractViewElement) {
            AbstractViewElement ave = (AbstractViewElement) viewElement;
            return ave.isLeaf();
        }
        return false;
    }

    /**
     * Removes a listener previously added with addTreeModelListener.
     * 
     * @param l
     *            the listener to remove
     */
    public void removeTreeModelListener(TreeModelListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    /**
     * Called when a new MO has been created in the MO support.
     * 
     * @param event
     *            A creation event from the MO support.
     */
    public void viewElementInserted(ViewElementEvent event) {
        Log.trace("viewElementInserted. ViewElementEvent = " + event);
        // The changed object must be an AbstractViewElement, or the cast throws
        // ClassCastException.
        AbstractViewElement child = (AbstractViewElement) event
                .getChangedObject();
        if (child != null) {
            int[] indices = new int[1];
            indices[0] = event.getIndex();
            Object[] children = new Object[1];
            children[0] = child;
            TreeModelEvent evt = new TreeModelEvent(this, event.getPath(),
                    indices, children);
            // The new child is registered so that its own later events reach this model.
            child.addViewElementListener(this);
            // An element that allows no children is reported as a structure change of the path,
            // not as a node insertion.
            if (!child.childrenAreAllowed()) {
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        ((TreeModelListener) listeners.elementAt(i))
                                .treeStructureChanged(evt);
                    }
                }
            } else {
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        ((TreeModelListener) listeners.elementAt(i))
                                .treeNodesInserted(evt);
                    }
                }
            }
        }
        // The locale is applied after listeners are notified. It is null if updateLocale was never
        // called.
        if (child != null) {
            child.updateLocale(locale);
        }
    }

    /**
     * Called when a MO has been deleted in the MO support.
     * 
     * @param event
     *            A deletion event from the MO support.
     */
    public void viewElementDeleted(ViewElementEvent event) {
        AbstractViewElement child = (AbstractViewElement) event
                .getChangedObject();
        if (child != null) {
            int[] indices = new int[1];
            indices[0] = event.getIndex();
            Object[] children = new Object[1];
            children[0] = child;
            TreeModelEvent evt = new TreeModelEvent(this, event.getPath(),
                    indices, children);
            // The deleted child stops reporting to this model before views are told of the
            // removal.
            child.removeViewElementListener(this);
            if (!child.childrenAreAllowed()) {
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        ((TreeModelListener) listeners.elementAt(i))
                                .treeStructureChanged(evt);
                    }
                }
            } else {
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        ((TreeModelListener) listeners.elementAt(i))
                                .treeNodesRemoved(evt);
                    }
                }
            }
        }
    }

    /**
     * Called when an MO has been updated in the MO support.
     * 
     * @param event
     *            A modification event from the MO support.
     */
    public void viewElementUpdated(ViewElementEvent event) {
        AbstractViewElement child = (AbstractViewElement) event
                .getChangedObject();
        if (child != null) {
            int[] indices = new int[1];
            indices[0] = event.getIndex();
            Object[] children = new Object[1];
            children[0] = child;
            TreeModelEvent evt;
            // With no path, the event names only the root path with no child indices, so listeners
            // treat the root itself as changed.
            if (event.getPath() != null) {
                evt = new TreeModelEvent(this, event.getPath(), indices,
                        children);
            } else {
                evt = new TreeModelEvent(this, new TreePath(getRoot()));
            }
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    ((TreeModelListener) listeners.elementAt(i))
                            .treeNodesChanged(evt);
                }
            }
        }
    }

    /**
     * Called when a AbstractViewElement has been structurally modified within
     * itself (or one of its children) and all children therefore are probably
     * now updated.
     * 
     * @param event
     *            A structure change event from the MO support.
     */
    public void viewElementStructureChanged(ViewElementEvent event) {
        TreeModelEvent evt = new TreeModelEvent(this, event.getPath());
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                ((TreeModelListener) listeners.elementAt(i))
                        .treeStructureChanged(evt);
            }
        }
    }

    /**
     * Send a set of treeNodesInserted to any TreeModelListeners when all
     * children of a node are loaded into the tree.
     */
    public void viewElementChildrenLoaded(ViewElementEvent event) {
        // The last component of the event path must be the element whose children were loaded. All
        // children are reported in one event with indices 0 to n-1; for example, three children
        // give {0, 1, 2}.
        AbstractViewElement expandedElement = (AbstractViewElement) event
                .getPath().getLastPathComponent();
        AbstractViewElement[] children = expandedElement.getChildren();
        int[] indices = new int[children.length];
        for (int i = 0; i < children.length; i++) {
            indices[i] = i;
        }
        TreeModelEvent evt = new TreeModelEvent(this, event.getPath(), indices,
                children);
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                ((TreeModelListener) listeners.elementAt(i))
                        .treeNodesInserted(evt);
            }
        }
        // Listeners are added to the new subordinates only after views are told of them.
        expandedElement.addListenerToSubordinates(this);
    }

    /**
     * Sets the basename of the resourcebundle to be used to translate column
     * headings
     */
    public void setResourceBundleBasename(String aResourceBundleBasename) {
        resourceBundleBasename = aResourceBundleBasename;
    }

    /**
     * Returns the basename of the resourcebundle to be used to translate column
     * headings
     */
    public String getResourceBundleBasename() {
        return resourceBundleBasename;
    }

    /**
     * Updates the locale used by the ViewElements
     */
    public void updateLocale(Locale aLocale) {
        // The locale is stored even when there is no root yet. Children inserted later pick it up
        // in viewElementInserted.
        locale = aLocale;
        if (root != null) {
            root.updateLocale(aLocale);
        } else {
            Log.trace("Root view element is null. Locale cannot be updated yet");
        }
    }

    /**
     * Returns the locale used by the ViewElements
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Expands the subtree form the given element, using recursion.
     */
    private void expandSubtree(AbstractViewElement elt) {
        AbstractViewElement[] children = elt.getSubordinates();
        for (int i = 0; i < children.length; i++) {
            expandSubtree(children[i]);
        }
    }

    /**
     * Recursively attaches this model to every element of the subtree, calling getSubordinates at
     * each level.
     */
    private void listenToSubtree(AbstractViewElement elt) {
        elt.addViewElementListener(this);
        AbstractViewElement[] subordinates = elt.getSubordinates();
        for (int i = 0; i < subordinates.length; i++) {
            listenToSubtree(subordinates[i]);
        }

    }

    /**
     * Drops the listeners, children of the root and references held by this
     * model.
     */

    public void dispose() {
        // Listeners are cleared and the tree unlistened before children are removed, so the
        // removals raise no TreeModelEvents.
        Log.logNotify("disposing TopologyModel" + getName());
        Log.logNotify("dropping all listeners to this TopologyModel");
        listeners.clear();
        Log.logNotify("Stopping to listen to the tree");
        // getRoot creates the root if it does not exist yet, so disposing an unused model first
        // builds its root.
        AbstractViewElement root = (AbstractViewElement) getRoot();
        unlistenToSubtree(root);
        Log.logNotify("deleting children of root");
        AbstractViewElement[] rootChildren = root.getLoadedChildren();
        if (rootChildren != null) {
            for (int i = 0; i < rootChildren.length; i++) {
                Log.logNotify("Removing child " + i + " " + rootChildren[i]);
                root.removeChild(rootChildren[i]);
            }
        }
        if (rootcreator != null) {
            rootcreator.dispose();
        }
        if (standardAttributes != null) {
            standardAttributes.clear();
        }
        // After this point standardAttributes is null, so the model must not be used again.
        rootcreator = null;
        root = null;
        policy = null;
        standardAttributes = null;
        Log.logNotify("TopologyModel dispose() done----------");
    }

    /**
     * Recursion stops at elements whose children are not loaded, whereas listenToSubtree walks all
     * subordinates.
     */
    private void unlistenToSubtree(AbstractViewElement elt) {
        elt.removeViewElementListener(this);
        if (elt.childrenAreLoaded()) {
            AbstractViewElement[] subordinates = elt.getSubordinates();
            for (int i = 0; i < subordinates.length; i++) {
                unlistenToSubtree(subordinates[i]);
            }
        }

    }
}
