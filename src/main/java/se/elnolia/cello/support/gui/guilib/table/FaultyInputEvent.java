package se.elnolia.cello.support.gui.guilib.table;

/**
 * Describes an edit that a cell of a SmartTableModel rejected. The rejected value may be null.
 */
public class FaultyInputEvent {
	private Object value;
	private int row;
	private int column;

	/**
	 * The value may be null; row and column locate the cell that rejected it.
	 */
	public FaultyInputEvent(Object value, int row, int column) {
		this.value = value;
		this.row = row;
		this.column = column;
	}
}
