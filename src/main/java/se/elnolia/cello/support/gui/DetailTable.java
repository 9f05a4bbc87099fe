package se.elnolia.cello.support.gui;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import se.elnolia.cello.support.gui.guilib.table.SortedTable;

class DetailTable extends SortedTable {

	/**
	 * Uses a single-selection sorted table without grid lines.
	 */
	public DetailTable(DetailModel model) {
		super();
		super.setModel(model);
		setRenderers();
		setRowSelectionAllowed(true);
		setShowGrid(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Tooltips are turned off for this table.
		ToolTipManager.sharedInstance().unregisterComponent(this);
	}

	/**
	 * Sets the new model that holds table elements. This method is overridden to
	 * set new renderers and adjust column widths when new model is set.
	 * 
	 * @param newModel
	 *            the new <code>DetailModel</code>
	 */
	public void setModel(DetailModel newModel) {
		super.setModel(newModel);
		setRenderers();
		// With -1 there is no column being resized, so the widths of all columns are adjusted.
		sizeColumnsToFit(-1);
	}

	/**
	 * Gets the ViewElement at a specific point, or null if no row is at that
	 * point.
	 */
	public AbstractViewElement getViewElementAtPoint(Point point) {
		int clickedRow = rowAtPoint(point);
		if (clickedRow >= 0) {
			// we must get from originaltable model using originalrow, since the
			// table might be sorted
			DetailModel originalModel = (DetailModel) getOriginalTableModel();
			// The view row may differ from the model row once the table is sorted, so the element
			// is read from the original model through the mapped row.
			int originalClickedRow = getOriginalRow(clickedRow);
			return originalModel.getElement(originalClickedRow);
		}
		return null;
	}

	/**
	 * Initializes renderers.
	 */
	private void setRenderers() {
		getColumnModel();
		// Every column, attribute columns included, gets a NameColumnRenderer.
		for (int i = 0; i < getColumnCount(); i++) {
			getColumnModel().getColumn(i).setCellRenderer(
					new NameColumnRenderer());
		}
	}

	/**
	 * Renderer for <code>AbstractViewElements</code> that are shown in a table.
	 * Cells are rendered without selection or focus highlighting.
	 */
	private class AttributeColumnRenderer extends DefaultTableCellRenderer {
		AttributeColumnRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			return super.getTableCellRendererComponent(table, value, false,
					false, row, column);
		}
	}

	/**
	 * Renderer for <code>AbstractViewElement</code> that is shown in first
	 * column of a table. Only difference is that the label gets the name of the
	 * view element.
	 */
	private class NameColumnRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component c = null;

			// the columnheader gets leading alignment
			TableCellRenderer headerRenderer = table.getTableHeader()
					.getDefaultRenderer();
			// The header renderer is shared, so its alignment is set again on every cell render.
			if (headerRenderer instanceof JLabel) {
				((JLabel) headerRenderer)
						.setHorizontalAlignment(SwingConstants.LEADING);
			}

			// if focus on the table the selected cell gets highlighted
			if (table.hasFocus()) {
				c = super.getTableCellRendererComponent(table, value,
						isSelected, false, row, column);
			} else {
				c = super.getTableCellRendererComponent(table, value, false,
						false, row, column);
			}

			// Set label value and icon, if possible.
			if (value != null && value instanceof AbstractViewElement
					&& c instanceof JLabel) {
				JLabel cellLabel = (JLabel) c;

				cellLabel.setText(((AbstractViewElement) value).getName());
				cellLabel
						.setIcon(((AbstractViewElement) value).getIconForTable());
			}
			return c;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JTable#createDefaultColumnsFromModel()
	 */
	public void createDefaultColumnsFromModel() {
		// Rebuilding the columns discards their renderers, so the renderers are installed again
		// and the widths adjusted.
		super.createDefaultColumnsFromModel();

		setRenderers();
		// adjust column sizes
		sizeColumnsToFit(-1);
	}

	/**
	 * Selects a specific ViewElement in the table. This operation is allowed
	 * even in the case if the sub elements in view are a copy of the actual
	 * model.
	 */
	public void selectTableElement(AbstractViewElement ave) {
		// Throws IllegalArgumentException when the element is not a child of the current parent.
		int presRow = findPresentedRow(ave);
		if (presRow >= 0) {
			setRowSelectionInterval(presRow, presRow);
		} else {
			throw new IllegalArgumentException("View element not in table: "
					+ ave);
		}
		return;
	}

	/**
	 * Find the specified <code>AbstractViewElement</code>' row in the visual
	 * table. This operation is allowed even in the case if the sub elements in
	 * view are a copy of the actual model.
	 */
	public int findPresentedRow(AbstractViewElement ave) {
		DetailModel originalModel = (DetailModel) getOriginalTableModel();
		AbstractViewElement parent = originalModel.getParentElement();
		int presentedRow = -1;
		if (parent != null) {
			// The child index is in model order and is mapped to the sorted view row; the result
			// is -1 when the element is not found.
			int row = parent.getChildIndex(ave);
			if (row != -1) {
				presentedRow = getPresentedRow(row);
			}
		}
		return presentedRow;
	}

}
