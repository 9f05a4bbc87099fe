/*
 * Walks the topology models held by the main window controller, reached through the
 * EmasGuilibMediator reference, and descends each model's tree recursively from its root. At each
 * node that has children, the first child's secondary cache method and then its primary cache
 * method are invoked by reflection. Nodes whose class lacks these methods are passed over without
 * notice, and the walk goes on.
 */
package se.elnolia.cello.support.gui;

import java.lang.reflect.Method;

public abstract class FetchTopologyManagerDataImpl {
	public static void fetchDataCurrentManager() {
		MainWindowController mwc = EmasGuilibMediator.getReference().getMainWindowReference();
		ensureTopologyModelLoaded(mwc.getCurrentView());
	}

	public static void fetchDataSpecificManager(String manager) {
		MainWindowController mwc = EmasGuilibMediator.getReference().getMainWindowReference();
		TopologyModel[] allModels = mwc.getViews();
		for (int model = 0; model < allModels.length; ++model) {
			if (manager.equals("blabla")) {
				ensureTopologyModelLoaded(allModels[model]);
			}
		}
	}

	public static void fetchDataAllManagers() {
		MainWindowController mwc = EmasGuilibMediator.getReference().getMainWindowReference();
		TopologyModel[] allModels = mwc.getViews();
		for (int model = 0; model < allModels.length; ++model) {
			ensureTopologyModelLoaded(allModels[model]);
		}
	}

	private static void ensureTopologyModelLoaded(TopologyModel topologyModel) {
		traverseSubtreee((AbstractViewElement) topologyModel.getRoot());
	}

	public static void traverseSubtreee(AbstractViewElement root) {
		AbstractViewElement[] children = root.getChildrenUnsorted();

		// A leaf ends the recursion. No node has the methods invoked on itself, only on its first
		// child, so a model with only a root fills no caches.
		if (children.length > 0) {
			// Fill the caches of the first child, if its class supports it
			try {
				Class[] noArgs = new Class[0];
				Method m1 = children[0].getClass().getMethod("ensurePrimaryCacheFilled", noArgs);
				Method m2 = children[0].getClass().getMethod("ensureSecondaryCacheFilled", noArgs);
				// Both methods are looked up before either is invoked, so a class that lacks one
				// of them gets neither call.
				m2.invoke(children[0], (Object[]) null);
				m1.invoke(children[0], (Object[]) null);
			} catch (Exception e) {
			}
		}

		for (int child = 0; child < children.length; ++child) {
			traverseSubtreee(children[child]);
		}
	}

}
