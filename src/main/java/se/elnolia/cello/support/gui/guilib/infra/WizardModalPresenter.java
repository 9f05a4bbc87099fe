/*
 * A wizard presenter whose container is made by createDialogViewContainer(true).
 */
package se.elnolia.cello.support.gui.guilib.infra;

class WizardModalPresenter extends WizardPresenter {

	ViewContainer createViewContainer() {
		return createDialogViewContainer(true);
	}

}
