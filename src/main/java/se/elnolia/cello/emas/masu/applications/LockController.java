package se.elnolia.cello.emas.masu.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.gengui.SyntaxException;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

/*
 *  Controller for LockView
 */
public class LockController extends AbstractApplicationController
                                   implements ActionListener {
  public LockView view;

  /**
   * Locks on LOCK and stops the application on LOCK or CANCEL.
   *
   * @param event the button event
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getActionCommand().equals("LOCK")) {
      lock();
      getApplication().stopApplication();
    } else if (event.getActionCommand().equals("CANCEL")) {
      getApplication().stopApplication();
    }
  }

  /**
   * Returns whether the view can be stopped or not.
   *
   * @return true
   */
  public boolean canStop() {
    return true;
  }

  /**
   * Initializes the application view.
   * set relevant listeners for buttons pressed.
   */
  protected void init() {
    view = (LockView) getView();
    getApplication().setTitle("LOCK_TITLE", null);
    try{
      // A SyntaxException is ignored, leaving the radio choice as it was.
      view.type.setValue("ADMSTATE.SHUTTING_DOWN");
    } catch(SyntaxException e) {
    }
    // "LDNLIST" is read as one String naming a single managed object.
    MOProxy mo = new MOProxy(
                   (String) getParameter("LDNLIST"));
    view.ldnField.setValue(mo.getDN());
    setButtonListeners();
  }

  /**
   * This method is run after the GUI framework runs setVisible() on the view
   * and can be overridden in subclasses to take further initialisation steps
   * that are dependent on the view becoming visible.
   */
  protected void afterVisible() {

  }

  /**
   * Sets the tooltips on the view labels.
   */
  protected void beforeVisible() {
    view.setToolTipsOnLabels();
  }

  /**
   * removes listeners from buttons and stops the view.
   */
  protected void stop() {
    // Listeners are removed before the GUI stops so late button events no longer reach this
    // controller.
    view.okButton.removeActionListener(this);
    view.cancelButton.removeActionListener(this);
    view.stop();
  }

  /**
   * Sets listeners for the view buttons.
   */
  private void setButtonListeners() {
    view.okButton.setActionListener(this, "LOCK");
    view.cancelButton.setActionListener(this, "CANCEL");
  }

  private void lock(){
    String result;
    // 0 means locked and 2 means shutting down; any choice other than ADMSTATE.LOCKED writes 2.
    Integer lockedInteger = new Integer(0);
    Integer shuttingDownInteger = new Integer(2);
    Integer value = shuttingDownInteger;
    result = view.type.getValue();

    if(result.equals("ADMSTATE.LOCKED")){
      value = lockedInteger;
    }
    try {
      // The attribute write is done in a transaction and rolled back on failure; a failed rollback
      // is only logged.
      MOProxy.beginTransaction();
      MOProxy myMo = new MOProxy(
                                 (String) getParameter("LDNLIST"));
      myMo.setAttribute("administrativeState", value);
      MOProxy.endTransaction(true);
    } catch (CSException c) {
      try{
        MOProxy.endTransaction(false);
      } catch (CSException s){
        Log.logError("error rolling back");
      }
      reportException(c, "LOCK_ERROR", null);
    }
  }
}
