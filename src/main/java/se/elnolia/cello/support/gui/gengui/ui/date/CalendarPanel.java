package se.elnolia.cello.support.gui.gengui.ui.date;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * The popup calendar of a DateField: a month box and a year field above a grid of day buttons.
 * The date is kept in a Calendar and in the fields year, month (0-based) and day, which the field
 * changes directly before it calls setDate(). Listeners get a SELECTED event with the new date
 * each time the date changes.
 * <p>
 * The month box and the year field only send item events when the user changes them, not when
 * the panel shows a new date, so a listener on them can write the date back as text safely.
 */
class CalendarPanel extends JPanel implements ItemSelectable {

    /** Number of day buttons: six weeks of seven days. */
    private static final int DAY_BUTTONS = 42;

    /**
     * Set by the owning field before it calls setDate(); they are read back from the calendar
     * after every change.
     */
    int year;
    int month;
    int day;

    MonthAndYearPanel monthAndYearPanel;
    DaysPanel daysPanel;

    private Locale locale;
    private int dateStyle;
    private Calendar calendar;

    /**
     * @param loc the locale of the month and weekday names and of the date text.
     * @param dateStyle the DateFormat style of the date text.
     * @param owner the field the panel is shown for; it listens to the panel's controls itself.
     * @param cal the calendar holding the date, which is the date shown at first.
     */
    CalendarPanel(Locale loc, int dateStyle, DateField owner, Calendar cal)
    {
        locale = loc;
        this.dateStyle = dateStyle;
        calendar = cal;
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        setLayout(new BorderLayout());
        monthAndYearPanel = new MonthAndYearPanel();
        daysPanel = new DaysPanel();
        add(monthAndYearPanel, BorderLayout.NORTH);
        add(daysPanel, BorderLayout.CENTER);

        // The box also fires DESELECTED for the old month; only the new selection counts.
        monthAndYearPanel.monthBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    month = monthAndYearPanel.monthBox.getSelectedIndex();
                    setDate();
                }
            }
        });
        monthAndYearPanel.yearBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e)
            {
                // Cannot fail: YearField only fires after writing back the number it parsed.
                year = Integer.parseInt(monthAndYearPanel.yearBox.getText());
                setDate();
            }
        });
        ActionListener dayListener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // Buttons outside the month are disabled and send no action, so the command is
                // always a day number.
                day = Integer.parseInt(e.getActionCommand());
                setDate();
            }
        };
        for (int i = 0; i < DAY_BUTTONS; i++)
        {
            daysPanel.dayButtons[i].addActionListener(dayListener);
        }
        // Fills the month box before setDate() selects a month in it; setSelectedIndex on the
        // empty box would throw.
        setLocale(loc);
        setDate();
    }

    public Calendar getCalendar()
    {
        return calendar;
    }

    public Date getDate()
    {
        return calendar.getTime();
    }

    /**
     * @return the date formatted in the panel's style and locale.
     */
    public String getDateToString()
    {
        DateFormat format = DateFormat.getDateInstance(dateStyle, locale);
        // Formats in the calendar's time zone, so the text shows the same day as the buttons.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(getDate());
    }

    /**
     * Shows the given date. Null, given when the field's text cannot be parsed, leaves the date
     * as it is.
     */
    public void setDate(Date date)
    {
        if (date == null)
        {
            return;
        }
        Date old = getDate();
        calendar.setTime(date);
        dateChanged(old);
    }

    /**
     * Sets the date from the fields year, month and day. Values outside their range roll over, so
     * day 0 is the last day of the month before and month 12 is January of the next year.
     */
    public void setDate()
    {
        Date old = getDate();
        // With a lenient calendar, day 31 in month 1 (February) becomes 3 March, or 2 March in a
        // leap year.
        calendar.set(year, month, day);
        dateChanged(old);
    }

    public void setLocale(Locale l)
    {
        super.setLocale(l);
        locale = l;
        DateFormatSymbols symbols = new DateFormatSymbols(l);
        // The current month is passed so the refilled box keeps its selection.
        monthAndYearPanel.monthBox.setMonthNames(symbols.getMonths(), month);
        daysPanel.setWeekdayNames(symbols.getShortWeekdays());
        daysPanel.showMonth();
    }

    public void setDateStyle(int dateStyle)
    {
        this.dateStyle = dateStyle;
    }

    /**
     * Uses another calendar, which takes over the date shown.
     */
    public void setCalendar(Calendar c)
    {
        Date old = getDate();
        // Same instant as before, so no event is fired, but the fields are read again in the new
        // calendar's time zone.
        c.setTime(old);
        calendar = c;
        dateChanged(old);
        // The new calendar may start the week on another day, so the labels and buttons are laid
        // out again.
        daysPanel.setWeekdayNames(new DateFormatSymbols(locale).getShortWeekdays());
        daysPanel.showMonth();
    }

    public void addItemListener(ItemListener l)
    {
        listenerList.add(ItemListener.class, l);
    }

    public void removeItemListener(ItemListener l)
    {
        listenerList.remove(ItemListener.class, l);
    }

    /**
     * @return the date, as the one selected object.
     */
    public Object[] getSelectedObjects()
    {
        return new Object[] { getDate() };
    }

    /**
     * Reads the fields back from the calendar, shows the date and tells the listeners if it
     * changed.
     */
    private void dateChanged(Date old)
    {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // These send no item events, so listeners on the box and field are not called back into
        // setDate().
        monthAndYearPanel.monthBox.setMonth(month);
        monthAndYearPanel.yearBox.setYear(year);
        daysPanel.showMonth();
        // Listeners hear only of a new instant; choosing the day already shown fires nothing.
        if (!old.equals(getDate()))
        {
            ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getDate(), ItemEvent.SELECTED);
            ItemListener[] listeners = listenerList.getListeners(ItemListener.class);
            // Last to first, the order Swing uses for EventListenerList listeners.
            for (int i = listeners.length - 1; i >= 0; i--)
            {
                listeners[i].itemStateChanged(event);
            }
        }
    }

    /**
     * The month box and the year field.
     */
    class MonthAndYearPanel extends JPanel
    {
        MonthBox monthBox = new MonthBox();
        YearField yearBox = new YearField();

        MonthAndYearPanel()
        {
            setLayout(new BorderLayout());
            add(monthBox, BorderLayout.CENTER);
            add(yearBox, BorderLayout.EAST);
        }
    }

    /**
     * Combo box of the twelve months, index = month. Selections made by the panel send no item
     * events.
     */
    static class MonthBox extends JComboBox
    {
        /**
         * True while the panel itself selects a month, to keep those selections silent.
         */
        private boolean adjusting = false;

        void setMonthNames(String[] names, int selected)
        {
            adjusting = true;
            try
            {
                removeAllItems();
                // DateFormatSymbols gives a thirteenth, empty month.
                for (int i = 0; i < 12; i++)
                {
                    addItem(names[i]);
                }
                setSelectedIndex(selected);
            }
            finally
            {
                adjusting = false;
            }
        }

        void setMonth(int selected)
        {
            adjusting = true;
            try
            {
                setSelectedIndex(selected);
            }
            finally
            {
                adjusting = false;
            }
        }

        /**
         * Blocks the SELECTED and DESELECTED events of panel-made selections.
         */
        protected void fireItemStateChanged(ItemEvent e)
        {
            if (!adjusting)
            {
                super.fireItemStateChanged(e);
            }
        }

        /**
         * Blocks the action event of panel-made selections.
         */
        protected void fireActionEvent()
        {
            if (!adjusting)
            {
                super.fireActionEvent();
            }
        }
    }

    /**
     * Text field for the year. When the user enters a new year, with Enter or by leaving the
     * field, it sends a SELECTED item event; text that is not a year is replaced by the last year.
     */
    static class YearField extends JTextField implements ItemSelectable
    {
        private int committedYear;

        YearField()
        {
            // Four columns wide.
            super(4);
            setHorizontalAlignment(SwingConstants.RIGHT);
            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    commit();
                }
            });
            addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e)
                {
                    commit();
                }
            });
        }

        void setYear(int year)
        {
            // Records the year as committed, so a later commit of the same text sends no event.
            committedYear = year;
            setText(String.valueOf(year));
        }

        private void commit()
        {
            int entered;
            try
            {
                entered = Integer.parseInt(getText().trim());
            }
            catch (NumberFormatException e)
            {
                // Text that is not a number reverts to the last year without an event.
                setText(String.valueOf(committedYear));
                return;
            }
            // Writes back the parsed form, so " 0123 " becomes "123" and the listener can parse
            // it.
            setText(String.valueOf(entered));
            // An unchanged year fires nothing.
            if (entered != committedYear)
            {
                committedYear = entered;
                ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getText(), ItemEvent.SELECTED);
                ItemListener[] listeners = listenerList.getListeners(ItemListener.class);
                for (int i = listeners.length - 1; i >= 0; i--)
                {
                    listeners[i].itemStateChanged(event);
                }
            }
        }

        public void addItemListener(ItemListener l)
        {
            listenerList.add(ItemListener.class, l);
        }

        public void removeItemListener(ItemListener l)
        {
            listenerList.remove(ItemListener.class, l);
        }

        public Object[] getSelectedObjects()
        {
            return new Object[] { getText() };
        }
    }

    /**
     * Weekday names above 42 day buttons. The buttons of the shown month carry their day number
     * as action command; the others are blank and disabled. The button of the current day is the
     * one selected.
     */
    class DaysPanel extends JPanel
    {
        JToggleButton[] dayButtons = new JToggleButton[DAY_BUTTONS];
        private JLabel[] weekdayLabels = new JLabel[7];
        private ButtonGroup group = new ButtonGroup();

        DaysPanel()
        {
            // One row of weekday names and six rows of weeks.
            setLayout(new GridLayout(7, 7));
            for (int i = 0; i < 7; i++)
            {
                weekdayLabels[i] = new JLabel("", SwingConstants.CENTER);
                add(weekdayLabels[i]);
            }
            for (int i = 0; i < DAY_BUTTONS; i++)
            {
                dayButtons[i] = new JToggleButton();
                dayButtons[i].setMargin(new Insets(1, 1, 1, 1));
                group.add(dayButtons[i]);
                add(dayButtons[i]);
            }
        }

        /**
         * @param names weekday names indexed by Calendar.SUNDAY to Calendar.SATURDAY.
         */
        void setWeekdayNames(String[] names)
        {
            int first = calendar.getFirstDayOfWeek();
            for (int i = 0; i < 7; i++)
            {
                // names runs from 1 (Sunday) to 7, index 0 unused; with first = 2 (Monday), i = 0
                // gives 2 and i = 6 gives (7 % 7) + 1 = 1, Sunday.
                weekdayLabels[i].setText(names[(first - 1 + i) % 7 + 1]);
            }
        }

        /**
         * Numbers the buttons for the month of the current date and selects the current day.
         */
        void showMonth()
        {
            // A clone, so moving to the first of the month leaves the shown date alone.
            Calendar c = (Calendar) calendar.clone();
            c.set(Calendar.DAY_OF_MONTH, 1);
            // Buttons before day 1; day 1 on a Wednesday (4) with weeks from Monday (2) gives (4 -
            // 2 + 7) % 7 = 2.
            int offset = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
            // Length of this month, such as 28 or 29 for February.
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < DAY_BUTTONS; i++)
            {
                // At most 6 leading blanks plus 31 days fill 37 of the 42 buttons.
                int dayNumber = i - offset + 1;
                JToggleButton button = dayButtons[i];
                if (dayNumber >= 1 && dayNumber <= days)
                {
                    button.setText(String.valueOf(dayNumber));
                    button.setActionCommand(String.valueOf(dayNumber));
                    button.setEnabled(true);
                    if (dayNumber == day)
                    {
                        // day always lies within the month, so exactly one button ends up
                        // selected.
                        group.setSelected(button.getModel(), true);
                    }
                }
                else
                {
                    button.setText("");
                    button.setActionCommand("");
                    button.setEnabled(false);
                }
            }
        }
    }
}
