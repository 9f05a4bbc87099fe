/*
 * Describes the reserving-objects window to the application framework only by returning names as
 * strings: the controller and view classes, and the environment, language, tool tip and help
 * bundles. The language, tool tip and help bundle names can be replaced through system properties,
 * each falling back to a built-in default when its property is unset, while the other names are
 * fixed.
 */
package se.elnolia.cello.support.gui;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;

/**
 * Layer 3 for showing reservedBy objects
 */
public class ReservedByServiceApplication extends AbstractApplication {

    // Doc from super
    public String getApplicationControllerClassName() {
        return "se.elnolia.cello.support.gui.ReservedByServiceController";
    }

    // Doc from super
    public String getApplicationViewClassName() {
        return "se.elnolia.cello.support.gui.ReservedByServiceView";
    }

    // Doc from super
    public String getEnvironmentBundleName() {
        // Fixed to the same bundle that the language lookup below uses as its default, with no
        // property override.
        return "se.elnolia.cello.support.gui.resources.language.MainWindowLanguage";
    }

    // Doc from super
    public String getLanguageBundleName() {
        return EmasSystemProperties.getProperty("emas.mainwindow.language.properties",
                "se.elnolia.cello.support.gui.resources.language.MainWindowLanguage");
    }

    // Doc from super
    public String getToolTipBundleName() {
        return EmasSystemProperties.getProperty("emas.mainwindow.tooltip.properties",
                "se.elnolia.cello.support.gui.resources.language.MainWindowToolTip");
    }

    public String getHelpBundleName() {
        return EmasSystemProperties.getProperty("emas.mainwindow.help.properties",
        "se.elnolia.cello.support.gui.resources.help.MainWindowHelp");
    }



    // Doc from super
    public boolean isSingleton() {
        // Returning false means the framework is not told to keep this application to one
        // instance.
        return false;
    }


}
