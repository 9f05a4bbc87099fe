package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.EmasLaunchableInterface;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.ComponentToolkit;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.comp.SortedComboBoxModel;

/**
 * The controller for editing user preferences for an application
 */
public class PreferencesController extends AbstractDialogController {

	/** Resource bundle */
	private ResourceBundle languageBundle;
	/** View */
	private PreferencesView view;

	/**
	 * Locale in effect when the dialog opened or at the last successful apply; a new locale is
	 * pushed only when the selection differs from it.
	 */
	private Locale currentLocale;
	private String currentLookAndFeel;
	private String[] lookAndFeels;
	/**
	 * Maps a look-and-feel display name to its installed info, so perform() can find the class
	 * name behind the name shown in the combo box.
	 */
	private Hashtable lookAndFeelInfoLookup = new Hashtable(5, 0.75f);

	private OkButtonAction okButtonAction = new OkButtonAction();
	private ApplyButtonAction applyButtonAction = new ApplyButtonAction();
	private CancelButtonAction cancelButtonAction = new CancelButtonAction();
	protected EditAction editAction = new EditAction();

	// ---------------------------------------------------------------------
	// Overridden methods
	// ---------------------------------------------------------------------
	
	/**
	 * Method for initializing the controller.
	 */
	protected void init() {

		// Get the resource bundle
		languageBundle = getApplication().getLanguageBundle();
				
		// Get the current locale
		currentLocale = getApplication().getLocale();
		
		// Get view
		view = (PreferencesView) getView();

		// Initiate action listeners
		view.okButton.addActionListener(okButtonAction);
		view.applyButton.addActionListener(applyButtonAction);
		view.cancelButton.addActionListener(cancelButtonAction);

		view.language.addActionListener(editAction);
		view.traceTypes.addActionListener(editAction);
		view.logLevel.addActionListener(editAction);
		view.logToStdOutCheckB.addActionListener(editAction);
		view.logToFileCheckB.addActionListener(editAction);

		// Add showing languages to the GUI
		setSelectedItem(view.language, getLocales());
		ComponentToolkit.makeSearchable(view.language);

		// Add showing lookandfeels to the GUI
		getLookAndFeels();
		SortedComboBoxModel lookAndFeelModel = new SortedComboBoxModel(lookAndFeels);
		view.lookAndFeel.setModel(lookAndFeelModel);
		ComponentToolkit.makeSearchable(view.lookAndFeel);
		currentLookAndFeel = UIManager.getLookAndFeel().getName();
		lookAndFeelModel.setSelectedItem(currentLookAndFeel);
		
		// The look-and-feel choice appears only when the property is "true" in any case; a missing
		// or other value hides both the label and the combo box.
		if (!"TRUE".equalsIgnoreCase(getProperty("gsl.supportlookandfeel"))) {
			view.lookAndFeelLabel.setVisible(false);
			view.lookAndFeel.setVisible(false);
		}
		// Add showing presentations mode to the GUI
		setSelectedItem(view.presentation, getPresentation());
		ComponentToolkit.makeSearchable(view.presentation);
		if (!"TRUE".equalsIgnoreCase(getProperty("gsl.supportpresentation"))) {
			view.presentationLabel.setVisible(false);
			view.presentation.setVisible(false);
		}
		// Add showing LogLevels to the GUI
		setSelectedItem(view.traceTypes, getAppTracing());
		setSelectedItem(view.logLevel, getLogLevels());

		// Add showing initial values of the logTo... to the GUI, following the Log-
		// class state
		boolean initLogToStdOut = Log.getLogToStdOut();
		view.logToStdOutCheckB.setSelected(initLogToStdOut);
		boolean initLogToFile = Log.getLogToFile();
		view.logToFileCheckB.setSelected(initLogToFile);

		// Put initial value of the fileId to the GUI
		String initFileId = Log.getLogFilePathAndName();
		if (initFileId != null) view.fileIdTextB.setText(initFileId);

		// Disable apply button
		view.applyButton.setEnabled(false);

	}

	protected void afterVisible() {
		view.okButton.requestFocus();
		// Escape closes the dialog from anywhere in the focused window; stop() unregisters the
		// same keystroke.
		view.cancelButton.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					stopDialog();
				} catch (Exception e) {
					Log.trace("PreferencesController exception while doing stopDialog");
				}
			}
		}, "", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * The model's selection is read before the model is installed and then set again, so the
	 * preselection built into the model is kept.
	 */
	protected void setSelectedItem(JComboBox box, ComboBoxModel model) {
		Object sel = model.getSelectedItem();
		box.setModel(model);
		if (sel != null) {
			model.setSelectedItem(sel);
		}
	}

	// ---------------------------------------------------------------------
	// Private methods
	// ---------------------------------------------------------------------
	private SortedComboBoxModel getPresentation() {
		String[] visibleLevelKeys = ApplicationManager.PRESENTATION_TYPE_KEYS;
		int[] values = ApplicationManager.PRESENTATION_TYPE_VALUES;
		SortedComboBoxModel model = new SortedComboBoxModel();

		// Keys and values are parallel arrays indexed together; entries whose text is missing from
		// the bundle are skipped, so the model can hold fewer entries than there are values.
		for (int i = 0; i < values.length; i++) {
			String str = getString(visibleLevelKeys[i]);
			if (str != null) {
				Presentation pres = new Presentation(str, values[i]);
				model.add(pres);
				if (values[i] == getApplicationManager().getPresentation()) {
					model.setSelectedItem(pres);
				}
			}
		}
		return model;
	}

	/**
	 * Builds the model of log levels, with the current one selected.
	 */
	@SuppressWarnings("unchecked")
	private DefaultComboBoxModel getLogLevels() {

		String[] visibleLevelKeys = Log.LOG_LEVEL_KEYS;
		int[] levelValues = Log.LOG_LEVEL_VALUES;

		DefaultComboBoxModel model = new DefaultComboBoxModel();

		for (int i = 0; i < levelValues.length; i++) {
			String str = getString(visibleLevelKeys[i]);
			if (str != null) {
				LogLevel logLevel = new LogLevel(str, levelValues[i]);
				model.addElement(logLevel);
				if (levelValues[i] == Log.getLogLevel()) model.setSelectedItem(logLevel);
			}
		}

		return model;

	}

	/**
	 * Builds the model of trace types, with the current one selected.
	 */
	@SuppressWarnings("unchecked")
	private DefaultComboBoxModel getAppTracing() {

		String[] visibleLevelKeys = TraceHelper.TRACE_LEVEL_KEYS;
		int[] levelValues = TraceHelper.TRACE_LEVEL_VALUES;

		DefaultComboBoxModel model = new DefaultComboBoxModel();

		for (int i = 0; i < levelValues.length; i++) {
			String str = getString(visibleLevelKeys[i]);
			if (str != null) {
				LogLevel appTrace = new LogLevel(str, levelValues[i]);
				model.addElement(appTrace);
				if (levelValues[i] == TraceHelper.getTraceType()) model.setSelectedItem(appTrace);
			}
		}

		return model;

	}

	/**
	 * Looks up a text in the language bundle; null if the key is missing.
	 */
	protected String getString(String key) {
		String string;
		try {
			string = languageBundle.getString(key);
		} catch (MissingResourceException mre) {
			Log.log(Log.WARNING, "Key not found in resource bundle " + key);
			string = null;
		}
		return string;
	}

	/**
	 * Builds the model of supported locales, with the current one selected.
	 */
	private SortedComboBoxModel getLocales() {
		SortedComboBoxModel model;
		String supportedLocales = getApplication().getEnvironment().getProperty("gsl.language.supportedlocales");

		// The property holds entries separated by ':', each "lang", "lang_COUNTRY" or "_COUNTRY";
		// for example "sv:en_GB:_US" gives Locale("sv",""), Locale("en","GB") and Locale("","US").
		StringTokenizer st = new StringTokenizer(supportedLocales, ":");
		Vector v = new Vector();
		while (st.hasMoreTokens()) {
			v.addElement(st.nextToken());
		}
		model = new SortedComboBoxModel();
		// The first entry stands for the default locale and carries LanguageManager.EMPTY_LOCALE.
		model.add(new LocaleHolder(getString("GSL_DEFAULT_LOCALE"), LanguageManager.EMPTY_LOCALE));

		for (int i = 0; i < v.size(); i++) {
			String locale = (String) v.elementAt(i);
			String language = "";
			String country = "";
			int uScore = locale.indexOf("_");
			if (uScore == 0) {
				// Only country
				country = locale.substring(uScore + 1);
			} else if (uScore != -1) {
				// Both language and country
				language = locale.substring(0, uScore);
				country = locale.substring(uScore + 1);
			} else {
				// Only language
				language = locale;
			}

			Locale newLocale = new Locale(language, country);

			try {
				LocaleHolder newLocaleImpl = new LocaleHolder(newLocale.getDisplayName(currentLocale), newLocale);
				model.add(newLocaleImpl);

				// This is the missing trick to set the model to show current combo-box
				if (newLocale.equals(currentLocale)) model.setSelectedItem(newLocaleImpl);
			} catch (MissingResourceException mre) {
				Log.log(Log.WARNING, "Unsupported locale " + locale);
			}
		}

		return model;
	}

	/**
	 * Collects the names of the installed look and feels.
	 */
	private void getLookAndFeels() {
		UIManager.LookAndFeelInfo[] installedLookAndFeels = UIManager.getInstalledLookAndFeels();
		// Rebuilt on every call; the lookup table only gains or overwrites entries and is never
		// cleared.
		lookAndFeels = new String[installedLookAndFeels.length];
		for (int i = 0; i < installedLookAndFeels.length; i++) {
			UIManager.LookAndFeelInfo lfInfo = installedLookAndFeels[i];
			String name = lfInfo.getName();
			lookAndFeels[i] = name;
			lookAndFeelInfoLookup.put(name, lfInfo);
		}
	}

	/**
	 * Method for a safe shut down of the controller. All interactions, e.g. listeners, used by the controller are
	 * removed.
	 */
	protected void stop() {
		// Remove list listeners
		view.okButton.removeActionListener(okButtonAction);
		view.applyButton.removeActionListener(applyButtonAction);
		view.cancelButton.removeActionListener(cancelButtonAction);
		// stop() does not remove editAction from the edit fields.
		view.cancelButton.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));

	}

	// **********************************************************************
	//
	// INNER CLASSES
	//
	// **********************************************************************

	/**
	 * The action handler of the OK-button
	 */
	private class OkButtonAction extends ApplyButtonAction {
		/** Applies the preferences and closes the dialog on success. */
		public void actionPerformed(ActionEvent event) {
			boolean perform = perform();
			if (perform) {
				getPresenter().stop();
			} else {
				getPresenter().getViewContainer().bringToFront();
			}
		}
	}

	/**
	 * The action handler of the apply button
	 */
	private class ApplyButtonAction implements ActionListener {
		/** Applies the preferences. */
		public void actionPerformed(ActionEvent event) {
			if(perform())
				view.applyButton.setEnabled(false);
		}
	}

	/**
	 * Propagate changed logging values to all external applications
	 */

	private void updateExternalApplicationsLogging() {
		// Logging state is passed as the strings "true"/"false" plus the Integer level, in the
		// argument order used by updateLoggingSettings.
		String logToFile = "false";
		String logToStdOut = "false";
		int logLevel = Log.getLogLevel();
		if (Log.getLogToFile())
			logToFile = "true";
		else
			logToFile = "false";
		if (Log.getLogToStdOut())
			logToStdOut = "true";
		else
			logToStdOut = "false";

		MainWindowController mw = EmasGuilibMediator.getReference().getMainWindowReference();
		// With no main window or no external applications, the local changes stay applied and only
		// the propagation is skipped.
		if (mw == null) {
			Log.logNotify("Can't get MainWindowController in OptionsController class");
			return;
		}
		Hashtable exApps = mw.getExternalApplications();
		if (exApps == null) {
			Log.logNotify("No external applications started in OptionsController class");
			return;
		}

		Object[] args = new Object[3];
		args[0] = logToFile;
		args[1] = logToStdOut;
		args[2] = new Integer(logLevel);
		String methodName = "updateLoggingSettings";
		EmasLaunchableInterface anLanchable;
		Enumeration launchables = exApps.elements();
		while (launchables.hasMoreElements()) {
			anLanchable = (EmasLaunchableInterface) launchables.nextElement();
			anLanchable.genMethod(methodName, args);
		}
		Log.logNotify("Successfully changed logging settings ");
	}

	/**
	 * Applies the selected preferences.
	 */

	protected boolean perform() {
		// The failure path of the look-and-feel switch returns before the cursor is reset to
		// default.
		getApplication().setCursor(Application.WAIT_CURSOR);

		String selectedLookAndFeel = (String) view.lookAndFeel.getModel().getSelectedItem();
		// A switch is attempted only when the selection differs from the current look and feel.
		if (selectedLookAndFeel != null && !currentLookAndFeel.equals(selectedLookAndFeel)) {
			Log.logNotify("LookAndFeel: " + selectedLookAndFeel);

			UIManager.LookAndFeelInfo lfInfo = (UIManager.LookAndFeelInfo) lookAndFeelInfoLookup
					.get(selectedLookAndFeel);
			try {
				UIManager.setLookAndFeel((LookAndFeel) Class.forName(lfInfo.getClassName()).newInstance());
				getApplication().getApplicationManager().updateLookAndFeel();
				currentLookAndFeel = selectedLookAndFeel;
			} catch (Throwable t) {
				Log.logError("Set LookAndFeel failed", t);
				// On failure the combo box goes back to the look and feel still in use, and false
				// keeps Apply enabled.
				view.lookAndFeel.getModel().setSelectedItem(currentLookAndFeel);
				showMessageDialog("GSL_UNSUPORTED_LOOKANDFEEL_MSG", new String[] { selectedLookAndFeel },
						"GSL_UNSUPORTED_LOOKANDFEEL_TITLE",
						null, JOptionPane.YES_OPTION, null);
				return false;
			}
		}

		// Casts assume each combo box holds the model built in init(); a null selection here
		// throws.
		LogLevel selectedAppLevel = (LogLevel) view.traceTypes.getModel().getSelectedItem();
		TraceHelper.setTraceType(selectedAppLevel.getValue());

		// Check which logLevel was selected from GUI and assign it back to Logger
		LogLevel selectedLevel = (LogLevel) view.logLevel.getModel().getSelectedItem();
		Log.setLogLevel(selectedLevel.getValue());

		// Check if to log to StdOut or not

		boolean applyLogToStdOut = view.logToStdOutCheckB.isSelected();
		Log.setLogToStdOut(applyLogToStdOut);

		// Check if to log to file or not

		boolean applyLogToFile = view.logToFileCheckB.isSelected();
		Log.setLogToFile(applyLogToFile);
		if (applyLogToFile) {
			Log.log(Log.MIN_LOG_LEVEL, "Logging to file started");
		}

		// Show the current log file in the GUI
		String applyFileId = Log.getLogFilePathAndName();
		if (applyFileId != null) view.fileIdTextB.setText(applyFileId);

		Presentation selectedPres = (Presentation) view.presentation.getModel().getSelectedItem();
		if (selectedPres.getValue() != getApplicationManager().getPresentation()) {
			getApplication().getApplicationManager().setPresentation(selectedPres.getValue());
		}

		// Check which language was selected from the GUI
		if (view.language.getModel().getSelectedItem() != null) {
			LocaleHolder selectedLocale = (LocaleHolder) view.language.getModel().getSelectedItem();
			// The locale is compared before anything else changes, so picking the current language
			// does not rebuild the models.
			if (!selectedLocale.getLocale().equals(currentLocale)) {

				// Set the new locale on all applications
				updateLocale(selectedLocale.getLocale());				
				
				// The bundle and locale are reread after the update so the rebuilt models below
				// use the new language.
				languageBundle = getApplication().getLanguageBundle();
				currentLocale = getApplication().getLocale();

				// This is the missing trick to set the model to show current combo-box
				setSelectedItem(view.language, getLocales());
				setSelectedItem(view.logLevel, getLogLevels());
				setSelectedItem(view.traceTypes, getAppTracing());
				setSelectedItem(view.presentation, getPresentation());
			}
		}

		// Propagate the logging settings to the external applications
		updateExternalApplicationsLogging();

		Log.trace("Perform:end logging setting changed successfully.");
		
		
		getApplication().setCursor(Application.DEFAULT_CURSOR);
		return true;
	}

	/**
	 * Applies the locale to every application the manager knows about, not only this one.
	 */
	private void updateLocale(Locale locale) {
		Enumeration enume = getApplication().getApplicationManager().getAllApplications();
				
		while (enume.hasMoreElements()) {
			AbstractApplication app = (AbstractApplication) enume.nextElement();
			app.setLocale(locale);
		}		
	}

	/**
	 * The action handler of the Cancel button
	 */
	private class CancelButtonAction implements ActionListener {
		/** Closes the dialog. */
		public void actionPerformed(ActionEvent event) {
			stopDialog();
		}
	}

	private class EditAction implements ActionListener {
		/** Enables the apply button after an edit. */
		public void actionPerformed(ActionEvent event) {
			view.applyButton.setEnabled(true);
		}
	}

	// **********************************************************************
	//
	// P R I V A T E I N N E R C L A S S
	//
	// **********************************************************************
	private static class LocaleHolder implements Comparable {
		private String label;
		private Locale locale;

		protected LocaleHolder(String label, Locale locale) {
			this.label = label;
			this.locale = locale;
		}

		public String toString() {
			return label;
		}

		protected String getLabel() {
			return label;
		}

		/**
		 * Equality uses only the label; the cast assumes the other object is a LocaleHolder and
		 * throws otherwise.
		 */
		public boolean equals(Object other) {
			if (label != null && other != null && ((LocaleHolder) other).getLabel() != null)
				return (label.equals(((LocaleHolder) other).getLabel()));
			return false;
		}
		
		/**
		 * hashCode always throws, so instances must never be used as keys in hash-based
		 * collections.
		 */
		public int hashCode()
		{
		    throw new UnsupportedOperationException();
		}		
		
		/**
		 * Sorted by the label shown to the user; a null label throws here.
		 */
		public int compareTo(Object other) {
			return label.compareTo(((LocaleHolder) other).getLabel());
		}

		protected Locale getLocale() {
			return locale;
		}
	}

	private static class Presentation implements Comparable {
		private String label;
		private int value;

		protected Presentation(String label, int value) {
			this.label = label;
			this.value = value;
		}

		public int compareTo(Object other) {
			return label.compareTo(((Presentation) other).getLabel());
		}

		/**
		 * Equality uses only the label, so two presentations with the same text but different
		 * values count as equal.
		 */
		public boolean equals(Object other) {
			if (label != null && other != null && ((Presentation) other).getLabel() != null)
				return (label.equals(((Presentation) other).getLabel()));
			return false;
		}
		
		public int hashCode()
		{
		    throw new UnsupportedOperationException();
		}

		protected String getLabel() {
			return label;
		}

		protected int getValue() {
			return value;
		}

		public String toString() {
			return label;
		}
	}

	private static class LogLevel implements Comparable {
		private String label;
		private int value;

		protected LogLevel(String label, int value) {
			this.label = label;
			this.value = value;
		}

		public int compareTo(Object other) {
			return label.compareTo(((LogLevel) other).getLabel());
		}

		/**
		 * Equality uses only the label; hashCode always throws, so keep these out of hash-based
		 * collections.
		 */
		public boolean equals(Object other) {
			if (label != null && other != null && ((LogLevel) other).getLabel() != null)
				return (label.equals(((LogLevel) other).getLabel()));
			return false;
		}
		
		public int hashCode()
		{
		    throw new UnsupportedOperationException();
		}

		protected String getLabel() {
			return label;
		}

		protected int getValue() {
			return value;
		}

		public String toString() {
			return label;
		}
	}
}
