/*
 * Attaches a push consumer to the NotificationIRP for the given alarm categories and time tick.
 * invoke keeps the subscription id returned by attach_push. On success the id is stored, the
 * subscription is marked OK, the status shows alarm-list retrieval, and syncAlarmList is called.
 * An AlreadySubscribed exception takes the same path without storing a new id. Every other
 * exception marks retrieval finished, clears the status, and shows a message chosen by its type.
 */
package se.elnolia.cello.support.proxy.action;

import org.omg.CORBA.UserException;
import org.omg.CosNotifyComm.SequencePushConsumer;
import org.threegppsa5.AlarmIRPSystem.InvalidParameter;
import org.threegppsa5.AlarmIRPSystem.ParameterNotSupported;
import org.threegppsa5.NotificationIRPSystem.AlreadySubscribed;
import org.threegppsa5.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupported;
import org.threegppsa5.NotificationIRPSystem.Attach;
import org.threegppsa5.NotificationIRPSystem._NotificationIRPOperations;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractCorbaRequest;
import se.elnolia.cello.support.proxy.AlarmCorbaInterface;
import se.elnolia.cello.support.proxy.AlarmMessages;

/**
 * Requests a subscription and keeps its ID.
 */
public class SubscribeCorbaCall extends AbstractCorbaRequest {

  private _NotificationIRPOperations irpRef = null;
  private SequencePushConsumer actorreference;
  private String[] alarmcategories;
  private AlarmCorbaInterface myCorbaInterface = null;

  //Out
  private String subscriptionid; // this contains the result from a
  // successful request
  private int timeTick;

  public SubscribeCorbaCall(_NotificationIRPOperations irpNotificationRef,
      SequencePushConsumer actorReference, AlarmCorbaInterface corbaInterface, String[] alarmCategories, int timeTick) {

    this.irpRef = irpNotificationRef;
    this.actorreference = actorReference;
    this.alarmcategories = alarmCategories;
    this.timeTick = timeTick;
    this.myCorbaInterface = corbaInterface;
  }

  protected void invoke() throws UserException {
    String cats = "";
    if (alarmcategories.length == 0) {
      cats = "<none>";
    } else {
      cats = alarmcategories[0];
      for (int i = 1; i < alarmcategories.length; i++) {
        cats += ", " + alarmcategories[i];
      }
    }
    Log.log(Log.TRACE, "SubscribeCorbaCall::attach_push\n" + "alarm categories = " + cats);
    // The returned id is held in this field until handleSuccesful passes it on; an empty string is
    // passed as the last argument.
    subscriptionid = irpRef.attach_push(actorreference, timeTick, alarmcategories, "");
  }

  protected void handleSuccesful() {
    // The id comes from invoke; setting the status and calling syncAlarmList afterwards makes a
    // successful subscription start alarm-list retrieval.
    myCorbaInterface.setSubscriptionID(subscriptionid);
    myCorbaInterface.setSubscriptionOK(true);
    myCorbaInterface.setStatus(AlarmMessages.STATUS_GETALARMLIST);
    myCorbaInterface.syncAlarmList();
  }

  protected boolean handleUserException(UserException ue) {
    myCorbaInterface.setStatus(AlarmMessages.NO_STATUS);
    // Retrieval is marked finished for every exception type, including AlreadySubscribed, which
    // then starts syncAlarmList anyway.
    myCorbaInterface.setRetrievingFinished(true);
    if (ue instanceof Attach) {
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_SUBSCRIBE_MSG);
      Log.logError("SubscribeCorbaCall failed", ue);
    } else if (ue instanceof ParameterNotSupported) {
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_SUBSCRIBE_PARAMETER_NOT_SUPPORETED_MSG);
      Log.logError("SubscribeCorbaCall failed", ue);
    } else if (ue instanceof InvalidParameter) {
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_SUBSCRIBE_INVALID_PARAMETER_MSG);
      Log.logError("SubscribeCorbaCall failed", ue);
    } else if (ue instanceof AlreadySubscribed) {
      // The subscription is treated as working, but setSubscriptionID is not called, so the
      // previously stored id is kept.
      myCorbaInterface.setSubscriptionOK(true);
      myCorbaInterface.setStatus(AlarmMessages.STATUS_GETALARMLIST);
      myCorbaInterface.syncAlarmList();
      Log.logError("SubscribeCorbaCall failed", ue);
    } else if (ue instanceof AtLeastOneNotificationCategoryNotSupported) {
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_SUBSCRIBE_NOT_CTG_NOT_SUPPORTED_MSG);
      Log.logError("SubscribeCorbaCall failed", ue);
    } else {
      Log.logError("SubscribeCorbaCall failed", ue);
      myCorbaInterface.showErrorDialog(AlarmMessages.STATUS_COMMS);
    }
    // Returns false for every exception type, including AlreadySubscribed.
    return false;
  }
}
