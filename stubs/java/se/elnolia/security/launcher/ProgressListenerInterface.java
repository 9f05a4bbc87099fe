/*
 * Stand-in for the outside launcher API (not in the repository): the launcher's start progress
 * indication.
 */
package se.elnolia.security.launcher;

/**
 * Progress indication of a start, implemented by the launcher.
 */
public interface ProgressListenerInterface {

	/**
	 * The start has come to an end; the progress indication is closed.
	 */
	void close();
}
