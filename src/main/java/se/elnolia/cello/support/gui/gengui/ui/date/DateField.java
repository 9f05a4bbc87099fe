/*
 * Edits a date as text in a field whose arrow button opens an undecorated popup window holding a
 * CalendarPanel. The panel's year, month and day fields are the shared state. Typing reparses the
 * whole text into the panel, and arrow keys step the part under the caret. Picking a month, a year
 * or a day button writes the panel's date back into the text through copyDate, then selects the
 * changed part with selectText. While the popup is open, a replacement focus manager steers Tab
 * and Shift-Tab between the field, the day buttons, the month box and the year box, and closes the
 * popup when focus leaves it.
 */
package se.elnolia.cello.support.gui.gengui.ui.date;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.DefaultFocusManager;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.metal.MetalTextFieldUI;

/**
 * The text is the editable form and the CalendarPanel is the model. getDate, getSelectedObjects
 * and the item listeners all go to the panel, so the text only changes when copyDate runs or the
 * user types.
 */
public class DateField extends JTextField {

    public DateField()
    {
        this(Locale.getDefault(), DateFormat.SHORT);
    }

    public DateField(Locale loc)
    {
        this(loc, DateFormat.SHORT);
    }

    /**
     * The order of steps matters. layoutComponents reads dateWindow, calendarPanel and
     * arrowButton, and registerListeners reaches into the panel's month box, year box and day
     * buttons, so all of them must exist first. calendarType is taken back from the panel rather
     * than kept from the GregorianCalendar passed in.
     */
    public DateField(Locale loc, int dateStyle)
    {
        locale = loc;
        style = dateStyle;
        parser = new DateParser(loc, dateStyle);
        setMargin(new Insets(2, 2, 2, 2));
    setRequestFocusEnabled(true);

        // Create the popup-button
        arrowButton = new BasicArrowButton(BasicArrowButton.SOUTH);
    // layoutComponents widens the field's preferred width by this button width, so the first
    // layout adds 150 pixels.
    arrowButton.setSize(150, 50);

        // Create the calendarWindow
        calendarPanel = new CalendarPanel(loc, dateStyle, this, new GregorianCalendar());
        dateWindow = new JWindow();

        // Layout the components
        layoutComponents();

    // Installs a process-wide focus manager, so each new DateField replaces the one any earlier
    // instance installed; showPopup installs this field's manager again.
    DefaultFocusManager.setCurrentManager(new DateFieldFocusManager());

    // A value of -1 in either slot means no known selection range, and selectText then selects
    // nothing.
    pos[0] = pos[1] = -1;
    registerListeners();
    calendarType = calendarPanel.getCalendar();
    }

    public Date getDate()
    {
        return calendarPanel.getDate();
    }

    public String getDateToString() {
        return calendarPanel.getDateToString();
    }

    public void setDate(Date d)
    {
        calendarPanel.setDate(d);
    }

    /**
     * The month argument is 1-based and stored 0-based, so setDate(y, 3, 15) stores month 2. The
     * text is not refreshed until copyDate runs.
     */
    public void setDate(int year,int month,int day)
    {
        calendarPanel.year = year;
        calendarPanel.month = month-1;
        calendarPanel.day = day;
    }

    /**
     * The parser is rebuilt with the current style. The window is resized because the panel's
     * preferred size may change with the locale.
     */
    public void setLocale(Locale l)
    {
        locale = l;
        parser = new DateParser(l, style);
        calendarPanel.setLocale(l);
        resizeDateWindow();
    }
    public Locale getLocale()
    {
        return locale;
    }

    public void setDateStyle(int dateStyle)
    {
        style = dateStyle;
        parser = new DateParser(locale, dateStyle);
        calendarPanel.setDateStyle(dateStyle);
    }

    public int getDateStyle()
    {
        return style;
    }

    public void setCalendar(Calendar c)
    {
        calendarType = c;
        calendarPanel.setCalendar(c);
        resizeDateWindow();
    }
    public Calendar getCalendar()
    {
        return calendarType;
    }

    /**
     * Replaces the whole text, which drops any caret placement and selection, so callers reselect
     * the edited part afterwards.
     */
    public void copyDate()
    {
        calendarPanel.setDate();
        setText(calendarPanel.getDateToString());
    }

    public void hidePopup()
    {
        // The month combo's own popup is closed first so its list is not left open once the window
        // is hidden.
        if (dateWindow != null && dateWindow.isVisible()){
            calendarPanel.monthAndYearPanel.monthBox.hidePopup();
            dateWindow.setVisible(false);
        }
    }

    public void showPopup()
    {
      if (dateWindow != null && !dateWindow.isVisible())
        {
            // Find the Placement for the popup
        Toolkit tool = Toolkit.getDefaultToolkit();
        Point thisPoint = getLocationOnScreen();

        // Right-aligns the popup with the field, then clamps it to the screen. Field at x 100 with
        // width 200 and a window 250 wide gives x 50; a result past the right edge is moved left
        // by the overflow.
        int x = thisPoint.x + getBounds().width - dateWindow.getBounds().width;
        if (x < 0)
            x = 0;
        if (x + dateWindow.getBounds().width > tool.getScreenSize().width)
            x = tool.getScreenSize().width - dateWindow.getBounds().width;

            // Opens below the field unless it would run off the bottom, and then above it. With
            // field y 700, height 20, a window 200 high and a screen 768 high, 720 + 200 exceeds
            // 768, so y becomes 500.
            int y = thisPoint.y + this.getBounds().height;
        if (y + dateWindow.getBounds().height > tool.getScreenSize().height)
            y = thisPoint.y - dateWindow.getBounds().height;
            else
            y = thisPoint.y + getBounds().height;

        debug("x = " + x);
        debug("y = " + y);
            Rectangle dwRect = new Rectangle(x, y, dateWindow.getBounds().width, dateWindow.getBounds().height);
            dateWindow.setBounds(dwRect);

        // show the popup
            DefaultFocusManager.setCurrentManager(new DateFieldFocusManager());
            dateWindow.show();
            dateWindow.requestFocus();

            dateWindow.dispatchEvent(new WindowEvent(dateWindow,WindowEvent.WINDOW_ACTIVATED));
        }
    }

    public void setEnabled(boolean enabled)
    {
        // A disabled field must not leave its calendar open.
        if (! enabled)
            dateWindow.setVisible(false);
        arrowButton.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void updateUI()
    {
        super.updateUI();
        // updateUI can run while these fields are still null, and each step is skipped then.
        // Otherwise the popup tree gets the new look and the field is laid out again.
        if (dateWindow != null)
        SwingUtilities.updateComponentTreeUI(dateWindow);
    if (calendarPanel != null)
        calendarPanel.setDate();
    if (arrowButton != null)
        layoutComponents();
    }

    public void addItemListener(ItemListener aListener)
    {
        // Only the most recent listener is kept here, while the panel receives every one.
        calendarItemListener = aListener;
        calendarPanel.addItemListener(aListener);
    }

    public void removeItemListener(ItemListener aListener)
    {
        calendarPanel.removeItemListener(aListener);
    }

    public Object[] getSelectedObjects()
    {
        return calendarPanel.getSelectedObjects();
    }

    public DateParser getParser() {
        return parser;
    }
    private String parseString = "";
    private DateParser parser;
    private Locale locale;
    private int style;
    private Calendar calendarType;
    /**
     * True only while typed text is being pushed into the panel, so MyItemListener ignores
     * selection events during that update.
     */
    private boolean keySelect = false;
    /**
     * Start and end offsets of the date part last chosen for selection, filled by selectText from
     * the parser.
     */
    private int pos[] = new int[2];
    private JWindow dateWindow; // A window which the calendarPanel is put in
    private BasicArrowButton arrowButton; // The arrow button
    private CalendarPanel calendarPanel;
    private ItemListener calendarItemListener;
    /**
     * Starts at 1 so the first arrow click opens the popup; see MyActionListener.
     */
    private int myArrowButtonActionCounter = 1;

    private static final boolean debug = false;

    /**
     *  Layouts the components
     */
    private void layoutComponents()
    {
        // Clearing first lets updateUI call this again without adding a second dummy and a second
        // button.
        removeAll();

        /*
         * The popup window
         */
        // Put the content in the popup window
        dateWindow.getContentPane().add(calendarPanel);
        // Add a border to the window
        Border border = new LineBorder(Color.black);
        // A zero-width matte adds no insets, so the window border is effectively the 1-pixel line.
        // The border must be set before resizeDateWindow reads its insets.
        Border margin = new MatteBorder(0, 0, 0, 0, Color.black);
        dateWindow.getRootPane().setBorder(
            new CompoundBorder(border, margin));
        // Calculate the windows size
        resizeDateWindow();
        /*
         * The panel
         */

        // Initialize the layout-manager
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        this.setLayout(gridbag);

        // "Hack" to make the sub-components come at the left side of the
        // JDateField...
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        // Add the components with this constraints to the panel
        // NOTE: Some of these depends on the look&feel of the UI we
        // are using... should probably make them look&feel-dependent
        // somehow

        if (arrowButton != null)
        {

            // Negative insets cancel the field's margin so the button sits flush with the field's
            // edge. With the margin of 2 set in the constructor, this gives top -2, bottom -2 and
            // left/right -3, and Metal makes top and bottom -3.
            int top = -this.getMargin().top;
            int bottom = -this.getMargin().bottom;
            int left = -(this.getMargin().left + 1);
            int right = -(this.getMargin().right + 1);
            gbc.anchor = GridBagConstraints.NORTHWEST;

            // If MetalUI we do some black box correction
            if (this.getUI() instanceof MetalTextFieldUI)
            {
                top--;
                bottom--;
            }
            Insets insets = new Insets(top, left, bottom, right);

            gbc.insets = insets;
            gbc.weightx = 1.0d;
            gbc.weighty = 1.0d;
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.fill = GridBagConstraints.BOTH;

            // Dummy label to grab the empty space
            JLabel dummy = new JLabel("dummy")
            {
                // Never paint 'dummy'
                public void paint(Graphics g)
                {
                }
            };

            // Add the dummy component
            gridBagAdd(this, dummy, gridbag, gbc);

            // REMAINDER ends the row and weightx 0 keeps the button at its own width plus 2 pixels
            // of padding.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weighty = 1.0d;
            gbc.gridheight = 1;
            gbc.weightx = 0.0d;
            insets = new Insets(top, 0, bottom, right);
            gbc.insets = insets;
            gbc.fill = GridBagConstraints.VERTICAL;
            gbc.ipadx = 2; // Give the arrowbutton a little space

            // Add the button
            gridBagAdd(this, arrowButton, gridbag, gbc);

            // Leaves room for the button so it does not cover the typed date.
            this.setPreferredSize(
                new Dimension(
                    this.getPreferredSize().width
                        + arrowButton.getSize().width,
                    this.getPreferredSize().height));
            this.setVisible(true);

        }

    }

    // Easy way to add a component to a gridbag-layout
    private void gridBagAdd(
        JComponent dest,
        JComponent comp,
        GridBagLayout gb,
        GridBagConstraints gbc)
    {
        gb.setConstraints(comp, gbc);
        dest.add(comp);
    }

    private class MyActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
       {
          if (dateWindow != null)
            {
                if (e.getActionCommand().equals("arrow_button"))
                {
                    // Focus is sent back to the field, whose focus listener hides the popup.
                    arrowButton.getParent().requestFocus();
                 // Worked: the counter starts at 1, so the first click makes it 2, opens the popup
                 // and resets it to 0. A click while the window is open resets it to 0 and closes
                 // the window. A click that finds the window already hidden with the counter at 0
                 // only raises it to 1, so the next click opens the popup.
                 myArrowButtonActionCounter++;
                    if(dateWindow.isVisible()){
                        myArrowButtonActionCounter = 0;
                            hidePopup();

                    }else{
                        if(myArrowButtonActionCounter > 1) // The show popup event is triggered only if there are two actionevents from the button in row
                        {
                            myArrowButtonActionCounter = 0;
                             showPopup();
                        }
                    }


                }
                else  // Date-button pressed
                {
          // A day button's action command is its day number. The month is the combo's 0-based
          // index and the year is parsed from the year box text, so non-numeric text there throws.
          calendarPanel.day = Integer.valueOf(e.getActionCommand());
          calendarPanel.month = calendarPanel.monthAndYearPanel.monthBox.getSelectedIndex();
          calendarPanel.year = Integer.parseInt(calendarPanel.monthAndYearPanel.yearBox.getText());
          copyDate();
          selectText(2); // day
          // Repaints the day grid synchronously before focus moves to the selected button.
          calendarPanel.paintImmediately(calendarPanel.daysPanel.getBounds());

          int i = 0;
                    // The search relies on copyDate leaving one day button selected.
                    while (! calendarPanel.daysPanel.dayButtons[i].isSelected())
                        i++;
          calendarPanel.daysPanel.dayButtons[i].requestFocus();

                }
            }
        }
    }

    private class MyKeyListener implements KeyListener
    {
      private String selectedText;
      private int selectionStart;
      private int  selectionEnd;

      public void keyTyped(KeyEvent e)
       {
       }
       /**
        * Records the selection before the key acts, because by release an arrow key has already
        * moved the caret or collapsed the selection.
        */
       public void keyPressed(KeyEvent e)
      {
        selectedText = DateField.this.getSelectedText();
        selectionStart = DateField.this.getSelectionStart();
        selectionEnd = DateField.this.getSelectionEnd();

      }
       public void keyReleased(KeyEvent e)
       {
        int datePart = 0;
        int modification;
              String parseString = DateField.this.getText();

              // Equality means Alt alone; Alt combined with another modifier falls through to the
              // plain-key branch below.
              if (e.getModifiers() == KeyEvent.ALT_MASK){
                   if((e.getKeyCode() == KeyEvent.VK_ESCAPE) || (e.getKeyCode() == KeyEvent.VK_UP)){
                     DateField.this.hidePopup();
                     e.setKeyChar(KeyEvent.CHAR_UNDEFINED);

                   }
                   else if(e.getKeyCode() == KeyEvent.VK_DOWN){
                        if(!DateField.this.dateWindow.isVisible()){
                            // Goes through MyActionListener, so the arrow counter decides whether
                            // the popup actually opens.
                            DateField.this.arrowButton.doClick(); // Should open the popup...
                            e.setKeyChar(KeyEvent.CHAR_UNDEFINED);
                  }

               }
              }// alt is pressed...
              else if((e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN) || (e.getKeyCode() == KeyEvent.VK_RIGHT) || (e.getKeyCode() == KeyEvent.VK_LEFT)){

                        // Left and Right add nothing to the date and only decide which part gets
                        // reselected. Up and Down add 1 or -1 to the part found at the caret.
                        modification = 0;
                        int caretPosition = DateField.this.getCaretPosition();
                        if(selectedText == null){
                            selectionStart = caretPosition;
                            selectionEnd = caretPosition;
                        }

                     if(e.getKeyCode() == KeyEvent.VK_UP)
                            modification = 1;

                     if(e.getKeyCode() == KeyEvent.VK_DOWN)
                            modification = -1;

                    if(e.getKeyCode() == KeyEvent.VK_RIGHT)
                        {
                            // Looks at the position just past the old selection. With a selection
                            // of 3..5, Right tests offset 6 and Left tests offset 2.
                            caretPosition = selectionEnd + 1;
                        }
                        else if (e.getKeyCode() == KeyEvent.VK_LEFT)
                        {
                            caretPosition = selectionStart - 1;
                        }

                        // If no part matches, datePart stays 0, so the year is reselected.
                        if(DateField.this.parser.isYearField(parseString, caretPosition)){
                               datePart = 0;
                               DateField.this.calendarPanel.year += modification;

                        }
                        else if(DateField.this.parser.isMonthField(parseString, caretPosition)){
                               datePart = 1;
                               DateField.this.calendarPanel.month += modification;

                        }
                        else if(DateField.this.parser.isDayField(parseString, caretPosition)){
                               datePart = 2;
                               DateField.this.calendarPanel.day += modification;

                        }

                        // Change the date only in case any up or down arrow has been used and caretPos is legal
                        if(((e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN) ) && ((caretPosition >= 0) && (caretPosition <= parseString.length()))){

                                 // The parser's format is reset to its default pattern before
                                 // copyDate re-renders the text.
                                 DateField.this.parser.dateFormat.applyPattern(DateField.this.parser.defaultPattern);
                                 DateField.this.copyDate();

                                // Move the caret back to its original location
                                if(DateField.this.getText().length() < caretPosition) // make sure that caretpostion will be no more than the length of the date string
                                    caretPosition = DateField.this.getText().length();
                                DateField.this.setCaretPosition(caretPosition);
                        }

                      if(selectedText != null) // set the selection back
                              selectText(datePart);

               }
               else   // alt and arrow keys are not pressed
               {
                     // Any other key with no modifiers reparses the whole text into the panel. pos
                     // is reset so a stale range is not reselected.
                     if (e.getModifiers() == 0)
                     {
                    if (parser != null && (! Character.isIdentifierIgnorable(e.getKeyChar())))
                         {
                        pos[0] = pos[1] = -1;
                        Date tempDate = parser.parseDate(parseString);
                        // Raised around setDate so any item events the month and year boxes fire
                        // during it do not rewrite the text being typed.
                        keySelect = true;
                                calendarPanel.setDate(tempDate);
                        keySelect = false;
                         }

                     }
               }
       }
    }

    private class MyItemListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            // Only SELECTED events count, so each change is handled once and not again for the
            // matching deselection.
            if (e.getStateChange() == ItemEvent.SELECTED
                   && (keySelect == false))
            {

              int datePart = 0;  // year, unless the month box fired
              if (e.getItemSelectable() == calendarPanel.monthAndYearPanel.monthBox){
                 datePart = 1;
                calendarPanel.month = calendarPanel.monthAndYearPanel.monthBox.getSelectedIndex();
            }
              else{
                // Any source other than the month box is taken to be the year box, read as a
                // number from its text.
                calendarPanel.year = Integer.valueOf(calendarPanel.monthAndYearPanel.yearBox.getText());
              }
                copyDate();
                selectText(datePart);


           }
        }
    }

  // Create listeners
    private void registerListeners()
    {
        MyActionListener actionListener = new MyActionListener();
        MyKeyListener keyListener = new MyKeyListener();
        MyItemListener itemListener = new MyItemListener();

        arrowButton.setActionCommand("arrow_button");
        arrowButton.addActionListener(actionListener);
        addKeyListener(keyListener);

    // Focus coming back to the field closes the popup, which also ends a backward Tab out of the
    // day buttons.
    this.addFocusListener(new FocusAdapter(){
            // Hide the popup when the field gains focus
            public void focusGained(FocusEvent e)
            {
                hidePopup();
            }
        });

        calendarPanel.monthAndYearPanel.monthBox.addItemListener(itemListener);
        calendarPanel.monthAndYearPanel.yearBox.addItemListener(itemListener);

        // Register listeners to all of the buttons....
        for (int i = 0; i < 42; i++)
        {
            calendarPanel.daysPanel.dayButtons[i].addActionListener(actionListener);
        calendarPanel.daysPanel.dayButtons[i].addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
                    // A single click only sets the date through the action listener; a double
                    // click on an enabled day also closes the popup.
                    if (e.getClickCount() > 1 && e.getComponent().isEnabled()) {
            hidePopup();
                    }
        }
        });
        }
    }


    /**
     * The window is sized to the panel's preferred size plus the root pane border insets. A
     * 200x150 panel inside the 1-pixel line border gives 202x152. The border must already be set,
     * which layoutComponents does before calling this.
     */
    private void resizeDateWindow()
    {
        Insets windowInsets = dateWindow.getRootPane().getBorder().getBorderInsets(dateWindow);
        Dimension calendarDim = calendarPanel.getPreferredSize();
        int windowWidth =
        calendarDim.width + windowInsets.left + windowInsets.right;
        int windowHeight = calendarDim.height + windowInsets.top + windowInsets.bottom;

        dateWindow.setSize(new Dimension(windowWidth, windowHeight));
        debug("Size of dateWindow = " + dateWindow.getSize());
    }

    ////////////////////////////////////////////////////////
    // DateFieldFocusManager: Used to "grab" the focus while
    // the calendarWindow is popped up.
    ////////////////////////////////////////////////////////

    private class DateFieldFocusManager extends DefaultFocusManager
    {
        /**
         * Forward order while the popup is open: field to window, day buttons to month box
         * (selecting the month text), month box to year box (selecting the year), and from the
         * year box out of the popup, which then closes. Under Metal the combo's first child
         * component stands in for the month box.
         */
        public void focusNextComponent(Component comp)
        {
           if ((comp == DateField.this) && (dateWindow.isVisible() == true) ){
              dateWindow.requestFocus();
           }
           else if (comp == DateField.this.calendarPanel.monthAndYearPanel.yearBox){
              super.focusNextComponent(comp);
              hidePopup();
           }
           else if (comp instanceof JToggleButton && comp.getParent() == calendarPanel.daysPanel){

               if (calendarPanel.monthAndYearPanel.monthBox.getUI() instanceof MetalComboBoxUI){
                  calendarPanel.monthAndYearPanel.monthBox.getComponent(0).requestFocus();

               }
               else{
                 calendarPanel.monthAndYearPanel.monthBox.requestFocus();
                }
                selectText(1);
            }
            else if (comp == calendarPanel.monthAndYearPanel.monthBox.getComponent(0) && calendarPanel.monthAndYearPanel.monthBox.getUI() instanceof MetalComboBoxUI){
                           selectText(0);
                           super.focusNextComponent(comp);
            }
            else if(comp == calendarPanel.monthAndYearPanel.monthBox && !(calendarPanel.monthAndYearPanel.monthBox.getUI() instanceof MetalComboBoxUI)  ){
               selectText(0);
               super.focusNextComponent(comp);

           }
           else{
              super.focusNextComponent(comp);
           }
        }

        /**
         * Backward order: day button to field (selecting the day, then closing), year box to month
         * box, and month box to the calendar panel (selecting the day). A disabled day button
         * leaves focus where it is.
         */
        public void focusPreviousComponent(Component comp)
        {
           if (comp instanceof JToggleButton && comp.getParent() == calendarPanel.daysPanel){
                 if (comp.isEnabled() == true){
                    DateField.this.requestFocus();
                    selectText(2);
                    super.focusPreviousComponent(comp);
                    hidePopup();
                 }
        }
        else if (comp == calendarPanel.monthAndYearPanel.yearBox && (calendarPanel.monthAndYearPanel.monthBox.getUI() instanceof MetalComboBoxUI)){
             selectText(1);
             calendarPanel.monthAndYearPanel.monthBox.getComponent(0).requestFocus();
          }
        else if (comp == calendarPanel.monthAndYearPanel.yearBox && !(calendarPanel.monthAndYearPanel.monthBox.getUI()  instanceof MetalComboBoxUI)){
             selectText(1);
             calendarPanel.monthAndYearPanel.monthBox.requestFocus();
          }
        else if (comp == calendarPanel.monthAndYearPanel.monthBox.getComponent(0) && calendarPanel.monthAndYearPanel.monthBox.getUI() instanceof MetalComboBoxUI){

             selectText(2);
            calendarPanel.requestFocus();
        }
        else if (comp == calendarPanel.monthAndYearPanel.monthBox && !(calendarPanel.monthAndYearPanel.monthBox.getUI() instanceof MetalComboBoxUI)){

            selectText(2);
           calendarPanel.requestFocus();
               }
        else{
           super.focusPreviousComponent(comp);
        }

      }
    }
        // datePart: 0 = year, 1 = month, 2 = day
        private void selectText(int datePart)
    {
         if ((DateField.this.style == DateFormat.SHORT)) // Don't select when in the DateFormat.MEDIUM or DateFormat.LONG style
      {

           if (datePart > -1 && parser != null)
                      pos = parser.getFieldPositions(datePart, DateField.this.getText());

         if (pos[0] > -1 && pos[1] > -1 && ((pos[0]) <= DateField.this.getText().length()) && ((pos[1]) <= DateField.this.getText().length())){
            DateField.this.select(pos[0], pos[1]);
          }
      }
   }
    private void debug(String string)
    {
    }
}
