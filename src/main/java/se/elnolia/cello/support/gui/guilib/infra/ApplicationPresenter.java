package se.elnolia.cello.support.gui.guilib.infra;

import javax.swing.JApplet;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * A view of an application.
 * 
 */
class ApplicationPresenter extends AbstractPresenter {
	private MenuToolbarHandler menuToolBarHandler = null;

	/**
	 * Returns a ViewContainer derived from the current application.
	 * 
	 * @return the new view container instance.
	 */
	ViewContainer createViewContainer() {
		AbstractApplication application = getApplication();
		JApplet applet = application.getApplet();
		ViewContainer viewContainer = null;

		boolean showApplicationInApplet = "TRUE".equalsIgnoreCase(application.getEnvironment().getProperty("gsl.showapplicationinapplet"));

		// Only the initial application can sit in the applet, and only when an applet exists and
		// the property is TRUE.
		if (getApplication().getApplicationManager().isInitialApplication(application) && applet != null && showApplicationInApplet) {
			viewContainer = new AppletViewContainer(applet);
		} else {
			boolean supportPresentation = "TRUE".equalsIgnoreCase(application.getEnvironment().getProperty("gsl.supportpresentation")); 
			if (supportPresentation) {
				// Loaded by name, so this class links without the presentation container being
				// present.
				Class viewContainerClass = getClassForName("se.elnolia.cello.support.gui.guilib.infra.ApplicationViewContainerDelegator");
				try {
					viewContainer = (ViewContainer) viewContainerClass.newInstance();
				} catch (Throwable t) {
					String msg = "Could not create view container";
					Log.logError(msg, t);
					// If creation fails, viewContainer stays null and init below throws unless the
					// assertion already stopped execution.
					Log.assertion(false, msg);
				}
			} else {
				viewContainer = new SDIViewContainer();
			}
		}
		viewContainer.init(this);
		return viewContainer;
	}

	/**
	 * Initializes the default view and the controller, then creates the menu
	 * bar and toolbar and sets them with the view in the view container.
	 */
	void init() {
		getApplication().setApplicationPresenter(this);
		getView().init();

		// Handle the case when application is disposed before it has
		// been fully loaded.
		if (super.isDisposed()) {
			return;
		}

		getController().init();

		// Handle the case when application is disposed before it has
		// been fully loaded.
		if (super.isDisposed()) {
			return;
		}

		// create the menubar and toolbar here
		menuToolBarHandler = new MenuToolbarHandler();
		menuToolBarHandler.init(this);

		getViewContainer().setMenuBar(getApplicationMenuBar());
		getViewContainer().setToolBar(getApplicationToolBar());

		// Set start view.
		getViewContainer().setView(getView());
	}

	/**
	 * Releases the menu and toolbar handler and marks this presenter as disposed.
	 */
	void dispose() {
		if (menuToolBarHandler != null) {
			menuToolBarHandler.dispose();
			menuToolBarHandler = null;
		}
		super.dispose();
		// Marked disposed after the parent cleanup so a concurrent init sees it at its next check.
		super.setIsDisposed(true);
	}

	/**
	 * Creates a new view container and moves the view, menu bar, toolbar,
	 * title and status into it.
	 */
	void replaceViewContainer() {
		// Create new holder.
		ViewContainer viewContainer = this.createViewContainer();

		// Set existing views in the new container.
		viewContainer.setView(getView());

		// Address the new container
		viewContainer.setMenuBar(getApplicationMenuBar());
		viewContainer.setToolBar(getApplicationToolBar());

		// Set data on new container.
		viewContainer.setTitle(getTitle());
		viewContainer.setStatus(getStatus());

		// Set new container.
		setViewContainer(viewContainer);
	}

	void changeMenuBar() {
		Log.logNotify("changeMenu");

		// set a new MenuBar in the view.
		menuToolBarHandler.changeMenuBar();
		getViewContainer().setMenuBar(getApplicationMenuBar());
		getViewContainer().doValidate();
	}

	/** Sets a new toolbar in the view. Same logic as for the menu bar */
	void changeToolBar() {
		menuToolBarHandler.changeToolBar();
		getViewContainer().setToolBar(getApplicationToolBar());
		getViewContainer().doValidate();
	}

	protected void updateLookAndFeel() {
		// Only valid after init has created the handler.
		menuToolBarHandler.updateLookAndFeel();

		super.updateLookAndFeel();
	}

	/**
	 * Returns the helper that handles the menu bar and toolbar of the
	 * application.
	 */
	MenuToolbarHandler getMenuToolBarHandler() {
		return menuToolBarHandler;
	}

	ApplicationMenuBar getApplicationMenuBar() {
		return menuToolBarHandler.getApplicationMenuBar();
	}

	ApplicationToolBar getApplicationToolBar() {
		return menuToolBarHandler.getApplicationToolBar();
	}
}
