/*
 * Lays out an error dialog vertically with a description text area, a reason text area and an OK
 * button panel. ErrorDialogController reaches these protected fields directly from the same
 * package.
 */
package se.elnolia.cello.emas.masu.applications;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenTranslatableTextAreaField;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogView;

/*
 * Dialog view showing an error description and reason.
 */
public class ErrorDialogView extends AbstractDialogView {
  protected GenTranslatableTextAreaField exception;
  protected GenTranslatableTextAreaField reason;
  protected GenButton okButton;

  protected void init() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    buildGUI();
  }

  public boolean isResizable() {
    return true;
  }

  protected void buildGUI() {
    JPanel buttonPanel = new JPanel();
    okButton = new GenButton("OK");
    buttonPanel.add(okButton);

    exception = new GenTranslatableTextAreaField("DESCRIPTION");
    // Unlike the description field, the reason field names its own language bundle explicitly,
    // then its key.
    reason = new GenTranslatableTextAreaField(
                 "se.elnolia.cello.emas.masu.applications.resources.language.ErrorLanguage",
                 "REASON");

    add(exception);
    add(reason);
    add(buttonPanel);
  }
}
