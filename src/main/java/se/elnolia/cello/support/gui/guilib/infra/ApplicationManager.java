/*
 * Runs GUI applications inside one process and manages their lifecycle. It can be started from the
 * command line through main or from a launcher through Launchermain; both turn their arguments
 * into name/value pairs, build a manager and start one initial application. Starting an
 * application loads configuration into a shared environment, creates the application class by
 * reflection and builds its presenter, with Emas system properties copied into System properties
 * only while that runs. Each application is recorded as initial or ordinary, and stopping the last
 * initial application shuts the whole manager down, after confirmation, and notifies the launcher.
 * Swing work is routed onto the event dispatch thread, and tool and resource launches go to the
 * LauncherInterface with superseding properties merged in.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.omg.CORBA.ORB;

import se.elnolia.cello.emt.utils.guitestsupport.GuiTestEventTypes;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.EmasLaunchableInterface;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ProgressListenerInterface;
import se.elnolia.security.launcher.emnotification.EmEventInterface;
import se.elnolia.security.launcher.emnotification.EmNotificationServiceInterface;

/** Class that manages Applications */
public class ApplicationManager {
    /**
     * Key whose value in the Emas system properties is a semicolon-separated list of other
     * property names; Configer copies those names and their values into the properties handed to
     * launched tools.
     */
    public static final String SUPERSEDING_PARAMETER_LIST = "SUPERSEDING_PARAMETER_LIST";

    /**
     * Public, mutable and static: startApplicationImpl sets it to false once an application is
     * started without an applet, and nothing in this class sets it back to true.
     */
    public static boolean IS_APPLETT = true;
	/**
	 * setApplicationProperties reads this key from the JVM System properties first and falls back
	 * to the Emas system property of the same name.
	 */
	public static final String SYSTEMPROPERTIES_FILE_KEY =
		"gsl.systemproperties.file";
    public static final String EMT_INIT_CORBA = "EMT_INIT_CORBA";
	static final String SUPPORT_PRESENTATION =
		"gsl.supportpresentation";
	static final String SUPPORT_LOOK_AND_FEEL =
		"gsl.supportlookandfeel";
	static final String SYSTEM_LIBRARY =
		"gsl.systemlibrary";

	/**
	 * setLogEnvironment parses this value as an integer for TraceHelper.setTraceType; a
	 * non-numeric value is logged as an error and otherwise ignored.
	 */
	static final String LOG_LEVEL =
		"gsl.loglevel";

	/**
	 * Parsed as an integer for Log.setLogLevel; a non-numeric value is logged and leaves the level
	 * unchanged.
	 */
	static final String GUILIB_LOG_LEVEL =
		"gsl.guilib.loglevel";

	/**
	 * Compared case-insensitively with TRUE and FALSE; any other value logs an error and also
	 * turns measurement info off.
	 */
	static final String MEASUREMENT_INFO_ON =
		"gsl.measurementinfoon";

	/**
	 * TRUE or FALSE, case-insensitive; any other value logs an error and leaves the stdout setting
	 * as it was.
	 */
	static final String LOG_TO_STD_OUT =
		"gsl.guilib.logtostdout";

	/**
	 * Same TRUE/FALSE rule as the stdout flag, applied to Log.setLogToFile.
	 */
	static final String LOG_TO_FILE =
		"gsl.guilib.logtofile";

	/**
	 * Any non-null value is passed unchanged to Log.setLogFileNamePrefix.
	 */
	static final String LOG_FILE_NAME_PREFIX =
		"gsl.guilib.logfilenameprefix";

	/**
	 * configure loads this bundle into environment before the installation parameter bundle, so
	 * any key present in both ends up with the installation bundle's value.
	 */
	private static final String ENVIRONMENT_BUNDLE =
		"se.elnolia.cello.support.gui.guilib.infra.resources.Environment";

	/**
	 * Emas system property that names the installation parameter bundle;
	 * INSTALL_PARAM_FILE_DEFAULT is used when it is absent.
	 */
	public static final String INSTALL_PARAM_FILE_KEY =
		"gsl.installationparameters.file";

	public static final String INSTALL_PARAM_FILE_DEFAULT =
		"InstallationParameters";

	/**
	 * Applications started with isInitial true. Stopping the last one stops the whole manager, and
	 * the first element supplies the locale, environment and applet to every application started
	 * later.
	 */
	private Vector initialApplications = new Vector();

	/**
	 * Class started by startInitialApplication, together with initialParams.
	 */
	private String initialClassName;

	/**
	 * Name/value pairs from createParameters or createInitialParameters, each row holding the name
	 * without its dash and the value; null when only a class name was given.
	 */
	private Object[][] initialParams;

	/**
	 * Ordinary, non-initial applications; startApplicationImpl searches it by class name to reuse
	 * singletons or views already showing the same element.
	 */
	private Vector applications = new Vector();

	/**
	 * Filled by configure from the environment and installation bundles; initial applications
	 * receive this object and every other application receives the first initial application's
	 * environment.
	 */
	private Properties environment = new Properties();

	/**
	 * Disposed when the manager stops and asked for an ORB by getCorbaNameResolver, in both cases
	 * only when non-null.
	 */
	private SecurityHandler securityHandler;

	private CorbaNameResolver corbaNameResolver;

	/**
	 * Static and overwritten by each constructor, so the static loadBundle uses the loader of the
	 * most recently constructed manager.
	 */
	private static ClassLoader myClassLoader;

    private Hashtable objectNamingService;

	/**
	 * Presentation mode, one of SDI, MDI, DESKTOP or TABBED; starts as SDI (0) and changes only
	 * through setPresentation.
	 */
	private int presentation = 0;

	static final int SDI = 0;

	static final int MDI = 1;

	static final int DESKTOP = 2;

	static final int TABBED = 3;

	/**
	 * Parallel to PRESENTATION_TYPE_VALUES: the key at an index maps to the value at the same
	 * index, so "GSL_MDI" maps to MDI (1) and "GSL_SDI" to SDI (0).
	 */
	static final String[] PRESENTATION_TYPE_KEYS = {
		"GSL_DESKTOP", "GSL_MDI", "GSL_SDI", "GSL_TABBED"
	};

	static final int[] PRESENTATION_TYPE_VALUES = {
		DESKTOP, MDI, SDI, TABBED
	};

	private LauncherInterface launcher;

	private Launchable launchableApplication;

	private ProgressListenerInterface progressListener;

	/**
	 * Static and shared by all managers; set only by Launchermain, so it stays null for a manager
	 * started through main and every launcher call then passes a null host.
	 */
	private static String host;

    /** Check if the NE on the host has the same version */
    public boolean hasNESameVersion() {
        // Precondition: the manager needs a launcher, which only a Launchermain start provides;
        // main passes null.
        return launcher.hasNESameVersion(host, launchableApplication);
    }

    /** get all properties files from a specifik launcher */
    public Collection getConfigurationFiles() {
        return launcher.getConfigurationFiles(launchableApplication);
    }

    /** RunApplication with super props */
    public Launchable runApplication(String nameOrPath) {
        // The Emas properties become defaults behind a new object, so the superseding entries put
        // here shadow them without changing the Emas properties themselves.
        Properties props = new Properties(EmasSystemProperties
            .getProperties());
        props.putAll(fetchSupersedingProps());
        try {
            return launcher.runApplication(nameOrPath, host, props, launchableApplication);
        } catch (Exception e) {
            // The progress listener is closed so a failed start leaves no progress display open,
            // and the exception reaches the caller wrapped unchecked.
            Log.logError("Exception in runApplication", e);
            if (progressListener != null) {
                progressListener.close();
            }
            throw new RuntimeException(e);
        }
    }
    /** Fetch superseding props */
    private static Properties fetchSupersedingProps(){
        // Configer holds no state, so a new instance per call is enough.
        Configer myConfiger = new Configer();
        return myConfiger.getSupersedingProperties();
    }

    /** launch a tool in a separate thread */
    public void launchTool(final String configFile, final Properties props) {
        // If no superseding properties are set, it will be an exact replica
        // of passed on properties.
        props.putAll(fetchSupersedingProps());

        // The caller's Properties object has already been extended with the superseding entries.
        // The launch runs on a new thread so the caller, possibly the event dispatch thread, is
        // not blocked, and the RuntimeException thrown on failure ends only that thread and never
        // reaches the caller.
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    launcher.runApplication(configFile, host,
                        props, launchableApplication);
                } catch (Exception e) {
                    Log.logError("Exception in runApplication", e);
                    throw new RuntimeException(e);
                }
            }// end run
        };// end run
        Thread t = new Thread(runnable);
        t.start();
    }

    /** launch a resource in a separate thread */
    public void launchResource(final String configFile, final Properties props) {
        // If no superseding properties are set, it will be an exact replica
        // of passed on properties.
        props.putAll(fetchSupersedingProps());

        // Same threading and error handling as launchTool, but it calls runResource on the
        // launcher.
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    launcher.runResource(configFile, host,
                        props, launchableApplication);
                } catch (Exception e) {
                    Log.logError("Exception in runResource", e);
                    throw new RuntimeException(e);
                }
            }// end run
        };// end run

        Thread t = new Thread(runnable);
        t.start();
    }

	/** launch a resource without notification thread */
	public Launchable runResource(String configFile, Properties props)
			throws LauncherException {
		// If no superseding properties are set, it will be an exact replica
		// of passed on properties.
		props.putAll(fetchSupersedingProps());

        // Unlike launchResource this runs on the calling thread, and a LauncherException goes
        // straight to the caller; the passed props have already been extended in place.
        Log.logNotify(
            "ApplicationManager runResource calling launcher with "
				+ configFile + " with properties: " + props.toString());
		return launcher.runResource(configFile, host, props,
				launchableApplication);
	}

	/**
	 * Returns true when any launchable reported as running equals o by o.equals, stopping at the
	 * first match; null returns false without asking the launcher.
	 */
	public boolean isApplicationsRunning(Object o) {
        if (o == null) {
            return false;
        }
        Collection collector = launcher.getRunningApplications();
        Iterator it = collector.iterator();
		boolean found = false;
		while (!found && it.hasNext()) {
			Launchable launchable = (Launchable) it.next();
			if (o.equals(launchable)) {
				found = true;
			}
		}
		return found;
	}

    /**
     * Exits only the launchable returned by the main window controller's getOeApplication, if
     * there is one; the cast requires that object to also implement Launchable.
     */
    public void shoutDownAllExternaApplications() {
        MainWindowController mw = EmasGuilibMediator.getReference()
            .getMainWindowReference();
        EmasLaunchableInterface oeapp = mw.getOeApplication();
        if (oeapp != null) {
            Launchable launchable = (Launchable) oeapp;
            launchable.exit();
        }
    }

	/**
	 * Main method for ApplicationManager. Allows starting an application from command line.
	 */
	public static void main(String[] args) {
		try {
			if (args.length < 1) {
				printUsage();
			} else {
				// Checks that the class exists before parameters are built; a
				// ClassNotFoundException goes to the outer catch, which prints the usage text.
				Class.forName(args[0]);
                Object[][] param = null;
				try {
					// For example "com.x.App -host h1" becomes the single row {"host", "h1"}; a
					// name without a leading dash makes createParameters throw, and the assertion
					// reports it.
					param = createParameters(args);
                    // No launcher or launchable is given, so launcher-dependent methods cannot be
                    // used on this instance.
                    new ApplicationManager(args[0], param, null, null)
                        .startInitialApplication(null, true);
				} catch (ParseException e) {
					Log.assertion(false, "Illegal argument list " + e);
				}
			}
		} catch (ClassNotFoundException t) {
			println("");
			println("Class not found: " + args[0]);
			printUsage();
		} catch (Throwable t) {
			println("Unknown exception in main: " + t);
			t.printStackTrace();
		}
	}

    /** Main for launcher */
    public static ApplicationManager Launchermain(String hostname, Properties props,
                                                  LauncherInterface launcher, Launchable launchableApplication,
                                                  ProgressListenerInterface progressListener) {
        ApplicationManager app = null;
        // Layout: [0] the class name, [1] "-host", [2] the host name, then each property key and
        // its value in two consecutive slots from index 3. For example {a=1} gives a length of 5
        // and ["App", "-host", "h", "a", "1"].
        String[] args = new String[props.size() * 2 + 3];

        Object[][] param = null;
        String hostflag = "-host";

        host=hostname;
        
        Enumeration enume = props.propertyNames();
        int i = 3;
        while (enume.hasMoreElements()) {
            String key = (String) enume.nextElement();
            if (key != null && !key.equals("")) {
                Log.trace(" key: " + key);
                String val = props.getProperty(key);
                Log.trace(" val: " + val);
                args[i] = key;
                i++;
                args[i] = val;
            }
            i++;
        }
        // Superseding entries are added after args was filled, so they reach EmasSystemProperties
        // but not the parameter array.
        props.putAll(fetchSupersedingProps());

        // Must run before APPL_TO_RUN is read below, because the class to run comes from these
        // properties.
        EmasSystemProperties.setInitialProperties(props);

        Properties p = launcher.getApplVersion(launchableApplication);
        // The product number comes from the launcher's version properties; it becomes an empty
        // string when that key is missing.
        EmasSystemProperties.setProperty("CUSTOM_APPL_PROD_NO",p.getProperty("CUSTOM_APPL_PROD_NO",""));

        EmasSystemProperties.setProperty("host", hostname);
        String initialClassName = EmasSystemProperties.getProperty("APPL_TO_RUN");
        Log.trace("initialClassName" + initialClassName);
        args[0] = initialClassName;
        args[1] = hostflag;
        args[2] = hostname;
        try {
            // Continuing the example, this yields {{"host", "h"}, {"a", "1"}}, with the dash
            // stripped from "-host" and the plain key taken as it is.
            param = createInitialParameters(args);
        } catch (ParseException e) {
            // On a parse failure param stays null and the application is started without
            // parameters.
            Log.assertion(false, "Illegal argument list in Launchermain" + e);
        }

        try {
            // A missing class is only reported here and execution continues; the failure shows up
            // again when startApplicationImpl tries to load the class and logs it.
            Class.forName(initialClassName);
        } catch (ClassNotFoundException t) {
            println("");
            println("Class not found: " + initialClassName);
            printUsage();
        }

        try {
            // If construction throws, app stays null and the caller receives null.
            app = new ApplicationManager(initialClassName, param, launcher, launchableApplication, progressListener);
            /*
             * On Launcher runs it is allowed to start initialApplications
             * from other than main thread, sice this situation could be valid.
             */
            app.startInitialApplication(null, true);
        } catch (Throwable t) {
            println("Unknown exception in main: " + t);
            t.printStackTrace();
        }
        return app;
    }

	/**
	 * Lenient parser for Launchermain: names may lack a leading dash, and one is stripped when
	 * present. A single-character name, including a lone "-", is rejected with the pair index as
	 * the offset. One argument gives null, and an odd count after the class name throws.
	 */
	private static Object[][] createInitialParameters(String[] args)
			throws ParseException {
		if (args.length == 1) {
			return null;
		} else {
			if ((args.length - 1) % 2 != 0) {
				throw new ParseException("Odd number of arguments", 0);
			} else {
				int arrayLength = (args.length - 1) / 2;
				Object[][] arguments = new Object[arrayLength][2];
				for (int i = 0; i < arrayLength; i++) {
					int position = i * 2 + 1;
					String name = args[position];
					if (name.length() == 1) {
						throw new ParseException("Argument " + name
								+ " too short!", i);
					}
					arguments[i][0] = name.startsWith("-") ? name.substring(1) : name;
					arguments[i][1] = args[position + 1];
				}
				return arguments;
			} // end if-else
		} // end if-else
	} // end create parameters


	/**
	 * Strict parser for main: after the class name arguments must come in pairs, each name must
	 * begin with "-" and be longer than one character. For example ["C", "-x", "1"] gives {{"x",
	 * "1"}}, while ["C", "x", "1"] throws at offset 0.
	 */
	private static Object[][] createParameters(String[] args)
			throws ParseException {
		if (args.length == 1) {
			return null;
		} else {
			if ((args.length - 1) % 2 != 0) {
				throw new ParseException("Odd number of arguments", 0);
			} else {
				int arrayLength = (args.length - 1) / 2;
				Object[][] arguments = new Object[arrayLength][2];
				for (int i = 0; i < arrayLength; i++) {
					int position = i * 2 + 1;
					String name = args[position];
					if (!name.startsWith("-")) {
						throw new ParseException("Argument " + name
								+ " does not begin with '-'", i);
					}
					if (name.length() == 1) {
						throw new ParseException("Argument " + name
								+ " too short!", i);
					}
					arguments[i][0] = name.substring(1);
					arguments[i][1] = args[position + 1];
				}
				return arguments;
			} // end if-else
		} // end if-else
	} // end create parameters


	/**
	 * The static class loader is captured here for later loadBundle calls. environment is still
	 * empty when it is handed to GuilibConfigParams; configure fills it when the initial
	 * application starts. The mediator receives the launcher even when it is null.
	 */
	public ApplicationManager(String initialClassName, Object[][] initialParams, LauncherInterface aLauncher, Launchable aLaunchableApplication) {
		this.launcher = aLauncher;
		this.launchableApplication = aLaunchableApplication;

		Log.logNotify("ApplicationManager: <constructor>. ClassLoader: "
				+ getClass().getClassLoader());
		myClassLoader = getClass().getClassLoader();
		this.initialClassName = initialClassName;
		this.initialParams = initialParams;
		GuilibConfigParams.getInstance().init(environment, this);

        EmasGuilibMediator.getReference().setLauncher(aLauncher);

	}


	/**
	 * The listener is closed after an off-thread initial start returns normally or when
	 * runApplication fails.
	 */
	public ApplicationManager(String initialClassName, Object[][] initialParams, LauncherInterface aLauncher, Launchable aLaunchableApplication, ProgressListenerInterface listener) {
        this(initialClassName, initialParams, aLauncher, aLaunchableApplication);
		this.progressListener = listener;
	}

	/* INFO: Shall only be used after initial application started */
	SecurityHandler getSecurityHandler() {
		return securityHandler;
	}

	/**
	 * Compares by identity, not equals, so only the very instance that was registered counts as
	 * initial.
	 */
	boolean isInitialApplication(AbstractApplication application) {
		for (int i = 0; i < this.initialApplications.size(); i++) {
			if (application == (AbstractApplication) initialApplications
					.elementAt(i)) {
				return true;
			}
		}
		return false;
	}

	Properties getEnvironment() {
		return environment;
	}

	private static void printUsage() {
		println("");
		println("usage: java.exe application.ApplicationManager <application class name>"
						+ " [-<arg name> <arg value>]");
	}

	private static void println(String str) {
		System.out.println(str);
	}

	/**
	 * The file name is looked up first as a JVM System property, then as an Emas property. When a
	 * name is found, the bundle's keys replace the initial Emas properties through
	 * setInitialProperties, even if loading failed and the collected set is empty.
	 */
	private void setApplicationProperties(){
		Log.logNotify("setApplicationProperties");
		Properties properties = new Properties();
		String systemPropertiesFileName = System.getProperty(SYSTEMPROPERTIES_FILE_KEY);
		Log.logNotify("systemPropertiesFileName(from System):" + systemPropertiesFileName);

		if (systemPropertiesFileName == null
				|| systemPropertiesFileName.equals("")) {
			systemPropertiesFileName = EmasSystemProperties.getProperty(SYSTEMPROPERTIES_FILE_KEY);
			Log.logNotify("systemPropertiesFileName :" + systemPropertiesFileName);
		}
		if (systemPropertiesFileName != null
				&& !systemPropertiesFileName.equals("")) {
			try {
				ResourceBundle bundle =
					GuilibResourceBundle.getBundle(systemPropertiesFileName,
							LanguageManager.EMPTY_LOCALE, getClass().getClassLoader());

				for (Enumeration enume = bundle.getKeys(); enume.hasMoreElements();) {
					String key = (String) enume.nextElement();
					// Values are copied with getObject, so non-string bundle values are stored as
					// they are.
					properties.put(key, bundle.getObject(key));
				}
			} catch (Throwable t) {
				String msg = "Could not create ResourceBundle: " + systemPropertiesFileName;
				Log.logNotify(msg);
				Log.assertion(false, msg);
			}
			Log.logNotify("file with systemproperties loaded : " + systemPropertiesFileName);
			EmasSystemProperties.setInitialProperties(properties);
		} else {
			Log.logNotify("No setting for a sysprop file, not loading any.");
		}
		Log.logNotify("All systemdefault systemproperties : " + System.getProperties());
    }

	private void configure(JApplet applet) {
	    // Applet runs skip the system properties bundle; only a stand-alone start loads it.
	    if (applet == null) {
		    setApplicationProperties();
        }

		// Load environment
		loadBundle(ENVIRONMENT_BUNDLE, LanguageManager.EMPTY_LOCALE,
				environment);
		// Load installation parameters
		try {
			// Loaded second, so its keys replace same-named keys from the environment bundle; a
			// RuntimeException during this load is ignored so startup continues without
			// installation parameters.
			String installParamFileName = EmasSystemProperties
					.getProperty(
							INSTALL_PARAM_FILE_KEY,
							INSTALL_PARAM_FILE_DEFAULT);
			loadBundle(installParamFileName, LanguageManager.EMPTY_LOCALE,
					environment);
		} catch (RuntimeException re) {
		}

		// Runs after both bundles are loaded, so either bundle can set the log keys.
		setLogEnvironment(environment);

		try {
			// Uses the platform look and feel; any failure is ignored and the default look and
			// feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}

		Log.logNotify("System locale: "
				+ java.util.Locale.getDefault().getDisplayName());
		Log.logNotify("Environment properties: "
				+ getEnvironment());
	}


    /**
     * Copies each Emas property with a non-null value into System properties. A SecurityException
     * stops the copy at that point and is logged, so later properties are not copied.
     */
    private void setEmasPropsToSystem(){

		try {

	        Properties properties = EmasSystemProperties.getProperties();
			int i = 0;
			Enumeration names = properties.propertyNames();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
		        String value = EmasSystemProperties.getProperty(name);
		        if(value != null)
					System.setProperty(name,value);
				i++;
			}
			Log.logNotify("Emas props copied to system props");
		}
		catch (SecurityException e) {
			Log.logError("Prohibited by SecurityManager to set the properties.", e);
		}
	}

	/**
	 * Removes every System property whose name is also an Emas property name, whatever its value
	 * was before the copy, so the System properties are left without those names.
	 */
	private void removeEmasPropsFromSystem() {
		try {
			Properties properties = EmasSystemProperties.getProperties();
			int i = 0;
			Enumeration names = properties.propertyNames();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				if (name != null) {
					Properties pp = System.getProperties();
					pp.remove(name);
				}
				i++;
			}
			Log.logNotify("Emas props removed from system props");
		} catch (SecurityException e) {
            Log.logError("Prohibited by SecurityManager to remove property from system properties", e);
        }
	}

	private void setLogEnvironment(Properties anEnvironment) {
		String mio = anEnvironment
				.getProperty(MEASUREMENT_INFO_ON);
		Log.trace(
				"MEASUREMENT_INFO_ON from Environment.properties = "
						+ mio);
		if (mio != null) {
			if ("TRUE".equalsIgnoreCase(mio)) {
				Log.setMeasurementInfoOn(true);
			} else if ("FALSE".equalsIgnoreCase(mio)) {
				Log.setMeasurementInfoOn(false);
			} else {
				Log.logError("Wrong format of measurementinfoon"
								   + " in environment properties");
				Log.setMeasurementInfoOn(false);
			}
		}

		String logLevel = anEnvironment.getProperty(LOG_LEVEL);
		Log.trace(
				"LOG_LEVEL from Environment.properties = "
						+ logLevel);
		if (logLevel != null) {
			try {
				// For example "3" gives trace type 3; "high" throws NumberFormatException, which
				// is logged and leaves the trace type unchanged.
				TraceHelper.setTraceType(new Integer(logLevel));
			} catch (NumberFormatException nfe) {
				Log.logError("Wrong format of loglevel"
						+ " in environment properties");
			}
		}

		String guilibLogLevel = anEnvironment
				.getProperty(GUILIB_LOG_LEVEL);
		Log.trace(
				"GUILIB_LOG_LEVEL from Environment.properties = "
						+ guilibLogLevel);
		if (guilibLogLevel != null) {
			try {
				Log.setLogLevel(new Integer(guilibLogLevel));
			} catch (NumberFormatException nfe) {
				Log.logError("Wrong format of guilib.loglevel"
						+ " in environment properties");
			}
		}

		String ltso = anEnvironment.getProperty(LOG_TO_STD_OUT);
		Log.trace(
				"LOG_TO_STD_OUT from Environment.properties = "
						+ ltso);
		if (ltso != null) {
			if ("TRUE".equalsIgnoreCase(ltso)) {
				Log.setLogToStdOut(true);
			} else if ("FALSE".equalsIgnoreCase(ltso)) {
				Log.setLogToStdOut(false);
			} else {
				Log.logError("Wrong format of logtostdout"
						+ " in environment properties");
			}
		}

		String ltf = anEnvironment.getProperty(LOG_TO_FILE);
		Log.trace(
				"LOG_TO_FILE from Environment.properties = "
						+ ltf);
		if (ltf != null) {
			if ("TRUE".equalsIgnoreCase(ltf)) {
				Log.setLogToFile(true);
			} else if ("FALSE".equalsIgnoreCase(ltf)) {
				Log.setLogToFile(false);
			} else {
				Log.logError("Wrong format of logtofile"
						+ " in environment properties");
			}
		}

		String lfnp = anEnvironment
				.getProperty(LOG_FILE_NAME_PREFIX);
		Log.trace(
				"LOG_FILE_NAME_PREFIX from Environment.properties = "
						+ lfnp);
		if (lfnp != null) {
			Log.setLogFileNamePrefix(lfnp);
		}
	}

	/**
	 * Precondition: at least one initial application must exist, since Vector.firstElement throws
	 * NoSuchElementException on an empty vector.
	 */
	AbstractApplication getFirstInitialApplication() {
		return (AbstractApplication) initialApplications.firstElement();
	}

	Enumeration getInitialApplications() {
		return initialApplications.elements();
	}

	Enumeration getApplications() {
		return applications.elements();
	}

	/**
	 * Builds a new Vector, initial applications first and then ordinary ones, so callers iterate
	 * over a copy that later adds or removes do not alter.
	 */
	Enumeration getAllApplications() {
		Vector allApps = new Vector();
		for (int j = 0; j < initialApplications.size(); j++) {
			allApps.add((AbstractApplication) initialApplications.elementAt(j));
		}
		for (int j = 0; j < applications.size(); j++) {
			allApps.add((AbstractApplication) applications.elementAt(j));
		}
		return allApps.elements();
	}

	public void updateAllPrefixes(Object newPrefix) {

		Log.log(Log.PARAM, "Setting all prefixes to : " + newPrefix);
		// The prefix is set only on the first initial application's presenter; every window's
		// title is then refreshed.
		getFirstInitialApplication().getApplicationPresenter().setPrefix(newPrefix);
		updateAllTitles();
    }

	private void updateAllTitles() {
		Log.trace("updating titles of all application-windows...");
		AbstractApplication app;
	    for (Enumeration enume = getAllApplications(); enume
				.hasMoreElements();) {
			app = (AbstractApplication) enume.nextElement();
			app.getApplicationPresenter().updateTitle();
		}
	}

	/**
	 * configure runs again on every call. The result is whatever startApplication returns, which
	 * is null when the start had to be moved onto the event dispatch thread.
	 */
	public synchronized AbstractApplication startInitialApplication(
			JApplet applet, boolean visible) {
		Log.traceFlow();
		// First application started
		configure(applet);
		return startApplication(initialClassName, initialParams,
				applet, true, visible);
	}

	/**
	 * On the event dispatch thread the application is started directly and returned. From another
	 * thread a start is accepted only while no initial application exists, as in a launcher start;
	 * it then runs through invokeAndWait and null is returned, because the runnable's result is
	 * not kept. Otherwise an error is logged and nothing starts.
	 */
	synchronized AbstractApplication startApplication(	String applicationClassName,
														final Object[][] params,
														final JApplet applet,
														final boolean isInitial,
														final boolean visible) {		
		AbstractApplication application = null;

		if (SwingUtilities.isEventDispatchThread()) {
			// Start application directly
			application = startApplicationImpl(applicationClassName,
											   params,
											   applet,
											   isInitial,
											   visible);
		} else {
			if (initialApplications.size() > 0) {
				String msg = "Trying to start application \"" + applicationClassName + "\" from other thread than the event dispatch thread";
				Log.logError(msg);
				Log.assertion(false, msg);
			} else {
				// This is a launcher run, an initialApplication is started from a seperate thread.
				// That since this situation could be valid it is tollerated.
				final String finalApplicationClassName = applicationClassName;
				final Object[][] finalParams = params;
				final JApplet finalApplet = applet;
				final boolean finalIsInitial = isInitial;
				final boolean finalVisible = visible;
				Runnable applicationStarter = new Runnable() {
					public void run() {
						// Gives the event dispatch thread the loader of this code, so lookups
						// through the context class loader during the start find the same classes.
						Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
						startApplicationImpl(finalApplicationClassName,
											 finalParams,
											 finalApplet,
											 finalIsInitial,
											 finalVisible);
					}
				};
				try {
					// Blocks the calling thread until the start has finished. The progress
					// listener is closed only after a normal return; on interruption or an
					// exception inside the runnable the stack trace is printed and the listener
					// stays open.
					SwingUtilities.invokeAndWait(applicationStarter);
					if (progressListener != null) {
						progressListener.close();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		return application;
	}

	private AbstractApplication startApplicationImpl(
			String applicationClassName,
			Object[][] params,
			final JApplet applet,
			boolean isInitial,
			boolean visible) {
		Log.measure("start", true, "Application start");
		Log.logNotify("ApplicationManager: Starting application... "
				+ applicationClassName);

		AbstractApplication application = null;

		AbstractPresenter presenter = null;


        // The first application gets EMPTY_LOCALE; later ones inherit the first initial
        // application's locale.
        Locale locale = LanguageManager.EMPTY_LOCALE;
		if (initialApplications.size() > 0) {
			locale = getFirstInitialApplication().getLocale();
		}

		Log.logNotify("ApplicationManager: Setting locale for application "
						   + applicationClassName + " to "
						   + locale.getDisplayLanguage());

		// An initial application gets the manager's own environment; any other gets the first
		// initial application's environment.
		Properties env = (isInitial) ? environment
				: getFirstInitialApplication()
						.getEnvironment();


        // Bring single-instance-application forward (if it's a singleton).
        for (int i = 0; i < applications.size(); i++) {
            // Takes the first ordinary application of the same class; initial applications are not
            // searched.
            if (applicationClassName.equals(applications.elementAt(i)
                    .getClass().getName())) {
                application = (AbstractApplication) applications
                        .elementAt(i);
                break;
            }
        }
        // Only when that first match is a singleton is it brought to the front and returned, with
        // no new instance created.
        if (application != null && application.isSingleton()) {
            application.getApplicationPresenter().getViewContainer()
                    .bringToFront();
            return application;
        }

        //Check if same element
        Object element = null;
        // When several VIEWELEMENT rows are given, the last one wins.
        if(params!=null) {
            for (int i=0;i<params.length;i++) {
                if ("VIEWELEMENT".equals((String)params[i][0])) {
                    element=params[i][1];
                }
            }
        }
        boolean elementCurrentlyActive=false;
        for (int i = 0; i < applications.size(); i++) {
            if (applicationClassName.equals(applications.elementAt(i).getClass().getName())) {
                application = (AbstractApplication)applications.elementAt(i);
                // The element is compared by identity with the presenter's VIEWELEMENT parameter,
                // so an equal but different object does not count as already shown.
                if(element!=null && application.getApplicationPresenter().getParameter("VIEWELEMENT")==element) {
                    elementCurrentlyActive=true;
                    break;
                }
            }
        }
        if(elementCurrentlyActive) {
            //Bring element-view forward
            application.getApplicationPresenter().getViewContainer()
                    .bringToFront();
            return application;
        }

		Log.log(Log.MAX_LOG_LEVEL,
          			  "Environment properties: "
				+ env);

		try {

            Class applicationClass =
                Class.forName(applicationClassName);

			// Requires an accessible no-argument constructor and a subclass of
			// AbstractApplication; otherwise the catch below logs the failure.
			application = (AbstractApplication)applicationClass.newInstance();

			application.init(this, locale, env);

			// An application started without an applet inherits the first initial application's
			// applet, which may itself be null.
			if (applet != null) {
				application.setApplet(applet);
			} else if (initialApplications.size() > 0) {
				application.setApplet(getFirstInitialApplication().getApplet());
	        }

			// View and controller classes are resolved before the application is recorded, so a
			// missing one fails before either list changes.
			Class viewClass = Class.forName(application
				.getApplicationViewClassName());

			Class controllerClass = Class.forName(application
				.getApplicationControllerClassName());

			// Recorded before the presenter is built; if building fails, the catch block takes the
			// application out of the list again.
			if (isInitial) {
				initialApplications.add(application);
			} else {
				applications.addElement(application);
			}

            // System properties hold the Emas properties only while the presenter is created; the
            // finally block removes them.
            setEmasPropsToSystem();

            Log.logNotify("System.properties="+System.getProperties());
			if (applet != null) {
				presenter = AbstractPresenter.createPresenter(
									null,
									application,
									ApplicationPresenter.class,
									viewClass,
									controllerClass,
									applet);
            } else {
                // Any start without an applet sets the static flag to false for the whole process.
                IS_APPLETT = false;
                presenter = AbstractPresenter.createPresenter(
					null,
				 	application,
				 	ApplicationPresenter.class,
				 	viewClass,
				 	controllerClass,
				 	params);
            }

            // When "application launched" is "true" and the view is MainWindowView, the main
            // window is kept hidden instead of shown.
            String isApplication = EmasSystemProperties.getProperty("application launched");
			// The view is shown only when the caller asked for it and the presenter is visible and
			// not yet disposed.
			if (visible && presenter.isVisible() && !presenter.isDisposed()) {
				//hide the main window if created by launcher
                if (isApplication!=null &&
                    isApplication.equalsIgnoreCase("true") &&
                    presenter.getApplication().getApplicationViewClassName().equalsIgnoreCase("se.elnolia.cello.support.gui.MainWindowView")){
                    presenter.setVisible(false);
                }
                else {
				    presenter.setVisible(true);
                }
				if (!presenter.isDisposed()) {
					if (presenter.getViewContainer() != null) {
						presenter.getViewContainer().bringToFront();

						    Log.logNotify("ApplicationManager: Application started "
										   + applicationClassName);
							// The EM notification is sent only when a view container exists, using
							// the type prefix plus the class name.
							sendEmNotification("Application \""
											   + applicationClassName + "\" initiated",
											   this,
											   GuiTestEventTypes.EMSERV_APPLICATION_PREFIX + applicationClassName);

					} else {
						String msg = "ApplicationManager: Can't start application: "
								   + application;
						if (initialApplications.size() <= 0) {
							Log.logError(msg);
						} else {
							Log.logError(msg);
						}
					}
				}
			}
		} catch (Throwable t) {
			// application may be null here if instantiation failed. When a presenter exists it is
			// fully disposed; otherwise the application is just removed from whichever list it was
			// added to.
			String msg = "ApplicationManager: Can't start application: "
					   + application;
			Log.logError(msg, t);

			if (presenter != null) {
				disposeApplication(application, false);
			} else {
				if (isInitial) {
					initialApplications.remove(application);
					if (applet == null) {
						if (initialApplications.size() <= 0) {
						}
					}
				} else {
					applications.remove(application);
				}
			}
			Log.assertion(false, msg);
		} finally{
		    // Runs on success and failure alike, so the copied Emas properties never stay in the
		    // System properties after a start.
		    removeEmasPropsFromSystem();
		    Log.logNotify("ApplicationManager:Restored System Properties="+System.getProperties());
		}

		Log.measure("start", false);

		return application;
	}

	/**
	 * An ordinary application, or one of several initial ones, goes through the per-application
	 * stop check. Stopping the last initial application instead stops the whole manager, which may
	 * ask the user first.
	 */
	synchronized void stopApplication(AbstractApplication application) {

		if (!isInitialApplication(application)) {
			stopApplicationCheckFirst(application);
		} else if (isInitialApplication(application)
				&& initialApplications.size() > 1) {
				stopApplicationCheckFirst(application);
        } else { // Last initial application
				stopApplicationManager();
		}
	}

	/** INFO: May run in other thread then event dispatching thread */
	private void stopApplicationCheckFirst(final AbstractApplication application) {

		// Off the event dispatch thread the stop is posted with invokeLater, and this method
		// returns before it happens.
		if (SwingUtilities.isEventDispatchThread()) {
			stopApplicationCheckFirstImpl(application);
		} else {
			final AbstractApplication finalApplication = application;
			Runnable runnable = new Runnable() {
				public void run() {
					stopApplicationCheckFirstImpl(finalApplication);
				}
			};
			SwingUtilities.invokeLater(runnable);
		}
	}

	/** INFO: Run in event dispatching thread */
	private void stopApplicationCheckFirstImpl(AbstractApplication application) {

		// canStop answers true when its check throws, so a failing presenter check does not block
		// the stop.
		if (canStop(application)) {
			stopApplicationNoCheck(application);
		}
	}

	void stopApplicationNoCheck(AbstractApplication application) {
		Log.logNotify("ApplicationManager.stop ("
				+ applications.size() + "): " + application);
		// assertRemove is true, so an application found in neither list produces a warning.
		disposeApplication(application, true);
	}

	/** INFO: May run in other thread then event dispatching thread */
	private void disposeApplication(AbstractApplication application,
			boolean assertRemove) {
		// Hides, stops and disposes the presenter; any Throwable is logged and the application is
		// still removed from its list.
		try {
			ApplicationPresenter presenter = application
					.getApplicationPresenter();
			presenter.setVisible(false);
			presenter.stopNoCheck();
			presenter.dispose();
		} catch (Throwable t) {
			Log.logError("Could not stop application: ", t);
		}

		boolean removed = false;
		// Membership is decided by identity; the application is removed from the initial list or
		// else from the ordinary list.
		if (isInitialApplication(application)) {
			removed = initialApplications.remove(application);
			if (initialApplications.size() <= 0) {
			}
		} else {
			removed = applications.removeElement(application);
		}
		if (!removed) {
			String msg = "Application not found: "
					   + application;
			if (assertRemove) {
				Log.assertion(true, msg);
				Log.logWarning(msg);
			}
		}
	}

	/** INFO: May run in other thread then event dispatching thread */
	synchronized void stopApplicationManager() {
		// Off the event dispatch thread the stop is queued and this method returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			// Stop directly
			stopApplicationManagerImpl();
		} else {
			// Stop asynchronously
			Runnable runnable = new Runnable() {
				public void run() {
					stopApplicationManagerImpl();
				}
			};
			SwingUtilities.invokeLater(runnable);
		}
	}

	/**
	 * No confirmation is asked when "wizard launched" or "application launched" is "true";
	 * otherwise the user must agree in canStopAllApplications, and a refusal leaves everything
	 * running. Copies of the lists are iterated because each stop removes from the original.
	 */
	private void stopApplicationManagerImpl() {
		if (initialApplications.size() > 0) {
			Log.logNotify("ApplicationManager: Trying to stop ApplicationManager");
			boolean isWizard=EmasSystemProperties.getProperty("wizard launched","false").equalsIgnoreCase("true");
			boolean isApplication=EmasSystemProperties.getProperty("application launched","false").equalsIgnoreCase("true");
			if (isWizard ||isApplication || canStopAllApplications()) {
				//Stop "normal" applications
				for (Enumeration enume = ((Vector) applications.clone()).elements(); enume
						.hasMoreElements();) {
					stopApplicationNoCheck((AbstractApplication) enume
							.nextElement());
				}
				// Expects every ordinary application to have been removed by the loop above.
				Log.assertion(applications.size() == 0, "Applications size > 0");
				// Read before the initial applications are disposed, because
				// getFirstInitialApplication needs a non-empty list.
				boolean isApplet = getFirstInitialApplication().getApplet() != null;
				//Stop initial application(s)
				for (Enumeration enume = ((Vector) initialApplications.clone()).elements(); enume
						.hasMoreElements();) {
					stopApplicationNoCheck((AbstractApplication) enume
							.nextElement());
				}

				if (securityHandler != null) {
					securityHandler.dispose();
				}

				Log.flush();

				Log.logNotify("ApplicationManager stopped");
                if (!isApplet && launcher != null) {
                    // The launcher is told to exit only for a non-applet run that has a launcher.
                    launcher.onExit(launchableApplication);//Stop EMT

                }
			}
		} else {
			Log.logWarning("### ApplicationManager already stopped");
		}
	}

    public void exitApplicationEMTApp() {
        //Exit the Application
        if(EmasSystemProperties.getProperty("application launched","false").equalsIgnoreCase("true")){
            // Only when "application launched" is "true"; launchableApplication must then be
            // non-null.
            launchableApplication.exit();
        }
    }



    /**
     * Stops without canStop checks, without asking the user and without calling launcher.onExit.
     */
    public synchronized void stopApplicationManagerHard() {
		if (SwingUtilities.isEventDispatchThread()) {
            stopApplicationManagerHardImpl();
        } else {
            Runnable runnable = new Runnable() {
				public void run() {
					stopApplicationManagerHardImpl();
				}
			};
			SwingUtilities.invokeLater(runnable);
		}
	}

    private void stopApplicationManagerHardImpl() {
		Log.logNotify("ApplicationManager: Stopping hard");

		for (Enumeration enume = ((Vector) applications.clone()).elements(); enume
				.hasMoreElements();) {
			AbstractApplication application = (AbstractApplication) enume
					.nextElement();
			Log.logWarning(
					"Stopping application hard:"
							+ application);
			// Ordinary applications are disposed with assertRemove true, initial ones below with
			// false, so a missing initial entry causes no warning.
			disposeApplication(application, true);
		}

		if (initialApplications.size() > 0) {
			Log.logWarning(
					"Stopping initial applications hard: "
							+ initialApplications.firstElement());

			//Do not use Enumeration when modifying initialApplications
			for (Enumeration enume = ((Vector) initialApplications.clone())
					.elements(); enume.hasMoreElements();) {
				disposeApplication((AbstractApplication) enume.nextElement(), false);
			}
		}

		if (securityHandler != null) {
			securityHandler.dispose();
		}

		Log.logNotify("ApplicationManager stopped");
	}


	/**
	 * Lists the title of each application and each external application key; with none the answer
	 * is true without a dialog. For example two applications and one external make count 3 and a
	 * three-line dialog, and only the YES button returns true.
	 */
	private boolean canStopAllApplications() {
		StringBuffer appNames = new StringBuffer();
		Enumeration enume = getAllApplications();
		int count =0;
		while (enume.hasMoreElements()) {
			appNames.append("  - ");
			appNames.append	(
				((AbstractApplication)enume.nextElement())
					.getTitle()
			);
			appNames.append("\n");
			count++;
		}
		Hashtable extApps = getFirstInitialApplication().getApplicationPresenter().getController().getExternalApplications();
		if(null != extApps){
			for (Enumeration extEnum = extApps.keys(); extEnum.hasMoreElements();) {
				appNames.append("  - ");
				appNames.append(
					(String)extEnum.nextElement());
				appNames.append("\n");
				count++;
			}
		}

		Object[] appArray = {appNames.toString()};
		if (count>0) {
			int canStop = getFirstInitialApplication()
				.getApplicationPresenter()
				.getController()
				.showConfirmDialog ("GSL_STOP_ALL_APP_MSG",
									appArray,
									"GSL_STOP_ALL_APP_TITLE",
									null,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE,
									null);
			if(canStop == JOptionPane.YES_OPTION){
				return true;
			} else {
				return false;
			}
		} else {
	 		return true;
		}
	}

	/* INFO: Run in event dispatching thread */
	private boolean canStop(AbstractApplication application) {
		// Starts as true, so an exception from the presenter's check lets the application stop.
		boolean canStop = true;
		try {
			if (!application
					.getApplicationPresenter()
					.canStop()) {
				canStop = false;
			}
		} catch (Throwable t) {
			Log.logError(
				"Exception in canStop for application: "
					+ application,t);
		}
		return canStop;
	}

	void updateLookAndFeel() {
		Enumeration enume = getAllApplications();
		while (enume.hasMoreElements()) {
			((AbstractApplication) enume.nextElement()).getApplicationPresenter().updateLookAndFeel();
		}
	}

	int getPresentation() {
		return presentation;
	}

	/**
	 * Every application is hidden first, the field is changed, then each view container is
	 * replaced and shown, so replacement runs after the new mode is stored; the windows are
	 * cascaded last.
	 */
	void setPresentation(int presentation) {
		Log.logNotify("ApplicationManager: setPresentation: " + presentation);
		for (Enumeration enume = getAllApplications(); enume.hasMoreElements();) {
			hideApplication((AbstractApplication) enume.nextElement());
		}
		this.presentation = presentation;
		for (Enumeration enume = getAllApplications(); enume.hasMoreElements();) {
			updatePresentation((AbstractApplication) enume.nextElement());
		}
		cascadeWindows();
	}

	void hideApplication(AbstractApplication application) {
		application.getApplicationPresenter().setVisible(false);
	}

	void updatePresentation(AbstractApplication application) {
		ApplicationPresenter presenter = application
				.getApplicationPresenter();
		presenter.replaceViewContainer();
		presenter.setVisible(true);
	}

	/**
	 * Offsets accumulate over both lists: with one initial and two ordinary applications the
	 * windows go to (30,30), (60,60) and (90,90). Each window is brought to the front in turn, so
	 * the last one ends on top.
	 */
	void cascadeWindows() {
	    ViewContainer viewContainer;
	    int x = 0;
	    int y = 0;
	    for (Enumeration enume = getInitialApplications(); enume
				.hasMoreElements();) {
			x += 30;
			y += 30;
			viewContainer = ((AbstractApplication) enume
					.nextElement())
					.getApplicationPresenter()
					.getViewContainer();
			viewContainer.setLocation(x, y);
			viewContainer.bringToFront();
		}
	    for (Enumeration enume = getApplications(); enume
				.hasMoreElements();) {
			x += 30;
			y += 30;
			viewContainer = ((AbstractApplication) enume
					.nextElement())
					.getApplicationPresenter()
					.getViewContainer();
			viewContainer.setLocation(x, y);
			viewContainer.bringToFront();
		}
	}

	CorbaNameResolver getCorbaNameResolver() {
		// Created once and cached; later calls return the same resolver regardless of environment
		// changes.
		if (corbaNameResolver == null) {
			ORB orb = null;
			// Must set ORB properties before instantiating the CorbaNameResolver.
			java.lang.System.setProperty("org.omg.CORBA.ORBClass",
					getEnvironment().getProperty("org.omg.CORBA.ORBClass"));
			java.lang.System
					.setProperty("org.omg.CORBA.ORBSingletonClass",
							getEnvironment().getProperty(
									"org.omg.CORBA.ORBSingletonClass"));
			if (securityHandler != null) {
				// Without a security handler the resolver receives a null ORB.
				orb = securityHandler.getOrb();
			}
			corbaNameResolver = new CorbaNameResolver(getFirstInitialApplication().
                getApplet(),
                getFirstInitialApplication().
                getEnvironment(),
                orb);
		}
		return corbaNameResolver;
	}

	
	Hashtable getObjectNamingService(){
        // Created on first use and the same table is returned afterwards.
        if(objectNamingService == null)
            objectNamingService = new Hashtable();
        return objectNamingService;
    }
	
	/**
	 * Copies every key of the bundle into env, replacing same-named keys. It uses the static class
	 * loader of the last constructed manager, and a load failure is logged and asserted while env
	 * keeps its earlier content.
	 */
	static void loadBundle(String bundleName, Locale locale, Properties env) {
			Log.logNotify("loadBundle: " + bundleName + " " + locale);

			Log.assertion(!bundleName.equals(""),
					"Not allowed to specify empty string as bundle name");

			Log.measure("loadBundle", true, "Loading bundle");

			try {
				ResourceBundle bundle =
					GuilibResourceBundle.getBundle(bundleName, locale, myClassLoader);

				for (Enumeration enume = bundle.getKeys(); enume.hasMoreElements();) {
					String key = (String) enume.nextElement();
					env.put(key, bundle.getObject(key));
				}
			} catch (Throwable t) {
				String msg = "Could not create ResourceBundle: " + bundleName;
				Log.logNotify(msg);
				Log.assertion(false, msg);
			}

			Log.measure("loadBundle", false);
	}


// EMT Tools

	public void launchEmtTool(final String configFilePath,
                            final Properties props) {

        Log.logNotify("lauchEmtTool, beginning.");

        // If no superseding properties are set, it will be an exact replica
        // of passed on properties.
        props.putAll(fetchSupersedingProps());
        final Properties properties = props;
        // Unlike launchTool this passes a null launchable, and a failure is shown in an error
        // dialog from the background thread instead of being rethrown.
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    Log.logNotify("lauchEmtTool, before launcher.runApplication");
                    launcher.runApplication(configFilePath, host,
                        properties,
                        null);
                    Log.logNotify("lauchEmtTool, after launcher.runApplication");
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null,
                        "A tool was not possible to start. Error info: "
                        + e.getMessage(),
                        "Launch ERROR",
                        JOptionPane.ERROR_MESSAGE);

                }
            }// end run
        };// end run

        Thread t = new Thread(runnable);
        t.start();
    }

    public void sendNotification(String notificationType, Object senderObject,
                                 Object userData) {
        Log.logNotify("Send notification " + notificationType + " " + userData);
        // The current time in milliseconds serves as the sequence number, so two notifications
        // sent within the same millisecond share a number.
        long sequenceNumber = System.currentTimeMillis();
        ApplicationManagerEvent appManagerEvent
            = new ApplicationManagerEvent(notificationType, senderObject,
            sequenceNumber);
        appManagerEvent.setUserData(userData);
        EmEventInterface emEvent = (EmEventInterface) appManagerEvent;
        // Delivered only when the launcher also implements the notification service; otherwise the
        // event is dropped with a log line.
        if (launcher instanceof EmNotificationServiceInterface) {
            EmNotificationServiceInterface emNotificationServiceInterface
                = (EmNotificationServiceInterface) launcher;
            emNotificationServiceInterface.sendNotification(emEvent);
        } else {
            Log.logNotify("Notification service not available.");
        }
    }

    /**
     * Event used by sendNotification: type and sequence number come from the constructor, the
     * message is fixed, and the user data defaults to an empty string until set.
     */
    private class ApplicationManagerEvent extends EventObject
        implements EmEventInterface {
        private static final long serialVersionUID = 2953120702774016835L;
        private String myType = "";
        private long mySequenceNumber = 0;
        /**
         * Fixed when the event is constructed, not when it is delivered.
         */
        private long myTimestamp = System.currentTimeMillis();
        private String myMessage = "EM Notification";
        private Object myUserData = "";

        public ApplicationManagerEvent(Object source) {
            super(source);
        }

        public ApplicationManagerEvent(String type, Object source,
                                       long sequenceNumber) {
            super(source);
            myType = type;
            mySequenceNumber = sequenceNumber;
        }

        public String getMessage() {
            return myMessage;
        }

        public long getSequenceNumber() {
            return mySequenceNumber;
        }

        public long getTimestamp() {
            return myTimestamp;
        }

        public String getType() {
            return myType;
        }

        public Object getUserData() {
            return myUserData;
        }

        public void setUserData(Object o) {
            myUserData = o;
        }
    }// end class ApplicationManagerEvent


    /**
     * Builds the superseding set from the Emas properties: for example SUPERSEDING_PARAMETER_LIST
     * = "a;b" with a = "1" and no b yields {SUPERSEDING_PARAMETER_LIST = "a;b", a = "1"}. The list
     * key itself is always included when present, names without a value are skipped, and an empty
     * set is returned when the Emas properties are not initialized.
     */
    private static class Configer {
        /**
         * Passed to String.split, which treats it as a regular expression; ";" has no special
         * meaning there.
         */
        private final String KEY_DELIMITER = ";";

        /**
         * Get a list of pairs (key and value), which will supersede the same pairs
         * (key and value), already set in the Emas System properties.
         *
         * @return supersede properties list.
         */
        public Properties getSupersedingProperties() {
            Properties tempProp = new Properties();

            Properties prevProps = null;
            if (EmasSystemProperties.isInitialized()) {
                prevProps = EmasSystemProperties.getProperties();
            }
            if (prevProps == null) {
                return tempProp;
            }

            String strSupersedingList =
                prevProps.getProperty(SUPERSEDING_PARAMETER_LIST);
            if (strSupersedingList != null) {
                tempProp.put(SUPERSEDING_PARAMETER_LIST,
                             strSupersedingList);
                String[] supersedingListArray =
                    strSupersedingList.split(KEY_DELIMITER);
                for (int i = 0; i < supersedingListArray.length; i++) {
                    String supersedingName = supersedingListArray[i];
                    String supersedingValue =
                        prevProps.getProperty(supersedingName);
                    if (null != supersedingValue) {
                        tempProp.put(supersedingName, supersedingValue);
                    }

                }
            }
            return tempProp;
        }
    }

    /**
     * Uses the launcher held by the mediator rather than this manager's field, and sends only when
     * that launcher is also a notification service.
     */
    private void sendEmNotification(final String message, final Object source, final String type) {
		LauncherInterface launcher = EmasGuilibMediator.getReference().getLauncher();
		if (launcher != null 
				&& launcher instanceof EmNotificationServiceInterface) {
			EmNotificationServiceInterface emNotificationService = 
				(EmNotificationServiceInterface) launcher;
			emNotificationService.sendNotification(new EmEventInterface() {
				private static final long serialVersionUID = 1L;
				
				public String getMessage() {
					return message;
				}
				public long getSequenceNumber() {
					// Computed on every call, so each read of the sequence number claims a fresh
					// one and repeated reads can differ; the timestamp below also changes with
					// each read.
					return GuiTestEventTypes.claimSeqNum();
				}
				public Object getSource() {
					return source;
				}
				public long getTimestamp() {
					return System.currentTimeMillis();
				}
				public String getType() {
					return type;
				}
				public Object getUserData() {
					return null;
				}
			});
		} else {
			Log.trace("Unable to send EM notification");
		}

    }
}// end class ApplicationManager
