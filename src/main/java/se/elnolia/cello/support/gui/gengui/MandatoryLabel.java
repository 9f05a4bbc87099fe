package se.elnolia.cello.support.gui.gengui;

import javax.swing.JLabel;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/** 
 * This label is used to mark mandatory fields in the form.
 */
public class MandatoryLabel extends JLabel
{
	public MandatoryLabel()
	{
		Log.trace("MandatoryLabel()");
		putClientProperty("LANGUAGE_CONTROLLED","NT");
		// Shows the fixed mandatory sign; the property keeps it out of translation.
		setText(GuiConstants.MANDATORY_SIGN);
	}
}
