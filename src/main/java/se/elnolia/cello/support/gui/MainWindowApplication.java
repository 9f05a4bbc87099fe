/*
 * Gives the framework the class names of the main window's view and controller. It also resolves
 * four resource bundle names from system properties, each falling back to a default in
 * MainWindowConstants.
 */
package se.elnolia.cello.support.gui;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;

/**
 * The Main Window Application Class.
 */
public class MainWindowApplication extends AbstractApplication {

    /** Get application view class name. */
    public String getApplicationViewClassName() {
        // Returned as a plain string, so renaming that class is not checked by the compiler.
        return "se.elnolia.cello.support.gui.MainWindowView";
    }

    /** Get application controller class name. */
    public String getApplicationControllerClassName() {
        return "se.elnolia.cello.support.gui.MainWindowController";
    }

    /** Get environment bundle name. */
    public String getEnvironmentBundleName() {
        // Reads emas.mainwindow.environment.properties; if it is unset, the MainWindowEnvironment
        // default from MainWindowConstants is returned.
        String bundleName = EmasSystemProperties.getProperty(
            MainWindowConstants.ENVIRONMENT_BUNDLE_KEY,
            MainWindowConstants.ENVIRONMENT_BUNDLE_DEFAULT);
        Log.trace("bundleName = "+ bundleName);
        return bundleName;
    }

    /** Get language bundle name. */
    public String getLanguageBundleName() {
        // The other bundle getters work the same way, each with its own key and default.
        String bundleName = EmasSystemProperties.getProperty(
            MainWindowConstants.LANGUAGE_BUNDLE_KEY,
            MainWindowConstants.LANGUAGE_BUNDLE_DEFAULT);
        Log.trace("bundleName = "+ bundleName);
        return bundleName;
    }

    /** Get tool tip bundle name. */
    public String getToolTipBundleName() {
        String bundleName = EmasSystemProperties.getProperty(
            MainWindowConstants.TOOLTIP_BUNDLE_KEY,
            MainWindowConstants.TOOLTIP_BUNDLE_DEFAULT);
        Log.trace("bundleName = "+ bundleName);
        return bundleName;
    }

    /** Get help bundle name. */
    public String getHelpBundleName() {
        String bundleName = EmasSystemProperties.getProperty(
            MainWindowConstants.HELP_BUNDLE_KEY,
            MainWindowConstants.HELP_BUNDLE_DEFAULT);
        Log.trace("bundleName = "+ bundleName);
        return bundleName;
    }
}
