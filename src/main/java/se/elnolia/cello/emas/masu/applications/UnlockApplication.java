/*
 * Configures a confirm-style unlock application. It pairs the generic ConfirmApplicationView with
 * UnLockController, points language and tooltip lookups at the lock bundles, and supplies keys for
 * the confirm title and for the error title and message. The environment and help bundles are
 * null, help is switched off, and the confirm message and help tag are empty.
 */
package se.elnolia.cello.emas.masu.applications;

import se.elnolia.cello.support.mgr.AbstractConfirmApplication;

public class UnlockApplication extends AbstractConfirmApplication {

    public String getApplicationViewClassName() {
        return "se.elnolia.cello.support.mgr.ConfirmApplicationView";
    }

    public String getApplicationControllerClassName() {
        return "se.elnolia.cello.emas.masu.applications.UnLockController";

    }

    public String getEnvironmentBundleName() {
        return null;
    }

    public String getLanguageBundleName() {
        return "se.elnolia.cello.emas.masu.applications.resources.language.LockLanguage";
    }

    public String getToolTipBundleName() {
        return "se.elnolia.cello.emas.masu.applications.resources.language.LockToolTip";
    }

    public String getHelpBundleName() {
        return null;
    }

    public boolean helpButtonNeeded() {
        return false;
    }

    @Override
    public String getConfirmTitle() {
        return "CONFIRM_TITLE";
    }

    @Override
    public String getConfirmMessage() {
        return "";
    }

    @Override
    public String getHelpTag() {
        return "";
    }

    @Override
    public String getErrorMessage(Exception ex) {
         // The same key is returned for every exception, because ex is never inspected.
         return "UNLOCK_ERROR";
    }

    @Override
    public String getErrorTitle(Exception ex) {
        return "ERROR_MESSAGE_BOX_TITLE" ;
    }

}
