package se.elnolia.cello.emas.masu.applications;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * A view asking the user to confirm a deletion.
 */
public class DeleteView extends AbstractApplicationView {
  public JLabel confirmText = null; // main confirmation
  public JLabel confirmTextAdditional = null; // more confirmation
  JPanel buttonPanel = new JPanel();
  JPanel errorTextPanel = new JPanel();
  JPanel errorTextPanel2 = new JPanel();
  JPanel errorTextPanel3 = new JPanel();
  JLabel sure = new JLabel("AREYOUSURE");
  GenButton yesButton = new GenButton("YES");
  GenButton noButton = new GenButton("NO");
  boolean additionalText = false;

  /**
   * Initialize the DeleteView.
   * Sets layout to vertical and
   * builds the GUI.
   */
  protected void init() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    buildGUI();
  }

  /**
   * Indicates if the view is resizable.
   *
   * @return the value false.
   */
  public boolean isResizable() {
    return false;
  }

  public void setConfirmText(String myText) {
    confirmText.setText(myText);
    updateUI();
  }

  public void setConfirmTextAdditional(String myText) {
    // The flag is set before rebuilding, and everything is removed so the extra label is placed
    // between the main text and the question.
    additionalText = true;
    removeAll();
    rebuildGUI();
    confirmTextAdditional.setText(myText);
    updateUI();
  }

  /*
   * Builds the graphical user interface including the additional text.
   */
  protected void rebuildGUI() {
    // Fresh labels replace the old ones, so text set earlier through setConfirmText is lost and
    // must be set again after this call.
    confirmText = new JLabel();
    confirmTextAdditional = new JLabel();
    errorTextPanel.removeAll();
    errorTextPanel2.removeAll();
    // The panels are kept across rebuilds and re-adding the same component to one parent moves it,
    // not duplicates it.
    errorTextPanel.add(confirmText);
    buttonPanel.add(yesButton);
    buttonPanel.add(noButton);
    errorTextPanel3.add(sure);
    add(errorTextPanel);
    errorTextPanel2.add(confirmTextAdditional);
    add(errorTextPanel2);
    add(errorTextPanel3);
    add(buttonPanel);
  }

  /*
   * Builds the graphical user interface.
   */
  protected void buildGUI() {
    confirmText = new JLabel();
    errorTextPanel.add(confirmText);
    buttonPanel.add(yesButton);
    buttonPanel.add(noButton);
    errorTextPanel3.add(sure);
    add(errorTextPanel);
    add(errorTextPanel3);
    add(buttonPanel);

  }

  /**
   * Returns the preferred size of the view.
   *
   * @return the preferred size.
   */
  public Dimension getPreferredSize() {
    // The view is fixed at 400 by 120 pixels because isResizable returns false.
    return new Dimension(400, 120);
  }

  /**
   * Returns the menus for the view.
   * This view has no menus so it always returns null.
   *
   * @return null.
   */
  public JMenu[] getMenus() {
    return null;
  }

  /**
   * Returns the tool bar components in the view.
   * This view has no components so it always returns null.
   *
   * @return null.
   */
  public JComponent[] getToolBarComponents() {
    return null;
  }

}
