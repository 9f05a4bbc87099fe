package se.elnolia.cello.support.gui.guilib.table;

/**
 * A cell of a SmartTableModel. Subclasses hold the value, check new input and compare cells for
 * sorting; this class keeps the per-cell editable flag.
 */
public abstract class SmartTableCell implements Comparable {
	/**
	 * New cells are read-only until setEditable(true) is called, whatever value the subclass
	 * holds.
	 */
	private boolean editable = false;

	/**
	 * Makes this cell editable or read-only.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * @return true if the table may edit this cell.
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * @return the value the table shows for this cell.
	 */
	public abstract Object getValue();

	/**
	 * @return the value stored in this cell.
	 */
	public abstract Object getCellValue();

	/**
	 * Stores new input.
	 * @return false if the value is rejected; the cell is then unchanged.
	 */
	public abstract boolean setValue(Object value);
}
