package se.elnolia.cello.support.gui.guilib.table;

import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * A table header that holds column groups, so that the language handling can translate the group
 * captions together with the column captions.
 */
public class GroupableTableHeader extends JTableHeader {
	private Vector columnGroups = new Vector();

	public GroupableTableHeader(TableColumnModel model) {
		super(model);
	}

	/**
	 * @return the groups of this header, in the order they were added; never null.
	 */
	public Vector getAllColumnGroups() {
		// The list itself is returned, not a copy, so groups added to it become groups of this
		// header.
		return columnGroups;
	}
}
