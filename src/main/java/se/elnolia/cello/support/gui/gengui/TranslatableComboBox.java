/*
 * A combo box that shows translated strings for a list of resource keys while remembering the key
 * behind each row. Keys are kept in translatableTags in the order they were added. myListItems
 * pairs each key with its displayed text and may be sorted case-insensitively by that text; the
 * combo's rows mirror myListItems, so a row index maps to a key through it. Rebuilds run with the
 * last registered action listener detached, so clearing and refilling the rows does not fire it. A
 * locale change tries to keep the previously selected key selected.
 */
package se.elnolia.cello.support.gui.gengui;

import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import se.elnolia.cello.support.gui.guilib.infra.Translatable;

class TranslatableComboBox extends JComboBox implements Translatable {
    private String[] translatableTags;
    private ResourceBundle myBundle;
    private TranslatableListItem[] myListItems;
    private boolean sortingOn = true;
    private ActionListener actionListener;
    
    TranslatableComboBox(String[] items, boolean sorting) {
        super();
        sortingOn = sorting;
        addTranslatableItems(items);
    }
    
    Object getTranslatableItemAt(int i) {
        if (i < 0 || i >= getTranslatableItemCount() || myListItems == null) {
            return null;
        }
        return myListItems[i].myKey;
    }
    
    /**
     * Maps the selected display row back to its position in the unsorted tag array. With tags
     * {"b","a"} sorted into rows a, b, selecting row 0 returns 1. No selection or no match gives
     * -1.
     */
    int getUnsortedIndex() {
        String myValue = (String) getTranslatableItemAt(getSelectedIndex());
        for(int i = 0; i < translatableTags.length; i++)
            if(translatableTags[i].equals(myValue)) return i;
        
        return -1;
    }
    
    /**
     * Also forgets the keys and row pairs, so updateLocale must hold its own copy of the keys
     * across this call.
     */
    public void removeAllItems() {
        if (getItemCount() > 0)
            super.removeAllItems();
        translatableTags = null;
        myListItems = null;
    }
    
    void setBundle(ResourceBundle bundle) {
        myBundle = bundle;
        updateLocale();
    }
    
    /**
     * New keys are appended after the existing ones. Without a bundle each row shows its raw key;
     * with one, updateLocale builds the translated rows.
     */
    void addTranslatableItems(String[] items) {
        if (translatableTags == null) {
            translatableTags = items;
        } else {
            int length = items.length+translatableTags.length;
            String[] oldItems = translatableTags;
            translatableTags = new String[length]; // Copy here!
            for (int i=0; i<oldItems.length; i++) {
                translatableTags[i] = oldItems[i];
            }
            for (int i=oldItems.length; i<length; i++) {
                translatableTags[i] = items[i-oldItems.length];
            }
        }
        if (myBundle != null) {
            updateLocale();
        } else {
            removeActionListener(actionListener);
            myListItems = new TranslatableListItem[translatableTags.length];
            for (int i=0; i<translatableTags.length; i++) {
                myListItems[i] = new TranslatableListItem(translatableTags[i], translatableTags[i]);
            }
            if (sortingOn) {
                Arrays.sort(myListItems);
            }
            if (getItemCount() > 0)
                super.removeAllItems();
            for (int i=0; i<myListItems.length; i++) {
                addItem(myListItems[i].myTranslation);
            }
            super.addActionListener(actionListener);
        }
    }
    
    int getTranslatableItemCount() {
        if (myListItems == null) return 0;
        return myListItems.length;
    }
    
    void updateLocale() {
        if (translatableTags == null) return;
        removeActionListener(actionListener);
        String[] labelKeys = translatableTags;
        int selected = getSelectedIndex(); // Save user selection index to restore it when everything is loaded back.
        String oldKey = null;
        if ( myListItems != null && selected > -1 ) oldKey = myListItems[selected].myKey;
        if (getItemCount() > 0) {
            // This overridden removeAllItems nulls translatableTags and myListItems, which is why
            // labelKeys holds the keys and they are restored at the end.
            removeAllItems();
        }
        myListItems = new TranslatableListItem[labelKeys.length];
        for (int i=0; i<labelKeys.length; i++) {
            // A null key still gets a row, using the same placeholder as both key and text, so the
            // row count always equals the key count.
            if (labelKeys[i] != null) {
                String label = null;
                try {
                    label = myBundle.getString(labelKeys[i]);
                } catch (MissingResourceException mre) {
                    label = labelKeys[i];
                }
                myListItems[i] = new TranslatableListItem(labelKeys[i], label);
            }
            else {
                myListItems[i] = new TranslatableListItem("<ERROR: NULL KEY>", "<ERROR: NULL KEY>");
            }
        }
        if (sortingOn) {
            Arrays.sort(myListItems);
        }
        for (int i=0; i<myListItems.length; i++) {
            addItem(myListItems[i].myTranslation);
        }
        if ( oldKey == null ) {
            setSelectedIndex(0); // If there was no old selection set to 1st item.
        }
        else {
            // compare old key(s) with the ones in the new list, set selected index to the new index, if
            // match is found, else leave selection to default, alpabetically 1st.
            
            // Use simple 'for' loop to go through the arrays since it's possible that key is not in matching position
            // in the old or the new array.
            for ( int i=0; i < myListItems.length; i++ ) {  // new array
                // The loop does not stop at a match, so if a key occurs more than once, the last
                // matching row is selected.
                if ( myListItems[i].myKey.equals(oldKey) ) setSelectedIndex(i); // if old key found restore selection to old index
            }
        }
        translatableTags = labelKeys;
        super.addActionListener(actionListener);
    }
    
    /**
     * Only the most recently added listener is remembered, and it is the one detached and
     * reattached around rebuilds.
     */
    public void addActionListener(ActionListener i) {
        super.addActionListener(i);
        actionListener = i;
    }
    
    public void translate(ResourceBundle bundle, Locale locale) {
        myBundle = bundle;
        updateLocale();
    }

    public static class TranslatableListItem implements Comparable {
        String myKey;
        String myTranslation;
        
        TranslatableListItem(String key, String translation) {
            myKey = key;
            myTranslation = translation;
        }
        
        /**
         * Orders by displayed text, ignoring case, so "beta" and "Alpha" sort as Alpha, beta.
         */
        public int compareTo(Object o) {
            String myOtherTranslation = ((TranslatableListItem)o).myTranslation;
            return myTranslation.compareToIgnoreCase(myOtherTranslation);
        }
    }
}
