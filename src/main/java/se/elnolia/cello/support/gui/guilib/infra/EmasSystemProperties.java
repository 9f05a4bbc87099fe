/*
 * Holds one process-wide Properties set that cannot be read until setInitialProperties has been
 * called. Before that, each getter logs a notice, prints a stack trace and returns null; the
 * two-argument getter also returns null rather than its default. setProperties and setProperty
 * replace or edit the set but do not mark it as initialized.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Properties;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class EmasSystemProperties {

	private static boolean spf_notyet_set = true;

	private static Properties props = null;

	public static boolean isInitialized() {
		return !spf_notyet_set;
	}

	public static String getProperty(String key) {
		if (spf_notyet_set) {
			Log.logNotify("systemPropertiesFile not yet loaded");
			try {
				// Dividing by zero throws an ArithmeticException at once, and printing it shows
				// the stack of the caller that read too early.
				int i = 1 / 0;
			} catch (Exception x) {
				x.printStackTrace();
			}
			return null;
		} else {
			return props.getProperty(key);
		}
	}

	public static String getProperty(String key, String defaultvalue) {
		if (spf_notyet_set) {
			Log.logNotify("systemPropertiesFile not yet loaded");
			try {
				int i = 1 / 0;
			} catch (Exception x) {
				x.printStackTrace();
			}
			return null;
		} else {
			return props.getProperty(key, defaultvalue);
		}
	}

	public static Properties getProperties() {
		if (spf_notyet_set) {
			Log.logNotify("systemPropertiesFile not yet loaded");
			try {
				int i = 1 / 0;
			} catch (Exception x) {
				x.printStackTrace();
			}
			return null;
		} else {
			return props;
		}
	}

	public synchronized static void setProperties(Properties p) {
		props = p;
	}

	public synchronized static void setProperty(String string, String data) {
		// This needs a set installed first through setProperties or setInitialProperties, because
		// props starts as null.
		props.setProperty(string, data);
	}

	public static synchronized void setInitialProperties(Properties props) {
		// This methods allows late loading of de emas.properites
		EmasSystemProperties.props = props;
		spf_notyet_set = false;

		Log.logNotify("All (non-systemdefault) Emas systemproperties : " + props);

	}
}
