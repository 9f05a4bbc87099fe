package se.elnolia.cello.support.gui.guilib.infra;

/**
 * The abstract class extended by the application controller in a MVP application. <br>
 *
 * @see Controller
 */
public abstract class AbstractApplicationController extends AbstractController
{
	/**
	 * Action performed before the view of a controller is closed. <br>
	 * Stops the application via stopApplication().
	 */
	protected void viewClosing()
	{
		// Closing the application view stops the application, with the preconditions checked by
		// the manager.
		stopApplication();
	}
}
