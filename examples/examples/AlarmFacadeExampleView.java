/*
 * Shows the controller's answers in a read-only, scrolling text area, one line per answer, with no
 * menus or tool bar components.
 */
package examples;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/** The window of the alarm facade example: one line per answer of the facade. */
public class AlarmFacadeExampleView extends AbstractApplicationView {

	private final JTextArea lines = new JTextArea();

	protected void init() {
		setLayout(new BorderLayout());
		lines.setEditable(false);
		add(new JScrollPane(lines), BorderLayout.CENTER);
		setPreferredSize(new Dimension(700, 400));
	}

	/**
	 * The controller calls this only on the event thread, through invokeLater.
	 */
	void append(String line) {
		lines.append(line + "\n");
	}

	protected JMenu[] getMenus() {
		return new JMenu[0];
	}

	protected JComponent[] getToolBarComponents() {
		return new JComponent[0];
	}
}
