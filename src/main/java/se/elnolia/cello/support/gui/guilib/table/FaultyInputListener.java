/*
 * Callback that SmartTableModel invokes, after beeping, for each value a cell rejects.
 */
package se.elnolia.cello.support.gui.guilib.table;

public interface FaultyInputListener {
	public void faultyInput(FaultyInputEvent event);
}
