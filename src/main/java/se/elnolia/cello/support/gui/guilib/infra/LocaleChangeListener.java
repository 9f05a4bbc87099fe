package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Locale;

/**
 * Implemented by components that must react when the application's locale changes, such as
 * HelpManager.
 */
public interface LocaleChangeListener {
	/**
	 * Called upon when the locale is updated. Subclasses handle this method
	 * if they need information about locale change.
	 * 
	 * @param locale
	 *            the updated locale
	 */
	void updateLocale(Locale locale);

}
