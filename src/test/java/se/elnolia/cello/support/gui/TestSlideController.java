package se.elnolia.cello.support.gui;

import se.elnolia.cello.emas.masu.applications.AbstractSmartWizardController;

/** First slide of WizardHostTest (SLIDE TestSlide): Next puts the typed value in TestSlideBuf. */
public class TestSlideController extends AbstractSmartWizardController {

	/**
	 * Set by init so the test can wait for this slide and reach its view.
	 */
	static volatile TestSlideController started;

	protected void init() {
		started = this;
	}

	protected boolean next() {
		// The typed text goes into this slide's buffer before moving on, because the second slide
		// reads it from TestSlideBuf.
		putInMyScreenBuffer("value", ((TestSlideView) getView()).value.getText());
		return super.next();
	}

	protected Class getNextViewClass() {
		return TestSlideView.class;
	}

	protected Class getNextControllerClass() {
		return WizardHostTest.SecondController.class;
	}
}
