package se.elnolia.cello.support.gui.guilib.comp;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Component for UI usage.<br>
 *
 * @see javax.swing.JSpinner
 *
 * This implementation of a spinner have functionality that make it suitable for EMAS GUIs.
 * In special these functionality are summarized as follow:
 * <ul>
 * <li>The extent of the spinner can be controlled.</li>
 * <li>The spinner value can be typed if the spinner text field is editable.</li>
 * </ul>
 */
public class Spinner extends JPanel
{
	/** Text field representing the current spin value. */
	private JTextField spinnerTextField;
	/** Button used for increment. */
	private BasicArrowButton incrementButton;
	/** Button used for decrement. */
	private BasicArrowButton decrementButton;
	/** The extent of the spinner. */
	private int extent = 1;
	/** The minimum value of the spinner. */
	private int min = 0;
	/** The maximum value of the spinner. */
	private int max = 100;
	/** The current value of the spinner. */
	private int value = 0;
	/** Listener receiving various mouse and key events. */
	private Listener listener;
	/** Used to increment/decrement using a Thread.*/
	private ExtentModifier extentModifier;
	/** Number of pending UpdateLater instances. */
	private int updateCount;
	/** Used to notify about changes of the spinner value. */
	private ChangeEvent changeEvent = null;
	/** Keeper of spinner listeners. */
	private EventListenerList listenerList = new EventListenerList();

	/**
	 * Creates an instance and inits the layout.<br>
	 */
	public Spinner()
	{
		// The text field starts at min, which matches the initial value of 0 only while both
		// defaults stand.
		init();
	}

	/**
	 * Init the layout of the spinner.
	 */
	private void init()
	{
		this.setLayout(new GridBagLayout());

		//This listener will listen to the increment button, decrement button
		//and spinner text field.
		listener = new Listener();

		spinnerTextField = new JTextField();
		// Seeds the field with min so the first document event parses to a value inside the range.
		spinnerTextField.setText(Integer.toString(min));
		spinnerTextField.addKeyListener(listener);
		// Every document edit, including those made by synchronizeTextField, goes back through
		// updateValue(String) and is deferred with invokeLater.
		spinnerTextField.getDocument().addDocumentListener(listener);
		// The field spans two rows so the two arrow buttons can stack beside it in column 1; the
		// large weights give nearly all extra space to the field.
		this.add(spinnerTextField, new GridBagConstraints(0, 0, 1, 2,
			1000.0, 1000.0, GridBagConstraints.CENTER,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
			0, 0));

		// ArrowButton sizes itself from the text field, so the field must exist before the buttons
		// are created.
		incrementButton = new ArrowButton(SwingConstants.NORTH);
		incrementButton.addMouseListener(listener);

		decrementButton = new ArrowButton(SwingConstants.SOUTH);
		decrementButton.addMouseListener(listener);

		this.add(incrementButton, new GridBagConstraints(1, 0, 1, 1,
			1.0, 1.0, GridBagConstraints.CENTER,
			GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0),
			0, 0));

		this.add(decrementButton, new GridBagConstraints(1, 1, 1, 1,
			1.0, 1.0, GridBagConstraints.CENTER,
			GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0),
			0, 0));
	}

	/**
	 * Returns the current value of the spinner.<br>
	 * @return the spinner value.
	 */
	public int getValue()
	{
		return value;
	}

	/**
	 * Sets value into the spinner. If the value is within max and min the
	 * spinner value will be updated and will return the new value when calling the
	 * method getValue(). If the value is out of range the spinner will be
	 * unaffected.<br>
	 * @param value value to set into spinner.
	 */
	public void setValue(int value)
	{
		updateValue(value);
	}

	/**
	 * Returns the extent of the spinner. The extent determines how much each spin
	 * will increment with. The default extent is 1.</br>
	 * @return the extent of the spinner
	 */
	public int getExtent()
	{
		return extent;
	}

	/**
	 * Sets the extent of the spinner. The extent determines how much each spin
	 * will increment with. The default extent is 1.</br>
	 * @param extent extent of the spinner. Valid values are > 0.
	 */
	public void setExtent(int extent)
	{
		this.extent = extent;
	}

	/**
	 * Returns the max value of the spinner. Default is 100
	 * @return max value of the spinner.
	 */
	public int getMax()
	{
		return max;
	}

	/**
	 * Sets max value of the spinner. Default is 100.
	 * @param max max value. Valid values are > min.
	 */
	public void setMax(int max)
	{
		// A max equal to or below min is ignored silently, which keeps min < max always true.
		if (max > min)
		{
			this.max = max;

			// Pulls the value down to the new max; updateValue accepts it because max is already
			// assigned above.
			if (value > max)
				updateValue(max);
		}
	}

	/**
	 * Returns the min value of the spinner. Default is 0
	 * @return min value of the spinner.
	 */
	public int getMin()
	{
		return min;
	}

	/**
	 * Sets min value of the spinner. Default is 0.
	 * @param min min value. Valid values are < max.
	 */
	public void setMin(int min)
	{
		// A min equal to or above max is ignored silently, keeping min < max.
		if (min < max)
		{
			this.min = min;

			// Raises the value to the new min; this only works because min is assigned first.
			if (value < min)
				updateValue(min);
		}
	}

	/**
	 * Returns if the spinner text field is editable or not. If editable the value
	 * set in the text field will be updated into the spinner.
	 * @return true if spinner text field is editable else false.
	 */
	public boolean isEditable()
	{
		return spinnerTextField.isEditable();
	}

	/**
	 * Sets the flag defining if the spinner text field is editable or not.
	 * @param b if true spinner text field will be editable and can have its value
	 *			changed otherwise only the buttons would change value of the spinner.
	 */
	public void setEditable(boolean b)
	{
		spinnerTextField.setEditable(b);
	}

	/**
	 * Adds listener for being informed when the spinner value changes.
	 * @param l listener to inform about changes.
	 */
	public void addChangeListener(ChangeListener l)
	{
		listenerList.add(ChangeListener.class, l);
	}

	/**
	 * Removes a ChangeListener.
	 * @param l the listener to remove.
	 */
	public void removeChangeListener(ChangeListener l)
	{
		listenerList.remove(ChangeListener.class, l);
	}

	/**
	 * Notifies listeners about a state change.
	 */
	private void fireStateChanged()
	{
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ChangeListener.class)
			{
				// One ChangeEvent is created lazily and reused for every notification, since its
				// only content is this source.
				if (changeEvent == null)
					changeEvent = new ChangeEvent(this);
				
				((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

	/**
	 * Creates ExtentModifier and starts it.
	 * @param increment if true the value will be incremented else decremented.
	 */
	private synchronized void startExtentModifier(boolean increment)
	{
		// Press and release must alternate; a second press without a release would hit this
		// assertion.
		Log.assertion(extentModifier == null, "ExtentModifier exists");
		extentModifier = new ExtentModifier(increment);
	}

	/**
	 * Stops the ExtentModifier.
	 */
	private synchronized void stopExtentModifier()
	{
		Log.assertion(extentModifier != null, "ExtentModifier does not exist");
		extentModifier.interrupt();
		extentModifier = null;
	}

	/**
	 * Increments the spinner value with the current extent.
	 */
	private void increment()
	{
		// There is no clamping, so a step past the bound leaves the value unchanged rather than
		// stopping at the bound. With value 98, extent 5 and max 100, 103 is rejected and the
		// value stays 98.
		updateValue(value + extent);
	}

	/**
	 * Decrements the spinner value with the current extent.
	 */
	private void decrement()
	{
		updateValue(value - extent);
	}

	/**
	 * Updates the update counter.
	 * @param value amount to add to the update counter.
	 */
	private synchronized void modifyUpdateCount(int value)
	{
		// Synchronized because the counter is incremented from the modifier thread or document
		// events and decremented on the event thread.
		updateCount += value;
	}

	/**
	 * If the spinner is editable the value will be used to update the spinner.
	 * Using SwingUtilities.invokeLater to avoid any thread problems when setting
	 * spinner text.<br>
	 * @param value value to be used in updating spinner.
	 */
	private synchronized void updateValue(String value)
	{
		// When the field is not editable, or the text does not parse, the current value is
		// re-applied. This makes the field text fall back to the last valid value.
		int newValue = this.value;

		if (spinnerTextField.isEditable())
		{
			try
			{
				newValue = Integer.parseInt(value);
			}
			catch (NumberFormatException nfe)
			{}
		}
		// The update is deferred because document listeners may not change the document they are
		// notified about; setText here would fail during the notification.
		SwingUtilities.invokeLater(new UpdateLater(newValue));
	}

	/**
	 * Method used to perform a update of the spinner value.
	 * @param newValue Value used to update spinner with.
	 */
	private synchronized void updateValue(int newValue)
	{
		int oldValue = value;
		// Values out of range are dropped, but the text field is still resynchronized so typed
		// out-of-range text is reverted.
		if (newValue >= min && newValue  <= max)
			value = newValue;
		synchronizeTextField();

		// Listeners fire only on a real change, so the resynchronization of the text alone never
		// notifies them.
		if (oldValue != value)
			fireStateChanged();
	}

	/**
	 * Synchronizes the spinner text field. If the spinner value has changed the
	 * spinner text field must be updated.
	 */
	private void synchronizeTextField()
	{
		// Defaults to true so that unparsable text, such as an empty string or "-", is always
		// replaced with the value.
		boolean needUpdate = true;
		try
		{
			String text = spinnerTextField.getText();
			int currentValue = Integer.parseInt(text);
			// A leading zero forces a rewrite: for example "007" parses to 7 but is shown again as
			// "7". "0" alone is left unchanged.
			needUpdate = value != currentValue ||
			(text.startsWith("0") && text.length() > 1);
		}
		catch (NumberFormatException nfe)
		{}
		
		if (needUpdate)
			spinnerTextField.setText(new Integer(value).toString());
	}

	//__________________________________________________________________________
	//_________________________________________________________Inner class begin
	/**
	 * Listener receiving various key and mouse events.
	 */
	private class Listener implements KeyListener, MouseListener,
	 DocumentListener
	{
		/**
		 * Listen to key typed.
		 * @param e event providing information about key being typed.
		 */
		public void keyTyped(KeyEvent e)
		{
		}

		/**
		 * Listen to key pressed.
		 * @param e event providing information about key being pressed.
		 */
		public void keyPressed(KeyEvent e)
		{
			//If up arrow or down arrow was pressed the spinner value will be
			//incremented or decremented.
			if (e.getKeyCode() == KeyEvent.VK_UP)
				Spinner.this.increment();
			else if (e.getKeyCode() == KeyEvent.VK_DOWN)
				Spinner.this.decrement();
		}

		/**
		 * Listen to key released.
		 * @param e event providing information about key being released.
		 */
		public void keyReleased(KeyEvent e)
		{
		}
		/**
		 * Listen to mouse clicked.
		 * @param e event providing information about mouse being clicked.
		 */
		public void mouseClicked(MouseEvent e)
		{
		}
		
		/**
		 * Listen to mouse pressed.
		 * @param e event providing information about mouse being pressed.
		 */
		public void mousePressed(MouseEvent e)
		{
			// A press on any other source starts nothing, yet mouseReleased always stops, so only
			// the two buttons may carry this listener.
			if (e.getSource() == incrementButton)
				Spinner.this.startExtentModifier(true);
			else if (e.getSource() == decrementButton)
				Spinner.this.startExtentModifier(false);
		}
		
		/**
		 * Listen to mouse released.
		 * @param e event providing information about mouse being released.
		 */
		public void mouseReleased(MouseEvent e)
		{
			// Assumes a preceding press on one of the buttons started the modifier.
			Spinner.this.stopExtentModifier();
		}
		 
		/**
		 * Listen to mouse entered.
		 * @param e event providing information about mouse being entered.
		 */
		public void mouseEntered(MouseEvent e)
		{
		}
		
		/**
		 * Listen to mouse exited.
		 * @param e event providing information about mouse being exited.
		 */
		public void mouseExited(MouseEvent e)
		{
		}

		/**
		 * @see DocumentListener#insertUpdate
		 */
		public void insertUpdate(DocumentEvent e)
		{
			Spinner.this.updateValue(spinnerTextField.getText());
		}
		
		/**
		 * @see DocumentListener#removeUpdate
		 */
		public void removeUpdate(DocumentEvent e)
		{
			Spinner.this.updateValue(spinnerTextField.getText());
		}
		
		/**
		 * @see DocumentListener#changedUpdate
		 */
		public void changedUpdate(DocumentEvent e)
		{
			Spinner.this.updateValue(spinnerTextField.getText());
		}
	}
	//_________________________________________________________Inner class end
	//__________________________________________________________________________


	//__________________________________________________________________________
	//_______________________________________________________Inner class begin
	/**
	 * This class is used to give the buttons a preferred size derived from the
	 * spinner text field.
	 */
	private class ArrowButton extends BasicArrowButton
	{
		public ArrowButton(int direction)
		{
			super(direction);
		}
		/**
		 * Returns a preferred dimension derived from spinnerTextField. The width
		 * is the height of spinnerTextField and the height is half of the height
		 * of spinnerTextField.
		 * @return Dimension.
		 */
		public Dimension getPreferredSize()
		{
			Dimension d = spinnerTextField.getPreferredSize();
			// Example: a field 20 pixels high gives each button 20x10, so the two stacked buttons
			// together match the field height.
			return new Dimension(d.height, d.height / 2);
		}
	}
	//_______________________________________________________Inner class end
	//__________________________________________________________________________
	
	//__________________________________________________________________________
	//_____________________________________________________Inner Class begin
	/**
	 * This class is automating increment/decrement of the spinner value when a
	 * button is being pressed.
	 */
	private class ExtentModifier implements Runnable
	{
		/** Flag defining whether to increment(true) or decrement(false). */
		private boolean increment;
		/** The thread the ExtentModifier is running in. */
		private Thread modifyThread;
		/**
		 * Creates instance and start incrementing/decrementing.
		 * @param increment if true the value will be incremented else decremented.
		 */
		ExtentModifier(boolean increment)
		{
			// Applied to the whole spinner while repeating, so clicking the arrows does not pull
			// focus from the text field.
			Spinner.this.setRequestFocusEnabled(false);
			this.increment = increment;
			start();
		}
		/** Will prevent focus being lost from the textfield. */
		public boolean isFocusTraversable()
		{
			return false;
		}
		/**
		 * Creates and starts the Thread for the increment/decrement of the value.
		 */
		private void start()
		{
			modifyThread = new Thread(this);
			modifyThread.start();
		}
		/** Interrupt the thread. */
		void interrupt()
		{
			modifyThread.interrupt();
		}
		/**
		 * Increments/Decrements the value with the extent.
		 */
		public void run()
		{
			try
			{
				// The first step happens at once, the second after 500 ms, then every 30 ms while
				// the button is held.
				int sleep = 500;
				while (true)
				{
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							if (increment)
								Spinner.this.increment();
						
							else
								Spinner.this.decrement();
						}
					});
					
					Thread modifyThread = this.modifyThread;

					// Interrupting during the sleep throws InterruptedException, which ends the
					// loop. This is the only way the thread stops.
					Thread.sleep(sleep);
					sleep = 30; 
				}
			}
			catch (InterruptedException ie)
			{}
			catch (Throwable t)
			{
				//Catch all other exceptions than InterruptedException
				Log.logError("Exception occurred.", t);
			}
		}
	}
	//___________________________________________________________Inner Class end
	//__________________________________________________________________________

	//__________________________________________________________________________
	//_________________________________________________________Inner class begin
	/**
	 * Usage of this inner class is to make sure that only one
	 * SwingUtilities.invokeLater when holding down a button of increment/decrement.
	 * If more than one SwingUtilities will call setText the text will get messed up.
	 *
	 */
	private class UpdateLater implements Runnable
	{
		private int value;
		/**
		 * Constructor.
		 * @param value used to update the spinner with
		 */
		UpdateLater(int value)
		{
			this.value = value;
			modifyUpdateCount(1);
		}
		/** 
		 * Call updateValue in Spinner if no other UpdateLater instance 
		 * waits to be run.
		 */
		public void run()
		{
			// Only the last pending update applies its value, and earlier queued ones are skipped.
			// The read of updateCount is not synchronized, and the count is decremented whether or
			// not the update ran.
			if (updateCount <= 1)
				updateValue(value);
			modifyUpdateCount(-1);
		}
	}
	//_________________________________________________________Inner class end
	//__________________________________________________________________________
}
