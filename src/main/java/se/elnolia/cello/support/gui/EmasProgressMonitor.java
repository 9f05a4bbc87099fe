package se.elnolia.cello.support.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A modeless window showing a title, a message, a note and a progress bar. It may be created,
 * updated and closed from any thread; the window itself is handled on the event dispatch thread.
 * Every monitor not yet closed is kept, so all of them can be closed at once.
 */
public class EmasProgressMonitor
{
    /**
     * Guarded by its own lock; holds every monitor constructed and not yet closed.
     */
    private static final List openMonitors = new ArrayList();

    /** Set and used on the event dispatch thread only. */
    private JDialog dialog;

    private JProgressBar progressBar;


    public EmasProgressMonitor(final Component parent, final String title, final String message,
            final String note, final int min, final int max)
    {
        synchronized (openMonitors)
        {
            // Added before the window exists, so closeAllOpenProgressMonitors reaches it even
            // while its window is still queued.
            openMonitors.add(this);
        }
        onEventThread(new Runnable()
        {
            public void run()
            {
                // No owner for a null parent; a Window parent is the owner itself, any other
                // component its window ancestor.
                Window owner = parent == null ? null
                        : parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
                dialog = new JDialog(owner, title);
                // The window button does nothing; only close removes the window.
                dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                progressBar = new JProgressBar(min, max);
                JPanel panel = new JPanel(new BorderLayout(0, 5));
                panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                panel.add(new JLabel(message), BorderLayout.NORTH);
                panel.add(new JLabel(note), BorderLayout.CENTER);
                panel.add(progressBar, BorderLayout.SOUTH);
                dialog.getContentPane().add(panel);
                dialog.pack();
                dialog.setLocationRelativeTo(parent);
                dialog.setVisible(true);
            }
        });
    }


    public void setProgress(final int progress)
    {
        onEventThread(new Runnable()
        {
            public void run()
            {
                // Null before the window is created and after close.
                if (progressBar != null)
                {
                    progressBar.setValue(progress);
                }
            }
        });
    }


    /**
     * Removes the window; closing again has no effect.
     */
    public void close()
    {
        synchronized (openMonitors)
        {
            // Removed at once; the dispose may run later on the event thread.
            openMonitors.remove(this);
        }
        onEventThread(new Runnable()
        {
            public void run()
            {
                // A second close finds dialog null and does nothing.
                if (dialog != null)
                {
                    dialog.dispose();
                    dialog = null;
                    progressBar = null;
                }
            }
        });
    }


    /**
     * Closes every monitor that is still open.
     */
    public static void closeAllOpenProgressMonitors()
    {
        Object[] open;
        synchronized (openMonitors)
        {
            // Copied under the lock and closed outside it, because close takes the same lock to
            // remove itself.
            open = openMonitors.toArray();
        }
        for (int i = 0; i < open.length; i++)
        {
            ((EmasProgressMonitor) open[i]).close();
        }
    }


    /**
     * Runs the task now when on the event dispatch thread, else queues it there; queued tasks keep
     * their order.
     */
    private static void onEventThread(Runnable task)
    {
        if (EventQueue.isDispatchThread())
        {
            task.run();
        }
        else
        {
            EventQueue.invokeLater(task);
        }
    }
}
