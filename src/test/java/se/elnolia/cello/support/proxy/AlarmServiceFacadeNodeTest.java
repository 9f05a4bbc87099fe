package se.elnolia.cello.support.proxy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import examples.AlarmFacadeExample;
import examples.AlarmFacadeExampleController;
import se.elnolia.cello.support.gui.EmasFramework;
import se.elnolia.cello.support.gui.guilib.infra.ApplicationManager;
import standin.node.StandInNode;

/**
 * AlarmServiceFacade against the stand-in node, used by the controller of a running application
 * (the example's): subscribe with the alarm list, acknowledge and unacknowledge (each pushed back
 * as an ack-state change), a new alarm on the node pushed to the subscriber, unsubscribe (the
 * status of the ended subscription then fails).
 */
public class AlarmServiceFacadeNodeTest {

	private static StandInNode node;

	@BeforeClass
	public static void start() throws Exception {
		// This needs a display. When headless, the class is skipped and node stays null.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// Port 0 makes the node take a free port, which is read back with port().
		node = StandInNode.start(0);
		AlarmFacadeExample.connect("localhost:" + node.port());
		ApplicationManager.main(new String[] { AlarmFacadeExample.class.getName() });
	}

	@AfterClass
	public static void stop() {
		// node is null when the assumption failed or the start threw, so the framework is not
		// cleaned up then.
		if (node != null) {
			EmasFramework.cleanup();
			node.stop();
		}
	}

	@Test
	public void subscribeListAckAndPushedAlarm() throws Exception {
		AlarmFacadeExampleController controller = AlarmFacadeExampleController.awaitStarted();
		assertNotNull(controller);
		// The Runnable raises a new alarm on the node during the demo; runDemo must report
		// success.
		assertTrue(controller.runDemo(new Runnable() {
			public void run() {
				node.raiseAlarm("ManagedElement=1,Equipment=1,Subrack=1", "CRITICAL", "Fan failure",
						"Fan stopped");
			}
		}));
	}
}
