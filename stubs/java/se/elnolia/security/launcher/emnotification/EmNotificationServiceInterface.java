/*
 * Stand-in for the outside launcher API (not in the repository): the notification service a
 * launcher may offer.
 */
package se.elnolia.security.launcher.emnotification;

/**
 * Takes element manager notifications.
 */
public interface EmNotificationServiceInterface {

	void sendNotification(EmEventInterface event);
}
