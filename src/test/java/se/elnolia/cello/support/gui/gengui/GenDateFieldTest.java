/*
 * Builds a GenGui form with one date field, listens for its action command, and sets the field's
 * text directly to check the parsed value, the filled-in flag and the faulty flag for a valid
 * date, a partial date and empty text.
 */
package se.elnolia.cello.support.gui.gengui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Assume;
import org.junit.Test;

/**
 * A GenGui date field: typed text becomes its value (and its listener hears of it), text that is
 * no date is flagged and leaves no value.
 */
public class GenDateFieldTest {

	@Test
	public void typedDateIsParsedAndFaultyTextFlagged() throws Exception {
		// The form is started, so the test is skipped when there is no display.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		GenGui form = new GenGui();
		GenDateField date = form.addDateField("DATE");
		form.start();
		final List<String> commands = new ArrayList<String>();
		date.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commands.add(e.getActionCommand());
			}
		}, "dateChanged");
		JTextField text = (JTextField) date.getFieldComponent();

		// Parsed as month/day/yy: 15 March 2025, which is month index 2 because Calendar months
		// count from zero.
		text.setText("3/15/25");
		assertEquals(new GregorianCalendar(2025, 2, 15).getTime(), date.getValue());
		assertTrue(date.isFilledIn());
		// Exactly one action event, carrying the command given to setActionListener, fires for the
		// valid text.
		assertEquals("[dateChanged]", commands.toString());

		// With only month and day, the text is no date: it is flagged, and the value is cleared.
		text.setText("3/15");
		assertTrue(date.faultyValueEntered());
		assertNull(date.getValue());

		// Empty text is neither faulty nor filled in.
		text.setText("");
		assertFalse(date.faultyValueEntered());
		assertFalse(date.isFilledIn());
	}
}
