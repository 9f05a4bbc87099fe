/*
 * Base controller for one slide of a wizard, reaching two presenters: its own presenter, cast to
 * WizardSlidePresenter, supplies the slide's WizardDefaultView and the previous presenter and
 * controller, while that presenter's parent, cast to WizardPresenter, holds the title, the stop
 * and cancel actions and a Hashtable of data. Every button helper checks for a default view first
 * and does nothing without one. Navigation hooks such as next, previous and finish return true
 * unless a subclass overrides them, and subclasses must name the next view and controller classes.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Hashtable;

public abstract class AbstractWizardController extends AbstractController {

	protected abstract Class getNextViewClass();

	protected abstract Class getNextControllerClass();

	/**
	 * Closing this slide's view cancels the whole wizard through the parent presenter, not just
	 * this slide.
	 */
	protected void viewClosing() {
		getWizardPresenter().cancel();
	}

    protected boolean cancel() {
		return true;
	}

	protected boolean close() {
		return true;
	}

	protected boolean cancelAction() {
		return true;
	}
	
	protected boolean finish() {
		return true;
	}

	protected boolean next() {
		return true;
	}

	protected boolean previous() {
		return true;
	}

	protected void refresh() {
	}

	protected AbstractWizardController getPreviousController() {
		// Casting throws ClassCastException if this controller's presenter is not a
		// WizardSlidePresenter; the same holds in every method here that uses that cast.
		return ((WizardSlidePresenter) getPresenter())
				.getPreviousController();
	}

	protected String getHelpId() {
		return "GSL_DEFAULTMENU_HELPMENU_ONWINDOW";
	}

	/**
	 * Returns null unless overridden; the controller-class variant below does the same.
	 */
	protected Class getPreviousViewClass() {
		return null;
	}

	protected Class getPreviousControllerClass() {
		return null;
	}

	public String getWizardTitle() {
		return getWizardPresenter().getTitle();
	}

	public void setWizardTitle(String titleKey, Object[] titleArgs) {
		getWizardPresenter().setTitle(titleKey, titleArgs);
	}

	public void setCancelEnabled(boolean enabled) {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().cancelButton.setEnabled(enabled);
	}
	
	public void setCloseEnabled(boolean enabled) {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().closeButton.setEnabled(enabled);
	}
	
	public void setCancelActionEnabled(boolean enabled) {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().cancelActionButton.setEnabled(enabled);
	}
	
	/**
	 * Enables the previous button only if there is a previous slide.
	 */
	public void setPreviousEnabled(boolean enabled) {
		// The request is combined with whether a previous presenter exists, so when
		// getPreviousPresenter returns null a call with true still disables the button.
		enabled = (((WizardSlidePresenter) getPresenter())
				.getPreviousPresenter() != null)
				&& enabled;
		if (getWizardDefaultView() != null)
			getWizardDefaultView().prevButton.setEnabled(enabled);
	}

	public void setNextEnabled(boolean enabled) {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().nextButton.setEnabled(enabled);
	}

	public void setFinishEnabled(boolean enabled) {
		// Finish has no button of its own here; it toggles the next button.
		setNextEnabled(enabled);
	}

	public void setHelpEnabled(boolean enabled) {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().helpButton.setEnabled(enabled);
	}

	public void setCancelVisible(boolean visible) {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().cancelButton.setVisible(visible);
	}
	
	public void setCloseVisible(boolean visible) {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().closeButton.setVisible(visible);
	}
	
	public void setCancelActionVisible(boolean visible) {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().cancelActionButton.setVisible(visible);
	}
	
	public void setNextVisible(boolean visible) {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().nextButton.setVisible(visible);
	}

	public void setPreviousVisible(boolean visible) {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().prevButton.setVisible(visible);
	}
	
	public void requestFocusNextButton() {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().nextButton.requestFocus();
	}
	
	public boolean nextButtonHasFocus() {
		// Stays false when no default view exists.
		boolean result = false;

		if (getWizardDefaultView() != null)
		    result = getWizardDefaultView().nextButton.hasFocus();
		return result;
	}
	
	public void requestFocusCloseButton() {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().closeButton.requestFocus();
	}
	public void requestFocusCancelActionButton() {
	    if (getWizardDefaultView() != null)
	        getWizardDefaultView().cancelActionButton.requestFocus();
	}
	
	public void setNextAsDefaultButton() {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().setNextDefault();
	}
	
	public void setCloseAsDefaultButton() {
		if (getWizardDefaultView() != null)
			getWizardDefaultView().setCloseDefault();
	}
	public void setCancelActionAsDefaultButton() {
        if (getWizardDefaultView() != null)
            getWizardDefaultView().setCloseDefault();
    }
	public void setPreferredSizeCancelActionButton(int width) {
	    if (getWizardDefaultView() != null)
	        getWizardDefaultView().setPreferredSizeCancelActionButton(width);
	}
	
	public void setTextCancelActionButton(String name) {
        if (getWizardDefaultView() != null)
            getWizardDefaultView().setTextCancelActionButton(name);
    }

	public void stopWizard() {
		getWizardPresenter().stop();
	}

	public void storeData(Object key, Object object) {
		// Hashtable rejects null keys and values with NullPointerException; entries live in the
		// parent wizard presenter, so other controllers under it read them through retrieveData.
		getWizardPresenter().getDataTable().put(key, object);
	}

	public void removeData(Object key) {
		getWizardPresenter().getDataTable().remove(key);
	}

	public Object retrieveData(Object key) {
		return getWizardPresenter().getDataTable().get(key);
	}

	public Hashtable getDataTable() {
		return getWizardPresenter().getDataTable();
	}

	public void disposePrevious() {
		// The previous button is disabled before the previous presenter is disposed, so it cannot
		// be pressed to reach a disposed slide.
		setPreviousEnabled(false);
		((WizardSlidePresenter) getPresenter()).disposePreviousPresenter();
	}

	protected WizardDefaultView getWizardDefaultView() {
		return ((WizardSlidePresenter) getPresenter())
				.getWizardDefaultView();
	}

	protected WizardPresenter getWizardPresenter() {
		// Throws ClassCastException when the parent presenter is not a WizardPresenter.
		return ((WizardPresenter) getPresenter().getParentPresenter());
	}

}
