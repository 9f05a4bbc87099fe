/*
 * Stand-in for a configuration file of the outside launcher: names the Launchable class to start,
 * its revision and product number, and default start properties.
 */
package standin.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import se.elnolia.security.launcher.ApplicationFileInterface;
import se.elnolia.security.launcher.LauncherException;

/**
 * One launcher configuration file, a <code>.properties</code> file read from the file system or,
 * failing that, from the class path. The keys <code>launcher.class</code>,
 * <code>launcher.revision</code> and <code>launcher.productNumber</code> describe the program; all
 * other entries are start properties that the caller's properties override.
 */
class LauncherConfiguration implements ApplicationFileInterface {

	static final String CLASS_KEY = "launcher.class";
	static final String REVISION_KEY = "launcher.revision";
	static final String PRODUCT_NUMBER_KEY = "launcher.productNumber";

	private final String name;
	private final Properties entries = new Properties();

	/**
	 * Reads a configuration file.
	 *
	 * @param name a file path or a class-path resource name
	 * @throws LauncherException if the name is empty, the file cannot be read or names no class
	 */
	LauncherConfiguration(String name) throws LauncherException {
		this.name = name;
		if (name == null || name.trim().length() == 0) {
			throw new LauncherException("No configuration file given");
		}
		try {
			InputStream in;
			File file = new File(name);
			if (file.isFile()) {
				in = new FileInputStream(file);
			} else {
				String resource = name.startsWith("/") ? name.substring(1) : name;
				in = LauncherConfiguration.class.getClassLoader().getResourceAsStream(resource);
			}
			if (in == null) {
				throw new LauncherException("Configuration file not found: " + name);
			}
			try {
				entries.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new LauncherException("Cannot read configuration file " + name, e);
		}
		if (getClassName() == null) {
			throw new LauncherException("Configuration file " + name + " names no " + CLASS_KEY);
		}
	}

	public String getName() {
		return name;
	}

	public String getRevision() {
		return entries.getProperty(REVISION_KEY, "");
	}

	String getClassName() {
		return entries.getProperty(CLASS_KEY);
	}

	String getProductNumber() {
		return entries.getProperty(PRODUCT_NUMBER_KEY, "");
	}

	/**
	 * Builds the start properties of a program: this file's start properties, overridden by every
	 * entry the caller's properties give, including those only in their defaults. The result holds
	 * every entry itself and has no defaults.
	 */
	Properties startProperties(Properties callerProps) {
		Properties props = new Properties();
		for (Enumeration e = entries.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (!key.startsWith("launcher.")) {
				props.setProperty(key, entries.getProperty(key));
			}
		}
		if (callerProps != null) {
			for (Enumeration e = callerProps.propertyNames(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				String value = callerProps.getProperty(key);
				if (value != null) {
					props.setProperty(key, value);
				}
			}
		}
		return props;
	}
}
