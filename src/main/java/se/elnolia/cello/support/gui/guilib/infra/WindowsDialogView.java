/*
 * Builds a dialog panel with a scrolling list above a row of OK, Cancel and Help buttons, all
 * placed by one GridBagLayout in init. The components are kept in public fields so code outside
 * this class can reach them after init has run.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class WindowsDialogView extends AbstractDialogView {

	// component declarations
	public JList list;
	public JButton cancelButton;
	public JButton okButton;
	public JButton helpButton;

	protected void init() {
		putClientProperty("HELP_KEY", "GSL_WINDOWS_BUTTON_HELP");

		setLayout(new GridBagLayout());

		// list
		list = new JList();
		JScrollPane scrollPane = new JScrollPane(list);
		// The list spans all four columns, covering the filler and the three buttons below it. Its
		// weighty of 1000, against 1.0 for the row below, gives nearly all extra height to the
		// list.
		add(scrollPane, new GridBagConstraints(0, 0, 4, 1, 1.0, 1000.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						10, 10, 10, 10), 0, 0));

		// filler
		add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1000.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// OK
		okButton = new JButton("GSL_OK");

		// The filler in column 0 has weightx 1000 and each button has 1.0, so nearly all extra
		// width goes to the filler and the buttons stay packed at the right.
		add(okButton, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 10, 10, 0), 0, 0));

		// Cancel
		cancelButton = new JButton("GSL_CANCEL");

		add(cancelButton, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 10, 10, 0), 0, 0));

		// "Help" button component
		helpButton = new JButton("GSL_HELP");
		// The help button gets the same HELP_KEY value as the panel itself, plus a HELP_ENABLE
		// client property.
		helpButton.putClientProperty("HELP_KEY", "GSL_WINDOWS_BUTTON_HELP");
		helpButton.putClientProperty("HELP_ENABLE", "");
		// Only the right-most button has a right inset of 10, so the button row ends with the same
		// margin as the list above it.
		add(helpButton, new GridBagConstraints(3, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 10, 10, 10), 0, 0));

		// preferred size
		setPreferredSize(new Dimension(250, 250));
	}

}
