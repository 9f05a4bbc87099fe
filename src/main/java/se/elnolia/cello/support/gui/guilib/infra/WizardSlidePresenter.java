/*
 * One page of the wizard. It holds the page's own view and controller, a WizardDefaultView button
 * bar with its WizardDefaultController, and links to the neighbouring slides. It makes no view
 * container because WizardPresenter puts its parts into its own view. The previous link is taken
 * from the parent's current slide during init. disposePreviousPresenter tears down the whole chain
 * of earlier slides.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Dimension;

import se.elnolia.cello.support.gui.guilib.comp.ComponentToolkit;
import se.elnolia.cello.support.gui.guilib.comp.Log;

class WizardSlidePresenter extends AbstractPresenter {

	private WizardDefaultView defaultView;
	private WizardDefaultController defaultController;
	/**
	 * Floor values for getPreferredSize: a view wanting 300 by 500 is reported as 400 by 500.
	 */
	private static int MINIMUM_WIDTH = 400;
	private static int MINIMUM_HEIGHT = 200;

	private WizardSlidePresenter nextPresenter = null;
	private WizardSlidePresenter previousPresenter = null;

	ViewContainer createViewContainer() {
		return null;
	}

	WizardDefaultView getWizardDefaultView() {
		return defaultView;
	}

	/**
	 * Needs a linked previous slide. With none, the call throws NullPointerException.
	 */
	AbstractWizardController getPreviousController() {
		return (AbstractWizardController) previousPresenter.getController();
	}

	Dimension getPreferredSize() {

		Dimension size = getView().getPreferredSize();

		if (size.width < MINIMUM_WIDTH)
			size.width = MINIMUM_WIDTH;

		if (size.height < MINIMUM_HEIGHT)
			size.height = MINIMUM_HEIGHT;

		return size;
	}

	WizardSlidePresenter getNextPresenter() {
		return nextPresenter;
	}

	WizardSlidePresenter getPreviousPresenter() {
		return previousPresenter;
	}

	protected void init() {

		// The parent's current slide at creation time becomes the previous one. It is null for the
		// first slide, since WizardPresenter sets its field only after creation returns.
		previousPresenter = ((WizardPresenter) getParentPresenter())
				.getSlidePresenter();

		getView().init();
		getController().init();

		defaultView = (WizardDefaultView) createView(WizardDefaultView.class);
		defaultView.init();

		// The button-bar controller is initialised last because its init reads defaultView and the
		// page controller's help id and navigation classes.
		defaultController = (WizardDefaultController) createController(WizardDefaultController.class);
		defaultController.init();
	}

	/**
	 * First means no linked previous slide and no previous view class named by the controller.
	 */
	boolean isFirst() {
		boolean isFirst = true;
		if (previousPresenter != null
				|| ((AbstractWizardController) getController())
						.getPreviousViewClass() != null)
			isFirst = false;
		return isFirst;
	}

	boolean isResizable() {
		return getView().isResizable();
	}

	boolean isLast() {
		return ((AbstractWizardController) getController()).getNextViewClass() == null;
	}

	void setNextPresenter(WizardSlidePresenter presenter) {
		nextPresenter = presenter;
	}

	void setPreviousPresenter(WizardSlidePresenter presenter) {
		previousPresenter = presenter;
	}

	void updateLookAndFeel() {
		ComponentToolkit.updateLookAndFeel(defaultView);
		ComponentToolkit.updateLookAndFeel(getView());
		super.updateLookAndFeel();
	}

	/**
	 * A failure while detaching from the parent is logged and disposal continues. All links are
	 * cleared afterwards.
	 */
	void disposePresenter() {
		try {
			getParentPresenter().removeChildPresenter(this);
		} catch (Exception e) {
			Log.logError("could not remove child presenter", e);
		}

		super.dispose();

		defaultView.dispose();
		defaultController.dispose();

		defaultView = null;
		defaultController = null;
		nextPresenter = null;
		previousPresenter = null;
	}

	/**
	 * Recurses before disposing, so for A, B and C linked back from C, A is disposed first, then
	 * B, and every previous link becomes null.
	 */
	void disposePreviousPresenter() {
		if (previousPresenter != null) {
			// dispose any previous of previous recursively
			previousPresenter.disposePreviousPresenter();

			previousPresenter.disposePresenter();
			previousPresenter = null;
		}
	}

}
