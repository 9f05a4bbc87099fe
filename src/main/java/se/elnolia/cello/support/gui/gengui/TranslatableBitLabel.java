/*
 * Shows a list of resource keys as one read-only, borderless, transparent line of text. Each key
 * is translated through the current bundle and the results are joined with commas. No text is set
 * until translate has supplied a bundle.
 */
package se.elnolia.cello.support.gui.gengui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import se.elnolia.cello.support.gui.guilib.infra.Translatable;

class TranslatableBitLabel extends JTextField implements Translatable {
    private ResourceBundle myBundle = null;
    private Object[] translatableTags = new Object[0];
    
    /*
     * Sets the text of this component, prefixed with a space.
     */
    public void setText(String text) {
        super.setText (" " + text);
    }
    
    TranslatableBitLabel() {
        this.setOpaque(false);
        this.setEditable(false);
        this.setBorder(null);
    }
    
    void setTranslatableTags(Object[] tags) {
        translatableTags = tags;
        this.setOpaque(false);
        this.setEditable(false);
        this.setBorder(null);
        if (myBundle != null)
            updateLocale();
    }
    
    /**
     * A key missing from the bundle falls back to the raw tag. For tags {"A","B"} with only A
     * mapped to "Alpha", the field reads " Alpha, B", with the leading space added by setText.
     */
    void updateLocale() {
        String label = "";
        for (int i=0; i<translatableTags.length; i++) {
            try {
                label = label.concat(myBundle.getString((String)translatableTags[i]));
            } catch (MissingResourceException mre) {
                label = label.concat((String)translatableTags[i]);
            }
            if (i!=translatableTags.length-1) {
                label = label.concat(", ");
            }
        }
        setText(label);
    }
    
    public void translate(ResourceBundle bundle, Locale locale) {
        myBundle = bundle;
        updateLocale();
    }
    
}
