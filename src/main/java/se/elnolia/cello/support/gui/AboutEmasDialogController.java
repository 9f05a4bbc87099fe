/*
 * Fills an about dialog's text area and closes the dialog when OK is pressed. init registers the
 * OK listener, then appends, in order, the product number and revision from system properties
 * (with fallback text when they are unset), a configuration heading, and one line per
 * configuration file. afterVisible moves focus to OK, and stop removes the listener that init
 * registered.
 */
package se.elnolia.cello.support.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractDialogController;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.security.launcher.ApplicationFileInterface;

public class AboutEmasDialogController extends AbstractDialogController {

    /** View as defined in AbstractApplication.getApplicationViewClassName. */
    private AboutEmasDialogView view;

    /**
     * Listener for ok button.
     */
    private OkButtonListener okButtonListener = new OkButtonListener();

    /** {@inheritDoc} */
    protected void init() {

        Log.traceFlow();
        view = (AboutEmasDialogView) getView();

        view.okButton.addActionListener(okButtonListener);

        final String prodNo = EmasSystemProperties.getProperty("CUSTOM_APPL_PROD_NO", "Missing Product Number");

        final String revision = EmasSystemProperties.getProperty("CUSTOM_APPL_REV", "Missing Revision");
        final String releaseVersion = prodNo + " " + revision;
        final String releaseLabel = getString("EMAS_RELEASEVERSION_LABEL", null);
        final String configurationLabel = getString("CONFIGURATION_LABEL", null);

        view.setReleaseVersion(releaseLabel + " " + releaseVersion);
        // setReleaseVersion appends rather than replaces, so this heading lands after the version
        // line, separated from it by a blank line.
        view.setReleaseVersion("\n\n" + configurationLabel);

        final Collection confFiles = getApplicationManager()
                .getConfigurationFiles();

        // The collection is raw, so each element is cast; an element of any other type would throw
        // ClassCastException and stop the listing.
        final Iterator iter = confFiles.iterator();
        while (iter.hasNext()) {
            final ApplicationFileInterface afi = (ApplicationFileInterface) iter
                    .next();
            final String configFile = afi.getName() + " " + afi.getRevision();
            view.setReleaseVersion("\n" + configFile);
        }
    }

    /**
   * When creating the dialog, we want the focus on the ok button.
   */
  public void afterVisible() {
      view.okButton.requestFocus();
  }
  
    /**
     * Listener for ok button.
     */
    private class OkButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Log.traceFlow();
            // Closing goes through the outer controller, which later calls stop to detach this
            // listener.
            AboutEmasDialogController.this.stopDialog();
        }
    }

    /** {@inheritDoc} */
    protected void stop() {
        Log.traceFlow();
        view.okButton.removeActionListener(okButtonListener);
    }
}
