/*
 * Builds a form panel: the add methods create labelled field components and append each one to a
 * scrollable attribute area in call order, while buttons go to a right-aligned bottom row or to a
 * column on the east side. The add methods, apart from add(Component), throw
 * GenGuiAlreadyStartedException once start() has set running, so the layout is fixed before the
 * panel is shown. If a default button was set, start() also attaches one shared focus listener to
 * every button. The focused button then becomes the root pane's default button, and the configured
 * default comes back when no button has focus. stop() removes the Escape binding and those
 * listeners; it leaves running set.
 */
package se.elnolia.cello.support.gui.gengui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class GenGui extends JPanel {

	/**
	 * Value of addButton's side argument that puts the button in the FlowLayout row below the
	 * attribute area (BorderLayout.SOUTH).
	 */
	public static final int BOTTOM_PANEL = 0;

	/**
	 * Value of addButton's side argument that puts the button in its own left-aligned panel inside
	 * the east column, which is the column setSizesForButtons equalises.
	 */
	public static final int RIGHT_PANEL = 1;

	/**
	 * this() runs initGui first; the translations kept here are then passed by every overload that
	 * takes no translations argument.
	 */
	public GenGui(String translations) {
		this();
		defaultTranslations = translations;
	}

	/**
	 * Leaves defaultTranslations null, so the short overloads pass null on; for buttons this
	 * selects the one-argument GenButton constructor.
	 */
	public GenGui() {
		Log.trace("GenGui()");
		comps = new Vector();
		initGui();
	}

	/**
	 * Must follow every add call. Button sizes are fixed here, before the panel becomes visible.
	 */
	public void start() {
		Log.trace("GenGui start()");
		if (bShouldSetButtonSizes) {
			setSizesForButtons();
		}
		this.setVisible(true);
		// From here on every add method except add(Component) throws
		// GenGuiAlreadyStartedException.
		running = true;
		// Focus-driven default-button switching is wired only when setDefaultButton was called
		// before start().
		if (null != myDefaultButton) {
			try {
				// Queued on the event thread; the runnable does nothing if the panel has no root
				// pane yet.
				SwingUtilities.invokeLater(doSetDefaultButtonRunnable);
			} catch (Exception e) {
				Log.trace("GenGui exception in doSetDefaultButtonRunnable");
			}
			/**
			 * Add "focuslost" listeners for all buttons.
			 */
			int len = myButtons.size();
			// myButtons holds exactly the buttons made by addButton, so each of them gets the
			// shared listener.
			for (int i = 0; i < len; i++) {
				((Component) myButtons.elementAt(i))
						.addFocusListener(myFocusLostListener);
			}
		}
	}

	/**
	 * Reverses what setEscButton and start() installed. running stays true, so components still
	 * cannot be added afterwards.
	 */
	public void stop() {
		if (null != myEscButton) {
			// Same keystroke, with key release false, as the one registered in setEscButton, so
			// that binding is the one removed.
			unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
					0, false));
			myEscButton = null;
		}
		// Listeners were only added in start() when a default button existed, so removal uses the
		// same condition.
		if (myDefaultButton != null) {
			// Remove the FocusListeners added in start().
			int len = myButtons.size();
			for (int i = 0; i < len; i++) {
				GenButton tmpButton = (GenButton) myButtons.elementAt(i);
				if (null != tmpButton && null != myFocusLostListener)
					tmpButton.removeFocusListener(myFocusLostListener);
			}
			// Both fields are nulled, so a later start() skips focus handling unless
			// setDefaultButton is called again.
			myFocusLostListener = null;
			myDefaultButton = null;
		}
	}

	/**
	 * Same pattern as the other add methods: reject after start, record the component in comps,
	 * append it to attributePanel and return it for further setup.
	 */
	public GenGroupBox addGroupBox(String translations, String titleTag)
			throws GenGuiAlreadyStartedException {
		Log.trace("addGroupBoxButton()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenGroupBox comp;
		comp = new GenGroupBox(translations, titleTag);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenGroupBox addGroupBox(String titleTag)
			throws GenGuiAlreadyStartedException {
		return addGroupBox(defaultTranslations, titleTag);
	}

	public GenLabelField addLabelField(String translations, String labelTag,
			String labelFieldText) throws GenGuiAlreadyStartedException {
		Log.trace("addLabelField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenLabelField comp;
		comp = new GenLabelField(translations, labelTag, labelFieldText);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	/**
	 * Uses the two-argument GenLabelField constructor, so no initial label text is passed, unlike
	 * the overload below.
	 */
	public GenLabelField addLabelField(String labelTag)
			throws GenGuiAlreadyStartedException {
		Log.trace("addLabelField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenLabelField comp;
		comp = new GenLabelField(defaultTranslations, labelTag);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}
 
	public GenLabelField addLabelField(String labelTag, String labelFieldText)
			throws GenGuiAlreadyStartedException {
		return addLabelField(defaultTranslations, labelTag, labelFieldText);
	}

	/**
	 * The initial value is set before the field is recorded or shown; the overload without
	 * initialValue skips setValue.
	 */
	public GenIntegerField addIntegerField(String translations,
			String labelTag, Integer length, Integer initialValue)
			throws GenGuiAlreadyStartedException {
		Log.trace("addIntegerField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenIntegerField comp;
		comp = new GenIntegerField(translations, labelTag, length);
		comp.setValue(initialValue);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenIntegerField addIntegerField(String labelTag, Integer length)
			throws GenGuiAlreadyStartedException {
		Log.trace("addIntegerField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenIntegerField comp;
		comp = new GenIntegerField(defaultTranslations, labelTag, length);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenStringField addStringField(String translations, String labelTag,
			Integer length, String initialValue)
			throws GenGuiAlreadyStartedException {
		Log.trace("addStringField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenStringField comp;
		comp = new GenStringField(translations, labelTag, length);
		comp.setValue(initialValue);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenStringField addStringField(String labelTag, Integer length)
			throws GenGuiAlreadyStartedException {
		Log.trace("addStringField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenStringField comp;
		comp = new GenStringField(defaultTranslations, labelTag, length);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenIPAddressField addIPAddressField(String translations,
			String labelTag, String initialValue)
			throws GenGuiAlreadyStartedException, SyntaxException {
		Log.trace("addIPAddressField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenIPAddressField comp;
		comp = new GenIPAddressField(translations, labelTag);
		try {
			comp.setValue(initialValue);
		} catch (SyntaxException syntaxException) {
			throw syntaxException;
		}
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	/**
	 * No initial value and therefore no syntax check; the field starts without a value.
	 */
	public GenIPAddressField addIPAddressField(String labelTag)
			throws GenGuiAlreadyStartedException {
		Log.trace("addIPAddressField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenIPAddressField comp;
		comp = new GenIPAddressField(defaultTranslations, labelTag);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	/**
	 * The date is set before the field is recorded or shown.
	 */
	public GenDateField addDateField(String translations, String labelTag,
			Date initialValue) throws GenGuiAlreadyStartedException {
		Log.trace("addDateField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenDateField comp;
		comp = new GenDateField(translations, labelTag);
		comp.setValue(initialValue);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenDateField addDateField(String labelTag)
			throws GenGuiAlreadyStartedException {
		Log.trace("addDateField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenDateField comp;
		comp = new GenDateField(defaultTranslations, labelTag);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenFloatField addFloatField(String translations, String labelTag,
			Integer length, Float initialValue)
			throws GenGuiAlreadyStartedException {
		Log.trace("addFloatField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenFloatField comp;
		comp = new GenFloatField(translations, labelTag, length);
		comp.setValue(initialValue);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenFloatField addFloatField(String labelTag, Integer length)
			throws GenGuiAlreadyStartedException {
		Log.trace("addFloatField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenFloatField comp;
		comp = new GenFloatField(defaultTranslations, labelTag, length);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	/**
	 * The items array is passed straight to GenList.
	 */
	public GenList addListField(String translations, String labelTag,
			String[] items) throws GenGuiAlreadyStartedException {
		Log.trace("addListField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenList comp;
		comp = new GenList(translations, labelTag, items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenList addListField(String labelTag, String[] items)
			throws GenGuiAlreadyStartedException {
		Log.trace("addListField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenList comp;
		comp = new GenList(defaultTranslations, labelTag, items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenListTranslatableString addListTranslatableString(
			String translations, String labelTag, String[] items)
			throws GenGuiAlreadyStartedException {
		Log.trace("addListTranslatableString()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenListTranslatableString comp;
		comp = new GenListTranslatableString(translations, labelTag, items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenListTranslatableString addListTranslatableString(
			String labelTag, String[] items)
			throws GenGuiAlreadyStartedException {
		Log.trace("addListTranslatableString()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenListTranslatableString comp;
		comp = new GenListTranslatableString(defaultTranslations, labelTag,
				items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenRadioButtonField addRadioButtonField(String translations,
			String labelTag, String[] items)
			throws GenGuiAlreadyStartedException {
		Log.trace("addRadioButtonField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenRadioButtonField comp;
		comp = new GenRadioButtonField(translations, labelTag, items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenRadioButtonField addRadioButtonField(String labelTag,
			String[] items) throws GenGuiAlreadyStartedException {
		Log.trace("addRadioButtonField()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenRadioButtonField comp;
		comp = new GenRadioButtonField(defaultTranslations, labelTag, items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenComboBox addComboBox(String translations, String labelTag,
			String[] items) throws GenGuiAlreadyStartedException {
		Log.trace("addComboBox()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenComboBox comp;
		comp = new GenComboBox(translations, labelTag, items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenComboBox addComboBox(String labelTag, String[] items)
			throws GenGuiAlreadyStartedException {
		Log.trace("addComboBox()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenComboBox comp;
		comp = new GenComboBox(defaultTranslations, labelTag, items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenTranslatableStringComboBox addTranslatableStringComboBox(
			String translations, String labelTag, String[] items)
			throws GenGuiAlreadyStartedException {
		Log.trace("addTranslatableStringComboBox()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenTranslatableStringComboBox comp;
		comp = new GenTranslatableStringComboBox(translations, labelTag, items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenTranslatableStringComboBox addTranslatableStringComboBox(
			String labelTag, String[] items)
			throws GenGuiAlreadyStartedException {
		Log.trace("addTranslatableStringComboBox()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenTranslatableStringComboBox comp;
		comp = new GenTranslatableStringComboBox(defaultTranslations, labelTag,
				items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenCheckBox addCheckBox(String translations, String labelTag,
			String[] items) throws GenGuiAlreadyStartedException {
		Log.trace("addCheckBox()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenCheckBox comp;
		comp = new GenCheckBox(translations, labelTag, items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	public GenCheckBox addCheckBox(String labelTag, String[] items)
			throws GenGuiAlreadyStartedException {
		Log.trace("addCheckBox()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenCheckBox comp;
		comp = new GenCheckBox(defaultTranslations, labelTag, items);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	/**
	 * Uses the default translations and the bottom row.
	 */
	public GenButton addButton(String labelTag)
			throws GenGuiAlreadyStartedException {
		return addButton(defaultTranslations, labelTag, GenGui.BOTTOM_PANEL);
	}

	public GenButton addButton(String labelTag, int side)
			throws GenGuiAlreadyStartedException {
		Log.trace("addButton(String,int)");
		return addButton(defaultTranslations, labelTag, side);
	}

	public GenButton addButton(String translations, String labelTag)
			throws GenGuiAlreadyStartedException {
		return addButton(translations, labelTag, GenGui.BOTTOM_PANEL);
	}

	/**
	 * Every addButton overload ends here.
	 */
	public GenButton addButton(String translations, String labelTag, int side)
			throws GenGuiAlreadyStartedException {
		Log.trace("addButton(String,String,int)");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		// Side is checked before any state changes, so a bad value leaves comps and myButtons
		// untouched.
		if (side != GenGui.BOTTOM_PANEL && side != GenGui.RIGHT_PANEL) {
			throw new IllegalArgumentException("Illegal value for side=" + side);
		}
		GenButton comp = null;
		// Happens when the no-argument constructor left defaultTranslations null.
		if (null == translations) {
			comp = new GenButton(labelTag);
		} else {
			comp = new GenButton(translations, labelTag);
		}
		comps.add(comp);
		// myButtons drives focus handling in start(), the listener's focus scan and stop().
		myButtons.addElement(comp);
		// Bottom buttons keep this width of 100. For right-column buttons start() replaces it with
		// the common size from setSizesForButtons.
		if (bShouldSetButtonSizes) {
			comp.setPreferredSize(new Dimension(100, GuiConstants.HEIGHT_BUTTON));
		}
		switch (side) {
		case GenGui.BOTTOM_PANEL:
			buttonPanel.add(comp);
			break;

		case GenGui.RIGHT_PANEL:
			// Each right button gets its own wrapper panel; setSizesForButtons relies on this and
			// reads component 0 of each JPanel child.
			JPanel aButtonPanel = new JPanel();
			aButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			aButtonPanel.add(comp);
			rightButtonPanel.add(aButtonPanel);
			break;

		default:
			throw new IllegalArgumentException("Illegal value for side=" + side);
		}
		return comp;
	}

	/**
	 * Affects only buttons added after the call and whether start() equalises the right column, so
	 * call it before addButton.
	 */
	public void setButtonSizes(boolean b) {
		bShouldSetButtonSizes = b;
	}

	/**
	 * Binds Escape, while the panel's window has focus, to the given button's action. Repeated
	 * calls replace the stored button that the queued runnable reads.
	 */
	public void setEscButton(GenButton button) {
		myEscButton = button;
		final Runnable enableToolTip = new Runnable() {
			public void run() {
				ToolTipManager.sharedInstance().setEnabled(true);
			}
		};
		final Runnable doEscRunnable = new Runnable() {
			public void run() {
				/**
				 * Tooltips are disabled while the escape action runs.
				 */
				ToolTipManager.sharedInstance().setEnabled(false);
				myEscButton.invokeAction();
				/**
				 * To make the tooltips available again.
				 */
				try {
					SwingUtilities.invokeLater(enableToolTip);
				} catch (Exception e) {
					Log.trace("GenGui exception in when re-enabling tooltip");
					e.printStackTrace();
				}
			}
		};
		/**
		 * Escape pressed anywhere in the window invokes the escape button.
		 */
		registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					SwingUtilities.invokeLater(doEscRunnable);
				} catch (Exception e) {
					Log.trace("GenGui exception in doEscRunnable");
					e.printStackTrace();
				}
			}
		}, "", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Only takes effect if called before start(), which installs this button on the root pane and
	 * enables the focus listener.
	 */
	public void setDefaultButton(GenButton button) {
		myDefaultButton = button;
	}

	public GenTabbedPane addGenTabbedPane(String translations,
			String[] tabTags) throws GenGuiAlreadyStartedException {
		Log.trace("addGenTabbedPane()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenTabbedPane comp;
		comp = new GenTabbedPane(translations, tabTags);
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	/**
	 * Takes no translations; the panel is created empty and returned for the caller to fill.
	 */
	public GenLeftRightPanel addLeftRightPanel() throws GenGuiAlreadyStartedException {
		Log.trace("addLeftRightPanel()");

		if (running) {
			throw new GenGuiAlreadyStartedException();
		}
		GenLeftRightPanel comp;
		comp = new GenLeftRightPanel();
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}
	
	public GenTabbedPane addGenTabbedPane(String[] tabTags)
			throws GenGuiAlreadyStartedException {
		return addGenTabbedPane(defaultTranslations, tabTags);
	}

	/** Adds the component to the attribute panel. */
	public Component add(Component comp) {
		// Overrides Container.add(Component) without the running check, so components can still be
		// added after start(). initGui uses the two-argument add, which is not overridden and so
		// still places its panels in this BorderLayout.
		comps.add(comp);
		attributePanel.add(comp);
		return comp;
	}

	/**
	 * Use for further manipulation of the button panel on the extreme right.
	 */
	public JPanel getRightButtonPanel() {
		// Returns the live panel. Components added to it directly are not wrapped, and at start()
		// any JPanel child must hold at least one component, because setSizesForButtons reads its
		// component 0.
		return rightButtonPanel;
	}

	private void initGui() {
		Log.trace("initGui()");
		// The runnables call getRootPane through this field.
		gengui = this;

		attributePanel = new JPanel();
		buttonPanel = new JPanel();
		rightButtonPanel = new JPanel();

		// Both the attribute area and the right column use ComponentBoxLayout; the bottom row uses
		// FlowLayout.
		attributePanel.setLayout(new ComponentBoxLayout(attributePanel));

		attrScrollPane = new JScrollPane(attributePanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Wheel and arrow scrolling moves 5 pixels per unit in either direction.
		attrScrollPane.getVerticalScrollBar().setUnitIncrement(5);
		attrScrollPane.getHorizontalScrollBar().setUnitIncrement(5);

		// Bottom buttons are right-aligned, with a 4-pixel horizontal and 6-pixel vertical gap.
		buttonPanel.setLayout(
			new FlowLayout( 
						FlowLayout.RIGHT, 
						4, 
						6));
			
		rightButtonPanel.setLayout(new ComponentBoxLayout(rightButtonPanel));

		this.setLayout(new BorderLayout());

		this.add(attrScrollPane, BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.SOUTH);
		this.add(rightButtonPanel, BorderLayout.EAST);
		// A single listener is shared by all buttons. It is created here, attached only in start()
		// and detached in stop().
		myFocusLostListener = new FocusAdapter() {
			public void focusGained(FocusEvent ev) {
				// The focused button becomes the root pane default, so Enter activates whichever
				// button has focus.
				myPresentButton = (GenButton) ev.getSource();
				try {
					SwingUtilities.invokeLater(doSetMeDefault);
				} catch (Exception e) {
					Log.trace("GenGui exception in doSetMeDefault");
				}
			}


			public void focusLost(FocusEvent ev) {
				// Temporary losses, such as the window losing focus, keep the current default.
				if (ev.isTemporary()) {
					return;
				}
				// Moving focus between buttons is handled by the new button's focusGained; the
				// configured default is restored only when no button reports focus.
				boolean buttonHasFocus = false;
				for (int i = 0, len = myButtons.size(); i < len; i++) {
					if (((GenButton) myButtons.elementAt(i)).hasFocus()) {
						buttonHasFocus = true;
						break;
					}
				}
				if (!buttonHasFocus) {
					try {
						SwingUtilities.invokeLater(doSetDefaultButtonRunnable);
					} catch (Exception e) {
						Log.trace("GenGui exception in doSetDefaultButtonRunnable");
					}
				}
			}

		};
		// Starts with room for 4 buttons and grows as buttons are added.
		myButtons = new Vector(4);
	}

	/**
	 * Gives all buttons on the right panel the same size.
	 */
	private void setSizesForButtons() {
		Log.trace("GenGui:setSizesForButtons");
		int max = 100;
		int maxH = GuiConstants.HEIGHT_BUTTON;
		for (int i = 0; i < rightButtonPanel.getComponentCount(); i++) {
			Component aButtonPanel = rightButtonPanel.getComponent(i);
			// Children that are not JPanels, for example ones added directly through
			// getRightButtonPanel, are skipped in both passes.
			if (!(aButtonPanel instanceof JPanel)) {
				continue;
			}
			Component aButton = ((JPanel) aButtonPanel).getComponent(0);
			if (aButton instanceof JButton) {
				if ((aButton.getPreferredSize()).width > max) {
					max = (aButton.getPreferredSize()).width;
				}
				if ((aButton.getMaximumSize()).height > maxH) {
					maxH = (aButton.getMaximumSize()).height;
				}
			}
		}
		for (int i = 0; i < rightButtonPanel.getComponentCount(); i++) {
			Component aButtonPanel = rightButtonPanel.getComponent(i);
			if (!(aButtonPanel instanceof JPanel)) {
				continue;
			}

			Component aButton = ((JPanel) aButtonPanel).getComponent(0);
			if (aButton instanceof JButton) {
				((JButton) aButton).setPreferredSize(new Dimension(max, maxH));
				((JPanel) aButtonPanel)
						.setMaximumSize(new Dimension(max + 8, maxH + 6));
			}
		}
	}

	/**
	 * True by default. It controls both the fixed 100-pixel width in addButton and the equalising
	 * in start().
	 */
	private boolean bShouldSetButtonSizes = true;

	private JPanel attributePanel;

	private JPanel buttonPanel;

	private JPanel rightButtonPanel;

	private JScrollPane attrScrollPane;

	/**
	 * Every component from the add methods, buttons included, in the order added.
	 */
	private Vector comps;

	/**
	 * Null when the no-argument constructor was used.
	 */
	private String defaultTranslations;

	/**
	 * Set once by start() and never cleared; it gates every add method except add(Component).
	 */
	private boolean running = false;

	/**
	 * Reference to this GenGui object, used from the runnables.
	 */
	private GenGui gengui;

	private FocusAdapter myFocusLostListener;

	/** The added buttons, used for the focus handling. */
	private Vector myButtons;

	/** The button that last gained focus. Used from inner class only. */
	private GenButton myPresentButton;

	/**
	 * Read when a queued Escape action runs; stop() clears it.
	 */
	private GenButton myEscButton;

	/**
	 * Installed on the root pane by start() and by the focus listener whenever no button has
	 * focus.
	 */
	private GenButton myDefaultButton;

	/**
	 * Runnables that set the default button of the root pane.
	 */
	private Runnable doSetMeDefault = new Runnable() {

		public void run() {
			// The root pane is null while the panel is not inside a JRootPane container, and the
			// call is then skipped.
			if (null != gengui.getRootPane()) {
				// Reads myPresentButton when the task runs, not when focus changed.
				gengui.getRootPane().setDefaultButton(myPresentButton);
			}
		}
	};

	private Runnable doSetDefaultButtonRunnable = new Runnable() {

		// Restores the button given to setDefaultButton; after stop() this is null.
		public void run() {
			if (null != gengui.getRootPane()) {
				gengui.getRootPane().setDefaultButton(myDefaultButton);
			}
		}
	};
}
