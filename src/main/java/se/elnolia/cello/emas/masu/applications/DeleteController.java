package se.elnolia.cello.emas.masu.applications;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;

/**
 * Controller for the delete confirmation view.
 */
public abstract class DeleteController extends AbstractApplicationController
                                       implements ActionListener {
  public DeleteView view;

  /**
   * Sets the title, the confirmation text and the button listeners.
   */
  protected void init() {
    // The view must be a DeleteView; the title and text steps below use its fields.
    view = (DeleteView) getView();
    getApplication().setTitle("CONFIRM_TITLE", null);
    setText();
    setButtonListeners();
  }

  /**
   * Gives the No button the focus once the view is visible.
   */
  protected void afterVisible() {
    // Focus defaults to No so that pressing Enter does not confirm a delete.
    setDefaultFocusNoButton();
  }

  /**
   * Sets focus to the No button in the view.
   */
  public void setDefaultFocusNoButton() {
    // Requesting focus only works once the view is shown, which is why it is called from
    // afterVisible.
    view.noButton.requestFocus();
  }

  /**
   * Sets focus to the Yes button in the view.
   */
  public void setDefaultFocusYesButton() {
    view.yesButton.requestFocus();
  }

  /**
   * Sets listeners for the buttons.
   */
  private void setButtonListeners() {
    view.yesButton.setActionListener(this, "YES");
    view.noButton.setActionListener(this, "NO");
  }

  /**
   * Deletes on YES, then stops the application in either case.
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getActionCommand().equals("YES")) {
      // The delete runs before stopping, so the view is still open while it works.
      delete();
      getApplication().stopApplication();
    } else {
      getApplication().stopApplication();
    }
  }

  public boolean canStop() {
    return true;
  }

  public abstract void delete();

  public abstract void setText();
}
