package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;

/**
 * Controller for ConfirmApplicationView; answering Yes runs performAction() and then closes,
 * answering No only closes.
 */
public abstract class AbstractConfirmApplicationController extends AbstractApplicationController implements ActionListener{
	
	protected ConfirmApplicationView view;	
	protected AbstractConfirmApplication myApplication;
	
	
	/**
	 * Init
	 */
	protected void init(){
    	// Get our application and view components
    	myApplication=(AbstractConfirmApplication)getApplication();
		// Both casts assume the application and view were paired with this controller; any other
		// type throws ClassCastException here.
		view=(ConfirmApplicationView)getView();
        // Set title
        myApplication.setTitle(myApplication.getConfirmTitle(),null);
        String moHelpName = myApplication.getMOHelpName();
		
        // Set confirm text
		view.setConfirmText(myApplication.getConfirmMessage());
		
        // Guarded by the same check the view used to create the button; without it moHelpButton is
        // null.
        if (myApplication.moHelpButtonNeeded()){
            // The help key is the MO help name prefixed with "class ", so an empty name gives
            // "class ".
            view.moHelpButton.putClientProperty("HELP_KEY", "class " + moHelpName);
            view.moHelpButton.putClientProperty("HELP_ENABLE", "");
            view.moHelpButton.putClientProperty("TITLE", "YES");        	
        }
        if (myApplication.helpButtonNeeded()){
            // The help tag is set on the whole view as well as on the help button.
            view.putClientProperty("HELP_KEY",myApplication.getHelpTag());
            view.helpButton.putClientProperty("HELP_KEY", myApplication.getHelpTag());
            view.helpButton.putClientProperty("HELP_ENABLE", "");
        }
		// Set button listeners
		setButtonListeners();
		
	}	
	
	/**
	 * Stop
	 */
	protected void stop(){
		// Mirrors setButtonListeners(); only the Yes and No buttons get listeners, so only they
		// are removed.
		view.yesButton.removeActionListener(this);
		view.noButton.removeActionListener(this);		
	}
	
	
	/**
	 * Set the common button listeners 
	 */
	protected void setButtonListeners(){
		// The action commands "YES" and "NO" must match the string compared in actionPerformed.
		view.yesButton.setActionListener(this,"YES");
		view.noButton.setActionListener(this,"NO");
	}
	
	/**
	 * Set focus and handle defaultbutton
	 */
	protected void afterVisible(){
		// No is focused first so that a stray Enter does not confirm the action.
		setDefaultFocusNoButton();
	}
	
	/**
	 * Set default focus to the No-button
	 */
	public void setDefaultFocusNoButton(){
		view.noButton.requestFocus();
	}

	/**
	 * Set default focus to the Yes-button
	 */
	public void setDefaultFocusYesButton(){
		view.yesButton.requestFocus();
	}
	
	
	/**
	 * Abstract method that should implement 
	 * every action to be performed.
	 */
	public abstract void performAction();
	
	/**
	 * Perform the action before exit 
	 */
	public void actionPerformed(ActionEvent e){
    
    // Any command other than "YES" is treated as a refusal.
    if (e.getActionCommand().equals("YES")){
       performAction();
       // The application stops even after performAction(); any error must be handled inside
       // performAction().
       myApplication.stopApplication();
    }
    else{
       myApplication.stopApplication();
    }
  }

	/**
	 * Check if the application can be stopped
	 * 
	 * @return boolean true if application can be stopped; otherwise false
	 */
  public boolean canStop(){
    return true;    
  }
  
	/**
	 * Set confirmation text message 
	 * 
	 * @param aText
	 * @param args
	 */
	public void setConfirmationMessage(String aText, Object[] args){
		// The text is looked up with getString and formatted with args before being shown.
		view.setConfirmText(getString(aText, args));
	}


	
}
