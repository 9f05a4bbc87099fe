package se.elnolia.cello.support.gui.gengui;

import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

/**
 * Row of checkboxes, one for each item; items are matched by their untranslated text.
 */
public class GenCheckBox extends LabelledField {

    private String[] listCheckBox = null;

    private JCheckBox[] checkboxArray = null;

    /**
     * Creates a new <code>GenCheckBox</code> instance.
     * 
     * @param translations
     *                        the name of the translation bundle to be used
     * @param tag
     *                        tag of the field label, i.e. the label displayed
     *                        to the left of the field
     * @param listItems
     *                        items to be displayed in a list
     */
    public GenCheckBox(String translations, String tag, String[] listItems) {
        super(translations, tag);
        Log.trace("Constructor()");
        // listItems must not be null; an empty array gives a field with no boxes.
        checkboxArray = new JCheckBox[listItems.length];
        for (int i = 0; i < listItems.length; i++) {
            checkboxArray[i] = new JCheckBox(listItems[i]);
            add(checkboxArray[i]);
        }
        listCheckBox = listItems;
    }

    /**
     * Creates a new <code>GenCheckBox</code> instance.
     * 
     * @param tag
     *                        tag of the field label, i.e. the label displayed
     *                        to the left of the field
     * @param listItems
     *                        items to be displayed in a list
     */
    public GenCheckBox(String tag, String[] listItems) {
        super(tag);
        Log.trace("Constructor()");
        checkboxArray = new JCheckBox[listItems.length];
        for (int i = 0; i < listItems.length; i++) {
            checkboxArray[i] = new JCheckBox(listItems[i]);
            add(checkboxArray[i]);
        }
        listCheckBox = listItems;
    }

    /**
     * Sets the editable status of the field.
     * 
     * @param set
     *                        the new editable status
     */
    @Override
    public void setEditable(boolean set) {
        Log.trace("setEditable()");
        for (int i = 0; i < checkboxArray.length; i++) {
            checkboxArray[i].setEnabled(set);
        }
        // Disables the checkboxes instead of making them read-only, and greys the label as well.
        getLabel().setEnabled(set);
    }

    /**
     * Adds a listener to the checkboxes.
     * 
     * @param aListener
     *                        listener to use
     * @param aCommand
     *                        text representation of the listener
     */
    public void setActionListener(ActionListener aListener, String aCommand) {
        for (int i = 0; i < checkboxArray.length; i++) {
            if (aListener != null) {
                checkboxArray[i].addActionListener(aListener);
            }
            checkboxArray[i].setActionCommand(aCommand);
        }
    }

    /**
     * Sets the checkboxes that should be selected and deselected.
     * 
     * @param checkOn
     *                        checkboxes to be selected
     * @param checkOff
     *                        checkboxes to be deselected
     * @throws SyntaxException
     *                        if a button is not defined
     */
    public void setValue(String[] checkOn, String[] checkOff) throws SyntaxException {
        Log.trace("setValue()");
        boolean syntaxError = false;
        // Every name is applied first and an unknown name is reported only at the end, so valid
        // names still change their boxes. A name listed in both arrays ends up unchecked.
        for (int i = 0; i < checkOn.length; i++) {
            boolean buttonNotDefined = true;
            for (int j = 0; j < listCheckBox.length; j++) {
                // Duplicate item names are all set, because the inner loop does not stop at the
                // first match.
                if (listCheckBox[j].equals(checkOn[i])) {
                    buttonNotDefined = false;
                    checkboxArray[j].setSelected(true);
                }
            }
            if (buttonNotDefined)
                syntaxError = true;
        }
        for (int i = 0; i < checkOff.length; i++) {
            boolean buttonNotDefined = true;
            for (int j = 0; j < listCheckBox.length; j++) {
                if (listCheckBox[j].equals(checkOff[i])) {
                    buttonNotDefined = false;
                    checkboxArray[j].setSelected(false);
                }
            }
            if (buttonNotDefined)
                syntaxError = true;
        }
        if (syntaxError)
            throw new SyntaxException();
    }

    /**
     * Returns the set of checkboxes that are selected.
     * 
     * @return the set of checked boxes
     */
    public String[] getValue() {
        // Returns the untranslated item names, in list order, and never null.
        Log.trace("getValue()");
        String[] result = null;
        Vector checked = new Vector();
        for (int i = 0; i < listCheckBox.length; i++) {
            if (checkboxArray[i].isSelected()) {
                String s = listCheckBox[i];
                checked.addElement(s);
            }
        }

        result = new String[checked.size()];
        checked.toArray(result);
        return result;
    }

    /**
     * Sets the tooltip for the checkboxes. Same tag and bundle is used for
     * all checkboxes.
     * 
     * @param bundle
     *                        the name of the bundle to use
     * @param tag
     *                        tag for the string in the bundle to be used as
     *                        tooltip
     */
    @Override
    public void setToolTip(String bundle, String tag) {
        Log.trace("setToolTip(" + tag + ")");
        toolTipBundle = bundle;
        toolTipTag = tag;
        if (myLocale != null)
            translateTooltip(myLocale);
    }

    /**
     * Sets the tooltip for the checkboxes.
     * 
     * @param tag
     *                        text to use as tooltip
     */
    @Override
    public void setToolTip(String tag) {
        Log.trace("setToolTip(" + tag + ")");
        // Applies the same raw tooltip text to every box.
        for (int j = 0; j < listCheckBox.length; j++) {
            checkboxArray[j].setToolTipText(tag);
        }
    }

    /**
     * Sets the tooltip for the checkboxes. Same tag and bundle is used for all
     * checkboxes.
     * 
     * @param bundle
     *                             the name of the bundle to use
     * @param tag
     *                             tag for the string in the bundle to be used
     *                             as tooltip
     * @param additionalText
     *                             a fixed string to be appended to the tooltip
     */
    @Override
    public void setToolTip(String bundle, String tag, String additionalText) {

        toolTipAddition = additionalText;
        if (null == tag) {
            for (int i = 0; i < checkboxArray.length; i++) {
                checkboxArray[i].setToolTipText(toolTipAddition);
            }
        } else {
            setToolTip(bundle, tag);
        }
    }

    /**
     * Returns the components used in the field.
     * 
     * @return an array of the checkboxes used
     */
    @Override
    public Object getFieldComponent() {
        Log.trace("getFieldComponent()");
        return checkboxArray;
    }

    /**
     * Sets the Locale to be used by the field.
     * 
     * @param locale
     *                        the new Locale to use
     */
    @Override
    public void updateLocale(Locale locale) {
        Log.traceFlow();
        super.updateLocale(locale);
        for (int i = 0; i < listCheckBox.length; i++) {
            // Box text is translated while listCheckBox keeps the untranslated names that setValue
            // and getValue compare against.
            checkboxArray[i].setText(translateString(listCheckBox[i]));
        }
        translateTooltip(locale);
    }

    /**
     * Sets locale on tooltip.
     * 
     * @param locale
     *                        the locale to be used
     */
    @Override
    void translateTooltip(Locale locale) {
        if (toolTipBundle != null) {
            ResourceBundle ttBundle = GuilibResourceBundle.getBundle(toolTipBundle, locale, getClass() .getClassLoader());
            // With a null tag no tooltip is changed, even if a bundle was set.
            if (toolTipTag != null) {
                for (int i = 0; i < checkboxArray.length; i++) {
                    try {
                        checkboxArray[i].setToolTipText(ttBundle.getString(toolTipTag) + toolTipAddition);
                    } catch (MissingResourceException mre) {
                        checkboxArray[i].setToolTipText(toolTipTag + toolTipAddition);
                    }
                }
            }
        }
    }

}
