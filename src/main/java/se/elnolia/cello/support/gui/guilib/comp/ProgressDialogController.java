package se.elnolia.cello.support.gui.guilib.comp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogController;

/**
 * Controller for a progress dialog.
 * <p>
 * A progress dialog is a dialog that reflects the progress of a long-running process.
 * It does not run the long-running process itself, but allows the client to periodically
 * notify it of the progress of the long-running process. The progress dialog can be
 * cancelled by the user. If this happens, the dialog stays in view so that the client
 * can query the cancelled property to determine if the dialog was (programmatically)
 * cancelled or not.
 * <p>
 * The expected usage of <code>ProgressDialogController</code> is:
 * <ol>
 *    <li>Start new thread for long-running process</li>
 *    <li>Create progress dialog</li>
 *    <li>Set the min/max values</li>
 *    <li>Show the progress dialog non-modal</li>
 *    <li>Loop: Perform step of long-running operation</li>
 *    <li>Loop: Check for cancellation</li>
 *    <li>Loop: Sets the progress</li>
 *    <li>Hide/close the progress dialog</li>
 *    <li>If not cancelled, continue with next long-running operation</li>
 * </ol>
 *
 * @see ProgressDialogView
 */
public class ProgressDialogController extends AbstractDialogController
{
   private ProgressDialogView view;
   private CancelButtonAction cancelButtonAction = new CancelButtonAction();
   private String message;
   private int minimum = 0;
   private int maximum = 100;
   private int progress = 0;
   private boolean cancelled = false;

   protected void init()
   {
      // The view must be set here before any setter is used, because every setter writes to it.
      view = (ProgressDialogView)getView();
      view.progressBar.setMinimum(minimum);
      view.progressBar.setMaximum(maximum);
      view.progressBar.setValue(progress);
      // Removed again in stop(), so a reused view does not keep calling this controller.
      view.cancelButton.addActionListener(cancelButtonAction);
      view.repaint();
   }

   /** Sets the progress message from the given key and arguments */
   public void setMessage(String aKey, Object[] theArguments)
   {
      // The text comes from getString with the key and arguments; message holds that result, not
      // the key.
      message = getString(aKey, theArguments);
      view.messageLabel.setText(message);
      view.repaint();
   }

   public String getMessage()
   {
      return message;
   }

   /** Sets the minimum value for the progress bar */
   public void setMinimum(int aMinimum)
   {
      minimum = aMinimum;
      view.progressBar.setMinimum(minimum);
      // The labels show the raw numbers, which is why the view keeps them out of language control.
      view.minimumLabel.setText("" + minimum);
      view.repaint();
   }

   public int getMinimum()
   {
      return minimum;
   }

   /** Sets the maximum value for the progress bar */
   public void setMaximum(int aMaximum)
   {
      maximum = aMaximum;
      view.progressBar.setMaximum(maximum);
      view.maximumLabel.setText("" + maximum);
      view.repaint();
   }

   public int getMaximum()
   {
      return maximum;
   }

   /** Sets the progress */
   public void setProgress(int aProgress)
   {
      progress = aProgress;
      Log.trace("progress is " + progress);
      view.progressBar.setValue(progress);
      view.currentLabel.setText("" + progress);
      view.repaint();
   }

   public int getProgress()
   {
      return progress;
   }

   /** @return true if the dialog has been cancelled */
   public boolean isCancelled()
   {
      return cancelled;
   }

   /**
    * Cancelling only sets a flag and disables the button; the dialog stays open, and the worker
    * must poll isCancelled to stop.
    */
   private class CancelButtonAction implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         Log.trace("Cancel-button pressed");
         cancelled = true;
         view.cancelButton.setEnabled(false);
      }
   }

   /**
    * Is called when the view should stop due to that it is closed or set invisible.
    */
   protected void stop()
   {
      Log.trace("stop()");
      view.cancelButton.removeActionListener(cancelButtonAction);
   }

   /**
    * Is called to check whether the view may stop.
    * In this implementation always returns true, i e it is always possible to stop.
    */
   protected boolean canStop()
   {
      Log.trace("canStop() was called");
      return true;
   }

   /**
    * Called when the view is closing; marks the dialog as cancelled
    * and disables the cancel button.
    */
   protected void viewClosing()
   {
      // Closing the window counts as cancelling, so a worker polling isCancelled stops the same
      // way as after a button press.
      cancelled = true;
      view.cancelButton.setEnabled(false);
   }
}
