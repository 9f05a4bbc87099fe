package examples;

import se.elnolia.cello.emas.masu.applications.AbstractSmartWizardController;
import se.elnolia.cello.emas.masu.applications.AbstractWizardActivity;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * The work of the wizard example's last slide: sets the userLabel that the first slide put in its
 * screen buffer on the MO, in one transaction, and answers the value read back from the node.
 */
public class SetUserLabelActivity extends AbstractWizardActivity {

	public SetUserLabelActivity(AbstractSmartWizardController controller) {
		super(controller);
	}

	public AttributeBuffer doActivity(AttributeBuffer inBuffer) throws CSException {
		// UserLabelController.next stored the LDN and userLabel in the screen buffer UserLabelBuf.
		MOProxy mo = new MOProxy((String) getFromScreenBuffer("UserLabelBuf", "LDN"));
		// Commits only when the set succeeds; otherwise rolls back and rethrows, so finish shows
		// the error dialog.
		MOProxy.beginTransaction();
		try {
			mo.setAttribute("userLabel", getFromScreenBuffer("UserLabelBuf", "userLabel"));
			MOProxy.endTransaction(true);
		} catch (CSException e) {
			MOProxy.endTransaction(false);
			throw e;
		}
		// Read after the commit, so the answer is the node's value.
		inBuffer.setAttribute("userLabel", mo.getAttribute("userLabel"));
		return inBuffer;
	}
}
