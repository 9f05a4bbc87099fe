package se.elnolia.cello.support.gui.gengui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import se.elnolia.cello.support.gui.gengui.ui.date.DateField;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.LocaleChangeListener;

/**
 * Date entry field that checks its text on every edit and keeps the last valid date, or null.
 */
public class GenDateField extends LabelledField implements FocusListener,
		LocaleChangeListener {

	private DateField datefield = null;

	private Calendar calendar;

	private ActionListener actionListener = null;

	private String actionCommand = null;

	private Date value = null;

	private Color myRedColor;

	private boolean faultyValueEntered = false;

	/**
	 * Creates a new <code>GenDateField</code> instance.
	 * 
	 * @param translations
	 *            the name of the bundle to use
	 * @param tag
	 *            the label of the datefield
	 */
	public GenDateField(String translations, String tag) {
		super(translations, tag);
		myRedColor = new Color(204, 0, 0);
		// Built with a fixed US locale; updateLocale changes it afterwards.
		datefield = new DateField(new Locale("en", "US"), 2);
		datefield.addFocusListener(this);
		datefield.getDocument().addDocumentListener(new MyDocumentListener());
		datefield.setColumns(10);
		datefield.setMinimumSize(datefield.getPreferredSize());
		add(datefield);
	}

	/**
	 * Creates a new <code>GenDateField</code> instance.
	 * 
	 * @param tag
	 *            the label of the datefield
	 */
	public GenDateField(String tag) {
		super(tag);
		myRedColor = new Color(204, 0, 0);
		datefield = new DateField(new Locale("en", "US"), 2);
		datefield.addFocusListener(this);
		datefield.getDocument().addDocumentListener(new MyDocumentListener());
		datefield.setColumns(10);
		datefield.setMinimumSize(datefield.getPreferredSize());
		datefield.putClientProperty("LANGUAGE_CONTROLLED", "OT");
		add(datefield);
	}

	/**
	 * Adds a listener to the field.
	 * 
	 * @param aListener
	 *            listener to use
	 * @param aCommand
	 *            text representation of the listener
	 */
	public void setActionListener(ActionListener aListener, String aCommand) {
		actionListener = aListener;
		actionCommand = aCommand;
	}

	/**
	 * Sets the date.
	 * 
	 * @param date
	 *            the date to set
	 */
	public void setValue(Date date) {
		Log.trace("setValue()");
		datefield.setDate(date);
		value = date;
		// value is set before the copy, so the text check run by the document listener finds no
		// change and fires no action.
		datefield.copyDate();
	}

	/**
	 * Returns the date.
	 * 
	 * @return date value
	 */
	public Date getValue() {
		Log.trace("getValue()");
		return value;
	}

	public void focusLost(FocusEvent e) {
		// An invalid entry beeps when focus leaves; the beep runs later on the event thread.
		if (faultyValueEntered) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Toolkit.getDefaultToolkit().beep();
				}
			});
		} else if (null != value) {
			datefield.copyDate();
		}
	}

	/**
	 * Not in use.
	 * 
	 * @param e
	 *            a <code>FocusEvent</code> value
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * Returns the components used in the field.
	 * 
	 * @return the date field
	 */
	@Override
	public Object getFieldComponent() {
		Log.trace("getFieldComponent()");
		return datefield;
	}

	/**
	 * Sets the Locale for the field.
	 * 
	 * @param locale
	 *            a <code>Locale</code> value
	 */
	@Override
	public void updateLocale(Locale locale) {
		Log.traceFlow();
		super.updateLocale(locale);

		datefield.setLocale(locale);
	}

	/**
	 * Returns whether a value has been added to the date field.
	 * 
	 * @return <code>true</code> if a value has been added to the date field,
	 *         <code>false</code> if not
	 */
	public boolean isFilledIn() {
		return (value != null);
	}

	/**
	 * Returns whether a faulty value has been added to the date field.
	 * 
	 * @return <code>true</code> if a faulty value has been added to the
	 *         date field, <code>false</code> if not
	 */
	public boolean faultyValueEntered() {
		return faultyValueEntered;
	}

	/**
	 * Checks if the entry in the date field is valid, and adds the date if it
	 * is so. Also informs any listeners.
	 */
	private void checkAndUpdate() {
		// Empty text is a valid "no date" state, not an error.
		if (datefield.getText().equals("")) {
			value = null;
			faultyValueEntered = false;
			datefield.setForeground(Color.black);
			return;
		}

		Date d;
        try {
        	d = datefield.getParser().parseDate(datefield.getText());
        } catch (Exception ex) {
            d = null;
        }
        
		if (null == d) {
			datefield.setForeground(myRedColor);
			// The last valid date is dropped as well, so getValue returns null while the text is
			// invalid.
			value = null;
			faultyValueEntered = true;
			return;
		}

		faultyValueEntered = false;
		datefield.setForeground(Color.black);
		// The listener fires only when the parsed date differs, which stops a loop through
		// setDate.
		if (!d.equals(value)) {
			value = d;
			datefield.setDate(value);

			if (actionListener != null) {
				actionListener.actionPerformed(new ActionEvent(this, 0,
						actionCommand));
			}
		}
	}

	/**
	 * Inner class to listen to date changes in the date fields.
	 */
	private class MyDocumentListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			checkAndUpdate();
		}

		public void removeUpdate(DocumentEvent e) {
			checkAndUpdate();
		}

		/**
		 * Text fields send no attribute changes, so only inserts and removals need checking.
		 */
		public void changedUpdate(DocumentEvent e) {
		}
	}

}
