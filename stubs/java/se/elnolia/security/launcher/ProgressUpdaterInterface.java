/*
 * Stand-in for the outside launcher API (not in the repository): a launchable that reports its
 * start progress.
 */
package se.elnolia.security.launcher;

/**
 * A launchable that takes the launcher's progress listener before it is run.
 */
public interface ProgressUpdaterInterface {

	void setProgressListener(ProgressListenerInterface listener);
}
