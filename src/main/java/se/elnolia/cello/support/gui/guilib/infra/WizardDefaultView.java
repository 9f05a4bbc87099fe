/*
 * Button bar shown under each wizard slide. It holds six buttons with one shared preferred size,
 * right-aligned by a FlowLayout, with the cancel-action and close buttons hidden at first. The
 * setDefault methods pick which button the window's root pane treats as its default.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;

public class WizardDefaultView extends AbstractView {
	// component declarations
	JButton prevButton;
	JButton nextButton;
	JButton cancelButton;
	JButton helpButton;
	JButton closeButton;
	// button for cancel action request
	JButton cancelActionButton;
	private static final int WIDTH_BUTTON = 90;
	/**
	 * Buttons are 28 pixels high when os.name contains "Windows" and 38 otherwise. The width is
	 * always 90.
	 */
	private static final int HEIGHT_BUTTON = System.getProperties()
			.getProperty("os.name").indexOf("Windows") > -1 ? 28 : 38;

	protected void init() {
		Dimension dim = new Dimension(WIDTH_BUTTON, HEIGHT_BUTTON);

		prevButton = new JButton("GSL_PREVIOUS");
		prevButton.setPreferredSize(dim);
		nextButton = new JButton("GSL_NEXT");
		nextButton.setPreferredSize(dim);
		cancelButton = new JButton("GSL_CANCEL_NO_MNEM");
		cancelButton.setPreferredSize(dim);
		cancelActionButton = new JButton("GSL_CANCEL_ACTION");
		cancelActionButton.setPreferredSize(dim);
		closeButton = new JButton("GSL_CLOSE");
		closeButton.setPreferredSize(dim);
		helpButton = new JButton("GSL_HELP_NO_MNEM");
		helpButton.setPreferredSize(dim);

		add(prevButton);
		add(nextButton);
		add(cancelButton);
		add(cancelActionButton);
		// Hidden buttons keep their place in the add order, and FlowLayout lays out only visible
		// components.
		cancelActionButton.setVisible(false);
		add(closeButton);
		closeButton.setVisible(false);
		add(helpButton);

		setLayout(new FlowLayout(FlowLayout.RIGHT));
	}

	/**
	 * getRootPane is null until the view sits in a window, so these setters need the view to be
	 * shown in one first.
	 */
	public void setNextDefault() {
		getRootPane().setDefaultButton(nextButton);
	}

	public void setCloseDefault() {
		getRootPane().setDefaultButton(closeButton);
	}

	public void setCancelActionDefault() {
		getRootPane().setDefaultButton(cancelActionButton);
	}

	/**
	 * Changes only the width. The height stays the OS-dependent HEIGHT_BUTTON.
	 */
	public void setPreferredSizeCancelActionButton(int width) {
		cancelActionButton.setPreferredSize(new Dimension(width,
				HEIGHT_BUTTON));
	}

	public void setTextCancelActionButton(String name) {
		cancelActionButton.setText(name);
	}

}
