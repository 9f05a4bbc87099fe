/*
 * Turns typed date text into a Date and reports which date field (year, month or day) a caret
 * position is in. The constructor reads the locale's date pattern, orders the year, month and day
 * pattern pieces to match it, and builds 96 "a-b-c" candidate patterns covering every field order.
 * When no pattern is defined, parseDate first reduces the text with strip to digits, short month
 * names and two dashes, then tries the candidates on the shared dateFormat until one parses;
 * otherwise it parses with dateFormat as it is. The field queries strip the text the same way and
 * count dashes, and getFieldNumber ranks the y, M and d letters of whatever pattern dateFormat
 * currently holds, so a fallback parse changes which field each position maps to.
 */
package se.elnolia.cello.support.gui.gengui.ui.date;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateParser extends Parser {

    /**
     * Locale month names, used by isMonth and by strip to rewrite month words to the locale's
     * short form.
     */
    private DateFormatSymbols formatSymbols;

    /**
     * Result of the latest parseDate call; reset to null at the start of each call.
     */
    private Date date;

    /**
     * Fallback patterns such as "dd-MM-yy", tried in order when no pattern has been defined.
     */
    private String[] patternList;

    private String[] yearList;

    private String[] monthList;

    private String[] dayList;

    /**
     * One row per field position; setPatternOrder replaces each row with yearList, monthList or
     * dayList, so row 0 holds the pieces of the field the locale writes first.
     */
    private String[][] resourceList;

    /**
     * These three all alias resourceList, so the loops below pick rows by index.
     */
    private String[][] firstFieldList;

    private String[][] secondFieldList;

    private String[][] thirdFieldList;

    private static final boolean debug = false;

    /**
     * Creates a parser using the default locale, and without a time.
     */
    public DateParser ()
    {
        this(Locale.getDefault(), DateFormat.SHORT);
    }

    /**
     * Creates a parser using the specified locale, and without a time.
     * 
     * @param loc the locale.
     */
    public DateParser (Locale loc)
    {
        this(loc, DateFormat.SHORT);
    }

    /**
     * Creates a parser using the specified locale, and without a time.
     * 
     * @param loc the locale.
     * @param dateStyle the date style, as used by DateFormat.
     */
    public DateParser (Locale loc, int dateStyle)
    {
        super(loc, dateStyle);
        
        // The cast throws ClassCastException if the locale's date formatter is not a
        // SimpleDateFormat.
        dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance(dateStyle, loc);
        setDefaultPatternString(dateFormat.toPattern());
        formatSymbols = new DateFormatSymbols(loc);

        yearList = new String[2];
        yearList[0] = "yy";
        yearList[1] = "yyyy";

        monthList = new String[4];
        // "M" sits last, so for the same year and day pieces MM, MMM and MMMM are tried before the
        // single-letter form.
        monthList[3] = "M";
        monthList[0] = "MM";
        monthList[1] = "MMM";
        monthList[2] = "MMMM";

        dayList = new String[2];
        dayList[0] = "dd";
        dayList[1] = "d";

        // These row sizes are placeholders; every branch of setPatternOrder assigns all three
        // rows.
        resourceList = new String[3][4];

        // Get order of date fields
        setPatternOrder(getPattern());

        // Calculate number of patterns for day, month and year combinations.
        // This is used in case no valid date format has been set.
        firstFieldList = resourceList;
        secondFieldList = resourceList;
        thirdFieldList = resourceList;

        // 2 year forms × 4 month forms × 2 day forms gives 16 patterns per field order; times 3 ×
        // 2 = 6 orders of the three rows gives 96 slots, which the loops fill exactly.
        patternList =
                new String[(yearList.length * monthList.length * dayList.length
                        * resourceList.length * (resourceList.length - 1))];

        int count = 0;
        for (int m = 0; m < firstFieldList.length; m++)
        {
            for (int n = 0; n < secondFieldList.length; n++)
            {
                for (int o = 0; o < thirdFieldList.length; o++)
                {
                    for (int i = 0; i < firstFieldList[m].length; i++)
                    {
                        for (int j = 0; j < secondFieldList[n].length; j++)
                        {
                            for (int k = 0; k < thirdFieldList[o].length; k++)
                            {
                                // Only the six permutations of distinct rows produce patterns; the
                                // first one reached, m=0, n=1, o=2, is the locale's own order, so
                                // its 16 patterns are tried first.
                                if ((m != n) && (n != o) && (m != o))
                                {
                                    patternList[count] =
                                            firstFieldList[m][i]
                                                    + "-" + secondFieldList[n][j] + "-"
                                                    + thirdFieldList[o][k];
                                    count++;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public Date parseDate (String parseString)
    {
        date = null;
        if(!isDefinedPattern())
        {
            // use default pattern and try all possible dateformat "patterns" to
            // parse parseString
            // transform parseString
            parseString = strip(parseString);

            // strip never starts a result with '-', so once two dashes are present charAt(0) below
            // has a character to read.
            if (containsCharAmount(parseString, '-') != 2)
            {
                return null;
            }

            parseString = parseString.toUpperCase();
            int i = 0;

            // applyPattern changes the shared dateFormat; it keeps the pattern that matched, or
            // the last one tried when none match, and getFieldNumber reads that pattern later.
            dateFormat.applyPattern(patternList[i]);

            while (date == null && i < patternList.length)
            {
                try
                {
                    // Skip patterns starting with a month name when the text
                    // starts with a digit.
                    if (Character.isDigit(parseString.charAt(0))
                            && patternList[i].startsWith("MMM"))
                    {
                        // Throwing reuses the catch block to move on to the next pattern.
                        throw new ParseException("No month by words in beginning of parseString", 0);
                    }
                    date = dateFormat.parse(parseString);
                }
                catch (ParseException e)
                {
                    date = null;
                    i++;
                    if (i < patternList.length)
                    {
                        dateFormat.applyPattern(patternList[i]);
                    }
                }
            }
            return date;
        }

        // With a defined pattern, the caller's text is parsed without stripping.
        try
        {
            date = dateFormat.parse(parseString);
        }
        catch (ParseException e)
        {
            return null;
        }
        return date;
    }

    /**
     * Each of these three passes its field index (0 year, 1 month, 2 day) to checkField.
     */
    public boolean isYearField (String parseString, int caretPosition)
    {
        return checkField(0, parseString, caretPosition);
    }

    public boolean isMonthField (String parseString, int caretPosition)
    {
        return checkField(1, parseString, caretPosition);
    }

    public boolean isDayField (String parseString, int caretPosition)
    {
        return checkField(2, parseString, caretPosition);
    }

    /**
     * Returns the 0-based month index, or -1. A word matches when it is at least as long as a
     * short month name and starts with it, or when it equals the full name, ignoring case; in
     * English "Sept" and "september" give 8, while "Ja" gives -1.
     */
    public int isMonth (String text)
    {
        String[] shortMonths = formatSymbols.getShortMonths();
        String[] longMonths = formatSymbols.getMonths();

        // All but the last entry of the month symbol arrays are scanned.
        for (int i = 0; i < shortMonths.length - 1; i++)
        {
            if ((text.length() >= shortMonths[i].length())
                    && ((text.toLowerCase().startsWith(shortMonths[i].toLowerCase())) 
                            || (text.toLowerCase().equals(longMonths[i].toLowerCase()))))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param datePart datepart number, 0 for year, 1 for month, 2 for day.
     * @return int[] with two elements, start and end position of the field.
     */
    public int[] getFieldPositions (int datePart, String parseString)
    {
        int[] fieldPositions =
            { -1, -1 };

        // Null or empty text, or text that does not strip to exactly two separators, yields {-1,
        // -1}.
        if (parseString == null || parseString.equals(""))
        {
            return fieldPositions;
        }

        // Positions index the stripped text, not the caller's; "17-05-2024" under a day-month-year
        // pattern gives month bounds 3 and 5, with the end exclusive as in substring.
        parseString = strip(parseString);

        if (containsCharAmount(parseString, '-') != 2)
        {
            return fieldPositions;
        }

        // Find the bounds of the requested field.
        switch (getFieldNumber(datePart))
        {
            case 0:
                fieldPositions[0] = 0;
                fieldPositions[1] = parseString.indexOf('-');
                break;
            case 1:
                fieldPositions[0] = parseString.indexOf('-') + 1;
                fieldPositions[1] = parseString.lastIndexOf('-');
                break;
            case 2:
                fieldPositions[0] = parseString.lastIndexOf('-') + 1;
                fieldPositions[1] = parseString.length();
                break;
            default:
                return fieldPositions;
        }

        return fieldPositions;
    }

    /**
     * @param patternString pattern string from the SimpleDateFormat.
     */
    private void setPatternOrder (String patternString)
    {

        patternString = stripDatePattern(patternString);

        // A letter missing from the pattern has index -1 and so sorts first.
        int indexY = patternString.indexOf('y');
        int indexM = patternString.indexOf('M');
        int indexD = patternString.indexOf('d');

        /*
         * These are the six possible combinations of yyyy, mm & dd.
         * dd-mm-yyyy, dd-yyyy-mm, mm-dd-yyyy, mm-yyyy-dd, yyyy-mm-dd and
         * yyyy-dd-mm.
         */
        if (indexY < indexM)
        {
            // For "yyyy-MM-dd": y=0, M=5, d=8 gives year, month, day as rows 0, 1, 2.
            if (indexY < indexD)
            {
                if (indexM < indexD)
                {
                    resourceList[0] = yearList;
                    resourceList[1] = monthList;
                    resourceList[2] = dayList;
                }
                else
                {
                    resourceList[0] = yearList;
                    resourceList[2] = monthList;
                    resourceList[1] = dayList;
                }
            }
            else
            {
                // Here y comes before M but not before d, so the order is day, year, month.
                resourceList[1] = yearList;
                resourceList[2] = monthList;
                resourceList[0] = dayList;
            }
        }
        else
        {
            if (indexM < indexD)
            {
                // M comes first; y before d gives month, year, day, otherwise month, day, year.
                if (indexY < indexD)
                {
                    resourceList[1] = yearList;
                    resourceList[0] = monthList;
                    resourceList[2] = dayList;
                }
                else
                {
                    resourceList[2] = yearList;
                    resourceList[0] = monthList;
                    resourceList[1] = dayList;
                }
            }
            else
            {
                // For "dd.MM.yy": d=0, M=3, y=6 lands here, giving day, month, year.
                resourceList[2] = yearList;
                resourceList[1] = monthList;
                resourceList[0] = dayList;
            }
        }
    }

    /**
     * Strips a parsestring down to numbers and field separators. Words that
     * name a month are converted to the locale's short month name.
     */
    private String strip (String s)
    {
        // In English, "17 / may 2024" becomes "17-May-2024": the separator run after 17 becomes
        // one dash and "may" becomes "May".
        String strippedString = "";
        String tempString = "";

        if (s == null)
        {
            return strippedString;
        }

        for (int i = 0; i < s.length(); i++)
        {
            if (Character.isDigit(s.charAt(i)))
            {
                strippedString += s.charAt(i);
            }
            else if (Character.isLetter(s.charAt(i)))
            {
                // get whole word before proceeding
                int j;
                for (j = i; j < s.length() && Character.isLetter(s.charAt(j)); j++)
                {
                    tempString += s.charAt(j);
                }
                // Steps back one so that the loop's i++ lands on the first character after the
                // word.
                i = j - 1; // we've proceeded one step further

                // Words that are not month names are dropped.
                if (isMonth(tempString) > -1)
                {
                    strippedString +=
                            formatSymbols.getShortMonths()[isMonth(tempString)];
                }
                tempString = "";
            }
            else if ((strippedString.length() > 0)
                    && (strippedString.charAt(strippedString.length() - 1) != '-'))
            {
                // Only the first two separator runs become dashes; later ones become spaces, so
                // trailing text such as a time cannot add a third dash. Leading separators are
                // dropped because strippedString is still empty.
                if (containsCharAmount(strippedString, '-') < 2)
                {
                    strippedString += "-";
                }
                else
                {
                    strippedString += " ";
                }
            }
        }
        return strippedString;
    }

    /**
     * Answers if the field at given position in the parsestring is year, month or day.
     */
    private boolean checkField (int datePart, String parseString, int startPos)
    {
        debug("checkField : parseString = " + parseString);
        debug("checkField : startPos = " + startPos);
        // The caret may sit anywhere from 0 to the text length, since it can follow the last
        // character.
        if ((startPos < 0) || (startPos > parseString.length()))
        {
            return false;
        }
        // Count '-' to field number and strip away any garbage.
        String temp = strip(parseString.substring(0, startPos));
        // For "17-05-2024" with caret 4, the prefix "17-0" has one dash, so the caret is in field
        // 1.
        int fieldNumber = containsCharAmount(temp, '-');

        parseString = strip(parseString);
        debug("checkField : parseString = " + parseString);
        debug("checkField : fieldNumber = " + fieldNumber);

        // Only text that strips to exactly two separators counts as a date whose fields can be
        // named.
        if ((containsCharAmount(parseString, '-') == 2) && (fieldNumber >= 0))
        {
            debug("checkField : datePart = " + datePart);
            debug("checkField : getFieldNumber() = " + getFieldNumber(datePart));
            if (getFieldNumber(datePart) == fieldNumber)
            {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Ranks the requested letter against the other two in the pattern dateFormat currently holds:
     * 0 if it comes first, 2 if it comes last. A datePart outside 0–2 gives 0. For "M/d/yy", year
     * gives 2 and month gives 0.
     */
    private int getFieldNumber (int datePart)
    {
        int fieldPosition = 0;

        String pattern = dateFormat.toPattern();
        pattern = stripDatePattern(pattern);

        int indexY = pattern.indexOf('y');
        int indexM = pattern.indexOf('M');
        int indexD = pattern.indexOf('d');

        switch (datePart)
        {
            case 0: // Year
                fieldPosition =
                        (indexY < indexM) ? ((indexY < indexD) ? 0 : 1)
                                : ((indexY < indexD) ? 1 : 2);
                break;
            case 1: // Month
                fieldPosition =
                        (indexM < indexY) ? ((indexM < indexD) ? 0 : 1)
                                : ((indexM < indexD) ? 1 : 2);
                break;
            case 2: // Day
                fieldPosition =
                        (indexD < indexM) ? ((indexD < indexY) ? 0 : 1)
                                : ((indexD < indexY) ? 1 : 2);
                break;
        }
        return fieldPosition;
    }

    /**
     * Prints only when the debug constant is true; it is declared false.
     */
    private void debug (String string)
    {
        if (debug)
        {
            System.out.println(string);
        }
    }
}
