/*
 * Drives a fixed run of the alarm facade and checks each step by its answer. The facade calls back
 * into this controller through its two interfaces, and each callback that matters becomes a text
 * line through show, which prints it, appends it to the view and queues it. runDemo runs on the
 * main thread. It starts each facade call on the event thread through onEdt, then awaits a queued
 * line with a given prefix, so the steps run strictly in order and one missing answer ends the run
 * with false. afterVisible must run first, since it creates the facade and releases awaitStarted.
 */
package examples;

import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.StructuredEvent;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.AlarmCorbaInterface;
import se.elnolia.cello.support.proxy.AlarmNotificationCorbaInterface;
import se.elnolia.cello.support.proxy.AlarmServiceFacade;

/**
 * Controller of the alarm facade example: the facade's user. Every callback is shown in the window
 * and printed, and kept in a queue that runDemo waits on.
 */
public class AlarmFacadeExampleController extends AbstractApplicationController
		implements AlarmCorbaInterface, AlarmNotificationCorbaInterface {

	static final String NEW_ALARM_LDN = "ManagedElement=1,Equipment=1,Subrack=1,Slot=1,PlugInUnit=1";
	private static final String USER = "operator";
	/**
	 * Seconds each await waits for its answer; every await gets its own full deadline.
	 */
	private static final long WAIT = 20;

	private static final CountDownLatch started = new CountDownLatch(1);
	private static AlarmFacadeExampleController instance;

	/** Settings the facade asks its user for. */
	private final Properties properties = new Properties();
	/**
	 * Every line passed to show, in order; await takes lines from it and drops those that do not
	 * match.
	 */
	private final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
	private AlarmServiceFacade facade;
	/**
	 * Set by the setSubscriptionID callback; later steps pass it to the status and unsubscribe
	 * calls.
	 */
	private String subscriptionId;

	protected void init() {
		properties.setProperty("NS_TIME_TICK", "15");
		properties.setProperty("HOW_MANY", "100");
		properties.setProperty("MAX_ALARMS", "1000");
	}

	protected void afterVisible() {
		facade = AlarmServiceFacade.getAlarmServiceFacadeInstance(this);
		// Registers for pushed events before runDemo starts, so new alarms and ack changes reach
		// pushNotification.
		facade.subscribeNotification(this);
		// Set before the latch is released, so a thread that passes awaitStarted gets this
		// controller and not null.
		instance = this;
		started.countDown();
	}

	/** The controller of the started example window. */
	public static AlarmFacadeExampleController awaitStarted() throws InterruptedException {
		// If the window has not started within 60 seconds the wait just ends, and instance is then
		// still null.
		started.await(60, TimeUnit.SECONDS);
		return instance;
	}

	/**
	 * Subscribes (the alarm list follows), acknowledges and unacknowledges the first alarm, asks
	 * the subscription status, has raiseAlarm raise a new alarm on the node and waits for it to be
	 * pushed, then unsubscribes; asking the status of the ended subscription must then fail.
	 *
	 * @return true when every answer came
	 */
	public boolean runDemo(Runnable raiseAlarm) throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				facade.subscribeToAlarms(AlarmFacadeExampleController.this);
			}
		});
		// The subscription id arrives before the alarm list; await drops any other lines in
		// between.
		if (await("subscription ") == null || await("alarm list") == null) {
			return false;
		}
		// A final array lets the anonymous steps use the id; it is null when the alarm list was
		// empty, since processAlarmList sets it only for a non-empty list.
		final String[] first = { firstAlarmId };
		onEdt(new Step() {
			public void run() {
				facade.setAckStatus(AlarmFacadeExampleController.this, first, "", USER);
			}
		});
		// The trailing space keeps alarm 1 from matching alarm 12; the match also needs alarmId to
		// be the event's first field, because describe writes the fields in their order right
		// after the type name.
		if (await("pushed notifyAckStateChanged alarmId=" + first[0] + " ") == null) {
			return false;
		}
		onEdt(new Step() {
			public void run() {
				facade.unacknowledge(AlarmFacadeExampleController.this, first, "", USER);
			}
		});
		if (await("pushed notifyAckStateChanged alarmId=" + first[0] + " ") == null) {
			return false;
		}
		onEdt(new Step() {
			public void run() {
				facade.getSubscriptionStatus(AlarmFacadeExampleController.this, subscriptionId);
			}
		});
		// Only a failure calls back, through showErrorDialog, so nothing is awaited here.
		show("subscription status asked for " + subscriptionId + " (only a failure is reported)");
		raiseAlarm.run();
		if (await("pushed notifyNewAlarm") == null) {
			return false;
		}
		onEdt(new Step() {
			public void run() {
				facade.doUnSubscribe(subscriptionId);
			}
		});
		Thread.sleep(1000);
		onEdt(new Step() {
			public void run() {
				facade.getSubscriptionStatus(AlarmFacadeExampleController.this, subscriptionId);
			}
		});
		// After the unsubscribe, the status request is expected to fail and come back as
		// showErrorDialog(7).
		return await("error dialog 7") != null;
	}

	private String firstAlarmId;

	private interface Step {
		void run() throws Exception;
	}

	/** The facade's calls start requests of this controller, which run from the event thread. */
	private void onEdt(final Step step) throws Exception {
		final Exception[] failure = new Exception[1];
		// invokeAndWait blocks until the step has run. A checked exception cannot leave
		// Runnable.run, so it is carried out in failure and rethrown on the calling thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					step.run();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/** Waits for the next answer that starts with prefix; earlier other answers are passed. */
	private String await(String prefix) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT * 1000;
		while (System.currentTimeMillis() < end) {
			// Polls only for the time left; a null from poll means the deadline has passed, and
			// the loop then ends.
			String answer = answers.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
			if (answer != null && answer.startsWith(prefix)) {
				return answer;
			}
		}
		show("no answer: " + prefix);
		return null;
	}

	private void show(final String line) {
		System.out.println(line);
		answers.add(line);
		// The view is touched only on the event thread, and getView may still be null for lines
		// that come before the view exists.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (getView() != null) {
					((AlarmFacadeExampleView) getView()).append(line);
				}
			}
		});
	}

	/** One line per alarm event: its type and its fields. */
	static String describe(StructuredEvent event) {
		// Example: type X with a string field a="s" and a boolean field b=true gives "X a=s
		// b=true".
		StringBuffer text = new StringBuffer(event.header.fixed_header.event_type.type_name);
		Property[] fields = event.filterable_data;
		for (int i = 0; i < fields.length; i++) {
			text.append(" " + fields[i].name + "=" + valueOf(fields[i].value));
		}
		return text.toString();
	}

	private static String valueOf(Any any) {
		switch (any.type().kind().value()) {
		case TCKind._tk_string:
			return any.extract_string();
		case TCKind._tk_boolean:
			return String.valueOf(any.extract_boolean());
		case TCKind._tk_longlong:
			return String.valueOf(any.extract_longlong());
		case TCKind._tk_long:
			return String.valueOf(any.extract_long());
		default:
			// Any other kind prints its kind name instead of the value.
			return any.type().kind().toString();
		}
	}

	private static String field(StructuredEvent event, String name) {
		for (int i = 0; i < event.filterable_data.length; i++) {
			if (event.filterable_data[i].name.equals(name)) {
				return valueOf(event.filterable_data[i].value);
			}
		}
		// Null when the event has no field of that name.
		return null;
	}

	// ---------------------------------------------------------------- AlarmCorbaInterface

	public void setStatus(int status) {
	}

	public void showErrorDialog(int problemArea) {
		show("error dialog " + problemArea);
	}

	/**
	 * The facade reads the settings from init here; an unknown key gives null.
	 */
	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public void setSubscriptionID(String id) {
		subscriptionId = id;
		show("subscription " + id);
	}

	public void setSubscriptionOK(boolean ok) {
	}

	public void syncAlarmList() {
		try {
			facade.syncAlarmList(this);
		} catch (Exception e) {
			show("alarm list not supported: " + e);
		}
	}

	public void setRetrievingFinished(boolean finished) {
	}

	public void processNewAlarmNotifications() {
	}

	/**
	 * firstAlarmId is set before the "alarm list" line is queued, so it is ready once runDemo sees
	 * that line.
	 */
	public void processAlarmList(StructuredEvent[] alarms) {
		if (alarms.length > 0) {
			firstAlarmId = field(alarms[0], "alarmId");
		}
		show("alarm list: " + alarms.length + " alarms");
		for (int i = 0; i < alarms.length; i++) {
			show("    " + describe(alarms[i]));
		}
	}

	public void unsubscribeCheck() {
		show("subscription lost");
	}

	// ---------------------------------------------------------------- AlarmNotificationCorbaInterface

	public void pushNotification(StructuredEvent[] events) {
		// Each event becomes one "pushed ..." line, and runDemo waits for these prefixes.
		for (int i = 0; i < events.length; i++) {
			show("pushed " + describe(events[i]));
		}
	}

	public void disconnectNotification() {
		show("disconnected");
	}

	public void offerChangeNotification(EventType[] added, EventType[] removed) {
	}
}
