package se.elnolia.cello.support.gui.guilib.table;

/**
 * A named group of columns in a GroupableTableHeader. The group keeps its untranslated key apart
 * from the caption that is shown, so the caption can be translated again when the locale changes.
 */
public class ColumnGroup {
	private String headerKey;
	private Object headerValue;

	/**
	 * @param headerKey the untranslated key; it is also the caption until one is set.
	 */
	public ColumnGroup(String headerKey) {
		this.headerKey = headerKey;
		// The caption starts as the key, so a group shown before any translation still has a
		// caption, and the key stays for later translations.
		this.headerValue = headerKey;
	}

	public String getHeaderKey() {
		return headerKey;
	}

	/**
	 * Sets the caption shown for the group.
	 */
	public void setHeaderValue(Object headerValue) {
		this.headerValue = headerValue;
	}
}
