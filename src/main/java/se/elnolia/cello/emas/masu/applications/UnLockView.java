/*
 * Builds a fixed-size, non-resizable confirmation panel that stacks three rows from top to bottom:
 * a label reading UNLOCK, a label reading AREYOUSURE, and a row with yes and no buttons. The
 * button texts are keys passed to GenButton together with the application's language bundle name.
 * No menus or toolbar components are offered.
 */
package se.elnolia.cello.emas.masu.applications;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

public class UnLockView extends AbstractApplicationView {

	public JLabel confirmText = null;
	/**
	 * The buttons are package-private and get no listeners in this class.
	 */
	GenButton yesButton = null;
	GenButton noButton = null;

    protected void init() {

        // The layout must be set before buildGUI adds panels, because BoxLayout.Y_AXIS stacks the
        // panels in the order they are added.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        buildGUI();

    }

    public boolean isResizable() {
        return false;
    }

    protected void buildGUI() {
        JPanel buttonPanel = new JPanel();
        JPanel errorTextPanel = new JPanel();
        JPanel errorTextPanel2 = new JPanel();
        // buildGUI needs getApplication() to be usable already, because the bundle name comes from
        // it.
        final String bundle = getApplication().getLanguageBundleName();

        confirmText = new JLabel("UNLOCK");
        errorTextPanel.add(confirmText);

        yesButton = new GenButton(bundle,"YES");
        noButton = new GenButton(bundle,"NO");

        JLabel sure = new JLabel("AREYOUSURE");
        errorTextPanel2.add(sure);

        buttonPanel.add(yesButton);
        buttonPanel.add(noButton);


        add(errorTextPanel);
        add(errorTextPanel2);
        add(buttonPanel);
    }

    public Dimension getPreferredSize() {
        return new Dimension(300,90);
    }

    public JMenu[] getMenus() {
        return null;
    }

    public JComponent[] getToolBarComponents() {
        return null;
    }

}
