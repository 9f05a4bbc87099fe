/*
 * Describes a settings application to the GUI framework: the view and controller classes to
 * instantiate, no environment bundle, and singleton mode. Each bundle name is read from a system
 * property, falls back to the matching EquipmentManagerConstants default, and is traced to the
 * log.
 */
package se.elnolia.cello.emas.eq.applications;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

public class SettingsApplication extends AbstractApplication {

  public String getApplicationViewClassName() {
    return "se.elnolia.cello.emas.eq.applications.SettingsView";
  }

  public String getApplicationControllerClassName() {
    return "se.elnolia.cello.emas.eq.applications.SettingsController";
  }

  public String getEnvironmentBundleName() {
    return null;
  }

  public boolean isSingleton() {
    return true;
  }

  public String getLanguageBundleName() {
    // The property is read on every call, so starting the JVM with -Demas.eq.language.properties
    // set to another bundle base name overrides the default without code changes.
    String bundleName = System.getProperty(
          EquipmentManagerConstants.LANGUAGE_BUNDLE_KEY,
          EquipmentManagerConstants.LANGUAGE_BUNDLE_DEFAULT);
    Log.trace("bundleName = " + bundleName);
    return bundleName;
  }

  public String getToolTipBundleName() {
    String bundleName = System.getProperty(
          EquipmentManagerConstants.TOOLTIP_BUNDLE_KEY,
          EquipmentManagerConstants.TOOLTIP_BUNDLE_DEFAULT);
    Log.trace("bundleName = " + bundleName);
    return bundleName;
  }

  public String getHelpBundleName() {
    String bundleName = System.getProperty(
          EquipmentManagerConstants.HELP_BUNDLE_KEY,
          EquipmentManagerConstants.HELP_BUNDLE_DEFAULT);
    Log.trace("bundleName = " + bundleName);
    return bundleName;
  }
}
