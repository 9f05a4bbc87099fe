/*
 * Connects the button bar of one wizard slide to the WizardPresenter that holds the slide. init
 * takes the bar from the slide presenter and attaches one listener per button, plus an ESC
 * binding. It also sets up help, enables Previous unless the slide is first, and relabels Next on
 * the last slide. Each listener forwards to the wizard presenter, or to the slide's own controller
 * when finishing. stop must follow init, because it removes the same listener instances and the
 * ESC binding and then drops the view.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import se.elnolia.cello.support.gui.guilib.comp.Log;

class WizardDefaultController extends AbstractController {

	/**
	 * Set in init from the slide presenter and set to null by stop.
	 */
	private WizardDefaultView view;
	/**
	 * The listeners are created once and kept in fields, so stop can remove the exact instances
	 * that init added.
	 */
	private PrevAction prevAction = new PrevAction();
	private NextAction nextAction = new NextAction();
	private CancelAction cancelAction = new CancelAction();
	private CloseAction closeAction = new CloseAction();
	private CancelActionAction cancelActionAction = new CancelActionAction();

	/**
	 * The slide's parent presenter is expected to be a WizardPresenter. If it is not, the cast
	 * throws ClassCastException.
	 */
	private WizardPresenter getWizardPresenter() {
		return (WizardPresenter) getPresenter().getParentPresenter();
	}

	protected void init() {
		view = ((WizardSlidePresenter) getPresenter())
				.getWizardDefaultView();
		AbstractWizardController controller = (AbstractWizardController) getPresenter()
				.getController();
		view.prevButton.addActionListener(prevAction);
		view.nextButton.addActionListener(nextAction);
		view.cancelButton.addActionListener(cancelAction);
		view.closeButton.addActionListener(closeAction);
		view.cancelActionButton.addActionListener(cancelActionAction);

		// ESC should do the same as cancel when a wizard has focus
		view.cancelButton.registerKeyboardAction(new ActionListener() {

			// The binding uses WHEN_IN_FOCUSED_WINDOW, so ESC cancels whichever component in the
			// window has focus. An exception from cancel is caught and only traced.
			public void actionPerformed(ActionEvent ae) {
				try {
					getWizardPresenter().cancel();
				} catch (Exception e) {
					Log
							.trace("WizardDefaultController exception while doing cancel");
				}
			}

		}, "", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		// With a help id, the help button carries it as HELP_KEY and also gets HELP_ENABLE.
		// Without one, the button is disabled.
		if (controller.getHelpId() != null) {
			view.helpButton.putClientProperty("HELP_KEY", controller
					.getHelpId());
			view.helpButton.putClientProperty("HELP_ENABLE", "");
		} else {
			view.helpButton.setEnabled(false);
		}
		// isFirst is false when the slide has a linked previous presenter or its controller names
		// a previous view class.
		controller
				.setPreviousEnabled(!((WizardSlidePresenter) getPresenter())
						.isFirst());
		// A slide is last when its controller names no next view class. NextAction then finishes
		// the wizard instead of advancing.
		if (((WizardSlidePresenter) getPresenter()).isLast())
			view.nextButton.setText("GSL_FINISH");

	}

	protected void stop() {
		view.prevButton.removeActionListener(prevAction);
		view.nextButton.removeActionListener(nextAction);
		view.cancelButton.removeActionListener(cancelAction);
		view.closeButton.removeActionListener(closeAction);
		view.cancelActionButton.removeActionListener(cancelActionAction);
		// The keystroke must match the one passed to registerKeyboardAction in init, or the ESC
		// binding stays in place.
		view.cancelButton.unregisterKeyboardAction(KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0, false));
		view = null;
	}

	private class PrevAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			getWizardPresenter().showPrevious();
		}
	}

	private class NextAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// On the last slide, a false result from finish() leaves the wizard open. When
			// finish() returns true and the property "application launched" equals "true"
			// (ignoring case, default "false"), the whole application exits. Otherwise only the
			// wizard presenter is stopped without its checks.
			if (((WizardSlidePresenter) getPresenter()).isLast()) {
				if (((AbstractWizardController) getPresenter().getController())
						.finish()) {
					if (EmasSystemProperties.getProperty(
							"application launched", "false")
							.equalsIgnoreCase("true")) {
						getApplicationManager().exitApplicationEMTApp();
					} else
						getPresenter().getParentPresenter().stopNoCheck();
				}
			} else {
				getWizardPresenter().showNext();

			}
		}
	}

	private class CancelAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			getWizardPresenter().cancel();
		}
	}

	private class CloseAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Uses the same "application launched" test as NextAction: either the application
			// exits, or the wizard presenter runs close, which stops only if the slide's
			// controller agrees.
			if (EmasSystemProperties.getProperty("application launched",
					"false").equalsIgnoreCase("true"))
				getApplicationManager().exitApplicationEMTApp();
			else
				getWizardPresenter().close();
		}
	}

	/**
	 * Stops the wizard only when the current slide's controller agrees in cancelAction.
	 */
	private class CancelActionAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			getWizardPresenter().cancelAction();

		}
	}

}
