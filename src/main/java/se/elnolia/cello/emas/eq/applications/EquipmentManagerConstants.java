/*
 * Pairs a system property key for each of the language, tooltip and help resource bundles with a
 * default bundle base name, used when that property is not set.
 */
package se.elnolia.cello.emas.eq.applications;

class EquipmentManagerConstants {

  /**
   * SettingsApplication passes these keys to System.getProperty, with the matching default below.
   */
  protected static final String LANGUAGE_BUNDLE_KEY = "emas.eq.language.properties";

  protected static final String TOOLTIP_BUNDLE_KEY = "emas.eq.tooltip.properties";

  protected static final String HELP_BUNDLE_KEY = "emas.eq.help.properties";

  protected static final String LANGUAGE_BUNDLE_DEFAULT = "se.elnolia.cello.emas.eq.applications.resources.language.EqviewLanguage";
  protected static final String TOOLTIP_BUNDLE_DEFAULT = "se.elnolia.cello.emas.eq.applications.resources.language.EqviewToolTip";
  protected static final String HELP_BUNDLE_DEFAULT = "se.elnolia.cello.emas.eq.applications.resources.help.EqHelp";
}
