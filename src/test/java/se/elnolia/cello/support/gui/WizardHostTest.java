/*
 * Boots the wizard host through ApplicationManager.main, waits for the first slide's controller,
 * types into its view, presses Next and then checks what the second slide's activity read from the
 * two screen buffers. The static fields handedOn, SecondController.started and
 * TestSlideController.started carry results from the GUI code to the test method, so each wait
 * must succeed before its field is read. Last, it opens an error dialog from the second slide on
 * the event thread, checks its text and height, and closes it with OK.
 */
package se.elnolia.cello.support.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.JDialog;

import org.junit.Test;

import se.elnolia.cello.emas.masu.applications.AbstractSmartWizardController;
import se.elnolia.cello.emas.masu.applications.AbstractWizardActivity;
import se.elnolia.cello.emas.masu.applications.ErrorDialogController;
import se.elnolia.cello.emas.masu.applications.ErrorDialogView;
import se.elnolia.cello.support.gui.guilib.infra.ApplicationManager;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.cello.support.mgr.AttributeBuffer;

/**
 * The wizard host (WizardApplication) started through ApplicationManager.main with SLIDE and
 * PACKAGE, as other parts start it: a slide's activity reads the screen buffer the first slide
 * filled and its own slide's buffer, and the error dialog opened from a slide shows its fields.
 */
public class WizardHostTest {

	/**
	 * Volatile because the second slide's init writes it and the test method reads it after
	 * waiting, possibly on a different thread.
	 */
	static volatile AttributeBuffer handedOn;

	/** Second slide: its activity's result is what the slides hand on. */
	public static class SecondController extends AbstractSmartWizardController {
		static volatile SecondController started;

		protected void init() {
			// Must come before the activity runs, because the activity reads "note" back from this
			// slide's own buffer; reversed, "mine" would not be "own".
			putInMyScreenBuffer("note", "own");
			try {
				handedOn = new SecondActivity(this).doActivity(new AttributeBuffer());
			} catch (Exception e) {
				// Any failure of the activity surfaces as an unchecked exception from init.
				throw new RuntimeException(e);
			}
			// Set only after handedOn is assigned, so once the test sees a non-null value, the
			// buffer is already there to read.
			started = this;
		}

		protected Class getNextViewClass() {
			// No slide follows this one in the test, so both next classes are null.
			return null;
		}

		protected Class getNextControllerClass() {
			return null;
		}
	}

	/**
	 * Copies one value from the first slide's buffer and one from its own slide's buffer into the
	 * buffer it is given, and returns that same instance.
	 */
	public static class SecondActivity extends AbstractWizardActivity {
		public SecondActivity(AbstractSmartWizardController controller) {
			super(controller);
		}

		public AttributeBuffer doActivity(AttributeBuffer in) {
			// "TestSlideBuf" is the first slide's buffer; by the time Next is pressed, its "value"
			// key holds the text typed into that slide's field.
			in.setAttribute("first", getFromScreenBuffer("TestSlideBuf", "value"));
			in.setAttribute("mine", getFromMyScreenBuffer("note"));
			return in;
		}
	}

	@Test
	public void slidesHandOnTheirScreenBuffersAndTheErrorDialogShowsItsFields() throws Exception {
		// The start properties another part (or the command-line start's system-properties file) would give.
		EmasSystemProperties.setInitialProperties(new Properties());
		// The first argument names the application class; -SLIDE and -PACKAGE together name the
		// first slide, TestSlide in this test's package.
		ApplicationManager.main(new String[] { "se.elnolia.cello.emas.masu.applications.WizardApplication",
				"-SLIDE", "TestSlide", "-PACKAGE", "se.elnolia.cello.support.gui", "-LDNLIST", "ManagedElement=1" });
		// The host starts asynchronously, so the test polls for up to 20 seconds until the first
		// controller exists.
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return TestSlideController.started != null;
			}
		}, 20000));
		// The wizard dialog is found by its Next button text, waiting up to 10 seconds.
		final JDialog wizard = MainWindowHarness.dialog("Next", 10000);
		assertNotNull(wizard);
		// Swing components are changed on the event thread; the view is cast to reach its value
		// field.
		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				((TestSlideView) TestSlideController.started.getView()).value.setText("typed");
				return null;
			}
		});
		// Moving to the second slide runs its init, which fills handedOn and then sets started.
		MainWindowHarness.click(wizard, "Next");
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return SecondController.started != null;
			}
		}, 10000));
		assertEquals("typed", handedOn.getAttribute("first"));
		assertEquals("own", handedOn.getAttribute("mine"));

		MainWindowHarness.onEdt(new Callable<Object>() {
			public Object call() {
				// The last argument gives the dialog's attributes as key-value pairs: a
				// description, a reason and a stopApplication flag.
				SecondController.started.startDialog(true, "GSL_ERROR", null, ErrorDialogView.class,
						ErrorDialogController.class, new Object[][] { { "ERROR.DESCRIPTION", "Set failed." },
								{ "ERROR.REASON", "NotDefined" }, { "stopApplication", Boolean.FALSE } });
				return null;
			}
		});
		// The dialog is looked up by the text shown for the reason NotDefined, not by the
		// description.
		final JDialog error = MainWindowHarness.dialog("The MO or attribute is not defined on the node.", 10000);
		assertNotNull(error);
		assertTrue(MainWindowHarness.texts(error).contains("Set failed."));
		// A height above 150 pixels shows the layout made room for the description and reason, not
		// just the OK button.
		assertTrue("the description and reason fields fit in the dialog, not only OK", error.getHeight() > 150);
		MainWindowHarness.click(error, "OK");
		// Clicking OK closes the dialog asynchronously, so the test polls until it is no longer
		// showing.
		assertTrue(MainWindowHarness.waitFor(new MainWindowHarness.Condition() {
			public boolean holds() {
				return !error.isShowing();
			}
		}, 5000));
	}
}
