/*
 * Puts Comparable items into a SortedComboBoxModel out of order and checks it lists them sorted by
 * label and keeps the exact selected instance, with items whose hashCode throws.
 */
package se.elnolia.cello.support.gui.guilib.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.swing.JComboBox;

import org.junit.Test;

public class SortedComboBoxModelTest
{
    /** Like the Options items: ordered by label, hashCode throws. */
    private static class Item implements Comparable
    {
        private final String label;

        Item(String label)
        {
            this.label = label;
        }

        public int compareTo(Object other)
        {
            return label.compareTo(((Item) other).label);
        }

        public int hashCode()
        {
            // Any hash-based handling of the items, in the model or in JComboBox, would make the
            // test fail.
            throw new UnsupportedOperationException();
        }

        public String toString()
        {
            return label;
        }
    }


    @Test
    public void itemsAreKeptInOrderWithoutHashingThem()
    {
        SortedComboBoxModel model = new SortedComboBoxModel();
        Item first = new Item("default");
        Item chosen = new Item("english");
        // Added out of order; the model must sort them to default, deutsch, english, svenska.
        model.add(first);
        model.add(new Item("svenska"));
        model.add(chosen);
        model.add(new Item("deutsch"));
        JComboBox box = new JComboBox();
        box.setModel(model);
        box.setSelectedItem(chosen);

        assertEquals("[default, deutsch, english, svenska]",
                "[" + model.getElementAt(0) + ", " + model.getElementAt(1) + ", " + model.getElementAt(2) + ", "
                        + model.getElementAt(3) + "]");
        // The selection must be the very instance chosen, not merely an equal one.
        assertSame(chosen, model.getSelectedItem());
    }
}
