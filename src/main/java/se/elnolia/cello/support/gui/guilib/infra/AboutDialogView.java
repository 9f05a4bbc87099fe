/*
 * Lays out the about dialog as a scrolling, word-wrapped text area above a centred OK button. The
 * dialog is resizable and has a 300 by 200 preferred size. Both components are public fields, so
 * the controller can fill the text and attach the OK listener after init runs.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/**
 * The view for the about dialog, the dialog showing information about the application.
 */
class AboutDialogView extends AbstractDialogView {
	/**
	 * The text area for information about the application.
	 */
	public JTextArea informationTextArea;

	/**
	 * The OK-button.
	 */
	public JButton okButton;

	/**
	 * Initializes the about dialog.
	 */
	protected void init() {
		setLayout(new GridBagLayout());

		okButton = new JButton("GSL_OK");
		
		informationTextArea = new JTextArea();
		informationTextArea.setLineWrap(true);
		informationTextArea.setWrapStyleWord(true);
		// Clicking the text does not pull focus away from the OK button.
		informationTextArea.setRequestFocusEnabled(false);
		// Colours taken from the look-and-feel control keys make the area blend with the dialog
		// background.
		informationTextArea.setBackground(UIManager.getColor("control"));
		informationTextArea.setForeground(UIManager.getColor("controlText"));

		// With no horizontal scrollbar and line wrapping on, long text wraps and scrolls only
		// vertically.
		JScrollPane scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setViewportView(informationTextArea);

		// A vertical weight of 100 against the button's 1 gives almost all extra height to the
		// text pane.
		add(scrollPane, new GridBagConstraints(0, 0, 1, 1,
		 1.0, 100.0, GridBagConstraints.CENTER,
		 GridBagConstraints.BOTH,  new Insets(10, 10, 0, 10),
		 0, 0));

		// No fill keeps the button at its own size, centred in its row.
		add(okButton, new GridBagConstraints(0, 1, 1, 1, 
		 1.0, 1.0, GridBagConstraints.CENTER,
		 GridBagConstraints.NONE, new Insets(10, 10, 10, 10),
		 0, 0));

		setPreferredSize(new Dimension(300, 200));
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isResizable() {
		return true;
	}
}
