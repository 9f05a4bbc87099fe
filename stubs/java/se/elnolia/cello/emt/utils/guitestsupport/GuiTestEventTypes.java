/*
 * Stand-in for the outside GUI test support library (not in the repository): the event types and
 * sequence numbers of the notifications the GUI sends to the launcher.
 */
package se.elnolia.cello.emt.utils.guitestsupport;

/**
 * Event types of GUI notifications.
 */
public class GuiTestEventTypes {

	/** Prefix of the type of the notification sent when an application window is shown. */
	public static final String EMSERV_APPLICATION_PREFIX = "EMSERV_APPLICATION_";

	private static long seqNum = 0;

	/**
	 * @return the next sequence number; each call claims a new one
	 */
	public static synchronized long claimSeqNum() {
		return ++seqNum;
	}
}
