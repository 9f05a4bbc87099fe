package se.elnolia.cello.support.gui.gengui;

import javax.swing.JComponent;

/**
* Class to be used for input verification from the user.
*/
public class InputVerifier
{

	public boolean verify( JComponent input )
	{
		// Always accepts; subclasses override verify to reject input.
		return true;
	}

}
