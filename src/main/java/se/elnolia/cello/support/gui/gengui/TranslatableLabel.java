/*
 * A read-only, borderless, transparent text field used as a label that shows the translation of
 * one resource key. It falls back to the key itself when the bundle lacks it. Because it is a text
 * field, its content can be selected, and gaining focus selects all of it.
 */
package se.elnolia.cello.support.gui.gengui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import se.elnolia.cello.support.gui.guilib.infra.Translatable;

class TranslatableLabel extends JTextField implements Translatable, FocusListener {
    private String translatableTag;
    private ResourceBundle myBundle;
    
    /*
     * Sets the text of this component, prefixed with a space.
     */
    public void setText(String text) {
        super.setText (" " + text);
    }
    
    TranslatableLabel(String tag) {
        translatableTag = tag;
        this.setOpaque(false);
        this.setEditable(false);
        this.setBorder(null);
        this.addFocusListener(this);
    }
    
    TranslatableLabel() {
        this.setOpaque(false);
        this.setEditable(false);
        this.setBorder(null);
        this.addFocusListener(this);
    }
    
    /**
     * The tag is stored even without a bundle and is shown once setBundle or translate supplies
     * one.
     */
    void setTranslatableText(String tag) {
        translatableTag = tag;
        if (myBundle != null)
            updateLocale();
    }
    
    void setBundle(ResourceBundle bundle) {
        myBundle = bundle;
        updateLocale();
    }
    
    /**
     * A null tag leaves the current text unchanged; otherwise the text gets the leading space
     * added by setText.
     */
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
    
    public void focusGained(FocusEvent e){
        this.getText();
        selectAll();
    }
    public void focusLost(FocusEvent e){
    }
}
