package examples;

import java.awt.Window;

import se.elnolia.cello.support.gui.guilib.infra.ApplicationManager;

/**
 * The caller's part of the application bases, started as another part of the larger program
 * starts them: ApplicationManager.main with the wizard host (WizardApplication) and its
 * parameters SLIDE, PACKAGE and LDNLIST. The wizard's first slide (UserLabelController/View)
 * takes a new userLabel for the MO; the second (SetUserLabelController/View) shows it and, on
 * Finish, has its activity (SetUserLabelActivity) read it from the first slide's screen buffer and
 * set it on the node. The second slide also opens the username/password dialog (Log in...) and
 * the delete confirm of the MO (Delete..., DeleteExample); a failed Finish, e.g. after the MO was
 * deleted, opens the error dialog.
 * <p>
 * Arguments: [host:port of the node, default localhost:8080] [LDN, default
 * ManagedElement=1,Equipment=1,Subrack=1,Slot=3].
 */
public class WizardExample {

	public static void main(String[] args) throws Exception {
		String host = args.length > 0 ? args[0] : "localhost:8080";
		String ldn = args.length > 1 ? args[1] : "ManagedElement=1,Equipment=1,Subrack=1,Slot=3";
		// Connects as ScriptRunnerExample does, before any application starts.
		ScriptRunnerExample.connect(host);
		// Parameters come as pairs of -NAME and value after the application class.
		ApplicationManager.main(new String[] { "se.elnolia.cello.emas.masu.applications.WizardApplication",
				"-SLIDE", "UserLabel", "-PACKAGE", "examples", "-LDNLIST", ldn });
		// Without a launcher nothing ends the JVM when the last window has closed, so the example
		// does.
		boolean seen = false;
		while (true) {
			boolean showing = false;
			for (Window w : Window.getWindows()) {
				showing |= w.isShowing();
			}
			// Exits only once a window has been shown, so the wait before the first window opens
			// does not end the program.
			if (seen && !showing) {
				System.exit(0);
			}
			seen |= showing;
			// Checks every half second.
			Thread.sleep(500);
		}
	}
}
