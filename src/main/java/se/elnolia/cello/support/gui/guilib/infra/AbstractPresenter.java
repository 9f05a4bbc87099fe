/*
 * Builds and runs a tree of presenters, each tying a reflectively created view and controller to a
 * view container supplied by the subclass. createPresenter instantiates the subclass and links it
 * under its parent. init then stores the arguments and builds the container, view, controller and
 * a component sniffer with a language handler and an optional help handler. It calls the subclass
 * init and, unless the presenter was disposed meanwhile, applies the application locale. Enabling,
 * cursor, visibility, locale, title and look-and-feel changes recurse through childPresenters, and
 * stopping asks canStop down the tree before children are removed, hidden, stopped and disposed.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

import se.elnolia.cello.support.gui.guilib.comp.ComponentToolkit;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * The base class for all Presenter instances.
 * Presenters handles the associations between views and controller
 * and provides a framework for common services.
 */
abstract class AbstractPresenter {

	/**
	 * Shared by every presenter: the root-pane components currently blocked by setEnabledCustom;
	 * removing one that was never added fails the assertion in removeDisabledComponent.
	 */
	private static Vector disabledComponents = new Vector();
	/**
	 * A single static listener instance, so the very object added to a glass pane on disable can
	 * be removed on enable or in dispose.
	 */
	private static DisableMouseListener disableMouseListener = new DisableMouseListener();

	private AbstractPresenter parentPresenter;
	private AbstractApplication application;

	private boolean visible = true;
	/**
	 * Starts true, and setEnabled compares against it, so a first setEnabled(true, ...) changes
	 * nothing on this presenter.
	 */
	private boolean enabled = true;

	private Class viewClass;
	private Class controllerClass;
	/**
	 * getParameter reads this as a JApplet or as an Object[][] of key/value rows; init treats an
	 * AbstractComponent as the component of a ComponentPresenter.
	 */
	private Object creationParameter = null;
	private AbstractView view;
	private AbstractController controller;

	private ComponentSniffer sniffer;
	private LanguageManager languageManager;
	private HelpManager helpManager;

	/**
	 * Kept in the order children were added; every recursive operation walks it in that order.
	 */
	private Vector childPresenters = new Vector();

	private ViewContainer viewContainer;

	/**
	 * title holds the rendered text, while titleKey and titleArgs are kept so a locale change can
	 * render it again.
	 */
	private String title;
	private String titleKey;
	private Object[] titleArgs;

	/**
	 * Same split as the title: status is the shown text, and statusKey with statusArgs re-renders
	 * it on locale change.
	 */
	private String status;
	private String statusKey;
	private Object[] statusArgs;

	/**
	 * Notified in updateLocale in the order added; addLocaleChangeListener rejects duplicates.
	 */
	private Vector localeChangeListeners = new Vector();

/**
 * 
 * @param parentPresenter AbstractPresenter
 * @param application AbstractApplication
 * @param presenterClass Class
 * @param viewClass Class
 * @param controllerClass Class
 * @param creationParameter Object
 * @return AbstractPresenter
 */
	static AbstractPresenter createPresenter(
			AbstractPresenter parentPresenter,
			AbstractApplication application,
			Class presenterClass,
			Class viewClass,
			Class controllerClass,
			Object creationParameter) {

		// If newInstance itself throws, presenter stays null, so nothing is unlinked from the
		// parent and null is returned unless Log.assertion ends the call.
		AbstractPresenter presenter = null;
		try {
			presenter = (AbstractPresenter) presenterClass.newInstance();
			Log.logNotify("Presenter created: " + presenter + " Parent presenter: " + parentPresenter);
			if (parentPresenter != null) {
				// Linked before init runs, so the child is already in the parent's list while its
				// own init executes; the catch block undoes the link if init throws.
				parentPresenter.addChildPresenter(presenter);
			}
			presenter.init(parentPresenter, application, viewClass, controllerClass, creationParameter);
		} catch (Throwable t) {
			String msg = "Could not create presenter: " + presenterClass;
			Log.logError(msg, t);
			if (parentPresenter != null && presenter != null) {
				parentPresenter.removeChildPresenter(presenter);
			}
			Log.assertion(false, msg);
		}
		return presenter;
	}

	/**
	 * Subclass hook, called from the private init after the container, view, controller and
	 * handlers exist but before the locale is applied.
	 */
	abstract void init();

/**
 * 
 * @return ViewContainer
 */
	abstract ViewContainer createViewContainer();

/**
 * 
 * @param x int
 * @param y int
 */
	void setLocation(int x, int y) {
	    viewContainer.setLocation(x, y);
	}

/**
 * 
 * @return Point
 */
	Point getLocation() {
	    // Requires the view container itself to be a Component; any other implementation fails
	    // this cast.
	    return ((Component)viewContainer).getLocation();
	}

/**
 * 
 * @param presenter AbstractPresenter
 */
	void addChildPresenter(AbstractPresenter presenter) {
		childPresenters.addElement(presenter);
		Log.logNotify("Child presenter added: (" + childPresenters.size() + ") " + presenter);
	}

/**
 * 
 * @param component Component
 */
	private void addDisabledComponent(Component component) {
		disabledComponents.add(component);
	}

/**
 * 
 * @param listener LocaleChangeListener
 */
	void addLocaleChangeListener(LocaleChangeListener listener) {
		// indexOf compares with equals, so an equal listener counts as a duplicate and is only
		// logged.
		if (localeChangeListeners.indexOf(listener) != -1) {
			Log.logWarning("Language listener already added " + listener.getClass());
			return;
		}
		localeChangeListeners.addElement(listener);
	}

/**
 * 
 * @return boolean
 */
	boolean canStop() {
		// Children are asked first; the controller is consulted only when every child agrees,
		// because && short-circuits.
		return canStopChildPresenters() && controller.canStop();
	}

/**
 * 
 * @return boolean
 */
	private boolean canStopChildPresenters() {
		// Stops at the first child that refuses; with no children the result is true.
		boolean canStop = true;
		Enumeration enume = childPresenters.elements();
		while (enume.hasMoreElements()) {
			if (!((AbstractPresenter) enume.nextElement()).canStop()) {
				canStop = false;
				break;
			}
		}
		return canStop;
	}

/**
 * 
 * @param className Class
 * @return AbstractHandler
 */
	AbstractHandler createHandler(Class className) {
		AbstractHandler handler = null;
		try {
			handler = (AbstractHandler) className.newInstance();
			// The handler first gets this presenter, then runs its own no-argument init, which may
			// rely on it.
			handler.init(this);
			handler.init();
		} catch (Throwable t) {
			String msg = "Could not create handler: " + className;
			Log.logError(msg, t);
			Log.assertion(false, msg);
		}
		return handler;
	}

/**
 * 
 * @param controllerClass Class
 * @return AbstractController
 */
	AbstractController createController(Class controllerClass) {
		AbstractController controller = null;
		try {
			controller = (AbstractController) controllerClass.newInstance();
			controller.init(this);
		} catch (Throwable t) {
			String msg = "Could not create controller: " + controllerClass;
			Log.logError(msg, t);
			Log.assertion(false, msg);
		}
		return controller;
	}

/**
 * 
 * @param viewClass Class
 * @return AbstractView
 */
	AbstractView createView(Class viewClass) {
		AbstractView view = null;
		try {
			view = (AbstractView) viewClass.newInstance();
			view.init(this);
		} catch (Throwable t) {
			String msg = "Could not create view: " + viewClass;
			Log.logError(msg, t);
			Log.assertion(false, msg);
		}
		return view;
	}

	void dispose() {
		// Teardown order: the sniffer, then the listeners, then the glass-pane hook, then
		// container, view, controller and language manager; childPresenters and the static
		// disabledComponents list are left untouched.
		if (sniffer != null) {
			sniffer.dispose();
			sniffer = null;
		}
		localeChangeListeners.clear();

		if (viewContainer != null) {
			Component component = viewContainer.getComponent();
			if (component instanceof RootPaneContainer) {
				// Only root-pane containers received the shared listener in setEnabledCustom;
				// removing it here keeps the static listener off a disposed window.
				JComponent Pane = (JComponent) ((RootPaneContainer) component).getGlassPane();
				Pane.removeMouseListener(disableMouseListener);
			}

			viewContainer.dispose();
			viewContainer = null;
		}

		if (view != null) {
			view.dispose();
		}
		view = null;

		if (controller != null) {
			controller.dispose();
		}
		controller = null;

		if (languageManager != null) {
			languageManager.dispose();
		}
		languageManager = null;

		// The help manager is only dropped, not disposed.
		helpManager = null;
		parentPresenter = null;
		application = null;
	}

/**
 * 
 * @return AbstractApplication
 */
	AbstractApplication getApplication() {
	    return application;
	}

/**
 * 
 * @return Vector
 */
	Vector getChildPresenters() {
		// Returns a copy, so callers can iterate while children are added or removed.
		return (Vector) childPresenters.clone();
	}

/**
 * 
 * @param className String
 * @return Class
 */
	Class getClassForName(String className) {
		Class aClass = null;
		try {
			// On failure the error is logged and asserted, and null is returned if the assertion
			// does not end the call.
			aClass = Class.forName(className);
		} catch (Throwable t) {
			String msg = "Could not create class: " + className;
			Log.logError(msg, t);
			Log.assertion(false, msg);
		}
		return aClass;
	}

/**
 * 
 * @return ComponentSniffer
 */
	ComponentSniffer getComponentSniffer() {
		return sniffer;
	}

/**
 * 
 * @return AbstractController
 */
	AbstractController getController() {
		return controller;
	}

/**
 * 
 * @return Class
 */
	Class getControllerClass() {
		return controllerClass;
	}

/**
 * 
 * @return Object
 */
	Object getCreationParameter() {
		return creationParameter;
	}

/**
 * 
 * @return AbstractHelp
 */
	AbstractHelp getHelp() {
		// helpManager exists only when the help-handler property was set during init.
		return helpManager.getHelpHandler();
	}

/**
 * 
 * @return LanguageManager
 */
	LanguageManager getLanguageManager() {
		return languageManager;
	}

/**
 * 
 * @param key String
 * @return Object
 */
	Object getParameter(String key) {
        // TODO Should this always return null. Even for Application presenter?
        if (controller instanceof AbstractComponentController) {
            // Presenters whose controller is an AbstractComponentController get null for every
            // key.
            return null;
        }

		Object value = null;
		if (creationParameter instanceof JApplet) {
			value = ((JApplet) creationParameter).getParameter(key);
		} else {
			// Any non-applet parameter must be null or an Object[][] whose rows are {key, value};
			// another type fails this cast.
			Object[][] parameters = (Object[][]) creationParameter;
			if (parameters != null) {
				for (int i = 0; i < parameters.length; i++) {
				    try {
				        // The first matching row wins: with rows {"host","a"} and {"host","b"},
				        // key "host" gives "a". A row whose key is not a String is logged and
				        // skipped, and the loop goes on.
				        if (key.equals((String) parameters[i][0])) {
	                        value = parameters[i][1];
	                        break;
	                    }
				    } catch (ClassCastException cce) {
                        String msg = "Parameter key not instance of java.lang.String";
                        Log.logError(msg, cce);
                        Log.assertion(false, msg);
				    }

				}
			}
		}
		return value;
	}

/**
 * 
 * @return AbstractPresenter
 */
	AbstractPresenter getParentPresenter() {
		return parentPresenter;
	}

/**
 * 
 * @return AbstractPresenter
 */
	AbstractPresenter getResourcePresenter() {
		// Walks up parents until it reaches a ComponentPresenter or ApplicationPresenter; one must
		// exist among the ancestors for the loop to end.
		if (this instanceof ComponentPresenter || this instanceof ApplicationPresenter) {
			return this;
		}
		AbstractPresenter parent = getParentPresenter();
		while (!(parent instanceof ComponentPresenter || parent instanceof ApplicationPresenter)) {
			parent = parent.getParentPresenter();
		}
		return parent;
	}

/**
 * 
 * @return Resources
 */
	Resources getResources() {
		// The application itself serves as the Resources object.
		return getApplication();
	}

/**
 * 
 * @return String
 */
	String getStatus() {
		return status;
	}

/**
 * 
 * @param key String
 * @param strip boolean
 * @return String
 */
	private String getString(String key, boolean strip) {
		// Gives "" when no language manager exists, as before init creates it or after dispose.
		String str = "";
		if (languageManager != null) {
			str = languageManager.getString(key, strip);
		}
		return str;
	}

/**
 * 
 * @return String
 */
	String getTitle() {
		return title;
	}

/**
 * 
 * @return AbstractView
 */
	AbstractView getView() {
		return view;
	}

/**
 * 
 * @return Class
 */
	Class getViewClass() {
		return viewClass;
	}

/**
 * 
 * @return ViewContainer
 */
	ViewContainer getViewContainer() {
		return viewContainer;
	}

/**
 * 
 * @param parentPresenter AbstractPresenter
 * @param application AbstractApplication
 * @param viewClass Class
 * @param controllerClass Class
 * @param creationParameter Object
 */
	private void init(
			AbstractPresenter parentPresenter,
			AbstractApplication application,
			Class viewClass,
			Class controllerClass,
			Object creationParameter) {

		this.parentPresenter = parentPresenter;
		this.application = application;
		this.viewClass = viewClass;
		this.controllerClass = controllerClass;
		this.creationParameter = creationParameter;
		// A presenter created with an AbstractComponent parameter must be a ComponentPresenter, or
		// this cast fails.
		if (creationParameter instanceof AbstractComponent) {
			((ComponentPresenter)this).setComponent((AbstractComponent)creationParameter);
		}

		// Order matters: container, then view, then controller, then sniffer and handlers, so the
		// subclass init sees all of them.
		viewContainer = createViewContainer();

		view = createView(viewClass);
		controller = createController(controllerClass);

		sniffer = new ComponentSniffer(this);
		languageManager = (LanguageManager) createHandler(LanguageManager.class);
		// The language manager is registered with the sniffer so sniff and updateLocale reach the
		// components it handles.
		sniffer.addComponentHandler(languageManager);

		String helpClass = application.getEnvironment().getProperty("gsl.help.helphandler.class");
		// The help handler is created only when the environment property is non-null and
		// non-empty.
		if (helpClass != null && !helpClass.equals("")) {
			helpManager = (HelpManager) createHandler(HelpManager.class);
			sniffer.addComponentHandler(helpManager);
		}

		init();

    	// The subclass init may mark the presenter disposed; then locale, title and status are not
    	// applied.
    	if (!isDisposed) {
    		sniffer.sniff();
            updateLocale(application.getLocale());
            sniffer.updateLocale(application.getLocale());
    		updateLocaleTitleAndStatus(application.getLocale());
    	}
	}

	/**
	 * Set only through setIsDisposed; checked after the subclass init and after each controller
	 * callback in setVisible.
	 */
	private boolean isDisposed = false;

/**
 * 
 * @param isDisposed boolean
 */
	final void setIsDisposed(boolean isDisposed) {
		this.isDisposed = isDisposed;
	}

/**
 * 
 * @return boolean
 */
	final boolean isDisposed() {
		return isDisposed;
	}

/**
 * 
 * @return boolean
 */
	boolean isDefaultEnabling() {
	    // With the default false, setEnabled always goes through setEnabledCustom unless a
	    // subclass overrides this.
	    return false;
	}

/**
 * 
 * @return boolean
 */
	boolean isEnabled() {
	    return enabled;
	}

/**
 * 
 * @return boolean
 */
	private boolean isModal() {
		// Modal presenters do not get afterVisible from setVisible.
		return (this instanceof DialogModalPresenter || this instanceof WizardModalPresenter);
	}

/**
 * 
 * @return boolean
 */
	boolean isVisible() {
	    return visible;
	}

/**
 * 
 * @param presenter AbstractPresenter
 */
	void removeChildPresenter(AbstractPresenter presenter) {
		Log.logNotify("Child presenter removed (" + childPresenters.size() + ") " + presenter);
		// removeElement returns false for an unknown child, which fails this assertion.
		Log.assertion(childPresenters.removeElement(presenter), "Could not remove child presenter: " + presenter);
	}

/**
 * 
 * @param component Component
 */
	private void removeDisabledComponent(Component component) {
		Log.assertion(disabledComponents.remove(component), "Disabled component could not be removed: " + component);
	}

/**
 * 
 * @param listener LocaleChangeListener
 */	
	void removeLocaleChangeListener(LocaleChangeListener listener) {
        // Compares by identity and removes only the first match, whereas addLocaleChangeListener
        // rejects by equals.
        for (int i = 0; i < localeChangeListeners.size(); i++) {
        	if (listener == localeChangeListeners.elementAt(i)) {
        		localeChangeListeners.remove(i);
        		return;
        	}
        }
	}

/**
 * 
 * @param controller AbstractController
 */
	void setController(AbstractController controller) {
		this.controller = controller;
	}

/**
 * 
 * @param enabled boolean
 * @param iterateChildren boolean
 */
    void setEnabled(boolean enabled, boolean iterateChildren) {

        // Only a real change touches this presenter's UI, but children are still visited, so
        // setEnabled(false, true) on a disabled parent still disables enabled children.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (isDefaultEnabling()) {
            	setEnabledDefault(enabled);
            } else {
                setEnabledCustom(enabled);
            }
        }

        if (iterateChildren) {
            Enumeration enume = childPresenters.elements();
            while (enume.hasMoreElements()) {
                ((AbstractPresenter) enume.nextElement()).setEnabled(enabled, true);
            }
        }
    }

/**
 * 
 * @param enabled boolean
 */
    void setEnabledDefault(boolean enabled) {
        // The wait cursor is set before disabling and the default cursor only after enabling.
        if (!enabled) {
            setCursor(Application.WAIT_CURSOR, false);
        }

        if (viewContainer != null) {
            viewContainer.setEnabled(enabled);
        }

        if (enabled) {
            setCursor(Application.DEFAULT_CURSOR, false);
        }
    }

/**
 * 
 * @param enabled boolean
 */
    void setEnabledCustom(boolean enabled) {
        if (!enabled) {
            setCursor(Application.WAIT_CURSOR, false);
        }

        if (viewContainer != null) {
        	Component component = viewContainer.getComponent();

        	// A window is not disabled directly: its glass pane is shown with the shared
        	// swallowing listener and the window is recorded in disabledComponents; enabling
        	// reverses all three.
        	if (component instanceof RootPaneContainer) {
        		JComponent glassPane = (JComponent)((RootPaneContainer) component).getGlassPane();
        		if (enabled) {
        			removeDisabledComponent(component);
        			glassPane.removeMouseListener(disableMouseListener);
        		} else {
        			addDisabledComponent(component);
        			glassPane.addMouseListener(disableMouseListener);
        		}
        		glassPane.setVisible(!enabled);
        	}
        	else if (component != null) {
                component.setEnabled(enabled);
            }
        }

        if (enabled) {
            setCursor(Application.DEFAULT_CURSOR, false);
        }
    }

/**
 * 
 * @param cursor Cursor
 * @param iterateChildren boolean
 */
	void setCursor(Cursor cursor, boolean iterateChildren) {
		if (viewContainer != null) {
			// Assumes the container returns a non-null component.
			viewContainer.getComponent().setCursor(cursor);
		}
		if (iterateChildren) {
			Enumeration enume = childPresenters.elements();
			while (enume.hasMoreElements()) {
				((AbstractPresenter)enume.nextElement()).setCursor(cursor, true);
			}
		}
	}

/**
 * 
 * @param statusString String
 */
	void setStatus(String statusString) {
		// Clearing the key means a locale update re-renders through setStatus(null, null), which
		// blanks this literal text.
		statusKey = null;
		statusArgs = null;
		// null and "" both produce an empty status.
		if (statusString == null || statusString.equals("")) {
			status = "";
		} else {
			this.status = statusString;
		}
		if (viewContainer != null) {
			viewContainer.setStatus(status);
		}
	}

/**
 * 
 * @param statusKey String
 * @param statusArgs Object[]
 */
	void setStatus(String statusKey, Object[] statusArgs) {
		this.statusKey = statusKey;
		this.statusArgs = statusArgs;
		if (statusKey == null || statusKey.equals("")) {
			status = "";
		} else {
			status = getString(statusKey, true);
			if (statusArgs != null) {
				// Fills placeholders: a string "Loaded {0} items" with args {3} becomes "Loaded 3
				// items".
				status = MessageFormat.format(status, statusArgs);
			}
		}
		if (viewContainer != null) {
			viewContainer.setStatus(status);
		}
	}

/**
 * 
 * @param titleKey String
 * @param titleArgs Object[]
 */
	void setTitle(String titleKey, Object[] titleArgs) {
	    // Launched mode applies when either system property equals "true", ignoring case, and it
	    // ignores prefix.
	    if("true".equalsIgnoreCase(EmasSystemProperties.getProperty("application launched")) ||
	            "true".equalsIgnoreCase(EmasSystemProperties.getProperty("wizard launched"))) {
	        // Title is the element address and the manager title, followed by the formatted title key if any.
	        String manager_title = EmasSystemProperties.getProperty("MANAGER_TITLE", "Element Manager");
	        this.titleKey = titleKey;
	        this.titleArgs = titleArgs;
	        String formattedTitle = null;
	        // Example: address "node1", no MANAGER_TITLE and key text "Alarms" give "node1 -
	        // Element Manager - Alarms"; with no key the title ends after the manager title.
	        title = EmasSystemProperties.getProperty("address", "") + " - "+manager_title;
	        if (titleKey != null && !titleKey.equals("")) {
	            formattedTitle = getString(titleKey, true);
	            if (titleArgs != null) {
	                formattedTitle = MessageFormat.format(formattedTitle, titleArgs);
               
	            }
	            title = title + " - " + formattedTitle;
	        }  

	        if (viewContainer != null) {
	            viewContainer.setTitle(title);
	        }
	    }
		else {
		    this.titleKey = titleKey;
		    this.titleArgs = titleArgs;
		    if (titleKey == null || titleKey.equals("")) {
		        title = "";
		    } else {
		        title = getString(titleKey, true);
		        if (titleArgs != null) {
		            title = MessageFormat.format(title, titleArgs);
		        }
		    }

		    if (viewContainer != null) {
		        // The prefix goes only to the container; the title field keeps the unprefixed
		        // text.
		        viewContainer.setTitle(prefix+title);
		    }		    
		}
	}

	/**
	 * Static, so setPrefix changes the title prefix for every presenter on its next non-launched
	 * setTitle.
	 */
	private static String prefix = "";

	public void setPrefix(Object newPrefix) {
		// newPrefix must be non-null; "X" gives the prefix "X - ".
		prefix = newPrefix.toString() + " - ";
	}

	/**
	 * Records whether the first-show callbacks have run, so beforeVisible and afterVisible fire
	 * once per presenter.
	 */
	private boolean beenVisible;

/**
 * 
 * @param visible boolean
 * @param beenVisible boolean
 */
	void setVisible(boolean visible, boolean beenVisible) {
		// Lets the caller preset the flag; passing true skips beforeVisible and afterVisible.
		this.beenVisible = beenVisible;
		setVisible(visible);
		
    }

/**
 * 
 * @param visible boolean
 */
	void setVisible(boolean visible) {

		this.visible = visible;
		// beforeVisible runs only on the first show, and it may dispose the presenter, in which
		// case nothing is shown.
		if (!beenVisible && visible) {
            controller.beforeVisible();
            if (isDisposed()) {
            	return;
            }
        }

        if (viewContainer != null) {
            viewContainer.setVisible(visible);
        }

        // afterVisible runs after the container is shown, and it may also dispose the presenter.
        if (!isModal() && !beenVisible && visible) {
            controller.afterVisible();
            if (isDisposed()) {
            	return;
            }
        }

		if (!beenVisible && visible) {
			beenVisible = true;
		}

        // Children get the same visibility, each using its own beenVisible flag.
        Enumeration enume = childPresenters.elements();
		while (enume.hasMoreElements()) {
			AbstractPresenter presenter = (AbstractPresenter) enume.nextElement();
			presenter.setVisible(visible);
		}
    }

	void bringToFront() {
		if (viewContainer != null) {
			viewContainer.bringToFront();
		}
	}

/**
 * 
 * @param view AbstractView
 */
	void setView(AbstractView view) {
		this.view = view;
	}

/**
 * 
 * @param viewContainer ViewContainer
 */
	void setViewContainer(ViewContainer viewContainer) {
		this.viewContainer = viewContainer;
	}

	synchronized void stop() {
		// A child asks its parent, which runs the canStop check; a root checks its own tree.
		if (parentPresenter != null) {
			parentPresenter.stopChildPresenter(this);
		} else {
			if (canStop()) {
				stopNoCheck();
			}
		}
	}

	synchronized void stopNoCheck() {
		if (parentPresenter != null) {
			parentPresenter.stopChildPresenterNoCheck(this);
		} else {
			stopThisNoCheck();
		}
	}

/**
 * 
 * @param presenter AbstractPresenter
 */
	synchronized void stopChildPresenter(AbstractPresenter presenter) {
		if (presenter.canStop()) {
			stopChildPresenterNoCheck(presenter);
		}
	}

/**
 * 
 * @param presenter AbstractPresenter
 */
	synchronized void stopChildPresenterNoCheck(AbstractPresenter presenter) {
		// Order: unlinked from this presenter, hidden, its own children and controller stopped,
		// then disposed.
		removeChildPresenter(presenter);
		presenter.setVisible(false);
		presenter.stopThisNoCheck();
		presenter.dispose();
	}

	private void stopThisNoCheck() {
		// Iterates a copy because stopChildPresenterNoCheck removes each child from
		// childPresenters during the loop.
		Enumeration enume = ((Vector)childPresenters.clone()).elements();
		while (enume.hasMoreElements()) {
			stopChildPresenterNoCheck((AbstractPresenter) enume.nextElement());
		}
		if (controller != null) {
			controller.stop();
		}
	}

/**
 * 
 * @param locale Locale
 */
	private void updateChildPresenters(Locale locale) {
		Enumeration enume = childPresenters.elements();
		while (enume.hasMoreElements()) {
			((AbstractPresenter) enume.nextElement()).updateLocale(locale);
		}
	}

/**
 * 
 * @param locale Locale
 */
	private void updateLocaleListeners(Locale locale) {
		for (int i = 0; i < localeChangeListeners.size(); i++) {
			((LocaleChangeListener)localeChangeListeners.elementAt(i)).updateLocale(locale);
		}
	}

/**
 * 
 * @param locale Locale
 */
  void updateLocale(Locale locale) {

        // Order: sniffed components, then title and status, then listeners, then children, then
        // the container is validated.
        sniffer.updateLocale(locale);
        updateLocaleTitleAndStatus(locale);
        updateLocaleListeners(locale);
        updateChildPresenters(locale);
        if(viewContainer!=null)
    		viewContainer.doValidate();
   }

    private void updateLocaleTitleAndStatus(Locale locale) {
		// Re-renders from the stored keys, so text set by setStatus(String) becomes "" here.
		setTitle(titleKey, titleArgs);
		setStatus(statusKey, statusArgs);
    }

    protected void updateTitle() {
        Log.trace("Updating title...");
        // Unlike updateLocale, this refreshes only titles, recursing through every child.
        setTitle(titleKey, titleArgs);
        Enumeration enume = childPresenters.elements();
        while (enume.hasMoreElements()) 
          {
            ((AbstractPresenter) enume.nextElement()).updateTitle();
          }
    }

    void updateLookAndFeel() {

        if (viewContainer != null) {
        	ComponentToolkit.updateLookAndFeel(viewContainer.getComponent());
        }

        Enumeration enume = childPresenters.elements();
        while (enume.hasMoreElements()) {
            ((AbstractPresenter) enume.nextElement()).updateLookAndFeel();
        }
    }

/**
 * Swallows mouse events on the glass pane of a disabled window; clicks beep.
 */
    private static class DisableMouseListener implements MouseListener {

/**
 * 
 * @param e MouseEvent
 */
    	public void mouseClicked(MouseEvent e) {
			// Only a click beeps; every mouse event on the blocked glass pane is consumed.
			Toolkit.getDefaultToolkit().beep();
			e.consume();
		}

/**
 * 
 * @param e MouseEvent
 */
		public void mouseEntered(MouseEvent e) {
			e.consume();
		}

/**
 * 
 * @param e MouseEvent
 */
		public void mouseExited(MouseEvent e) {
			e.consume();
		}

/**
 * 
 * @param e MouseEvent
 */
		public void mousePressed(MouseEvent e) {
			e.consume();
		}

/**
 * 
 * @param e MouseEvent
 */
		public void mouseReleased(MouseEvent e) {
			e.consume();
		}
    }
}
