/*
 * Table cell holding an integer in its text form, optionally limited to inclusive ranges. init
 * builds the ranges from {lower, higher} pairs and throws on an out-of-range start value. setValue
 * parses Integer or String input, range-checks it and stores the text, and getCellValue parses the
 * text back into an Integer. Passing ranges makes a value mandatory until setValueMandatory says
 * otherwise.
 */
package se.elnolia.cello.support.gui.guilib.table;

public class IntegerTableCell extends SmartTableCell {
	private String value;
	private Range[] ranges;
	private boolean valueMandatory = false;

	public IntegerTableCell(Integer value, boolean isEditable, int[][] ranges) {
		init(value, isEditable, ranges);
	}

	public IntegerTableCell(int value) {
		init(new Integer(value), false, (int[][]) null);
	}

	public IntegerTableCell(boolean isEditable) {
		init(null, isEditable, (int[][]) null);
	}

	public IntegerTableCell(int value, boolean isEditable) {
		init(new Integer(value), isEditable, (int[][]) null);
	}

	public IntegerTableCell(boolean isEditable, int[][] ranges) {
		init(null, isEditable, ranges);
	}

	public IntegerTableCell(int value, boolean isEditable, int[][] ranges) {
		init(new Integer(value), isEditable, ranges);
	}

	private void init(Integer value, boolean isEditable, int[][] ranges) {
		if(ranges != null) {
			valueMandatory = true;
			this.ranges = new Range[ranges.length];
			for(int i = 0; i < ranges.length; i++) {
				this.ranges[i] = new Range(new Integer(ranges[i][0]), new Integer(ranges[i][1]));
			}
		}

		setEditable(isEditable);
		if(value != null) {
			if(!checkRange(value.intValue())) {
				throw new RuntimeException("Value out of range");
			}
			this.value = String.valueOf(value.intValue());
		} else {
			this.value = null;
		}
	}

	/**
	 * True when the value lies in at least one range, ends included: with {{1,3},{10,20}}, 3 and
	 * 10 pass and 4 fails.
	 */
	private boolean checkRange(int theValue) {
		if(ranges == null)
			return true;
		else {
			for(int i = 0; i < ranges.length; i++) {
				int lower = ((Integer) ranges[i].getLower()).intValue();
				int higher = ((Integer) ranges[i].getHigher()).intValue();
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
			return new Integer(value);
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

	/**
	 * Returns false and leaves the stored text unchanged for unparsable text such as "12a", for a
	 * range miss, or for a cleared value while one is mandatory. SmartTableModel then beeps and
	 * tells its FaultyInputListeners.
	 */
	public boolean setValue(Object value) {
		int intValue = 0;
		if(value instanceof Integer) {
			intValue = ((Integer)value).intValue();
		} else if (value instanceof String) {
			// Empty text, which is what a blanked cell sends after the model trims it, is turned
			// into null rather than parsed.
			try {
				if (((String)value).length() > 0)
					intValue = Integer.parseInt((String) value);
				else
					value = null;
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

		if(!checkRange(intValue)) {
			return false;
		} else {
			this.value = Integer.toString(intValue);
			return true;
		}
	}

	/**
	 * Orders by numeric value, so 9 comes before 10 as it would not in text order; null values
	 * sort first.
	 */
	public int compareTo(Object value) {
		if ((this.value!=null) && (((IntegerTableCell)value).getCellValue() != null))
		{
			return((Integer.valueOf(this.value)).compareTo(Integer.valueOf(value.toString())));
		} else {
			if ((this.value!=null) && (((IntegerTableCell)value).getCellValue() == null))
				return 1;
			else {
				if ((this.value==null) && (((IntegerTableCell)value).getCellValue() == null))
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
