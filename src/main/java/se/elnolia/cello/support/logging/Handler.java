package se.elnolia.cello.support.logging;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * A global handler: writes the records of all loggers to the standard error stream, one line per
 * record. The parameters of a record are printed after the message, separated by " | ", so the
 * interface log (MO name, MO type, source, operation, duration, caller, further values) can be
 * read without placeholders in the message.
 */
public class Handler
{
    /**
     * Volatile because setLevel is not synchronized while publish reads the level on logging
     * threads.
     */
    private volatile Level level = Level.FINE;

    private boolean closed = false;

    /**
     * SimpleDateFormat keeps state between calls; it is used only inside the synchronized publish.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");


    Handler()
    {
    }


    /**
     * Records below this level are dropped by this handler, whatever the logger level.
     */
    public void setLevel(Level newLevel)
    {
        level = newLevel;
    }


    synchronized void publish(String loggerName, Level recordLevel, String msg, Object[] params)
    {
        // Records arriving after close, for example during exit, are dropped.
        if (closed || recordLevel.value < level.value)
        {
            return;
        }
        StringBuffer line = new StringBuffer();
        line.append(timeFormat.format(new Date())).append(' ').append(recordLevel.name).append(' ')
                .append(loggerName).append(": ").append(msg);
        if (params != null)
        {
            for (int i = 0; i < params.length; i++)
            {
                line.append(" | ");
                Object param = params[i];
                // Arrays print by content, nested ones too, instead of type and hash; a null
                // parameter prints as "null".
                line.append(param instanceof Object[] ? Arrays.deepToString((Object[]) param) : String.valueOf(param));
            }
        }
        // The stream is looked up per record, so a redirected System.err is followed.
        PrintStream out = System.err;
        out.println(line);
    }


    synchronized void flush()
    {
        System.err.flush();
    }


    /**
     * Flushes and stops writing; the standard error stream itself stays open.
     */
    synchronized void close()
    {
        flush();
        closed = true;
    }
}
