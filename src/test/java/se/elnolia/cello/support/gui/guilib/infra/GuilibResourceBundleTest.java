/*
 * Loads the GuilibTest bundles through GuilibResourceBundle with an explicit empty locale and with
 * no locale, while the default locale is Swedish, and checks that a missing bundle throws.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.Test;

public class GuilibResourceBundleTest
{
    private static final String BASE = "se.elnolia.cello.support.gui.guilib.infra.GuilibTest";

    private final ClassLoader loader = getClass().getClassLoader();


    @Test
    public void theEmptyLocaleOfTheWindowsGivesTheBaseBundleWhateverTheDefaultLocale()
    {
        Locale old = Locale.getDefault();
        // The default locale is changed for the test and restored in finally, so other tests keep
        // the original locale.
        Locale.setDefault(new Locale("sv", "SE"));
        try
        {
            // An empty locale gives the base bundle, not the Swedish one that the default locale
            // would otherwise select.
            assertEquals("base", GuilibResourceBundle.getBundle(BASE, new Locale("", ""), loader).getString("text"));
            // Without a locale, the default sv_SE applies and the "sv" bundle answers.
            assertEquals("sv", GuilibResourceBundle.getBundle(BASE, loader).getString("text"));
        }
        finally
        {
            Locale.setDefault(old);
        }
    }


    @Test(expected = MissingResourceException.class)
    public void aMissingBundleThrowsMissingResourceException()
    {
        GuilibResourceBundle.getBundle(BASE + "Absent", new Locale("", ""), loader);
    }
}
