/*
 * Single shared client for the alarm and notification IRP services that also exports itself on the
 * root POA as a sequence push consumer. Each request sets a status on the caller's
 * AlarmCorbaInterface, resolves and caches the remote reference it needs, wraps the work in a call
 * object and queues it through the controller's invokeRequest. Subscribe and unsubscribe calls
 * carry this object's consumer reference, so the channel pushes back here, and each callback is
 * forwarded to the registered receivers.
 */
package se.elnolia.cello.support.proxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.omg.CORBA.StringHolder;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.StructuredEvent;
import org.omg.CosNotifyComm.SequencePushConsumer;
import org.omg.CosNotifyComm.SequencePushConsumerHelper;
import org.omg.CosNotifyComm.SequencePushConsumerOperations;
import org.omg.CosNotifyComm.SequencePushConsumerPOATie;
import org.omg.PortableServer.POA;
import org.threegppsa5.AlarmIRPSystem.GetAlarmIRPVersion;
import org.threegppsa5.AlarmIRPSystem._AlarmIRPOperations;
import org.threegppsa5.AlarmIRPSystem._AlarmIRPOperationsHelper;
import org.threegppsa5.NotificationIRPSystem.GetNotificationIRPVersion;
import org.threegppsa5.NotificationIRPSystem._NotificationIRPOperations;
import org.threegppsa5.NotificationIRPSystem._NotificationIRPOperationsHelper;

import se.elnolia.cello.support.gui.EmasFramework;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractController;
import se.elnolia.cello.support.proxy.action.GetAlarmListCorbaCall;
import se.elnolia.cello.support.proxy.action.GetSubscriptionStatusCorbaCall;
import se.elnolia.cello.support.proxy.action.SetAckStatusCorbaCall;
import se.elnolia.cello.support.proxy.action.SubscribeCorbaCall;
import se.elnolia.cello.support.proxy.action.UnAcknowledgeAlarmsCorbaCall;
import se.elnolia.cello.support.proxy.action.UnsubscribeCorbaCall;

/**
 * Facade for the alarm and notification IRP services; also receives the
 * pushed notifications and forwards them to the registered receivers.
 */
public class AlarmServiceFacade implements SequencePushConsumerOperations {

    /**
     * The one instance, created by the first getAlarmServiceFacadeInstance call and kept in this
     * static field.
     */
    private static AlarmServiceFacade myServer = null;
    private GetAlarmListCorbaCall getalarmlistcall = null;
    /**
     * Cached remote references. Null means the next use resolves them again through the
     * controller, which is also the state that unSubscribeNotification leaves.
     */
    private _AlarmIRPOperations irpAlarmRef = null;
    private _NotificationIRPOperations irpNotificationRef = null;
    private POA rootPOA = null;
    /**
     * CORBA reference to this object's consumer servant, handed to the service so pushed events
     * come back here. It stays null if the first initNotificationServer fails before narrowing.
     */
    private SequencePushConsumer actorReference = null;
    private SequencePushConsumerPOATie pconsumer = null;
    private AbstractController myController = null;
    /**
     * Every read and change of this list synchronizes on it, because pushes arrive through the ORB
     * apart from the callers that add or remove receivers.
     */
    private List myNotificationReceivers = new ArrayList();

    /**
     * Constructor for AlarmServiceFacade.
     */
    private AlarmServiceFacade(AbstractController controller) {
        myController = controller;
        initNotificationServer();
    }

    // FIXME This is a singleton wrapping a 'home made'
    // singleton pattern
    public static AlarmServiceFacade getAlarmServiceFacadeInstance(AbstractController controller) {
        AbstractController tmpController = controller;
        // A null controller falls back to the main window held by the mediator.
        if (tmpController == null) {
            tmpController = EmasGuilibMediator.getReference().getMainWindowReference();
        }
        if (myServer == null) {
            myServer = new AlarmServiceFacade(tmpController);
        } else {
            // Later calls export a fresh tie servant, replacing pconsumer and actorReference, and
            // switch the shared instance to the newest controller, which every caller then uses.
            myServer.initNotificationServer();
            myServer.setAbstractController(tmpController);
        }

        return myServer;
    }

    private void setAbstractController(AbstractController controller) {
        myController = controller;
    }

    /**
     * The list keeps duplicates, so a receiver added twice gets every callback twice, and one
     * unSubscribeNotification removes only one occurrence.
     */
    public void subscribeNotification(AlarmNotificationCorbaInterface notificationReceiver) {
        synchronized (myNotificationReceivers) {
            myNotificationReceivers.add(notificationReceiver);
        }
    }

    public void unSubscribeNotification(AlarmNotificationCorbaInterface notificationReceiver) {
        synchronized (myNotificationReceivers) {
            myNotificationReceivers.remove(notificationReceiver);
        }
        // Dropping both references makes the next request resolve and version-check the services
        // again.
        irpNotificationRef = null;
        irpAlarmRef = null;
    }

    /**
     * Wraps this object in a tie and activates it on the root POA. It then starts the POA manager
     * so requests get dispatched and narrows the servant's reference into actorReference. A
     * failure is only logged; steps already done stay done, and actorReference keeps its earlier
     * value.
     */
    public void initNotificationServer() {
        try {
            EmasFramework.getORB();
            rootPOA = EmasFramework.getRootPOA();
            pconsumer = new SequencePushConsumerPOATie(this);
            rootPOA.activate_object(pconsumer);
            rootPOA.the_POAManager().activate();
            actorReference = SequencePushConsumerHelper.narrow(rootPOA.servant_to_reference(pconsumer));
        } catch (Exception e1) {            
            Log.logError(null, e1);
        }
    }

    /**
     * Gets the iRP operations Reference.
     */
    private _AlarmIRPOperations getAlarmIRPOperationsRef() throws UnsupportedIRPVersionException {

        // A cached reference is returned without another check; otherwise ALARM_IRP_VERSION_1_1 is
        // resolved through the controller and narrowed.
        if (irpAlarmRef != null) {
            return irpAlarmRef;
        }

        try {
            org.omg.CORBA.Object nsholder = null;
            nsholder = myController.resolveService("ALARM_IRP_VERSION_1_1");
            irpAlarmRef = _AlarmIRPOperationsHelper.narrow(nsholder);
            /*
             * Check if version 1f1 is supported.
             */
            try {
                String[] versions = irpAlarmRef.get_alarm_IRP_version();
                boolean versionFound = false;
                // The service must list "1f1": {"1f0", "1f1"} passes, while {"1f0"} or an empty
                // list throws. If fetching the list fails, this is only logged and the reference
                // is still returned.
                for (int i = 0; i < versions.length; i++) {
                    if (versions[i].equals("1f1")) {
                        versionFound = true;
                    }
                }
                if (!versionFound) {
                    throw new UnsupportedIRPVersionException("1f1");
                }
            } catch (GetAlarmIRPVersion versEx) {                
                Log.logError("GetAlarmIRPVersion", versEx);
            }

        } catch (UnsupportedIRPVersionException versEx) {            
            // Rethrown so the catch-all below cannot swallow it. Every other failure is logged,
            // and the method returns irpAlarmRef, which is null if resolving or narrowing failed.
            throw versEx;
        } catch (Throwable e) {
            Log.logError("get_alarm_IRP_version", e);
        }

        return irpAlarmRef;
    }

    /**
     * Same lookup as getAlarmIRPOperationsRef, for NOTIFICATION_IRP_VERSION_1_1 and version "1n1".
     * Only the version exception is rethrown; other failures are logged and the possibly null
     * field is returned.
     */
    private _NotificationIRPOperations getNotificationIRPRef() throws UnsupportedIRPVersionException {
        if (irpNotificationRef != null) {
            return irpNotificationRef;
        }

        try {
            org.omg.CORBA.Object nsholder = null;
            nsholder = myController.resolveService("NOTIFICATION_IRP_VERSION_1_1");
            irpNotificationRef = _NotificationIRPOperationsHelper.narrow(nsholder);
            /*
             * Check if version 1n1 is supported.
             */
            try {
                String[] versions = irpNotificationRef.get_notification_IRP_version();
                boolean versionFound = false;
                for (int i = 0; i < versions.length; i++) {
                    if (versions[i].equals("1n1")) {
                        versionFound = true;
                    }
                }
                if (!versionFound) {
                    throw new UnsupportedIRPVersionException("1n1");
                }
            } catch (GetNotificationIRPVersion versEx) {
                Log.logError("GetNotificationIRPVersion", versEx);
            }

        } catch (UnsupportedIRPVersionException versEx) {            
            throw versEx;
        } catch (Throwable e) {
            Log.logError("get_alarm_IRP_version", e);
        }
        return irpNotificationRef;
    }

    /**
     * Do subscribe.
     */
    public void subscribeToAlarms(AlarmCorbaInterface corbaInterface) throws UnsupportedIRPVersionException {
        // Subscribes for the single category "1f1" with actorReference as consumer. A version
        // mismatch, or an NS_TIME_TICK that is not an integer (parseInt throws
        // NumberFormatException), reaches the caller after the status is set and before anything
        // is queued.
        String[] alarmCategories = {"1f1"};
        corbaInterface.setStatus(AlarmMessages.STATUS_SUBSCRIBE);
        _NotificationIRPOperations notificationRef = getNotificationIRPRef();
        new StringHolder("");        
        int timeTick = Integer.parseInt(corbaInterface.getProperty("NS_TIME_TICK"));
        SubscribeCorbaCall subscribecall = new SubscribeCorbaCall(notificationRef,
                actorReference, corbaInterface, alarmCategories, timeTick);

        myController.invokeRequest(subscribecall);
    }

    /**
     * Any failure, including a version mismatch, is logged rather than thrown.
     */
    public void doUnSubscribe(String subid) {
        try {
            String mysubscriptionid = subid;
            _NotificationIRPOperations irpRef = getNotificationIRPRef();
            UnsubscribeCorbaCall unsubscribecall = new UnsubscribeCorbaCall(irpRef,
                    mysubscriptionid, actorReference);
            myController.invokeRequest(unsubscribecall);
        } catch (Throwable e) {            
            Log.logError(null, e);
        }
    }

    /**
     * Only the most recent alarm-list request is cancelled, and nothing happens before the first
     * syncAlarmList.
     */
    public void cancelSyncAlarmList() {
        if (getalarmlistcall != null) {
            getalarmlistcall.cancel();
        }
    }

    /**
     * Unlike the acknowledge methods, this one passes a version mismatch to the caller. HOW_MANY
     * and MAX_ALARMS must parse as integers or parseInt throws.
     */
    public void syncAlarmList(AlarmCorbaInterface corbaInterface) throws UnsupportedIRPVersionException {
        corbaInterface.setStatus(AlarmMessages.STATUS_GETALARMLIST);
        _AlarmIRPOperations irpRef = getAlarmIRPOperationsRef();
        StructuredEvent[] alarmList = null;
        int howMany = Integer.parseInt(corbaInterface.getProperty("HOW_MANY"));
        int maxAlarms = Integer.parseInt(corbaInterface.getProperty("MAX_ALARMS"));        
        // Stored before it is queued, so a cancel issued while the request runs can reach it.
        getalarmlistcall = new GetAlarmListCorbaCall(irpRef, corbaInterface,
                alarmList, maxAlarms, howMany);
        myController.invokeRequest(getalarmlistcall);
    }

    /**
     * Do set ack status.
     */
    public void setAckStatus(AlarmCorbaInterface corbaInterface, String[] alarmIdList, String ackStatus,
            String userId) {
        // Every failure, including UnsupportedIRPVersionException, is caught and logged, so the
        // caller sees only the status set here.
        try {
            corbaInterface.setStatus(AlarmMessages.STATUS_SETACKSTATUS);
            _AlarmIRPOperations irpRef = getAlarmIRPOperationsRef();
            SetAckStatusCorbaCall setackstatuscall = new SetAckStatusCorbaCall(corbaInterface, irpRef,
                    alarmIdList, userId);
            myController.invokeRequest(setackstatuscall);
        } catch (Throwable e) {            
            Log.logError(null, e);
        }
    }

    /**
     * Do unacknowledge.
     */
    public void unacknowledge(AlarmCorbaInterface corbaInterface, String[] alarmIdList, String ackStatus,
            String userId) {
        // Follows setAckStatus with the unacknowledge status and call, and it also logs failures
        // instead of throwing them.
        try {
            corbaInterface.setStatus(AlarmMessages.STATUS_UNACKSTATUS);
            _AlarmIRPOperations irpRef = getAlarmIRPOperationsRef();
            UnAcknowledgeAlarmsCorbaCall unacknowledgecall = new UnAcknowledgeAlarmsCorbaCall(corbaInterface, irpRef,
                   alarmIdList, userId);
            myController.invokeRequest(unacknowledgecall);
        } catch (Throwable e) {            
            Log.logError(null, e);
        }
    }

    /**
     * Requests the status of the given subscription.
     */
    public void getSubscriptionStatus(AlarmCorbaInterface corbaInterface, String subid) {
        // Only Exception is caught here, not Throwable, so Errors still propagate.
        String mysubscriptionid = subid;
        try {
            _NotificationIRPOperations irpRefa = getNotificationIRPRef();
            GetSubscriptionStatusCorbaCall getSubStatuscall = new GetSubscriptionStatusCorbaCall(corbaInterface, irpRefa, mysubscriptionid);           
            myController.invokeRequest(getSubStatuscall);
        } catch (Exception e) {
            Log.logError(null, e);
        }
    }

    /**
     * Does the same deactivation as cleanup when the object is garbage collected. Errors, such as
     * a null rootPOA after a failed initialization, are logged.
     */
    protected void finalize() {
        try {
            byte[] id = rootPOA.servant_to_id(pconsumer);
            rootPOA.deactivate_object(id);
        } catch (Exception e) {
            Log.logError(null, e);
        }
    }

    /**
     * Stops the POA from dispatching to the consumer servant, while the fields and the singleton
     * remain. The next getAlarmServiceFacadeInstance call exports a new servant.
     */
    public void cleanup() {
        try {
            byte[] id = rootPOA.servant_to_id(pconsumer);
            rootPOA.deactivate_object(id);

        } catch (Exception e) {
            Log.logError(null, e);
        }
    }

    /**
     * Called through the tie for each pushed batch, and the same array goes to each receiver in
     * registration order. An exception from one receiver skips the rest. A receiver that adds or
     * removes receivers inside this callback makes the iterator throw
     * ConcurrentModificationException.
     */
    public void push_structured_events(StructuredEvent[] structuredEvents) {
        synchronized (myNotificationReceivers) {
            Iterator iter = myNotificationReceivers.iterator();
            while (iter.hasNext()) {
                AlarmNotificationCorbaInterface receiver = (AlarmNotificationCorbaInterface) iter.next();
                receiver.pushNotification(structuredEvents);
            }
        }
    }

    /**
     * Forwards the channel's disconnect to every receiver, with the same lock and order rules as
     * push_structured_events.
     */
    public void disconnect_sequence_push_consumer() {
        synchronized (myNotificationReceivers) {
            Iterator iter = myNotificationReceivers.iterator();
            while (iter.hasNext()) {
                AlarmNotificationCorbaInterface receiver = (AlarmNotificationCorbaInterface) iter.next();
                receiver.disconnectNotification();
            }
        }
    }

    /**
     * Passes the added and removed event types unchanged to every receiver, under the same lock.
     */
    public void offer_change(EventType[] added, EventType[] removed) {
        synchronized (myNotificationReceivers) {
            Iterator iter = myNotificationReceivers.iterator();
            while (iter.hasNext()) {
                AlarmNotificationCorbaInterface receiver = (AlarmNotificationCorbaInterface) iter.next();
                receiver.offerChangeNotification(added, removed);
            }
        }
    }

}
