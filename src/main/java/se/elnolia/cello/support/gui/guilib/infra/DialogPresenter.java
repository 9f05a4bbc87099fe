package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

import se.elnolia.cello.support.gui.guilib.comp.Log;

class DialogPresenter extends AbstractPresenter {
    ViewContainer createViewContainer() {
        return createDialogViewContainer(false);
    }

    ViewContainer createDialogViewContainer(boolean modal) {
        ViewContainer viewContainer = getParentPresenter().getViewContainer();

        // Both parent and application containers are assumed non-null at this point; a null
        // application container causes a NullPointerException.
        if (viewContainer == null) {
            // Fall back to the application view container when the parent
            // presenter has no view container of its own.
            viewContainer = getApplication().getApplicationPresenter().getViewContainer();
        }

        Window window = viewContainer.getWindow();
        if (window == null) {
            // We don't have a parent. Use the swing dialog instead.
            window = JOptionPane.getRootFrame();
            Log.logNotify("Reusing swing dialog parent: " + window);
        }

        try {
            // JDialog needs either a Frame or a Dialog owner; any other window type makes the cast
            // fail and is logged below.
            if (window instanceof Frame) {
                viewContainer = new DialogViewContainer((Frame) window, modal);
            } else {
                viewContainer = new DialogViewContainer((Dialog) window, modal);
            }
            viewContainer.init(this);
        } catch (Throwable t) {
            String msg = "Could not create dialog view";
            Log.logError(msg, t);
            Log.assertion(false, msg);
        }
        return viewContainer;
    }

    void init() {
        getView().init();

        // Add the controller
        getController().init();

        // Set the view in the view container
        getViewContainer().setView(getView());
    }

    void dispose() {
        // Revalidate the application view as we might have destroyed some components
        if ((getApplication() != null) && (getApplication().getApplicationPresenter() != null) && (getApplication().getApplicationPresenter() .getViewContainer() != null)) {
            getApplication().getApplicationPresenter().getViewContainer().doValidate();
        }
        super.dispose();
    }
}
