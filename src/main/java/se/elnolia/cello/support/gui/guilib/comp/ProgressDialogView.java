package se.elnolia.cello.support.gui.guilib.comp;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogView;

/**
 * Provides a view for a dialog with a progress bar.
 * <p>
 * A progress dialog is a dialog that reflects the progress of a long-running process.
 * It does not run the long-running process itself, but allows the client to periodically
 * notify it of the progress of the long-running process. The progress dialog can be
 * cancelled by the user. If this happens, the dialog stays in view so that the client
 * can query the cancelled property to determine if the dialog was (programmatically)
 * cancelled or not.
 *
 * @see ProgressDialogController
 */
public class ProgressDialogView extends AbstractDialogView
{
   JLabel messageLabel;
   JLabel minimumLabel;
   JLabel maximumLabel;
   JLabel currentLabel;
   JProgressBar progressBar;
   JButton cancelButton;
   JButton helpButton;
   private JPanel messagePanel;
   private JPanel progressPanel;
   private JPanel buttonPanel;

   public Dimension getPreferredSize()
   {
      // A fixed preferred size, 650 by 250 pixels; the dialog can still be resized.
      return new Dimension(650, 250);
   }

   protected void init()
   {
      // The GSL_ strings are keys; the view uses them as the text for the help lookup, tooltips
      // and button labels.
      putClientProperty("HELP_KEY", "GSL_PROGRESS_DIALOG");
      setLayout(new GridBagLayout());

      messagePanel = new JPanel();
      messagePanel.setLayout(new GridBagLayout());

      messageLabel = new JLabel();
      messagePanel.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

      add(messagePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 0), 0, 0));


      progressPanel = new JPanel();
      progressPanel.setLayout(new GridBagLayout());

      minimumLabel = new JLabel();
      progressPanel.add(minimumLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));

      progressBar = new JProgressBar();
      progressBar.setStringPainted(true);
      progressBar.setToolTipText("GSL_PROGRESS_BAR");
      progressBar.putClientProperty("HELP_KEY", "GSL_PROGRESS_BAR");
      // The bar spans five columns between the minimum label in column 0 and the maximum label in
      // column 7; its zero weight keeps extra width for the labels.
      progressPanel.add(progressBar, new GridBagConstraints(1, 0, 5, 1, 0.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0));

      maximumLabel = new JLabel();
      progressPanel.add(maximumLabel, new GridBagConstraints(7, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 10, 10), 0, 0));      

      currentLabel = new JLabel();
      // The current value is in row 2, column 4, so it sits under the middle of the bar's columns.
      progressPanel.add(currentLabel, new GridBagConstraints(4, 2, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));

      // Exclude these labels from language control
      messageLabel.putClientProperty("LANGUAGE_CONTROLLED", "NT");
      // These labels show runtime numbers, not keys, and are marked like the message label.
      minimumLabel.putClientProperty("LANGUAGE_CONTROLLED", "NT");
      maximumLabel.putClientProperty("LANGUAGE_CONTROLLED", "NT");
      currentLabel.putClientProperty("LANGUAGE_CONTROLLED", "NT");

      add(progressPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 0), 0, 0));


      buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridBagLayout());

      JPanel pushPanel = new JPanel();
      // The large weight lets this empty panel take nearly all spare width, which pushes the
      // buttons to the right.
      buttonPanel.add(pushPanel, new GridBagConstraints(0, 0, 1, 1, 1000.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));

      cancelButton = new JButton("GSL_CANCEL");
      cancelButton.setToolTipText("GSL_CANCEL");
      cancelButton.putClientProperty("HELP_KEY", "GSL_CANCEL");
      buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

      helpButton = new JButton("GSL_HELP");
      helpButton.setToolTipText("GSL_HELP");
      // Marks this button as the one that opens help for the dialog key set below.
      helpButton.putClientProperty("HELP_ENABLE", "");
      helpButton.putClientProperty("HELP_KEY", "GSL_PROGRESS_DIALOG");
      buttonPanel.add(helpButton, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

      add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));

   }

   public boolean isResizable()
   {
      return true;
   }
}
