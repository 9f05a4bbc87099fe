/*
 * A JTree over a TopologyModel that allows single selection and draws each AbstractViewElement as
 * a label with its name and an icon. The tree listens to its own expansion events. Before a node
 * expands, it opens a "tree" timing measure and, through reflection, asks the node's first child
 * to fill its cache. When the expansion finishes, it closes the measure.
 */
package se.elnolia.cello.support.gui;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * This class extends <code>JTree</code>.
 */

class TopologyTree extends JTree implements TreeExpansionListener,
		TreeWillExpandListener
{

	public TopologyTree()
	{
		super();
		initialize();
	}

	public TopologyTree(TopologyModel model)
	{
		super(model);
		initialize();
	}

	/**
	 * Shared by both constructors and run after super, so the renderer, selection mode and
	 * listeners are set however the tree is built.
	 */
	private void initialize()
	{
		setCellRenderer(new TopologyTreeRenderer());
		TreeSelectionModel selectModel = this.getSelectionModel();
		selectModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.addTreeExpansionListener(this);
		this.addTreeWillExpandListener(this);
	}

	public void treeCollapsed(TreeExpansionEvent event)
	{
	}

	public void treeExpanded(TreeExpansionEvent event)
	{
		// The false call matches the true call with the same "tree" key in treeWillExpand, so each
		// expansion is bracketed by one pair of calls.
		Log.measure("tree", false);
	}

	public void treeWillCollapse(TreeExpansionEvent event)
	{
	}

	public void treeWillExpand(TreeExpansionEvent event)
	{
		Log.measure("tree", true, "Tree expand time, \"" + event.getPath() + '"');

		speedupAtmManagerByTriggeringCacheTemporaryMethod((AbstractViewElement) event.getPath()
				.getLastPathComponent());

	}

	// Calls ensurePrimaryCacheFilled on the first child, if its class has
	// such a method; failures are ignored.
	public void speedupAtmManagerByTriggeringCacheTemporaryMethod(AbstractViewElement newElt)
	{
		// Only the first child is probed, and nothing happens when the node has no children.
		// getMethod finds only public methods, inherited ones included.
		AbstractViewElement[] children = newElt.getChildrenUnsorted();

		if (children.length > 0)
		{
			try
			{
				Class[] noArgs = new Class[0];
				Method m1 = children[0].getClass().getMethod(
						"ensurePrimaryCacheFilled",
						noArgs);
				m1.invoke(children[0], (Object[]) null);
			}
			catch (Exception e)
			{
			}
		}
	}

	private static class TopologyTreeRenderer extends DefaultTreeCellRenderer
	{

		/**
		 * Builds a new JLabel on every call instead of configuring this renderer. A null value
		 * yields null, and a value that is not a view element yields an empty label.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus)
		{

			JLabel component = null;
			if (value != null)
			{
				if (value instanceof AbstractViewElement)
				{

					component = new JLabel(((AbstractViewElement) value).getName());
					if (sel)
					{
						// On Windows, the renderer's own selection colours are used. Elsewhere, a
						// fixed grey-blue background with black text is used. setOpaque is needed
						// because a JLabel does not paint its background otherwise.
						String os = System.getProperty("os.name");
						if (os.startsWith("Windows"))
						{
							component.setBackground(getBackgroundSelectionColor());
							component.setForeground(getTextSelectionColor());
							component.setOpaque(true);
						}
						else
						{
							component.setBackground(new Color(174, 178, 195));
							component.setForeground(Color.black);
							component.setOpaque(true);
						}
						// The open or closed folder icon follows the selection state, not the
						// expanded flag.
						if (((AbstractViewElement) value).getIsFolder())
						{
							component.setIcon(((AbstractViewElement) value).getOpenedIcon());
						}
						else
						{
							component.setIcon(((AbstractViewElement) value).getIconForTree());
						}
					}
					else
					{
						if (((AbstractViewElement) value).getIsFolder())
						{
							component.setIcon(((AbstractViewElement) value).getClosedIcon());
						}
						else
						{
							component.setIcon(((AbstractViewElement) value).getIconForTree());
						}
					}
				}
				else
				{
					component = new JLabel("");
				}
			}
			return component;
		}
	}
}
