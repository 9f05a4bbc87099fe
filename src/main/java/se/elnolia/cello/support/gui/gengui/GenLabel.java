package se.elnolia.cello.support.gui.gengui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;
import se.elnolia.cello.support.gui.guilib.infra.Translatable;

/**
 * <p>
 * This component extends JLabel but it also implements the translatable interface, which enables the label to dynamically update its text if the "global"
 * locale is changed.
 * 
 */
public class GenLabel extends JLabel implements Translatable {
  private String myTag = null;
  private String myBundle = null;

  /**
   * <p>
   * @param myBundle The resource bundle the tag is found in.
   * @param tag, tag for the labels text that is located in a resource bundle.
   */
  public GenLabel(String myBundle, String tag) {
    super();
    Log.trace("Constructor()");
    myTag = tag;
    this.myBundle = myBundle;
  }

  /**
   * <p>
   * @param tag, tag for the labels text, also used as the initial text.
   */
  public GenLabel(String tag) {
    myTag = tag;
    setText(myTag);
  }

  public void updateLocale(Locale locale) {
    Log.traceFlow();

    // An empty or null tag shows no text and skips the bundle lookup.
    if (null == myTag || myTag.equals("")) {
      super.setText("");
    } else {
      ResourceBundle rb = null;
      try {
        // Loaded with this class's class loader; myBundle is null when built with the tag-only
        // constructor.
        rb = GuilibResourceBundle.getBundle(myBundle, locale, getClass().getClassLoader());
        setText(rb.getString(myTag));
      } catch (MissingResourceException mre) {
        // A missing key or bundle falls back to showing the tag itself.
        setText(myTag);
      }
    }
  }

  /**
   * Uses the bundle passed in rather than myBundle; the same fallback to the tag applies.
   */
  public void translate(ResourceBundle bundle, Locale locale) {

    if (null == myTag || myTag.equals("")) {
      super.setText("");
    } else {
      try {
        setText(bundle.getString(myTag));
      } catch (MissingResourceException mre) {
        setText(myTag);
      }
    }
  }
}
