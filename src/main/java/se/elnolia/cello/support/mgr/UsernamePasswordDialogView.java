/*
 * Lays out the username/password dialog as one `GenGui` panel. The panel holds an upper message
 * area, a username field, a password field, a lower message area and OK/CANCEL buttons. The
 * controller reaches the public fields and buttons directly. The buttons exist only after `init`
 * has run `buildGUI`. The two message areas are read-only, word-wrapped text areas that take the
 * panel's background, so they look like labels whose text the controller can replace.
 */
package se.elnolia.cello.support.mgr;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenPasswordField;
import se.elnolia.cello.support.gui.gengui.GenStringField;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogView;

public class UsernamePasswordDialogView extends AbstractDialogView {

    private GenGui dialogGui;
    public GenStringField username = new GenStringField("USERNAME_FTPSERVER_IN_THE_NODE", new Integer(12));
    public GenPasswordField password = new GenPasswordField("PASSWORD_FTPSERVER_IN_THE_NODE", new Integer(19));
    /**
     * Null until `buildGUI` assigns them from `addButton`.
     */
    public GenButton okButton;
    public GenButton cancelButton;
    /**
     * Fixed size returned by `getPreferredSize`, whatever the content is.
     */
    private Dimension preferredSized = new Dimension(420, 380);
    private JTextArea lowerInformativeTextLabel = new JTextArea("");
    private JTextArea upperInformativeTextLabel = new JTextArea("");

    /**
     * Initializes the dialog gui, using a horizontal BoxLayout because the 
     * GenGui is added as all content in the dialog window
     */
    protected void init() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        buildGUI();
    }

    /**
     * Builds the dialog gui by adding the string field and pressed buttons
     * of the dialog
     */
    private void buildGUI() {
        Log.trace("buildGUI()");

        dialogGui = new GenGui();
        // The panel's background is read before the text areas are styled, so they blend into it.
        Color myColor = dialogGui.getBackground();
        this.add(dialogGui);
        lowerInformativeTextLabel.setBackground(myColor);
        upperInformativeTextLabel.setBackground(myColor);
        lowerInformativeTextLabel.setEditable(false);
        upperInformativeTextLabel.setEditable(false);
        // Line and word wrapping let long messages flow within the fixed dialog width.
        lowerInformativeTextLabel.setLineWrap(true);
        lowerInformativeTextLabel.setWrapStyleWord(true);
        upperInformativeTextLabel.setLineWrap(true);
        upperInformativeTextLabel.setWrapStyleWord(true);

        // Each field gets its own `JPanel`, so its preferred size is kept instead of being
        // stretched by the surrounding layout.
        JPanel usernameJPanel = new JPanel();
        JPanel passwordJPanel = new JPanel();

        usernameJPanel.add(username);
        passwordJPanel.add(password);

        // The order of these adds sets the top-to-bottom order of the content: upper text,
        // username, password, lower text.
        dialogGui.add(upperInformativeTextLabel);
        dialogGui.add(usernameJPanel);
        dialogGui.add(passwordJPanel);
        dialogGui.add(lowerInformativeTextLabel);
        okButton = dialogGui.addButton("OK");
        cancelButton = dialogGui.addButton("CANCEL");
        dialogGui.start();
    }

    protected void setUpperInformativeText(String upperText) {
        upperInformativeTextLabel.setText(upperText);
    }

    protected void setLowerInformativeText(String lowerText) {
        lowerInformativeTextLabel.setText(lowerText);
    }

    /**
     * Implemented returning the size of the dialog.
     * @see javax.swing.JComponent#getPreferredSize()
     */
    public Dimension getPreferredSize() {
        return preferredSized;
    }

    /**
     * Overriding because we do not have a toolbar
     * 
     * @return null
     */
    public JComponent[] getToolBarComponents() {
        return null;
    }
}
