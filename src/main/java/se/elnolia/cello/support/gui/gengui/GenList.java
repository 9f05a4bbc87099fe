package se.elnolia.cello.support.gui.gengui;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * The GenList is a LabelledField used for selecting one or a collection of strings from a text window.
 * 
 */
public class GenList extends LabelledField implements FocusListener, ListSelectionListener, ComponentListener {

  /**
   * Kept in insertion order so getSelectedIndex can report positions as the items were given.
   */
  private String[] unsorted = null; // The items in the order they were given.
  private String[] sorted = null; // The list to be presented.
  private boolean sortingOn = true; // True if the list of strings should be sorted.
  /**
   * Starts with one empty string so changeSelection sees a change on the first focus loss.
   */
  protected String[] value = {""};
  private JList list = null;
  private ActionListener actionListener = null;
  private String actionCommand = null;
  private int width = 0;
  private JScrollPane scrollPane = null;
  private boolean maxsize = false;
  private Dimension d = new Dimension();
  private boolean begin = true;

  /**
   * <p>
   * A standard constructor with all its parameters need.
   * 
   * @param myBundle The resource bundle the tag is found in.
   * @param tag Tag for label text.
   * @param items A String array containing the items in list.
   * @param sorted A boolean which indicates whether the items should be sorted
   */
  public GenList(String myBundle, String tag, String[] items, boolean sorted) {
    super(myBundle, tag);
    sortingOn = sorted;
    createList(items);
  }

  /**
   * <p>
   * A standard constructor with all its parameters need.
   * 
   * @param myBundle The resource bundle the tag is found in.
   * @param tag Tag for label text.
   * @param items A String array containing the items in list.
   */
  public GenList(String myBundle, String tag, String[] items) {
    this(myBundle, tag, items, true);
  }

  /**
   * <p>
   * A standard constructor with all its parameters need.
   * 
   * @param tag Tag for label text.
   * @param items A String array containing the items in list.
   * @param sorted A boolean which indicates whether the items should be sorted
   */

  public GenList(String tag, String[] items, boolean sorted) {
    super(tag);
    sortingOn = sorted;
    createList(items);
  }

  /**
   * <p>
   * A standard constructor with all its parameters need.
   * 
   * @param tag Tag for label text.
   * @param items A String array containing the items in list.
   */
  public GenList(String tag, String[] items) {
    this(tag, items, true);
  }

  private void createList(String[] items) {
    // The caller's array is stored without a copy, so later changes to it affect unsorted.
    this.unsorted = items;
    this.copyAndSort(items);
    this.list = new JList(this.sorted);
    this.add(this.list);
    list.addFocusListener(this);
    list.addListSelectionListener(this);
    addComponentListener(this);
  }

  /**
   * <p>
   * Add an action listener to the field.
   * 
   * @param aListener reference to application which process the user action done in this field.
   * @param aCommand command to distinguish this from other components
   */
  public void setActionListener(ActionListener aListener, String aCommand) {
    actionListener = aListener;
    actionCommand = aCommand;
  }

  /**
   * <p>
   * Set the value of the list. <code>setValue</code> contains all items that should be selected.
   * 
   * @param setValue (in) value to be set.
   * @throws SyntaxException Thrown if getting faulty input, i.e. the selected item does not exist in the list.
   */
  public void setValue(String[] setValue) throws SyntaxException {
    int[] selectedItems = new int[setValue.length];
    boolean undefinedListItem = true;

    for (int i = 0; i < setValue.length; i++) {
      undefinedListItem = true;
      for (int j = 0; j < sorted.length; j++) {
        // No break: when an item appears more than once, the last matching index is selected.
        if (sorted[j].equals(setValue[i])) {
          undefinedListItem = false;
          selectedItems[i] = j;
        }
      }
      if (undefinedListItem) {
        // One unknown item rejects the whole call, leaving the selection and value as they were.
        throw new SyntaxException();
      }
    }
    this.list.setSelectedIndices(selectedItems);
    // Stores the caller's array as value, not a copy.
    this.value = setValue;
  }

  /**
   * <p>
   * Returns the selected elements, as last set by setValue or taken from the list when it lost focus.
   * 
   * @return Element/Elements selected/marked in the list.
   */
  public String[] getValue() {
    return value;
  }

  /**
   * <p>
   * Returns the index of the selected item in the items as they were given, i.e. in the <code>unsorted</code> array.
   * 
   * @return The index of the selected item, or -1 if there is none.
   */
  public int getSelectedIndex() {
    String myValue = (String) list.getSelectedValue();
    for (int i = 0; i < unsorted.length; i++) {
      // Only the first equal entry counts when items repeat; a null selection matches nothing and
      // gives -1.
      if (unsorted[i].equals(myValue)) {
        return i;
      }
    }
    return -1;
  }

  public void focusLost(FocusEvent e) {
    // value is refreshed only on focus loss and only when the selection differs, so it can lag
    // behind the visible selection.
    if (changeSelection()) {
      Object[] selectedValues = list.getSelectedValues();
      value = new String[selectedValues.length];
      for (int i = 0; i < selectedValues.length; i++) {
        value[i] = (String) selectedValues[i];
      }
      if (actionListener != null) {
        actionListener.actionPerformed(new ActionEvent(this, 0, actionCommand));
      }
    }
  }

  /**
   * Removes all items from the list.
   */
  public void removeAllItems() {
    // The list is detached and added again so the layout picks up the emptied list.
    remove(list);
    list.setListData(new String[0]);
    add(list);
    // Empty arrays, so the emptied list is handled like any other list and addItems starts afresh.
    unsorted = new String[0];
    sorted = new String[0];
    layoutMyComponent();
  }

  /**
   * Adds items to a list.
   * 
   * @param items A String array containing the items in list.
   */
  public void addItems(String[] items) {
    if (this.unsorted == null) {
      // The first batch is stored as given, without a copy.
      this.unsorted = items;
    } else {
      int newLength = items.length + this.unsorted.length;
      String[] oldItems = this.unsorted;
      this.unsorted = new String[newLength];
      for (int i = 0; i < oldItems.length; i++) {
        this.unsorted[i] = oldItems[i];
      }
      for (int i = oldItems.length; i < newLength; i++) {
        this.unsorted[i] = items[i - oldItems.length];
      }
    }
    this.copyAndSort(this.unsorted);
    this.updateList(this.sorted);
  }

  /**
   * Removes the name item from the list.
   * 
   * @param item A String containing the name of the item that should be removed
   */
  public void removeItem(String item) {

    // Logs an error if called after removeAllItems with no items added.
    int length = unsorted.length;
    String[] oldItems = unsorted;

    try {
      // An item not in the list leaves the last slot unwritten and overflows the array, which
      // sends control to the ArrayIndexOutOfBoundsException handler.
      unsorted = new String[length - 1];

      int j = 0;
      boolean itemRemoved = false;

      for (int i = 0; i < length; i++) {
        if ((oldItems[i].equals(item)) && !itemRemoved) {
          itemRemoved = true;
        } else {
          unsorted[j] = oldItems[i];
          j++;
        }
      }
      this.copyAndSort(this.unsorted);
      this.updateList(this.sorted);
    } catch (ArrayIndexOutOfBoundsException e) {
      Log.logError("Item not in List: " + item);
      // Restores the old items; sorted was not changed and still matches them.
      unsorted = oldItems;
      this.updateList(this.sorted);
    } catch (NegativeArraySizeException n) {
      // Reached when the list has no items: length - 1 is -1.
      Log.logError("No items in the list");
    }
  }

  /**
   * Displays the given items in the list.
   * 
   * @param items A String array containing the items to show in the list.
   */
  private void updateList(String[] items) {
    if (this.scrollPane == null) {
      // If no scrollpane, remove the list, set new data and add it again.
      remove(this.list);
      this.list.setListData(items);
      add(this.list);
      // The explicit preferred size is cleared so the new data sets the height, then the stored
      // width is applied again.
      if (this.width != 0) {
        this.list.setPreferredSize(null);
        this.setWidth(this.width);
      }
    } else {
      // Inside a scroll pane the viewport shows the list, so only the data changes.
      this.list.setListData(items);
    }
    layoutMyComponent();
  }

  /**
   * Changes the width of the list.
   * 
   * @param width An integer representing the new width of the list.
   */
  public void setWidth(int width) {
    Dimension myDim = list.getPreferredSize();
    myDim.width = width;
    this.width = width;
    this.list.setMinimumSize(myDim);
    this.list.setPreferredSize(myDim);
  }

  public void focusGained(FocusEvent e) {
    if (list.getSelectedIndex() < 0) {
      list.setSelectedIndex(0);
    }
  }

  // Implementation
  // ----------------------------------------------------------------------------------------------

  /**
   * Rebuilds the scroll pane, if there is one, and lays out the component.
   */
  void layoutMyComponent() {

    if (scrollPane != null) {
      // After the first resize on a sizable list, the scroll pane fills the panel minus the label
      // height and an 8 pixel margin.
      if (maxsize && !begin) {
        remove(scrollPane);
        scrollPane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setPreferredSize(new Dimension(super.getSize().width - 8, super.getSize().height - this.getLabel().getSize().height - 8));
        add(scrollPane);
      } else if (!maxsize || begin) {
        remove(scrollPane);
        scrollPane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setPreferredSize(d);
        add(scrollPane);
      }
    }
    layoutComponent();
  }

  private boolean changeSelection() {
    Object[] selectedValues = null;
    try {
      selectedValues = list.getSelectedValues();
    } catch (ArrayIndexOutOfBoundsException e) {
      Log.trace("Not possible to get the values of the list.");
      return false;
    }
    if (this.value.length == selectedValues.length) {
      for (int i = 0; i < selectedValues.length; i++) {
        // Compares references, not contents; equal strings from different arrays count as a
        // change.
        if (this.value[i] != (String) selectedValues[i]) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }

  public Object getFieldComponent() {
    return list;
  }

  /**
   * <p>
   * Let pane set scrollbars if needed.
   * 
   * @param rows int value of how many rows the list shall be able to show.
   * @param width int value which tell how many pixels the list should be wide.
   */
  public void setScrollable(int rows, int width) {
    scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // Each row is taken as 19 pixels high: 4 rows give a height of 76.
    d = new Dimension(width, rows * 19);
    remove(this.list);
    add(scrollPane);
    scrollPane.getViewport().setView(list);
    // Set before the first resize; componentResized then decides from the parent layouts whether
    // the list may keep growing.
    maxsize = true;
    this.updateList(sorted);
  }

  /**
   * Get the amount of rows in the list.
   * @return amount of rows
   */
  public int getNumberOfItems() {
    return list.getModel().getSize();
  }

  public Dimension getMaximumSize() {
    if (maxsize) {
      // Unbounded so a BoxLayout parent can stretch the list; GenIPAddressList overrides this to
      // keep its preferred size.
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    } else {
      return super.getMaximumSize();
    }
  }

  public void componentResized(ComponentEvent e) {
    // After the first resize, layoutMyComponent sizes the scroll pane from the panel's actual
    // size.
    begin = false;
    if (maxsize && getParent() != null) {
      LayoutManager layoutManager = this.getParent().getLayout();
      // The list stays sizable only when its parent uses BoxLayout and the grandparent, if any,
      // does too; otherwise the fixed size is kept.
      if (layoutManager instanceof javax.swing.BoxLayout) {
        if (this.getParent().getParent() != null) {
          layoutManager = this.getParent().getParent().getLayout();
          if (layoutManager instanceof javax.swing.BoxLayout) {
            maxsize = true;
            ((ComponentLayout) getLayout()).setSizeAble(true);
          } else {
            maxsize = false;
          }
        } else {
          maxsize = true;
          ((ComponentLayout) getLayout()).setSizeAble(true);
        }
      } else {
        maxsize = false;
      }
    }
    if (maxsize) {
      layoutMyComponent();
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
    translateTooltip(locale);
  }

  /**
   * Check if GenList is filled in. Means, at least one item must be selected.
   * @return boolean - true if filled in, i.e. an item is selected, else false.
   */
  public boolean isFilledIn() {
    boolean filledIn = true;
    // Filled in means an item is selected; a list with items but no selection is not filled in.
    if (this.list.getSelectedIndex() == -1) {
      filledIn = false;
    }
    return filledIn;
  }

  /** {@inheritDoc} */
  public void valueChanged(ListSelectionEvent e) {
    // Skips events fired while the selection is still being dragged, so the listener gets one
    // event per change.
    if (actionListener != null && !e.getValueIsAdjusting())
      actionListener.actionPerformed(new ActionEvent(this, 0, "ENTRYFIELD_FILLEDIN"));
  }

  private void copyAndSort(String[] items) {

    // Copy array.
    sorted = new String[items.length];
    for (int i = 0; i < items.length; i++) {
      sorted[i] = items[i];
    }

    if (sortingOn) {
      // Case-insensitive, so "b" and "B" keep their relative order in the sorted view.
      Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
    }
  }
}
