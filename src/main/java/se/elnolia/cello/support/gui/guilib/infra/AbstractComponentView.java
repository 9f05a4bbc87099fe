/*
 * Base for component views: property lookups, enabling and cursor changes are all passed to the
 * AbstractComponent held by the ComponentPresenter.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Cursor;

public abstract class AbstractComponentView extends AbstractView {

    public String getProperty (String str) {
	// Reads the component's own environment, whose defaults are the application environment, as
	// set up in AbstractComponent.init.
	return ((ComponentPresenter) getPresenter ()).getComponent (
	    ).getEnvironment ().getProperty (str);
    }

    public void setEnabled (boolean b, boolean iterateChildComps) {
        getComponent ().setEnabled(b, iterateChildComps);
    }

    public AbstractComponent getComponent () {
	return ((ComponentPresenter) getPresenter ()).getComponent ();
    }

    public void setCursor (Cursor cursor) {
	getComponent ().setCursor (cursor);
    }

}
