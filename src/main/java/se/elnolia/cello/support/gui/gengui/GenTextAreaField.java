package se.elnolia.cello.support.gui.gengui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text area with a label.
 */
public class GenTextAreaField extends LabelledField implements ComponentListener, FocusListener, KeyListener
{	
	/**
	 * The entry field to hold the user text in.
	 */
	private JTextArea myTextAreaField = null;
	
	/**
	 * Listener on the parent component.
	 */
	private ActionListener actionListener = null;
	
	/**
	 * Action command
	 */
	private String actionCommand = null;
	
	/**
	 * scrollpane for the textarea
	 */
	private JScrollPane myPane=null;
	
	/**
	* Constructor, with translations.
	* @param translations    translation bundle
	* @param labelTag the tag of the label.
	*/
	public GenTextAreaField(String translations, String labelTag)
	{
		super(translations, labelTag);
		createTextArea();
	}
	
	/**
	 * Constructor, without translations.
	 * @param labelTag the tag of the label.
	 */
	public GenTextAreaField(String labelTag)
	{
		super(labelTag);
		createTextArea();
	}
	
	/**
	*    Method to create the text area.
	*/
	private void createTextArea()
	{
		myTextAreaField = new JTextArea();
		myTextAreaField.setLineWrap(true);
		myTextAreaField.setWrapStyleWord(true);
		myTextAreaField.addFocusListener(this);
		myTextAreaField.addKeyListener(this);
		addComponentListener(this);
		// The two numbers are the ScrollPaneConstants for vertical scroll bar as needed and
		// horizontal never.
		myPane=new JScrollPane(myTextAreaField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(myPane);
		
		
			
		setUnderneath(true);
		((ComponentLayout)getLayout()).setSizeAble(true);
	}

	
	/**
	* Tests if the field has been filled in.
	* @return false if nothing has been filled in, otherwise true.
	*/
	public boolean isFilledIn()
	{
		return(!myTextAreaField.getText().equals(""));
	}
	
	/**
	* Returns the entry field component.
	* Overriding the method getFieldComponent in LabelledField.
	* @return The JTextArea component 
	*/
	public Object getFieldComponent()
	{
		return(myTextAreaField);
	}

	/**
	* Sets the string of the text area
	* @param newValue the new value.
	*/
	public void setValue(String newValue)
	{
		myTextAreaField.setText(newValue);
		// value is updated together with the text so the next focus loss does not report this
		// programmatic change.
		value = newValue;
	}
	
	/**
	* Returns the string or the text area
	* @return The text string in the text area.
	*/
	public String getValue()
	{
		return(value);
	}

	/**
	* called if the locale has been changed to change the language of the component.
	* Overriding the method updateLocale in the interface LocaleChangeListener.
	* @param locale The new locale of the component.
	*/
	public void updateLocale(Locale locale)
	{
		super.updateLocale(locale);
		translateTooltip(locale);
	}	

	/**
	* Returns the maximum size of the text area
	* Overriding the method getMaximumSize from the class Component.
	* @return Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE) The max dim possible of the area..
	*/
	public Dimension getMaximumSize()
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}



	//variable used by Focuslistener
	private String text="";
	//Value last set or committed when the focus was lost.
	private String value="";	
	
	/**
	* Invoked when the text area changes size,
	* Overriding the method componentResized from the interface ComponentListener.
	* Sets a new scrollPane depending on the size of the text area.
	* @param e ComponentEvent.
	*/
	public void componentResized(ComponentEvent e) 
	{		
		// The scroll pane is rebuilt on each resize so its preferred size fits the new panel; 8
		// pixels are left as margin on each axis after the label height.
		remove(myPane);
		myPane=new JScrollPane(myTextAreaField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		myPane.setPreferredSize(new Dimension(this.getSize().width-8,this.getSize().height-this.getLabel().getSize().height-8));
		add(myPane);	
		// Forces the panel to lay out and repaint with the new pane.
		this.updateUI();
	}
	//Dummy for EventListener.
	public void componentShown(ComponentEvent e){}
	//Dummy for EventListener.
	public void componentHidden(ComponentEvent e) {}
	//Dummy for EventListener.
	public void componentMoved(ComponentEvent e) {}


	//Dummy for EventListener.
	public void keyTyped(KeyEvent e){}
	//Dummy for EventListener.
	public void keyPressed(KeyEvent e){}
	/**
	* Invoked when a key has been released.
	*
	* Overriding the method keyReleased from the interface KeyListener.
	*
	*
	*     Calls the actionperformed method in the implemening class.
	* @param e KeyEvent.
	*/
	public void keyReleased(KeyEvent e) 
	{		
		// The listener is told only when the text changed since the last notice or focus gain, so
		// arrow keys and other non-editing keys stay quiet.
		if ((actionListener!=null)&&(!myTextAreaField.getText().equals(text)))
		{
			text=myTextAreaField.getText();
			
			// Key changes always send ENTRYFIELD_FILLEDIN, while focus loss sends the caller's
			// command.
			actionListener.actionPerformed(new ActionEvent(this,0,"ENTRYFIELD_FILLEDIN"));
		}
	}
	//Remembers the text when the focus is gained.
	public void focusGained(FocusEvent e){
	text = myTextAreaField.getText();	
	}

	/**
	* Invoked when the text area has lost the focus
	* Overriding the method focusLost from the interface FocusListener.
	*
	*
	*       calls the actionlistener method.
	* @param e The focus event.
	*/
	public void focusLost(FocusEvent e)
	{
		// Temporary focus loss, such as to a popup, does not commit the text.
		if (!(e.isTemporary()))
		{
			if (!myTextAreaField.getText().equals(value))
			{	
				value=myTextAreaField.getText();
				if (actionListener!=null)
				{
					actionListener.actionPerformed(new ActionEvent(this,0, actionCommand));
				}
			}
		}
	}	


	/**
	* Sets the actionlistener to the _parent_ component. i.e. the component that holds
	* this component.
	*
	* @param aListener     Listener to set.
	* @param aCommand The actionlistener command that will be set.
	*/
	public void setActionListener(ActionListener aListener,String aCommand)
	{
		actionListener = aListener;
		actionCommand = aCommand;
	}
}
