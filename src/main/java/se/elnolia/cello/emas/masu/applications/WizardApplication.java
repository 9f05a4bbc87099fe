/*
 * Names WizardView and WizardController as this application's view and controller classes, and
 * takes its environment and language bundles from the ss7 resources; it has no tooltip or help
 * bundle.
 */
package se.elnolia.cello.emas.masu.applications;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;

public class WizardApplication extends AbstractApplication {

    public String getApplicationViewClassName() {
        return "se.elnolia.cello.emas.masu.applications.WizardView";
    }

    public String getApplicationControllerClassName() {
        return "se.elnolia.cello.emas.masu.applications.WizardController";
    }

    public String getEnvironmentBundleName() {
        return "se.elnolia.cello.emas.ss7.applications.resources.Ss7Environment";
    }

    public String getLanguageBundleName() {
        return "se.elnolia.cello.emas.ss7.applications.resources.language.Ss7Language";
    }

    public String getToolTipBundleName() {
        return null;
    }

    public String getHelpBundleName() {
        return null;
    }

}
