package se.elnolia.cello.support.gui.gengui;

import java.awt.Color;

import javax.swing.SwingConstants;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * <p>
 * The GenIntegerField is an EntryField used for integer values. User can specify a minimum and a maximum value for this field.
 * 
 */
public class GenIntegerField extends EntryField {

  protected Integer integerValue   = null;
  private int minValue = 0;
  private int maxValue = 0;
  boolean checkMinValue = false;
  boolean checkMaxValue = false;

  /**
   * <p>
   * A standard constructor with label tag and all its parameters need.
   * 
   * @param myBundle The resource bundle the tag is found in.
   * @param tag The tag for the label.
   * @param valuelength Max number of characters allowed in the field.
   */
  public GenIntegerField(String myBundle, String tag, Integer valuelength) {
    super(myBundle, tag, valuelength);
    Log.trace("Constructor()");
    textField.setHorizontalAlignment(SwingConstants.RIGHT);
  }

  /**
   * <p>
   * 
   * @param tag The tag for the label.
   * @param valuelength Max number of characters allowed in the field.
   */
  public GenIntegerField(String tag, Integer valuelength) {
    super(tag, valuelength);
    Log.trace("GenIntegerField()");
    textField.setHorizontalAlignment(SwingConstants.RIGHT);
  }

  /**
   * <p>
   * Set the value of the field. If faulty input entered then it is not set. If valid input then the value is set and also stored locally
   * (integerValue)
   * 
   * @param setvalue (in) value to be set.
   * @return If setting value succeeded, true or false if not.
   */
  public boolean setValue(Integer setvalue) {
    Log.trace("setValue()");
    // If faulty value, do not set at all.
    if (isValidSyntax(setvalue)) {
      textField.setForeground(Color.black);
      textField.setText(String.valueOf(setvalue));
      integerValue = setvalue;
      faultyValueEntered = false;
      return true;
    }
    return false;
  }

  /**
   * <p>
   * Returns the current value if correct syntax, otherwise null and textfield displays red.
   */
  public Integer getValue() {
    Log.trace("getValue()");
    // Empty text is not an error: it clears the stored value through fillInValue and returns null
    // without turning red.
    if (!textField.getText().equals("") && !this.isValidSyntax()) {
      integerValue = null;
      faultyValueEntered = true;
      textField.setForeground(myRedColor);
    } else {
      // Reached only for empty or valid text, so the parse in fillInValue does not fail here.
      fillInValue(textField.getText());
      faultyValueEntered = false;
      textField.setForeground(Color.black);
    }

    return integerValue;
  }

  /**
   * <p>
   * Set the minimum value.
   * 
   * @param min Minimum value allowed.
   */
  public void setMinimumValue(Integer min) {
    Log.trace("setMinimumValue()");
    checkMinValue = true;
    minValue = min.intValue();
    if (checkMaxValue) {
      // Tooltip lists the range, e.g. min 1 and max 5 give "[1,2,...,5]"; minValue + 1 overflows
      // if min is Integer.MAX_VALUE.
      textField.setToolTipText("[" + minValue + "," + (minValue + 1) + ",...," + maxValue + "]");
    } else {
      textField.setToolTipText("[" + minValue + "," + (minValue + 1) + ",...]");
    }
  }

  /**
   * <p>
   * Set the maximum value.
   * 
   * @param max Maximum value allowed.
   */
  public void setMaximumValue(Integer max) {
    Log.trace("setMaximumValue()");
    checkMaxValue = true;
    maxValue = max.intValue();
    if (checkMinValue) {
      textField.setToolTipText("[" + minValue + "," + (minValue + 1) + ",...," + maxValue + "]");
    } else {
      // With only a maximum of 10 the tooltip reads "[...,9,10]".
      textField.setToolTipText("[...," + (maxValue - 1) + "," + maxValue + "]");
    }
  }

  /**
   * 
   * <p>
   * Checks if the entered String is a correct syntax for the corresponding attribute.
   * 
   * @return boolean -true if correct syntax, else false.
   */
  protected boolean isValidSyntax() {
    Log.trace("isValixSyntax()");
    boolean check = false;

    try {
      // Text with spaces or a sign other than a leading minus fails to parse and counts as
      // invalid.
      int filledInValue = Integer.parseInt(textField.getText());
      // Each bound is checked only once its setter has been called, so a field with no bounds
      // accepts any int.
      if ((!checkMinValue || filledInValue >= minValue) && (!checkMaxValue || filledInValue <= maxValue)) {
        check = true;
      }
    } catch (Exception exep) {
      // Not a valid integer.
    }
    return check;
  }

  /**
   * <p>
   * Returns the tag; this field has none.
   * 
   * @return String (tag), always null.
   */
  protected String getTag() {
    return null;
  }

  /**
   * <p>
   * Updates the stored integer value from the given text.
   * 
   * @param newValue (in) - text to take the value from.
   * @return true if the stored value changed, else false.
   */
  protected boolean fillInValue(String newValue) {
    Log.trace("FillInValue()");
    int newIntegerValue;
    // Returns true only when the stored value changes, so callers can tell a real edit from a
    // repeated one.
    if (!newValue.equals("")) {
      try {
        newIntegerValue = Integer.parseInt(newValue);
      } catch (NumberFormatException exep) {
        // Unparsable text clears the stored value.
        if (null != integerValue) {
          integerValue = null;
          return true;
        }
        return false;
      }
      if (null == integerValue || integerValue.intValue() != newIntegerValue) {
        integerValue = new Integer(newIntegerValue);
        return true;
      } else {
        return false;
      }
    } else if (integerValue != null) {
      integerValue = null;
      return true;
    }
    return false;
  }

  /**
   * 
   * <p>
   * Checks if the given value lies within the minimum and maximum values.
   * 
   * @param setValue (in) - value to be checked.
   * @return boolean -true if correct syntax, else false.
   */
  private boolean isValidSyntax(Integer setValue) {
    Log.trace("isValixSyntax()");
    boolean check = false;

    try {
      // A null argument throws inside the try and is reported as invalid, so setValue(null)
      // returns false.
      if ((!checkMinValue || setValue.intValue() >= minValue) && (!checkMaxValue || setValue.intValue() <= maxValue)) {
        check = true;
      }
    } catch (Exception exep) {
      // Not a valid integer.
    }
    return check;
  }
}
