/*
 * Base for component controllers: the visibility hooks are final no-ops, and the owning component
 * is read from the ComponentPresenter.
 */
package se.elnolia.cello.support.gui.guilib.infra;

public abstract class AbstractComponentController extends AbstractController {

    protected final void beforeVisible () {
    }

    protected final void afterVisible () {
    }

    public AbstractComponent getComponent () {
	return ((ComponentPresenter) getPresenter ()).getComponent ();
    }
}
