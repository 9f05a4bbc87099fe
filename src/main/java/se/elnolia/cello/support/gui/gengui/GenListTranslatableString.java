package se.elnolia.cello.support.gui.gengui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

/**
 * Implements the visual components associated with selection of a string
 * from a list of string values.
 */
public class GenListTranslatableString
extends LabelledField
implements FocusListener, ListSelectionListener, ComponentListener {
	/**
	 * Starts as one empty string, so changeSelection compares against a single entry and sees any
	 * first real selection as a change.
	 */
	protected String [] value = new String [] {""};
	private TranslatableListBox list;
	private ActionListener actionListener = null;
	private String actionCommand = null;
	private String myBundle = null;
	private JScrollPane scrollPane = null; 
	int width = 0;
	private boolean maxsize = false;

	/**
	 * Constructor
	 * @param translations
	 * @param tag
	 * @param items
	 */
	public GenListTranslatableString( String translations, String tag, String [] items ) {
		super(translations, tag);
		
		myBundle=translations;		
		list = new TranslatableListBox(items);
		list.addListSelectionListener(this);
		list.addFocusListener(this);
		addComponentListener(this);
		add(list);
	}

	/**
	 * Constructor
	 * @param tag
	 * @param items
	 */
	public GenListTranslatableString(String tag, String [] items) {
		super(tag);
		
		list = new TranslatableListBox(items);
		list.addListSelectionListener(this);
		list.addFocusListener(this);
		addComponentListener(this);
		add(list);
	}

	/**
	 * Method which enables an action listener to be informed
	 * when a changed selection has to be processed.
	 */
	public void setActionListener(ActionListener aListener, String aCommand) {
		actionListener = aListener;
		actionCommand = aCommand;
	}

	/**
	 *	Captures a loss of focus, i.e. a change of focus event
	 */
    public void focusLost(FocusEvent e) {
    	// Only rebuilds value and fires the action command when the selection differs from the
    	// stored value; a focus change alone sends nothing.
    	if (changeSelection())
    	{
    		// something has changed
	    	int selected[] = list.getSelectedIndices();
	    	// Value holds the translatable items, not the displayed text, in the order of the
	    	// selected indices.
	    	value = new String[selected.length];
	    	for (int i=0;i<selected.length;i++)
	    		value[i] = (String)list.getTranslatableItemAt(selected[i]);
	    	
	    	if (actionListener!=null){
	        	actionListener.actionPerformed(new ActionEvent(this, 0, actionCommand));
	    	}
    	}
    }

    /**
     * Captures the gain of focus event
     */
    public void focusGained(FocusEvent e) { }
    
    /**
     * Remove all items from the list
     */
    public void removeAllItems() 
    {
    	list.removeAllItems();
    	layoutComponent();
    }    
    
    /**
     * Add a list of items to the list
     * @param items
     */
    public void addItems(String [] items)
    {
    	list.addTranslatableItem(items);
    	layoutComponent();
    }
    
    /**
     * Method that selects the offered values, which must all be items of the list
     * @throws SyntaxException
     * @param setValue
     */
	public void setValue(String [] setValue) throws SyntaxException 
	{
		// Every requested value must match a list item; the first one that matches none throws
		// SyntaxException before the selection or value changes.
		int [] selectedItems = new int[setValue.length];
		boolean undefinedListItem = true;

		for (int i=0;i<setValue.length;i++)
		{
			undefinedListItem = true;
			// The scan does not stop on a match, so with duplicate items the last matching index
			// wins.
			for (int j=0;j < list.getTranslatableItemCount();j++) {
				if (((String)list.getTranslatableItemAt(j)).equals(setValue[i])) {
					undefinedListItem = false;
					selectedItems[i] = j;
				}
			}
			if (undefinedListItem) {
				throw new SyntaxException();
			}
		}
		list.setSelectedIndices(selectedItems);
	    // Stores the caller's array itself, so later edits to that array show up in getValue.
	    value = setValue;
	}

	/**
	 * Method that gets the value
	 * @return - the selected values
	 */
	public String [] getValue() {
		return value;
	}

    private boolean changeSelection()
    {
    	int [] selectedIndices = list.getSelectedIndices();
    	
    	if (value.length==selectedIndices.length)
    	{
    		for (int i=0;i<selectedIndices.length;i++)
    		{
    			// Compares references, not contents, so an equal but distinct string counts as a
    			// change and rebuilds value.
    			if(value[i] != (String)list.getTranslatableItemAt(selectedIndices[i]))
    			{
		    		return true;
    			}
    		}
    		return false;
    	}
    	return true;
    }
    
    /**
     * Method used by the layout manager to determine if this field is filled in.
     */
    public boolean isFilledIn() {
    	boolean filledIn = true;
    	
		if (list.getSelectedIndex() == -1) {
			filledIn = false;
	    }
    	return filledIn;
    }

    /**
     * allows external to edit component
     */
    public Object getFieldComponent() { return list; }
    
	public void setWidth(int width) {
		Dimension myDim = list.getPreferredSize();
		myDim.width=width;
		this.width=width;
		list.setMinimumSize(myDim);
	}
    
    public Dimension getMaximumSize() {
    	// Once setScrollable has run, the field may grow without limit so the scroll pane can fill
    	// the space it is given.
    	if (maxsize)
    		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    	else
    		return super.getMaximumSize();
    }
    
	public void setScrollable(int rows, int width) {
		scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// 19 pixels per visible row
		Dimension d = new Dimension(width, rows*19);
		scrollPane.setPreferredSize(d);
		scrollPane.setMinimumSize(d);
		this.remove(list);
		this.add(scrollPane);
		maxsize=true;
		((ComponentLayout)this.getLayout()).setSizeAble(true);

	}

	public void componentResized(ComponentEvent e) {
		if (maxsize) {
			// Rebuilds the scroll pane around the list on each resize, sized to the field minus
			// the label height and an 8 pixel margin; e.g. a 200x150 field with a 20 pixel label
			// gives 192x122.
			this.remove(scrollPane);
			
			scrollPane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// make sure we show the list box fully with a slight adjustement for margins and borders
			scrollPane.setPreferredSize(new Dimension(getSize().width-8, getSize().height-getLabel().getSize().height-8));
			this.add(scrollPane);
			updateUI();
		}
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

    public void updateLocale(Locale locale) {
    	super.updateLocale(locale);
    	// Saves the selection before swapping the bundle and restores it afterwards, so a language
    	// change keeps the chosen rows.
    	int [] selected = list.getSelectedIndices();
    	list.setBundle(GuilibResourceBundle.getBundle(myBundle, locale, getClass().getClassLoader()));
    	list.setSelectedIndices(selected);
		translateTooltip(locale);
    };
    
	public void valueChanged(ListSelectionEvent e) {
    	// Skips events that are still adjusting, so one drag or click sends a single notification.
    	if (actionListener != null && !e.getValueIsAdjusting()) {
    		actionListener.actionPerformed(new ActionEvent(this, 0, "ENTRYFIELD_FILLEDIN"));
    	}
	}
}
