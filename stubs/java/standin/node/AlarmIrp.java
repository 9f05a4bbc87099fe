/*
 * Stand-in: the node's 3GPP Alarm IRP (AlarmIRPOperations) and Notification IRP
 * (NotificationIRPOperations) over a small alarm list; alarm events go to the attached
 * SequencePushConsumers as CosNotification StructuredEvents.
 */
package standin.node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.omg.CORBA.Any;
import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CosNotification.EventBatchHolder;
import org.omg.CosNotification.EventHeader;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.FixedEventHeader;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.StructuredEvent;
import org.omg.CosNotifyComm.SequencePushConsumer;
import org.threegppsa5.AlarmIRPConstDefs.AlarmInformationIdSeqHolder;
import org.threegppsa5.AlarmIRPSystem.AlarmInformationIteratorHolder;
import org.threegppsa5.AlarmIRPSystem.AlarmInformationIteratorPOA;
import org.threegppsa5.AlarmIRPSystem.ParameterNotSupported;
import org.threegppsa5.AlarmIRPSystem._AlarmIRPOperationsPOA;
import org.threegppsa5.CommonIRPConstDefs.Signal;
import org.threegppsa5.NotificationIRPConstDefs.SubscriptionState;
import org.threegppsa5.NotificationIRPConstDefs.SubscriptionStateHolder;
import org.threegppsa5.NotificationIRPSystem.AlreadySubscribed;
import org.threegppsa5.NotificationIRPSystem.AtLeastOneNotificationCategoryNotSupported;
import org.threegppsa5.NotificationIRPSystem.Detach;
import org.threegppsa5.NotificationIRPSystem.GetSubscriptionStatus;
import org.threegppsa5.NotificationIRPSystem._NotificationIRPOperationsPOA;

/** The alarm list with its Alarm IRP servant; notifications() is the Notification IRP servant. */
final class AlarmIrp extends _AlarmIRPOperationsPOA {

	static final String ALARM_VERSION = "1f1";
	static final String NOTIFICATION_VERSION = "1n1";
	static final int LIST_AT_ONCE = 1;

	/** One active alarm. */
	private static final class Alarm {
		final String id;
		final String ldn;
		final String severity;
		final String probableCause;
		final String specificProblem;
		final long eventTime = System.currentTimeMillis();
		boolean acked;
		String ackUser = "";

		Alarm(String id, String ldn, String severity, String probableCause, String specificProblem) {
			this.id = id;
			this.ldn = ldn;
			this.severity = severity;
			this.probableCause = probableCause;
			this.specificProblem = specificProblem;
		}
	}

	private final ORB orb;
	private final ExecutorService pusher;
	private final Map<String, Alarm> alarms = new LinkedHashMap<>();
	private int nextAlarm = 1;
	private final NotificationIrp notificationIrp = new NotificationIrp();

	AlarmIrp(ORB orb, ExecutorService pusher, List<String[]> initial) {
		this.orb = orb;
		this.pusher = pusher;
		for (String[] f : initial) {
			alarms.put(f[0], new Alarm(f[0], f[1], f[2], f[3], f[4]));
			nextAlarm = Math.max(nextAlarm, Integer.parseInt(f[0]) + 1);
		}
	}

	NotificationIrp notifications() {
		return notificationIrp;
	}

	// ---------------------------------------------------------------- node side

	/** Raises a new alarm and reports it; returns its id. */
	synchronized String raise(String ldn, String severity, String probableCause,
			String specificProblem) {
		Alarm a = new Alarm(String.valueOf(nextAlarm++), ldn, severity, probableCause,
				specificProblem);
		alarms.put(a.id, a);
		notificationIrp.push(event(a, "notifyNewAlarm"));
		return a.id;
	}

	/** Clears an alarm and reports it; false when there is no such alarm. */
	synchronized boolean clear(String id) {
		Alarm a = alarms.remove(id);
		if (a != null) {
			notificationIrp.push(event(a, "notifyClearedAlarm"));
		}
		return a != null;
	}

	// ---------------------------------------------------------------- Alarm IRP

	public String[] get_alarm_IRP_version() {
		return new String[] { ALARM_VERSION };
	}

	/**
	 * The answer holds at most LIST_AT_ONCE alarms; as a node does with a long list, the rest come
	 * through an iterator (flag false).
	 */
	public synchronized StructuredEvent[] get_alarm_list(String filter, BooleanHolder flag,
			AlarmInformationIteratorHolder iter) throws ParameterNotSupported {
		// Any non-empty filter is refused with ParameterNotSupported, whereas the Alarm IRP
		// operation uses the filter to narrow the list; only a null or empty filter gives an
		// answer here, and that answer is always the whole list.
		if (filter != null && !filter.isEmpty()) {
			throw new ParameterNotSupported("filter");
		}
		List<StructuredEvent> out = new ArrayList<>();
		for (Alarm a : alarms.values()) {
			out.add(eventOf(a, "notifyNewAlarm"));
		}
		flag.value = out.size() <= LIST_AT_ONCE;
		iter.value = flag.value ? null
				: new Iterator(out.subList(LIST_AT_ONCE, out.size()))._this(orb);
		return out.subList(0, Math.min(LIST_AT_ONCE, out.size())).toArray(new StructuredEvent[0]);
	}

	/** The rest of an alarm list, handed out how_many at a time. */
	private static final class Iterator extends AlarmInformationIteratorPOA {
		private final List<StructuredEvent> rest;

		Iterator(List<StructuredEvent> rest) {
			this.rest = new ArrayList<>(rest);
		}

		public synchronized boolean next_alarmInformations(int howMany, EventBatchHolder batch) {
			List<StructuredEvent> part = rest.subList(0, Math.min(howMany, rest.size()));
			batch.value = part.toArray(new StructuredEvent[0]);
			part.clear();
			return !rest.isEmpty();
		}

		public void destroy() {
			try {
				_poa().deactivate_object(_object_id());
			} catch (org.omg.CORBA.UserException e) {
				throw new org.omg.CORBA.INTERNAL(e.toString());
			}
		}
	}

	public Signal acknowledge_alarms(String[] ids, String user, String system,
			AlarmInformationIdSeqHolder bad) {
		return setAck(ids, user, true, bad);
	}

	public Signal unacknowledge_alarms(String[] ids, String user, String system,
			AlarmInformationIdSeqHolder bad) {
		return setAck(ids, user, false, bad);
	}

	/** OK when every id is known, PartialFailure when some are, Failure when none is. */
	synchronized Signal setAck(String[] ids, String user, boolean acked,
			AlarmInformationIdSeqHolder bad) {
		List<String> unknown = new ArrayList<>();
		List<StructuredEvent> events = new ArrayList<>();
		for (String id : ids) {
			Alarm a = alarms.get(id);
			if (a == null) {
				unknown.add(id);
			} else {
				a.acked = acked;
				a.ackUser = acked ? user : "";
				events.add(eventOf(a, "notifyAckStateChanged"));
			}
		}
		bad.value = unknown.toArray(new String[0]);
		if (!events.isEmpty()) {
			notificationIrp.push(events.toArray(new StructuredEvent[0]));
		}
		if (unknown.isEmpty()) {
			return Signal.OK;
		}
		return unknown.size() == ids.length ? Signal.Failure : Signal.PartialFailure;
	}

	private StructuredEvent[] event(Alarm a, String type) {
		return new StructuredEvent[] { eventOf(a, type) };
	}

	private StructuredEvent eventOf(Alarm a, String type) {
		Property[] body = {
				property("alarmId", string(a.id)),
				property("managedObjectInstance", string(a.ldn)),
				property("eventTime", longlong(a.eventTime)),
				property("perceivedSeverity", string(a.severity)),
				property("probableCause", string(a.probableCause)),
				property("specificProblem", string(a.specificProblem)),
				property("ackState", bool(a.acked)),
				property("ackUserId", string(a.ackUser)) };
		EventHeader header = new EventHeader(
				new FixedEventHeader(new EventType(ALARM_VERSION, type), a.id), new Property[0]);
		return new StructuredEvent(header, body, orb.create_any());
	}

	private static Property property(String name, Any value) {
		return new Property(name, value);
	}

	private Any string(String v) {
		Any a = orb.create_any();
		a.insert_string(v);
		return a;
	}

	private Any longlong(long v) {
		Any a = orb.create_any();
		a.insert_longlong(v);
		return a;
	}

	private Any bool(boolean v) {
		Any a = orb.create_any();
		a.insert_boolean(v);
		return a;
	}

	// ---------------------------------------------------------------- Notification IRP

	/** Attached consumers; events are pushed in order on one thread. */
	final class NotificationIrp extends _NotificationIRPOperationsPOA {
		private final Map<String, SequencePushConsumer> consumers = new LinkedHashMap<>();
		private final Map<String, String> filters = new LinkedHashMap<>();
		private final Map<String, Integer> timeTicks = new LinkedHashMap<>();
		private int nextId = 1;

		public String[] get_notification_IRP_version() {
			return new String[] { NOTIFICATION_VERSION };
		}

		/** Categories must name the alarm IRP version (an empty set means all categories). */
		public synchronized String attach_push(SequencePushConsumer consumer, int timeTick,
				String[] categories, String filter)
				throws AlreadySubscribed, AtLeastOneNotificationCategoryNotSupported {
			boolean supported = categories.length == 0;
			for (String c : categories) {
				supported |= c.equals(ALARM_VERSION);
			}
			if (!supported) {
				throw new AtLeastOneNotificationCategoryNotSupported();
			}
			for (SequencePushConsumer c : consumers.values()) {
				if (c._is_equivalent(consumer)) {
					throw new AlreadySubscribed();
				}
			}
			String id = String.valueOf(nextId++);
			consumers.put(id, consumer);
			// The filter and time tick are only stored and then given back by
			// get_subscription_status. push sends every event to every consumer, whereas a
			// Notification IRP passes each consumer only the events its filter lets through.
			filters.put(id, filter == null ? "" : filter);
			timeTicks.put(id, timeTick);
			return id;
		}

		public synchronized void detach(SequencePushConsumer consumer, String id) throws Detach {
			if (consumers.remove(id) == null) {
				throw new Detach("No such subscription: " + id);
			}
			filters.remove(id);
			timeTicks.remove(id);
		}

		public synchronized void get_subscription_status(String id, StringHolder filter,
				SubscriptionStateHolder state, IntHolder timeTick) throws GetSubscriptionStatus {
			if (!consumers.containsKey(id)) {
				throw new GetSubscriptionStatus("No such subscription: " + id);
			}
			filter.value = filters.get(id);
			state.value = SubscriptionState.Active;
			timeTick.value = timeTicks.get(id);
		}

		synchronized void push(StructuredEvent[] events) {
			for (Map.Entry<String, SequencePushConsumer> e : consumers.entrySet()) {
				String id = e.getKey();
				SequencePushConsumer consumer = e.getValue();
				pusher.execute(() -> {
					try {
						consumer.push_structured_events(events);
					} catch (org.omg.CosEventComm.Disconnected | RuntimeException ex) {
						// The manager is gone: its subscription ends.
						synchronized (this) {
							consumers.remove(id);
							filters.remove(id);
							timeTicks.remove(id);
						}
					}
				});
			}
		}
	}
}
