package se.elnolia.cello.support.gui.gengui.ui.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the date and time parsers. A subclass creates <code>dateFormat</code> for its locale and
 * style and records the format's pattern as the default pattern.
 */
public abstract class Parser {

    /**
     * The format used for parsing; the subclasses apply candidate patterns to it.
     */
    protected SimpleDateFormat dateFormat;

    /**
     * The pattern of the locale's format for the style.
     */
    protected String defaultPattern;

    /**
     * @param loc the locale the subclass creates its format for.
     * @param style the DateFormat style the subclass creates its format for.
     */
    protected Parser (Locale loc, int style)
    {
    }

    /**
     * Parses text into a date.
     *
     * @return the date, or null if the text cannot be parsed.
     */
    public abstract Date parseDate (String parseString);

    protected void setDefaultPatternString (String pattern)
    {
        defaultPattern = pattern;
    }

    public String getDefaultPattern ()
    {
        return defaultPattern;
    }

    /**
     * No pattern can be defined on a parser, so this is the default pattern.
     */
    public String getPattern ()
    {
        return defaultPattern;
    }

    /**
     * No pattern can be defined on a parser, so the parsers always try their candidate patterns.
     *
     * @return false.
     */
    public boolean isDefinedPattern ()
    {
        return false;
    }

    /**
     * @return how many times c occurs in s.
     */
    protected int containsCharAmount (String s, char c)
    {
        int amount = 0;
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) == c)
            {
                amount++;
            }
        }
        return amount;
    }

    /**
     * Reduces a date pattern to its year, month and day letters, in pattern order, so that
     * <code>indexOf('y')</code>, <code>indexOf('M')</code> and <code>indexOf('d')</code> give the
     * order of the fields. Quoted text is dropped, so letters in literals do not count.
     * For example "d 'de' MMMM 'de' y" becomes "dMMMMy".
     */
    protected String stripDatePattern (String pattern)
    {
        StringBuilder stripped = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < pattern.length(); i++)
        {
            char c = pattern.charAt(i);
            // Two quotes in a row, a literal apostrophe, toggle twice and leave the state as
            // before.
            if (c == '\'')
            {
                quoted = !quoted;
            }
            else if (!quoted && (c == 'y' || c == 'M' || c == 'd'))
            {
                stripped.append(c);
            }
        }
        return stripped.toString();
    }

    /**
     * @return the index of the first letter in s, or -1 if s has no letter.
     */
    protected int locationOfLetter (String s)
    {
        for (int i = 0; i < s.length(); i++)
        {
            // Character.isLetter also counts letters outside ASCII.
            if (Character.isLetter(s.charAt(i)))
            {
                return i;
            }
        }
        return -1;
    }
}
