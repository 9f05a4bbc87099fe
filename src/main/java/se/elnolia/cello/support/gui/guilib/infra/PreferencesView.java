/*
 * Builds a preferences form as two stacked panels: a grid of labelled combo boxes for language,
 * look and feel, log level, tracing and presentation, two logging check boxes and a log file
 * label, then a right-aligned row of OK, Cancel, Apply and Help buttons. The widgets are
 * package-private fields. This class adds no combo items and no listeners, so code in the same
 * package must fill and wire them after init() has created them.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

// __________________________________________________________
//
/**
 * The Preferences dialog from this you set : * language *
 * Look and feel.
 * 
 */
public class PreferencesView extends AbstractDialogView {
	/**
	 * Every combo box starts empty, and nothing in this class adds items to it.
	 */
	JComboBox language = new JComboBox();
	JComboBox lookAndFeel = new JComboBox();
	/**
	 * Stays null until init() creates the combo for row 4 of the grid.
	 */
	JComboBox presentation = null;
	JComboBox logLevel = new JComboBox();
	protected JPanel mainPanel = new JPanel();
	JCheckBox logToStdOutCheckB = new JCheckBox();
	JCheckBox logToFileCheckB = new JCheckBox();
	JLabel fileIdTextB = new JLabel();
	JComboBox traceTypes = new JComboBox();
	/**
	 * The four buttons and the two labels below are created only in init() and are null before it
	 * runs.
	 */
	JButton okButton;
	JButton applyButton;
	JButton cancelButton;
	JButton helpButton;
	JLabel presentationLabel;
	JLabel lookAndFeelLabel;

      /**
       * Width in pixels shared by all four buttons. The height comes from HEIGHT_BUTTON.
       */
      private static final int WIDTH_BUTTON = 90;

	/**
	 * Initialize.
	 */
	protected void init() {
		// The same HELP_KEY value is also put on the help button further down, so the view and its
		// help button carry identical keys.
		putClientProperty("HELP_KEY", "GSL_PREFERENCES_BUTTON_HELP");

		// With a vertical box, add order decides the stacking: mainPanel is added first and sits
		// above buttonPanel.
		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
		mainPanel.setLayout(new GridBagLayout());

		// language
		JLabel languageLabel = new JLabel("GSL_LANGUAGE");
		languageLabel.setToolTipText("GSL_LANGUAGE");
		languageLabel.setLabelFor(language);
		// Grid layout: column 0 holds the labels and column 1 holds the fields, which span three
		// columns and stretch horizontally. The rows run 0 to 7 from language down to the file id.
		// Every cell has weight 1.0, so spare space is shared evenly instead of collecting at one
		// edge.
		mainPanel.add(languageLabel, new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 0, 0), 0, 0));

		language.setToolTipText("GSL_LANGUAGE");
		mainPanel.add(language, new java.awt.GridBagConstraints(1, 0, 3, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(10, 10, 0, 10), 0, 0));
		// Look and feel
		lookAndFeelLabel = new JLabel("GSL_LOOK_AND_FEEL");
		lookAndFeelLabel.setToolTipText("GSL_LOOK_AND_FEEL");
		lookAndFeelLabel.setLabelFor(lookAndFeel);
		mainPanel.add(lookAndFeelLabel, new java.awt.GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 0, 0), 0, 0));

		lookAndFeel.setToolTipText("GSL_LOOK_AND_FEEL");
		mainPanel.add(lookAndFeel, new java.awt.GridBagConstraints(1, 1, 3, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(10, 10, 0, 10), 0, 0));

		// Log level
		JLabel logLevelLabel = new JLabel("GSL_LOG_LEVEL");
		logLevelLabel.setToolTipText("GSL_LOG_LEVEL");
		logLevelLabel.setLabelFor(logLevel);
		// This row has a bottom inset of 10, while rows 3 to 6 have a top inset of 0. The gap
		// between rows is therefore 10 + 0 = 10 pixels, the same as above.
		mainPanel.add(logLevelLabel, new java.awt.GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 10, 10), 0, 0));

		logLevel.setToolTipText("GSL_LOG_LEVEL");
		mainPanel.add(logLevel, new java.awt.GridBagConstraints(1, 2, 3, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(10, 10, 10, 10), 0, 0));

		// Trace mode
		JLabel applTracingLabel = new JLabel("GSL_APP_TRACING");
		applTracingLabel.setToolTipText("GSL_APP_TRACING");
		applTracingLabel.setLabelFor(traceTypes);
		mainPanel.add(applTracingLabel, new java.awt.GridBagConstraints(0, 3, 1, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 10, 10, 10), 0, 0));

		traceTypes.setToolTipText("GSL_APP_TRACING");
		mainPanel.add(traceTypes, new java.awt.GridBagConstraints(1, 3, 3, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 10, 10, 10), 0, 0));

		// Presentation
		presentationLabel = new JLabel("GSL_PRESENTATION");
		presentationLabel.setToolTipText("GSL_PRESENTATION");
		presentationLabel.setLabelFor(presentation);
		mainPanel.add(presentationLabel, new java.awt.GridBagConstraints(0, 4, 1, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 10, 10, 10), 0, 0));
		presentation = new JComboBox();
		presentation.setToolTipText("GSL_PRESENTATION");

		mainPanel.add(presentation, new java.awt.GridBagConstraints(1, 4, 3, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 10, 10, 10), 0, 0));

		// Print to standard output
		logToStdOutCheckB = new JCheckBox("GSL_LOG_TO_STD_OUT");
		mainPanel.add(logToStdOutCheckB, new java.awt.GridBagConstraints(0, 5, 1, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 10, 10, 10), 0, 0));

		// Log to file
		logToFileCheckB = new JCheckBox("GSL_LOG_TO_FILE");
		mainPanel.add(logToFileCheckB, new java.awt.GridBagConstraints(0, 6, 1, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 10, 10, 10), 0, 0));

		logToFileCheckB.setToolTipText("GSL_LOG_TO_FILE");

		// File id
		JLabel fileIdL = new JLabel("GSL_LOG_FILE_ID");
		fileIdL.setToolTipText("GSL_LOG_FILE_ID");
		fileIdL.setLabelFor(fileIdTextB);
		mainPanel.add(fileIdL, new java.awt.GridBagConstraints(0, 7, 5, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 10, 10), 0, 0));

		fileIdTextB.putClientProperty("LANGUAGE_CONTROLLED", "NT");
		mainPanel.add(fileIdTextB, new java.awt.GridBagConstraints(1, 7, 1, 1, 1.0D, 1.0D, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(10, 10, 10, 10), 0, 0));

		add(mainPanel);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		okButton = new JButton("GSL_OK_NO_MNEM");

		applyButton = new JButton("GSL_APPLY");
		cancelButton = new JButton("GSL_CANCEL_NO_MNEM");
		helpButton = new JButton("GSL_HELP_NO_MNEM");
		// One Dimension object is shared by all four buttons. For example, on a non-Windows system
		// every button prefers 90 x 38 pixels.
		java.awt.Dimension dim = new java.awt.Dimension(WIDTH_BUTTON, HEIGHT_BUTTON);
		okButton.setPreferredSize(dim);
		applyButton.setPreferredSize(dim);
		cancelButton.setPreferredSize(dim);
		helpButton.setPreferredSize(dim);
		// FlowLayout places components in the order they are added, so the buttons read OK,
		// Cancel, Apply, Help, aligned to the right.
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(applyButton);
		buttonPanel.add(helpButton);
		helpButton.putClientProperty("HELP_ENABLE", "");
		helpButton.putClientProperty("HELP_KEY", "GSL_PREFERENCES_BUTTON_HELP");

		add(buttonPanel);

	}

	/**
	 * Returns true, so the dialog can be resized; the grid weights then spread out the extra
	 * space.
	 */
	public boolean isResizable() {
		return true;
	}

	/**
	 * Evaluated once, when the class is initialized. An os.name containing "Windows" gives 28, and
	 * anything else gives 38. Because it is static, it is already set when init() runs, even
	 * though it is declared below it.
	 */
	private static final int HEIGHT_BUTTON = (System.getProperties().getProperty("os.name").indexOf("Windows") > -1) ? 28 : 38;
}
