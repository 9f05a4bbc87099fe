/*
 * Turns loosely typed time text into a Date, and maps a caret position in that text to the hour,
 * minute, second, am/pm or time zone field. The constructor builds an ordered list of candidate
 * SimpleDateFormat patterns from the locale's default time pattern. parseDate first normalizes the
 * input with strip, which also records whether an am/pm word and a zone name were seen, then tries
 * the candidates in order on the shared dateFormat until one parses. getFieldPositions finds
 * fields by scanning digit runs and the am/pm and zone words taken from the locale's
 * DateFormatSymbols. amPmFlag and timeZoneFlag carry state from strip to the pattern filter within
 * a single parseDate call.
 */
package se.elnolia.cello.support.gui.gengui.ui.date;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is a parser for time values.
 */
public class TimeParser extends Parser {
    /**
     * Supplies the locale's am/pm strings and zone names to getAmPmPos and getTimeZonePos.
     */
    private DateFormatSymbols formatSymbols;
    /**
     * Result of the latest parseDate call; it is reset to null at the start and also serves as the
     * loop's stop condition.
     */
    private Date time;
    /**
     * Candidate patterns in trial order: every pattern with no prefix comes first, then each
     * prefix combined with every base pattern.
     */
    private String[] patternList;
    /**
     * Base hour/minute/second patterns, reordered so the family matching hourChar is tried first.
     */
    private String[] timeList;
    private String[] prefixList;
    private Locale locale;
    /**
     * Hour letter found in the locale's default pattern; it stays '\0' if that pattern has none of
     * h, H, k or K, and then timeList and patternList end up empty.
     */
    private char hourChar;

    /**
     * Constructs a TimeParser for the system default locale.
     */
    public TimeParser() {
        this(Locale.getDefault(), DateFormat.SHORT);
    }

    /**
     * Constructs a TimeParser for the specified locale.
     * @param loc specified locale.
     */
    public TimeParser(Locale loc) {
        this(loc, DateFormat.SHORT);
    }

    /**
     * Constructs a TimeParser for the specified locale and format time style.
     * It will try to parse all default time formats of the selected locale when
     * a ParseString is used which is not according to recognition pattern.
     * @param loc specified locale.
     * @param timeStyle format time style.
     */
    public TimeParser(Locale loc, int timeStyle) {
        super(loc, timeStyle);
        this.locale = loc;
        // Create SimpleDateFormat and DateFormatSymbols.
        this.dateFormat = (SimpleDateFormat) DateFormat.getTimeInstance(timeStyle, locale);
        // Stored through Parser so that getDefaultPattern below can read it back.
        setDefaultPatternString(this.dateFormat.toPattern());
        this.formatSymbols = new DateFormatSymbols(loc);

        // Create a default timeList.
        int index = 0;
        this.timeList = new String[12];
        String defaultPattern = getDefaultPattern();
        // h is checked before H, so a pattern containing both picks 'h'; likewise k wins over K.
        if (defaultPattern.indexOf("h") > -1 || defaultPattern.indexOf("H") > -1) {
            if (defaultPattern.indexOf("h") > -1) {
                this.hourChar = 'h';
            } else {
                this.hourChar = 'H';
            }
            this.timeList[index++] = "HH:mm:ss";
            this.timeList[index++] = "H:mm:ss";
            this.timeList[index++] = "HH:mm";
            this.timeList[index++] = "H:mm";
            this.timeList[index++] = "HHmm";
            this.timeList[index++] = "HHmmss";
            this.timeList[index++] = "hh:mm:ss";
            this.timeList[index++] = "h:mm:ss";
            this.timeList[index++] = "hh:mm";
            this.timeList[index++] = "h:mm";
            this.timeList[index++] = "hhmm";
            this.timeList[index++] = "hhmmss";
        } else if (defaultPattern.indexOf("k") > -1 || defaultPattern.indexOf("K") > -1) {
            if (defaultPattern.indexOf("k") > -1) {
                this.hourChar = 'k';
            } else {
                this.hourChar = 'K';
            }
            this.timeList[index++] = "KK:mm:ss";
            this.timeList[index++] = "K:mm:ss";
            this.timeList[index++] = "KK:mm";
            this.timeList[index++] = "K:mm";
            this.timeList[index++] = "KKmm";
            this.timeList[index++] = "KKmmss";
            this.timeList[index++] = "kk:mm:ss";
            this.timeList[index++] = "k:mm:ss";
            this.timeList[index++] = "kk:mm";
            this.timeList[index++] = "k:mm";
            this.timeList[index++] = "kkmmss";
            this.timeList[index++] = "kkmm";
        }
        // For a lower-case hour letter the two halves of the list are swapped, so the lower-case
        // family is tried first; with 'h', tempList[0] = timeList[6] = "hh:mm:ss" and tempList[6]
        // = timeList[0] = "HH:mm:ss".
        String[] tempList = new String[index];
        for (int i = 0; i < index; i++) {
            if (this.hourChar == 'h' || this.hourChar == 'k') {
                if (i < index / 2) {
                    tempList[i] = this.timeList[index / 2 + i];
                } else {
                    tempList[i] = this.timeList[i - index / 2];
                }
            } else {
                tempList[i] = this.timeList[i];
            }
        }
        this.timeList = tempList;
        // Prefixes place am/pm (a) and zone (z, zzz) before the digits, in the same order strip
        // writes them; " " marks the no-prefix case.
        this.prefixList = new String[6];
        this.prefixList[0] = " ";
        this.prefixList[1] = "a";
        this.prefixList[2] = "z";
        this.prefixList[3] = "zzz";
        this.prefixList[4] = "a z";
        this.prefixList[5] = "a zzz";
        // Sized for every pairing, e.g. 6 prefixes × 12 base patterns = 72 slots.
        this.patternList = new String[this.timeList.length * this.prefixList.length];
        int count = 0;
        for (int i = 0; i < this.prefixList.length; i++) {
            for (int j = 0; j < this.timeList.length; j++) {
                if (this.prefixList[i].equals(" ")) {
                    this.patternList[count] = this.timeList[j];
                } else {
                    this.patternList[count] = this.prefixList[i] + " " + this.timeList[j];
                }
                // Since count is not advanced, the next candidate overwrites this slot; in an h/H
                // locale the 6 H-patterns under each of the three am/pm prefixes are dropped,
                // leaving 72 − 18 = 54 candidates.
                if (this.patternList[count].indexOf('a') > -1 && this.patternList[count].indexOf('H') > -1) {
                    // A 24-hour clock pattern is not combined with am/pm.
                } else {
                    count++;
                }
            }
        }
        // Copies the kept candidates into an array of exact length.
        tempList = new String[count];
        for (int i = 0; i < count; i++) {
            tempList[i] = this.patternList[i];
        }
        this.patternList = tempList;
    }

    /**
     * Defines the parser for a ParseString.
     * @param parseString ParseString to be parsed.
     * @return the parsed date, or null if it could not be parsed.
     */
    @Override
    public Date parseDate(String parseString) {
        // Without this reset, a result left from an earlier call would stop the loop before any
        // pattern is tried.
        this.time = null;
        // When isDefinedPattern is false the input is normalized and matched against the
        // candidates; otherwise the shared format parses the raw text as given.
        if (isDefinedPattern() == false) {
            // strip must run before the loop because it sets amPmFlag and timeZoneFlag, which the
            // checks below depend on.
            parseString = strip(parseString);
            // Short input is rejected at once, e.g. "9:3" strips to "9:3", which has length 3, so
            // null is returned.
            if (parseString.length() < 4) {
                return null;
            }
            int i = 0; // Defines pattern.
            // The format always begins with the first candidate; the catch below moves it forward
            // one pattern at a time.
            this.dateFormat.applyPattern(this.patternList[i]);
            parseString = parseString.toUpperCase();
            while (this.time == null && i < this.patternList.length) {
                try {
                    // Strict parsing makes out-of-range values such as 25:00 fail under HH, so the
                    // next candidate gets tried.
                    this.dateFormat.setLenient(false);
                    // Each check rejects a candidate by throwing into the same catch that moves to
                    // the next one; here a pattern must contain 'a' exactly when strip found an
                    // am/pm word.
                    if (!this.amPmFlag && this.patternList[i].indexOf('a') > -1 || this.amPmFlag
                            && this.patternList[i].indexOf('a') < 0) {
                        throw new ParseException("ParseString or pattern contains no am/pm", 0);
                    }
                    // Same rule for zone: the pattern must contain 'z' exactly when strip found a
                    // zone name.
                    if (!this.timeZoneFlag && this.patternList[i].indexOf('z') > -1 || this.timeZoneFlag
                            && this.patternList[i].indexOf('z') < 0) {
                        throw new ParseException("ParseString or pattern contains no time zone", 0);
                    }
                    // locationOfLetter comes from Parser; letter-free input cannot match a pattern
                    // that expects am/pm or zone text.
                    if (locationOfLetter(parseString) < 0
                            && (this.patternList[i].indexOf("a") >= 0 || this.patternList[i].indexOf("z") >= 0)) {
                        throw new ParseException("ParseString contains no letters", 0);
                    }
                    // strip puts am/pm and zone words first, so input that starts with a digit can
                    // only fit an unprefixed pattern.
                    if (Character.isDigit(parseString.charAt(0))
                            && (this.patternList[i].startsWith("a") || this.patternList[i].startsWith("z"))) {
                        throw new ParseException("Pattern do not start with numerics", 0);
                    }
                    if (locationOfLetter(parseString) > -1 && this.patternList[i].indexOf("a") < 0
                            && this.patternList[i].indexOf("z") < 0) {
                        throw new ParseException("Pattern contains no letters", 0);
                    }
                    if (this.amPmFlag && this.timeZoneFlag && this.patternList[i].indexOf('a') < 0
                            && this.patternList[i].indexOf('z') < 0) {
                        throw new ParseException("Pattern does not contains am/pm and time zone)", 0);
                    }
                    if (!this.amPmFlag && !this.timeZoneFlag && this.patternList[i].indexOf('a') > -1
                            && this.patternList[i].indexOf('z') > -1) {
                        throw new ParseException("ParseString does not contains am/pm and time zone)", 0);
                    }
                    // A successful parse leaves time non-null, which ends the loop.
                    this.time = this.dateFormat.parse(parseString);
                } catch (Exception e) {
                    this.time = null;
                    // The catch advances i and then applies that pattern, so the format always
                    // holds the same pattern that the checks examine.
                    i = i + 1;
                    if (i < this.patternList.length) {
                        this.dateFormat.applyPattern(this.patternList[i]);
                    }
                }
            }
        } else {
            try {
                // On this path a failed parse gives null at once.
                this.time = this.dateFormat.parse(parseString);
            } catch (ParseException e) {
                return null;
            }
        }
        // Null when the input was too short or no candidate parsed it.
        return this.time;
    }

    /**
     * Checks if caretPosition is pointing at Hour Field.
     * @param parseString ParseString to be parsed.
     * @param caretPosition Position to be checked.
     */
    public boolean isHourField(String parseString, int caretPosition) {
        // The range is inclusive at both ends, in indexes of the caller's string; for "10:30" the
        // hour spans 0 to 1, so only carets 0 and 1 count.
        int[] pos = getFieldPositions(3, parseString);
        if (caretPosition >= pos[0] && caretPosition <= pos[1]) {
            return true;
        }
        return false;
    }

    /**
     * Checks if caretPosition is pointing at Minute Field.
     * @param parseString ParseString to be parsed.
     * @param caretPosition Position to be checked.
     */
    public boolean isMinuteField(String parseString, int caretPosition) {
        // For "10:30" the minute spans 3 to 4.
        int[] pos = getFieldPositions(4, parseString);
        if (caretPosition >= pos[0] && caretPosition <= pos[1]) {
            return true;
        }
        return false;
    }

    /**
     * Checks if caretPosition is pointing at Second Field.
     * @param parseString ParseString to be parsed.
     * @param caretPosition Position to be checked.
     */
    public boolean isSecondField(String parseString, int caretPosition) {
        // For "10:30:45" the second spans 6 to 7; with no third digit group the range stays -1 to
        // -1.
        int[] pos = getFieldPositions(5, parseString);
        if (caretPosition >= pos[0] && caretPosition <= pos[1]) {
            return true;
        }
        return false;
    }

    /**
     * Checks if caretPosition is pointing at AM_PM Field.
     * @param parseString ParseString to be parsed.
     * @param caretPosition Position to be checked.
     */
    public boolean isAmPmField(String parseString, int caretPosition) {
        // For "10:30 PM" in a locale whose pm string is PM, this range is 5 to 7, from the space
        // before PM through its last letter.
        int[] pos = getFieldPositions(7, parseString);
        if (caretPosition >= pos[0] && caretPosition <= pos[1]) {
            return true;
        }
        return false;
    }

    /**
     * Checks if caretPosition is pointing at Time Zone Field.
     * @param parseString ParseString to be parsed.
     * @param caretPosition Position to be checked.
     */
    public boolean isTimeZoneField(String parseString, int caretPosition) {
        // The range starts at the space before the zone name and ends just past the name.
        int[] pos = getFieldPositions(8, parseString);
        if (caretPosition >= pos[0] && caretPosition <= pos[1]) {
            return true;
        }
        return false;
    }

    /**
     * Gives the position where the element equal to field starts and where it ends.
     * @param field field id (3 hour, 4 minute, 5 second, 7 am/pm, 8 time zone)
     * @param parseString ParseString to be parsed.
     */
    public int[] getFieldPositions(int field, String parseString) {
        // Padding gives every word a space on both sides so whole-word matching works at either
        // end; the -1 adjustments below map padded indexes back to the caller's string.
        parseString = " " + parseString + " ";
        int[] timeZonePos = new int[2];
        timeZonePos[0] = getTimeZonePos(parseString);
        // The end stays 1000 until a zone name is found.
        timeZonePos[1] = 1000;
        int[] amPmPos = new int[2];
        // getAmPmPos gives the padded index of the space before the word, so after the -1 the
        // start is the space before the word in the caller's string, and the end is set two
        // characters later.
        amPmPos[0] = getAmPmPos(parseString) - 1;
        amPmPos[1] = -1;
        if (amPmPos[0] >= 0) {
            amPmPos[1] = amPmPos[0] + 2;
        }
        int[] hourPos = new int[2];
        hourPos[0] = -1;
        hourPos[1] = -1;
        int[] minutePos = new int[2];
        minutePos[0] = -1;
        minutePos[1] = -1;
        int[] secondPos = new int[2];
        secondPos[0] = -1;
        secondPos[1] = -1;
        boolean hourPosSet = false;
        boolean minutePosSet = false;
        boolean secondPosSet = false;
        // Collects the padded index of every digit, up to 12 of them.
        int[] digitList = new int[12];
        int index = 0;
        for (int i = 0; i < parseString.length(); i++) {
            if (Character.isDigit(parseString.charAt(i))) {
                digitList[index] = i;
                index++;
            }
        }
        digitList = resizeArray(digitList, index);
        // The zone end is found by scanning to the next whitespace, which the trailing pad
        // guarantees exists.
        if (timeZonePos[0] > -1) {
            timeZonePos[1] = timeZonePos[0] + 1;
            while (!Character.isWhitespace(parseString.charAt(timeZonePos[1]))) {
                timeZonePos[1]++;
            }
        }

        // The first run of one or two adjacent digits outside the zone becomes the hour, the next
        // the minute, the next the second, and later digits are ignored; "10:30:45" has padded
        // digits 1,2,4,5,7,8, which give hour 0–1, minute 3–4 and second 6–7, while "930" gives
        // hour 0–1 and minute 2–2.
        for (int j = 0; j < digitList.length; j++) {
            if (timeZonePos[0] >= 0 && (digitList[j] >= timeZonePos[0] && digitList[j] <= timeZonePos[1])) {
                // Skip digits that belong to the time zone.
                continue;
            }
            if (!hourPosSet) {
                // Subtracting one maps the padded index back to the caller's string.
                hourPos[0] = digitList[j] - 1;
                if (j + 1 < digitList.length) {
                    if (digitList[j] == digitList[j + 1] - 1) {
                        hourPos[1] = hourPos[0] + 1;
                        j++;
                    } else {
                        hourPos[1] = hourPos[0];
                    }
                } else {
                    hourPos[1] = hourPos[0];
                }
                hourPosSet = true;
            } else if (!minutePosSet) {
                minutePos[0] = digitList[j] - 1;
                if (j + 1 < digitList.length) {
                    if (digitList[j] == digitList[j + 1] - 1) {
                        minutePos[1] = minutePos[0] + 1;
                        j++;
                    } else {
                        minutePos[1] = minutePos[0];
                    }
                } else {
                    minutePos[1] = minutePos[0];
                }
                minutePosSet = true;
            } else if (!secondPosSet) {
                secondPos[0] = digitList[j] - 1;
                if (j + 1 < digitList.length) {
                    if (digitList[j] == digitList[j + 1] - 1) {
                        secondPos[1] = secondPos[0] + 1;
                        j++;
                    } else {
                        secondPos[1] = secondPos[0];
                    }
                } else {
                    secondPos[1] = secondPos[0];
                }
                secondPosSet = true;
            }
        }
        // Maps the zone range back to indexes of the caller's string.
        timeZonePos[0] = timeZonePos[0] - 1;
        timeZonePos[1] = timeZonePos[1] - 1;
        switch (field) {
            case 3:
                return hourPos;
            case 4:
                return minutePos;
            case 5:
                return secondPos;
            case 7:
                return amPmPos;
            case 8:
                return timeZonePos;
            default:
                // Any other field id yields null.
                return null;
        }
    }

    private boolean amPmFlag = false;
    private boolean timeZoneFlag = false;

    /**
     * Rewrites input as "[ampm ][zone ]digits" with each non-digit run between digits turned into
     * one colon, matching the prefix order of patternList, and sets the two flags; in a locale
     * whose pm string is PM, "10.30 PM" becomes "PM 10:30".
     */
    private String strip(String s) {
        this.amPmFlag = false;
        this.timeZoneFlag = false;
        String strippedString = "";
        String timeZoneString = "";
        String amPmString = "";
        // Pads so the am/pm and zone words can be matched as whole words even at the string's
        // ends.
        s = " " + s + " ";
        if (getAmPmPos(s) > -1) {
            int i = getAmPmPos(s) + 1;
            // Copies the word up to the next whitespace; the trailing pad ends the scan.
            while (!Character.isWhitespace(s.charAt(i))) {
                amPmString = amPmString + s.charAt(i);
                i++;
            }
            if (i < s.length()) {
                // Cuts from the space before the word through the word itself, keeping the space
                // after it so that digit groups stay apart.
                s = s.substring(0, getAmPmPos(s)) + s.substring(i);
            } else {
                s = s.substring(0, getAmPmPos(s));
            }
            this.amPmFlag = true;
            amPmString = amPmString + " ";
        }
        // The zone is searched for in the string after the am/pm word has been removed.
        if (getTimeZonePos(s) > -1) {
            int i = getTimeZonePos(s) + 1;
            while (!Character.isWhitespace(s.charAt(i))) {
                timeZoneString = timeZoneString + s.charAt(i);
                i++;
            }
            if (i < s.length()) {
                s = s.substring(0, getTimeZonePos(s)) + s.substring(i);
            } else {
                s = s.substring(0, getTimeZonePos(s));
            }
            this.timeZoneFlag = true;
            timeZoneString = timeZoneString + " ";
        }

        // Trims non-digits from both ends, which drops stray punctuation and the padding spaces.
        int i = 0;
        while (i < s.length() && !Character.isDigit(s.charAt(i))) {
            i++;
        }
        s = s.substring(i);
        i = s.length() - 1;
        if (i > -1) {
            while (i > 0 && !Character.isDigit(s.charAt(i))) {
                i--;
            }
            s = s.substring(0, i + 1);
        }
        // After trimming, index 0 is a digit, so s.charAt(j - 1) is only reached for j ≥ 1; only a
        // non-digit that directly follows a digit adds a colon, so "10 . 30" becomes "10:30".
        for (int j = 0; j < s.length(); j++) {
            if (Character.isDigit(s.charAt(j))) {
                strippedString = strippedString + s.charAt(j);
            } else if (Character.isDigit(s.charAt(j - 1))) {
                strippedString = strippedString + ':';
            }
        }
        // The am/pm part comes before the zone part, each followed by one space.
        return amPmString + timeZoneString + strippedString;
    }

    /**
     * Returns the index of the space before the first am/pm string found as a whole word, trying
     * the first symbol before the second, or -1 if neither is found; both sides are upper-cased,
     * so case is ignored.
     */
    private int getAmPmPos(String parseString) {
        parseString = parseString.toUpperCase();
        int position = 0;
        position = parseString.indexOf(" " + this.formatSymbols.getAmPmStrings()[0].toUpperCase() + " ");
        if (position > -1) {
            return position;
        }
        return parseString.indexOf(" " + this.formatSymbols.getAmPmStrings()[1].toUpperCase() + " ");
    }

    /**
     * break leaves only the inner loop, so within one zone row the first matching name is taken,
     * but a match in a later row replaces it; only a leading space is required, so a name also
     * matches the start of a longer word.
     */
    private int getTimeZonePos(String parseString) {
        parseString = parseString.toUpperCase();
        int position = -1;
        String[][] timeZoneList = this.formatSymbols.getZoneStrings();
        for (int i = 0; i < timeZoneList.length; i++) {
            for (int j = 0; j < timeZoneList[i].length; j++) {
                if (parseString.indexOf(" " + timeZoneList[i][j].toUpperCase()) > -1) {
                    position = parseString.indexOf(" " + timeZoneList[i][j].toUpperCase());
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Copies the first newSize entries; newSize must not exceed inArray.length.
     */
    private int[] resizeArray(int[] inArray, int newSize) {
        int[] outArray = new int[newSize];
        for (int i = 0; i < newSize; i++) {
            outArray[i] = inArray[i];
        }
        return outArray;
    }
}
