package se.elnolia.cello.support.logging;

/**
 * The levels of the EMAS loggers, ordered FINE &lt; INFO &lt; SEVERE. A record is written when its
 * level is at least the level of its logger and of the handler.
 */
public class Level
{
    /** Detailed tracing; the interface log is written at this level. */
    public static final Level FINE = new Level("FINE", 500);

    /** Informational messages; the default level of the root logger. */
    public static final Level INFO = new Level("INFO", 800);

    /** Serious failures; a logger at SEVERE writes nothing else. */
    public static final Level SEVERE = new Level("SEVERE", 1000);

    /**
     * parse looks only in this list, so a new level must be added here to be readable from
     * configuration.
     */
    private static final Level[] KNOWN = { FINE, INFO, SEVERE };

    final String name;

    final int value;


    /**
     * The constructor is private, so these three are the only levels and may be compared by
     * identity.
     */
    private Level(String name, int value)
    {
        this.name = name;
        this.value = value;
    }


    /**
     * Returns the level with the given name (case and surrounding blanks ignored).
     * 
     * @throws IllegalArgumentException if no level has that name
     */
    static Level parse(String name)
    {
        for (int i = 0; i < KNOWN.length; i++)
        {
            // A null name throws NullPointerException from trim, not IllegalArgumentException.
            if (KNOWN[i].name.equalsIgnoreCase(name.trim()))
            {
                return KNOWN[i];
            }
        }
        throw new IllegalArgumentException("Unknown log level: " + name);
    }
}
