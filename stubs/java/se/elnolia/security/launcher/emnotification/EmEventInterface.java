/*
 * Stand-in for the outside launcher API (not in the repository): an event sent to the launcher's
 * notification service.
 */
package se.elnolia.security.launcher.emnotification;

import java.io.Serializable;

/**
 * An element manager notification.
 */
public interface EmEventInterface extends Serializable {

	String getMessage();

	long getSequenceNumber();

	Object getSource();

	long getTimestamp();

	String getType();

	Object getUserData();
}
