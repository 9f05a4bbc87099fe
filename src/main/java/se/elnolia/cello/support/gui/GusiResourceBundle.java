package se.elnolia.cello.support.gui;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

/**
 * A list resource bundle that returns formatted strings and falls back to the
 * key when a resource is missing or malformed.
 * <p>
 * This is an abstract class that is internal for the GUILIB usage. Do not use
 * this class.
 * </p>
 */

public abstract class GusiResourceBundle extends ListResourceBundle {
	/**
	 * Name reported with each missing or malformed key.
	 */
	private static final String CLASS_NAME = "GusiResourceBundle";

	/**
	 * Get a string resource
	 * 
	 * @param key
	 *            the key for the resource
	 */
	public final String getGusiString(final String key) {
		return getGusiString(key, null);
	}

	/**
	 * Get a string resource, formatted with the given values if any.
	 * 
	 * @param key
	 *            the key for the resource
	 * @param args
	 *            the array with values for parameterized strings
	 */
	public final String getGusiString(final String key, final Object[] args) {
		String returnValue;

		try {
			// A missing key or bad pattern throws a RuntimeException, which is caught below.
			returnValue = getString(key);
			if (args != null) {
				returnValue = MessageFormat.format(returnValue, args);
			}
		} catch (final RuntimeException e) {
			SwErrorHandler.printSwError(CLASS_NAME, "Malformed key or key not found: " + key);
			// The key itself is returned, so the caller always gets a non-null string.
			returnValue = key;
		}

		return returnValue;
	}
}
