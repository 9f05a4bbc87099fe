/*
 * Sets log levels the way the Tools, Options choices do and captures System.err around one
 * CSFacade.subscribe call, checking whether its interface log line is printed. One test sets the
 * levels directly; the other reads them from a configuration file named by a system property and
 * checks that a failed reread keeps the levels in effect. After each test, the property is cleared
 * and the default configuration reread, so later tests start from the defaults.
 */
package se.elnolia.cello.support.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

import se.elnolia.cello.support.logging.Handler;
import se.elnolia.cello.support.logging.Level;
import se.elnolia.cello.support.logging.LogManager;

/**
 * The interface log choices of Tools, Options, made as OptionsController.perform makes them, seen
 * through the log CSFacade writes.
 */
public class InterfaceLogTest
{
    /**
     * System property naming the logging configuration file that readConfiguration loads.
     */
    private static final String CONFIG = "se.elnolia.cello.support.logging.config.file";


    @After
    public void restoreDefaults() throws Exception
    {
        System.clearProperty(CONFIG);
        LogManager.getLogManager().readConfiguration();
    }


    /** What OptionsController.perform does for "all" (FINE) and "nothing" (SEVERE). */
    private static void choose(Level level)
    {
        // The root logger, every global handler and the "settings" logger are all set, since a
        // record prints only if both the logger and a handler let it through.
        LogManager.getLogManager().setLevel("", level);
        Handler[] handlers = LogManager.getLogManager().getGlobalHandlers();
        for (int i = 0; i < handlers.length; i++)
        {
            handlers[i].setLevel(level);
        }
        LogManager.getLogManager().setLevel("settings", level);
    }


    private static String subscribeLogged()
    {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The log output goes to System.err here, so the stream is swapped for a buffer and
        // restored in finally even if subscribe throws.
        System.setErr(new PrintStream(out, true));
        try
        {
            // The listener is null; only the log line produced by the call matters.
            new CSFacade().subscribe(null, new MOName("ManagedElement=1,Equipment=1"));
        }
        finally
        {
            System.setErr(old);
        }
        return out.toString();
    }


    @Test
    public void allPrintsTheInterfaceLogWithItsParametersAndNothingSilencesIt()
    {
        // With the default configuration, subscribe logs nothing.
        assertEquals("", subscribeLogged());

        choose(Level.FINE);
        String line = subscribeLogged();
        // The line shows the operation, the MO name, its class, the facade and method, and a -1
        // field, separated by bars.
        assertTrue(line, line.contains("add notify subscriber | ManagedElement=1,Equipment=1 | Equipment | CSFacade | subscribe | -1 | "));
        assertEquals(Level.FINE, LogManager.getLogManager().getLevel("settings"));

        choose(Level.SEVERE);
        assertEquals("", subscribeLogged());
        assertEquals(Level.SEVERE, LogManager.getLogManager().getLevel("settings"));
    }


    @Test
    public void defaultRereadsTheConfigurationFileAndAFailedReadChangesNothing() throws Exception
    {
        File file = File.createTempFile("logging", ".properties");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        // The root level is SEVERE, and only the moproxy logger is set to FINE.
        writer.write(".level=SEVERE\nse.elnolia.cello.support.moproxy.level=FINE\n");
        writer.close();
        // Levels are first set to SEVERE so that any FINE output afterwards can only come from the
        // file.
        choose(Level.SEVERE);

        System.setProperty(CONFIG, file.getPath());
        LogManager.getLogManager().readConfiguration();
        // The "settings" logger is set to INFO by hand after the reread.
        LogManager.getLogManager().setLevel("settings", Level.INFO);
        assertTrue(subscribeLogged().contains("add notify subscriber"));
        assertEquals(Level.INFO, LogManager.getLogManager().getLevel("settings"));

        // The file does not exist, so readConfiguration must throw IOException.
        System.setProperty(CONFIG, new File(file.getPath() + ".missing").getPath());
        try
        {
            LogManager.getLogManager().readConfiguration();
            fail();
        }
        catch (java.io.IOException expected)
        {
        }
        // The failed read left the file's levels in place, so subscribe still logs.
        assertTrue(subscribeLogged().contains("add notify subscriber"));
    }
}
