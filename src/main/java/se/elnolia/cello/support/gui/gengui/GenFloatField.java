package se.elnolia.cello.support.gui.gengui;

import java.awt.Color;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * This class implements an entry field. The field only allows float values.
 */

public class GenFloatField extends EntryField {

  protected Float value = null;

  // maximum and minimum values for float
  private float minValue    = 0.0f;
  private float maxValue    = 0.0f;
  boolean checkMinValue = false;
  boolean checkMaxValue = false;

  private Locale theSetLanguage = Locale.getDefault();

  /**
   * constructor
   * 
   * @param translations translation table to use
   * @param tag key for translating the GUI field name, to be able to show the correct language
   * @param length width of the field
   */
  public GenFloatField( String translations, String tag, Integer length )
  {
    super( translations, tag, length );
    Log.trace("GenFloatField");

    // this field is for entering floats so the input has to be right aligned
    textField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
  }

  /**
   * constructor
   * 
   * @param tag key for translating the GUI field name, to be able to show the correct language
   * @param length width of the field
   */
  public GenFloatField( String tag, Integer length )
  {
    super( tag, length );
    Log.trace("GenFloatField()");
  }


  public boolean setValue( Float setvalue ) {

    Log.trace("setValue()");

    // A value outside the configured bounds is rejected and leaves both the text and the stored
    // value unchanged.
    if ( isValidSyntax( setvalue ) ) {

      textField.setForeground(Color.black);
      textField.setText( setvalue.toString() );
      value = setvalue;

      faultyValueEntered = false;

      return ( true );

    } else {

      return( false );
    }
  }

  /**
   * Get the value
   * 
   * @return Float
   */
  public Float getValue()
  {
    Log.trace("getValue()");
    return( value ); 
  }


  @Override
  protected boolean isValidSyntax()
  {
    Log.trace("isValidSyntax()");

    boolean check = false;
    // get the value
    String newValue = textField.getText();

    // Parse the text as a float; a text that is not a number raises an
    // exception and the syntax is not valid.
    try{
      // Any parse failure, including null or empty text, leaves check false.
      Float test = new Float(newValue.replace( new DecimalFormatSymbols( theSetLanguage ).getDecimalSeparator(), '.' ));

      float filledInValue = test.floatValue();
      // Each bound applies only once its setter has been called; with neither set, any parsable
      // float is accepted, e.g. 1e30.
      if( !(checkMinValue && (filledInValue < minValue)) &&  !(checkMaxValue && (filledInValue > maxValue)) ) {
        // a correct float within bounds
        check = true;
      }
    } catch ( Exception e ){}

    return( check );
  }

  /**
   * To comply with the superclass that is generic GUI entry field, stated comply
   * with method. This is not intended to be user but all widget are used this must
   * be added.
   * 
   * @return null always
   */    
  @Override
  protected String getTag()
  {
    return( null );
  }

  /**
   * To comply with the superclass EntryField
   * This method will convert the modified value to a valid Float. 
   * Returns false if the text is not a float or the value is unchanged.
   */
  @Override
  protected boolean fillInValue( String text )
  {
    Log.trace("fillInValue()");
    // An empty entry is correct too and will clear the value

    if ( text.equals( "" ) ) {
      // only valid check if the set value is really changed
      if (value == null) {
        return( false );

      } else {
        value = null;

        return( true );
      }
    }

    // no check of the bounds, it is done by the isValidSyntax-method
    String newValue = text.replace( new DecimalFormatSymbols( theSetLanguage ).getDecimalSeparator(), '.' );

    // a correct value has to be filled in otherwise an exception will be caught
    Float test;
    try{
      test = new Float( newValue );      
    } catch ( Exception e ){
      return( false );
    }

    // If the same value is tried to be set, don't propagate
    if( !(value == null) ) {
      // Re-entering an equal value, such as "1.50" over 1.5, returns false so no change is
      // propagated.
      if( test.floatValue() == value.floatValue() ) return( false );
    }

    value = new Float( newValue );

    return ( true );
  }

  public void setMinimumValue( Float min)
  {
    Log.trace("setMinimumValue()");

    checkMinValue = true;

    minValue = min.floatValue();

    // The tooltip shows the range, e.g. "[0.0,...,10.0]" when both bounds are set.
    if ( checkMaxValue ) textField.setToolTipText( "[" + minValue + ",...," + maxValue + "]" );
    else textField.setToolTipText( "[" + minValue + ",...]" );

  }

  public void setMaximumValue( Float max )
  {
    Log.trace("setMaximumValue()");

    checkMaxValue = true;

    maxValue = max.floatValue();

    if ( checkMinValue ) textField.setToolTipText( "[" + minValue + ",...," + maxValue + "]" );
    else textField.setToolTipText( "[...," + maxValue + "]" );

  }

  @Override
  public void updateLocale( Locale locale )
  {
    super.updateLocale(locale);

    // The text is only reformatted when a value exists; the locale is remembered only in that
    // case.
    if(this.value != null)
    {
      // update local cache
      theSetLanguage = locale;

      String text= this.value.toString();
      DecimalFormatSymbols dfs = new DecimalFormatSymbols(theSetLanguage);
      // Float.toString always uses '.', so it is swapped for the locale's decimal separator, e.g.
      // "1,5" in a comma locale.
      text = text.replace( '.', dfs.getDecimalSeparator() );
      textField.setText( text );
    }
  }

  private boolean isValidSyntax( Float test )
  {
    Log.trace("isValidSyntax()");

    boolean check = false;

    float filledInValue = test.floatValue();
    if( !(checkMinValue && (filledInValue < minValue)) &&  !(checkMaxValue && (filledInValue > maxValue)) ) {
      // a correct float within bounds
      check = true;
    }
    return( check );


  }
}
