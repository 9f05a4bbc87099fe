/*
 * A list whose rows show translated strings for an array of resource keys kept in
 * translatableTags, backed by its own DefaultListModel. Keys may be added in batches. Each bundle
 * change rebuilds the rows from the keys, using the key itself when the bundle has no entry for
 * it.
 */
package se.elnolia.cello.support.gui.gengui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import se.elnolia.cello.support.gui.guilib.infra.Translatable;

class TranslatableListBox extends JList implements Translatable {
    DefaultListModel model = new DefaultListModel();
    private String[] translatableTags;
    private ResourceBundle myBundle;
    
    /**
     * Rows start as the raw keys and are translated only when a bundle is set.
     */
    TranslatableListBox(String[] items) {
        translatableTags = items;
        for (int i=0; i<items.length; i++) {
            model.addElement(items[i]);
        }
        setModel(model);
    }
    
    TranslatableListBox() {
        setModel(model);
    }
    
    public int getItemCount() {
        return model.getSize();
    }
    
    public Object getItemAt(int i) {
        return model.getElementAt(i);
    }
    
    public void addItem(Object item) {
        model.addElement(item);
    }
    
    Object getTranslatableItemAt(int i) {
        if (i >= getTranslatableItemCount()) {
            return null;
        }
        return translatableTags[i];
    }
    
    /**
     * Clears the keys too, so updateLocale copies them into labelKeys first and restores them
     * afterwards.
     */
    public void removeAllItems() {
        if (model.getSize() > 0)
            model.removeAllElements();
        translatableTags = null;
    }
    
    /**
     * Appends the new keys after the existing ones and retranslates only if a bundle is already
     * set.
     */
    void addTranslatableItem(String[] items) {
        if (translatableTags == null) {
            translatableTags = items;
        } else {
            int length = items.length+translatableTags.length;
            String[] dummy = translatableTags;
            translatableTags = new String[length]; // Copy here!
            for (int i=0; i<dummy.length; i++) {
                translatableTags[i] = dummy[i];
            }
            for (int i=dummy.length; i<length; i++) {
                translatableTags[i] = items[i-dummy.length];
            }
        }
        if (myBundle != null)
            updateLocale();
    }
    
    int getTranslatableItemCount() {
        if (translatableTags == null) return 0;
        return translatableTags.length;
    }
    
    void setBundle(ResourceBundle bundle) {
        myBundle = bundle;
        updateLocale();
    }
    
    void updateLocale() {
        String[] labelKeys = new String[getTranslatableItemCount()];
        for (int i=0; i<labelKeys.length; i++) {
            labelKeys[i] = (String)getTranslatableItemAt(i);
        }
        if (getItemCount() > 0) {
            removeAllItems();
        }
        for (int i=0; i<labelKeys.length; i++) {
            // Null or empty keys get no row but stay in translatableTags, so after such a key, row
            // indexes and key indexes no longer match. Keys {"a","","b"} give two rows, and row 1
            // shows b while key 1 is empty.
            if (labelKeys[i] != null && !labelKeys[i].equals("")) {
                String label = null;
                try {
                    label = myBundle.getString(labelKeys[i]);
                } catch (MissingResourceException mre) {
                    label = labelKeys[i];
                }
                addItem(label);
            }
        }
        translatableTags = labelKeys;
    }
    
    public void translate(ResourceBundle bundle, Locale locale) {
        myBundle = bundle;
        updateLocale();
    }
}
