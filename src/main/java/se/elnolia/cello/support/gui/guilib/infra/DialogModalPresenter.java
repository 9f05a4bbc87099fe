/*
 * Dialog presenter whose view container is a modal dialog.
 */
package se.elnolia.cello.support.gui.guilib.infra;

class DialogModalPresenter extends DialogPresenter {
    ViewContainer createViewContainer() {
        return createDialogViewContainer(true);
    }
}
