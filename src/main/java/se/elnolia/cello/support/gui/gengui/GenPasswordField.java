package se.elnolia.cello.support.gui.gengui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * This class represents the gui functionality associated with password fields.
 */
public class GenPasswordField
extends LabelledField
implements FocusListener, KeyListener
{
	
	public JPasswordField passwordField = null;
	private ActionListener actionListener = null;
	private String actionCommand = null;
	private String tooltipText = null;	
	private String value = null;

	/**
	 * Constructor.
	 * @param translations
	 * @param labelTag
	 * @param length
	 */
	public GenPasswordField(String translations, String labelTag, Integer length) {
		super(translations, labelTag);
		
		passwordField = new JPasswordField(length.intValue());
		passwordField.setMinimumSize(passwordField.getPreferredSize());
		// Only the constructor with a bundle sets this client property on the field.
		passwordField.putClientProperty("LANGUAGE_CONTROLLED", "NT");
		add(passwordField);
		passwordField.addFocusListener(this);
		passwordField.addKeyListener(this);
	}

	/**
	 * Constructor.
	 * @param labelTag
	 * @param length
	 */
	public GenPasswordField(String labelTag, Integer length) {
		super(labelTag);
		
		passwordField = new JPasswordField(length.intValue());
		passwordField.setMinimumSize(passwordField.getPreferredSize());
		add(passwordField);
		passwordField.addFocusListener(this);
		passwordField.addKeyListener(this);
	}

    /**
	 * This method when used provides a listener for this entry field.
	 */
	public void setActionListener(ActionListener aListener, String aCommand){
		actionListener = aListener;
		actionCommand = aCommand;
	}
	
	/**
	* Returns the password field component.
	*/
	public Object getFieldComponent() {
		Log.trace("getFieldComponent()");
		return passwordField;	
	}

	 /**
	 * Captures the gain of focus event.
	 */
	 public void focusGained(FocusEvent e) { }
	 
	 public void keyTyped(KeyEvent e) {	}
		
	 public void keyPressed(KeyEvent e) { }
	 
	 /**
	  * Every key release notifies the listener with the fixed command ENTRYFIELD_FILLEDIN,
	  * whatever command was registered.
	  */
	 public void keyReleased(KeyEvent e) { 
	 		if(isValidSyntax()) {
				passwordField.setForeground(Color.black);
			}

		if(actionListener != null) {
		  	actionListener.actionPerformed(new ActionEvent(this, 0, "ENTRYFIELD_FILLEDIN"));				
		}

	 }

	/**
	 *	Method used by the layout manager to determine if this field is filled in.
	 *  
	 */	
	public boolean isFilledIn() {
    	boolean filledIn = true;
    	
		if (passwordField.getPassword().length == 0 || !isValidSyntax()) {
			filledIn = false;
	    }
    	return filledIn;	
	}
	
	/**
	 * Captures the action of a focus lost and updates the entry field
	 * with the text from the input field handling cases where no
	 * text has been inputted.
	 */
	public void focusLost( FocusEvent e )
	{
		Log.trace("focusLost()");
		
		// The password is copied out of the char array into a String so it can be compared and
		// stored as the value.
		String password = new String(passwordField.getPassword());
		if(!password.equals("")) {
			if(!isValidSyntax()) {
				passwordField.setForeground(Color.red);
	
				// The refocus and beep are posted to run later so they happen after the current
				// focus change has finished, not during it.
				SwingUtilities.invokeLater(new Runnable(){
					 	public void run() {
							passwordField.requestFocus();
							Toolkit.getDefaultToolkit().beep();
					 	}
			   	 	});
			} else {
				passwordField.setForeground(Color.black);
				boolean changed = fillInValue(password);
				if(changed) {
					if(actionListener != null) {
	    			  	actionListener.actionPerformed(new ActionEvent(this, 0, actionCommand));	
					}
				}
			}
		} else {
			// Empty input clears the value, and the listener is told only if a value was stored
			// before.
			boolean changed = fillInValue("");
			if(changed) {
				if(actionListener != null) {
	    			  	actionListener.actionPerformed(new ActionEvent(this, 0, actionCommand));	
				}
			}
		}
	}



	/**
	 * Method that updates the locale of the entry field label and any defined tool-tip.
	 */	
	public void updateLocale(Locale locale) {
	  super.updateLocale(locale);	
	  translateTooltip(locale);
	}

	public String getValue() {
		return value;
	}

	/**
	 * Stores the given text as the value.
	 * @param text The entered text
	 * @return true if the value has changed
	 */
	private boolean fillInValue(String text) {
		Log.trace("FillInValue()");
		
		// Empty text and null mean the same thing: no value. Clearing an already empty value
		// reports no change.
		if(text.equals("")) {
			if(value == null) {
				return false;
			}
			
			value = null;
			
		// return that the value has changed
			return true;
		}
		
		if(value != null && value.equals(text)) {
			return false;
		}
		
		value = text;
		
		// return that the value has changed
		return true;
	}
	
	/**
	 * Every input is accepted, so the red foreground and refocus branches in focusLost never run.
	 */
	protected boolean isValidSyntax() {
		Log.trace("isValixSyntax()");
		
	    return true;
	 }
	
	/**
	 * Updates both the visible field and the stored value; returns true only if the stored value
	 * changed.
	 */
	public boolean setValue(String text) {
		passwordField.setText(text);
		return fillInValue(text);
	}
	
	
	
}
