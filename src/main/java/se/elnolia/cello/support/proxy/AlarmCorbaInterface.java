/*
 * Callbacks through which AlarmServiceFacade reports request status with AlarmMessages codes and
 * reads settings by key, such as NS_TIME_TICK, HOW_MANY and MAX_ALARMS, which it parses as
 * integers.
 */
package se.elnolia.cello.support.proxy;

import org.omg.CosNotification.StructuredEvent;

public interface AlarmCorbaInterface {
    public void setStatus(int status);

    public void showErrorDialog(int problemArea);

    public String getProperty(String string);

    public void setSubscriptionID(String subscriptionID);

    public void setSubscriptionOK(boolean b);

    public void syncAlarmList();

    public void setRetrievingFinished(boolean b);

    public void processNewAlarmNotifications();

    public void processAlarmList(StructuredEvent[] structuredEvents);

    public void unsubscribeCheck();
}
