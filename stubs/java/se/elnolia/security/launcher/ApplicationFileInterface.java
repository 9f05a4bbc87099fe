/*
 * Stand-in for the outside launcher API (not in the repository): one configuration file of a
 * program.
 */
package se.elnolia.security.launcher;

/**
 * A configuration file the launcher read for a program.
 */
public interface ApplicationFileInterface {

	String getName();

	String getRevision();
}
