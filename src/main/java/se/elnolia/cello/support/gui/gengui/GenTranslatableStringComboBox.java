package se.elnolia.cello.support.gui.gengui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;
import se.elnolia.cello.support.gui.guilib.infra.LocaleChangeListener;

/**
 * A labelled ComboBox that uses translated strings when displaying them on the screen.
 *
 */
public class GenTranslatableStringComboBox extends LabelledField implements LocaleChangeListener,ActionListener
{
	/**
	 * This TranslatableComboBox's GUI-representation.
	 */
	private TranslatableComboBox boxes = null;
	
	/**
	 * Listener on the parent component.
	 */
	private ActionListener actionListener = null;
	
	/**
	 * Action command
	 */
	private String actionCommand = null;
	
	/**
	 * The width of the combobox.
	 */
	private int widthComboBox=0;
	
	/**
	 * Bundle for converting selections into speaking text.
	 */
	private String myBundle = null;
	
	/**
	 * Handeling of GUI component action events.
	 */
	private boolean doActions = false;
	
		
		
	/**
	* Constructor (with translations)
	* @param translations    translation bundle
	* @param tag             tag
	* @param buttonTags      radio button tags
	* @param sorting if true the values in the box will be sorted.
	*/
	public GenTranslatableStringComboBox(String translations, String tag, String[] buttonTags, boolean sorting)
	{
		
		super(translations, tag);
		myBundle = translations;
		// Only the translating constructors store a bundle; otherwise myBundle stays null for
		// updateLocale.
		boxes = new TranslatableComboBox(buttonTags, sorting);
		boxes.addActionListener(this);
		add(boxes);
	}
	
	/**
	* Constructor, with translations (sorting is set to true as default)
	* Calls the _real_ constructor.
	*
	* @param translations    translation bundle
	* @param tag             tag
	* @param buttonTags      radio button tags
	*/
	public GenTranslatableStringComboBox(String translations, String tag, String[] buttonTags)
	{
		this(translations, tag, buttonTags, true);
	}
	
	/**
	* Constructor
	* @param tag             tag
	* @param buttonTags      radio button tags
	* @param sorting if true the items will be sorted
	*/
	public GenTranslatableStringComboBox(String tag, String[] buttonTags, boolean sorting)
	{
		super(tag);
		Log.traceFlow();
		boxes = new TranslatableComboBox(buttonTags, sorting);
		boxes.addActionListener(this);
		add(boxes);
	}
	
	/**
	* Constructor (sorting is set to true as default)
	* calls the _real_ constructor.
	* @param tag             tag
	* @param buttonTags      radio button tags
	*/
	public GenTranslatableStringComboBox(String tag, String[] buttonTags)
	{
		this(tag, buttonTags, true);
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
		// Events are forwarded only once a listener is set.
		doActions=true;
	}
	
	/**
	* Set the preferred width of the combobox
	*
	* @param width the width of the combobox
	*/
	public void setWidth(int width)
	{
		Dimension myDim = boxes.getPreferredSize();
		myDim.width=width;
		widthComboBox=width;
		boxes.setPreferredSize(myDim);
	}
	
	/**
	* Set value of this TranslatableStringComboBox. To add new values to the combobox, use addItems(String[] items).
	*
	* @param boxTag String associated with the enum constant
	* @throws SyntaxException If the value entered is not defined.
	*/	
	public void setValue(String boxTag) throws SyntaxException
	{
		Log.trace("setValue()");
		boolean buttonNotDefined = true;
		for (int i = 0; i< boxes.getTranslatableItemCount(); i++)
		{
			// No break, so with duplicate tags the last match ends selected.
			if (boxes.getTranslatableItemAt(i).equals(boxTag))
			{				
				// Suppresses forwarding while selecting from code, so only user changes reach the
				// parent listener.
				doActions=false;
				boxes.setSelectedIndex(i);
				doActions=true;
				buttonNotDefined = false;				
			}
		}
		if (buttonNotDefined)
		{
			throw new SyntaxException();
		}
	}
	
	/**
	* Get value of this TranslatableStringComboBox.
	*
	* @return The translatable string of the item that is currently selected.
	*/
	public String getValue()
	{
		Log.trace("getValue()");
		// Throws if nothing is selected, since the index is then -1.
		return((String)boxes.getTranslatableItemAt(boxes.getSelectedIndex()));
	}
	
	
	/**
	* Get index of current selection of this TranslatableStringComboBox.
	*
	* @return the current selection's index
	*/
	public int getSelectedIndex()
	{
		// Returns the index in the original order, not the sorted display order.
		return(boxes.getUnsortedIndex());
	}

	/**
	* Removes all Items from ComboBox.
	*/
	public void removeAllItems()
	{
		
		doActions=false;
		// removeAllItems is skipped on an empty box to avoid needless events.
		if (boxes.getItemCount()>0)
		{
			boxes.removeAllItems();
		}
		layoutComponent();
		
		doActions=true;
	}
	
	/**
	* add a set of objects 
	* @param items the items to be added.
	*/
	public void addItems(String[] items)
	{
		
		doActions=false;
		boxes.addTranslatableItems(items);
		// After adding to an empty box the first item is selected so getValue has a selection.
		if (boxes.getSelectedIndex()==-1)
		{	
			boxes.setSelectedIndex(0);
		}
		layoutComponent();
		
		doActions=true;
	}
	
	/**
	* gets the field component. (i.e. the combobox.)
	* in class LabelledField.
	*/
	public Object getFieldComponent()
	{
		Log.trace("getFieldComponent()");
		return(boxes);
	}
	
	
	/**
	* called if the locale has been changed to change the language of the component.
	* Overriding the method updateLocale from the interface LocaleChangeListener in
	* the base class.
	*
	*     Changes the language of the label and the combobox items.
	*/
	public void updateLocale(Locale locale)
	{
		// Events caused by retranslating the items are not forwarded.
		doActions=false;
		Log.trace("translate()");
		super.updateLocale(locale);
		boxes.setBundle(GuilibResourceBundle.getBundle(myBundle,locale,getClass().getClassLoader()));
		layoutComponent();
		doActions = true;
	}
	
	/**
	* When the value is changed in the combo box 
	* the method actionPerformed is called. 
	*
	*    calls the actionpeformed method of the parent class
	*/
	public void actionPerformed(ActionEvent e)
	{
	    if ((actionListener!=null) && (doActions))
	    {
		actionListener.actionPerformed(new ActionEvent(this,0, actionCommand));
	    }
	}
}
