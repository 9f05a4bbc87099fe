package se.elnolia.cello.support.mgr;

import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.MOProxy;

public class FolderElement extends EmasViewElement implements EmasViewElementInterface {

	// Static icons used for all FolderElements
	private static Icon openFolderIcon = null;
	/**
	 * Shared by all folders; the default renderer icon is fetched once per process.
	 */
	private static Icon closedFolderIcon = null;
	private static boolean invalidOpenIcon = false;
	private static boolean invalidClosedIcon = false;

	/**
	 * Create a folder with the specified mo composite and properties.
	 */
	public FolderElement(MOComposite moc, Properties properties, FolderElementCreator creator) {
		super(moc, properties, creator);
		setIsFolder(true);
	}
	
	/**
	 * Interface method - get attributes that can be used in tool tips and
	 * property sheets
	 */
	@Override
	public Object getAttributeValue(String aName) {
		Object value = null;

		if (aName.equals("VIEWELEMENT_TYPE")) {
			value = translate("FOLDER");
		}

		return value;
	}

	/**
	 * Interface method - the DN where the FolderElement is "placed". Note this
	 * is the DN of the MO last in the list of MO's for this element.
	 */
	@Override
	public String getDN() {
		MOProxy mo = getLastMO();
		String ldn = "";

		// A folder without a parent has no MO and reports an empty DN.
		if (mo != null) {
			ldn = mo.getDN();
		}

		return ldn;
	}

	/**
	 * We can override the getClosedIcon to give all elements default folder
	 * closed icon.
	 */
	@Override
	public Icon getClosedIcon() {
		
		// Check if one ore more values was found in the properties.
		if (!invalidIcon) {
			// Icons configured in properties take precedence over the default folder icons.
			ImageIcon ic = super.getIcon();
			if (null != ic) {
				return ic;
			} else {
				// We only want to do this once!
				invalidIcon = true;
			}
		}

		// return the static if already fetched
		if (null != closedFolderIcon) {
			return closedFolderIcon;
		}

		// Icon is *excpected* to be null.
		if (invalidClosedIcon) {
			// A null icon here means the default could not be obtained once before; the lookup is
			// not retried.
			return null;
		}

		// Use private renderer to get default closed icon.
		JTree tree = new JTree();
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree.getCellRenderer();

		try {
			closedFolderIcon = renderer.getDefaultClosedIcon();
		} catch (Exception e) {
			invalidClosedIcon = true;
		}

		return closedFolderIcon;
	}

	/**
	 * We can override the getOpenedIcon to give all elements default folder
	 * opened icon.
	 */
	@Override
	public Icon getOpenedIcon() {
		// Check if one ore more values was found in the properties.
		if (!invalidIcon) {
			ImageIcon ic = super.getIcon();
			if (null != ic) {
				return ic;
			} else {
				// We only want to do this once!
				invalidIcon = true;
			}
		}

		// return the static if already fetched
		if (null != openFolderIcon) {
			return openFolderIcon;
		}

		// Icon is *excpected* to be null.
		if (invalidOpenIcon) {
			// Without an open icon the closed icon is used instead.
			return getClosedIcon();
		}

		// Use private renderer to get default open icon.
		JTree tree = new JTree();
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree.getCellRenderer();

		try {
			openFolderIcon = renderer.getDefaultOpenIcon();
		} catch (Exception e) {
			invalidOpenIcon = true;
			return getClosedIcon();
		}

		return openFolderIcon;
	}
	
	/**
	 * Override showReservedBy to avoid using this method.
	 */
	@Override
	public boolean showReservedBy() {
		return false;
	}

	/**
	 * Interface method - the "real" MOProxy, taken from the parent element.
	 */
	@Override
	public MOProxy getLastMO() {
		// Folders own no MO of their own; the parent's last MO is used, so they have none until
		// attached.
		if (getParent() == null) {
			return null;
		}
		return ((EmasViewElementInterface) getParent()).getLastMO();
	}

	/**
	 * Override removeNotify
	 */
	@Override
	protected void removeNotify() {
		Log.trace("FolderElement removeNotify");
		
		// Deregistration must run before moc is cleared, because deleteElement reads the DN and MO
		// list through them.
		creator.deleteElement(this);
		
		// clear data structures
		myActions.clear();
		properties.clear();
		moc.clear();

		// release references
		creator = null;
		icon = null;
		super.removeNotify();
	}

}
