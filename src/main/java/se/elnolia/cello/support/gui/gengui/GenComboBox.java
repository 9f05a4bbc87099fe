package se.elnolia.cello.support.gui.gengui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JComboBox;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Combo box that may show its items sorted while getSelectedIndex still returns positions in the
 * given order.
 */
public class GenComboBox extends LabelledField implements ItemListener {

    private JComboBox boxes = null;

    private int width = 0;

    private ActionListener al = null;

    private String aCommand = null;

    /**
     * Keeps the given order; getSelectedIndex reports positions from this array.
     */
    private String[] unsorted = null;

    // Sorted copy of unsorted
    private String[] sorted = null;

    private boolean sortingOn = true;

    /**
     * Creates a new <code>GenComboBox</code> instance.
     * 
     * @param translations
     *                             name of the bundle to use
     * @param tag
     *                             text string to be displayed
     * @param bTags
     *                             combo field alternatives
     * @param sorting
     *                             <code>true</code> if strings should be
     *                             sorted
     */
    public GenComboBox(String translations, String tag, String[] bTags, boolean sorting) {
        super(translations, tag);
        Log.traceFlow();
        sortingOn = sorting;
        unsorted = bTags;
        // Must run before the items are added, since it fills the sorted array.
        copyAndSort(bTags);
        boxes = new JComboBox();
        for (int i = 0; i < sorted.length; i++) {
            boxes.addItem(sorted[i]);
        }
        // Here the listener is added before the first selection, so it sees that selection event;
        // the tag-only constructor adds it afterwards.
        boxes.addItemListener(this);
        if (boxes.getItemCount() > 0)
            boxes.setSelectedIndex(0);
        add(boxes);
    }

    /**
     * Creates a new <code>GenComboBox</code> instance. By default, all Strings
     * are sorted.
     * 
     * @param translations
     *                             name of the bundle to use
     * @param tag
     *                             text string to be displayed
     * @param bTags
     *                             combo field alternatives
     */
    public GenComboBox(String translations, String tag, String[] bTags) {
        this(translations, tag, bTags, true);
    }

    /**
     * Creates a new <code>GenComboBox</code> instance. By default, all Strings
     * are sorted.
     * 
     * @param tag
     *                        text string to be displayed
     * @param bTags
     *                        combo field alternatives
     */
    public GenComboBox(String tag, String[] bTags) {
        this(tag, bTags, true);
    }

    /**
     * Creates a new <code>GenComboBox</code> instance.
     * 
     * @param tag
     *                        text string to be displayed
     * @param bTags
     *                        combo field alternatives
     * @param sorting
     *                        <code>true</code> if alternatives should be
     *                        sorted, <code>false</code> if not
     */
    public GenComboBox(String tag, String[] bTags, boolean sorting) {
        super(tag);
        Log.trace("Constructor()");
        sortingOn = sorting;
        unsorted = bTags;
        copyAndSort(bTags);
        boxes = new JComboBox();
        for (int i = 0; i < sorted.length; i++) {
            boxes.addItem(sorted[i]);
        }
        if (boxes.getItemCount() > 0)
            boxes.setSelectedIndex(0);
        boxes.addItemListener(this);
        add(boxes);
    }

    /**
     * Adds a listener to the combobox.
     * 
     * @param aListener
     *                        listener to use
     * @param aCommand
     *                        text representation of the listener
     */
    public void setActionListener(ActionListener aListener, String aCommand) {
        al = aListener;
        this.aCommand = aCommand;
    }

    /**
     * Sets the width of the comboboxes.
     * 
     * @param width
     *                        width to use
     */
    public void setWidth(int width) {
        Dimension myDim = boxes.getPreferredSize();
        myDim.width = width;
        this.width = width;
        boxes.setPreferredSize(myDim);
    }

    /**
     * Also clears both arrays, so the next addItems starts a new list instead of appending.
     */
    public void removeAllItems() {
        if (boxes.getItemCount() > 0) {
            boxes.removeAllItems();
            unsorted = null;
            sorted = null;
        }
    }

    public void addItems(String[] items) {
        // Detached so that rebuilding and reselecting fire no events to the listener.
        boxes.removeItemListener(this);
        // The first call after a clear adds to an empty box, so nothing needs removing.
        if (unsorted == null)
            unsorted = items;
        else {
            boxes.removeAllItems();
            // Example: 2 existing and 3 new items make 5, with the new ones after the old ones in
            // unsorted order.
            int newLength = items.length + unsorted.length;
            String[] oldItems = unsorted;
            unsorted = new String[newLength];
            for (int i = 0; i < oldItems.length; i++) {
                unsorted[i] = oldItems[i];
            }
            for (int i = oldItems.length; i < newLength; i++) {
                unsorted[i] = items[i - oldItems.length];
            }
        }
        copyAndSort(unsorted);
        for (int i = 0; i < sorted.length; i++) {
            boxes.addItem(sorted[i]);
        }
        if (boxes.getSelectedIndex() == -1)
            if (boxes.getItemCount() > 0)
                boxes.setSelectedIndex(0);
        // Reapplies the stored width, since refilling the box can change its preferred size.
        if (width != 0)
            setWidth(width);
        boxes.addItemListener(this);
    }

    /**
     * Sets the combo alternative that should be used.
     * 
     * @param boxTag
     *                        chosen combo alternative
     * @throws SyntaxException
     *                        chosen combo alternative is not available
     */
    public void setValue(String boxTag) throws SyntaxException {
        Log.trace("setValue()");
        boolean buttonNotDefined = false;
        boxes.removeItemListener(this);
        // An item not in the list is ignored by the box; no exception is raised here.
        boxes.setSelectedItem(boxTag);
        boxes.addItemListener(this);
        if (buttonNotDefined)
            throw new SyntaxException();

    }

    /**
     * Returns the selected combo alternative.
     * 
     * @return selected combo alternative
     */
    public String getValue() {
        Log.trace("getValue()");
        return (String) boxes.getSelectedItem();
    }

    public int getSelectedIndex() {
        String myValue = getValue();
        // Returns -1 when nothing matches, and throws if the list was cleared.
        for (int i = 0; i < unsorted.length; i++) {
            if (unsorted[i].equals(myValue))
                return i;
        }
        return -1;
    }

    /**
     * Returns the components used in the field.
     * 
     * @return field combobox
     */
    @Override
    public Object getFieldComponent() {
        Log.trace("getFieldComponent()");
        return boxes;
    }

    /**
     * Updates the Locale.
     * 
     * @param locale
     *                        The new Locale to use
     */
    @Override
    public void updateLocale(Locale locale) {
        super.updateLocale(locale);
        translateTooltip(locale);
    }

    public void itemStateChanged(ItemEvent e) {
        // Reacts only to selection and not to deselection, so one change gives one action event.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (null != al) {
                al.actionPerformed(new ActionEvent(this, 0, aCommand));
            }
        }

    }

    private void copyAndSort(String[] items) {
        sorted = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            sorted[i] = items[i];
        }
        if (sortingOn) {
            // Sorting ignores case, so "b" and "B" are next to each other.
            Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        }
    }
}
