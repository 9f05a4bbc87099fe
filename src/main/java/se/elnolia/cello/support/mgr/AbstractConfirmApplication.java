package se.elnolia.cello.support.mgr;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * Base for Yes/No confirmation dialogs; subclasses supply title, message and error texts, and may
 * override the help hooks below.
 */
public abstract class AbstractConfirmApplication extends AbstractApplication {

	/**
	 * Return the window title
	 * 
	 * @return the window title
	 */
	public abstract String getConfirmTitle();

	/**
	 * Return the confirmation message
	 * 
	 * @return the confirmation message
	 */
	public abstract String getConfirmMessage();

	/**
	 * Return the error messages in case of error
	 * 
	 * @return the error message
	 */
	public abstract String getErrorMessage(Exception e);

	/**
	 * Return the error title in case of error
	 * 
	 * @return the error title
	 */
	public abstract String getErrorTitle(Exception e);

	/**
	 * Return the tag/help name for the MO Help.
	 * 
	 * @return tag/help name for the MO Help
	 */
	public String getMOHelpName() {
		// Empty by default; only used when moHelpButtonNeeded() is overridden to return true.
		return "";
	}

    
	/**
	 * Return the tag/help name for the small MO Help as well as this application help.
	 * 
	 * @return tag/help name for the small MO Help as well as this application help
	 */
	public String getHelpTag(){
		return "";
	}
	
	
	/**
	 * Check if MO help button is needed
	 * 
	 * @return boolean true if MO help button is needed
	 */
    public boolean moHelpButtonNeeded(){
    	// The view creates the MO help button only when this returns true, so the controller must
    	// not touch that button otherwise.
    	return false;
    }
    
    
	/**
	 * Check if Help button is needed
	 * 
	 * @return boolean true if help button is needed
	 */
    public boolean helpButtonNeeded(){
    	// Defaults to true, so every confirm dialog gets a help button unless a subclass turns it
    	// off.
    	return true;
    }
}
