/*
 * Shows a labelled integer as one translatable tag, found by calling a static get(Object) on the
 * given enumeration class through reflection. setValue turns the number into that tag, or into an
 * unknown-bit text when lookup fails, and hands it to the bit label. updateLocale later translates
 * the tag using the inherited bundle, then updates the label and tooltip.
 */
package se.elnolia.cello.support.gui.gengui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

/**
* Class for displaying of bitstrings
*/
public class LinkStateBitField extends LabelledField
{
	private TranslatableBitLabel bitLabel = null;
	/**
	 * Class expected to offer a static get(Object) whose result's toString is the tag; with no
	 * such method every value shows as unknown.
	 */
	private Class enumeration = null;
	private String translations = null;

	public LinkStateBitField( String tag, Class enume )
	{
		super( tag );

		bitLabel = new TranslatableBitLabel();
		add( bitLabel );
		enumeration = enume;
	}

	public LinkStateBitField( String bundle, String tag, Class enume )
	{
		super( bundle, tag );
		translations = bundle;

		bitLabel = new TranslatableBitLabel();
		add( bitLabel );
		enumeration = enume;
	}

	public Object getFieldComponent()
	{
		Log.trace("getFieldComponent()");
		return bitLabel;
	}

	/**
	 * The whole integer is looked up as a single key, so 5 shows only the entry for 5, not entries
	 * for 1 and 4.
	 */
	public void setValue(Integer bits)
	{
		Vector bitsToDisplay = new Vector();

		int value = bits.intValue();

		try
		{
			bitsToDisplay.addElement( getStringFromEnumeration(new Integer(value)) );
		}
		catch (IllegalArgumentException e)
		{
			bitsToDisplay.addElement("UNKNOWN BIT " + value);
		}

		bitLabel.setTranslatableTags( bitsToDisplay.toArray() );
		layoutComponent();
	}

	private String getStringFromEnumeration(Integer i) throws IllegalArgumentException
	{
		try
		{
			Method getMethod = enumeration.getMethod("get", new Class[]{Object.class});
			// Invoked with the class as target, which a static method ignores; a null result makes
			// toString throw, caught below as an undefined bit.
			Object enumPart = getMethod.invoke(enumeration, new Object[]{i});
			return enumPart.toString();
		}
		catch (NoSuchMethodException e)
		{
			Log.logError("Class is not an enumeration does not have method get( Object )",e);
			throw new IllegalArgumentException();
		}
		catch (SecurityException s)
		{
			Log.logError("SEcurity problem",s);
			throw new IllegalArgumentException();
		}
		catch (IllegalAccessException l)
		{
			Log.logError("Illegal access on class",l);
			throw new IllegalArgumentException();
		}
		catch (InvocationTargetException t)
		{
			Log.logError("Invocation error",t);
			throw new IllegalArgumentException();
		}
		catch (NullPointerException n)
		{
			Log.logError("Bit "+i+" is not defined");
			throw new IllegalArgumentException();
		}
	}

	public void updateLocale(Locale locale)
	{
		ResourceBundle rb = null;
		try
		{
			rb = GuilibResourceBundle.getBundle(myBundle,locale,this.getClass().getClassLoader());
			bitLabel.translate(rb,locale);
		}
		catch ( MissingResourceException mre )
		{
			Log.logError("Bundle " + translations + " not found");
		}
		super.updateLocale( locale );
		translateTooltip( locale );
		layoutComponent();
	}

}
