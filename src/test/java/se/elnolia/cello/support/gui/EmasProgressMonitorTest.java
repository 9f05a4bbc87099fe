/*
 * Checks that closeAllOpenProgressMonitors hides every monitor dialog still showing. Showing
 * dialogs are counted by title after the event queue has caught up. The test is skipped without a
 * display.
 */
package se.elnolia.cello.support.gui;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JDialog;

import org.junit.Assume;
import org.junit.Test;

public class EmasProgressMonitorTest
{
    private static int showing(String title) throws Exception
    {
        // Monitors made off the event thread are shown there; wait until it has caught up.
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
            }
        });
        int count = 0;
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
        {
            // Window.getWindows also returns hidden windows, so only showing JDialogs with the
            // exact title are counted.
            if (windows[i] instanceof JDialog && windows[i].isShowing() && title.equals(((JDialog) windows[i]).getTitle()))
            {
                count++;
            }
        }
        return count;
    }


    @Test
    public void closeAllClosesTheMonitorsStillOpen() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        EmasProgressMonitor closed = new EmasProgressMonitor(null, "Initializing..", "Loading", "Please wait...", 0, 1000);
        EmasProgressMonitor open = new EmasProgressMonitor(null, "Initializing..", "Loading", "Please wait...", 0, 1000);
        // The third monitor is never kept in a variable and never closed by the test; only
        // closeAllOpenProgressMonitors can close it.
        new EmasProgressMonitor(null, "Initializing..", "Loading", "Please wait...", 0, 1000).setProgress(500);
        closed.close();
        // Three monitors were made and one was closed, so two showing dialogs are expected.
        assertEquals(2, showing("Initializing.."));

        EmasProgressMonitor.closeAllOpenProgressMonitors();
        assertEquals(0, showing("Initializing.."));
        open.close();
    }
}
