package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

/**
 * Keeps the enabled state of the cut, copy and paste actions in line with the
 * selection and editability of a text component.
 */

class EditListeners {

	private EditKeyListener editKeyListener = new EditKeyListener();

	private EditMouseListener editMouseListener = new EditMouseListener();

	private CompFocusListener compFocusListener = new CompFocusListener();

	private JTextComponent comp = null;

	private Action cutAction = null;

	private Action copyAction = null;

	private Action pasteAction = null;

	/**
	 * The constructor of an instance of <code>EditListeners</code>.
	 * 
	 * @param editActions
	 *            the cut, copy and paste actions, in that order.
	 * @param component
	 *            the <code>Component</code> which will contain copy and paste
	 */
	EditListeners(Action[] editActions, JTextComponent component) {
		// Expects at least three actions in cut, copy, paste order; fewer throws
		// ArrayIndexOutOfBoundsException.
		cutAction = editActions[0];
		copyAction = editActions[1];
		pasteAction = editActions[2];
		comp = component;
		// The listeners are attached here and never removed, so they live as long as the
		// component.
		comp.addKeyListener(editKeyListener);
		comp.addMouseListener(editMouseListener);
		comp.addFocusListener(compFocusListener);
	}

	/**
	 * Copy needs only a non-empty selection; cut also needs an editable component. A null or empty
	 * selection disables both.
	 */
	private void setCutCopyEnabled() {
		String selectedText = "";

		selectedText = comp.getSelectedText();

		boolean compEditable = comp.isEditable();

		if (compEditable && selectedText != null && !selectedText.equals("")) {
			copyAction.setEnabled(true);
			cutAction.setEnabled(true);
		} else if (!compEditable && selectedText != null
				&& !selectedText.equals("")) {
			copyAction.setEnabled(true);
			cutAction.setEnabled(false);
		} else {
			copyAction.setEnabled(false);
			cutAction.setEnabled(false);
		}
	}

	/**
	 * Paste follows editability alone, whether or not anything is selected.
	 */
	private void setPasteEnabled() {
		if (comp.isEditable()) {
			pasteAction.setEnabled(true);
		} else {
			pasteAction.setEnabled(false);
		}
	}

	/**
	 * Recomputing on key release catches selections made with shift and arrow keys.
	 */
	private class EditKeyListener extends KeyAdapter {

		/**
		 * 
		 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
		 */
		public void keyReleased(KeyEvent ke) {
			setCutCopyEnabled();
			setPasteEnabled();
		}
	}

	/**
	 * Release and click both recompute, so a drag selection or a click that clears it is
	 * reflected.
	 */
	private class EditMouseListener extends MouseAdapter {

		/*
		 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
		 */
		public void mouseReleased(MouseEvent e) {
			setCutCopyEnabled();
			setPasteEnabled();
		}

		/**
		 * 
		 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent e) {
			setCutCopyEnabled();
			setPasteEnabled();
		}

	}

	private class CompFocusListener implements FocusListener {

		/**
		 * 
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
		 */
		public void focusLost(FocusEvent e) {
			// Only a temporary loss, such as to a menu or popup, disables all three; a permanent
			// loss leaves the last state in place.
			if (e.isTemporary()) {
				copyAction.setEnabled(false);
				cutAction.setEnabled(false);
				pasteAction.setEnabled(false);
			}
		}

		/**
		 * 
		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
		 */
		public void focusGained(FocusEvent e) {
			// Gaining focus restores the state from the current selection and editability.
			setCutCopyEnabled();
			setPasteEnabled();
		}

	}
}
