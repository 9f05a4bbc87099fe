package se.elnolia.cello.support.gui.guilib.table;

import java.awt.Toolkit;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * TableModel whose rows consist of SmartTableCell instances.
 * Input that a cell rejects is reported to FaultyInputListeners.
 */
public class SmartTableModel extends AbstractTableModel {
	private Vector columnNames = new Vector();
	private Vector rows = new Vector();

	private Vector faultyInputListeners = new Vector();
	private Vector tableChangedListeners = new Vector();
	private Toolkit toolkit;

	/**
	 * Creates a new instance of this class.
	 * @param columnNames Names of columns shown on top of table.
	 */
	public SmartTableModel(String[] columnNames) {
		toolkit = Toolkit.getDefaultToolkit();
		setColumnNames(columnNames);
	}

	private void setColumnNames(String[] names) {
		for(int i = 0; i < names.length; i++) {
			columnNames.add(names[i]);
		}
	}

	/**
	 * Add a FaultyInputListener for this model.
	 */
	public void addFaultyInputListener(FaultyInputListener listener) {
		faultyInputListeners.addElement(listener);
	}

	/**
	 * Remove a FaultyInputListener from this model.
	 */
	public void removeFaultyInputListener(FaultyInputListener listener) {
		faultyInputListeners.removeElement(listener);
	}

	/**
	 * Add a new row to the table.
	 * @param tableCells Array of cells to be shown in the new row.
	 */
	public void addRow(SmartTableCell[] tableCells) {
		Vector vector = new Vector(tableCells.length);
		for(int i = 0; i < tableCells.length; i++) {
			vector.addElement(tableCells[i]);
		}
		addRow(vector);
	}

	/**
	 * Add a new row to the table.
	 */
	public void addRow(Vector tableCells) {
		// A row may have more cells than there are columns, but not fewer. The extra cells are
		// never shown.
		if(tableCells.size() < columnNames.size())
			throw new RuntimeException("Vector size smaller than number of columns");

		Enumeration enume = tableCells.elements();
		while(enume.hasMoreElements()) {
			if(!(enume.nextElement() instanceof SmartTableCell)) {
				throw new RuntimeException("Only instances of SmartTableCell can be added");
			}
		}

		// The row Vector is stored as given, so removeRow(Vector) finds it through indexOf, which
		// compares with equals.
		rows.addElement(tableCells);
		fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
	}

	/**
	 * Remove a row from the table.
	 * @param tableCells A row consisting of the values in the same order shown in the table.
	 */
	public void removeRow(Vector tableCells) {
		int index = rows.indexOf(tableCells);
		if(index != -1)
			removeRow(index);
	}

	/**
	 * Remove a row from the table.
	 * @param rowNumber Row that should be removed from the table.
	 */
	public void removeRow(int rowNumber) {
		rows.remove(rowNumber);
		fireTableRowsDeleted(rowNumber, rowNumber);
	}

	/**
	 * Remove many rows from the table in one go.
	 *
	 * @param rowNumbers An array of row numbers that should be removed.
	 */
	public void removeRows(int[] rowNumbers) {
		// Sorts the caller's array in place. Removing from the highest index down keeps the lower
		// indices valid.
		Arrays.sort(rowNumbers);
		for (int i = rowNumbers.length-1 ; i >= 0 ; i--) {
			rows.remove(rowNumbers[i]);
			// Reports each removed row as deleted, one at a time.
			fireTableRowsDeleted(rowNumbers[i], rowNumbers[i]);
		}
	}

	/**
	 * Remove all rows from the table in one go.
	 */
	public void removeAllRows() {
		// Read before clearing. On an empty table this gives the range 0 to -1.
		int nrOfRows = getRowCount()-1;
		rows.removeAllElements();
		fireTableRowsDeleted(0, nrOfRows);
	}

	public Object getValueAt(int row, int col) {
		Vector cellValues = (Vector) rows.elementAt(row);
		SmartTableCell tableCell = (SmartTableCell) cellValues.elementAt(col);

		return tableCell.getValue();
	}

	public SmartTableCell getCellAt(int row, int col) {
		Vector cellValues = (Vector) rows.elementAt(row);
		return (SmartTableCell) cellValues.elementAt(col);
	}

	public void setValueAt(Object value, int row, int col) {
		// Handle faulty input and trim spaces before and after input.
		if(value instanceof String) {
			String tempValue = (String) value;
			// Trimming comes first, so input of only spaces becomes "" and the numeric cells treat
			// it as null.
			value = tempValue.trim();
		}

		Vector cellValues = (Vector) rows.elementAt(row);
		SmartTableCell tableCell = (SmartTableCell) cellValues.elementAt(col);

		Object oldValue = tableCell.getCellValue();
		if(!tableCell.setValue(value)) {
			// A rejected value leaves the cell unchanged. The model beeps and then notifies every
			// listener.
			toolkit.beep();
			Enumeration enume = faultyInputListeners.elements();
			while(enume.hasMoreElements()) {
				((FaultyInputListener) enume.nextElement()).faultyInput(new FaultyInputEvent(value, row, col));
			}
		} else {
			Object newValue = tableCell.getCellValue();
			// Fires an update only when the stored value actually changed, so re-entering the same
			// value stays silent.
			if(oldValue == null) {
				if(newValue != null) {
					fireTableCellUpdated(row, col);
				}
			} else if(!oldValue.equals(newValue)) {
				fireTableCellUpdated(row, col);
			}
		}
	}

	/**
	 * Find out if cell is editable.
	 * @param row Row of the cell that will be tested.
	 * @param col Column of the cell that will be tested.
	 * @return true if cell is editable.
	 */
	public boolean isCellEditable(int row, int col) {
		Vector cellValues = (Vector) rows.elementAt(row);
		SmartTableCell tableCell = (SmartTableCell) cellValues.elementAt(col);
		return tableCell.isEditable();
	}

	/**
	 * Make cells editable on the instance level.
	 */
	public void setCellEditable(boolean editable, int row, int col) {
		Vector cellValues = (Vector) rows.elementAt(row);
		SmartTableCell tableCell = (SmartTableCell) cellValues.elementAt(col);
		tableCell.setEditable(editable);
	}

	public String getColumnName(int col) {
		return (String) columnNames.elementAt(col);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnNames.size();
	}
}
