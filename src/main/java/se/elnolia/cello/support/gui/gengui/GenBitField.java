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
 * Field that shows an integer as the list of its set bits, each bit index turned into a tag
 * through the enumeration's static get(Object) method.
 */
public class GenBitField extends LabelledField {

    private TranslatableBitLabel bitLabel = null;

    private Class enumeration = null;

    private String translations = null;

    /**
     * Creates a new <code>GenBitField</code> instance.
     * 
     * @param labelTag
     *                        tag used to determine the text string to be
     *                        displayed
     * @param enume
     *                        the enumeration to be used in the bit decoding
     */
    public GenBitField(String labelTag, Class enume) {
        super(labelTag);
        bitLabel = new TranslatableBitLabel();
        add(bitLabel);
        enumeration = enume;
    }

    /**
     * Creates a new <code>GenBitField</code> instance.
     * 
     * @param translations
     *                        the name of the translation bundle to be used
     * @param labelTag
     *                        tag used to determine the text string to be
     *                        displayed
     * @param enume
     *                        the enumeration to be used in the bit decoding
     */
    public GenBitField(String translations, String labelTag, Class enume) {
        super(translations, labelTag);
        this.translations = translations;
        bitLabel = new TranslatableBitLabel();
        add(bitLabel);
        enumeration = enume;
    }

    /**
     * Returns the component used to present the field.
     * 
     * @return the <code>TranslatableBitLabel</code> component
     */
    @Override
    public Object getFieldComponent() {
        Log.trace("getFieldComponent()");
        return bitLabel;
    }

    /**
     * Sets the value of the field.
     * 
     * @param bits
     *                        the integer to be decoded and represented in the
     *                        field
     */
    public void setValue(Integer bits) {
        Vector bitsToDisplay = new Vector();
        int value = bits.intValue();
        int counter = 0;
        // Loops from the lowest bit up, so tags come out in bit order; for 5 (binary 101) the tags
        // are those for bits 0 and 2. A negative value gives a negative remainder, so no bit
        // matches.
        while (value != 0) {
            if (value % 2 == 1) { // 1 is set
                try {
                    bitsToDisplay.addElement(getStringFromEnumeration(new Integer(counter)));
                } catch (IllegalArgumentException e) {
                    // A bit the enumeration cannot resolve is still shown, as a placeholder that
                    // carries its index.
                    bitsToDisplay.addElement("UNKNOWN BIT " + counter);
                }
            }
            // Division by 2 already turns 1 into 0; this branch only ends the loop a step sooner.
            if (value == 1)
                value = 0;
            else
                value = value / 2;
            ++counter;
        }
        bitLabel.setTranslatableTags(bitsToDisplay.toArray());
        layoutComponent();
    }

    /**
     * Will call the internal enumeration method get(Object) to extract the
     * corresponding enumeration object.
     * 
     * @param i
     *                          the integer to be used as a get parameter
     * @throws IllegalArgumentException
     *                          if the reflective call goes wrong.
     * @return a <code>String</code> value
     */
    private String getStringFromEnumeration(Integer i) throws IllegalArgumentException {
        try {
            Method getMethod = enumeration.getMethod("get", new Class[] { Object.class });
            // The target is the Class object, which is ignored for a static method; an instance
            // get method would fail here.
            Object enumPart = getMethod.invoke(enumeration, new Object[] { i });
            return enumPart.toString();
        } catch (NoSuchMethodException e) {
            Log.logError("Class is not an enumeration does not have method get( Object )", e);
            throw new IllegalArgumentException();
        } catch (SecurityException s) {
            Log.logError("SEcurity problem", s);
            throw new IllegalArgumentException();
        } catch (IllegalAccessException l) {
            Log.logError("Illegal access on class", l);
            throw new IllegalArgumentException();
        } catch (InvocationTargetException t) {
            Log.logError("Invocation error", t);
            throw new IllegalArgumentException();
        } catch (NullPointerException n) {
            Log.logError("Bit " + i + " is not defined");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Sets the Locale for the field.
     * 
     * @param locale
     *                          the locale object to be used
     */
    @Override
    public void updateLocale(Locale locale) {

        ResourceBundle rb = null;
        try {
            // A missing bundle skips the bit label translation, but the inherited locale update,
            // tooltip and layout still run.
            rb = GuilibResourceBundle.getBundle(myBundle, locale, getClass().getClassLoader());
            bitLabel.translate(rb, locale);
        } catch (MissingResourceException mre) {
            Log.logError("Bundle " + translations + " not found");
        }
        super.updateLocale(locale);
        translateTooltip(locale);
        layoutComponent();
    }
}
