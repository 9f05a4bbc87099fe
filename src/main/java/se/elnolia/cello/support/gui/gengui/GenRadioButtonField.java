package se.elnolia.cello.support.gui.gengui;

import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

/**
 * This class represents ENTRY enumeration fields
 * It consists of a number of radiobuttons.
 */
public class GenRadioButtonField extends LabelledField {

	private String [] translatableTags = null;

	private JRadioButton [] jRadioButton = null;
	
	/**
	 * Constructor
	 * @param translations
	 * @param tag    Name tag that maps to the label (panel name) which uses this Entry field 
	 * @param buttonTags Set of keys for radiobuttons
	 */
	public GenRadioButtonField(String translations, String tag, String [] buttonTags)
	{		
		super(translations, tag);
		
		Log.trace("Constructor()");
		
		int numberOfTags = buttonTags.length;
		int i;
		ButtonGroup group = new ButtonGroup();
		jRadioButton = new JRadioButton[numberOfTags];
		for(i = 0; i < numberOfTags; i++ ) {
			// Buttons first show the raw tag; updateLocale later replaces the text with the
			// translation.
			jRadioButton[i]= new JRadioButton(buttonTags[i]);
			add(jRadioButton[i]);
			group.add(jRadioButton[i]);		
		}
		// The first button starts selected, so getValue returns a tag from the start; an empty
		// buttonTags array throws ArrayIndexOutOfBoundsException here.
		jRadioButton[0].setSelected(true);
		translatableTags = buttonTags;
		layoutComponent();


	 }
		
	/**
	 * Constructor
	 * @param tag    Name tag that maps to the label (panel name) which uses this Entry field 
	 * @param buttonTags Set of keys for radiobuttons
	 */
		public GenRadioButtonField(String tag, String [] buttonTags)
		{		
			super(tag);
			
			Log.trace("GenRadioButtonField()");
			
			int numberOfTags = buttonTags.length;
			int i;
			ButtonGroup group = new ButtonGroup();
			jRadioButton = new JRadioButton[numberOfTags];
			for(i = 0; i < numberOfTags; i++ ) {
				jRadioButton[i]= new JRadioButton(buttonTags[i]);
				add(jRadioButton[i]);
				group.add(jRadioButton[i]);		
			}
			jRadioButton[0].setSelected(true);
			translatableTags = buttonTags;

		 }

	/**
	 * setEditable
	 * @see LabelledField#setEditable(boolean)
	 */
	public void setEditable(boolean set)
	{
		Log.trace("setEditable()");
		
		for(int i = 0; i < jRadioButton.length ; i++ ) {
			jRadioButton[i].setEnabled(set);
		}
	}

	/**
	 * setEnabled
	 * @see LabelledField#setEnabled(boolean)
	 */
	public void setEnabled(boolean set) {
		Log.trace("setEnabled()");
		for(int i = 0; i < jRadioButton.length ; i++ ) { 
			jRadioButton[i].setEnabled(set);
		}
		getLabel().setEnabled(set);
	}
		
	/**
	 * Capture a button select event
	 * @see javax.swing.JRadioButton#addActionListener(java.awt.event.ActionListener)
	 */
	public void setActionListener(ActionListener aListener, String aCommand) {
		// The same listener and command go on every button, and each call adds the listener again,
		// so calling this twice delivers each event twice.
		for(int i = 0; i < jRadioButton.length; i++ ) {
			if ( aListener != null ) {
				jRadioButton[i].addActionListener(aListener);
			}
			jRadioButton[i].setActionCommand(aCommand);
		}
	}
		
	/**
	 * Checks if a correct button tag is set, i.e. a defined button tag.
	 * @param buttonTag
	 * @throws SyntaxException
	 */
	public void setValue(String buttonTag) throws SyntaxException {
		Log.trace("setValue()");
		
		boolean buttonNotDefined = true;
		// Tags are compared with their untranslated keys, so setValue and getValue work the same
		// whatever the locale.
		for(int i=0; i < translatableTags.length; i++) {	
			if (translatableTags[i].equals(buttonTag))
			{
				buttonNotDefined = false;
				jRadioButton[i].setSelected(true);
			}
		}
	
		// An unknown tag throws SyntaxException and leaves the current selection as it was.
		if(buttonNotDefined) {
				throw new SyntaxException();
		}
	}
		
	public String getValue() {
		Log.trace("getValue()");
		boolean noButtonSelected = true;
		for(int i=0; i < translatableTags.length; i++) {
				
			if (jRadioButton[i].isSelected())
			{
				noButtonSelected = false;
				return translatableTags[i];
			}						
		}
		// Only reached if no button is selected.
		return null;
	}
	
	public Object getFieldComponent() {
		Log.trace("getFieldComponent()");
		return jRadioButton;
	}

	/**
	 * setToolTip
	 * @see LabelledField#setToolTip(String, String)
	 */ 
	public void setToolTip(String bundle, String tag)
	{
		Log.trace("setToolTip(" + tag + ")");
		toolTipBundle = bundle;
		toolTipTag = tag;
		 if(myLocale != null)
			 translateTooltip(myLocale);
	
	}
	
	/**
	 * Method to allow custom extension to the tool tip.
	 */
	public void setToolTip(String bundle, String tag, String additionalText) {
		Log.trace("setToolTip(" + tag + ")");
		toolTipAddition = additionalText;
		// A null tag sets only the extra text as the tool tip and skips translation.
		if(null == tag) {
			for(int j=0;j < jRadioButton.length;j++) {
				jRadioButton[j].setToolTipText(toolTipAddition);
			}
		} else {
			setToolTip(bundle, tag);
		}
	}

	/**
	 * Method to allow the translation of the tool tip text.
	 * @param locale - locale to be used in the translation
	 */
	void translateTooltip(Locale locale) {
		if(null != toolTipBundle) {
			ResourceBundle ttBundle = GuilibResourceBundle.getBundle(toolTipBundle, locale, getClass().getClassLoader());
			if(null != toolTipTag) {
				for(int j=0;j < jRadioButton.length;j++) {
					try {			
						// The translated tool tip plus any extra text goes on every button; if the
						// tag is missing from the bundle, the raw tag is used instead.
						jRadioButton[j].setToolTipText(ttBundle.getString(toolTipTag) + toolTipAddition);
					} catch (MissingResourceException mre) {
						jRadioButton[j].setToolTipText(toolTipTag + toolTipAddition);
					}
				}
			}
		}	
	}

	/**
	 * setToolTip
	 * @see LabelledField#setToolTip(String)
	 */ 
	public void setToolTip(String tag)
	{
		Log.trace("setToolTip(" + tag + ")");
		for(int j=0;j < jRadioButton.length;j++) {
			jRadioButton[j].setToolTipText(tag);
		}
	}
	
	/**
	 * updateLocale
	 * @see LabelledField#updateLocale(java.util.Locale)
	 */ 
    public void updateLocale(Locale locale) {
		Log.traceFlow();

		super.updateLocale(locale);

		// translate the labels on each button according to the given locale
		for(int i = 0; i < translatableTags.length; i++) {
			jRadioButton[i].setText(translateString(translatableTags[i]));
		}	
		
		translateTooltip(locale);
    }	
	
}
