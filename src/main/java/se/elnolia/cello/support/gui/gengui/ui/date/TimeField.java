package se.elnolia.cello.support.gui.gengui.ui.date;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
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
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.metal.MetalTextFieldUI;

/**
 * The TimeField is used to edit a time by either typing it directly in the
 * field or by pressing the up and down arrow keys on selected fields.
 * <p>
 * The am/pm sub window can be disabled. The time format can be controlled by
 * using the setTimeStyle(int style) method, which takes a DateFormat style
 * such as SHORT, MEDIUM or LONG.
 * <p>
 * The locale can also be controlled by using the setLocale method inherited
 * from JComponent.
 */

public class TimeField extends JTextField implements ItemSelectable
{
    /**
     * The internal class used for displaying the sub window with the am/pm radio
     * buttons.
     */
    private class AmPmWindow extends JWindow implements ActionListener
    {
        public JPanel buttonPanel;

        public JRadioButton amButton;

        public JRadioButton pmButton;

        /**
         * True while the mouse is over the arrow button. In that case focusLost leaves the window
         * open so the button's toggle hides it; otherwise the click would hide it on focus loss
         * and the toggle would reopen it.
         */
        private boolean buttonFlag;

        public AmPmWindow (BasicArrowButton connectedButton, String AmString, String PmString)
        {
            super();
            getContentPane().setLayout(new BorderLayout());

            ButtonGroup group = new ButtonGroup();

            amButton = new JRadioButton(AmString);
            amButton.setActionCommand("am");
            amButton.addActionListener(this);
            pmButton = new JRadioButton(PmString);
            pmButton.setActionCommand("pm");
            pmButton.addActionListener(this);

            group.add(amButton);
            group.add(pmButton);

            this.getContentPane().add(amButton, BorderLayout.WEST);
            this.getContentPane().add(pmButton, BorderLayout.EAST);

            BevelBorder border =
                    new BevelBorder(BevelBorder.LOWERED, Color.lightGray, Color.gray,
                            Color.darkGray, Color.lightGray);
            getRootPane().setBorder(border);

            pack();

            addFocusListener(new FocusAdapter() {

                public void focusLost (FocusEvent e)
                {
                    if (!buttonFlag)
                    {
                        setVisible(false);
                    }
                }
            });

            connectedButton.addMouseListener(new MouseAdapter() {

                public void mouseEntered (MouseEvent e)
                {
                    buttonFlag = true;
                }

                public void mouseExited (MouseEvent e)
                {
                    buttonFlag = false;
                }
            });

        }

        /**
         * Moves hour to the other half of the day while keeping its 12-hour clock position: 15
         * with "am" becomes 3, and 3 with "pm" becomes 15. The commands are "am" and "pm" whatever
         * the locale labels read. copyTime then rewrites the text and notifies listeners.
         */
        public void actionPerformed (ActionEvent e)
        {

            if (e.getActionCommand().equals("am"))
            {
                if (hour >= 12)
                {
                    hour = hour - 12;
                }
            }
            else
            { // "pm"
                if (hour < 12)
                {
                    hour = hour + 12;
                }
            }

            setVisible(false);
            copyTime();
        }
    }

    private Date time;

    private Calendar calendar;

    private AmPmWindow ampmWindow;

    private Locale locale;

    private int timeStyle;

    private DateFormatSymbols dfs;

    private DateFormat sdf;

    private BasicArrowButton arrowButton;

    // Contains the hour last time selected
    private int hour;

    // Contains the minutes last time selected
    private int minute;

    // Contains the seconds last time selected
    private int second;

    private TimeParser parser;

    /**
     * Creates a TimeField, using the default Locale and the short time style.
     * 
     * @see Locale#getDefault()
     */
    public TimeField ()
    {
        this(Locale.getDefault(), DateFormat.SHORT);
    }

    /**
     * Creates a TimeField, using a specified locale and time style.
     * 
     * @param loc the locale.
     * @param style the time style. One of DateFormat.SHORT, MEDIUM or LONG.
     */
    public TimeField (Locale loc, int style)
    {
        super();

        locale = loc;
        timeStyle = style;
        parser = new TimeParser(locale, timeStyle);

        setMargin(new Insets(2, 2, 2, 2));
        sdf = new SimpleDateFormat();

        // This must run before the window is built, because the am/pm labels come from dfs.
        // ampmWindow is still null here, so the label update inside is skipped.
        setTimeStyle(timeStyle);

        calendar = new GregorianCalendar(locale);

        // Create time popup window.
        arrowButton = new BasicArrowButton(SwingConstants.SOUTH);
        // Built before setTime so that the matching radio button gets selected.
        ampmWindow =
                new AmPmWindow(arrowButton, dfs.getAmPmStrings()[0], dfs.getAmPmStrings()[1]);

        // setTime does not write the text; only copyTime does.
        setTime(calendar.getTime());

        registerListeners();
        layoutComponents();
    }

    /**
     * Sets the time of day from the given Date.
     * 
     * @param time Date.
     */
    public void setTime (Date time)
    {
        // Only the time of day is kept, because the three-argument setTime resets the calendar's
        // day.
        calendar.setTime(time);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        setTime(hour, minute, second);
    }

    /**
     * Sets the time to the current time.
     */
    public void setTime ()
    {
        calendar.setTime(new Date());
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        setTime(hour, minute, second);
    }

    /**
     * Sets Time directly by specifying hour, minutes and seconds.
     * 
     * @param h hour.
     * @param m minutes.
     * @param s seconds.
     */
    public void setTime (int h, int m, int s)
    {

        // Only one day's wrap is applied: 24 becomes 0 and -1 becomes 23, while values outside
        // -24..47 stay out of range. Minutes and seconds are stored as given. The lenient calendar
        // carries the overflow, so minute 60 shows as the next hour while minute stays 60 for the
        // next arrow step.
        if (h > 23)
        {
            h = h - 24;
        }
        else if (h < 0)
        {
            h = h + 24;
        }

        calendar.set(1970, 0, 1, h, m, s);
        hour = h;
        minute = m;
        second = s;
        if (ampmWindow != null)
        {
            if (hour >= 12)
            {
                ampmWindow.pmButton.setSelected(true);
            }
            else
            {
                ampmWindow.amButton.setSelected(true);
            }
        }

        // Fires on every set, including arrow keys and am/pm changes. In the constructor no
        // listener is registered yet.
        fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getTime(),
                ItemEvent.SELECTED));
    }

    /**
     * Returns the time, found in this TimeField as a Date.
     * 
     * @return the time.
     */
    public Date getTime ()
    {
        return calendar.getTime();
    }

    /**
     * Returns the time, found in this TimeField as a String, using the specified
     * time format.
     * 
     * @return the time.
     */
    public String getTimeToString ()
    {
        return sdf.format(calendar.getTime());
    }

    /**
     * Sets the time style. The style describes the format of the time.
     * 
     * @param style the time style. One of DateFormat.SHORT, MEDIUM or LONG.
     */
    public void setTimeStyle (int style)
    {
        // Only the parser, format and labels change; the shown text keeps the old format until
        // copyTime.
        parser = new TimeParser(locale, style);
        timeStyle = style;
        sdf = DateFormat.getTimeInstance(timeStyle, locale);
        dfs =new DateFormatSymbols(locale);

        if (ampmWindow != null)
        {
            ampmWindow.amButton.setText(dfs.getAmPmStrings()[0]);
            ampmWindow.pmButton.setText(dfs.getAmPmStrings()[1]);
        }
    }

    /**
     * Enable or disable the am/pm popup.
     * 
     * @param enabled true enables the am/pm popup.
     */
    public void setAmPmWindowEnabled (boolean enabled)
    {
        // The arrow button's visibility serves as the enabled flag that isAmPmWindowEnabled reads.
        if (!enabled)
        {
            ampmWindow.setVisible(false);
            arrowButton.setVisible(false);
            arrowButton.setEnabled(false);
        }
        else
        {
            arrowButton.setVisible(true);
            // Re-enabling follows the field's own enabled state.
            arrowButton.setEnabled(isEnabled());
        }
    }

    /**
     * Returns wether the ampmWindow popup is enabled or disabled.
     * 
     * @return true if the popup is enabled, false otherwise.
     * @see #setAmPmWindowEnabled
     */
    public boolean isAmPmWindowEnabled ()
    {
        return arrowButton.isVisible();
    }

    /**
     * Set the current state of TimeField. The specified state also overwrites the
     * state of the arrowButton.
     * 
     * @param enabled state of the object. true - activates the object, false
     *        - deactivates it.
     */
    public void setEnabled (boolean enabled)
    {
        super.setEnabled(enabled);
        // With the popup disabled, the arrow button stays disabled whatever the field's state.
        if (isAmPmWindowEnabled())
        {
            if (!enabled)
            {
                ampmWindow.setVisible(false);
            }
            arrowButton.setEnabled(enabled);
        }
    }

    /**
     * Returns the time style used in this TimeField. The style describes the
     * format of the time.
     * 
     * @return the style. One of DateFormat.SHORT, MEDIUM or LONG.
     */
    public int getTimeStyle ()
    {
        return timeStyle;
    }

    /**
     * Stores the locale here without calling JComponent's setLocale. The calendar keeps the locale
     * given to the constructor.
     */
    public void setLocale (Locale loc)
    {
        locale = loc;
        setTimeStyle(timeStyle);
    }

    public Locale getLocale ()
    {
        return locale;
    }

    /**
     * Updates the state and notifies listeners first, then writes the formatted calendar time as
     * text.
     */
    public void copyTime ()
    {
        setTime(hour, minute, second);
        this.setText(sdf.format(calendar.getTime()));
    }

    public void hidePopup ()
    {
        if ((ampmWindow != null) && ampmWindow.isVisible())
        {
            ampmWindow.setVisible(false);
        }
    }

    public void showPopup ()
    {
        Toolkit tool = Toolkit.getDefaultToolkit();

        Point thisPoint = getLocationOnScreen();

        // Right-aligns the popup with the field and clamps it to the screen width. For a field at
        // x 500 with width 120 and a popup 100 wide, x is 520.
        int x = thisPoint.x + getBounds().width - (ampmWindow.getBounds().width);
        if (x < 0)
        {
            x = 0;
        }
        if (x + ampmWindow.getBounds().width > tool.getScreenSize().width)
        {
            x = tool.getScreenSize().width - ampmWindow.getBounds().width;
        }

        // Places the popup below the field, or above it when it would pass the bottom of the
        // screen.
        int y =
                thisPoint.y + getBounds().height + (ampmWindow.getBounds().height) > tool
                        .getScreenSize().height ? thisPoint.y - (ampmWindow.getBounds().height)
                        : thisPoint.y + getBounds().height;

        Rectangle dwRect =
                new Rectangle(x, y, ampmWindow.getBounds().width, ampmWindow.getBounds().height);

        ampmWindow.setBounds(dwRect);
        ampmWindow.show();
        ampmWindow.requestFocus();

        // Focus goes to the selected radio button so that the keyboard acts on it.
        if (ampmWindow.amButton.isSelected())
        {
            ampmWindow.amButton.requestFocus();
        }
        else
        {
            ampmWindow.pmButton.requestFocus();
        }
    }

    public void updateUI ()
    {
        super.updateUI();
        // JTextField's constructor calls updateUI before these fields are set, hence the null
        // checks. layoutComponents is rerun because its insets depend on the UI class.
        if (ampmWindow != null)
        {
            SwingUtilities.updateComponentTreeUI(ampmWindow);
        }

        if (arrowButton != null)
        {
            layoutComponents();
        }
    }

    /**
     * Adds a listener that will be notified each time the internal selection
     * changes. If <code>listener</code> is <code>null</code>, no exception is
     * thrown and no action is performed.
     * 
     * @param aListener the ItemListener to add.
     */
    public void addItemListener (ItemListener aListener)
    {
        listenerList.add(ItemListener.class, aListener);
    }

    /**
     * Removes an ItemListener. If <code>listener</code> is <code>null</code>,
     * no exception is thrown and no action is performed.
     * 
     * @param aListener the ItemListener to remove.
     * @see #addItemListener
     */
    public void removeItemListener (ItemListener aListener)
    {
        listenerList.remove(ItemListener.class, aListener);
    }

    /**
     * Returns an array (length 1) containing the time or an empty array if no
     * time has been selected.
     * 
     * @see ItemSelectable
     */
    public Object[] getSelectedObjects ()
    {
        Object selectedObject = getTime();
        // calendar.getTime always yields a Date, so the result holds one element.
        if (selectedObject == null)
        {
            return new Object[0];
        }
        Object[] result = new Object[1];
        result[0] = selectedObject;
        return result;
    }

    /**
     * Notifies all listeners that have registered interest for notification on
     * this event type.
     * 
     * @see EventListenerList
     */
    protected void fireItemStateChanged (ItemEvent e)
    {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            // Entries come in class/listener pairs, hence the step of 2; only ItemListener pairs
            // are called.
            if (listeners[i] == ItemListener.class)
            {
                ((ItemListener) listeners[i + 1]).itemStateChanged(e);
            }
        }
    }

    private class MyActionListener implements ActionListener
    {

        /**
         * Show/hide popup. Called by control button.
         */
        public void actionPerformed (ActionEvent e)
        {
            if (ampmWindow.isVisible())
            {
                hidePopup();
            }
            else
            {
                showPopup();
            }
        }
    }

    private class MyKeyListener implements KeyListener
    {

        /**
         * Keyevent with keycode = escape hides the popupmenu.
         */
        public void keyPressed (KeyEvent e)
        {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                ampmWindow.setVisible(false);
            }
        }

        public void keyTyped (KeyEvent e)
        {
        // Handled from the keyReleased.
        }

        /**
         * When the user presses up/down arrow: move the proper field (hour, minuts
         * or seconds). When the user types a char: try parse text.
         */
        public void keyReleased (KeyEvent e)
        {
            // This runs on key release, so the text already includes the typed character.
            String parseString = getText();

            if ((e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN))
            {

                // Alt+Up hides the popup, Alt+Down shows it.
                if (e.getModifiers() == KeyEvent.ALT_MASK)
                {
                    if (e.getKeyCode() == KeyEvent.VK_UP)
                    {
                        ampmWindow.setVisible(false);
                    }
                    else
                    {
                        if (!ampmWindow.isVisible())
                        {
                            // Opening goes through the button's action so that the toggle and the
                            // placement in showPopup apply.
                            arrowButton.doClick();
                        }
                    }

                    // Clear the key character.
                    e.setKeyChar(KeyEvent.CHAR_UNDEFINED);
                    return;
                }

                int modification = 0;
                int caretPosition = getCaretPosition();

                if (e.getKeyCode() == KeyEvent.VK_UP)
                {
                    modification = 1;
                }
                if (e.getKeyCode() == KeyEvent.VK_DOWN)
                {
                    modification = -1;
                }

                // The field is found from the text before it is rewritten. Hour 0 stepped down
                // becomes -1, which setTime wraps to 23; minutes and seconds are not wrapped.
                if (parser.isHourField(parseString, caretPosition))
                {
                    hour += modification;
                }
                else if (parser.isMinuteField(parseString, caretPosition))
                {
                    minute += modification;
                }
                else if (parser.isSecondField(parseString, caretPosition))
                {
                    second += modification;
                }
                else if (parser.isAmPmField(parseString, caretPosition))
                {
                    if (ampmWindow.amButton.isSelected())
                    {
                        // doClick runs actionPerformed, which changes hour and rewrites the text
                        // itself.
                        ampmWindow.pmButton.doClick();
                    }
                    else
                    {
                        ampmWindow.amButton.doClick();
                    }
                }

                // Without modifiers, rewrite the text and restore the caret.
                if (e.getModifiers() == 0 && caretPosition >= 0
                        && caretPosition <= parseString.length())
                {
                    // With any modifier held the value still changes, but the text is not
                    // rewritten. The caret is clamped because the reformatted text may be shorter.
                    copyTime();
                    if (getText().length() < caretPosition)
                    {
                        caretPosition = getText().length();
                    }
                    setCaretPosition(caretPosition);
                }
            }
            else
            {
                // Characters that Character.isIdentifierIgnorable accepts, such as backspace, do
                // not trigger a parse. A successful parse updates the time but leaves the typed
                // text as it is.
                if ((parser != null) && !Character.isIdentifierIgnorable(e.getKeyChar()))
                {
                    Date tempDate = parser.parseDate(parseString);
                    if (tempDate != null)
                    {
                        setTime(tempDate);
                    }
                }
            }
        }
    }

    private void registerListeners ()
    {
        MyActionListener actionListener = new MyActionListener();
        MyKeyListener keyListener = new MyKeyListener();

        arrowButton.addActionListener(actionListener);
        addKeyListener(keyListener);
    }

    private void layoutComponents ()
    {
        // This runs again on each updateUI, and without removeAll the dummy label and arrow would
        // be added twice.
        removeAll(); // Needed for UI updates.

        // The preferred width is set to the popup's preferred width.
        setPreferredSize(new Dimension(ampmWindow.getPreferredSize().width,
                getPreferredSize().height));

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        setLayout(gridbag);

        gbc.gridwidth = GridBagConstraints.RELATIVE;

        if (arrowButton != null)
        {
            // Negative insets let the arrow button cover the text field's
            // margin and border.
            // Note: this is a workaround without any guarantee!

            Insets insets;
            // With the margin of 2 set in the constructor, top and bottom become -2 and left and
            // right -3. Metal takes one more from top and bottom, giving -3.
            int top = -getMargin().top;
            int bottom = -getMargin().bottom;
            int left = -(getMargin().left + 1);
            int right = -(getMargin().right + 1);

            gbc.anchor = GridBagConstraints.NORTHWEST;
            if (getUI() instanceof javax.swing.plaf.metal.MetalTextFieldUI)
            {
                top -= 1;
                bottom -= 1;
            }

            insets = new Insets(top, left, bottom, right);
            gbc.insets = insets;

            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.gridheight = 1;
            gbc.gridwidth = 1;
            gbc.fill = GridBagConstraints.BOTH;

            // An invisible label that takes all the spare width (weightx 1), pushing the arrow
            // button to the right edge.
            JLabel dummy = new JLabel("dummy")
            {
                public void paint (Graphics g)
                {
                }
            };

            gridBagAdd(this, dummy, gridbag, gbc);

            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weighty = 1.0;
            gbc.gridheight = 1;
            gbc.weightx = 0;
            insets = new Insets(top, 0, bottom, right);
            gbc.insets = insets;

            gbc.fill = GridBagConstraints.VERTICAL;
            gbc.ipadx = 2;
            gridBagAdd(this, arrowButton, gridbag, gbc);

            setVisible(true);
        }
    }

    // A preconfigured gridbag adder.
    private void gridBagAdd (JComponent dest, JComponent comp, GridBagLayout gb,
            GridBagConstraints gbc)
    {
        dest.add(comp);
        // GridBagLayout.setConstraints stores a copy, so gbc can keep changing for the next
        // component.
        gb.setConstraints(comp, gbc);
    }
}
