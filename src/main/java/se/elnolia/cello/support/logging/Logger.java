package se.elnolia.cello.support.logging;

/**
 * A named logger. Names are hierarchical and dot separated: a logger without a level of its own
 * takes the level of the nearest named ancestor, finally of the root logger "". Records that pass
 * the logger level go to the global handlers of the {@link LogManager}.
 */
public class Logger
{
    private final String name;

    /** Kept up to date by the LogManager whenever levels change. */
    private volatile Level level;


    Logger(String name, Level level)
    {
        this.name = name;
        this.level = level;
    }


    /**
     * Returns the logger with the given name, creating it on first use; the same name always
     * gives the same logger.
     */
    public static Logger getLogger(String name)
    {
        // demandLogger is synchronized, so concurrent first calls for a name get the same logger.
        return LogManager.getLogManager().demandLogger(name);
    }


    /**
     * Tells whether a record of the given level passes this logger, so callers can skip building
     * the parameters of a record that would be dropped.
     */
    public boolean isLoggable(Level recordLevel)
    {
        // A record at exactly the logger level passes.
        return recordLevel.value >= level.value;
    }


    public void log(Level recordLevel, String msg)
    {
        // With null parameters, the handlers print the message alone.
        log(recordLevel, msg, null);
    }


    /**
     * Logs a message with parameters. The handlers print the parameters after the message.
     */
    public void log(Level recordLevel, String msg, Object[] params)
    {
        if (!isLoggable(recordLevel))
        {
            return;
        }
        // The handlers are fetched per record, after the level check, so dropped records cost no
        // lookup.
        Handler[] handlers = LogManager.getLogManager().getGlobalHandlers();
        for (int i = 0; i < handlers.length; i++)
        {
            handlers[i].publish(name, recordLevel, msg, params);
        }
    }


    String getName()
    {
        return name;
    }


    void setEffectiveLevel(Level newLevel)
    {
        level = newLevel;
    }
}
