package se.elnolia.cello.support.gui.gengui;

import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JCheckBox;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Single checkbox with no text of its own; the field label describes it.
 */
public class GenCheckBoxSingle extends LabelledField {

    protected JCheckBox jCheckBox = null;

    /**
     * Creates a new <code>GenCheckBoxSingle</code> instance.
     * 
     * @param translations
     *                             for multiple-language support
     * @param tag
     *                             field tag
     */
    public GenCheckBoxSingle(String translations, String tag) {
        super(translations, tag);
        Log.traceFlow();
        jCheckBox = new JCheckBox();
        add(jCheckBox);
    }

    /**
     * Creates a new <code>GenCheckBoxSingle</code> instance.
     * 
     * @param tag
     *                        field tag
     */
    public GenCheckBoxSingle(String tag) {
        super(tag);
        Log.traceFlow();
        jCheckBox = new JCheckBox();
        add(jCheckBox);
    }

    /**
     * Adds a listener to the checkbox.
     * 
     * @param aListener
     *                        listener to use
     * @param aCommand
     *                        text representation of the listener
     */
    public void setActionListener(ActionListener aListener, String aCommand) {
        if (aListener != null) {
            jCheckBox.addActionListener(aListener);
        }
        jCheckBox.setActionCommand(aCommand);
    }

    /**
     * Sets whether the checkbox is selected.
     * 
     * @param set
     *                        <code>true</code> if the checkbox should be
     *                        selected, <code>false</code> if not
     */
    public void setValue(Boolean set) {
        Log.trace("setValue()");
        // A null argument throws on unboxing.
        jCheckBox.setSelected(set.booleanValue());
    }

    /**
     * Returns whether the checkbox is selected.
     * 
     * @return <code>true</code> if the checkbox is selected
     */
    public Boolean getValue() {
        Log.trace("getValue()");
        return Boolean.valueOf(String.valueOf(jCheckBox.isSelected()));
    }

    /**
     * Returns the components used in the field.
     * 
     * @return the checkbox
     */
    @Override
    public Object getFieldComponent() {
        Log.trace("getFieldComponent()");
        return jCheckBox;
    }

    /**
     * Sets the Locale for the field and its tooltip.
     * 
     * @param locale
     *                        the locale to be used
     */
    @Override
    public void updateLocale(Locale locale) {
        super.updateLocale(locale);
        translateTooltip(locale);
    }

}
