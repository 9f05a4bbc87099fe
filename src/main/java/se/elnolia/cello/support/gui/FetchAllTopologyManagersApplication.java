/*
 * Sets up an application that fetches topology data for every manager and shows no view. It names
 * its controller and view as fully qualified class-name strings, so renaming or moving either
 * class also means updating these strings. Each bundle name is read from EmasSystemProperties
 * under its own key, falls back to the default given here when the key is not set, and is traced
 * before it is returned.
 */
package se.elnolia.cello.support.gui;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;

public class FetchAllTopologyManagersApplication extends AbstractApplication {
	@Override
	public String getApplicationControllerClassName() {
		// The named controller's init fills caches across all of the main window's views and then
		// stops this application.
		return "se.elnolia.cello.support.gui.FetchAllTopologyManagersController";
	}

	@Override
	public String getApplicationViewClassName() {
		return "se.elnolia.cello.support.gui.InvisibleView";
	}

	@Override
	public String getEnvironmentBundleName() {
		String bundleName = EmasSystemProperties.getProperty("emas.mainwindow.environment.properties",
				"se.elnolia.cello.support.gui.resources.MainWindowEnvironment");
		Log.trace("bundleName = " + bundleName);
		return bundleName;

	}

	@Override
	public String getLanguageBundleName() {
		String bundleName = EmasSystemProperties.getProperty("emas.mainwindow.language.properties",
				"se.elnolia.cello.support.gui.resources.language.MainWindowLanguage");
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}

	@Override
	public String getToolTipBundleName() {
		String bundleName = EmasSystemProperties.getProperty("emas.mainwindow.tooltip.properties",
				"se.elnolia.cello.support.gui.resources.language.MainWindowToolTip");
		Log.trace("bundleName = " + bundleName);
		return bundleName;
	}

	@Override
	public String getHelpBundleName() {
		String bundleName = EmasSystemProperties.getProperty("emas.mainwindow.help.properties",
				"se.elnolia.cello.support.gui.resources.help.MainWindowHelp");
		Log.trace("bundleName = " + bundleName);
		return bundleName;

	}

	@Override
	public boolean isSingleton() {
		return false;
	}
}
