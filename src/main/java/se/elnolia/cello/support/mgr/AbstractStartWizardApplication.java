package se.elnolia.cello.support.mgr;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * Abstract application class for wizard applications
 */
public abstract class AbstractStartWizardApplication extends AbstractApplication {

	
	/**
	 * Returns the wizard controller class that should be started
	 * 
	 * @return Controller class to be started
	 */
	public abstract Class getWizardControllerClass();
	
	/**
	 * Decide which wizard view that should be started when wizard starts
	 * 
	 * @return View class to be started
	 */
	public abstract Class getWizardViewClass();
	
}
