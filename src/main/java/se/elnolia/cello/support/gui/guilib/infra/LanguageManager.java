package se.elnolia.cello.support.gui.guilib.infra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.table.ColumnGroup;
import se.elnolia.cello.support.gui.guilib.table.GroupableTableHeader;

/**
 * Applies the current locale's bundles to Swing components. Each handled component gets a handler
 * that keeps its language keys and is re-run on every locale change, so components keep showing
 * keys only until the first update.
 */
class LanguageManager extends AbstractHandler {

	/**
	 * In a bundle value, the character after the first '&' becomes the mnemonic, and the '&'
	 * itself is dropped from the displayed text.
	 */
	static final char MNEMONIC_INDICATOR = '&';
	/**
	 * Text after the last '|' in a bundle value is parsed as a KeyStroke accelerator for menu
	 * items and is stripped from labels.
	 */
	static final char SHORTCUT_INDICATOR = '|';

	static final String SUPPORTED_LOCALES = "gsl.language.supportedlocales";
	static final Locale EMPTY_LOCALE = new Locale("", "");

	static final String DEFAULT_LANGUAGE_BUNDLE_NAME_KEY = "gsl.language.default.bundle.name";
	static final String DEFAULT_TOOLTIP_BUNDLE_NAME_KEY = "gsl.tooltip.default.bundle.name";
	static final String SYSTEM_LANGUAGE_BUNDLE_NAME_KEY = "gsl.language.system.bundle.name";
	static final String SYSTEM_TOOLTIP_BUNDLE_NAME_KEY = "gsl.tooltip.system.bundle.name";
	static final String UI_STRINGS_BUNDLE_NAME_KEY = "gsl.ui.strings.bundle.name";
	static final String UI_MNEMONICS_BUNDLE_NAME_KEY = "gsl.ui.mnemonics.bundle.name";
	static final String KEY = "gsl.lanaguage.key";
	static final String TOOLTIPKEY = "gsl.tooltip.key";

	// Store objects to be handled
	private Vector languageComponents = new Vector();

	/**
	 * Static field, so a second init() replaces the handler seen through this field, while the
	 * earlier instance stays registered in its own manager's list.
	 */
	private static UILanguageHandler uiLanguageHandler;

	// Resource bundles
	private ResourceBundleDelegator languageBundle;
	private ResourceBundleDelegator toolTipBundle;
	private ResourceBundle uiStrings;
	private ResourceBundle uiMnemonics;

	/**
	 * When true, menu items still lose their "|shortcut" suffix from the text but get no
	 * accelerator set.
	 */
	private boolean stripShortcut = false;
	
	// Current locale
	private Locale locale;

	/**
	 * A bundle that cannot be loaded is only logged, so lookups fall through to the other bundles
	 * of the delegator.
	 */
	private void addBundle(String bundleName, ResourceBundleDelegator delegator) {
		Log.log(Log.PARAM, "Trying to load bundle:" + bundleName);
		ResourceBundle bundle = getBundle(bundleName);
		if (bundle != null) {
			delegator.add(bundle);
		} else {
			Log.logWarning("Not able to load bundle:" + bundleName);
		}
	}

	/**
	 * Handlers are disposed before the list is cleared; after this no component reacts to
	 * updateLocale.
	 */
	public void dispose() {
		Enumeration handlers = languageComponents.elements();
		while (handlers.hasMoreElements())
			((AbstractLanguageHandler) handlers.nextElement()).dispose();
		languageComponents.clear();
	}

	public boolean handleComponent(JComponent comp) {
		return handleComponent_Impl(comp);
	}

	/**
	 * A LANGUAGE_CONTROLLED client property opts a component out of decoration. "NT" skips it but
	 * still visits its children, "NA" skips it and its children, and any other value acts like
	 * "NT". The return value tells the caller whether to descend into children.
	 */
	private boolean handleComponent_Impl(JComponent aComponent) {
		String languageControlled = (String) aComponent
				.getClientProperty("LANGUAGE_CONTROLLED");

		if (languageControlled != null) {
			if (aComponent instanceof LocaleChangeListener) {
				presenter.addLocaleChangeListener((LocaleChangeListener) aComponent);
			}

			if (languageControlled.equals("NT")) {
				return true;
			} else if (languageControlled.equals("NA")) {
				return false;
			}
		}

		// Decorate component for language support
		else {
			// Order matters because the first instanceof match wins. Translatable is checked
			// before all Swing types, JButton before AbstractButton, and JMenuItem (including
			// JMenu) before the AbstractButton fallback.
			if (aComponent instanceof Translatable) {
				new TranslatableLanguageHandler(aComponent);
			} else if (aComponent instanceof JButton) {
				new AbstractButtonLanguageHandler(aComponent);
			} else if (aComponent instanceof JColorChooser) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JComboBox) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JFileChooser) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JLabel) {
				new JLabelLanguageHandler(aComponent);
			} else if (aComponent instanceof JList) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JMenuBar) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JMenuItem) {
				new JMenuItemLanguageHandler(aComponent);
			} else if (aComponent instanceof JOptionPane) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JPanel) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JPopupMenu) {
				new JPopupMenuLanguageHandler(aComponent);
			} else if (aComponent instanceof JPopupMenu.Separator) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JProgressBar) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JScrollBar) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JScrollPane) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JSeparator) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JSlider) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JSplitPane) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JTabbedPane) {
				new JTabbedPaneLanguageHandler(aComponent);
			} else if (aComponent instanceof JTable) {
				// The table handler translates headers and renderers itself, so returning false
				// keeps cells and the header from being decorated again.
				new JTableLanguageHandler(aComponent);

				// Do NOT encode any sub-components with language support.
				return false;
			} else if (aComponent instanceof JTextComponent) {
				new JTextComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JToggleButton) {
				new AbstractButtonLanguageHandler(aComponent);
			} else if (aComponent instanceof JToolBar) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JToolBar.Separator) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JToolTip) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JViewport) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof AbstractButton) {
				new AbstractButtonLanguageHandler(aComponent);
			} else if (aComponent instanceof JRootPane) {
				// Root panes get no language handler of their own
			} else if (aComponent instanceof JLayeredPane) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JSplitPane) {
				new JComponentLanguageHandler(aComponent);
			} else if (aComponent instanceof JTree) {
				new JComponentLanguageHandler(aComponent);

				// Do NOT encode any sub-components with language support.
				return false;
			} else if (aComponent instanceof JTableHeader) {
				// Column headers are translated by the JTable's handler
			} else if (aComponent instanceof JComponent) {
				// Any JComponent type not listed above gets a plain handler and its children are
				// not visited. The final else branch is unreachable because the parameter is
				// always a JComponent.
				new JComponentLanguageHandler(aComponent);

				// Do NOT encode any sub-components with language support.
				return false;
			} else {
				new JComponentLanguageHandler(aComponent);
				Log.logWarning("Unknown component "
						+ aComponent.getClass());
			}
		}

		return true;
	}

	/**
	 * Returns null for a null name. Any load failure is logged and asserted, then null is
	 * returned, so callers must accept null.
	 */
	private ResourceBundle getBundle(String bundleName) {
		ResourceBundle bundle = null;
		if (bundleName != null) {
			Log.assertion(!bundleName.equals(""),
					"Not allowed to specify empty string as bundle name");

			try {
				bundle = GuilibResourceBundle.getBundle(bundleName,
						locale, this.getClass().getClassLoader());
			} catch (Throwable t) {
				String msg = "Could not load bundle named: " + bundleName;
				Log.logError(msg, t);
				Log.assertion(false, msg);
			}
		}

		return bundle;
	}


	ResourceBundle getLanguageBundle() {
		return this.languageBundle;
	}

	/**
	 * Returns the character after the first '&', or null. The text must not end in '&'; for
	 * example, "&" alone throws StringIndexOutOfBoundsException.
	 */
	private Character getMnemonic(String text) {
		Character amp = null;
		int ampIndex = text.indexOf(MNEMONIC_INDICATOR);
		if (ampIndex != -1) {
			amp = new Character(text.charAt(ampIndex + 1));
		}

		return amp;
	}

	/**
	 * A missing key never yields null: it becomes "UNRESOLVED MESSAGE: key", so untranslated keys
	 * show up on screen.
	 */
	String getString(String key, boolean strip) {
		Log.trace("LanguageManager.getString(): key    = " + key);

		// Lookup string in bundle
		String text = lookupString(this.languageBundle, key);

		if (text == null) {
			text = "UNRESOLVED MESSAGE: " + key;
		}

		if (strip) {
			text = stripString(text);
		}
		Log.trace("LanguageManager.getString(): string = "+text);
		return text;
	}

	ResourceBundle getToolTipBundle() {
		return this.toolTipBundle;
	}

	/**
	 * A key starting with "[" is shown literally instead of being looked up, so tooltips like
	 * "[raw]" bypass the bundle.
	 */
	private String getToolTipString(String key) {
		if (key.startsWith("[")) {
			return key;
		} else {
			// Lookup string in bundle
			String text = lookupString(this.toolTipBundle, key);

			if (text == null) {
				text = "UNRESOLVED MESSAGE: " + key;
			}

			return text;
		}
	}

	/**
	 * Bundles are added in order default, system, application. Lookup precedence follows
	 * ResourceBundleDelegator.add order.
	 */
	public void init() {

		uiLanguageHandler = new UILanguageHandler();

		// Set locale key from application object
		this.locale = getApplication().getLocale();

		// Load bundles
		Properties environment = getApplication().getEnvironment();
		Resources resources = getResources();

		Log.measure("getBundles", true, "LanguageManager.getBundles in init()");

		// Language bundle
		this.languageBundle = new ResourceBundleDelegator();
		this.addBundle(environment
				.getProperty(DEFAULT_LANGUAGE_BUNDLE_NAME_KEY),
				this.languageBundle);
		this.addBundle(
				environment.getProperty(SYSTEM_LANGUAGE_BUNDLE_NAME_KEY),
				this.languageBundle);
		this.addBundle(resources.getLanguageBundleName(), this.languageBundle);

		// ToolTip bundle
		this.toolTipBundle = new ResourceBundleDelegator();
		this.addBundle(environment
				.getProperty(DEFAULT_TOOLTIP_BUNDLE_NAME_KEY),
				this.toolTipBundle);
		this.addBundle(
				environment.getProperty(SYSTEM_TOOLTIP_BUNDLE_NAME_KEY),
				this.toolTipBundle);
		this.addBundle(resources.getToolTipBundleName(), this.toolTipBundle);

		// UI Strings and Mnemonics bundles
		this.uiStrings = null;
		this.uiMnemonics = null;
		// Swing UI default strings and mnemonics are overridden only for a non-empty, non-English
		// locale; otherwise both stay null and the UI handler restores saved defaults.
		if ((!this.locale.equals(EMPTY_LOCALE))
				&& (!this.locale.getLanguage().equals(
						(new Locale("en", "", "")).getLanguage()))) {
			this.uiStrings = getBundle(environment
					.getProperty(UI_STRINGS_BUNDLE_NAME_KEY));
			this.uiMnemonics = getBundle(environment
					.getProperty(UI_MNEMONICS_BUNDLE_NAME_KEY));
		}

		Log.measure("getBundles", false);
	}

	// Lookup string in bundle
	private String lookupString(ResourceBundle bundle, String key) {
		String text = null;
		try {
			text = bundle.getString(key);
		} catch (MissingResourceException mre) {
			// Resource not found; will be handled by returning 'null'
		}

		return text;
	}

	/**
	 * The "|..." suffix is cut first so a '&' inside the shortcut part cannot be taken as the
	 * mnemonic. Then the first '&' is removed. Example: "&Open|ctrl O" becomes "Open". Without a
	 * '&', ampIndex is -1 and the whole text is kept.
	 */
	private String stripString(String text) {
		// Remove trailing keyboard shortcut info
		int ctrlIndex = text.lastIndexOf(SHORTCUT_INDICATOR);
		String trimmed = text;
		if (ctrlIndex != -1) {
			trimmed = text.substring(0, ctrlIndex);
		}
		
		// Remove mnemonic info
		String result = trimmed;
		int ampIndex = trimmed.indexOf(MNEMONIC_INDICATOR);
		if (ampIndex != -1) {
			trimmed.charAt(ampIndex + 1);
		}
		result = "";
		if (ampIndex>0)
			result = trimmed.substring(0,ampIndex);
		if (trimmed.length()>ampIndex+1)
			result += trimmed.substring(ampIndex+1);
		
		return result;
	}

	void stripShortCut(boolean stripShortcut) {
		this.stripShortcut = stripShortcut;
	}

	/**
	 * Bundles are reloaded only when the locale differs, but every registered handler is updated
	 * on each call, even for the same locale.
	 */
	public void updateLocale(Locale locale) {
		Log.measure("updateLocale", true, "LanguageManager.updateLocale");
		// Set to new locale if it is different to the current one
		if (!this.locale.equals(locale)) {
			Log.logNotify("LanguageManager: Locale changed: " + locale);

			this.locale = locale;

			// Load bundles
			Properties environment = getApplication().getEnvironment();
			Resources resources = getResources();

			// Language bundle
			this.languageBundle = new ResourceBundleDelegator();
			this.addBundle(environment
					.getProperty(DEFAULT_LANGUAGE_BUNDLE_NAME_KEY),
					this.languageBundle);
			this
					.addBundle(environment
							.getProperty(SYSTEM_LANGUAGE_BUNDLE_NAME_KEY),
							this.languageBundle);
			this.addBundle(resources.getLanguageBundleName(),
					this.languageBundle);

			// ToolTip bundle
			this.toolTipBundle = new ResourceBundleDelegator();
			this.addBundle(environment
					.getProperty(DEFAULT_TOOLTIP_BUNDLE_NAME_KEY),
					this.toolTipBundle);
			this.addBundle(
					environment.getProperty(SYSTEM_TOOLTIP_BUNDLE_NAME_KEY),
					this.toolTipBundle);
			this.addBundle(resources.getToolTipBundleName(), this.toolTipBundle);

			// UI Strings and Mnemonics bundles
			this.uiStrings = null;
			this.uiMnemonics = null;
			if ((!this.locale.equals(EMPTY_LOCALE))
					&& (!this.locale.getLanguage().equals(
							(new Locale("en", "", "")).getLanguage()))) {
				this.uiStrings = getBundle(environment
						.getProperty(UI_STRINGS_BUNDLE_NAME_KEY));
				this.uiMnemonics = getBundle(environment
						.getProperty(UI_MNEMONICS_BUNDLE_NAME_KEY));
			}
		}

		// Update all components from internal vector with objects
		Log.logNotify("LanguageManager: Updating language on components");
		for (int i = 0; i < languageComponents.size(); i++) {
			((AbstractLanguageHandler) languageComponents.elementAt(i))
					.updateLanguage();
		}
		Log.measure("updateLocale", false);
	}

	private abstract class AbstractLanguageHandler {
		public abstract void updateLanguage();

		public void dispose() {
		}
	}

	/**
	 * Pushes the uiStrings/uiMnemonics values into UIManager defaults. The originals are saved
	 * only on the first override, so switching back to English can restore them.
	 */
	private class UILanguageHandler extends AbstractLanguageHandler {
		Hashtable savedUIDefaults;

		public UILanguageHandler() {
			languageComponents.addElement(this);
		}

		public void updateLanguage() {

			if (uiStrings != null) {
				// Saving happens once. Later overrides must not capture already-translated values
				// as the originals.
				boolean save = (savedUIDefaults == null);

				if (save) {
					savedUIDefaults = new Hashtable();
				}

				updateUIStrings(save);
				if (uiMnemonics != null) {
					updateUIMnemonics(save);
				}
			} else if (savedUIDefaults != null) {

				updateUIDefaults();
			}
		}

		/**
		 * Every default key is overwritten with its saved value. Keys that were never saved become
		 * null in UIDefaults.
		 */
		private void updateUIDefaults() {
			UIDefaults defaults = UIManager.getDefaults();

			Enumeration keys = defaults.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();

				defaults.put(key, (savedUIDefaults.get(key)));
			}

		}

		private void updateUIStrings(boolean save) {
			UIDefaults defaults = UIManager.getDefaults();

			Enumeration stringKeys = uiStrings.getKeys();
			while (stringKeys.hasMoreElements()) {
				String key = (String) stringKeys.nextElement();
				String keyString = uiStrings.getString(key);

				if (keyString != null) {
					if (save) {
						Object value = defaults.get(key);

						if (value != null) {
							savedUIDefaults.put(key, value);
						}
					}

					defaults.put(key, keyString);
				} else {
					Log.logNotify("UILanguageHandler.updateStrings. Key string"
							+ " not found for: " + key);
				}
			}
		}

		private void updateUIMnemonics(boolean save) {
			UIDefaults defaults = UIManager.getDefaults();

			Enumeration mnemonicKeys = uiMnemonics.getKeys();
			while (mnemonicKeys.hasMoreElements()) {
				String key = (String) mnemonicKeys.nextElement();
				String keyString = uiMnemonics.getString(key);

				if (keyString != null) {
					if (save) {
						Object value = defaults.get(key);

						if (value != null) {
							savedUIDefaults.put(key, value);
						}
					}

					// Save mnemonics in integer format
					defaults.put(key, new Integer(KeyStroke.getKeyStroke(
							keyString).getKeyCode()));
				} else {
					Log
							.logNotify("UILanguageHandler.updateMnemonics. Key"
									+ " string not found for: " + key);
				}
			}

		}

	}

	/*************************************************************************
	 * Language handler for JComponents. Almost all JComponent-based components
	 * handled by GUI Support have their own language handler so the update of
	 * the locale can also be handled. Each language handler saves the language
	 * keys of its component locally instead of in the component itself.
	 * 
	 */
	private class JComponentLanguageHandler extends AbstractLanguageHandler {
		/**
		 * Keys are read from the component's current text at construction, so the component must
		 * still hold keys, not translated text, when it is handled.
		 */
		private String toolTipKey;

		// Component that can hold a titled border
		private String borderTitleKey;

		protected JComponent myComponent;

		public JComponentLanguageHandler(JComponent aComponent) {

			// Save reference to component
			myComponent = aComponent;

			// Save key for tooltip
			toolTipKey = myComponent.getToolTipText();

			// Save TitledBorder which can be part of a CompoundBorder.
			// NB! If border is another type of border than TitledBorder no
			// action will be taken.
			TitledBorder titledBorder = findTitledBorder(myComponent.getBorder());
			if (titledBorder != null) {
				borderTitleKey = titledBorder.getTitle();
			}

			// Save reference to JComponent
			languageComponents.addElement(this);
		}

		/*
		 * Recursive method used to find possible internal TitledBorder in
		 * CompoundBorder.
		 */
		private TitledBorder findTitledBorder(Border border) {
			TitledBorder titledBorder = null;

			if (border != null) {
				if (border instanceof TitledBorder) {
					titledBorder = (TitledBorder) border;
				} else if (border instanceof CompoundBorder) {
					titledBorder = findTitledBorder(((CompoundBorder) border)
							.getOutsideBorder());

					if (titledBorder == null) {
						titledBorder = findTitledBorder(((CompoundBorder) border)
								.getInsideBorder());
					}
				}
			}

			return titledBorder;
		}

		/*
		 * Common method in JComponent base class for updating all
		 * language-supporting information such as: labels, borders and tooltips.
		 * (non-Javadoc)
		 * 
		 * @see
		 * se.elnolia.cello.support.gui.guilib.infra.LanguageManager.
		 * AbstractLanguageHandler#updateLanguage()
		 */
		public void updateLanguage() {

			// Tooltip
			if (toolTipKey != null) {

				// Handle tool tip of JMenuItem
				if (myComponent instanceof JMenuItem) {
					AbstractButton button = (AbstractButton) myComponent;

					String key = (String) button.getClientProperty(TOOLTIPKEY);

					if (key == null) {
						button.putClientProperty(TOOLTIPKEY, toolTipKey);
					} else {
						// Key stored in the client property overrides the
						// saved one
						toolTipKey = key;
					}
				}

				myComponent.setToolTipText(getToolTipString(toolTipKey));
			}

			// Border
			if (borderTitleKey != null) {
				TitledBorder titledBorder = findTitledBorder(myComponent
						.getBorder());
				if (titledBorder != null) {
					// A Translatable border translates itself; otherwise the title is looked up
					// from the saved key, without '&' or '|' parts.
					if (titledBorder instanceof Translatable) {
						((Translatable) titledBorder).translate(languageBundle,
								locale);
					} else {
						titledBorder
								.setTitle(getString(borderTitleKey, true));
					}
				}
			}

			// Revalidate component
			myComponent.revalidate();
			myComponent.repaint();
		}
	}

	/*************************************************************************
	 * Language handler for components implemented by GSL that is also
	 * Translatable.
	 * 
	 */
	private class TranslatableLanguageHandler extends
			JComponentLanguageHandler {
		public TranslatableLanguageHandler(JComponent aComponent) {
			super(aComponent);
		}

		/*
		 * Pass on the language bundle for the component to translate, and then
		 * call the super class' handler.
		 * 
		 * @see
		 * se.elnolia.cello.support.gui.guilib.infra.LanguageManager$JComponentLanguageHandler
		 * #updateLanguage()
		 */
		public void updateLanguage() {

			// Translate text component, per locale
			((Translatable) myComponent).translate(languageBundle, locale);

			super.updateLanguage();
		}
	}

	/*************************************************************************
	 * Language handler for components extending AbstractButton. It takes care
	 * of updates of language of mnemonics (indicated by MNEMONIC_INDICATOR)
	 * 
	 */
	private class AbstractButtonLanguageHandler extends
			JComponentLanguageHandler {
		protected String labelKey;

		public AbstractButtonLanguageHandler(JComponent aComponent) {
			super(aComponent);

			AbstractButton button = (AbstractButton) myComponent;

			// A KEY client property overrides the text as the label key; otherwise the text is
			// stored there so later handlers reuse the same key.
			labelKey = button.getText();

			String key = (String) button.getClientProperty(KEY);

			if (key == null) {
				button.putClientProperty(KEY, labelKey);
			} else {
				// Key stored in the client property overrides the button text
				labelKey = key;
			}
		}

		public void updateLanguage() {
			if (labelKey != null && !labelKey.equals("")) {
				// Look up label string
				String label = getString(labelKey, false);

				// Set possible new mnemonics
				Character amp = getMnemonic(label);
				if (amp != null) {
					((AbstractButton) myComponent).setMnemonic(amp
							.charValue());
				}

				// Update label text
				((AbstractButton) myComponent)
						.setText(stripString(label));
			}

			super.updateLanguage();
		}
	}

	/*************************************************************************
	 * Language handler for components of JTabbedPane.
	 * 
	 */
	private class JTabbedPaneLanguageHandler extends
			JComponentLanguageHandler {
		private String[] labelKeys;

		public JTabbedPaneLanguageHandler(JComponent aComponent) {
			super(aComponent);

			JTabbedPane tabbedPane = (JTabbedPane) aComponent;

			// Tab titles are captured once. Tabs added later are not translated, and removing tabs
			// makes setTitleAt go out of range.
			labelKeys = new String[tabbedPane.getTabCount()];

			for (int i = 0; i < tabbedPane.getTabCount(); i++) {
				labelKeys[i] = tabbedPane.getTitleAt(i);
			}

			// Save reference to JComponent
			languageComponents.addElement(this);
		}

		public void updateLanguage() {
			for (int i = 0; i < labelKeys.length; i++) {
				((JTabbedPane) myComponent).setTitleAt(i,
						getString(labelKeys[i], true));
			}

			super.updateLanguage();
		}
	}

	/*************************************************************************
	 * Language handler for components extending JTextComponent.
	 * 
	 */
	private class JTextComponentLanguageHandler extends
			JComponentLanguageHandler {
		public JTextComponentLanguageHandler(JComponent aComponent) {
			super(aComponent);
			MenuToolbarHandler menuTBHandler = getApplication()
					.getApplicationPresenter().getMenuToolBarHandler();

			if (menuTBHandler != null) {
				Action[] editActions;

				editActions = menuTBHandler.getApplicationDefaultView()
						.getEditActions();

				// Text components are wired to the application's edit actions. There is no
				// language text to keep apart from tooltip and border.
				new EditListeners(editActions, (JTextComponent) myComponent);
			}
		}
	}

	/*************************************************************************
	 * Language handler for JTables.
	 * 
	 */
	private class JTableLanguageHandler extends JComponentLanguageHandler
			implements PropertyChangeListener {
		// labelKeys array as: [array of table columns][column header string key]
		private Object[][] labelKeys;

		// headerToolTipKeys array as:
		// [array of table columns][column header tool tip string key]
		private Object[][] headerToolTipKeys;

		// columnToolTipKeys array as:
		// [array of table columns][column tool tip string key]
		private Object[][] columnToolTipKeys;

		private Vector columnGroups = null;

		public JTableLanguageHandler(JComponent aComponent) {
			super(aComponent);

			// Save column header strings and tool tips
			init();

			// Listen for table changes
			aComponent.addPropertyChangeListener(this);

			// Save reference to JComponent
			languageComponents.addElement(this);
		}

		/*
		 * Populates the necessary data to be handled in language updates.
		 */
		private void init() {
			// Save column header strings and tool tips
			JTableHeader tableHeader = ((JTable) myComponent)
					.getTableHeader();
			if (tableHeader != null) {
				TableColumnModel columnModel = tableHeader.getColumnModel();
				// Each row holds the object in [0] and its key in [1]. A null [1] means there is
				// no tooltip to translate for that renderer.
				labelKeys = new Object[columnModel.getColumnCount()][2];
				headerToolTipKeys = new Object[columnModel.getColumnCount()][2];
				columnToolTipKeys = new Object[columnModel.getColumnCount()][2];

				for (int i = 0; i < columnModel.getColumnCount(); i++) {
					// Column header label
					TableColumn column = columnModel.getColumn(i);
					labelKeys[i][0] = column;
					labelKeys[i][1] = column.getHeaderValue().toString();

					// Column header tool tip
					TableCellRenderer headerRenderer = column
							.getHeaderRenderer();
					if (headerRenderer instanceof JComponent) {
						headerToolTipKeys[i][0] = headerRenderer;
						headerToolTipKeys[i][1] = ((JComponent) headerRenderer)
								.getToolTipText();
					} else {
						headerToolTipKeys[i][0] = null;
						headerToolTipKeys[i][1] = null;
					}

					TableCellRenderer columnRenderer = column
							.getCellRenderer();
					if (columnRenderer instanceof JComponent) {
						columnToolTipKeys[i][0] = columnRenderer;
						columnToolTipKeys[i][1] = ((JComponent) columnRenderer)
								.getToolTipText();
					} else {
						columnToolTipKeys[i][0] = null;
						columnToolTipKeys[i][1] = null;
					}

					// If GroupableTableHeader, save all column groups for language update
					if (tableHeader instanceof GroupableTableHeader) {
						columnGroups = ((GroupableTableHeader)tableHeader).getAllColumnGroups();
					}
				}
			}
		}

		/*
		 * Updates tooltip and column header value via table and call super class'
		 * update.
		 * 
		 * @see
		 * se.elnolia.cello.support.gui.guilib.infra.LanguageManager.JComponentLanguageHandler
		 * #updateLanguage()
		 */
		public void updateLanguage() {
			if (labelKeys != null) {
				for (int i = 0; i < labelKeys.length; i++) {
					// Column label
					((TableColumn) labelKeys[i][0])
							.setHeaderValue(getString((String) labelKeys[i][1],
									true));

					// Column header renderer tool tip
					if (headerToolTipKeys[i][1] != null) {
						((JComponent) headerToolTipKeys[i][0])
								.setToolTipText(getToolTipString((String) headerToolTipKeys[i][1]));
					}

					// Column cell renderer tool tip
					if (columnToolTipKeys[i][1] != null) {
						((JComponent) columnToolTipKeys[i][0])
								.setToolTipText(getToolTipString((String) columnToolTipKeys[i][1]));
					}

					// Column group name
					if (columnGroups!=null) {
						// All groups are retranslated inside the per-column loop, so this runs
						// once per column.
						for (int j = 0; j < columnGroups.size(); j++) {
							ColumnGroup cg = (ColumnGroup)columnGroups.elementAt(j);
							cg.setHeaderValue(getString(cg.getHeaderKey(),true));
						}
					}
				}
			}

			super.updateLanguage();
		}
		
		/*
		 * Stops listening to the table.
		 */
		public void dispose() {
			myComponent.removePropertyChangeListener(this);
			super.dispose();
		}

		/*
		 * Listens to if the table model has changed and if so initializes this
		 * language handler and updates all language.
		 * 
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			// A new model can change the columns, so keys are recaptured. The current header
			// values must still be keys at this point, which fails when they were already
			// translated.
			if (evt.getPropertyName().equals("model")) {
				// Initialize data again
				// NB! All old references are still in languageComponents
				// array.
				init();

				// Update all again
				updateLanguage();

				// Revalidate component
				myComponent.revalidate();
				myComponent.repaint();
			}
		}

	}

	/*************************************************************************
	 * Language handler for components extending JPopupMenu.
	 * 
	 */
	private class JPopupMenuLanguageHandler extends
			JComponentLanguageHandler {

		private String labelKey;

		public JPopupMenuLanguageHandler(JComponent aComponent) {
			super(aComponent);

			JPopupMenu popupMenu = (JPopupMenu) aComponent;

			this.labelKey = popupMenu.getLabel();
		}

		/*
		 * Updates label string for popup menu, then calls super class'
		 * updateLanguage.
		 * 
		 * @see
		 * se.elnolia.cello.support.gui.guilib.infra.LanguageManager.JComponentLanguageHandler
		 * #updateLanguage()
		 */
		public void updateLanguage() {
			if (this.labelKey != null) {
				((JPopupMenu) myComponent).setLabel(getString(labelKey,
						true));
			}

			super.updateLanguage();
		}
	}

	/*************************************************************************
	 * Language handler for JLabels. It takes care of updates of language of
	 * mnemonics (indicated by MNEMONIC_INDICATOR) Language of JLabels has to be
	 * taken care of separately as they are actually not buttons, even though they
	 * handle the mnemonic functionality in a button-like manner.
	 * 
	 */
	private class JLabelLanguageHandler extends JComponentLanguageHandler {
		private String labelKey;

		public JLabelLanguageHandler(JComponent aComponent) {
			super(aComponent);

			// Save label
			this.labelKey = ((JLabel) myComponent).getText();
			if (labelKey == null) {
				Log.logWarning("JLabelLanguageHandler Text is missing!");
			}
			
		}

		/*
		 * Updates label, and if a mnemonic is found, updates the mnemonic to
		 * the underlying component.
		 * 
		 * @see
		 * se.elnolia.cello.support.gui.guilib.infra.LanguageManager.JComponentLanguageHandler
		 * #updateLanguage()
		 */
		public void updateLanguage() {
			if (labelKey != null && !labelKey.equals("")) {
				// Look up label string
				String label = getString(labelKey, false);

				// Change any mnemonics
				Character amp = getMnemonic(label);
				if (amp != null) {
					((JLabel) myComponent).setDisplayedMnemonic(amp
							.charValue());
				}

				// Update label text
				((JLabel) myComponent).setText(stripString(label));
			}

			super.updateLanguage();
		}
	}

	/*************************************************************************
	 * Language handler for components extending JMenuItem. The handler takes
	 * care of updates of language of mnemonics (indicated by MNEMONIC_INDICATOR)
	 * and possible keyboard accelerators (indicated by preceding
	 * SHORTCUT_INDICATOR).
	 * 
	 */
	private class JMenuItemLanguageHandler extends
			AbstractButtonLanguageHandler {

		public JMenuItemLanguageHandler(JComponent aComponent) {
			super(aComponent);
		}

		public void updateLanguage() {
			if (labelKey != null && !labelKey.equals("")) {
				// A JMenu gets no accelerator; only leaf menu items parse the "|shortcut" suffix.
				if (!(myComponent instanceof JMenu)) {
					// Look up label string
					String label = getString(labelKey, false);

					// Set possible new accelerator, i.e replace old accelerator
					// (indicated by SHORTCUT_INDICATOR)
					int ctrlIndex = label.lastIndexOf(SHORTCUT_INDICATOR);
					if (ctrlIndex != -1) {
						// Example: "&Save|ctrl S" yields "ctrl S" for KeyStroke.getKeyStroke.
						String tmpLabel = label.substring(ctrlIndex + 1);

						if (!stripShortcut) {
							((JMenuItem) myComponent).setAccelerator(KeyStroke
									.getKeyStroke(tmpLabel));
						}
					}
				}
			}

			// Call super class
			super.updateLanguage();

		}
	}
}
