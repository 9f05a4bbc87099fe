/*
 * Creates and drives the pluggable help handler for one application presenter. init reads the
 * handler class name from the resource environment, falling back to the environment of the first
 * initial application, and creates the handler by reflection unless the name is missing or the
 * text "null". handleComponent is called for each component and returns whether its sub-components
 * should be visited. updateLocale and dispose pass straight on to the handler when there is one.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Locale;

import javax.swing.JComponent;

import se.elnolia.cello.support.gui.guilib.comp.Log;

class HelpManager extends AbstractHandler {
	static final String DEFAULT_HELP_BUNDLE_NAME_KEY = "gsl.help.default.bundle.name";

	public static final String HELP_TRACKING = "HELP_TRACKING";

	static final String HELP_HANDLER_CLASS_KEY = "gsl.help.helphandler.class";

	private AbstractHelp helpHandler;

	AbstractHelp getHelpHandler() {
		return helpHandler;
	}

	public void dispose() {
		if (helpHandler != null) {
			helpHandler.dispose();
		}
	}

	public boolean handleComponent(final JComponent comp) {
		Log
				.trace("HelpManager.handleComponent("
						+ comp.getClass().getName() + ")");

		if (helpHandler != null) {

			Object helpHandle = comp.getClientProperty("HELP_KEY");
			if (helpHandle != null) { // Component has a help client property
				// The HELP_KEY value "NA" excludes this component and all of its children. "NT"
				// skips registering this component but still visits its children. Any other value
				// registers the component with the handler. A component without HELP_KEY is not
				// registered, but its children are still visited.
				if (helpHandle.equals("NA")) {
					return false; // Skip subcomponents
				}

				if (helpHandle.equals("NT")) {
				} else {
					helpHandler.handleComponent(comp);
				}
			}

			return true; // Continue with subcomponents

		} else {
			Log
					.logNotify("No further sub-component help-handling for component: "
							+ comp.getClass().getName());

			return false; // Stop/Quit
		}
	}

	public void init() {
		Resources resourceComp = getResources();

		String className = null;
		try {
			className = resourceComp.getEnvironment().getProperty(
					HELP_HANDLER_CLASS_KEY);
			if (className == null) {
				// Only a missing key in the application's own environment leads to this fallback.
				className = getApplication().getApplicationManager()
						.getFirstInitialApplication().getEnvironment()
						.getProperty(HELP_HANDLER_CLASS_KEY);
			}
			Log.log(Log.PARAM, "helphandler className = " + className);

			if ((className != null)
					&& !"null".equalsIgnoreCase(className)) { //Correct handling of special case when helphandler = null.
				helpHandler = (AbstractHelp) Class.forName(className)
						.newInstance();
				helpHandler.init(presenter);
			}
		} catch (Exception e) {
			// A class that cannot be found, created or cast to AbstractHelp ends up here, and the
			// failure is logged and then raised as a failed assertion.
			final String msg = "Could not create help handler class: "
					+ className;
			Log.logError(msg, e);
			Log.assertion(false, msg);
		}
	}

	public void updateLocale(Locale locale) {
		if (helpHandler != null) {
			helpHandler.updateHelp(locale);
		}
	}

}
