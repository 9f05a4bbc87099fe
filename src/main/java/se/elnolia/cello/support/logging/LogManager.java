package se.elnolia.cello.support.logging;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps the levels of the named loggers and the global handlers.
 * <p>
 * A level set for a name applies to the logger of that name and to every logger below it in the
 * dot-separated name hierarchy, replacing levels set earlier for those names; "" is the root. A
 * name without a level of its own has the level of its nearest ancestor, so every name has a
 * level. A name need not belong to a logger: Options records its last choice under "settings".
 * <p>
 * The configuration is a properties file named by the system property
 * {@value #CONFIG_FILE_PROPERTY}: "<i>name</i>.level=FINE|INFO|SEVERE" sets a level (".level" the
 * root level) and "{@value #HANDLER_LEVEL_KEY}" the level of the global handler. Without the file
 * the root level is INFO and the handler level FINE.
 */
public class LogManager
{
    /** System property naming the logging configuration file. */
    static final String CONFIG_FILE_PROPERTY = "se.elnolia.cello.support.logging.config.file";

    static final String HANDLER_LEVEL_KEY = "se.elnolia.cello.support.logging.Handler.level";

    private static final String LEVEL_SUFFIX = ".level";

    private static LogManager manager;

    private final Map levels = new HashMap();

    private final Map loggers = new HashMap();

    private final Handler[] handlers = { new Handler() };


    private LogManager()
    {
        // The root entry is put first, so getLevel finds a level for every name even when reading
        // the configuration fails.
        levels.put("", Level.INFO);
        try
        {
            readConfiguration();
        }
        catch (Exception e)
        {
            // Any failure, including an unknown level in the file, leaves the defaults in place;
            // construction itself never throws.
            System.err.println("Logging configuration not read, defaults used: " + e);
        }
    }


    public static synchronized LogManager getLogManager()
    {
        if (manager == null)
        {
            // The first call reads the configuration file, so the config property must be set
            // before any logger is created.
            manager = new LogManager();
        }
        return manager;
    }


    /**
     * Flushes and closes the global handlers; called once at exit.
     */
    public static void dispose()
    {
        // After close, the handlers drop every record, though loggers still pass their level
        // checks.
        Handler[] closing = getLogManager().getGlobalHandlers();
        for (int i = 0; i < closing.length; i++)
        {
            closing[i].close();
        }
    }


    /**
     * Returns the level of the name, inherited from the nearest ancestor when none was set for the
     * name itself; never null.
     */
    public synchronized Level getLevel(String name)
    {
        String current = name;
        while (!levels.containsKey(current))
        {
            // Walks up the hierarchy: "a.b.c", then "a.b", then "a", then "". The root "" is
            // always present, so the loop ends.
            current = current.substring(0, Math.max(current.lastIndexOf('.'), 0));
        }
        return (Level) levels.get(current);
    }


    /**
     * Sets the level of the name and of all names below it.
     */
    public synchronized void setLevel(String name, Level level)
    {
        // Removing descendant entries makes this level win over earlier ones set lower, e.g.
        // setting "a" replaces a level set for "a.b".
        for (Iterator it = levels.keySet().iterator(); it.hasNext();)
        {
            if (isSameOrBelow((String) it.next(), name))
            {
                it.remove();
            }
        }
        levels.put(name, level);
        // Loggers already created keep a copy of their level, so they must be told of the change.
        updateLoggers();
    }


    /**
     * The handlers every logger writes to; never null.
     */
    public Handler[] getGlobalHandlers()
    {
        // A copy, so callers cannot replace entries of the shared array.
        return handlers.clone();
    }


    /**
     * Re-reads the configuration file and replaces all levels and the handler level by its
     * settings. A file that cannot be read or holds an unknown level changes nothing.
     * 
     * @throws IOException if the named file cannot be read
     * @throws IllegalArgumentException if the file holds an unknown level
     */
    public void readConfiguration() throws IOException
    {
        Properties props = new Properties();
        String fileName = System.getProperty(CONFIG_FILE_PROPERTY);
        if (fileName != null)
        {
            InputStream in = new FileInputStream(fileName);
            try
            {
                props.load(in);
            }
            finally
            {
                in.close();
            }
        }

        // The new levels are built outside the lock; an unknown level throws here, before anything
        // is changed.
        Map newLevels = new HashMap();
        newLevels.put("", Level.INFO);
        Level handlerLevel = Level.FINE;
        for (Enumeration names = props.propertyNames(); names.hasMoreElements();)
        {
            String key = (String) names.nextElement();
            if (key.equals(HANDLER_LEVEL_KEY))
            {
                // The handler key also ends in ".level", so it must be matched first, or it would
                // become the level of a logger name.
                handlerLevel = Level.parse(props.getProperty(key));
            }
            else if (key.endsWith(LEVEL_SUFFIX))
            {
                // Strips the suffix: "a.b.level" gives "a.b", and ".level" gives the root "".
                newLevels.put(key.substring(0, key.length() - LEVEL_SUFFIX.length()),
                        Level.parse(props.getProperty(key)));
            }
        }

        synchronized (this)
        {
            // Replaced under the lock, so getLevel never sees a half-filled map, and the handler
            // and logger levels change together.
            levels.clear();
            levels.putAll(newLevels);
            for (int i = 0; i < handlers.length; i++)
            {
                handlers[i].setLevel(handlerLevel);
            }
            updateLoggers();
        }
    }


    synchronized Logger demandLogger(String name)
    {
        Logger logger = (Logger) loggers.get(name);
        if (logger == null)
        {
            // The level is copied at creation; later changes reach the logger through
            // updateLoggers.
            logger = new Logger(name, getLevel(name));
            loggers.put(name, logger);
        }
        return logger;
    }


    private void updateLoggers()
    {
        for (Iterator it = loggers.values().iterator(); it.hasNext();)
        {
            Logger logger = (Logger) it.next();
            logger.setEffectiveLevel(getLevel(logger.getName()));
        }
    }


    private static boolean isSameOrBelow(String name, String ancestor)
    {
        // The dot is required, so "a.bc" is not below "a.b"; the empty ancestor "" covers every
        // name.
        return ancestor.length() == 0 || name.equals(ancestor) || name.startsWith(ancestor + ".");
    }
}
