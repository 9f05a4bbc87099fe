package se.elnolia.cello.support.gui.gengui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;

import javax.swing.JTextField;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * <p>
 * The GenLabelField is a LabelledField used to display information in a non-editable text field.
 * 
 */
public class GenLabelField extends LabelledField implements FocusListener {
  private JTextField myLabelField = null;

  /**
   * <p>
   * A standard constructor with label tag and all its parameters need.
   * 
   * @param myBundle The resource bundle the tag is found in.
   * @param labelTag The tag for the label.
   * @param labelFieldText The text for the field.
   */
  public GenLabelField(String myBundle, String labelTag, String labelFieldText) {
    this(myBundle, labelTag);
    // Registered on the panel as well as the inner text field, so focus on either selects the
    // text.
    addFocusListener(this);
    setValue(labelFieldText);
    layoutComponent();
  }

  /**
   * <p>
   * Constructor for GenLabelField
   * 
   * @param myBundle The resource bundle the tag is found in.
   * @param labelTag The tag for the label.
   */
  public GenLabelField(String myBundle, String labelTag) {
    super(myBundle, labelTag);
    Log.trace("Constructor()");

    // Read-only, transparent and borderless so it looks like a label but its text can still be
    // selected and copied.
    myLabelField = new JTextField("");
    myLabelField.setOpaque(false);
    myLabelField.setEditable(false);
    myLabelField.setBorder(null);
    myLabelField.addFocusListener(this);
    add(myLabelField);
    // This constructor marks the field "NA" and the tag-only one "OT"; the marker is left to
    // whatever reads this client property.
    myLabelField.putClientProperty("LANGUAGE_CONTROLLED", "NA");
  }

  /**
   * <p>
   * Constructor for GenLabelField
   * 
   * @param labelTag The tag for the label.
   */
  public GenLabelField(String labelTag) {
    super(labelTag);
    myLabelField = new JTextField("");
    myLabelField.addFocusListener(this);
    myLabelField.setOpaque(false);
    myLabelField.setEditable(false);
    myLabelField.setBorder(null);
    add(myLabelField);
    myLabelField.putClientProperty("LANGUAGE_CONTROLLED", "OT");
  }

  /**
   * <p>
   * Returns the text field component for a GenLabelField.
   * 
   * @return JTextField - The text field.
   */
  public Object getFieldComponent() {
    Log.trace("getFieldComponent()");
    return myLabelField;
  }

  /**
   * <p>
   * Set the value to display.
   * 
   * @param newValue (in) - value for component.
   */
  public void setValue(String newValue) {
    if (null != newValue) {
      // A leading space is added before the text; null leaves the old text but still lays out
      // again.
      myLabelField.setText(" " + newValue);
    }
    layoutComponent();
  }

  public void updateLocale(Locale locale) {

    super.updateLocale(locale);

    translateTooltip(locale);
  }

  public void focusGained(FocusEvent e) {
    // The returned text is not used; only selectAll has an effect.
    myLabelField.getText();
    myLabelField.selectAll();
  }

  public void focusLost(FocusEvent e) {
    // nop
  }
}
