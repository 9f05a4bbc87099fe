package se.elnolia.cello.support.gui.gengui;

import java.util.Locale;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

/**
 * A label field that updates the locale of the text itself.
 */
public class GenTranslatableLabelField extends LabelledField
{
	/**
	 * Translatable Label.
	 */
	public TranslatableLabel myLabelField=null;
	
	/**
	 * Current value of this GenLabelField.
	 */
	private String value = null;
	
	
	/**
	 * Bundle for converting current locale to a speaking text.
	 */
	private String myBundle = null;

	
	
	/**
	* Constructor (with translations)
	* @param translations    translation bundle
	* @param labelFieldText the tag of the label.
	*/
	public GenTranslatableLabelField(String translations, String labelTag, String labelFieldText)
	{
		super(translations, labelTag);
		Log.traceFlow();
		value=labelFieldText;
		myLabelField = new TranslatableLabel(labelFieldText);
		this.add(myLabelField);
		myBundle=translations;
	}
	
	/**
	 * Constructor (without translations)
	 * @param labelFieldText the tag of the label.
	 */
	public GenTranslatableLabelField(String labelTag, String labelFieldText)
	{
		super(labelTag);
		Log.traceFlow();
		value=labelFieldText;
		// Without a bundle the text is given to the label directly, as the translating constructor
		// also does.
		myLabelField = new TranslatableLabel(labelFieldText);
		add(myLabelField);
	}
	
	/**
	* gets the field component. (i.e. the label.)
	* in class LabelledField.
	* @return The translatable label that has this class
	*/
	public Object getFieldComponent()
	{
		Log.trace("getFieldComponent()");
		return(myLabelField);
	}
	
	/**
	* Sets the value of the label Field
	*/
	public void setValue(String newValue)
	{
		value=newValue;
		myLabelField.setTranslatableText(newValue);

		// Relayout is needed since the label's width may change with the text.
		layoutComponent();
	}
	
	/**
	* called if the locale has been changed to change the language of the component.
	* Overriding the method updateLocale from the interface LocaleChangeListener in
	* the base class.
	*
	*      changes all the translatable strings the object has.
	*/
	public void updateLocale(Locale locale)
	{
		Log.traceFlow();

		// The bundle is set before the superclass update so the label text is translated before
		// relayout.
		myLabelField.setBundle(GuilibResourceBundle.getBundle(myBundle,locale,getClass().getClassLoader()));
		super.updateLocale(locale);
		translateTooltip(locale);
		
		layoutComponent();
	}
}
