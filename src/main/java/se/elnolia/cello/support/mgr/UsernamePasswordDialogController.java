/*
 * Collects an FTP-server username and password from the dialog view and passes the dialog's button
 * and field events on to outside listeners. `init` must run first: it fetches the view and wires
 * the OK, Cancel and username-field commands to `actionPerformed`. That method stores the
 * credentials only when OK is pressed, using "anonymous" for any blank field. It then re-sends the
 * command to every registered listener, with this controller as the event source.
 */
package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.EventListenerList;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogController;

public class UsernamePasswordDialogController extends AbstractDialogController implements ActionListener {

    /**
     * Set in `init`; until then the informative-text setters would throw a NullPointerException.
     */
    private UsernamePasswordDialogView view;
    /**
     * Public result fields. They keep their previous value when Cancel is pressed, so a caller
     * should read them only after an OK_PRESSED event.
     */
    public String username = "anonymous";
    public String password = "anonymous";
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * @see AbstractDialogController#init()
     */
    protected void init() {
        this.view = (UsernamePasswordDialogView) getView();
        view.okButton.setEnabled(true);
        setActionListeners();
        setButtonListeners();
    }

    /**
     * @see AbstractDialogController#afterVisible()
     */
    protected void afterVisible() {
    }

    /*sets the listener for the username field*/
    private void setActionListeners() {
        // Enter in the username field is re-sent to listeners, but it stores no credentials.
        view.username.setActionListener(this, "ENTERED_USERNAME");
    }

    /**
     * Sets the button listeners, the implementation to listen for button presses
     */
    private void setButtonListeners() {
        view.okButton.setActionListener(this, "OK_PRESSED");
        view.cancelButton.setActionListener(this, "CANCEL_PRESSED");
    }

    public void setUpperInformativeText(String upperText) {
        view.setUpperInformativeText(upperText);
    }

    public void setLowerInformativeText(String lowerText) {
        view.setLowerInformativeText(lowerText);
    }

    public void actionPerformed(ActionEvent aAction) {

        //Dialog-OK button pressed
        if (aAction.getActionCommand().equals("OK_PRESSED")) {
            Log.trace("Dialog-OK button pressed");
            // A null or empty entry becomes "anonymous"; whitespace-only input is kept as typed.
            if (view.username.getValue() == null || view.username.getValue().equals("")) {
                username = "anonymous";
            } else {
                username = view.username.getValue();
            }
            if (view.password.getValue() == null || view.password.getValue().equals("")) {
                password = "anonymous";
            } else {
                password = view.password.getValue();
            }
            // The event is rebuilt so listeners see the controller, not the button, as the source.
            notifyAll(new ActionEvent(this, aAction.getID(), aAction.getActionCommand()));
        } else if (aAction.getActionCommand().equals("CANCEL_PRESSED")) {
            Log.trace("Dialog-Cancel button pressed");
            notifyAll(new ActionEvent(this, aAction.getID(), aAction.getActionCommand()));
        } else if (aAction.getActionCommand().equals("ENTERED_USERNAME")) {
            notifyAll(new ActionEvent(this, aAction.getID(), aAction.getActionCommand()));
        }
    }

    public void addActionListener(ActionListener aListener) {
        listenerList.add(ActionListener.class, aListener);
    }

    public void removeActionListener(ActionListener aListener) {
        listenerList.remove(ActionListener.class, aListener);
    }

    /**
     * Overloads `Object.notifyAll()` with an argument; it has nothing to do with monitor wake-up.
     */
    public void notifyAll(ActionEvent aEvent) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            ((ActionListener) listeners[i + 1]).actionPerformed(aEvent);
        }
    }
}
