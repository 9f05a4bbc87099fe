package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Properties;

import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ProgressListenerInterface;
import se.elnolia.security.launcher.ProgressUpdaterInterface;

/*
 * EMAS launch plugin
 */
public class StartEmas implements Launchable, ProgressUpdaterInterface {
  Launchable myParent = null;
  ApplicationManager app = null;
  ProgressListenerInterface listener = null;

  /**
   * The entry point to the application.
   *
   * @param applicationName    A name for the application.
   * @param commandLineOptions Command line parameters for this application.
   * @param aSecurityLauncher  Is used for communication with EMAS
   * @param parent             The parent launchable.
   */
  public void run(String applicationName, Properties commandLineOptions,
                  LauncherInterface aSecurityLauncher, Launchable parent) {
    // Both flags are reset to "false" on the caller's Properties before launching; that object is
    // changed in place.
    commandLineOptions.setProperty("application launched", "false");
    commandLineOptions.setProperty("wizard launched", "false");
    myParent = parent;
    // listener is passed as it is at this moment, so setProgressListener must be called before
    // run() for the manager to receive it.
    app = ApplicationManager.Launchermain(applicationName, commandLineOptions, aSecurityLauncher, this, listener);
  }

  /* Perform an orderly shutdown of the launchable plugin.
   *
   */
  public void exit() {
    // Requires run() to have completed; otherwise app is null and this throws
    // NullPointerException.
    app.stopApplicationManager();
  }

  /**
   * Called from EMAS shell to initiate reconnect.
   *
   * @param applicationName    A name for the application.
   * @param commandLineOptions Command line parameters for this application.
   * @return always true
   */
  public boolean reconnect(String applicationName, Properties commandLineOptions) {
    // Nothing is reconnected; the plugin always reports success.
    return true;
  }

  public void setProgressListener(ProgressListenerInterface listener) {
    this.listener = listener;
  }

}
