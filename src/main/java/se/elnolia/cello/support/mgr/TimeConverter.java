package se.elnolia.cello.support.mgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.omg.TimeBase.UtcT;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.MOProxy;

public class TimeConverter {

    private SimpleDateFormat utc_formatter;
    private SimpleDateFormat utc_formatterWithMilliseconds;
    private SimpleDateFormat clientTime_formatter;
    public boolean convertToClientLocalTime;
    public boolean convertToUTC_time;
    private TimeZone utc_TimeZone = TimeZone.getTimeZone("GMT+00:00"); // GMT
    private Locale local_US = new Locale("en", "US");
    // These formats are used by the formatTime() function to extract a Date from a String.
    // Make sure that each time such a formatter is added, funcition formatTime() is
    // updated. Do a search for comments ***<index>*** to update.
    SimpleDateFormat[] formatterType = {new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss z", local_US), new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa", local_US), new SimpleDateFormat("'Date:' yyyy-MM-dd, 'Time:'HH:mm:ss.SSS", local_US), new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", local_US), new SimpleDateFormat("yy'W'ww", local_US), new SimpleDateFormat("yyyyMMdd", local_US), new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", local_US), new SimpleDateFormat(" EEE MMM dd HH:mm:ss yyyy", local_US), new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss", local_US)};
    /**
     * UtcT time counts 100 ns units from 15 Oct 1582, while Date counts milliseconds from 1970;
     * this is the gap between the two epochs in milliseconds.
     */
    public final long gregorianCutover = 12219292800000L; // The time when the Gregorian Calendar system started (15 Oct 1582)

    public TimeConverter() {

        this.clientTime_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.utc_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.utc_formatterWithMilliseconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        utc_formatter.setTimeZone(utc_TimeZone);
        utc_formatterWithMilliseconds.setTimeZone(utc_TimeZone);

        convertToClientLocalTime = true;
        convertToUTC_time = false;

        // All input formats are parsed leniently as UTC.
        for (int i = 0; i < formatterType.length; i++) {
            formatterType[i].setTimeZone(utc_TimeZone);
            formatterType[i].setLenient(true);
        }
    }

    /*
     * Converts from local UTC_time to TimeZonaffected Local Time
     */
    public String formatTime(UtcT UtcTTime) {

        String timeString = null;
        long timeServerTime;
        Date utcDate;
        Date localClientDate;
        String _UTC_DateString;
        String clientTime_DateString;
        Integer localOffset;

        // subtract the "in accurancy" component because we want the earliest time of the interval
        // Coverting to millisec
        timeServerTime = (UtcTTime.time - UtcTTime.inacclo) / 10000;

        // subtract gregorianCutover because java.util.Date assumes the Gregorian calendar system starts Oct 15, 1582.
        utcDate = new Date(timeServerTime - gregorianCutover);
        _UTC_DateString = utc_formatter.format(utcDate);

        if (convertToClientLocalTime) {

            // The offset is looked up for the moment being shown, not for now, so a
            // daylight-saving change between then and now is still honoured.
            localOffset = getLocalOffset(_UTC_DateString);
            // The offset is added to the instant and the result is formatted in UTC, so the
            // printed wall time is local time, e.g. 12:00 UTC with +3600000 prints 13:00.
            localClientDate = new Date(timeServerTime - gregorianCutover + localOffset.intValue());
            clientTime_DateString = utc_formatter.format(localClientDate);

            timeString = formatTimeToISO(clientTime_DateString, localOffset, true /*Client Local UTC time*/);

        } else if (convertToUTC_time) {

            localOffset = null;
            timeString = formatTimeToISO(_UTC_DateString, localOffset, false /*Node UTC Server Time*/);

        }

        // Null is returned when both conversion flags are false.
        return timeString;
    }

    /*
     * Returns the current time, with possibly different time zones
     */
    public String getCurrentTime() {

        String timeString = null;
        long time;
        Date date;
        String dateString;
        Integer localOffset;

        if (convertToClientLocalTime) {

            time = System.currentTimeMillis();
            date = new Date(time);
            dateString = clientTime_formatter.format(date);

            // ZONE_OFFSET plus DST_OFFSET of the default zone give the full current offset from
            // UTC.
            localOffset = new Integer(Calendar.getInstance().get(Calendar.ZONE_OFFSET) +
                    Calendar.getInstance().get(Calendar.DST_OFFSET));

            timeString = formatTimeToISO(dateString, localOffset, true);

        } else if (convertToUTC_time) {

            timeString = get_current_node_UTC_time();

        }

        return timeString;
    }

    /*
     * Returns the current node UTC time.
     */
    public String get_current_node_UTC_time() {

        // Any failure, such as a missing attribute or a null value, is logged and null is
        // returned.
        String timeString = null; // only used if the below code does not succeed

        try {
            MOProxy myElementDataMO = new MOProxy("ManagedElement=1,ManagedElementData=1");
            Long aLong = (Long) myElementDataMO.getAttribute("nodeUTCTime");
            Date date = new Date(aLong);
            String dateString = utc_formatter.format(date);
            Integer localOffset = null;
            timeString = formatTimeToISO(dateString, localOffset, false);

        } catch (Exception e) {
            Log.logNotify("Unable to fetch time from the node. " + e.getMessage());
        }
        return timeString;
    }

    /*
     * Converts a Date to a format depending on UTC_time or local Client Time.
     * ***<index>***
     */
    public String formatTime(String dateString) {

        String timeString = null;
        String _UTC_DateString = null;
        String clientTime_DateString = null;
        Date parsedDate = null;
        long _UTC_DateInMilliseconds;
        Date localClientDate;
        Integer localOffset;
        boolean formatSuccessfull = false;
        boolean dateWithoutTime = false;
        boolean dateContainsMilliseconds = false;

        // Null or blank input is given back as it is, without parsing.
        if (dateString == null || dateString.trim().equals("")) {
            return dateString;
        }
        try {
            for (int i = 0; i < formatterType.length; i++) {
                try {
                    if (!formatSuccessfull && !formatSuccessfull) {
                        // Formatters are tried in array order and the first one that parses wins,
                        // so a looser pattern placed earlier would shadow a stricter one later on.
                        parsedDate = formatterType[i].parse(dateString);
                        formatSuccessfull = true;


                        // ***Each formatter place in the array formatterType[] above, has a conditional
                        // (if statement) here!
                        if (i == 4 || i == 5) {
                            dateWithoutTime = true;
                        }
                        if (i == 2) {
                            dateContainsMilliseconds = true;
                        }
                    }

                } catch (ParseException e) {
                }
            }
            // No formatter matched, so control goes to the catch block, which returns the input
            // unchanged, with a "UTC Time: " prefix in client-time mode.
            if (!formatSuccessfull) {
                throw new Exception();
            }
            if (dateContainsMilliseconds) {
                _UTC_DateString = utc_formatterWithMilliseconds.format(parsedDate);
            } else {
                _UTC_DateString = utc_formatter.format(parsedDate);
            }

            if (convertToClientLocalTime) {

                _UTC_DateInMilliseconds = parsedDate.getTime();
                localOffset = getLocalOffset(_UTC_DateString);
                localClientDate = new Date(_UTC_DateInMilliseconds + localOffset.intValue());

                if (dateContainsMilliseconds) {
                    clientTime_DateString = utc_formatterWithMilliseconds.format(localClientDate);
                } else {
                    clientTime_DateString = utc_formatter.format(localClientDate);
                }

                timeString = formatTimeToISO(clientTime_DateString, localOffset, true /*Client Local UTC Time*/);

            } else if (convertToUTC_time) {
                localOffset = null;
                timeString = formatTimeToISO(_UTC_DateString, localOffset, false /*Node UTC Server Time*/);
            }

            if (!dateWithoutTime) {
                return timeString;
            } else {
                // The first 10 characters are the "yyyy-MM-dd" part produced by utc_formatter.
                return timeString.substring(0, 10);
            }

        } catch (Exception e) {
            Log.logWarning("Not possible to parse the string date:" + dateString);
            if (convertToClientLocalTime) {
                return "UTC Time: " + dateString;
            } else {
                return dateString;
            }
        }
    }

    /*
     * Generates the time format according to ISO 8601.
     * This formatting is common to both this.convertToClientLocalTime and this.convertToUTC_time.
     * The differenciation is done using boolean condition formatWithClientTime.
     */
    private String formatTimeToISO(String dateString, Integer localOffset, boolean formatWithClientTime/*true=Client Local UTC, false=Node UTCTime*/) {

        String offsetString = null;
        String sign = null;
        if (formatWithClientTime) {
            sign = "+";
            if (localOffset.intValue() < 0) {
                sign = "-";
            }
            // Example: -19800000 ms gives sign "-", 5 hours and 30 minutes, printed as "-05:30".
            long hourOffset = (Math.abs(localOffset.intValue()) / 1000) / 60 / 60;
            // Hours under ten get a leading zero so the offset keeps two digits; minutes get no
            // padding, so 5 minutes would print as ":5".
            if (Math.abs(localOffset.intValue()) < 3600000 * 10) {
                offsetString = "0" + (Math.abs(localOffset.intValue()) / 1000) / 60 / 60;
            } else {
                offsetString = "" + (Math.abs(localOffset.intValue()) / 1000) / 60 / 60;
            }
            long minoffset = ((Math.abs(localOffset.intValue()) - hourOffset * 60 * 60 * 1000) / 1000) / 60;
            if (minoffset == 0) {
                offsetString = offsetString + ":" + "00";
            } else {
                offsetString = offsetString + ":" + minoffset;
            }

        } else {
            // Node time is already UTC, so "Z" stands in for a numeric offset and localOffset may
            // be null here.
            sign = "Z";
            offsetString = "";
        }
        String fomattedTime = dateString + sign + offsetString;
        return fomattedTime;
    }

    /*
     * Returns the offset between UTC_time and local time, in milliseconds
     */
    // Constructor GregorianCalendar() requires zero-based month.
    private Integer getLocalOffset(String utc_date) {
        int year;
        int month;
        int day;
        int hours;
        int minutes;
        int seconds;

        year = Integer.parseInt(utc_date.substring(0, 4));
        month = Integer.parseInt(utc_date.substring(5, 7));
        month--; // must be zero-based
        day = Integer.parseInt(utc_date.substring(8, 10));
        hours = Integer.parseInt(utc_date.substring(11, 13));
        minutes = Integer.parseInt(utc_date.substring(14, 16));
        seconds = Integer.parseInt(utc_date.substring(17, 19));
        // The fields are read as default-zone wall time rather than UTC, so near a daylight-saving
        // change the offset may belong to the hour beside the one meant.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, day, hours, minutes, seconds);
        int zone_offset = gregorianCalendar.get(Calendar.ZONE_OFFSET);
        int dst_offset = gregorianCalendar.get(Calendar.DST_OFFSET);
        Integer total_offset = new Integer(zone_offset + dst_offset);
        return total_offset;
    }
}
