/*
 * A labelled panel lets the user type a string, add it to a list with ADD, and delete selected
 * list entries with REMOVE. The panel registers itself as the action listener of its own field,
 * list and buttons, so every change passes through actionPerformed. That method edits the list,
 * tells an outer listener with "ENTRYFIELD_FILLEDIN", and then recomputes which buttons are
 * enabled. getValue and isFilledIn read the list's model directly, so the list itself holds the
 * entries.
 */
package se.elnolia.cello.support.gui.gengui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;

// Class for creating an StringList.
public class GenStringList extends JPanel implements ActionListener
{
	private GenLabelField label = null;
	private GenList list = null;
	private GenStringField string = null;
	private GenButton add = null;
	private GenButton remove =null;
	private String[] value = new String[0];
	private ActionListener actionListener = null;
	private String actionCommand = null;

	
	public GenStringList(String tag, int amountOfChar, int amountOfRows)
	{
		label = new GenLabelField(tag);
		
		string = new GenStringField("", new Integer(amountOfChar));
		string.setUnderneath(true);
		//Make sure that eventListener will be ignored en press 'Enter
		string.setActionListener(this,"IPADDRESS");	
		
		String lst[] = {""};		
		// The list is created from a one-entry array holding the empty string and is emptied with
		// removeAllItems before it is laid out.
		list = new GenList("",lst)
		{
			// Capping the maximum at the preferred size stops the X_AXIS BoxLayout row from
			// stretching the list past the scrollable size set below.
			public Dimension getMaximumSize()
			{
				return (getPreferredSize());
			}
		};		list.setScrollable(amountOfRows,((JTextField)string.getFieldComponent()).getPreferredSize().width);
		list.setActionListener(this, "LIST");
		list.removeAllItems();
		list.setAlignmentY(TOP_ALIGNMENT);
		
		add = new GenButton("ADD");
		add.setActionListener(this,"ADD");
		//Avoid user to press ADD button if string is empty.
		add.setEnabled(false);
		// Preferred, minimum, maximum and current size all get width 100, so BoxLayout gives both
		// buttons the same fixed width whatever their label text.
		Dimension d = add.getPreferredSize();
		d.width=100;
		add.setPreferredSize(d);
		add.setMinimumSize(d);
		add.setMaximumSize(d);
		add.setSize(d);
		
		remove = new GenButton("REMOVE");
		remove.setActionListener(this, "REMOVE"); 
		//Avoid user to press REMOVE button if list is empty.
		remove.setEnabled(false);
	
		d = remove.getPreferredSize();
		d.width=100;
		remove.setPreferredSize(d);
		remove.setMinimumSize(d);
		remove.setMaximumSize(d);
		remove.setSize(d);
		remove.setAlignmentY(TOP_ALIGNMENT);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setAlignmentX(LEFT_ALIGNMENT);

		JPanel inputRow = new JPanel();
		inputRow.setLayout(new BoxLayout(inputRow,BoxLayout.X_AXIS));
		inputRow.setAlignmentX(LEFT_ALIGNMENT);
		inputRow.add(string);
		inputRow.add(add);

		JPanel listRow = new JPanel();
		listRow.setLayout(new BoxLayout(listRow,BoxLayout.X_AXIS));
		listRow.setAlignmentX(LEFT_ALIGNMENT);
		listRow.add(list);
		listRow.add(remove);
		
		add(label);
		add(inputRow);
		add(listRow);
		
	}
	public void addItems(String[] items)
	{
		list.removeAllItems();
		list.addItems(items);
	
		// After adding, the cached array is rebuilt from the model in model order, so its length
		// equals the model size.
		ListModel model = ((JList)list.getFieldComponent()).getModel();
		value = new String[model.getSize()];
		for (int i =0; i<model.getSize();i++)
		{
			value[i] = (String)model.getElementAt(i);
		}
	}
	
	
	public void setActionListener(ActionListener aListener,String aCommand)
	{
		actionListener = aListener;
		actionCommand = aCommand;
	}
	
	public void setMandatory(boolean set)
	{
		label.setMandatory(set);
	}

	
	//When ADD of REMOVE is pressed in actionPerform() is the String 
	//either added to the list or removed from the list.
	// The value is also updated
	public void actionPerformed(ActionEvent event)
	{
		// The field's value is appended, then selected and scrolled into view, and also passed to
		// list.setValue; a SyntaxException from that call is swallowed. Only the field's text is
		// cleared afterwards.
		if (event.getSource().equals(add))
		{
			String[] address = {string.getValue()};
			list.addItems(address);
			
			((JList)list.getFieldComponent()).setSelectedValue(string.getValue(),true);
			try
			{				
				list.setValue(address);
			}catch (SyntaxException se){}
			((JTextField)string.getFieldComponent()).setText("");

			if (actionListener!=null)
			{
				actionListener.actionPerformed(new ActionEvent(this,0, "ENTRYFIELD_FILLEDIN"));
			}	
				
		}else if (event.getSource().equals(remove))
		{
			// Each selected entry is removed by value. With nothing selected the loop does
			// nothing, but the outer listener is still notified.
			String[] selected = list.getValue();
			for (int i=0; i<selected.length;i++)
			{
				list.removeItem(selected[i]);
			}
			if (actionListener!=null)
			{
				actionListener.actionPerformed(new ActionEvent(this,0, "ENTRYFIELD_FILLEDIN"));
			}	
		}

		// Update the state of ADD and REMOVE. 
		add.setEnabled(string.isFilledIn());
		// Every event reaching this method refreshes the buttons, including events from the field
		// and the list, so REMOVE is enabled only while the list has entries.
		remove.setEnabled(list.isFilledIn());
	}

	/**
	 * A fresh array is built from the model on each call, so an empty list gives a zero-length
	 * array.
	 */
	public String[] getValue()
	{
		ListModel model = ((JList)list.getFieldComponent()).getModel();
		String[] value = new String[model.getSize()];
		for (int i =0; i<value.length;i++)
		{
			value[i] = (String)model.getElementAt(i);
		}
		return(value);
	}
	
	public void setValue(String[] items)
	{
		list.removeAllItems();
		list.addItems(items);
	}

	public boolean isFilledIn()
	{
		// True when the list model holds at least one entry.
		return(((JList)list.getFieldComponent()).getModel().getSize() != 0);
	}
}
