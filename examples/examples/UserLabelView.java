package examples;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import se.elnolia.cello.support.gui.guilib.infra.AbstractWizardView;

/** First slide of the wizard example: the MO and its new userLabel. */
public class UserLabelView extends AbstractWizardView {

	final JLabel ldn = new JLabel();
	/**
	 * Wide enough for 30 columns of text.
	 */
	final JTextField userLabel = new JTextField(30);

	protected void init() {
		// Plain texts of the example, not keys of a language bundle.
		JPanel panel = new JPanel(new GridLayout(4, 1));
		panel.putClientProperty("LANGUAGE_CONTROLLED", "NA");
		panel.add(new JLabel("MO:"));
		panel.add(ldn);
		panel.add(new JLabel("New userLabel:"));
		panel.add(userLabel);
		add(panel);
		// The wizard takes its size from the first slide; the second one needs this room.
		setPreferredSize(new Dimension(480, 250));
	}
}
