package examples;

import se.elnolia.cello.emas.masu.applications.DeleteController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

/** The caller's part of the delete confirm: asks for the MO of LDNLIST and deletes it on Yes. */
public class DeleteExampleController extends DeleteController {

	public void setText() {
		// The text names the MO, so it is shown as it is, not looked up as a key of the bundle.
		view.confirmText.putClientProperty("LANGUAGE_CONTROLLED", "NT");
		// LDNLIST holds one LDN as a String here, passed by SetUserLabelController.
		view.setConfirmText("Delete " + new MOProxy((String) getParameter("LDNLIST")).getLastRDN() + "?");
	}

	public void delete() {
		String ldn = (String) getParameter("LDNLIST");
		try {
			new MOProxy(ldn).delete();
			System.out.println("Deleted " + ldn);
		} catch (CSException e) {
			// The failure goes to the framework's report; nothing is printed.
			reportException(e, "GSL_ERROR", null);
		}
	}
}
