package examples;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import se.elnolia.cello.support.gui.guilib.infra.AbstractWizardView;

/** Second slide of the wizard example: what Finish sets, and the dialogs the slide opens. */
public class SetUserLabelView extends AbstractWizardView {

	final JLabel ldn = new JLabel();
	final JLabel userLabel = new JLabel();
	/**
	 * A single space keeps the status row's height before any text is set.
	 */
	final JLabel status = new JLabel(" ");
	final JButton login = new JButton("Log in...");
	final JButton delete = new JButton("Delete...");

	protected void init() {
		// Plain texts of the example, not keys of a language bundle.
		JPanel panel = new JPanel(new GridLayout(5, 1));
		panel.putClientProperty("LANGUAGE_CONTROLLED", "NA");
		panel.add(ldn);
		panel.add(userLabel);
		JPanel buttons = new JPanel();
		buttons.add(login);
		buttons.add(delete);
		panel.add(buttons);
		panel.add(status);
		panel.add(new JLabel("Finish sets the userLabel on the node."));
		add(panel);
	}
}
