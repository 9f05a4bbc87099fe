/*
 * JTable that wraps every model it receives in a SortedTableModel and maps rows between the sorted
 * view and the original model. The wrapper listens to header clicks, so setModel and
 * setTableHeader move that mouse listener along whenever the model or the header changes.
 */
package se.elnolia.cello.support.gui.guilib.table;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A wrapper class for SortedTableModel.
 */
public class SortedTable extends JTable {
	private SortedTableModel stModel = null;

	/**
	 * The first call creates the default header, whose setTableHeader attaches the listener. Later
	 * calls detach it from the old wrapper and attach the new wrapper to the existing header.
	 */
	public void setModel(TableModel model) {
		boolean b_setTableHeader = true;
		if (stModel != null)
		{
			stModel.removeMouseListenerToHeaderInTable();
			b_setTableHeader = false;
		}
		stModel = new SortedTableModel(model);
		super.setModel(stModel);
		if(b_setTableHeader)
			setTableHeader(createDefaultTableHeader());
		else
			stModel.addMouseListenerToHeaderInTable(this);
	}

	/**
	 * Needs stModel to be set, which setModel does before installing a header. The listener is
	 * removed and then added again for the new header.
	 */
	public void setTableHeader(JTableHeader tableHeader)
	{
		super.setTableHeader(tableHeader);
		stModel.removeMouseListenerToHeaderInTable();
		stModel.addMouseListenerToHeaderInTable(this);
	}

	/**
	 * Returns the model associated with this table instance,
	 * which is the SortedTableModel wrapping the original model.
	 */
	public TableModel getModel()
	{
		return super.getModel();
	}

	/**
	 * Returns the original model that is associated with SortedTableModel
	 */
	public TableModel getOriginalTableModel()
	{
		return ((SortedTableModel)super.getModel()).getModel();
	}

	/**
	 * No selection gives -1, which is returned as is because it has no original row.
	 */
	public int getOriginalSelectedRow()
	{
		int row = super.getSelectedRow();
		if (row == -1) {
			return row;
		}
		return ((SortedTableModel)super.getModel()).getIndex(row);
	}

	public int[] getOriginalSelectedRows()
	{
		int[] row = super.getSelectedRows();
		int[] realRows = new int[row.length];
		for (int i = 0; i < row.length; i++)
			realRows[i] = ((SortedTableModel)super.getModel()).getIndex(row[i]);
		return realRows;
	}

	public void setSortOnRowInsertDelete(boolean sortOnRowInsertDelete)
	{
		if (stModel != null)
			stModel.setSortOnRowInsertDelete(sortOnRowInsertDelete);
	}

	public void sort()
	{
		if (stModel != null)
			stModel.doSort();
	}

	public int getOriginalRow(int presentedRow)
	{
		return ((SortedTableModel)super.getModel()).getIndex(presentedRow);
	}

	public int getPresentedRow(int originalRow)
	{
		int presentedRow = ((SortedTableModel)super.getModel()).getPresentedIndex(originalRow);
		return presentedRow;
	}
}
