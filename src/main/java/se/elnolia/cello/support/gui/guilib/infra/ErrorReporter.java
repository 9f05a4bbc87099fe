/*
 * Holds the shared error reporter. getReporter creates a DefaultErrorReporterImpl whenever none is
 * set, so it never returns null.
 */
package se.elnolia.cello.support.gui.guilib.infra;

public class ErrorReporter {

	public static void setReporter(ErrorReporterInterface errorReporter) {
		theErrorReporter = errorReporter;
	}

	public static ErrorReporterInterface getReporter() {
		if (theErrorReporter == null) {
			theErrorReporter = new DefaultErrorReporterImpl();
		}
		return theErrorReporter;
	}

	private static ErrorReporterInterface theErrorReporter = null;
}
