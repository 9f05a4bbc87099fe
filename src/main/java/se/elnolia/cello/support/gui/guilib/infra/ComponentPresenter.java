/*
 * Presenter for a view embedded in an AbstractComponent rather than in its own window. init links
 * the component back to this presenter, initializes the view and then the controller, and places
 * the view in the center of the component. There is no view container, and the component also
 * supplies the resources.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;

class ComponentPresenter extends AbstractPresenter {
    private AbstractComponent component;

    // AbstractPresenter
    void init() {
        // setComponent must have been called before init, otherwise this line throws
        // NullPointerException.
        component.setPresenter(this);
        getView().init();
        getController().init();
        getComponent().add(getView(), BorderLayout.CENTER);
    }

    // AbstractPresenter
    ViewContainer createViewContainer() {
        // A component lives inside another window, so it has no view container of its own.
        return null;
    }

    Resources getResources() {
        return component;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Component
    ////////////////////////////////////////////////////////////////////////////

    AbstractComponent getComponent() {
        return component;
    }

    void setComponent(AbstractComponent component) {
        this.component = component;
    }
}
