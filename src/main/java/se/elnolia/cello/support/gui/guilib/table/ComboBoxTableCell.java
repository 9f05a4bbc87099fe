/*
 * Table cell that keeps only an index into a JComboBox's items. The item at that index is the cell
 * value, its text is what the table shows, and that text is what sorting compares. Editing sets
 * the index by matching the new value against the items.
 */
package se.elnolia.cello.support.gui.guilib.table;

import javax.swing.JComboBox;

public class ComboBoxTableCell extends SmartTableCell {
	private int selectedIndex;
	private JComboBox box;

	public ComboBoxTableCell(JComboBox box) {
		init(box, true, 0);
	}

	public ComboBoxTableCell(JComboBox box, boolean isEditable) {
		init(box, isEditable, 0);
	}

	public ComboBoxTableCell(JComboBox box, boolean isEditable, int selectedIndex) {
		init(box, isEditable, selectedIndex);
	}

	private void init(JComboBox box, boolean isEditable, int selectedIndex) {
		this.box = box;
		setEditable(isEditable);
		setSelectedIndex(selectedIndex);
	}

	public Object getValue() {
		return this;
	}

	public Object getCellValue() {
		return box.getItemAt(selectedIndex);
	}

	public String toString() {
		if(box.getItemAt(selectedIndex) == null)
			return " ";
		else
			return box.getItemAt(selectedIndex).toString();
	}

	/**
	 * Picks the first item equal to the value. With no match the old index stays, yet true is
	 * still returned, so the model never reports faulty input here.
	 */
	public boolean setValue(Object value) {
		int numberOfItems = box.getItemCount();
		for(int i = 0; i < numberOfItems; i++) {
			if(box.getItemAt(i).equals(value)) {
				selectedIndex = i;
				break;
			}
		}
		return true;
	}

	public void setSelectedIndex(int selectedIndex) {
		if(selectedIndex >= box.getItemCount()) {
			selectedIndex = -1;
		}
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int compareTo(Object value) {
		return this.toString().compareTo(((ComboBoxTableCell) value).toString());
	}
}
