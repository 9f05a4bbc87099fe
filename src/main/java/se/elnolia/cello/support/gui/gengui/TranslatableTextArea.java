/*
 * A text area whose text is the translation of one resource key, or the key itself when the bundle
 * has no entry. Unlike the label variants, its text gets no leading space, and it keeps
 * JTextArea's default editing and border.
 */
package se.elnolia.cello.support.gui.gengui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTextArea;

import se.elnolia.cello.support.gui.guilib.infra.Translatable;

class TranslatableTextArea extends JTextArea implements Translatable {
    private String translatableTag;
    private ResourceBundle myBundle;
    
    TranslatableTextArea(int rows, int columns) {
        super(rows, columns);
    }
    
    TranslatableTextArea() {
        super();
    }
    
    void setBundle(ResourceBundle bundle) {
        myBundle = bundle;
        updateLocale();
    }
    
    /**
     * Without a bundle, the tag is only stored until setBundle or translate runs.
     */
    void setTranslatableText(String tag) {
        translatableTag = tag;
        if (myBundle != null)
            updateLocale();
    }
    
    void updateLocale() {
        if (translatableTag != null) {
            try {
                setText(myBundle.getString(translatableTag));
            } catch (MissingResourceException mre) {
                setText(translatableTag);
            }
        }
    }
    
    public void translate(ResourceBundle bundle, Locale locale) {
        myBundle = bundle;
        updateLocale();
    }
}
