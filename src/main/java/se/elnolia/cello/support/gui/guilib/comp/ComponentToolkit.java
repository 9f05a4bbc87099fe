package se.elnolia.cello.support.gui.guilib.comp;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Static helpers that work on a component and its descendants.
 */
public class ComponentToolkit {

    /**
     * Typed characters that follow each other within this many milliseconds form one search text.
     */
    private static final long TYPE_AHEAD_DELAY = 1000;

    /**
     * Returns the component that has the keyboard focus if it is root or lies inside root, else
     * null. Asks the focus manager, so it can serve getFocusOwner overrides of root itself.
     */
    public static Component getFocusOwner(Component root) {
        // Null when no component of this application has the focus.
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // isDescendingFrom is also true when owner is root itself.
        if (owner != null && SwingUtilities.isDescendingFrom(owner, root)) {
            return owner;
        }
        return null;
    }

    /**
     * Enables or disables root and all its descendants.
     */
    public static void setEnabled(boolean enabled, Component root) {
        root.setEnabled(enabled);
        if (root instanceof Container) {
            Component[] children = ((Container) root).getComponents();
            for (int i = 0; i < children.length; i++) {
                // Depth-first, one call per level of the component tree.
                setEnabled(enabled, children[i]);
            }
        }
    }

    /**
     * Applies the current look and feel to the component and its descendants; null is ignored.
     */
    public static void updateLookAndFeel(Component component) {
        if (component != null) {
            SwingUtilities.updateComponentTreeUI(component);
        }
    }

    /**
     * Lets the user select an item of a non-editable combo box by typing the start of its text;
     * characters typed in quick succession extend the text, case is ignored.
     */
    public static void makeSearchable(JComboBox box) {
        box.setKeySelectionManager(new TypeAheadSelectionManager());
    }

    private static class TypeAheadSelectionManager implements JComboBox.KeySelectionManager {
        /**
         * One manager per box, so each box has its own search text.
         */
        private String typed = "";
        private long lastKeyTime;

        public int selectionForKey(char key, ComboBoxModel model) {
            long now = System.currentTimeMillis();
            // A pause over TYPE_AHEAD_DELAY starts a new search; "b" then "r" within a second look
            // for items starting with "br".
            if (now - lastKeyTime > TYPE_AHEAD_DELAY) {
                typed = "";
            }
            lastKeyTime = now;
            // Key and items are both lower-cased, so case is ignored.
            typed += Character.toLowerCase(key);
            for (int i = 0; i < model.getSize(); i++) {
                Object item = model.getElementAt(i);
                // Null items never match; the first match in model order wins.
                if (item != null && item.toString().toLowerCase().startsWith(typed)) {
                    return i;
                }
            }
            // -1 tells the box that nothing matches, and the selection stays.
            return -1;
        }
    }
}
