/*
 * Fills an error dialog from its ERROR.DESCRIPTION and ERROR.REASON parameters and closes it when
 * OK is pressed. When the Boolean stopApplication parameter is true, the parent controller's
 * application is also stopped, queued on the Swing event thread, while the dialog itself stops
 * immediately.
 */
package se.elnolia.cello.emas.masu.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogController;

/*
 * Controller for the error dialog.
 */
public class ErrorDialogController extends AbstractDialogController
                                   implements ActionListener {
  public ErrorDialogView view;

  protected void init() {
    view = (ErrorDialogView) getView();
    getParam();
    setButtonListeners();
  }

  /**
   * Shows the error description and reason passed as parameters.
   */
  protected void getParam() {
    String descr = (String) getParameter("ERROR.DESCRIPTION");
    String rsn = (String) getParameter("ERROR.REASON");

    view.exception.setValue(descr);
    view.reason.setValue(rsn);
  }

  private void setButtonListeners() {
    view.okButton.setActionListener(this, "OK");
  }

  /**
   * Closes the dialog, also stopping the parent application if requested.
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getActionCommand().equals("OK")) {
      // The stopApplication parameter must be a Boolean; if it is absent, booleanValue throws
      // NullPointerException.
      Boolean stopApl = (Boolean) getParameter("stopApplication");
      if (stopApl.booleanValue()) {
        // Captured in a final local for the anonymous Runnable; invokeLater queues it, so
        // stopDialog below runs without waiting for the application to stop.
        final AbstractApplication application = getParentController()
                                                    .getApplication();
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            application.stopApplication();
          }
        });

        stopDialog();
      } else {
        stopDialog();
      }
    }
  }

  public boolean canStop() {
    return true;
  }
}
