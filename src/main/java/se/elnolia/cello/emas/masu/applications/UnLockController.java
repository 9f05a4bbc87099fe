/*
 * Confirms and carries out an administrative unlock of the managed object named by the LDNLIST
 * parameter. init sets the confirm title and builds UNLOCK_MESSAGE with that object's DN as its
 * only argument. performAction sets administrativeState to the UNLOCKED value inside a transaction
 * and commits on success. A CSException rolls the transaction back and is reported as
 * UNLOCK_ERROR, while a failed rollback is only logged.
 */
package se.elnolia.cello.emas.masu.applications;

import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.AbstractConfirmApplication;
import se.elnolia.cello.support.mgr.AbstractConfirmApplicationController;
import se.elnolia.cello.support.mgr.ConfirmApplicationView;
import se.elnolia.cello.support.mgr.cellomom.AdmState;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

/*
 *  Controller confirming and performing an administrative unlock
 */
public class UnLockController extends AbstractConfirmApplicationController
                                   implements ActionListener {

    public void performAction() {
           try {
           MOProxy.beginTransaction();
           MOProxy myMo = new MOProxy(
                                 (String) getParameter("LDNLIST"));
           // The attribute takes the integer form of the AdmState looked up by key.
           AdmState state = AdmState.get("ADMSTATE.UNLOCKED");
           myMo.setAttribute("administrativeState", state.toInteger());
           MOProxy.endTransaction(true);

        } catch (CSException c) {
          try{
            // The rollback has its own try, so a rollback failure cannot stop the original error
            // from being reported below.
            MOProxy.endTransaction(false);
          } catch (CSException s){
            Log.logError("error rolling back");
          }
          reportException(c, "UNLOCK_ERROR", null);
        }


    }
    /**
     * Initializes the application view.
     */
    protected void init() {
      myApplication = (AbstractConfirmApplication) getApplication();
      view = (ConfirmApplicationView) getView();
      getApplication().setTitle("CONFIRM_TITLE", null);
      MOProxy mo = new MOProxy(
                   (String) getParameter("LDNLIST"));
      String ldn = mo.getDN();
      String[] sArr = new String[1];
      sArr[0] = ldn;
      setConfirmationMessage("UNLOCK_MESSAGE", sArr);
      setButtonListeners();
    }

}
