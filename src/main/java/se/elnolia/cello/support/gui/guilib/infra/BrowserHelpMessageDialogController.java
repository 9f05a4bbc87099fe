/*
 * Shows a help message dialog: init reads the heading, message key and message arguments from the
 * dialog parameters, fills the view's heading label and text area, and registers the OK listener.
 * Pressing the button ends the dialog through stopDialog, and stop later removes the same
 * listener. afterVisible moves focus to the button once the dialog is showing.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class BrowserHelpMessageDialogController extends AbstractDialogController {

    private BrowserHelpMessageDialogView view;
    /**
     * A single listener instance is kept so that stop can remove exactly the object that init
     * registered.
     */
    private OkButtonListener okButtonListener = new OkButtonListener();
    
    protected void init() {
        Log.traceFlow();
        
        // The cast requires this dialog's view to be a BrowserHelpMessageDialogView; any other
        // view makes init throw ClassCastException.
        view = (BrowserHelpMessageDialogView) getView();
        
        String messageHeadingTag = (String) getParameter("MESSAGEHEADING_TAG");
        Log.trace("messageHeadingTag = " + messageHeadingTag);
        view.headingLabel.setText(messageHeadingTag);
        
        String messageTag = (String) getParameter("MESSAGE_TAG");
        Log.trace("messageTag = " + messageTag);
        
        Object[] messageArguments = (Object[]) getParameter("MESSAGE_ARGUMENTS");
        Log.trace("messageArguments = " + messageArguments);
        
        // The message body is only set when a message tag is present; with a null or empty message
        // tag the text area stays empty.
        if (messageTag != null && !messageTag.equals("")) { 
            // The tag is resolved as a resource key with messageArguments filled in, so the text
            // area shows the looked-up string, not the tag itself.
            String message = getString(messageTag, messageArguments);
            Log.trace("message = "+ message);
            view.informationTextArea.setText(message);
        }
                
        view.okButton.addActionListener(okButtonListener);
    }
    
    public void afterVisible() {
        // Focus is requested here rather than in init because the button can only take focus once
        // the window is displayed.
        view.okButton.requestFocus();
    }
    
    private class OkButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event)
        {
            Log.traceFlow();
            stopDialog();
        } 
    }
    
    protected void stop() {
        Log.traceFlow();
        
        view.okButton.removeActionListener(okButtonListener);
    }
    
}
