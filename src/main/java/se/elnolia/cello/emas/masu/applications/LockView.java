package se.elnolia.cello.emas.masu.applications;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGroupBox;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenLabelField;
import se.elnolia.cello.support.gui.gengui.GenRadioButtonFieldNoLabel;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/*
 * A GUI for confirming adminstrative lock operations.
 */
public class LockView extends AbstractApplicationView {
  protected GenButton okButton;
  protected GenButton cancelButton;
  protected GenRadioButtonFieldNoLabel type;
  protected GenLabelField ldnField;
  private static final String CLASS_NAME = "LockView";

  /**
   * Returns the preferred size of the view.
   *
   * @return the preferred size of the view.
   */
  public Dimension getPreferredSize() {
    return new Dimension(500, 220);
  }

  /**
   * Specifies that the view is resizable
   *
   * @return true.
   */
  public boolean isResizable() {
    return true;
  }

  /**
   * Return the menus for this view.
   *
   * @return null as there are no menus.
   */
  public JMenu[] getMenus() {
    return null;
  }

  /**
   * Return the components for the tool bar of this view.
   *
   * @return null as there are no tool bar components
   */

  public JComponent[] getToolBarComponents() {
    return null;
  }

  /**
   * Initialize the LockView.
   */
  protected void init() {
    // Bundles must be read before buildGUI, which builds every field from MY_BUNDLE.
    MY_BUNDLE = getApplication().getLanguageBundleName();
    MY_TOOLTIP_BUNDLE = getApplication().getToolTipBundleName();
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    buildGUI();
  }

  /*
   * Builds the graphical user interface showing the LDN and the lock type choice
   */
  protected void buildGUI() {
    Log.trace(CLASS_NAME + ": buildGUI()");

    myGui = new GenGui(MY_BUNDLE);

    //add the MO name
    ldnField = new GenLabelField(MY_BUNDLE, "LDN");
    ldnField.setUnderneath(true);
    myGui.add(ldnField);

    //choose a lock type
    lockTypeGroup = new GenGroupBox("LOCK_TYPE");
    String[] types = new String[2];
    // The order of these keys fixes the order of the radio buttons; the controller compares the
    // chosen value to these strings.
    types[0] = "ADMSTATE.SHUTTING_DOWN";
    types[1] = "ADMSTATE.LOCKED";

    type = new GenRadioButtonFieldNoLabel(MY_BUNDLE, types);
    lockTypeGroup.add(type);
    myGui.add(lockTypeGroup);

    // create and add buttons
    okButton = myGui.addButton("LOCK_BTN");
    cancelButton = myGui.addButton("CANCEL");
    // Escape maps to Cancel and Enter to Lock.
    myGui.setEscButton(cancelButton);

    myGui.setDefaultButton(okButton);

    this.add(myGui);
    myGui.start();
  }

  protected void setToolTipsOnLabels() {
    // This needs buildGUI to have run first, because lockTypeGroup is created there.
    lockTypeGroup.setToolTipText("administrativeState");
    ldnField.getLabel().setToolTipText("Local Distinguished Name");
  }

  protected void stop() {
    myGui.stop();
  }

  // Member variables
  private GenGui myGui = null;
  private String MY_BUNDLE;
  private String MY_TOOLTIP_BUNDLE;
  private GenGroupBox lockTypeGroup;
}
