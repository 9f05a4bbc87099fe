package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads resource bundles (a properties file or a bundle class) through a given class loader, as
 * {@link ResourceBundle#getBundle(String, Locale, ClassLoader)} does. With the empty locale
 * <code>new Locale("", "")</code>, used by the windows, the base bundle is returned.
 */
public class GuilibResourceBundle
{
	/**
	 * Loads the bundle for the default locale.
	 * 
	 * @throws java.util.MissingResourceException if no bundle of that base name is found
	 */
	public static ResourceBundle getBundle(String baseName, ClassLoader loader) {
		// The default locale is read at each call.
		return getBundle(baseName, Locale.getDefault(), loader);
	}

	/**
	 * Loads the bundle for the locale.
	 * 
	 * @throws java.util.MissingResourceException if no bundle of that base name is found
	 */
	public static ResourceBundle getBundle(String baseName, Locale locale, ClassLoader loader) {
		// Falls back from the locale to the base bundle, as ResourceBundle does.
		return ResourceBundle.getBundle(baseName, locale, loader);
	}
}
