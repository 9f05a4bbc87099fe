/*
 * Untyped lower and upper bound pair; the number cells cast both back and treat them as inclusive.
 */
package se.elnolia.cello.support.gui.guilib.table;

public class Range {
	private Object lower;
	private Object higher;

	public Range(Object lower, Object higher) {
		this.lower = lower;
		this.higher = higher;
	}

	public Object getLower() {
		return lower;
	}

	public Object getHigher() {
		return higher;
	}
}
