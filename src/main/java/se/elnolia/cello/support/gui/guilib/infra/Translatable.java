package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The Translatable interface should be implemented by all classes that must be
 * able to translate themselves to another language.
 * 
 */
public interface Translatable {

  /**
   * Translate yourself.
   * 
   * @param aResource the resource bundle that contains all translations
   * @param locale the locale that you should translate yourself into
   */
  public void translate(ResourceBundle aResource, Locale locale);

}
