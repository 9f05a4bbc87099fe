package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Controller for the currently opened windows dialog.
 * 
 */
class WindowsDialogController extends AbstractDialogController {
  /**
   * The internal view.
   */
  private WindowsDialogView view;

  /**
   * The Action that shows the selected window.
   */
  private ShowWindowAction showWindowAction = new ShowWindowAction();
    
  @Override
  protected void init() {
    view = (WindowsDialogView)getView();
    
    // The model is filled once here from the current applications; applications opened later do
    // not appear in it.
    view.list.setModel(new ApplicationListModel());
    
    // Enter on the list or any of its children triggers the same action as OK.
    view.list.registerKeyboardAction(showWindowAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                                     JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    
    view.list.addMouseListener(new MouseListenerImpl());

    view.cancelButton.addActionListener(new CancelAction());  
    view.okButton.addActionListener(showWindowAction);  
    
  }

  /*
   * Closes the dialog.
   */
  private void cancel() {
    //The windows dialog is closed.
    stopDialog();
  }

  /*
   * Closes the dialog and brings the selected application window to front.
   */
  private void showWindow() {
    // The dialog is closed before the selected window is raised, so the raised window is not left
    // behind the dialog.
    stopDialog();
    
    //Get the selected application
    ApplicationHolder applicationHolder = (ApplicationHolder)view.list.getSelectedValue();
    // With no selection, OK or Enter only closes the dialog.
    if (applicationHolder != null) {
      applicationHolder.getApplication().getApplicationPresenter().
        getViewContainer().bringToFront();
    }
  }

  /*
   * List model that shows all applications.
   */
  private class ApplicationListModel extends DefaultListModel {

    public ApplicationListModel() {
      Enumeration enume = getApplication().getApplicationManager().getAllApplications();
    
      while (enume.hasMoreElements()) {
        addElement(new ApplicationHolder((AbstractApplication)enume.nextElement()));
      }
    
    }
  
  }

  /*
   * Action that shows the selected window.
   */
  private class ShowWindowAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        showWindow();
    }
  }

  /*
   * Shows the selected window on double click.
   */
  private class MouseListenerImpl extends MouseAdapter {
    @Override
    public void mouseClicked(MouseEvent e) {
      // Any click count above one counts as a double click, so triple clicks also open the window.
      if (e.getClickCount() > 1) {
        showWindow(); //Shows the selected window
      }
    }   
  }

  /*
   * Action for 'cancel' button.
   */
  private class CancelAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        cancel();
    }
  }

  /*
   * Holder class for ApplicationListModel.
   */
  private static class ApplicationHolder {
    private AbstractApplication application;

    public ApplicationHolder(AbstractApplication application) {
      this.application = application;
    }

    public AbstractApplication getApplication() {
      return application;
    }

    @Override
    public String toString() {
      // The list shows this text, read once per render, so a title change shows at the next
      // repaint.
      return application.getTitle();
    }

  }
}
