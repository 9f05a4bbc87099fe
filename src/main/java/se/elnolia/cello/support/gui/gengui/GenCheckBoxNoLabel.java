package se.elnolia.cello.support.gui.gengui;

import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JCheckBox;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * One checkbox whose own text is the translated tag, with the field label left empty.
 */
public class GenCheckBoxNoLabel extends LabelledField {

    protected JCheckBox jCheckBox = null;

    private String tag;

    /**
     * Creates a new <code>GenCheckBoxNoLabel</code> instance.
     * 
     * @param translations
     *                        the name of the bundle to use
     * @param tag
     *                        text string used in the field
     */
    public GenCheckBoxNoLabel(String translations, String tag) {
        // The empty label tag leaves the labelled field's own label blank.
        super(translations, "");
        Log.traceFlow();
        jCheckBox = new JCheckBox();
        add(jCheckBox);
        this.tag = tag;
        jCheckBox.setText(tag);
    }

    /**
     * Creates a new <code>GenCheckBoxNoLabel</code> instance.
     * 
     * @param tag
     *                        text string used in the field
     */
    public GenCheckBoxNoLabel(String tag) {
        super("");
        Log.traceFlow();
        jCheckBox = new JCheckBox();
        add(jCheckBox);
        this.tag = tag;
        jCheckBox.setText(tag);
    }

    /**
     * Sets the Locale to be used by the field.
     * 
     * @param locale
     *                        the new Locale to use
     */
    @Override
    public void updateLocale(Locale locale) {
        super.updateLocale(locale);
        // Translates from the stored tag, never from the current text, so repeated locale changes
        // do not translate twice.
        jCheckBox.setText(translateString(tag));
        translateTooltip(locale);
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
        // Gives the same result as Boolean.valueOf(isSelected()).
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
}
