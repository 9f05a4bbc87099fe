package examples;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import se.elnolia.cello.emas.masu.applications.AbstractSmartWizardController;
import se.elnolia.cello.emas.masu.applications.ErrorDialogController;
import se.elnolia.cello.emas.masu.applications.ErrorDialogView;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.mgr.UsernamePasswordDialogController;
import se.elnolia.cello.support.mgr.UsernamePasswordDialogView;
import se.elnolia.cello.support.proxy.CSException;

/**
 * Last slide of the wizard example. It shows the userLabel of the first slide's screen buffer;
 * Log in... opens the username/password dialog and prints what it returns, Delete... starts the
 * delete confirm of the MO, and Finish runs SetUserLabelActivity. When the activity fails, the
 * error dialog shows why, and its OK ends the wizard.
 */
public class SetUserLabelController extends AbstractSmartWizardController implements ActionListener {

	private SetUserLabelView view;

	protected void init() {
		view = (SetUserLabelView) getView();
		view.login.addActionListener(this);
		view.delete.addActionListener(this);
		// Fills the labels from the first slide's screen buffer.
		refresh();
	}

	protected void refresh() {
		view.ldn.setText("MO: " + ldn());
		view.userLabel.setText("New userLabel: " + getFromScreenBuffer("UserLabelBuf", "userLabel"));
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == view.login) {
			final UsernamePasswordDialogController login = (UsernamePasswordDialogController) startDialog(true,
					"LOGIN_TITLE", null, UsernamePasswordDialogView.class, UsernamePasswordDialogController.class);
			login.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Only OK prints; the password's length is shown, never the password itself.
					if (event.getActionCommand().equals("OK_PRESSED")) {
						String answer = "Logged in as " + login.username + " (password of "
								+ login.password.length() + " characters)";
						System.out.println(answer);
						view.status.setText(answer);
					}
					// ENTERED_USERNAME keeps the dialog open; every other command closes it.
					if (!event.getActionCommand().equals("ENTERED_USERNAME")) {
						login.stopDialog();
					}
				}
			});
		} else if (e.getSource() == view.delete) {
			// DeleteExample starts as an application of its own, with this slide's MO as its
			// LDNLIST.
			startApplication("examples.DeleteExample",
					new Object[][] { { "LDNLIST", ldn() } });
		}
	}

	protected boolean finish() {
		try {
			// The activity runs here, on the thread that calls finish, before the wizard may end.
			AttributeBuffer result = new SetUserLabelActivity(this).doActivity(new AttributeBuffer());
			System.out.println("userLabel of " + ldn() + " is now "
					+ result.getAttribute("userLabel"));
			// The wizard ends only after the userLabel was set.
			return super.finish();
		} catch (CSException e) {
			// stopApplication TRUE makes the error dialog's OK end the wizard.
			startDialog(true, "GSL_ERROR", null, ErrorDialogView.class, ErrorDialogController.class,
					new Object[][] {
							{ "ERROR.DESCRIPTION", "The userLabel of " + ldn()
									+ " could not be set." },
							{ "ERROR.REASON", e.getExceptionTag() },
							{ "stopApplication", Boolean.TRUE } });
			// False keeps the wizard open under the error dialog.
			return false;
		}
	}

	/** The MO that the first slide put in its screen buffer. */
	private Object ldn() {
		return getFromScreenBuffer("UserLabelBuf", "LDN");
	}

	protected Class getNextViewClass() {
		return null;
	}

	protected Class getNextControllerClass() {
		return null;
	}
}
