/*
 * Drives a DateField and its calendar popup panel in the US short format (M/d/yy). One test picks
 * a day, a month and a year in the panel and checks the field text follows; the other types text
 * and sends key events to the field, checking that the panel follows. The private panel is reached
 * by reflection, and key events go straight to the field's listeners because the field is never
 * shown.
 */
package se.elnolia.cello.support.gui.gengui.ui.date;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JToggleButton;

import org.junit.Test;

public class DateFieldTest {

    private static CalendarPanel panel(DateField field) throws Exception {
        // calendarPanel is private in DateField, so the test opens it by reflection to drive the
        // popup without showing it.
        Field f = DateField.class.getDeclaredField("calendarPanel");
        f.setAccessible(true);
        return (CalendarPanel) f.get(field);
    }

    private static JToggleButton dayButton(CalendarPanel panel, String day) {
        // Returns the first enabled button whose action command equals the day number; only
        // enabled buttons can match.
        for (JToggleButton b : panel.daysPanel.dayButtons) {
            if (b.isEnabled() && b.getActionCommand().equals(day))
                return b;
        }
        throw new AssertionError("no button for day " + day);
    }

    /** The field is not showing, so the key event is given to its key listeners directly. */
    private static void release(DateField field, int code, char c) {
        KeyEvent e = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, code, c);
        for (KeyListener l : field.getKeyListeners()) {
            // Each listener gets a press and then the release, as a real keystroke would deliver
            // them.
            l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, code, c));
            l.keyReleased(e);
        }
    }

    @Test
    public void calendarPicksDayMonthAndYear() throws Exception {
        DateField field = new DateField(Locale.US, DateFormat.SHORT);
        // February 10, 2024; month index 1 is February.
        field.setDate(new GregorianCalendar(2024, 1, 10).getTime());
        CalendarPanel panel = panel(field);

        // 2024 is a leap year, so February has a 29th to click.
        dayButton(panel, "29").doClick();
        assertEquals("2/29/24", field.getText());
        assertEquals(new GregorianCalendar(2024, 1, 29).getTime(), field.getDate());

        // The user picks April: the 29th stays.
        panel.monthAndYearPanel.monthBox.setSelectedIndex(3);
        assertEquals("4/29/24", field.getText());

        // A new year, entered in the year field.
        panel.monthAndYearPanel.yearBox.setText("2025");
        // Fires the year box's action as Enter would; setText alone does not commit the year.
        panel.monthAndYearPanel.yearBox.postActionEvent();
        assertEquals("4/29/25", field.getText());

        // Exactly one day button is selected: the current day.
        int selected = 0;
        for (JToggleButton b : panel.daysPanel.dayButtons) {
            if (b.isSelected()) {
                selected++;
                assertEquals("29", b.getActionCommand());
            }
        }
        assertEquals(1, selected);
    }

    @Test
    public void typedTextMovesTheCalendarAndArrowKeysRollOver() throws Exception {
        DateField field = new DateField(Locale.US, DateFormat.SHORT);
        field.setText("1/31/24");
        // The release makes the field reread its text, so the date and the panel's month follow
        // the typed "1/31/24".
        release(field, KeyEvent.VK_4, '4');
        assertEquals(new GregorianCalendar(2024, 0, 31).getTime(), field.getDate());
        // Index 0 is January.
        assertEquals(0, panel(field).monthAndYearPanel.monthBox.getSelectedIndex());

        // Up arrow on the day field: January 32nd rolls over to February 1st.
        field.setCaretPosition(3);
        release(field, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        assertEquals("2/1/24", field.getText());
        // The panel moved with the text to February, index 1.
        assertEquals(1, panel(field).monthAndYearPanel.monthBox.getSelectedIndex());
    }
}
