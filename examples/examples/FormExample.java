package examples;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenDateField;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.ui.date.TimeField;
import se.elnolia.cello.support.gui.guilib.table.FloatTableCell;
import se.elnolia.cello.support.gui.guilib.table.IntegerTableCell;
import se.elnolia.cello.support.gui.guilib.table.ObjectTableCell;
import se.elnolia.cello.support.gui.guilib.table.SmartTableCell;
import se.elnolia.cello.support.gui.guilib.table.SmartTableModel;
import se.elnolia.cello.support.gui.guilib.table.SortedTable;

/**
 * The caller's part of the form and table library: a GenGui form with a date field (its
 * button opens the calendar), a time field and a smart table shown sorted; "Read values" reads
 * the values back and prints them. Clicking a column header sorts the table by that column.
 * <p>
 * Argument --auto: after the window is shown, a date and a time are typed into the fields and the
 * "Temperature" header is clicked, as a user would; the values are read back and the program ends.
 */
public class FormExample {

	private final GenGui form = new GenGui();
	private GenDateField date;
	private final TimeField time = new TimeField(Locale.US, DateFormat.SHORT);
	private final SmartTableModel boards = new SmartTableModel(
			new String[] { "Slot", "Board", "Temperature" });
	private final SortedTable table = new SortedTable();

	public static void main(String[] args) throws Exception {
		// Only an exact "--auto" as first argument enables the automatic run.
		final boolean auto = args.length > 0 && args[0].equals("--auto");
		final FormExample example = new FormExample();
		// The window is built on the event thread; a checked exception is wrapped so invokeAndWait
		// hands it to main inside an InvocationTargetException.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					example.show();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		if (auto) {
			// Queued after show's task, so the fields and table exist; acting and reading back in
			// one task keep their order.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					example.actAsUser();
					example.readBack();
				}
			});
			// Ends the automatic run; otherwise only closing the window ends the program.
			System.exit(0);
		}
	}

	void show() throws Exception {
		// Every field and button is added before form.start().
		date = form.addDateField("DATE");
		// The month argument is zero-based: 1 is the second month.
		date.setValue(new GregorianCalendar(2024, 1, 10).getTime());
		time.setTime(10, 30, 0);
		time.copyTime();
		form.add(time);
		GenButton read = form.addButton("Read values");
		read.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				readBack();
			}
		});
		form.start();

		// Rows go in unsorted slot order 3, 1, 2, so a sort is visible against the model order.
		boards.addRow(new SmartTableCell[] { new IntegerTableCell(3, false),
				new ObjectTableCell("Board 3"), new FloatTableCell(51.5f, false) });
		boards.addRow(new SmartTableCell[] { new IntegerTableCell(1, false),
				new ObjectTableCell("Main processor"), new FloatTableCell(44.0f, false) });
		boards.addRow(new SmartTableCell[] { new IntegerTableCell(2, false),
				new ObjectTableCell("Board 2"), new FloatTableCell(38.25f, false) });
		table.setModel(boards);

		JFrame frame = new JFrame("Form and table library");
		frame.getContentPane().add(form, BorderLayout.NORTH);
		frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(600, 300);
		frame.setVisible(true);
	}

	/** What a user does: types a date and a time, clicks the Temperature header. */
	void actAsUser() {
		((JTextField) date.getFieldComponent()).setText("3/15/25");
		time.setText("11:45 PM");
		// setText fires no key events, so a key release is sent as typing would end.
		time.dispatchEvent(new java.awt.event.KeyEvent(time, java.awt.event.KeyEvent.KEY_RELEASED,
				0, 0, java.awt.event.KeyEvent.VK_M, 'M'));
		JTableHeader header = table.getTableHeader();
		// Column 2 is Temperature; x + 2 and y = 2 land just inside its header cell, with a click
		// count of 1.
		int x = header.getHeaderRect(2).x + 2;
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 2, 1, false));
	}

	void readBack() {
		System.out.println("Date: " + date.getValue() + (date.faultyValueEntered() ? " (faulty entry)" : ""));
		System.out.println("Time: " + time.getTimeToString());
		System.out.println("Table, as shown:");
		for (int row = 0; row < table.getRowCount(); row++) {
			System.out.println("    " + table.getValueAt(row, 0) + " | " + table.getValueAt(row, 1)
					+ " | " + table.getValueAt(row, 2) + "   (model row " + table.getOriginalRow(row) + ")");
		}
	}
}
