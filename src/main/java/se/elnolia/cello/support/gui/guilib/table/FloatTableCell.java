/*
 * Table cell holding a float in its text form, optionally limited to a list of inclusive ranges.
 * Every constructor goes through init, which builds the ranges and checks any start value. Edits
 * come through setValue, which parses, range-checks and stores the text, and getCellValue turns
 * the text back into a Float. Supplying ranges also makes a value mandatory, so clearing the cell
 * is then refused.
 */
package se.elnolia.cello.support.gui.guilib.table;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class FloatTableCell extends SmartTableCell {
	private String value;
	private Range[] ranges;
	private boolean valueMandatory = false;

	public FloatTableCell(Float value, boolean isEditable, float[][] ranges) {
		init(value, isEditable, ranges);
	}

	public FloatTableCell(float value) {
		init(new Float(value), false, (float[][]) null);
	}

	public FloatTableCell(){
		init(null, false, (float[][]) null);
	}

	public FloatTableCell(boolean isEditable) {
		init(null, isEditable, (float[][]) null);
	}

	public FloatTableCell(float value, boolean isEditable) {
		init(new Float(value), isEditable, (float[][]) null);
	}

	public FloatTableCell(boolean isEditable, float[][] ranges) {
		init(null, isEditable, ranges);
	}

	public FloatTableCell(float value, boolean isEditable, float[][] ranges) {
		init(new Float(value), isEditable, ranges);
	}

	/**
	 * Each row of ranges is read as {lower, higher}, and only its first two entries are used. A
	 * start value outside every range throws instead of being stored.
	 */
	private void init(Float value, boolean isEditable, float[][] ranges) {
		if(ranges != null) {
			valueMandatory = true;
			this.ranges = new Range[ranges.length];
			for(int i = 0; i < ranges.length; i++) {
				this.ranges[i] = new Range(new Float(ranges[i][0]), new Float(ranges[i][1]));
			}
		}

		setEditable(isEditable);
		if(value != null) {
			if(!checkRange(value)) {
				throw new RuntimeException("Value out of range");
			}
			this.value = String.valueOf(value.floatValue());
		} else {
			this.value = null;
		}
	}

	/**
	 * Accepts a value inside any one range, ends included: with {{0,1},{5,10}}, 1 and 5 pass while
	 * 3 fails. With no ranges every value passes.
	 */
	private boolean checkRange(float theValue) {
		if(ranges == null)
			return true;
		else {
			for(int i = 0; i < ranges.length; i++) {
				float lower = ((Float) ranges[i].getLower()).floatValue();
				float higher = ((Float) ranges[i].getHigher()).floatValue();
				if(theValue >= lower && theValue <= higher)
					return true;
			}
			return false;
		}
	}

	/**
	 * For table to represent legal input.
	 * @return array of valid ranges.
	 */
	public Range[] getRange() {
		return ranges;
	}

	public Object getValue() {
		return this;
	}

	public Object getCellValue() {
		if(value != null)
			return new Float(value);
		else
			return null;
	}

	public String toString() {
		if(value != null)
			return value;
		else
			return " ";
	}

	public void setValueMandatory(boolean valueMandatory) {
		this.valueMandatory = valueMandatory;
	}

	public boolean setValue(Object value) {
		float floatValue = 0;
		if(value instanceof Float) {
			floatValue = ((Float)value).floatValue();
		} else if (value instanceof String) {
			try {
				if (((String)value).length() > 0) {
					floatValue = Float.parseFloat((String) value);
				} else {
					// An empty string counts as clearing the cell and goes on to the null check
					// below.
					Log.logWarning("Before null in setValue FloatTableCell");
					value = null;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}

		if(value == null) {
			if(valueMandatory)
				return false;
			else {
				this.value = null;
				return true;
			}
		}

		if(!checkRange(floatValue)) {
			return false;
		} else {
			this.value = Float.toString(floatValue);
			return true;
		}
	}

	/**
	 * Filled cells compare by numeric value; a null value sorts before any filled cell and equal
	 * to another null. The argument must be a FloatTableCell.
	 */
	public int compareTo(Object value) {
		if ((this.value!=null) && (((FloatTableCell)value).getCellValue() != null))
		{
			return((Float.valueOf(this.value)).compareTo(Float.valueOf(value.toString())));
		} else {
			if ((this.value!=null) && (((FloatTableCell)value).getCellValue() == null))
				return 1;
			else {
				if ((this.value==null) && (((FloatTableCell)value).getCellValue() == null))
				{
					return 0;
				}
				else
				{
					return -1;
				}
			}
		}
	}
}
