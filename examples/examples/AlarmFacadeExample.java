package examples;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

import org.omg.CORBA.ORB;

import se.elnolia.cello.support.gui.EmasFramework;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.ApplicationManager;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.security.corba.ORBInit;

/**
 * The caller's part of the alarm facade: a small application of the framework, as an alarm
 * list tool of the larger program would be. Its controller hands itself to
 * AlarmServiceFacade (which resolves the Alarm and Notification IRPs through the controller and
 * runs every call as a request of it) and implements the facade's callbacks; the window shows
 * what comes back. The run: subscribe (the alarm list follows), acknowledge and unacknowledge an
 * alarm, ask the subscription status, let the node raise a new alarm (pushed to the subscriber),
 * unsubscribe and ask the status again.
 * <p>
 * Arguments: [host:port of the node, default localhost:8080]. The new alarm is raised through the
 * stand-in node's /standin/alarm hook, standing for an alarm that occurs on the node.
 */
public class AlarmFacadeExample extends AbstractApplication {

	public static void main(String[] args) throws Exception {
		final String host = args.length > 0 ? args[0] : "localhost:8080";
		// The framework must be booted and given the node's host before the application starts,
		// because the controller builds the facade in afterVisible.
		connect(host);
		ApplicationManager.main(new String[] { AlarmFacadeExample.class.getName() });
		// Blocks up to 60 seconds for afterVisible; returns null when the window has not started
		// by then.
		AlarmFacadeExampleController controller = AlarmFacadeExampleController.awaitStarted();
		// runDemo calls this Runnable on this main thread, not the event thread, after the status
		// request and before waiting for the pushed alarm.
		boolean ok = controller.runDemo(new Runnable() {
			public void run() {
				raiseAlarmOnNode(host);
			}
		});
		System.out.println(ok ? "Alarm facade example done." : "Alarm facade example FAILED.");
		// Exit status 0 on success, 1 when any awaited answer did not come.
		System.exit(ok ? 0 : 1);
	}

	/** Joins the node as the main window does, so the framework can resolve the IRPs. */
	public static void connect(String host) throws Exception {
		Properties emas = new Properties();
		emas.setProperty("host", host);
		EmasSystemProperties.setInitialProperties(emas);
		EmasFramework.boot(ORB.init(new String[0], ORBInit.getOrbProperties()));
	}

	/** Stand-in step: the node raises an alarm (its test hook over HTTP). */
	static void raiseAlarmOnNode(String host) {
		// A failure to reach the node is only printed; runDemo then waits out its timeout for the
		// pushed alarm and reports failure.
		try {
			String query = "op=raise&severity=CRITICAL&ldn="
					+ URLEncoder.encode(AlarmFacadeExampleController.NEW_ALARM_LDN, "UTF-8")
					+ "&cause=" + URLEncoder.encode("Temperature unacceptable", "UTF-8")
					+ "&problem=" + URLEncoder.encode("Board too hot", "UTF-8");
			// The stream is opened only to send the GET; the response body is never read.
			InputStream in = new URL("http://" + host + "/standin/alarm?" + query).openStream();
			in.close();
		} catch (Exception e) {
			System.out.println("Cannot raise an alarm on the node: " + e);
		}
	}

	public String getApplicationViewClassName() {
		return "examples.AlarmFacadeExampleView";
	}

	public String getApplicationControllerClassName() {
		return "examples.AlarmFacadeExampleController";
	}

	/**
	 * No bundle is named for this example.
	 */
	public String getLanguageBundleName() {
		return null;
	}

	public String getEnvironmentBundleName() {
		return null;
	}

	public String getToolTipBundleName() {
		return null;
	}

	public String getHelpBundleName() {
		return null;
	}
}
