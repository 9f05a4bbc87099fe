package se.elnolia.cello.support.gui;

import javax.swing.JComponent;
import javax.swing.JMenu;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/** A totally invisible view, ment for warehousing viewelements that
 * controllers influence, but are not 'part' of this view.
 */
public class InvisibleView extends AbstractApplicationView {

	public JMenu[] getMenus() {
		return null;
	}

	public JComponent[] getToolBarComponents() {
		return null;
	}

	/**
	 * Left empty on purpose, since this view shows nothing.
	 */
	protected void init() {
	}
}
