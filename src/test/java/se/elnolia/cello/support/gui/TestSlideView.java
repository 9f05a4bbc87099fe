package se.elnolia.cello.support.gui;

import javax.swing.JTextField;

import se.elnolia.cello.support.gui.guilib.infra.AbstractWizardView;

/** First slide of WizardHostTest: one text field, shown as typed. */
public class TestSlideView extends AbstractWizardView {

	final JTextField value = new JTextField(20);

	protected void init() {
		// Marked "NA" so the field keeps the text exactly as typed.
		value.putClientProperty("LANGUAGE_CONTROLLED", "NA");
		add(value);
	}
}
