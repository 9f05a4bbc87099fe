package se.elnolia.cello.support.gui.guilib.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A TableModel that presents the rows of another model in sorted order. Presented rows are mapped
 * to rows of the wrapped model, and the wrapped model's events are fired again with the mapped
 * rows. A click on a column header of the table sorts by that column; a second click on the same
 * column reverses the order.
 */
public class SortedTableModel extends AbstractTableModel implements TableModelListener {
	private TableModel model;

	/** indexes[presentedRow] is the row in the wrapped model. */
	private int[] indexes = new int[0];

	/** Model column sorted by, or -1 when no column has been clicked. */
	private int clickedColumn = -1;
	private boolean ascending = true;
	private boolean sortOnRowInsertDelete = false;

	private JTable table;
	private JTableHeader header;
	private MouseListener headerListener = new HeaderListener();

	public SortedTableModel(TableModel model) {
		this.model = model;
		// Registering here keeps the mapping in step with every later change of the wrapped model.
		model.addTableModelListener(this);
		resetIndexes();
	}

	/**
	 * @return the wrapped model.
	 */
	public TableModel getModel() {
		return model;
	}

	/**
	 * @return the row of the wrapped model shown at the presented row.
	 */
	public int getIndex(int presentedRow) {
		// presentedRow must lie in 0..getRowCount()-1, or an ArrayIndexOutOfBoundsException is
		// thrown.
		return indexes[presentedRow];
	}

	/**
	 * @return the presented row of a row of the wrapped model, or -1 if it is not presented.
	 */
	public int getPresentedIndex(int modelRow) {
		// Linear search, so an update of k rows costs k times the row count.
		for (int i = 0; i < indexes.length; i++) {
			if (indexes[i] == modelRow)
				return i;
		}
		return -1;
	}

	/**
	 * Lets a click on the header of the table sort by the clicked column.
	 */
	public void addMouseListenerToHeaderInTable(JTable table) {
		this.table = table;
		header = table.getTableHeader();
		if (header != null)
			header.addMouseListener(headerListener);
	}

	/**
	 * Detaches the sort listener from the header it was attached to, if any.
	 */
	public void removeMouseListenerToHeaderInTable() {
		if (header != null)
			header.removeMouseListener(headerListener);
		// Clearing the header makes a second call do nothing.
		header = null;
	}

	/**
	 * When set, rows inserted into or deleted from the wrapped model are sorted in at once;
	 * otherwise inserted rows are shown last until the next sort.
	 */
	public void setSortOnRowInsertDelete(boolean sortOnRowInsertDelete) {
		this.sortOnRowInsertDelete = sortOnRowInsertDelete;
	}

	/**
	 * Sorts by the clicked column, if any, and tells the listeners.
	 */
	public void doSort() {
		sort();
		fireTableDataChanged();
	}

	/**
	 * Forgets the sort column, so new contents are shown in the order of the wrapped model.
	 */
	public void resetClickedColumn() {
		// Neither re-sorts nor fires: the current order stays until the mapping is rebuilt or
		// sorted again.
		clickedColumn = -1;
		ascending = true;
	}

	public int getRowCount() {
		return indexes.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, indexes[row], column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(indexes[row], column);
	}

	/**
	 * Updates the row mapping after a change of the wrapped model and fires the change with
	 * presented rows.
	 */
	public void tableChanged(TableModelEvent e) {
		int first = e.getFirstRow();
		int last = e.getLastRow();
		// Inclusive range: rows 3..5 give a count of 3.
		int count = last - first + 1;
		int expectedRows = indexes.length;
		if (e.getType() == TableModelEvent.INSERT)
			expectedRows += count;
		else if (e.getType() == TableModelEvent.DELETE)
			expectedRows -= count;
		// A count that disagrees with the wrapped model means the event does not describe the
		// change fully, so the incremental update below would go wrong.
		if (first == TableModelEvent.HEADER_ROW || last == Integer.MAX_VALUE
				|| expectedRows != model.getRowCount()) {
			// All rows may have changed, or the event does not tell which rows, so the mapping is
			// built again.
			resetIndexes();
			// After a structure change, the old sort column may no longer exist; sorting by it
			// would read a column out of range.
			if (clickedColumn >= model.getColumnCount())
				resetClickedColumn();
			sort();
			if (first == TableModelEvent.HEADER_ROW)
				fireTableStructureChanged();
			else
				fireTableDataChanged();
			return;
		}
		boolean sorted = clickedColumn >= 0;
		switch (e.getType()) {
		case TableModelEvent.INSERT: {
			// Old mappings at or above first shift up by count. Example: identity [0,1,2,3] with
			// rows 2..3 inserted and no sort gives [0,1,2,3,4,5].
			int[] newIndexes = new int[indexes.length + count];
			int n = 0;
			for (int i = 0; i < indexes.length; i++) {
				// Unsorted, the new rows go in at their place in the wrapped model.
				if (!sorted && i == first) {
					for (int r = first; r <= last; r++)
						newIndexes[n++] = r;
				}
				newIndexes[n++] = indexes[i] >= first ? indexes[i] + count : indexes[i];
			}
			// Rows not placed in the loop go last, in model order. This covers all new rows when
			// sorted, and rows appended at the end of an unsorted model.
			for (int r = first; n < newIndexes.length; r++)
				newIndexes[n++] = r;
			int oldLength = indexes.length;
			indexes = newIndexes;
			if (!sorted) {
				fireTableRowsInserted(first, last);
			} else if (sortOnRowInsertDelete) {
				doSort();
			} else {
				// Sorted but not re-sorted, the new rows sit at the end, so the event names the
				// last presented rows.
				fireTableRowsInserted(oldLength, oldLength + count - 1);
			}
			break;
		}
		case TableModelEvent.DELETE: {
			// Mappings inside first..last are dropped and those above shift down. Example:
			// deleting model row 1 from [2,0,1,3] gives [1,0,2].
			int[] newIndexes = new int[indexes.length - count];
			int n = 0;
			for (int i = 0; i < indexes.length; i++) {
				if (indexes[i] < first)
					newIndexes[n++] = indexes[i];
				else if (indexes[i] > last)
					newIndexes[n++] = indexes[i] - count;
			}
			// Tested on the old mapping, before it is replaced; only an identity mapping makes
			// presented rows first..last equal the deleted model rows.
			boolean wasIdentity = isIdentity(indexes);
			indexes = newIndexes;
			if (!sorted && wasIdentity)
				fireTableRowsDeleted(first, last);
			else if (sortOnRowInsertDelete)
				doSort();
			else
				fireTableDataChanged();
			break;
		}
		default:
			// Each changed model row is reported at its presented row; rows that are not presented
			// are skipped, and the column, including ALL_COLUMNS, is passed on.
			for (int r = first; r <= last; r++) {
				int presented = getPresentedIndex(r);
				if (presented >= 0)
					fireTableChanged(new TableModelEvent(this, presented, presented, e.getColumn()));
			}
		}
	}

	private static boolean isIdentity(int[] mapping) {
		for (int i = 0; i < mapping.length; i++) {
			if (mapping[i] != i)
				return false;
		}
		return true;
	}

	private void resetIndexes() {
		indexes = new int[model.getRowCount()];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = i;
	}

	/**
	 * Stable sort of the mapping by the clicked column. Null sorts first; values that cannot be
	 * compared with each other are compared as text.
	 */
	private void sort() {
		if (clickedColumn < 0)
			return;
		final int column = clickedColumn;
		// Boxed so that Arrays.sort with a Comparator can be used; that object sort is stable, so
		// rows with equal values keep their current relative order.
		Integer[] rows = new Integer[indexes.length];
		for (int i = 0; i < rows.length; i++)
			rows[i] = Integer.valueOf(indexes[i]);
		Arrays.sort(rows, new Comparator<Integer>() {
			public int compare(Integer r1, Integer r2) {
				int result = compareValues(model.getValueAt(r1.intValue(), column),
						model.getValueAt(r2.intValue(), column));
				// Negating the result reverses the order and leaves equal rows equal, so stability
				// holds when descending too.
				return ascending ? result : -result;
			}
		});
		for (int i = 0; i < rows.length; i++)
			indexes[i] = rows[i].intValue();
	}

	private static int compareValues(Object o1, Object o2) {
		if (o1 == null)
			return o2 == null ? 0 : -1;
		if (o2 == null)
			return 1;
		if (o1 instanceof Comparable) {
			try {
				// compareTo throws ClassCastException for values of different types; those values
				// fall through to the text comparison.
				return ((Comparable) o1).compareTo(o2);
			} catch (ClassCastException e) {
				// Different types: compared as text below.
			}
		}
		// Text order is lexical: "10" sorts before "9".
		return o1.toString().compareTo(o2.toString());
	}

	/**
	 * Sorts by the clicked column; a click on the column already sorted by reverses the order.
	 */
	private class HeaderListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
			// getColumnIndexAtX gives -1 for a click to the right of the last column.
			if (viewColumn < 0)
				return;
			// Columns may have been dragged, so the view index is mapped to the model column that
			// sort() uses.
			int column = table.convertColumnIndexToModel(viewColumn);
			// A second click on the same column toggles the direction; a new column always starts
			// ascending.
			if (column == clickedColumn) {
				ascending = !ascending;
			} else {
				clickedColumn = column;
				ascending = true;
			}
			doSort();
		}
	}
}
