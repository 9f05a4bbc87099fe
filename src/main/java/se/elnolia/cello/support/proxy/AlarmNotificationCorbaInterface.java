/*
 * Receiver of notification-channel callbacks, one method per consumer operation, which
 * AlarmServiceFacade forwards to each registered implementation.
 */
package se.elnolia.cello.support.proxy;

import org.omg.CosNotification.EventType;
import org.omg.CosNotification.StructuredEvent;

public interface AlarmNotificationCorbaInterface {

    void pushNotification(StructuredEvent[] structuredEvents);

    void disconnectNotification();

    void offerChangeNotification(EventType[] added, EventType[] removed);

}
