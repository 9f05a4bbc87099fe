/*
 * Preferences view that adds an interface-logging row at grid row 8 of the inherited main panel.
 * It places a label in column 0 tied to the combo box, and the combo box spanning columns 1 to 3.
 * The combo box is package-visible so OptionsController can fill and read it.
 */
package se.elnolia.cello.support.gui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import se.elnolia.cello.support.gui.guilib.infra.PreferencesView;

@SuppressWarnings("serial")
public class OptionsView extends PreferencesView {
    JComboBox interfaceLog = new JComboBox();

    /**
     * @see se.elnolia.cello.support.gui.guilib.infra.PreferencesView#init()
     */
    @Override
    protected void init() {
        super.init();

        JLabel interfaceLogLabel = new JLabel("GSL_INTERFACE_LOG");
        interfaceLogLabel.setToolTipText("GSL_INTERFACE_LOG");
        interfaceLogLabel.putClientProperty("HELP_KEY", "GSL_INTERFACE_LOG");
        interfaceLogLabel.setLabelFor(interfaceLog);
        mainPanel.add(interfaceLogLabel, new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

        interfaceLog.setToolTipText("GSL_INTERFACE_LOG");
        interfaceLog.putClientProperty("HELP_KEY", "GSL_LOG_LEVEL");
        mainPanel.add(interfaceLog, new GridBagConstraints(1, 8, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
    }

}
