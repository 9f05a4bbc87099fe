/*
 * Checks through the NotificationIRP whether a subscription id is still known. invoke calls
 * get_subscription_status and discards the holders it fills, so a successful call needs no
 * handling. Any user exception sets the subscription-lost status, marks the subscription as not
 * OK, logs the exception and shows a dialog. Only a GetSubscriptionStatus exception also calls
 * unsubscribeCheck, and exceptions of unknown type show STATUS_COMMS instead of the
 * subscription-lost message.
 */
package se.elnolia.cello.support.proxy.action;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.UserException;
import org.threegppsa5.AlarmIRPSystem.InvalidParameter;
import org.threegppsa5.AlarmIRPSystem.OperationNotSupported;
import org.threegppsa5.NotificationIRPConstDefs.SubscriptionStateHolder;
import org.threegppsa5.NotificationIRPSystem.GetSubscriptionStatus;
import org.threegppsa5.NotificationIRPSystem._NotificationIRPOperations;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractCorbaRequest;
import se.elnolia.cello.support.gui.guilib.infra.AbstractRequest;
import se.elnolia.cello.support.proxy.AlarmCorbaInterface;
import se.elnolia.cello.support.proxy.AlarmMessages;

public class GetSubscriptionStatusCorbaCall extends AbstractCorbaRequest {

  private _NotificationIRPOperations irpRef = null;
  private String subscriptionid;

  private AlarmCorbaInterface myCorbaInterface = null;

  public GetSubscriptionStatusCorbaCall(AlarmCorbaInterface corbaInterface, _NotificationIRPOperations irpNotificationRef,
      String subscriptionid) {
    this.irpRef = irpNotificationRef;
    this.subscriptionid = subscriptionid;
    this.myCorbaInterface = corbaInterface;
    // The request is set to show no progress and to block nothing.
    this.setProgressMode(AbstractRequest.NO_PROGRESS);
    this.setBlockMode(AbstractRequest.BLOCK_NOTHING);
  }

  protected void invoke() throws UserException {
    IntHolder time_tick = new IntHolder();
    SubscriptionStateHolder stateStatus = new SubscriptionStateHolder();
    StringHolder filter = new StringHolder();
    Log.log(Log.TRACE, "get_subscription_status for id: " + subscriptionid);
    // The filter, state and time-tick values returned in the holders are never read; only whether
    // the call throws matters.
    irpRef.get_subscription_status(subscriptionid, filter, stateStatus, time_tick);
  }

  protected void handleSuccesful() {
  }

  protected boolean handleUserException(UserException ue) {
    // These two steps run for every user exception, before the type-specific handling.
    myCorbaInterface.setStatus(AlarmMessages.SUBSCRIPTION_STATUS_LOST_MSG);
    myCorbaInterface.setSubscriptionOK(false);
    if (ue instanceof GetSubscriptionStatus) {
      // Only this exception type calls unsubscribeCheck before the dialog is shown.
      myCorbaInterface.unsubscribeCheck();
      myCorbaInterface.showErrorDialog(AlarmMessages.SUBSCRIPTION_STATUS_LOST_MSG);
      Log.logError("GetSubscriptionStatus for id: " + subscriptionid, ue);
    } else if (ue instanceof OperationNotSupported) {
      myCorbaInterface.showErrorDialog(AlarmMessages.SUBSCRIPTION_STATUS_LOST_MSG);
      Log.logError("GetSubscriptionStatus for id: " + subscriptionid, ue);
    } else if (ue instanceof InvalidParameter) {
      myCorbaInterface.showErrorDialog(AlarmMessages.SUBSCRIPTION_STATUS_LOST_MSG);
      Log.logError("GetSubscriptionStatus for id: " + subscriptionid, ue);
    } 
    else {
      Log.logError("GetSubscriptionStatus for id: " + subscriptionid, ue);
      myCorbaInterface.showErrorDialog(AlarmMessages.STATUS_COMMS);
    }
    // Returns false for every exception type.
    return false;
  }
}
