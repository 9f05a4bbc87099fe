package examples;

import se.elnolia.cello.emas.masu.applications.AbstractSmartWizardController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * First slide of the wizard example: shows the MO of LDNLIST with its userLabel read from the node;
 * Next puts the MO and the typed userLabel in this slide's screen buffer (UserLabelBuf).
 */
public class UserLabelController extends AbstractSmartWizardController {

	private UserLabelView view;

	protected void init() {
		view = (UserLabelView) getView();
		// WizardExample passes the MO as -LDNLIST.
		String ldn = (String) getParameter("LDNLIST");
		view.ldn.setText(ldn);
		try {
			view.userLabel.setText((String) new MOProxy(ldn).getAttribute("userLabel"));
		} catch (CSException e) {
			// On failure the field stays empty, so Next stores an empty userLabel.
			reportError("GSL_ERROR", e);
		}
	}

	protected boolean next() {
		// Stored in this slide's screen buffer, UserLabelBuf, which the second slide and
		// SetUserLabelActivity read.
		putInMyScreenBuffer("LDN", view.ldn.getText());
		putInMyScreenBuffer("userLabel", view.userLabel.getText());
		return super.next();
	}

	protected Class getNextViewClass() {
		return SetUserLabelView.class;
	}

	protected Class getNextControllerClass() {
		return SetUserLabelController.class;
	}
}
