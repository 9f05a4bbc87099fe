package se.elnolia.cello.support.gui.gengui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JMenu;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;
import se.elnolia.cello.support.gui.guilib.infra.Translatable;

/**
 * Implements extended properties of the menu
 */
public class GenMenu extends JMenu implements Translatable{
	
	private String myTag = null;
	private String myBundle = null;
	
	private static final String CLASS_NAME = "GenMenu";
	
	static final char MNEMONIC_INDICATOR = '&';
	static final char SHORTCUT_INDICATOR = '|';

	/**
	* Constructor
	*/
	public GenMenu() {
		super();
	}

	/**
	* Constructor
	*/
	public GenMenu(String translations, String tag) {
		super();
		Log.trace("Constructor()");
		myTag = tag;
		myBundle=translations;
	}

	/**
	 * Translates the menu
	 * @see se.elnolia.cello.support.gui.guilib.infra.Translatable#translate(java.util.ResourceBundle, java.util.Locale)
	 */
	public void translate(ResourceBundle bundle, Locale locale) {
		Log.trace("translate()");
		ResourceBundle rb = GuilibResourceBundle.getBundle(myBundle, locale, getClass().getClassLoader());
		try {
			String label = rb.getString(myTag);
			Character amp = getMnemonic(label);
			if(amp != null) {
				setMnemonic(amp.charValue());	
			} else {
				setMnemonic('\u0000');
			}
			setText(stripString(label));
		} catch (MissingResourceException mre) {
			setText(myTag);
		}
	}
	
    /** 
     * Remove the infamous '|' and '&' that gives
     * the string caption a shortcut and an user friendly name
     * @param String to strip the infamous chars from
     * 
     */
    private String stripString(String str) {
  		int ctrlIndex = str.lastIndexOf(SHORTCUT_INDICATOR);
    	String tmpStr = str;
  		if(ctrlIndex != -1) {
    		tmpStr = str.substring(0, ctrlIndex);
    	}
    	String tmpStr2 = tmpStr;
    	int ampIndex = tmpStr.indexOf(MNEMONIC_INDICATOR);
    	if(ampIndex != -1) {
    		char mnChar = tmpStr.charAt(ampIndex+1);			
    	}
    	tmpStr2 = "";
    	if(ampIndex > 0)
    		tmpStr2 = tmpStr.substring(0, ampIndex);
    	if(tmpStr.length() > ampIndex+1)
    		tmpStr2 = tmpStr2 + tmpStr.substring(ampIndex+1);
    	return tmpStr2;
    }
    
    
    /**
     * See if the String str has been prepended with a Mnemonic character
     * If it has, return its char, if not the method returns null
     * @param str The String to look for the mnemonic character
     * @return The Mnemonic character or null
     */
    private Character getMnemonic(String str) {
    	Character amp = null;
    	int ampIndex = str.indexOf(MNEMONIC_INDICATOR);
    	if(ampIndex != -1) {
    		amp = new Character(str.charAt(ampIndex+1));			
    	}
    	return amp;
    }
    
}
