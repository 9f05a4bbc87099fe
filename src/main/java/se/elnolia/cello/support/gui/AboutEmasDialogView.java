package se.elnolia.cello.support.gui;

import javax.swing.JTextArea;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogView;

/**
 * About dialog view: a read-only text area followed by OK and Help buttons, all inside a GenGui.
 */
public class AboutEmasDialogView extends AbstractDialogView {

  protected GenGui myGui;

  protected JTextArea releaseLabelArea;
  
  /** Button OK. To OK the dialog. */
  protected GenButton okButton;

  /** Button Help. To display help info. */
  protected GenButton helpButton;  

  /** {@inheritDoc} */
  protected void init() {
    Log.traceFlow();
    buildGui();
  }

  /**
   * Creates the visual appearance of this dialog.
   * It uses components from a GenGui.
   */
  private void buildGui() {
    Log.traceFlow();

    // For the help system to recognize this view.
    this.putClientProperty("HELP_KEY","EMAS_ABOUTEMAS_BUTTON_HELP");

    myGui = new GenGui();
    add(myGui);
    // Eight rows by thirty columns; it is not editable and is drawn without its own background.
    releaseLabelArea = new JTextArea(8, 30);
    releaseLabelArea.setEditable(false);
    releaseLabelArea.setOpaque(false);
    myGui.add(releaseLabelArea);

    okButton = myGui.addButton("GSL_OK");
    helpButton = myGui.addButton("GSL_HELP");
    // The Help button carries the same help key as the view, so both lead to the same help entry.
    helpButton.putClientProperty("HELP_KEY","EMAS_ABOUTEMAS_BUTTON_HELP");
    helpButton.putClientProperty("HELP_ENABLE","");
  }

  public void setReleaseVersion(final String releaseVersion){
    // Appends the text and never clears it; callers add their own line breaks.
    releaseLabelArea.append(releaseVersion);
  }

  /** {@inheritDoc} */
  public boolean isResizable() {
    return false;
  }
}
