/*
 * Checks DateParser and TimeParser, which turn text into a Date following a locale's pattern.
 * Dates are compared through the ymd and hm helpers, so only the year-month-day or hour:minute
 * parts count. Text that the pattern cannot fully read gives null instead of an exception.
 */
package se.elnolia.cello.support.gui.gengui.ui.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

public class ParserTest {

    private static String ymd(Date d) {
        // Months are shown one-based and unpadded, so 5 December 2024 becomes "2024-12-5".
        Calendar c = new GregorianCalendar();
        c.setTime(d);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    private static String hm(Date d) {
        // Hours and minutes are unpadded, so 2:30 PM becomes "14:30".
        Calendar c = new GregorianCalendar();
        c.setTime(d);
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    @Test
    public void dateParserReadsFieldsInTheLocaleOrder() {
        DateParser parser = new DateParser(Locale.US, DateFormat.SHORT);
        assertEquals("2024-12-5", ymd(parser.parseDate("12/5/24")));
        // The field order comes from the pattern, so the same digits read differently in the UK.
        assertEquals("2024-5-12", ymd(new DateParser(Locale.UK, DateFormat.SHORT).parseDate("12/5/24")));
    }

    @Test
    public void dateParserReadsMonthNames() {
        DateParser parser = new DateParser(Locale.US, DateFormat.MEDIUM);
        assertEquals("2024-12-5", ymd(parser.parseDate("Dec 5, 2024")));
    }

    @Test
    public void dateParserRejectsTextWithoutThreeFields() {
        DateParser parser = new DateParser(Locale.US, DateFormat.SHORT);
        // "12/5" has two fields and "hello" has none; both give null.
        assertNull(parser.parseDate("12/5"));
        assertNull(parser.parseDate("hello"));
    }

    @Test
    public void dateParserGivesFieldPositionsInPatternOrder() {
        DateParser parser = new DateParser(Locale.US, DateFormat.SHORT);
        // Positions count characters in "12/5/24": position 1 is inside "12", the month, and
        // position 6 is inside "24", the year.
        assertEquals(true, parser.isMonthField("12/5/24", 1));
        assertEquals(true, parser.isYearField("12/5/24", 6));
    }

    @Test
    public void timeParserReads24HourAndAmPm() {
        TimeParser parser = new TimeParser(Locale.US, DateFormat.SHORT);
        assertEquals("14:30", hm(parser.parseDate("14:30")));
        assertEquals("14:30", hm(parser.parseDate("2:30 PM")));
        // Six bare digits are read as hhmmss, so 14:30:15; the seconds do not appear in hm.
        assertEquals("14:30", hm(parser.parseDate("143015")));
    }

    @Test
    public void timeParserRejectsShortOrInvalidText() {
        TimeParser parser = new TimeParser(Locale.US, DateFormat.SHORT);
        // "9:5" is rejected even though both numbers are valid, and "25:99" because hour 25 and
        // minute 99 are out of range.
        assertNull(parser.parseDate("9:5"));
        assertNull(parser.parseDate("25:99"));
    }
}
