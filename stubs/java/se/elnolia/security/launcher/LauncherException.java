/*
 * Stand-in for the outside launcher API (not in the repository): a start through the launcher
 * failed.
 */
package se.elnolia.security.launcher;

/**
 * Thrown by the launcher when a program cannot be started.
 */
public class LauncherException extends Exception {

	private static final long serialVersionUID = 1L;

	public LauncherException(String message) {
		super(message);
	}

	public LauncherException(String message, Throwable cause) {
		super(message, cause);
	}
}
