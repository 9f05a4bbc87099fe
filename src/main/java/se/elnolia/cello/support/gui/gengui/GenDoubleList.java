package se.elnolia.cello.support.gui.gengui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;

/**
 * This class enables a GUI object that consists of two lists. The items
 * can be removed (to the left) and added (to the right) by selecting the right
 * item in the left or right list
 */
public class GenDoubleList extends JPanel implements ComponentListener, ActionListener {

  // data members
  private GenList listFrom = null;
  private GenList listTo = null;
  private JButton add = null;
  private JButton remove = null;

  /**
   * Snapshot of the right list's contents; starts empty so getValue and isFilledIn work before any
   * item is added.
   */
  private String[] value = new String[0];

  private ActionListener actionListener = null;
  private String  actionCommand = null;

  /**
   * constructor that initializes the two lists
   * 
   * @param tagFrom the tag to be used to hold or get the text from the resource file
   * @param tagTo
   * @param sorting there is a possibility to rearrange the item in alphabetical order
   */
  public GenDoubleList( String tagFrom, String tagTo, boolean sorting )
  {
    super();
    // create left list
    String list[] = {""};
    listFrom = new GenList( tagFrom, list, sorting);
    listFrom.setUnderneath(true);
    listFrom.setScrollable(6, 150);
    // The commands "FROM" and "TO" tag list events; actionPerformed only acts on the add and
    // remove buttons and treats list events as a cue to refresh button state.
    listFrom.setActionListener( this, "FROM");

    // create right list
    listTo = new GenList( tagTo, list, sorting);
    listTo.setScrollable(6, 150);
    listTo.setUnderneath(true);
    listTo.setActionListener( this, "TO");

    // has to create the buttons and handle them here (instead from GenList) because of the
    // ">" or "<"
    add = new JButton(">");
    add.putClientProperty( "LANGUAGE_CONTROLLED","NT");
    add.addActionListener( this );
    add.setActionCommand( "ADD");
    // Make the add and remove buttons look just a little bit better by
    // making them bold and slightly larger than the normal label font
    Font f1 = add.getFont();
    // Bold and one point larger than the default button font; the same font is shared by both
    // buttons.
    Font f2 = new Font(f1.getName(), Font.BOLD, (f1.getSize() + 1));

    add.setFont(f2);
    add.setAlignmentX( 0.5f );
    // by default the add button has to be disabled. It is activated when the user chooses
    // an item in the left list
    add.setEnabled(false);

    remove = new JButton("<");
    remove.putClientProperty( "LANGUAGE_CONTROLLED","NT");
    remove.addActionListener( this );
    remove.setActionCommand( "REMOVE");
    remove.setFont(f2);
    remove.setAlignmentX( 0.5f );
    // by default the remove button has to be disabled. It is activated when the user chooses
    // an item in the right list
    remove.setEnabled(false);

    // arrange the components in the widget
    layoutComponent();
    // reset the items at right list. If I don't do this, there is one empty field
    // in this list...
    listTo.removeAllItems();
  }

  /**
   * constructor
   * 
   * @param tagFrom tag for the left list
   * @param tagTo tag for the right list
   */
  public GenDoubleList( String tagFrom, String tagTo )
  {
    this( tagFrom, tagTo, true );
  }

  /**
   *  constructor that initializes the two lists
   * 
   * @param translations translation table to use
   * @param tagFrom the tag to be used to hold or get the text from the resource file
   * @param tagTo
   * @param sorting there is a possibility to rearrange the item in alphabetical order
   */
  public GenDoubleList( String translations, String tagFrom, String tagTo, boolean sorting )
  {
    super();
    // create left list
    String list[] = {""};
    listFrom = new GenList(translations, tagFrom, list, sorting);
    listFrom.setUnderneath(true);
    listFrom.setScrollable(6, 150);
    listFrom.setActionListener( this, "FROM" );

    // create right list
    listTo = new GenList(translations, tagTo, list, sorting);
    listTo.setScrollable(6, 150);
    listTo.setUnderneath(true);
    listTo.setActionListener( this, "TO" );

    // has to create the buttons and handle them here (instead from GenList) because of the
    // ">" or "<"
    add = new JButton(">");
    add.putClientProperty( "LANGUAGE_CONTROLLED","NT");
    add.addActionListener( this );
    add.setActionCommand( "ADD");
    // Make the add and remove buttons look just a little bit better by
    // making them bold and slightly larger than the normal label font
    Font f1 = add.getFont();
    Font f2 = new Font(f1.getName(), Font.BOLD, (f1.getSize() + 1));

    add.setFont(f2);
    add.setAlignmentX( 0.5f );
    // by default the add button has to be disabled. It is activated when the user chooses
    // an item in the left list
    add.setEnabled(false);

    remove = new JButton("<");
    remove.putClientProperty( "LANGUAGE_CONTROLLED","NT");
    remove.addActionListener( this );
    remove.setActionCommand( "REMOVE");
    remove.setFont(f2);
    remove.setAlignmentX( 0.5f );
    // by default the remove button has to be disabled. It is activated when the user chooses
    // an item in the right list
    remove.setEnabled(false);

    // arrange the components in the widget
    layoutComponent();
    // reset the items at right list. If I don't do this, there is one empty field
    // in this list...
    listTo.removeAllItems();
  }

  /**
   * constructor
   * 
   * @param translations translation table to use
   * @param tagFrom tag for the left list
   * @param tagTo tag for the right list
   */
  public GenDoubleList( String translations, String tagFrom, String tagTo )
  {
    this( translations, tagFrom, tagTo, true );
  }

  /**
   * method that can be used to set the size of the lists
   * 
   * @param widthList the width that the lists have to have
   * @param columsList the visible size passed to both lists
   */
  public void setSizeLists( int widthList, int columsList )
  {
    listTo.setScrollable(columsList, widthList);
    listFrom.setScrollable(columsList, widthList);
  }


  /**
   * method that can be used to add the items that are to be shown in the right list
   * 
   * @param items string array
   */
  public void addItemsRight(String[] items)
  {
    listTo.removeAllItems();
    listTo.addItems( items );

    // The stored value is rebuilt from the right list's model rather than copied from items, so it
    // follows whatever order and filtering the list applied, such as sorting.
    ListModel d = ((JList)listTo.getFieldComponent()).getModel();
    value = new String[d.getSize()];
    for ( int i = 0 ; i < d.getSize() ; i++ )
      value[i]= (String)d.getElementAt(i);
  }

  /**
   * method that can be used to add the items that are to be shown in the left list
   * 
   * @param items string array
   */
  public void addItemsLeft(String[] items)
  {
    listFrom.removeAllItems();
    listFrom.addItems( items );
  }

  /**
   * method that arranges the two lists, alignment of the lists and the buttons are done here
   */
  void layoutComponent()
  {
    // select a box layout with x-axis orientation
    setLayout( new BoxLayout( this, BoxLayout.X_AXIS ));
    setAlignmentX( 0.0f );

    // Create the hybrid panel dynamically so that we can make it max the size of
    // the two buttons
    JPanel buttons = new JPanel();
    // Panel width 60 fits the 50-wide buttons; height is two buttons plus the 5-pixel gap added
    // between them.
    Dimension d = new Dimension(60, (2*GuiConstants.HEIGHT_BUTTON + 5));
    buttons.setMaximumSize(d);
    buttons.setPreferredSize(d);

    buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS ));

    Dimension dd = new Dimension(50, GuiConstants.HEIGHT_BUTTON);

    // Setting minimum, maximum and preferred to the same size keeps BoxLayout from stretching or
    // shrinking the buttons.
    add   .setMaximumSize(dd);
    remove.setMaximumSize(dd);
    add   .setMinimumSize(dd);
    remove.setMinimumSize(dd);
    add   .setPreferredSize(dd);
    remove.setPreferredSize(dd);

    // BoxLayout ignores the BorderLayout constraint, so the buttons simply stack top to bottom.
    buttons.add(add, BorderLayout.CENTER);
    buttons.add(Box.createRigidArea(new Dimension(0,5)));
    buttons.add(remove, BorderLayout.CENTER);

    // add the components
    add(listFrom);
    add(buttons);
    add(listTo);
  }

  /**
   * These ComponentListener callbacks are left empty; GenGroupBox treats any child that is a
   * ComponentListener as resizable.
   */
  public void componentHidden(ComponentEvent e) {}
  public void componentMoved(ComponentEvent e)  {}
  public void componentResized(ComponentEvent e) {}
  public void componentShown(ComponentEvent e) {}

  public void setMandatory( boolean set )
  {
    listTo.setMandatory( set );
  }

  /**
   * Set ActionListener on the GenDoubleList
   * 
   * @param aListener the actual ActionListener that will receive ActionEvents
   * @param aCommand  a string that will be passed to the ActionEvent and will be used to identify this GenList connected to the listener
   */
  public void setActionListener( ActionListener aListener, String aCommand )
  {
    actionListener = aListener;
    actionCommand = aCommand;
  }


  /**
   * An callback that is taking care of interactive handlings of the widget components.
   * There will always be an actionEvent to the actionlistener when the widget is updated
   * 
   * @param event 
   */
  public void actionPerformed( ActionEvent event  )
  {
    // The listener receives "ENTRYFIELD_FILLEDIN" after either move, not the command passed to
    // setActionListener.
    if ( event.getSource().equals( add ) ) {

      // fill in the value in the second list
      String toAdd[] = listFrom.getValue();
      for ( int i = 0 ; i < toAdd.length ; i++ )
      {
        // Selected items are removed from the source list before being added to the other list, so
        // an item never sits in both lists.
        listFrom.removeItem( toAdd[i] );
      }
      listTo.addItems( toAdd );
      ListModel d = ((JList)listTo.getFieldComponent()).getModel();
      value = new String[d.getSize()];
      for ( int i = 0 ; i < d.getSize() ; i++ )
        value[i]= (String)d.getElementAt(i);

      // send a notification to the caller
      if( actionListener != null ) actionListener.actionPerformed(new ActionEvent(this, 0, "ENTRYFIELD_FILLEDIN"));

    } else if ( event.getSource().equals( remove ) ) {

      // fill in the value in the first list
      String toAdd[] = listTo.getValue();
      // Moving left also recomputes value from the right list, because value always mirrors the
      // right list only.
      for ( int i = 0 ; i < toAdd.length ; i++ )
      {
        listTo.removeItem( toAdd[i] );
      }
      listFrom.addItems( toAdd );

      ListModel d = ((JList)listTo.getFieldComponent()).getModel();
      value = new String[d.getSize()];
      for ( int i = 0 ; i < d.getSize() ; i++ )
        value[i]= (String)d.getElementAt(i);


      // send a notification to the caller
      if( actionListener != null ) actionListener.actionPerformed( new ActionEvent( this, 0, "ENTRYFIELD_FILLEDIN" ));
    }

    // update the buttons...
    add.setEnabled( listFrom.isFilledIn() );
    remove.setEnabled( listTo.isFilledIn() );
  }

  public String[] getValue()
  {
    return ( value );
  }

  public boolean isFilledIn()
  {
    // True only when the right list holds at least one item.
    return( !(value.length == 0 ) );
  }

  public Object getLeftList() 
  {
    return listFrom;
  }

  public Object getRightList()
  {
    return listTo;
  }


}
