package se.elnolia.cello.support.gui.guilib.comp;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A combo box model that keeps its items in their natural order; the items must be mutually
 * Comparable. Items are kept in a list and only compared, never hashed. As in
 * DefaultComboBoxModel, the first item added to an empty model without a selection becomes the
 * selected one.
 */
public class SortedComboBoxModel extends AbstractListModel implements ComboBoxModel {

    private final List items = new ArrayList();
    private Object selectedItem;

    public SortedComboBoxModel() {
    }

    public SortedComboBoxModel(Object[] initialItems) {
        for (int i = 0; i < initialItems.length; i++) {
            add(initialItems[i]);
        }
    }

    /**
     * Inserts the item after all items that are not greater than it.
     */
    public void add(Object item) {
        int index = items.size();
        // Scans back from the end, so equal items keep their order of adding; 3 added to [1, 3, 5]
        // goes to index 2, after the existing 3.
        while (index > 0 && ((Comparable) items.get(index - 1)).compareTo(item) > 0) {
            index--;
        }
        items.add(index, item);
        // Fired after the insert so listeners see the new item at index.
        fireIntervalAdded(this, index, index);
        // The selection is set only for the first item and only when none is set.
        if (items.size() == 1 && selectedItem == null) {
            setSelectedItem(item);
        }
    }

    public int getSize() {
        return items.size();
    }

    public Object getElementAt(int index) {
        return items.get(index);
    }

    public void setSelectedItem(Object item) {
        selectedItem = item;
        // The range -1 to -1 signals a change of selection, as in DefaultComboBoxModel.
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        return selectedItem;
    }
}
