package se.elnolia.cello.support.gui;

import javax.swing.Action;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Class that registers viewelements to the indexServive.
 */
public class IndexingServiceRegistrator implements TreeModelListener{

	protected TopologyModel model;
	protected MappedController controller;
	Action action;

	/**
	 * Every registrator shares the single index service instance.
	 */
	LDNIndexService ldnIs = LDNIndexService.getInstance();

	/** The action will be registered at the Index Service
	 * with a tuple LDN-Action, for every viewelement registered
	 * in the model.
	 */
	public IndexingServiceRegistrator(MappedController controller,
			TopologyModel model,
			Action action) {
		this.model = model;
		this.controller = controller;
		this.action = action;
		// The existing tree is registered before the listener is added, so later changes arrive as
		// events.
		registerSubtree( (AbstractViewElement) model.getRoot() );

		model.addTreeModelListener(this);
	}

	/**
	 * Registers a subtree rooted in root.
	 * It does this by calling registerViewElement() and registerSubtree()
	 * (recursive, on all loaded children that are in the tree)
	 */
	public void registerSubtree( AbstractViewElement root ) {

		registerViewElement(root);

		// Unloaded children are skipped; they get registered later through insert or change
		// events.
		if( root.childrenAreLoaded() ) {
			AbstractViewElement children[] = root.getChildrenUnsorted();
			for( int i = 0; i < children.length; i++ ) {
				// Detached children are not registered, so deleted elements do not enter the
				// index.
				if( isVEInTree( children[i] )) {
					registerSubtree( children[i] );
				}
			}
		}
	}

	/**
	 * Registers the viewelement, with all its keys.
	 * Does _not_ recurse.
	 */
	public void registerViewElement( AbstractViewElement ve ) {

		if( isVEInTree( ve )) {

			Log.trace("registerViewElement " + ve );

			String keys[] = ve.getIndexKeys();
			// This logs the array reference, not its contents.
			Log.trace("              keys: " + keys );
			for( int i = 0; i < keys.length; i++ ) {
				// One registration per key, each with the same controller, element and action.
				ldnIs.register( keys[i], controller, ve, action);
			}
		} else
			Log.trace("registerViewElement( deleted view element )");
	}

	public void treeNodesChanged(TreeModelEvent e) {
		Log.trace("treeNodesChanged "+e);

		// Unregister those viewelements, then
		// register them again to make sure they are the same
		// targets as before
		AbstractViewElement parentVe = (AbstractViewElement) e.getTreePath().getLastPathComponent();
		int newChildren[] = e.getChildIndices();
		for( int i = 0; i < newChildren.length; i++ ) {
			// Unregistering first keeps changed keys from leaving stale entries behind.
			AbstractViewElement child = parentVe.getChildAt( newChildren[i] );

			ldnIs.unregister( controller, child );
			registerViewElement(child);
		}
	}

	public void treeNodesInserted(TreeModelEvent e) {
		Log.trace("treeNodesInserted "+e);

		AbstractViewElement parentVe = (AbstractViewElement) e.getTreePath().getLastPathComponent();
		int newChildren[] = e.getChildIndices();
		for( int i = 0; i < newChildren.length; i++ ) {
			registerViewElement( parentVe.getChildAt( newChildren[i] ));
		}
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		Log.trace("treeNodesRemoved "+e);

		// Unregister everything and register the whole tree again
		ldnIs.unregister( controller );
		registerSubtree((AbstractViewElement) model.getRoot());
	}

	public void treeStructureChanged(TreeModelEvent e) {
		Log.trace("treeStructureChanged "+e);

		ldnIs.unregister( controller ); // No attempts to be smarter

		// Re-register subtree
		registerSubtree((AbstractViewElement) model.getRoot());
	}

	/** Determines if the supplied viewelement is a member of the
	 * tree that we can be interested in.
	 */
	public final boolean isVEInTree(AbstractViewElement ve) {
		// An element counts as in the tree if it has a parent, or if it is a root whose model is
		// ours.
		return ve.getParent() != null ||
			   ve.getModel() == model;
	}
}
