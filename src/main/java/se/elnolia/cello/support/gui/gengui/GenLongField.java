package se.elnolia.cello.support.gui.gengui;

import java.awt.Color;

import javax.swing.SwingConstants;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Long EntryField
 */
public class GenLongField extends EntryField {
	
	protected Long value = null;
	
	/**
	* Constructor
	*/
	public GenLongField(String translations, String tag, Integer length) {
		super(translations, tag, length);
		Log.trace("Constructor()");		
		textField.setHorizontalAlignment(SwingConstants.RIGHT);		
	}

	public GenLongField(String tag, Integer length) {
		super(tag, length);
		Log.trace("Constructor()");		
		textField.setHorizontalAlignment(SwingConstants.RIGHT);		
	}

	/**
	 * Method that changes the value
	 * @param setvalue
	 */
	public void setValue(Long setvalue) {
		Log.trace("setValue()");
		textField.setForeground(Color.black);
		textField.setText(String.valueOf(setvalue));
		value = setvalue;
		
		// always reset the pending flag when using setValue.
		faultyValueEntered = false;
		
	}

	
	/**
	 *	Method that gets the value
	 * @return - the value
	 */
	public Long getValue() {
		Log.trace("getValue()");
	
		return value;
	}
	
	/**
	 * Method that checks if the input is a long integer
	 */
	protected boolean isValidSyntax() {
		Log.trace("isValixSyntax()");
		boolean ok = false;
	    try {
	    	// Empty text counts as invalid syntax even though fillInValue accepts it as clearing
	    	// the value.
	    	if (textField.getText().equals("")) {
	    		ok = false;
	    	} else {
				Long.parseLong(textField.getText());
				ok = true;
	    	}
	    } catch (Exception e) {
	    	ok = false;
	    } 
	    return ok;
	 }
	
	/*
	 * @return the translation tag to be shown when the data is erroneous.
	 */
	protected String getTag() {
		return null;
	}
	
	/**
	 *	Method that takes the input from the input field
	 *	and sets the value
	 * @see EntryField#fillInValue(String)
	 */
	protected boolean fillInValue(String text) {
		Log.trace("FillInValue()");
		
		if(text.equals("")) {
			if(value == null) {
				return false;
			}
						
			value = null;
			
		// return that the value has changed
			return true;
		}
		
		// The text is not checked here; a value that Long.parseLong rejects throws
		// NumberFormatException, so callers are expected to check isValidSyntax first.
		long newValue = Long.parseLong(text);
		// Returns false when the number is unchanged, so listeners only hear about real changes.
		if(value != null && value.longValue() == newValue) {
			return false;
		}
		
		value = new Long(newValue);
		
		// return that the value has changed
		return true;
	}

}
