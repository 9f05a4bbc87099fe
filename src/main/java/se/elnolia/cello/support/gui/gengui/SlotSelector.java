package se.elnolia.cello.support.gui.gengui;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Row of check boxes, one per slot, labelled baseValue..baseValue+nrOfSlots-1. Public methods take
 * and return slot numbers; only the slots array is indexed from 0. Example: baseValue 1 and 4
 * slots show "1".."4", and slot 3 is slots[2].
 */
public class SlotSelector
extends LabelledField
implements KeyListener,MouseListener {

    /**
     * An array of JCheckBoxes
     */
    private JCheckBox [] slots;

    /**
     * A mask is a set of checkBoxes which are already in use. This array is
     * for storing those values for future reference.
     */
    private Integer [] mask = new Integer[0];

    /**
     * The below JPanel slotRow is a holder for all JCheckBoxes in slots[]
     */
    private JPanel slotRow = null;

    // The below int baseValue is added to the respective indexes of the JCheckBoxes from 0..n
    // which makes the actual values of the JCheckBoxes more readable.
    private int baseValue = 0;

    /**
     * Set while shift is held so mouseReleased selects a range from anchorSlot. Both fields hold
     * slot numbers (label values), not array indexes; -1 means no anchor.
     */
    boolean shiftKeyDown = false;
    int anchorSlot       = -1;

    /**
     * Slots start unselected and disabled until activate() is called.
     */
    public SlotSelector(String name, int nrOfSlots, int beginValue) {
        super(name);
        baseValue = beginValue;
        slots = new JCheckBox[nrOfSlots];
        buildGui();
        selectAllSlots(false);
    }

    /**
     * The old row is removed before the new one is built so the panel shows only one row.
     * Listeners and tool tips are attached again to the new check boxes.
     */
    public void reinitialize(String newName, int newNrOfSlots, int beginValue) {
        getLabel().setText(newName);
        baseValue = beginValue;
        if (slotRow != null ) {
            remove(slotRow);
        }
        slots = new JCheckBox[newNrOfSlots];
        buildGui();
        selectAllSlots(false);
        repaint();
    }

    protected void buildGui() {
        slotRow = createSlotRow();
        add(slotRow);
        // This selector listens to its own check boxes to track shift and build click ranges.
        setKeyListener(this);
        setMouseListener(this);
        setToolTip("GENSLOTSELECTOR");
        setToolTipToAllSlots("GENSLOTSELECTOR");
    }

    private JPanel createSlotRow() {
        JPanel slotRow = new JPanel();
        slotRow.setLayout(new FlowLayout(FlowLayout.LEFT));
        for (int i=0; i<slots.length; i++) {
            slots[i] = new JCheckBox();
            slots[i].setMargin(new Insets(0,0,0,0));
            slots[i].setBorder(null);
            slots[i].setVerticalTextPosition(SwingConstants.TOP);
            slots[i].setVerticalAlignment( AbstractButton.BOTTOM );
            // The label is the slot number; the mouse handlers parse it back, so it must stay a
            // plain integer.
            slots[i].setText(Integer.toString(i+baseValue));
            slots[i].setHorizontalTextPosition(SwingConstants.CENTER);
            slots[i].setHorizontalAlignment( AbstractButton.CENTER );
            slots[i].setEnabled(false);
            slots[i].setSelected(false);
            slotRow.add(slots[i]);
        }
        return slotRow;
    }

    /**
     * The order matters: clearing and enabling everything first, then disabling and checking the
     * mask slots, leaves them checked but locked. A null editMask fails in enableSlots, and a
     * value outside the displayed range fails there with an index error before selectSlots can log
     * it.
     */
    public void activate(Integer[] editMask) {
        mask = editMask;
        selectAllSlots(false);
        enableAllSlots(true);
        getLabel().setEnabled(true);
        enableSlots(false, editMask);
        selectSlots(editMask);
    }

    public void activate(int[] editMask) {
        mask = intToInteger(editMask);
        selectAllSlots(false);
        enableAllSlots(true);
        getLabel().setEnabled(true);
        enableSlots(false, editMask);
        selectSlots(editMask);
    }

    /**
     * Returns null for null input, so addToMask(int[]) with null fails later in
     * addToMask(Integer[]).
     */
    public Integer[] intToInteger(int[] source) {
        Integer[] result = null;

        if (source != null) {
            result = new Integer[source.length];
            for (int i = 0; i < source.length; i++)
                result[i] = new Integer(source[i]);
        }

        return result;
    }

    /**
     * Clears the mask, so every selected slot counts as user selected.
     */
    public void activate() {
        mask = null;
        selectAllSlots(false);
        enableAllSlots(true);
        getLabel().setEnabled(true);
    }

    public void deactivate() {
        // Uncheck all checkboxes and disable them afterwards
        selectAllSlots(false);
        enableAllSlots(false);
        getLabel().setEnabled(false);
        mask = null;
    }

    public void selectAllSlots(boolean selected) {
        for (int i=0; i<slots.length; i++) {
            slots[i].setSelected(selected);
        }
    }

    /**
     * Values outside baseValue..baseValue+slots.length-1 are logged and skipped instead of
     * failing.
     */
    public void selectSlots(Integer[] selection) {
        for (int i=0; i<selection.length; i++) {
            if (selection[i] >= baseValue && selection[i] < slots.length+baseValue) {
                slots[selection[i]-baseValue].setSelected(true);
            } else {
                Log.logError("Unable to select slot what is not displayed in SlotSelector");
            }
        }
    }

    public void selectSlots(int[] selection) {
        for (int i=0; i<selection.length; i++) {
            if (selection[i] >= baseValue && selection[i] < slots.length+baseValue) {
                slots[selection[i]-baseValue].setSelected(true);
            } else {
                Log.logError("Unable to select slot what is not displayed in SlotSelector");
            }
        }
    }

    public void enableAllSlots(boolean enable) {
        for (int i=0; i<slots.length; i++) {
            slots[i].setEnabled(enable);
        }
    }

    // Sets the enabled state of the checkboxes whose slot numbers are listed in editMask.
    public void enableSlots(boolean enable, Integer[] editMask) {
        for (int i = 0; i < editMask.length; i++) {
            slots[editMask[i] - baseValue].setEnabled(enable);
        }
    }

    public void enableSlots(boolean enable, int[] editMask) {
        for (int i = 0; i < editMask.length; i++) {
            slots[editMask[i] - baseValue].setEnabled(enable);
        }
    }

    /**
     * Returns the slot numbers of all checked boxes, mask included, in ascending order; empty
     * array when none is checked.
     */
    public Integer[] getAllSelectedSlots() {
        Integer [] bufferInUseIndexes = new Integer[slots.length];
        int arrayIndex = 0;

        // calculate how long the array inUse must be (correct length)
        for (int i=0; i<slots.length; i++) {
            if (slots[i].isSelected()) {
                bufferInUseIndexes[arrayIndex] = new Integer(i);
                arrayIndex++;
            }
        }

        Integer [] slotsInUseIndexes = new Integer[arrayIndex];
        for (int i=0; i<arrayIndex; i++) {
            slotsInUseIndexes[i] = new Integer(bufferInUseIndexes[i] + baseValue);
        }

        return slotsInUseIndexes;
    }

    /**
     * Same as getAllSelectedSlots but leaves out slots in the mask.
     */
    public Integer[] getUserSelectedSlots() {
        Integer [] bufferInUseIndexes = new Integer[slots.length];
        int arrayIndex = 0;

        // calculate how long the array inUse must be (correct length)
        for (int i=0; i<slots.length; i++) {
            if (slots[i].isSelected() && !isPartOfMask(i)) {
                bufferInUseIndexes[arrayIndex] = new Integer(i);
                arrayIndex++;
            }
        }

        Integer [] slotsInUseIndexes = new Integer[arrayIndex];
        for (int i=0; i<arrayIndex; i++) {
            slotsInUseIndexes[i] = new Integer(bufferInUseIndexes[i] + baseValue);
        }

        return slotsInUseIndexes;
    }

    // Method verifies wether a chekbox number is part of the mask
    private boolean isPartOfMask(int slotNumber) {
        boolean isPart = false;
        if (mask != null) {
            for (int i=0; i<mask.length && !isPart; i++) {
                isPart = (mask[i].intValue() == slotNumber+baseValue ? true : false);
            }
        }
        return isPart;
    }

    // addition array is added to the mask.
    public void addToMask(Integer [] addition) {
        int bufferIndex = 0;
        Integer [] bufferMask = new Integer[slots.length];

        if (mask != null) {
            // copy the existing mask to a temporary array
            for (int i=0; i < mask.length; i++) {
                bufferMask[i] = mask[i];
                bufferIndex++;
            }
        }

        // add the additions
        for (int i=0; i<addition.length; i++) {
            // The new entries are not yet in mask, so duplicates inside one addition array are all
            // added.
            if (!isPartOfMask(addition[i].intValue() - baseValue)) {
                if (addition[i].intValue() >= baseValue && addition[i].intValue() < slots.length+baseValue) {
                    bufferMask[bufferIndex] = addition[i];
                    bufferIndex++;
                }
            }
        }

        // rearrange the mask array to correct length
        mask = new Integer[bufferIndex];
        for (int i=0; i<bufferIndex; i++) {
            mask[i] = bufferMask[i];
        }

        // Now make the settings visual
        enableSlots(false, mask);
        selectSlots(mask);
    }

    public void addToMask(int [] addition) {
        addToMask(intToInteger(addition));
    }

    public Integer[] getMask() {
        return mask;
    }

    // Add an action listener to all checkboxes for passing selection to intended listener
    public void setActionListener(ActionListener aListener, String aCommand){
        if (aListener != null) {
            for (int i=0; i<slots.length; i++) {
                slots[i].addActionListener(aListener);
                slots[i].setActionCommand(aCommand);
            }
        }
    }
    /**
     * The selector panel itself is the field component.
     */
    public Object getFieldComponent() {
        return (Object)this;
    }
    /**
     * Passing true disables the check boxes; the mask is not reapplied.
     */
    public void readOnly(boolean option) {
        enableAllSlots(!option);
    }

    // Add an KeyListener to all checkboxes
    public void setKeyListener(KeyListener aListener){
        if (aListener != null) {
            for (int i=0; i<slots.length; i++) {
                slots[i].addKeyListener(aListener);
            }
        }
    }
    public void setToolTipToAllSlots(String toolTip) {
        for (int i=0; i<slots.length; i++) {
            slots[i].setToolTipText(toolTip);
        }
    }
    // Add an MouseListener to all checkboxes
    public void setMouseListener(MouseListener aListener){
        if (aListener != null) {
            for (int i=0; i<slots.length; i++) {
                slots[i].addMouseListener(aListener);
            }
        }

    }
    //KeyListener method, implemented in SlotSelector
    public void keyPressed(KeyEvent evt) {
        // Key repeat sends many keyPressed events; only the first one sets the flag.
        if (shiftKeyDown) {
            return; // shift key is already registered as pressed
        }
        if (evt.isShiftDown()) {
            shiftKeyDown = true;
        }
    }

    //KeyListener method, implemented in SlotSelector
    public void keyReleased(KeyEvent evt) {
        int keyCode = evt.getKeyCode();

        //reset anchorSlot if shiftKey has been released
        if (keyCode == KeyEvent.VK_SHIFT
                && shiftKeyDown) {
            shiftKeyDown = false;
            anchorSlot = -1;
        }
    }

    //KeyListener method, implemented in SlotSelector
    public void keyTyped(KeyEvent evt) {
    }

    public void mouseClicked(MouseEvent e){
    }
    public void mouseEntered(MouseEvent e){
    }
    public void mouseExited(MouseEvent e){
    }
    /**
     * Without shift every press moves the anchor to the clicked slot, so the next shift-click
     * extends from here.
     */
    public void mousePressed(MouseEvent e){
        if (!shiftKeyDown) {
            //if shift key is not pressed, reset anchorPoint
            JCheckBox source    = (JCheckBox)e.getComponent();
            String    slotText  = source.getText();
            // Parses the label text, so anchorSlot is a slot number, not an index.
            anchorSlot          = new Integer(slotText);
        }
    }
    /**
     * A shift-click replaces the selection, mask slots included, with every slot between the
     * anchor and this slot. Example: anchor 3, click 6 selects 3,4,5,6.
     */
    public void mouseReleased(MouseEvent e){
        if (anchorSlot == -1) {
            return; //no anchor slot set
        }
        JCheckBox source   = (JCheckBox)e.getComponent();
        String    slotText = source.getText();
        int       slotNo   = new Integer(slotText);

        //If previous status of shiftKey is pressed, select the selection
        if (shiftKeyDown) {
            int slotNoShiftDownMin = -1;
            int slotNoShiftDownMax = -1;
            if (anchorSlot > slotNo) {
                slotNoShiftDownMax = anchorSlot;
                slotNoShiftDownMin = slotNo;
            } else {
                slotNoShiftDownMax = slotNo;
                slotNoShiftDownMin = anchorSlot;
            }
            int numberOfSlots   = slotNoShiftDownMax - slotNoShiftDownMin + 1;
            Integer[] theSlots  = new Integer[numberOfSlots];
            for (int i = 0; i < theSlots.length; i++) {
                theSlots[i]     = new Integer(i + slotNoShiftDownMin);
            }
            selectAllSlots(false);
            selectSlots(theSlots);
        }
    }
}
