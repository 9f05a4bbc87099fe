/*
 * Part of the stand-ins of the outside tools (standin.tools): the small window in which a stand-in
 * tool shows what it was given; every line also goes to stdout.
 */
package standin.tools;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A text window of a stand-in tool, built lazily on the event thread.
 */
class ToolWindow {

	private final String title;
	private final Runnable onClose;
	private final StringBuffer text = new StringBuffer();
	private JFrame frame;
	private JTextArea area;

	/**
	 * @param onClose run when the user closes the window
	 */
	ToolWindow(String title, Runnable onClose) {
		this.title = title;
		this.onClose = onClose;
	}

	/** Prints the line and adds it to the window. */
	void append(String line) {
		System.out.println("[" + title + "] " + line);
		synchronized (text) {
			text.append(line).append('\n');
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (area != null) {
					area.setText(currentText());
				}
			}
		});
	}

	/** Shows the window with all lines so far. */
	void show() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (frame == null) {
					frame = new JFrame(title);
					area = new JTextArea(12, 60);
					area.setEditable(false);
					frame.getContentPane().add(new JScrollPane(area));
					frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
					frame.addWindowListener(new WindowAdapter() {
						public void windowClosing(WindowEvent e) {
							onClose.run();
						}
					});
					frame.pack();
				}
				area.setText(currentText());
				frame.setVisible(true);
				frame.toFront();
			}
		});
	}

	/** Removes the window. */
	void dispose() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (frame != null) {
					frame.dispose();
				}
			}
		});
	}

	private String currentText() {
		synchronized (text) {
			return text.toString();
		}
	}
}
