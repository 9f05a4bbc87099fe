package se.elnolia.cello.support.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * The ErrorDialog pops up a modal dialog in the applets client which contains
 * the error message and additionally the stack trace of the exception. The user
 * can close the dialog.
 */
public class ErrorDialog extends JDialog implements ActionListener {

	/**
	 * Close the ErrorDialog or toggle the visibility of the details area.
	 */
	public void actionPerformed(ActionEvent actionevent) {
		// Both listeners are detached before dispose so the dialog holds no more events from its
		// own buttons once closed.
		if (actionevent.getSource() == closeButton) {
			closeButton.removeActionListener(this);
			detailsButton.removeActionListener(this);

			dispose();
		} else if (actionevent.getSource() == detailsButton) {
			// The button label is the only record of the details state, so the 'more' text must
			// differ from the 'less' text or the toggle never collapses.
			if (detailsButton.getLabel().equals(moreStr)) {
				// Remove min-sizes and change text to 'Less'
				detailsScrollP.setPreferredSize(new Dimension(TEXT_WIDTH, TEXT_HEIGHT));
				detailsScrollP.setVisible(true);
				// pack() must follow the size change so the dialog grows or shrinks around the
				// details area.
				pack();

				// Make sure scroll pane shows text in upper left corner
				detailsScrollP.getVerticalScrollBar().setValue(0);
				// Scrolling is reset after pack, because the scroll bars only get their real range
				// once the pane has a size.
				detailsScrollP.getHorizontalScrollBar().setValue(0);

				detailsButton.setLabel(lessStr);
			} else {
				// A zero preferred size lets pack() give the hidden details area no room at all.
				detailsScrollP.setPreferredSize(new Dimension(0, 0));
				detailsScrollP.setVisible(false);
				pack();

				detailsButton.setLabel(moreStr);
			}

			// The mnemonic is recomputed after every label change, since it depends on the current
			// text.
			setDetailsBtnMnemonic();
		}
	}

	/**
	 * Creates a new ErrorDialog with the given parent component, the specified
	 * message and stack trace.
	 * 
	 * @param parentComponent
	 *            the component that will be parent window of the dialog
	 * @param msg
	 *            the error message to be shown in the dialog
	 * @param trace
	 *            the stack trace to be shown in the dialog
	 * @return a new ErrorDialog
	 */
	public static ErrorDialog create(Component parentComponent, String msg, String trace) {
		// All texts null, so the built-in English defaults and the title "Error" are used.
		return create(parentComponent, msg, trace, null, null, null, null);
	}

	/**
	 * Creates a new ErrorDialog with the given parent component, the specified
	 * message and stack trace.
	 * 
	 * @param parentComponent
	 *            the component that will be parent window of the dialog
	 * @param msg
	 *            the error message to be shown in the dialog
	 * @param trace
	 *            the stack trace to be shown in the dialog
	 * @param close
	 *            the closing button text, default is 'Close'
	 * @param more
	 *            the detail button text, default is 'More >>'
	 * @param less
	 *            the detail button text, default is '<< Less'
	 * @param title
	 *            the title of the dialog, default is 'Error'
	 * @return a new ErrorDialog
	 */
	public static ErrorDialog create(Component parentComponent, String msg, String trace, String close, String more,
			String less, String title) {
		Frame frame = null;

		if (parentComponent != null) {
			// The owner frame is looked up from any component; with a null parent the dialog has
			// no owner.
			frame = JOptionPane.getFrameForComponent(parentComponent);
		}

		return new ErrorDialog(frame, msg, trace, close, more, less, title);
	}

	/**
	 * Creates a new ErrorDialog with the given parent frame (maybe
	 * <code>null</code>), the specified message and stack trace.
	 */
	private ErrorDialog(Frame frame, String msg, String trace, String close, String more, String less, String title) {
		// Modal, so show() blocks the caller until the dialog is closed.
		super(frame, "Error", true);

		// Strings must be set before init, which builds the buttons from closeStr and moreStr.
		initStrings(close, more, less, title);

		init(frame, msg, trace);
	}

	private void initStrings(String close, String more, String less, String title) {
		if (null != close) {
			closeStr = close;
		}

		if (null != more) {
			moreStr = more;
		}

		if (null != less) {
			lessStr = less;
		}

		if (null != title) {
			setTitle(title);
		}
	}

	private void setDetailsBtnMnemonic() {
		// Mnemonics are only set for labels that contain the English words; a translated label
		// keeps the mnemonic it had before.
		if (detailsButton.getLabel().indexOf("Less") > -1) {
			detailsButton.setMnemonic('L');
		} else if (detailsButton.getLabel().indexOf("More") > -1) {
			detailsButton.setMnemonic('M');
		}
	}

	private void init(Frame frame, String msg, String additionalInfo) {
		// Add the msg string in a text area, which is not editable and
		// reinitialized whenever necessary. The user can read it if the text is
		// not located in one row (i.e. it is longer than 80 characters).
		int lines = 1; // always at least one line

		// Delimiters are returned as tokens so each newline can be counted.
		StringTokenizer tok = new StringTokenizer(msg, "\n", true);

		while (tok.hasMoreTokens()) {
			String str = tok.nextToken();

			// Each newline adds a row; a segment longer than 80 characters adds one row per full
			// 80, e.g. 200 characters adds 2, giving 3 rows in all.
			if (str.equals("\n")) {
				// if length == 1 and equal to '\n' then we know that this token
				// is a newline
				++lines;
			} else if (str.length() > 80) {
				// divide by 80 to get number of rows
				lines += (str.length() / 80);
			}
		}

		// The row count only sizes the area; 40 is the column count.
		JTextArea txt = new JTextArea(msg, lines, 40);

		txt.setBorder(new EmptyBorder(0, 0, 0, 0));
		txt.setEditable(false);
		// Transparent so the message blends with the dialog background like a label.
		txt.setOpaque(false);
		if (frame != null) {
			txt.setFont(frame.getFont());
		}
		txt.setLineWrap(true);
		txt.setWrapStyleWord(true);
		// Caret at the start keeps the view at the top of the message.
		txt.setCaretPosition(0);
		txt.setRequestFocusEnabled(true);

		JScrollPane txtScrollP = new JScrollPane(txt);
		txtScrollP.setBorder(new EmptyBorder(6, 10, 0, 0));

		// Initialize several panels that will contain the different parts of
		// the dialog.
		JPanel northP = new JPanel(new BorderLayout());
		JPanel buttonP = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// Create and add the error icon
		JLabel iconLabel = new JLabel();
		iconLabel.setIcon(UIManager.getIcon("OptionPane.errorIcon"));

		JPanel iconP = new JPanel();
		iconP.add(iconLabel);

		// Put iconP and txtScrollP in the dialog
		northP.add(txtScrollP, BorderLayout.CENTER);
		northP.add(iconP, BorderLayout.WEST);

		// Initialize the two buttons of the dialog.
		detailsButton = new JButton(moreStr);
		closeButton = new JButton(closeStr);

		// Only a label containing "Close" gets the 'C' mnemonic.
		if (closeStr.indexOf("Close") > -1) {
			closeButton.setMnemonic('C');
		}

		// Requested before the dialog is shown, so focus may not actually move here.
		closeButton.requestFocus();

		// The details button and trace area are only added when the trace has non-blank text;
		// otherwise detailsScrollP stays null and is never used.
		if ((null != additionalInfo) && !additionalInfo.trim().equals("")) {
			// Button and button handler
			buttonP.add(detailsButton);
			detailsButton.addActionListener(this);
			setDetailsBtnMnemonic();

			// Initialize text area for stack trace output
			JTextArea traceArea = new JTextArea(additionalInfo);

			// Add the stack trace in a scroll pane, put it into the dialog
			// but make it not visible initially
			traceArea.setRequestFocusEnabled(true);
			traceArea.setEditable(false);
			// No wrapping, so each stack frame stays on one line and scrolls sideways.
			traceArea.setLineWrap(false);
			traceArea.setWrapStyleWord(false);
			traceArea.setOpaque(false);
			traceArea.setBorder(new EmptyBorder(0, 10, 0, 10));

			detailsScrollP = new JScrollPane(traceArea);
			detailsScrollP.setBorder(BorderFactory.createLoweredBevelBorder());

			// Make sure that scroll pane holds no space in the dialog until
			// the user pushes the details button
			detailsScrollP.setPreferredSize(new Dimension(0, 0));
			// The details area sits in the centre so it takes the space gained when the dialog
			// grows.
			getContentPane().add(detailsScrollP, BorderLayout.CENTER);
		}

		buttonP.add(closeButton);
		closeButton.addActionListener(this);

		// Put all containers in the dialog
		northP.add(buttonP, BorderLayout.SOUTH);
		getContentPane().add(northP, BorderLayout.NORTH);

		// Make sure that this dialog is centered on the screen before it
		// is shown
		pack();

		// Centred on the whole screen, not on the parent frame.
		Dimension winSize = Toolkit.getDefaultToolkit().getScreenSize();

		// For example a 1280 wide screen and a 400 wide dialog give x = 440.
		int x_pos = (winSize.width - getWidth()) / 2;
		int y_pos = (winSize.height - getHeight()) / 2;

		setLocation(x_pos, y_pos);

		// Closing from the title bar disposes the dialog without going through actionPerformed, so
		// listeners stay attached.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(true);
	}

	/**
	 * Size of the details area while it is expanded.
	 */
	private static final int TEXT_WIDTH = 480;
	private static final int TEXT_HEIGHT = 300;

	private JButton detailsButton;
	private JButton closeButton;
	private JScrollPane detailsScrollP;

	// Closing and mode buttons strings used as default if null passed in
	// ErrorDialog.create method call.
	private String closeStr = "Close";
	private String moreStr = "More >>";
	private String lessStr = "<< Less";

} // end class ErrorDialog
