/*
 * Pairs system property keys with the default values used when those keys are unset. The keys and
 * defaults are protected, so only this package and subclasses use them. The two measurement labels
 * are public.
 */
package se.elnolia.cello.support.gui;

/** Constants for the Main Window Application. */
public class MainWindowConstants {

    /** Name of file containing viewmanager class names. */
    protected static final String VIEWMANAGERS_FILENAME_KEY =
            "emas.mainwindow.viewmanagers.filename";
    /**
     * The leading slash marks a path from the classpath root, unlike the dotted bundle names
     * below.
     */
    protected static final String VIEWMANAGERS_FILENAME_DEFAULT =
            "/se/elnolia/cello/support/gui/resources/Viewmanagers.properties";

    /** Name of resource bundles. */
    protected static final String ENVIRONMENT_BUNDLE_KEY =
            "emas.mainwindow.environment.properties";
    protected static final String LANGUAGE_BUNDLE_KEY =
            "emas.mainwindow.language.properties";
    protected static final String TOOLTIP_BUNDLE_KEY =
            "emas.mainwindow.tooltip.properties";
    protected static final String HELP_BUNDLE_KEY =
            "emas.mainwindow.help.properties";

    /**
     * Resource bundle base names in dotted form, returned by MainWindowApplication when its key is
     * unset.
     */
    protected static final String ENVIRONMENT_BUNDLE_DEFAULT =
            "se.elnolia.cello.support.gui.resources.MainWindowEnvironment";
    protected static final String LANGUAGE_BUNDLE_DEFAULT =
            "se.elnolia.cello.support.gui.resources.language.MainWindowLanguage";
    protected static final String TOOLTIP_BUNDLE_DEFAULT =
            "se.elnolia.cello.support.gui.resources.language.MainWindowToolTip";
    protected static final String HELP_BUNDLE_DEFAULT =
            "se.elnolia.cello.support.gui.resources.help.MainWindowHelp";

    /** Emas measurement constants. */
    public static final String EMT_WIZARD_LAUNCHED  = "wizard launched";
    /**
     * Labels for measurement events; wizard launches and application launches are recorded under
     * separate names.
     */
    public static final String EMT_APPLICATION_LAUNCHED  = "application launched";

}
