/*
 * Table cell wrapping any object, with no parsing or checks beyond an optional mandatory flag.
 * Null and the empty string both display as a single space.
 */
package se.elnolia.cello.support.gui.guilib.table;

public class ObjectTableCell extends SmartTableCell {
	private Object value;
	private boolean valueMandatory = false;

	public ObjectTableCell(Object value) {
		init(value, false);
	}

	public ObjectTableCell(Object value, boolean isEditable) {
		init(value, isEditable);
	}

	private void init(Object value, boolean isEditable) {
		setEditable(isEditable);
		this.value = value;
	}

	public Object getValue() {
		return this;
	}

	public Object getCellValue() {
		return value;
	}

	public String toString() {
		if(value != null && !value.equals(""))
			return value.toString();
		else
			return " ";
	}

	public void setValueMandatory(boolean valueMandatory) {
		this.valueMandatory = valueMandatory;
	}

	/**
	 * Any object is accepted as is; only null is refused, and only while the value is mandatory.
	 */
	public boolean setValue(Object value) {
		if(value == null && valueMandatory) {
			return false;
		} else {
			this.value = value;
			return true;
		}
	}

	/**
	 * Uses the value's own ordering when it is Comparable with the other value, otherwise falls
	 * back to comparing display texts; null values sort first.
	 */
	public int compareTo(Object value) {
		if ((this.value!=null) && (((ObjectTableCell)value).getCellValue() != null)) {
			try {
				return(((Comparable)(this.value)).compareTo(((ObjectTableCell)value).value));
			} catch (ClassCastException cce) {
				return ((this.value.toString()).compareTo(value.toString()));
			}
		} else {
			if ((this.value!=null) && (((ObjectTableCell)value).getCellValue() == null)) {
				return 1;
			} else {
				if ((this.value==null) && (((ObjectTableCell)value).getCellValue() == null)){
					return 0;
				} else {
					return -1;
				}
			}
		}
	}
}
