package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

/**
 * The view for the print preview dialog: a row of buttons and the scale list above a scrolling
 * area that shows the pages. The PrintPreviewController fills the list and the page area.
 */
class PrintPreviewView extends AbstractDialogView {
	public JButton printButton;
	public JButton closeButton;
	public JButton refreshButton;

	/**
	 * The scale of the pages, for example "50 %".
	 */
	public JComboBox comboScale;

	/**
	 * When selected, the pages are scaled smoothly.
	 */
	public JToggleButton resolutionButton;

	/**
	 * Holds one thumbnail per page. It sits in the viewport of a scroll pane, so the controller
	 * validates its parent's parent after resizing the pages.
	 */
	public JPanel previewContainer;

	/**
	 * Initializes the print preview dialog.
	 */
	protected void init() {
		setLayout(new BorderLayout());

		// The labels are keys, not display text.
		printButton = new JButton("GSL_PRINT");
		closeButton = new JButton("GSL_CLOSE");
		refreshButton = new JButton("GSL_REFRESH");
		comboScale = new JComboBox();
		resolutionButton = new JToggleButton("GSL_HIGH_RESOLUTION");

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(printButton);
		// Left to right: print, scale, resolution, refresh, close.
		buttonPanel.add(comboScale);
		buttonPanel.add(resolutionButton);
		buttonPanel.add(refreshButton);
		buttonPanel.add(closeButton);
		add(buttonPanel, BorderLayout.NORTH);

		// 10 pixel gaps between the thumbnails and around them.
		previewContainer = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		// A gray background sets the white pages apart.
		previewContainer.setBackground(Color.gray);
		JScrollPane scrollPane = new JScrollPane(previewContainer);
		add(scrollPane, BorderLayout.CENTER);

		// Starting size only; isResizable lets the user enlarge it.
		setPreferredSize(new Dimension(600, 500));
	}

	/**
	 * Repaints the pages after the controller has changed their size.
	 */
	public void myPaint() {
		// revalidate lets the scroll pane take up the new page sizes; repaint draws them.
		previewContainer.revalidate();
		previewContainer.repaint();
	}
}
