package se.elnolia.cello.support.gui.gengui;

import java.awt.Color;
import java.util.StringTokenizer;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * This is a special textField for dealing with IP-addresses as a string
 * representing the IP-address for some host.
 * 
 * The syntax checking of this textField is that we demand 4 number sections,
 * separated by '.' dots. Each section shall be 0-255.
 * 
 * When logical names are allowed, any text is accepted.
 * 
 */

public class GenIPAddressField extends EntryField {
	
	private String value = null;

	/**
	 * Default length used by the constructors that take no length argument.
	 */
	private static final Integer IPADDRESS_LENGTH = new Integer(12);
	
	
	/**
	 * Allow logical names as IP-addresses.
	 */
	
	private boolean logicalNamesAllowed = false;
	

	public GenIPAddressField(String translations, String tag) {
		super(translations, tag, IPADDRESS_LENGTH);
	}

	public GenIPAddressField(String translations, String tag, Integer length) {
		super(translations, tag, length);
	}

	public GenIPAddressField(String tag) {
		super(tag, IPADDRESS_LENGTH);
	}

	public GenIPAddressField(String tag, Integer length) {
		super(tag, length);
	}

	/**
	 * A value that fails the check leaves the text, the colour and the stored value unchanged.
	 */
	public void setValue(String newValue) throws SyntaxException {
		Log.trace("setValue()");

		if (checkValue(newValue)) {
			textField.setForeground(Color.black);
			value = newValue;
			faultyValueEntered = false;
			textField.setText(value);
		}
		else {
			throw new SyntaxException();
		}
	}

	/**
	 * Returns the last accepted value. This may be null when nothing has been set or the text was
	 * cleared.
	 */
	public String getValue() throws SyntaxException {
		Log.trace("getValue()");

		return value;
	}

	protected boolean isValidSyntax() {
		Log.trace("isValidSyntax()");
	    return checkValue(textField.getText());
	}
	

	/**
	 * Checks that the string is empty or a dotted address of four
	 * sections 0-255.
	 */

	private boolean checkValue(String ip) {
		Log.trace("checkValue()");

		if (logicalNamesAllowed) {					// Always allowed in this case
			return true;
		}
		
		// With delimiters returned as tokens, "a.b.c.d" yields 7 tokens: four parts and three
		// dots. Any other count fails unless the string is empty.
		StringTokenizer tokens = new StringTokenizer(ip, ".", true);
		if (tokens.countTokens() != 7) { /** If it is not 7 then we can only allow length 0 */
			// An empty string counts as valid, so the field can be left blank. A null ip throws in
			// the tokenizer above.
			if (ip.equals("")) {
				return true;
			}
			else return false;
		}

		/** There are 7 items now, but if there are errors in the values will know later on */
		
		if (isValidIpPart(tokens.nextToken())) {
			// Skips the dot delimiter; only the parts at odd positions are checked.
			tokens.nextToken();
			if (isValidIpPart(tokens.nextToken())) {
				tokens.nextToken();
				if (isValidIpPart(tokens.nextToken())) {
					tokens.nextToken();
					if (isValidIpPart(tokens.nextToken())) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	private boolean isValidIpPart(final String part) {
		int test = 0;
		try {
			// parseInt accepts a leading sign, so "+1" passes, and "-0" parses to 0 and also
			// passes.
			test = Integer.parseInt(part);
		}
		catch (NumberFormatException e) {
			return false;
		}
		
		if (test < 0 || test > 255)
			return false;
			
		return true;
	}
	
	/**
	 * Returns true only when the stored value changes. Empty text clears the value to null.
	 */
	protected boolean fillInValue(String text) {
		Log.trace("fillInValue()");

		if (text.equals("")) {
			if (value == null) {
				return false;
			}
			else {
				value = null;
				return true;
			}
		}
		else {
			if (value != null) {
				if (value.equals(text)) {
					return false;
				}
				else {
					value = text;
					return true;
				}
			}
			else {
				value = text;
				return true;
			}
		}
	}
	
	public void allowLogicalNames(boolean allow) {
		logicalNamesAllowed = allow;
	}
	
	public boolean logicalNamesAllowed() {
		return logicalNamesAllowed;
	}
	

	/**
	 * The tag differs when logical names are allowed, so that mode can show different text.
	 */
	protected String getTag() {
		if (logicalNamesAllowed) {
			return "GENIPADDRESSFIELD_AND_LOGICALNAMES";
		} else {
			return "GENIPADDRESSFIELD";
		}
	}
}
