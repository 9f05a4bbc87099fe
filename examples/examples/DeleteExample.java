package examples;

import se.elnolia.cello.emas.masu.applications.WizardApplication;

/**
 * The delete confirm of the wizard example (DeleteView with DeleteExampleController), an
 * application of its own on the MO of LDNLIST; its bundles are the wizard host's (Ss7Language).
 */
public class DeleteExample extends WizardApplication {

	/**
	 * The library's DeleteView with this package's controller; both are given by class name.
	 */
	public String getApplicationViewClassName() {
		return "se.elnolia.cello.emas.masu.applications.DeleteView";
	}

	public String getApplicationControllerClassName() {
		return "examples.DeleteExampleController";
	}
}
