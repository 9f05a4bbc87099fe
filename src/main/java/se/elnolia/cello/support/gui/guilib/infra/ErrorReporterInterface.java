/*
 * The contract for reporting an exception raised under a controller, with an error resource key
 * and optional message arguments.
 */
package se.elnolia.cello.support.gui.guilib.infra;

public interface ErrorReporterInterface {
	public void reportException(AbstractController controller, Exception e,
			String errRsc, Object[] args);

	public void reportException(AbstractController controller, Exception e,
			String errRsc);
}
