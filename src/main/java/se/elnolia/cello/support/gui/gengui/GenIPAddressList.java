package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;

public class GenIPAddressList extends JPanel implements ActionListener { 

	  private GenLabelField label = null;
	  private GenList list = null;
	  private GenIPAddressField ipAddress = null;
	  private GenButton add = null;
	  private GenButton remove = null;
	  private String[] value = new String[0];
	  private ActionListener actionListener = null;
	  private String actionCommand = null;
	  private int rowLimit = 0;
	  private boolean checkForDuplicates = false;

	  /**
	   * Constructs a GenIPAddressList with a String tag and the integer amount which tells
	   * how many rows the list will show at dialog.
	   * 
	   * @param tag a valid label tag.
	   * @param amountOfRows an integer value which tell how many rows the list should show.
	   * @see #checkForDuplicates(boolean) 
	   */
	  public GenIPAddressList(String tag, int amountOfRows){
		label = new GenLabelField(tag);
		ipAddress = new GenIPAddressField("");
		ipAddress.setUnderneath(true);
		ipAddress.setActionListener(this, "IPADDRESS");
		String[] initialItems = new String[1];
		initialItems[0] = "";
		// The list starts with one empty item and is emptied again after setScrollable, so the
		// scroll pane is built around a list that has data.
		list = new GenList("", initialItems) {
		    // Keeps the BoxLayout row from stretching the list past its preferred size.
		    public Dimension getMaximumSize() {
		        return getPreferredSize();
		    }
		};
		// Shows amountOfRows rows in a 132 pixel wide scroll pane; each row is 19 pixels high, so
		// 5 rows give 95 pixels.
		list.setScrollable(amountOfRows,132);
		list.setActionListener(this, "LIST");		
		list.removeAllItems();
		list.setAlignmentY(Component.TOP_ALIGNMENT);
		add = new GenButton("ADD");
		add.setActionListener(this, "ADD");
		// Both buttons start disabled; actionPerformed enables them once the address field or the
		// list selection is filled in.
		add.setEnabled(false);
		Dimension d = add.getPreferredSize();
		// Fixed 100 pixel width so both buttons line up and keep their size under BoxLayout.
		d.width = 100;
		add.setPreferredSize(d);
		add.setMinimumSize(d);
		add.setMaximumSize(d);
		add.setSize(d);
		remove = new GenButton("REMOVE");
		remove.setActionListener(this, "REMOVE");
		remove.setEnabled(false);
		d = remove.getPreferredSize();
		d.width = 100;
		remove.setPreferredSize(d);
		remove.setMinimumSize(d);
		remove.setMaximumSize(d);
		remove.setSize(d);
		remove.setAlignmentY(Component.TOP_ALIGNMENT);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel ipAddressRow = new JPanel();	
		ipAddressRow.setLayout(new BoxLayout(ipAddressRow, BoxLayout.X_AXIS));
		ipAddressRow.setAlignmentX(Component.LEFT_ALIGNMENT);
		ipAddressRow.add(ipAddress);
		ipAddressRow.add(add);
		JPanel listRow = new JPanel();	
		listRow.setLayout(new BoxLayout(listRow, BoxLayout.X_AXIS));
		listRow.setAlignmentX(Component.LEFT_ALIGNMENT);
		listRow.add(list);
		listRow.add(remove);
		this.add(label);
		this.add(ipAddressRow);
		this.add(listRow);
	  }
	  
	  /**
	   * Setting if user should be warned for duplicate entries.
	   * @param check true for duplication control will be performed.
	   */
	  public void checkForDuplicates(boolean check) {
		  checkForDuplicates = check;
	  }
	  
	 /**
	   * checking for duplicate entries
	   * @return true if duplication control will be performed.
	   */
	  public boolean checkForDuplicates() {
		  return checkForDuplicates;
	  }
	  
	  /**
	   * Sets the maximum number of rows. When the list holds this many rows
	   * the add button is disabled. The default is 0.
	   * @param limit the maximum number of rows.
	   */
	  public void setRowLimit(int limit) {
		  rowLimit = limit;
	  }
	  
	  /**
	   * Returns the current maximum number of rows.
	   * @return an int value which tells the maximum number of rows.
	   */
	  public int getRowLimit() {
		  return rowLimit;
	  }
	  
	  /**
	   * Replaces the items of the list.
	   * @param items the string array with items to put in the list
	   */
	  public void addItems(String[] items) {
		list.removeAllItems();
		list.addItems(items);
		// The value array is rebuilt from the list model, so it follows the sorted display order
		// rather than the given order.
		ListModel d = ((JList)list.getFieldComponent()).getModel(); 
		value = new String[d.getSize()];
        for(int i = 0; i<d.getSize(); i++ ) {
          value[i]
             = (String)d.getElementAt(i);
		}        
	  }
	  
	  /**
	   * Add an actionlistener to the field.
	   * @param aListener reference of application which process the user action done in this field.
	   * @param aCommand command to distinguish this from other components
	   */
	  public void setActionListener(ActionListener aListener, String aCommand) {
	    actionListener = aListener;
	    actionCommand = aCommand;
	  }	
	  
	  /**
	   * Compares exactly, so addresses that differ only in case or spacing count as different
	   * entries.
	   */
	  private boolean itemExists(String addr) {
		  String[] items = getValue();
		  boolean equals = false;
		  for (int i=0; i<items.length;i++) {
			  if(addr.equals(items[i])){
				  equals = true;
				  break;
			  }
		  }
		return equals;  
	  }
	/**
	   * Set character in label field to '*'' or '' (empty field) is field is
	   * mandatory or not.
	   * @param set true period if mandatory else false.
	   */
	  public void setMandatory(boolean set) {
	    label.setMandatory(set);
	  }
	  
	  /** {@inheritDoc} */
	  public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(add)) {
			try {
				// Wrapped in an array because GenList.addItems and setValue take arrays.
				String[] address = {ipAddress.getValue()};
				if(checkForDuplicates()) {
					if(itemExists(address[0])) {
						JOptionPane.showMessageDialog(null,
							    "The ip address " + address[0] +" is already in the list.",
							    "Information",
							    JOptionPane.INFORMATION_MESSAGE);
						((JTextField)ipAddress.getFieldComponent()).setText("");
						// The duplicate is dropped and the field cleared; no event reaches the
						// outer listener.
						return;
					}
					
				}
				list.addItems(address);
				((JList)list.getFieldComponent()).setSelectedValue(ipAddress.getValue(), true);
				try {
					// Selects the new address; a SyntaxException here is ignored and only leaves
					// the selection unchanged.
					list.setValue(address);
				} catch (SyntaxException e1) {
					
				}
				((JTextField)ipAddress.getFieldComponent()).setText("");
			} catch (SyntaxException syntaxException) {
			}
			// Fired even when reading the address threw a SyntaxException and nothing was added.
			if (actionListener != null)
		     actionListener.actionPerformed(new ActionEvent(this, 0,"ENTRYFIELD_FILLEDIN"));
		} else if(e.getSource().equals(remove)) {
			// Only the selected items are removed; removeItem drops the first match of each.
			String[] selected = list.getValue();
			for(int i=0; i<selected.length; i++) {
				list.removeItem(selected[i]);
			}
			if(actionListener != null)
				actionListener.actionPerformed(new ActionEvent(this, 0,"ENTRYFIELD_FILLEDIN"));
		}
		// Runs after every event, including events from the address field and the list, so the
		// buttons follow the current state.
		add.setEnabled(ipAddress.isFilledIn());
		remove.setEnabled(list.isFilledIn());
		int noOfRows = list.getNumberOfItems();
		// Exact comparison: the default limit 0 means no limit, and a list that grew past the
		// limit through setValue or addItems is not capped.
		if(getRowLimit() > 0 && noOfRows == getRowLimit())
			add.setEnabled(false);
	 }
	
	/**
	 * Returns all elements in the list.
	 * @return the elements shown in the list.
	 */	
	public String[] getValue() {
		// Read from the model each time, so it holds every item in display order, not only the
		// selected ones.
		ListModel model = ((JList)list.getFieldComponent()).getModel();
		String[] value = new String[model.getSize()];
		for(int i = 0; i<value.length; i++ ) {
		    value[i] = (String)model.getElementAt(i);
		}
		return value;
	}
	
	/**
	 * Set the value of the list.
	 * @param value (in) - the value that should be shown in the list.
	 */	
	public void setValue(String[] value) {
		// Unlike addItems, this does not refresh the cached value field.
		list.removeAllItems();
		list.addItems(value);
	}
	
	/**
	 * Check if the list is filled in. Means, the list must contain at least one item.
	 * @return boolean - true if filled in, i.e. the list is not empty,
	 * else false.
	 */
	public boolean isFilledIn() {
		return ((JList)list.getFieldComponent()).getModel().getSize()!=0;
	}
}
