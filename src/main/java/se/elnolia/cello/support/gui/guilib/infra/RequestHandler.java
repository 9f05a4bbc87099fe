package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import se.elnolia.cello.support.gui.guilib.comp.Log;

//__________________________________________________________
//
/**
 * Handles a request invoked from a controller.
 * 
 */
class RequestHandler implements Runnable
{
   // This boolean variables is
   //  1. set to true when the request is cancelled.                (Event Dispatch Thread)
   //  2. set to true and read when the request finishes            (Worker Thread)
   private boolean isRequestFinished = false;
   /**
    * Set only through cancelRequest(), and checked in handleDone() to decide which callback the
    * request gets.
    */
   private boolean isRequestCancelled = false;

   private AbstractController controller;
   private AbstractRequest request;
   // Kept for the worker thread, which still needs the request after handleDone() has run.
   private final AbstractRequest workerRequest;

   private AbstractRequest.BlockMode blockMode;
   private AbstractRequest.ProgressMode progressMode;

   private CancelDialogController cancelController;

   RequestHandler(AbstractController aController, AbstractRequest aRequest)
   {
      this.controller = aController;
      this.request = aRequest;
      this.workerRequest = aRequest;
      this.blockMode = aRequest.getBlockMode();
      this.progressMode = aRequest.getProgressMode();
   }


   AbstractController getController() { return controller; }
   AbstractRequest getRequest() { return request; }


   // Invoked in event dispatch thread before the request.invoke()
   // is called, starts a new thread for the request.invoke()
   synchronized void invokeRequest()
   {
      // Must run on the event dispatch thread, because it changes Swing state and starts Swing
      // timers.
      Log.assertion(SwingUtilities.isEventDispatchThread(), "Must be called in event dispath thread");
      request.setController(controller);

      if(blockMode == AbstractRequest.BLOCK_THIS_APPLICATION) {
         controller.getApplication().setEnabled(false);

         if (progressMode != AbstractRequest.NO_PROGRESS) {
            // When the whole application is blocked, the progress dialog appears only if the
            // request is still running after 3 seconds.
            Timer timer = new Timer(3000, new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                  showProgressDialog();
               }
            });
            timer.setRepeats(false);
            timer.start();
         }
      } else {
         if (progressMode != AbstractRequest.NO_PROGRESS)
            showProgressDialog();
      }
      // The worker thread starts only after the blocking and progress setup above is done.
      new Thread(this).start();
   }
   
   
   // Called in event dispatch thread, when the request is finished, either
   // because it has been cancelled, it has been successful or
   // an exception occur.
   private void handleDone(Exception exception)
   {
      // If the controller is already disposed, no request callback runs and the application is not
      // re-enabled here.
      if (controller.isDisposed()) {
         Log.log(Log.NOTIFY, "NOTIFY RequestHandler handleDone(): "+
                 "Controller has been diposed", exception);
      } else {
         if (cancelController != null)
            cancelController.stopDialog();

         if (blockMode == AbstractRequest.BLOCK_THIS_APPLICATION)
            controller.getApplication().setEnabled(true);

         if (isRequestCancelled)
            request.handleCancelled();
         else if (exception == null)
            request.handleSuccesful();
         else
            request.handleException(exception);
      }

      // Clears both references so the finished request and its controller can be garbage
      // collected.
      controller = null;
      request = null;
   }

   
   private void showProgressDialog()
   {
      // Skips the dialog when the request finished before the timer fired.
      if (!isRequestFinished)
         cancelController = (CancelDialogController) controller.startDialog(false, 
               request.getDialogTitleKey(), request.getDialogTitleArgs(), 
               CancelDialogView.class, CancelDialogController.class,
               new Object[][]{ {"RequestHandler", this} });
   }

   
   // Called from the worker thread, invoke the request and then notifies the
   // RequestHandler in the event dispath thread, that the request is finished.
   public void run()
   {
      Exception exception = null;
      try {
         workerRequest.invoke();
      } catch (Exception e) {
         exception = e;
      }
      try {
         workerRequest.invokeFinally();
      } catch (Exception e) {
         Log.logWarning("RequestHandler run(): Exception occured in method "+
              "invokeFinally()\n" + e);
      }
      
      // Notify the RequestHandler unless the request has been cancelled
      if(!isRequestFinished)
         requestFinished(exception);
   }

   
   // Called when the Request is cancelled
   // (Called in AWT Dispatch Thread)
   private synchronized void cancelRequest()
   {
      // Guards against cancelling twice, and against a cancel that arrives after completion.
      if (!isRequestFinished) {
         isRequestCancelled = true;
         requestFinished(null);
      }
   }


   // Called from the Worker Thread when the request is finished
   // , executes handleDone in event dispatch thread
   private synchronized void requestFinished(Exception exception)
   {
      // Ordering is kept by the synchronized block, so only the first of finish and cancel
      // schedules handleDone().
      isRequestFinished = true;

      final Exception finalException = exception;
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            handleDone(finalException);
         }
      });
   }

   
   public static class CancelDialogView extends AbstractDialogView
   {
      private  JTextArea messageText;
      private  JPanel innerPanel;
      JButton cancelButton;
      JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0,100);

      protected void init()
      {
         setLayout(new BorderLayout());
         messageText = new JTextArea();
         messageText.setEditable(false);
         messageText.setLineWrap(true);
         messageText.setWrapStyleWord(true);
         messageText.setRequestFocusEnabled(false);
         //Override color attributes to hide that the TextArea is a living thing
         messageText.setBackground(UIManager.getColor("control"));
         messageText.setForeground(UIManager.getColor("controlText"));
         innerPanel = new JPanel();
         innerPanel.setLayout(new BorderLayout());
         innerPanel.add(messageText, BorderLayout.CENTER);
         add(innerPanel, BorderLayout.CENTER);
         add(progressBar, BorderLayout.SOUTH);
         cancelButton = new JButton("GSL_CANCEL");
         setPreferredSize(new Dimension(250,100));
      }

      public void addCancelButton()
      {
         JPanel pan = new JPanel();
         pan.add(cancelButton);
         innerPanel.add(pan, BorderLayout.SOUTH);
      }

      /**
       * Returning true keeps the dialog open, but viewClosing() still cancels the request.
       */
      public boolean onClose()
      {
         // Prevents user from closing the dialog
         return true;
      }

      public boolean isResizable()
      {
         return false;
      }
   }


   public static class CancelDialogController extends AbstractDialogController
         implements ActionListener
   {
      private CancelDialogView view;
      private RequestHandler requestHandler;
      private ProgressUpdater progressUpdater = new ProgressUpdater();

      protected void init()
      {
         view = (CancelDialogView)getView();
         requestHandler = (RequestHandler)getParameter("RequestHandler");
         setMessageAndCancel();
         view.cancelButton.addActionListener(this);

         Timer timer = new Timer(500, progressUpdater);
         timer.setRepeats(true);
         // This repeating timer is never stopped. Once stop() has cleared the view, each tick
         // finds no view and does nothing.
         timer.start();
      }

      private void setMessageAndCancel()
      {
        String key = requestHandler.getRequest().getDialogMessageKey();
        Object[] args = requestHandler.getRequest().getDialogMessageArgs();

        String message = "";
        // An empty or null key leaves the message blank.
        if (key!= null && !key.equals(""))
          message = requestHandler.getController().getString(key, args);

        view.messageText.setText(message);

        // Only the PROGRESS_WITH_CANCEL_DIALOG mode shows a cancel button.
        if (requestHandler.getRequest().getProgressMode() ==
           AbstractRequest.PROGRESS_WITH_CANCEL_DIALOG) {
             view.addCancelButton();
        }
      }

      protected void viewClosing()
      {
         // Before the dialog is closed this method is called,
         // if the View.onClose-method returns true the dialog will stay open.
         requestHandler.cancelRequest();
      }

      protected void stop()
      {
         view.cancelButton.removeActionListener(this);
         view = null;
         requestHandler = null;
         progressUpdater = null;
      }

      public void actionPerformed(ActionEvent event)
      {
         // When the Cancel Request button is pressed
         requestHandler.cancelRequest();
      }

      private class ProgressUpdater implements ActionListener
      {
         private int progress;

         public void actionPerformed(ActionEvent e)
         {
            if (view != null) {
               // Steps by 20 every 500 ms and wraps back to 0 after 100, so it shows activity
               // rather than real progress.
               progress += 20;
               if (progress > 100)
                  progress = 0;
               view.progressBar.setValue(progress);
            }
         }
      }
   }

}
