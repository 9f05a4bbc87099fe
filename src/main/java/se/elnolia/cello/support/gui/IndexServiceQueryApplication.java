/*
 * Declares a singleton application that pairs the index-service query controller and view by class
 * name. The language, tooltip and help bundle names come from EmasSystemProperties with fixed
 * defaults. The environment bundle name is fixed to the language bundle's default and ignores any
 * property.
 */
package se.elnolia.cello.support.gui;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;

public class IndexServiceQueryApplication extends AbstractApplication {
	@Override
	public String getApplicationControllerClassName() {
		return "se.elnolia.cello.support.gui.IndexServiceQueryController";
	}

	@Override
	public String getApplicationViewClassName() {
		return "se.elnolia.cello.support.gui.IndexServiceQueryView";
	}

	@Override
	public String getEnvironmentBundleName() {
		// Returns the same name as the default in getLanguageBundleName, so the two bundles are
		// the same unless the language property is set.
		return "se.elnolia.cello.support.gui.resources.language.MainWindowLanguage";
	}

	@Override
	public String getLanguageBundleName() {
		return EmasSystemProperties.getProperty("emas.mainwindow.language.properties",
				"se.elnolia.cello.support.gui.resources.language.MainWindowLanguage");
	}

	@Override
	public String getToolTipBundleName() {
		return EmasSystemProperties.getProperty("emas.mainwindow.tooltip.properties",
				"se.elnolia.cello.support.gui.resources.language.MainWindowToolTip");
	}

	@Override
	public String getHelpBundleName() {
		return EmasSystemProperties.getProperty("emas.mainwindow.help.properties",
				"se.elnolia.cello.support.gui.resources.help.MainWindowHelp");
	}

	@Override
	public boolean isSingleton() {
		return true;
	}
}
