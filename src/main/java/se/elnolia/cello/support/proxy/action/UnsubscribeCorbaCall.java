/*
 * Detaches a push consumer from a notification IRP subscription as an AbstractCorbaRequest. invoke
 * passes the stored consumer and subscription id to detach, and success needs no follow-up. A
 * UserException is only logged with the subscription id, and handleUserException then returns
 * false.
 */
package se.elnolia.cello.support.proxy.action;

import org.omg.CORBA.UserException;
import org.omg.CosNotifyComm.SequencePushConsumer;
import org.threegppsa5.NotificationIRPSystem._NotificationIRPOperations;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractCorbaRequest;

public class UnsubscribeCorbaCall extends AbstractCorbaRequest {
	private _NotificationIRPOperations irpRef;
	private String subscriptionid;
	private SequencePushConsumer actorreference;
	
	public UnsubscribeCorbaCall(_NotificationIRPOperations irpNotificationRef, String subscriptionID, SequencePushConsumer actorReference) {
		irpRef = irpNotificationRef;
		subscriptionid = subscriptionID;
		actorreference = actorReference;
	}
	
	@Override
	protected void invoke() throws UserException {
		Log.log(Log.TRACE, "UnsubscribeCorbaCall subscription: " + subscriptionid);
		irpRef.detach(actorreference, subscriptionid);
	}

	/**
	 * A successful detach leaves nothing to update.
	 */
	@Override
	protected void handleSuccesful() {
	}

	@Override
	protected boolean handleUserException(UserException ue) {
		Log.logError("UnsubscribeCorbaCall failed, subscription: " + subscriptionid, ue);
		return false;
	}
}
