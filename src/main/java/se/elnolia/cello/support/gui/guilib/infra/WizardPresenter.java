/*
 * Runs a wizard inside a dialog whose BorderLayout view shows the current slide in a scroll pane
 * at CENTER and that slide's button bar at SOUTH. showNext and showPrevious first ask the current
 * slide's controller for consent. They then swap the CENTER and SOUTH components, reusing a linked
 * slide presenter or creating a new one, and make it current. All slides share one data table.
 * cancel, close and cancelAction stop the wizard only when the current controller agrees.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JScrollPane;

public class WizardPresenter extends DialogPresenter {
	private WizardSlidePresenter slidePresenter;

	/**
	 * One table per wizard, handed to slides through getDataTable so they can share values.
	 */
	private Hashtable dataTable = new Hashtable();
	/**
	 * Holds the component now at CENTER. setPanel replaces it, so navigation removes it from the
	 * view before calling setPanel again.
	 */
	private JScrollPane scrollPane = null;

	/**
	 * Get Hashtable used to store wizard data.
	 */
	Hashtable getDataTable() {
		return dataTable;
	}

	/**
	 * Get top level WizardSlidePresenter.
	 */
	WizardSlidePresenter getSlidePresenter() {
		return slidePresenter;
	}

	/**
	 * The wizard view and controller are set up and placed in the container before the first slide
	 * exists. slidePresenter is still null while createPresenter runs, so the first slide's init
	 * finds no previous slide.
	 */
	void init() {
		setView(new DefaultWizardView(this));
		setController(new DefaultWizardController(this));
		getView().init();
		getController().init();
		getViewContainer().setView(getView());
		slidePresenter = (WizardSlidePresenter) createPresenter(this,
				getApplication(), WizardSlidePresenter.class, getViewClass(),
				getControllerClass(), getCreationParameter());

		setPanel(slidePresenter.getView());
		getView().add(slidePresenter.getWizardDefaultView(), BorderLayout.SOUTH);
		// The slide's size is raised to at least 400 by 200.
		getView().setPreferredSize(slidePresenter.getPreferredSize());
	}

	/**
	 * Uses the first child presenter, not the slide now shown.
	 */
	boolean isResizable() {
		return ((WizardSlidePresenter) getChildPresenters().firstElement())
				.isResizable();
	}

	protected void showPrevious() {

		AbstractWizardController controller = (AbstractWizardController) slidePresenter
				.getController();

		// A false result from the controller vetoes the move and leaves the current slide in
		// place.
		if (!controller.previous())
			return;

		slidePresenter.setVisible(false);

		getView().remove(scrollPane);
		getView().remove(slidePresenter.getWizardDefaultView());

		WizardSlidePresenter previousSlidePresenter = slidePresenter
				.getPreviousPresenter();

		// When no earlier slide is linked, a new one is built from the view and controller classes
		// that the current controller names as previous.
		if (previousSlidePresenter == null) // recreate presenter if it doesn't
											// exist
			previousSlidePresenter = (WizardSlidePresenter) createPresenter(
					this, getApplication(), WizardSlidePresenter.class,
					controller.getPreviousViewClass(), controller
							.getPreviousControllerClass(),
					getCreationParameter());

		setPanel(previousSlidePresenter.getView());
		getView().add(previousSlidePresenter.getWizardDefaultView(),
				BorderLayout.SOUTH);

		// The CENTER and SOUTH components are replaced before doValidate, so the container lays
		// out the new slide.
		previousSlidePresenter.setVisible(true, false);

		getViewContainer().doValidate();

		// Linking the current slide as next lets a later showNext reuse it instead of creating it
		// again.
		previousSlidePresenter.setNextPresenter(slidePresenter);

		slidePresenter = previousSlidePresenter;
	}

	public void showNext() {

		AbstractWizardController controller = (AbstractWizardController) slidePresenter
				.getController();

		if (!controller.next())
			return;

		slidePresenter.setVisible(false);

		getView().remove(scrollPane);

		getView().remove(slidePresenter.getWizardDefaultView());

		WizardSlidePresenter nextSlidePresenter = slidePresenter
				.getNextPresenter();

		Class nextView = controller.getNextViewClass();
		Class nextController = controller.getNextControllerClass();

		// An existing next slide is reused only if its view and controller classes still equal the
		// ones the controller now names. For example, if a choice on this slide changes the next
		// view class, a fresh slide is created. A reused slide has its controller refreshed
		// instead.
		if ((nextSlidePresenter == null)
				|| (nextView != nextSlidePresenter.getView().getClass())
				|| (nextController != nextSlidePresenter.getController()
						.getClass())) {
			nextSlidePresenter = (WizardSlidePresenter) createPresenter(this,
					getApplication(), WizardSlidePresenter.class, nextView,
					nextController, getCreationParameter());

		} else {
			((AbstractWizardController) nextSlidePresenter.getController())
					.refresh();
		}

		setPanel(nextSlidePresenter.getView());
		getView().add(nextSlidePresenter.getWizardDefaultView(),
				BorderLayout.SOUTH);

		nextSlidePresenter.setVisible(true, false);

		getViewContainer().doValidate();

		// slidePresenter changes last, so a slide created above saw the slide being left as its
		// previous one.
		slidePresenter = nextSlidePresenter;
	}

	/**
	 * An AbstractWizardView contributes its inner getView() component, and any other view is
	 * wrapped as it is. Every call overwrites scrollPane and adds at CENTER, so the old pane must
	 * already be removed.
	 */
	private void setPanel(AbstractView screen) {
		if (screen instanceof AbstractWizardView) {
			scrollPane = new JScrollPane(((AbstractWizardView) screen)
					.getView(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		} else {
			scrollPane = new JScrollPane(screen,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}

		getView().add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * The current slide's controller can veto. Only a true result stops the wizard.
	 */
	protected void cancel() {
		if (!((AbstractWizardController) slidePresenter.getController())
				.cancel())
			return;
		stop();
	}

	protected void close() {
		if (!((AbstractWizardController) slidePresenter.getController())
				.close())
			return;
		stop();
	}

	// cancels the triggered action; stops the wizard if the controller agrees
	protected void cancelAction() {
		if (!((AbstractWizardController) slidePresenter.getController())
				.cancelAction())
			return;
		stop();
	}

	/**
	 * BorderLayout is needed because init places the slide at CENTER and the button bar at SOUTH.
	 */
	private static class DefaultWizardView extends AbstractView {

		public DefaultWizardView(AbstractPresenter presenter) {
			init(presenter);
		}

		protected void init() {
			setLayout(new BorderLayout());
			putClientProperty("HELP_KEY", "NA");
			// Enables language control for the wizard panels
			putClientProperty("LANGUAGE_CONTROLLED", "NA");
		}
	}

	private class DefaultWizardController extends AbstractController {

		public DefaultWizardController(AbstractPresenter presenter) {

			init(presenter);
		}

		protected void init() {
		}

		/**
		 * The wizard's own controller has no state, so a closing view is reported to the current
		 * slide's controller.
		 */
		protected void viewClosing() {

			// force selected slide presenter to notify its controller about
			// closing
			slidePresenter.getController().viewClosing();
		}
	}
}
