/*
 * Supplies an empty 500 by 400 view with no components, and returns empty arrays rather than null
 * for menus and toolbar items.
 */
package se.elnolia.cello.emas.masu.applications;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

public class WizardView extends AbstractApplicationView {

    @Override
    protected void init() {
    }

    @Override
    public JMenu[] getMenus() {
        return new JMenu[0];
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(500, 400);
    }

    @Override
    public JComponent[] getToolBarComponents() {
        return new JComponent[0];
    }

}
