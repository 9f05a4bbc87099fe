package se.elnolia.cello.support.gui.gengui;

/**
 * This class represents ENTRY enumeration fields
 * It consists of a number of radiobuttons.
 */
public class GenRadioButtonFieldNoLabel
extends GenRadioButtonField
{
	
	/**
	 * Constructor
	 * @param translations
	 * @param buttonTags Set of keys for radiobuttons
	 */
	public GenRadioButtonFieldNoLabel(String translations, String [] buttonTags) {
		// An empty tag gives the field an empty label; the radio buttons behave exactly as in the
		// labelled field.
		super(translations, "", buttonTags);
		
	 }
		
	/**
	 * Constructor
	 * @param buttonTags Set of keys for radiobuttons
	 */
		public GenRadioButtonFieldNoLabel(String [] buttonTags)	{		
			super("", buttonTags);
		 }
}
