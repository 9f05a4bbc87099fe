package se.elnolia.cello.support.gui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.MenuComponent;
import java.awt.MenuContainer;
import java.awt.Window;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * An event queue that shows the wait cursor on the window of an event whose dispatch takes longer
 * than the given delay, and restores the cursor when the dispatch ends. Events without a window
 * of their own (for example invokeLater tasks) use the active window.
 */
public class WaitCursorEventQueue extends EventQueue
{
    /**
     * Milliseconds a dispatch may run before the wait cursor is shown.
     */
    private final int delay;

    /**
     * A daemon thread, so the timer alone does not keep the JVM from exiting.
     */
    private final Timer timer = new Timer("WaitCursorEventQueue", true);

    /** The task of the dispatch in progress; used on the event dispatch thread only. */
    private WaitCursorTask current;


    public WaitCursorEventQueue(int delay)
    {
        this.delay = delay;
    }


    @Override
    protected void dispatchEvent(AWTEvent event)
    {
        // A dispatch inside another one (a modal dialog pumping events) means the queue is served
        // again, so the outer wait cursor is taken away.
        WaitCursorTask outer = current;
        if (outer != null)
        {
            outer.finish();
        }
        WaitCursorTask task = new WaitCursorTask(event.getSource());
        current = task;
        // The task runs on the timer thread, so run() and finish() are synchronized; a dispatch
        // that ends before the delay sets finished first and run() then does nothing.
        timer.schedule(task, delay);
        try
        {
            super.dispatchEvent(event);
        }
        finally
        {
            task.finish();
            // Restoring the finished outer task is harmless: a second finish() finds no window and
            // changes nothing.
            current = outer;
        }
    }


    private static class WaitCursorTask extends TimerTask
    {
        private final Object source;

        private boolean finished;

        private Window window;

        private Cursor previous;


        WaitCursorTask(Object source)
        {
            this.source = source;
        }


        @Override
        public synchronized void run()
        {
            if (finished)
            {
                return;
            }
            Object component = source;
            // A menu item has no window ancestor, so its parent is used; a Frame holding a menu
            // bar is a Window, and any other parent falls back to the active window.
            if (component instanceof MenuComponent)
            {
                MenuContainer menuParent = ((MenuComponent) component).getParent();
                component = menuParent;
            }
            if (component instanceof Window)
            {
                window = (Window) component;
            }
            else if (component instanceof Component)
            {
                window = SwingUtilities.getWindowAncestor((Component) component);
            }
            else
            {
                window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            }
            if (window != null && window.isShowing())
            {
                // Null means the window inherits its cursor; setCursor(null) in finish() brings
                // that inheritance back.
                previous = window.isCursorSet() ? window.getCursor() : null;
                window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            else
            {
                // With no window, finish() restores nothing.
                window = null;
            }
        }


        /**
         * Stops the task and restores the cursor if the wait cursor is shown.
         */
        synchronized void finish()
        {
            finished = true;
            cancel();
            if (window != null)
            {
                window.setCursor(previous);
                window = null;
            }
        }
    }
}
