package se.elnolia.cello.emas.masu.applications;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

/**
 * Lock confirmation dialog for administrative lock operating.
 */
public class LockApplication extends AbstractApplication {

  /**
   * Gets the name of the view file.
   *
   * @return the name of the LockView to use.
   */
  public String getApplicationViewClassName() {
    return "se.elnolia.cello.emas.masu.applications.LockView";
  }

  /**
   * Gets the name of the controller file.
   *
   * @return the full name of the LockController to use.
   */
  public String getApplicationControllerClassName() {
    return "se.elnolia.cello.emas.masu.applications.LockController";
  }

  /**
   * Gets the name of the environment bundle.
   * Returns null as there is no environment information.
   */
  public String getEnvironmentBundleName() {
    return null;
  }

  /**
   * Language and tooltip bundles are fixed class paths, unlike applications that read them from
   * system properties.
   */
  public String getLanguageBundleName() {
    return "se.elnolia.cello.emas.masu.applications.resources.language." +
                                                 "LockLanguage";
  }

  /**
   * Gets the name of the tool tip bundle.
   */
  public String getToolTipBundleName() {
    return "se.elnolia.cello.emas.masu.applications.resources.language." +
                                                 "LockToolTip";
  }

  /**
   * Returns null because this dialog has no help bundle.
   */
  public String getHelpBundleName() {
    return null;
  }

}
