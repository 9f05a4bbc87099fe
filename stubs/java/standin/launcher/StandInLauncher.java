/*
 * Stand-in for the outside launcher that loads the GUI as a plug-in (not in the repository). It
 * does the launcher's part and no more: starts the Launchable named on the command line or in a
 * configuration file, answers its LauncherInterface calls, starts the stand-in tools
 * (standin.tools) named by the configuration files the GUI passes, prints the GUI's
 * notifications and ends the JVM when the first Launchable has exited.
 */
package standin.launcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ProgressListenerInterface;
import se.elnolia.security.launcher.ProgressUpdaterInterface;
import se.elnolia.security.launcher.emnotification.EmEventInterface;
import se.elnolia.security.launcher.emnotification.EmNotificationServiceInterface;
import standin.corba.NoStubDelegate;

/**
 * The stand-in launcher.
 *
 * <pre>
 * java standin.launcher.StandInLauncher host[:port] [LaunchableClass] [key=value ...]
 * </pre>
 *
 * The first Launchable is described by {@link #ROOT_CONFIGURATION} (default
 * <code>StartEmas</code> with <code>APPL_TO_RUN=se.elnolia.cello.support.gui.MainWindowApplication</code>
 * and the stand-in tool configurations); the optional class and the key=value pairs override it.
 */
public class StandInLauncher implements LauncherInterface, EmNotificationServiceInterface {

	/** Configuration file of the first Launchable. */
	static final String ROOT_CONFIGURATION = "standin/launcher/Emas.properties";

	/** The start-property keys that name the configuration files of the tools. */
	static final String[] TOOL_CONFIGURATION_KEYS = { "OE_CONFIG_FILE", "NEX_CONFIG", "HELPSERVICE_CONFIG" };

	private static final String PREFIX = "[stand-in launcher] ";

	/** The running Launchables, in start order. */
	private final List running = new ArrayList();

	/** Configuration file and start properties of each Launchable started. */
	private final Map started = Collections.synchronizedMap(new IdentityHashMap());

	private Launchable root;

	/** What the launcher knows of a started Launchable. */
	private static class Start {
		final LauncherConfiguration configuration;
		final Properties props;

		Start(LauncherConfiguration configuration, Properties props) {
			this.configuration = configuration;
			this.props = props;
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: java standin.launcher.StandInLauncher host[:port] [LaunchableClass] [key=value ...]");
			System.exit(2);
		}
		NoStubDelegate.install();
		String host = args[0];
		String className = null;
		Properties commandLine = new Properties();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq > 0) {
				commandLine.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
			} else if (i == 1) {
				className = args[i];
			} else {
				System.err.println("not key=value: " + args[i]);
				System.exit(2);
			}
		}
		StandInLauncher launcher = new StandInLauncher();
		try {
			launcher.start(host, className, commandLine);
		} catch (Throwable t) {
			System.err.println(PREFIX + "start failed:");
			t.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Starts the first Launchable on the calling thread, which must not be the event thread.
	 *
	 * @param className the Launchable class, or null for the one the root configuration names
	 * @param commandLine start properties that override the root configuration's
	 */
	public void start(String host, String className, Properties commandLine) throws LauncherException {
		LauncherConfiguration configuration = new LauncherConfiguration(ROOT_CONFIGURATION);
		if (className == null) {
			className = configuration.getClassName();
		}
		Properties props = configuration.startProperties(commandLine);
		Launchable launchable = create(className);
		synchronized (this) {
			root = launchable;
		}
		launch(launchable, configuration, host, props, null);
	}

	public Launchable runApplication(String configFile, String host, Properties props, Launchable parent)
			throws LauncherException {
		System.out.println(PREFIX + "runApplication " + configFile);
		LauncherConfiguration configuration = new LauncherConfiguration(configFile);
		Launchable launchable = create(configuration.getClassName());
		launch(launchable, configuration, host, configuration.startProperties(props), parent);
		return launchable;
	}

	public Launchable runResource(String configFile, String host, Properties props, Launchable parent)
			throws LauncherException {
		System.out.println(PREFIX + "runResource " + configFile);
		LauncherConfiguration configuration = new LauncherConfiguration(configFile);
		Launchable launchable = create(configuration.getClassName());
		launchable.run(host, configuration.startProperties(props), this, parent);
		return launchable;
	}

	/**
	 * Sets the progress listener, records the Launchable as running and runs it.
	 */
	private void launch(final Launchable launchable, LauncherConfiguration configuration, String host,
			Properties props, Launchable parent) {
		if (launchable instanceof ProgressUpdaterInterface) {
			((ProgressUpdaterInterface) launchable).setProgressListener(new ProgressListenerInterface() {
				public void close() {
					System.out.println(PREFIX + "start of " + launchable.getClass().getName() + " done");
				}
			});
		}
		// The node's address, which the launched-mode window titles begin with.
		props.setProperty("address", host);
		started.put(launchable, new Start(configuration, props));
		synchronized (running) {
			running.add(launchable);
		}
		System.out.println(PREFIX + "running " + launchable.getClass().getName() + " for " + host);
		try {
			launchable.run(host, props, this, parent);
		} catch (RuntimeException e) {
			synchronized (running) {
				running.remove(launchable);
			}
			throw e;
		}
	}

	private static Launchable create(String className) throws LauncherException {
		try {
			Class c = Class.forName(className, true, StandInLauncher.class.getClassLoader());
			return (Launchable) c.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new LauncherException("Cannot create the Launchable " + className, e);
		}
	}

	/**
	 * Unregisters the Launchable; when it is the first one, ends the JVM.
	 */
	public void onExit(Launchable launchable) {
		System.out.println(PREFIX + "exited: " + launchable.getClass().getName());
		synchronized (running) {
			running.remove(launchable);
		}
		started.remove(launchable);
		boolean last;
		synchronized (this) {
			last = launchable == root;
		}
		if (last) {
			System.exit(0);
		}
	}

	public Properties getApplVersion(Launchable launchable) {
		Properties version = new Properties();
		Start start = (Start) started.get(launchable);
		if (start != null) {
			version.setProperty("CUSTOM_APPL_PROD_NO", start.configuration.getProductNumber());
		}
		return version;
	}

	public boolean hasNESameVersion(String host, Launchable launchable) {
		return true;
	}

	/**
	 * @return the configuration file of the Launchable and those of the tools its start properties
	 *         name that can be read
	 */
	public Collection getConfigurationFiles(Launchable launchable) {
		List files = new ArrayList();
		Start start = (Start) started.get(launchable);
		if (start != null) {
			files.add(start.configuration);
			for (int i = 0; i < TOOL_CONFIGURATION_KEYS.length; i++) {
				String name = start.props.getProperty(TOOL_CONFIGURATION_KEYS[i]);
				if (name != null) {
					try {
						files.add(new LauncherConfiguration(name));
					} catch (LauncherException e) {
						System.out.println(PREFIX + e.getMessage());
					}
				}
			}
		}
		return files;
	}

	public Collection getRunningApplications() {
		synchronized (running) {
			return new ArrayList(running);
		}
	}

	public void sendNotification(EmEventInterface event) {
		System.out.println(PREFIX + "notification " + event.getSequenceNumber() + " " + event.getType() + ": "
				+ event.getMessage());
	}
}
