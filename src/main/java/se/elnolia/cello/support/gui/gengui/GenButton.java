package se.elnolia.cello.support.gui.gengui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;
import se.elnolia.cello.support.gui.guilib.infra.LocaleChangeListener;

/**
 * Button whose text comes from a bundle tag; an '&' in the translated text marks the next
 * character as the mnemonic.
 */
public class GenButton extends JButton implements LocaleChangeListener {
    private static int MNEMONIC_INDICATOR = '&';

    private String myTag = null;

    private String myBundle = null;

    Locale myLocale = null;

    private ResourceBundle myResourceBundle = null;

    /**
     * Creates a new <code>GenButton</code> instance.
     * 
     * @param translations
     *                             the name of the bundle to use
     * @param tag
     *                             tag to search for when displaying the button
     *                             string
     */
    public GenButton(String translations, String tag) {
        Log.traceFlow();
        myTag = tag;
        myBundle = translations;
        // Only the bundle constructor sets this property; the plain-text constructor leaves it
        // unset and keeps myTag null.
        putClientProperty("LANGUAGE_CONTROLLED", "NT");
    }

    /**
     * Creates a new <code>GenButton</code> instance.
     * 
     * @param tag
     *                      text to display in the button
     */
    public GenButton(String tag) {
        super(tag);
        Log.traceFlow();
    }

    String toolTipBundle = null;

    String toolTipTag = null;

    /** Used to add a fixed string to a tool tip */
    String toolTipAddition = "";

    /**
     * Sets the Locale object to use.
     * 
     * @param locale
     *                         a <code>Locale</code> value
     */
    public void updateLocale(Locale locale) {
        Log.traceFlow();
        String text = "";
        try {
            ResourceBundle rb = GuilibResourceBundle.getBundle(myBundle, locale, getClass() .getClassLoader());

            // With the plain-text constructor myTag is null, so this lookup is not expected to
            // find a string.
            text = rb.getString(myTag);

        } catch (MissingResourceException mre) {
            // If the tag is null the text stays empty, and the later setText replaces this call.
            setText(myTag);
            // Fall back to the untranslated tag
            if (myTag != null) {
                text = myTag;
            }
        }

        // Example: "&Save" gives mnemonic 'S' and text "Save". A trailing '&' gives no mnemonic
        // and is shown as it is.
        Character charac = getMnemonic(text);
        if (null != charac) {
            // Strip the mnemonic indicator and give the result to setText
            text = stripString(text);
            setText(text);
            setMnemonic(charac.charValue());
        } else {
            setText(text);
        }
        translateTooltip(locale);
    }

    /**
     * Adds a listener to the button.
     * 
     * @param aListener
     *                             listener to use in the generated event
     * @param aCommand
     *                             text command for the listener
     */
    public void setActionListener(ActionListener aListener, String aCommand) {
        if (aListener != null)
            addActionListener(aListener);
        setActionCommand(aCommand);
    }

    /**
     * Sets the tooltip for the button.
     * 
     * @param bundle
     *                             the name of the bundle to use
     * @param tag
     *                             tag for the string in the bundle to be used
     *                             as tooltip
     */
    public void setToolTip(String bundle, String tag) {
        Log.trace("setToolTip(" + tag + ")");
        toolTipBundle = bundle;
        toolTipTag = tag;
        // myLocale is never assigned in this class, so the tooltip is translated on the next
        // updateLocale.
        if (myLocale != null)
            translateTooltip(myLocale);
    }

    /**
     * Sets the tooltip text for the button.
     * 
     * @param tag
     *                      text to use as tooltip
     */
    public void setToolTip(String tag) {
        Log.trace("setToolTip(" + tag + ")");
        setToolTipText(tag);
    }

    /**
     * Sets the tooltip for the button. Note: The tag will be translated and the
     * additional text then added at the end of it.
     * 
     * @param bundle
     *                             the name of the bundle to use
     * @param tag
     *                             tag for the string in the bundle to be used
     *                             as tooltip
     * @param additionalText
     *                             text to be added at the tooltip
     */
    public void setToolTip(String bundle, String tag, String additionalText) {

        toolTipAddition = additionalText;
        // A null tag leaves only the fixed text as the tooltip, and the bundle tooltip is not
        // used.
        if (null == tag) {
            setToolTipText(toolTipAddition);
        } else {
            setToolTip(bundle, tag);
        }
    }

    /**
     * Translates the tooltip for the button.
     * 
     * @param locale
     *                      a <code>Locale</code> value
     */
    void translateTooltip(Locale locale) {

        if (toolTipBundle != null) {
            // The bundle is fetched outside the try, so only a missing tag falls back to showing
            // the raw tag.
            ResourceBundle ttBundle = GuilibResourceBundle.getBundle(toolTipBundle, locale, getClass() .getClassLoader());
            try {
                setToolTipText(ttBundle.getString(toolTipTag) + toolTipAddition);
            } catch (MissingResourceException mre) {
                setToolTipText(toolTipTag + toolTipAddition);
            }
        }
    }

    protected void invokeAction() {
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
    }

    private Character getMnemonic(String str) {
        int ampIndex;
        Character amp = null;

        // The character after the first '&' is used only when one exists.
        if ((-1 != (ampIndex = str.indexOf(MNEMONIC_INDICATOR))) && ((str.length() > ampIndex + 1))) {
            amp = new Character(str.charAt(ampIndex + 1));
        }

        return amp;
    }

    private String stripString(String str) {
        String tmpStr = "";
        int ampIndex = str.indexOf(MNEMONIC_INDICATOR);
        if (-1 == ampIndex) {
            return str;
        }

        if (ampIndex > 0) {
            tmpStr = str.substring(0, ampIndex);
        }

        if ((str.length() > ampIndex + 1)) {
            tmpStr += str.substring(ampIndex + 1);
        }

        return tmpStr;
    }
}
