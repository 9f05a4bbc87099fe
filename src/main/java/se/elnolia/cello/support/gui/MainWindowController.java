/*
 * Runs the main window of a Swing client for a node reached over CORBA. Startup runs the CORBA
 * startup service on a background thread, builds the dynamic menu and then loads view managers
 * from a properties file; each manager supplies a TopologyModel that the selector combo shows as a
 * tree on the left and a detail table on the right. Lazy managers first appear in the selector as
 * translated name strings and are built only when chosen or when the fetch-all command runs. The
 * connection supervisor calls back on warnings, errors and reconnects. A reconnect tears down
 * every model and cached view, restarts the startup service and reruns init2 on the event thread.
 * Many methods either run directly on the event dispatch thread or post themselves there with
 * invokeLater.
 */
package se.elnolia.cello.support.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.omg.CORBA.ORB;

import se.elnolia.cello.emas.eq.applications.SettingsApplication;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.gui.guilib.infra.Application;
import se.elnolia.cello.support.gui.guilib.infra.ApplicationManager;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.cello.support.gui.guilib.infra.ErrorReporter;
import se.elnolia.cello.support.gui.guilib.infra.GuilibConfigParams;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;
import se.elnolia.cello.support.gui.guilib.infra.LocaleChangeListener;
import se.elnolia.cello.support.gui.guilib.infra.Printout;
import se.elnolia.cello.support.gui.guilib.table.SortedTableModel;
import se.elnolia.cello.support.logging.LogManager;
import se.elnolia.cello.support.mgr.OEGoToAction;
import se.elnolia.cello.support.mgr.RestoreConfirm;
import se.elnolia.cello.support.mgr.TimeConverter;
import se.elnolia.cello.support.proxy.CSFacade;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.Transaction;
import se.elnolia.security.corba.ORBInit;

/**
 * Serves as the connection supervisor's callback, as CSFacade's overflow subscriber and as the
 * launcher passed to external applications. As the ActionListener for menu entries, it treats each
 * source component's name as a task tag.
 */
public class MainWindowController extends AbstractApplicationController
        implements ActionListener,
        ConnectionSupervisorInterface,
        CSFacade.OverflowSubscriber,
        EmasLauncherInterface {

    /**
     * Passed as the polling period when initCommunication creates the connection supervisor; its
     * unit is set by ConnectionSupervisionController.
     */
    private static final int CONNECTION_POLLING_PERIOD = 5;

    private SettingsAction settingsAction = new SettingsAction();

    private SearchAction searchAction = new SearchAction();

    private PrintAction printAction = new PrintAction();

    private PageLayoutAction pageLayoutAction = new PageLayoutAction();

    /**
     * Shared by PrintAction and PageLayoutAction, so a page layout chosen for a table also applies
     * when that table is printed.
     */
    private Printout printout = null;

    /**
     * Table the cached printout was built for; when view.table no longer matches it, the print
     * actions build a new Printout for the table now shown.
     */
    private Object printoutTable = null;

    /**
     * Set to this controller at the start of init so the inner action classes and popup actions
     * can reach it; cleanupForClosing sets it back to null.
     */
    private MainWindowController mc;

    //will be used to show what properties are loaded from files.
    public static boolean PROPS_DEBUG = true;

    /**
     * Main window view whose selector, scroll panes, tree, table and menu items this controller
     * fills and swaps; it stays null until init and becomes null again after cleanupForClosing.
     */
    private MainWindowView view;

    /**
     * Every manager built, in the order it was built; cleanupAndRestart and cleanupForClosing walk
     * it to unregister and dispose each manager's TopologyModel.
     */
    private Vector abstractViewManagers = new Vector();

    /**
     * Created together in init, wired into view.menu, and destroyed in cleanupForClosing in the
     * order tree, controller, model.
     */
    private MenuController menuController;
    private MenuTree menuTree;
    private MenuModel menuModel;

    /**
     * Replaced each time initCommunication runs; a supervisor that is still alive is quit first so
     * two never poll together.
     */
    private ConnectionSupervisionController connectionSupervisionController;

    /**
     * Set to true by a mouse press in the detail table and reset to false by tree clicks, tree
     * selection changes and the first display of a view; other code reads it through
     * getSelectElementFromTable.
     */
    private boolean selectElementFromTable = false;

    /**
     * Detached and re-attached around each programmatic change to the selector, so adding,
     * removing or selecting items in code starts neither selectView nor a lazy manager.
     */
    private SelectorStateChangeListener selectorStateChangeListener;
    private ViewLocaleChangeListener viewLocaleChangeListener;
    /**
     * Thread that runs initStartupService at startup. It stays null when noCorbaForRBS is set, and
     * waitForCorbaServices sets it to null after the first join.
     */
    private Thread corbaInitThread = null;

    // manager threads started for the views
    private Vector viewManagerList = new Vector();

    // class and criteria for each lazy view
    private Vector lazyViewManagerDataList = null;
    // lazy managers that were not intialized
    private Vector NotIntializedManagerList = new Vector();

    /**
     * Shared by the eager manager worker threads. The first worker to find it false takes the job
     * of displaying its manager on the event thread, and the other workers only build theirs;
     * restartManagers resets it to false for the next round.
     */
    private Boolean defaultViewManagerDisplayed = new Boolean(false);

    /**
     * True only while swingUtilsInCleanupAndRestart shows the connection-restored message;
     * cleanupAndRestart hides the message dialog when it finds the flag set.
     */
    private boolean restartManagersInitiated = false;
    /**
     * Static and never reset here. Once a version mismatch has been reported on the event thread,
     * checkEmasVersion calls made off that thread stop posting new checks.
     */
    private static boolean isNewVersion = false;

    /**
     * Synchronized because addView can run on manager worker threads. It maps each TopologyModel
     * to the DummyManagerController registered for it with LDNIndexService, which the cleanups use
     * to unregister.
     */
    private Map modelToController = Collections.synchronizedMap(new HashMap());

    /**
     * Keyed by the untranslated view name from the properties file; restartManager removes a
     * manager here to find which one to rebuild.
     */
    private Map myAbstractManager = new HashMap();
    /**
     * Clock thread that puts the node's UTC time into the status bar; it is replaced rather than
     * restarted after a plain reconnect.
     */
    private myNodeTimeThread myNodeTime = null;

    /**
     * Created on the first external launch. It maps an application class name to its instance, so
     * choosing the same menu entry again reuses the instance rather than creating a new one.
     */
    private Hashtable externalApps = null;

    /**
     * Progress display of the most recent lazy start that asked for one.
     */
    private ProgressThread prgBar = null;
    /**
     * Copy of the pmMonitor flag of the latest startLazyManager call; cleanupAndRestart finishes
     * prgBar only when this is true.
     */
    private boolean globalpmMonitor = false;
    /**
     * When true, startup skips the CORBA thread, the title prefix and the node clock, and closing
     * skips the proxy and facade cleanup.
     */
    private boolean noCorbaForRBS = false;
    /**
     * Kept in a field so cleanupForClosing can remove exactly this listener from the refresh
     * button.
     */
    private ActionListener refreshListener;

    /**
     * Set at the start of connectionRestored and cleared near the end of the reconnect rebuild.
     * While it is set, init2 does not open the restore-confirm wizard, because
     * swingUtilsInCleanupAndRestart decides about the wizard itself once the rebuild is done.
     */
    private boolean weAreInTheReconnectionCase=false;

    /**
     * Only stored and returned here; the launch code keeps its own application instances in
     * externalApps.
     */
    private EmasLaunchableInterface oeApplication = null;

    public void setOeApplication(EmasLaunchableInterface oeApplication) {
        this.oeApplication = oeApplication;
    }

    public EmasLaunchableInterface getOeApplication() {
        return oeApplication;
    }

    /**
     * Runs once and sets up only what must not be rebuilt: the wait-cursor queue, the mediator
     * reference, the CORBA thread, the menu and the refresh bindings. It then calls init2, which
     * restartManagers also calls after a reconnect.
     */
    protected void init() {

        // System.getProperty returns null when ARTH is unset; the resulting exception from equals
        // is caught, so noCorbaForRBS stays false unless the property is exactly "true".
        try{
            if (System.getProperty("ARTH").equals("true")) {
                // no Corba at startup on RBS
                noCorbaForRBS = true;
            }
        }catch (Exception e) {
            //no problem
        }

        // Must happen before any action or popup runs, because the inner classes reach the
        // controller through mc.
        mc = this;

        // push a waitqueue onto the eventqueue to make wait cursor show up at
        // stressed site
        WaitCursorEventQueue waitQueue = new WaitCursorEventQueue(750);
        // EventQueue.push routes every later AWT event of the application through waitQueue.
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(waitQueue);

        // add the mainwindowcontroller as reference to the GuilibMediator
        EmasGuilibMediator.getReference().addMainWindowReference(this);

        // Startup runs off the event thread so building the window does not wait for it; steps
        // that need it call waitForCorbaServices, which joins this thread. An IOException is only
        // logged, and the thread still ends so the join returns.
        if (!noCorbaForRBS) {
            corbaInitThread = new Thread() {
                public void run() {
                    try {
                        initStartupService();
                        Log.trace("Initialized Corba services in emserv7");
                    } catch (IOException e) {
                        Log.trace("Error initializing Corba services");
                    }
                }
            };

            corbaInitThread.start();
        }

        // The PROPSDEBUG system property overrides the field's initial value, so PROPS_DEBUG ends
        // up true only when the property is exactly "true".
        String propsDebug = System.getProperty("PROPSDEBUG", "false");
        if (propsDebug.equals("true")) {
            PROPS_DEBUG = true;
        } else {
            PROPS_DEBUG = false;
        }

        view = (MainWindowView) getView();

        // Builds the dynamic menu as a model, a controller and a tree that reads the model; any
        // failure here is only logged.
        Log.trace("Reading the dynamic menu");
        try {
            menuModel = new MenuModel();
            menuController = new MenuController(menuModel);
            menuTree = new MenuTree(menuModel, this);
        } catch (Exception e) {
            Log.logError("error creating menu bar", e);
        }
        menuController.start();

        // The view's menus come from the menu tree, and cleanupForClosing later closes and empties
        // each one.
        view.menu = menuTree.getMenu();

        // Add ActionListeners to the print-choices
        view.settingsMenuItem.addActionListener(settingsAction);
        view.searchMenuItem.addActionListener(searchAction);
        view.printMenuItem.addActionListener(printAction);
        view.pageLayoutMenuItem.addActionListener(pageLayoutAction);

        // The refresh button and the F5 key both refresh the selected element; F5 is bound
        // WHEN_IN_FOCUSED_WINDOW so it works whichever component of the window has focus.
        refreshListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                refreshTable();
            }
        };

        view.refreshButton.addActionListener(refreshListener);

        // The empty command string is only a placeholder argument; the listener ignores the event
        // it receives.
        view.refreshButton.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                refreshTable();
            }
        }, "", // dummy
                KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // The second half of startup is kept separate so restartManagers can rerun it after a
        // reconnect without pushing another event queue or rebuilding the menu.
        init2();
    }

    /**
     * Order matters. Lazy placeholders go into the selector first, so their slot indices are fixed
     * before any eager manager is added. The selector listener is attached before eager managers
     * start, and CORBA readiness is awaited before the title, the node clock and the restore
     * wizard.
     */
    private void init2() {

        // Fills lazyViewManagerDataList and NotIntializedManagerList, which startLazyManager,
        // getSelectorItemIndex and startAllLazyManagers rely on.
        addLazyManagerItems();

        // Replaces the global error reporter used by ErrorReporter; this is repeated on each rerun
        // of init2.
        ErrorReporter.setReporter(new EmasSecondErrorReporterImpl());

        // Must be sure that we've added the right object as reference in the
        // EmasGuilibMediator
        if (EmasGuilibMediator.getReference().getMainWindowReference() == null) {
            EmasGuilibMediator.getReference().addMainWindowReference(this);
        }

        // A fresh listener is made on every run; restartManagers removes and drops the previous
        // one first, so only one is attached.
        selectorStateChangeListener = new SelectorStateChangeListener();
        view.selector.addItemListener(selectorStateChangeListener);

        Log.trace("Loading view managersfrom the properties file");
        // Returns once the worker threads are started, not when the managers are built;
        // waitForManagerInitialization joins those threads when every model is needed.
        startManagers();

        // Blocks until the background startup thread ends. After a reconnect the thread is already
        // null, because cleanupAndRestart ran initStartupService itself, so this returns at once.
        waitForCorbaServices();

        // Its updateLocale first waits for the manager workers, so a language change reaches every
        // model built at startup.
        viewLocaleChangeListener = new ViewLocaleChangeListener();
        addLocaleChangeListener(viewLocaleChangeListener);

        TitleUpdateService tus = TitleUpdateService.getInstance();
        // The default title prefix is set only when CORBA was started here; the generic title is
        // set in both cases.
        if (!noCorbaForRBS) {
            tus.setDefaultPrefix();
        }

        getApplication().setTitle("MAINWINDOW_TITLE", null);

        // The clock thread is created and started only when CORBA is in use; later code that
        // touches myNodeTime relies on this.
        if (!noCorbaForRBS) {
            MOProxy managedElement = new MOProxy("ManagedElement=1,ManagedElementData=1");
            myNodeTime = new myNodeTimeThread(managedElement);
            myNodeTime.start();
        }

        // On a reconnect the wizard is handled after the rebuild by swingUtilsInCleanupAndRestart,
        // not here.
        if(!weAreInTheReconnectionCase){
            RestoreConfirm.restoreConfirmSlideWizard();
        }

        // Starting an application given on the command line comes last, so its view managers and
        // title are already in place.
        initEMT();
    }

    // If we want to start a special application e.g. emt from shell.
    private String emtApplToRun = null; // the property EMT_APPL_TO_RUN is
                                        // checked in the initEMT method

    private void initEMT() {
        // A value kept from an earlier run takes precedence over EMT_APPL_TO_RUN; the system
        // property is used only when no application was chosen yet. For example, if the first
        // startup read X, a rerun after a reconnect still uses X even if the property has changed
        // since.
        String where_emtApplToRun = emtApplToRun;
        emtApplToRun = System.getProperty("EMT_APPL_TO_RUN");
        if (where_emtApplToRun != null) {
            emtApplToRun = where_emtApplToRun;
        }
        // Most sessions name no application, and init2 ends here for them.
        if (emtApplToRun == null) {
            return; // no application to start
        }

        // Posted to the event thread so the application starts after init2 and the current event
        // have finished.
        Runnable startEmtTool = new Runnable() {
            public void run() {

                Object[][] parameters = getProps();
                try {
                    //if a wizard is launched the parameter should be false
                    String isWizard = EmasSystemProperties.getProperty("wizard launched");
                    // The third argument to startApplication is false only when the "wizard
                    // launched" property equals "true" in any case, and true otherwise.
                    if (isWizard != null && isWizard.equalsIgnoreCase("true")) {
                        startApplication(emtApplToRun, parameters, false);
                    } else {
                        startApplication(emtApplToRun, parameters, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Any exception from the start is only printed, so a failed start leaves the main window
        // running.
        SwingUtilities.invokeLater(startEmtTool);
    }

    /**
     * Builds three name/value pairs for the started application. The LDNLIST value is read from
     * the LDNLIST property when it is set and from LDNs otherwise; for example, with LDNLIST unset
     * and LDNs set to "a,b", the first pair is {"LDNLIST", "a,b"}. CV_NAME takes its value from
     * the CVNAME property.
     */
    private Object[][] getProps() {

        String ldnlist = EmasSystemProperties.getProperty("LDNLIST", null);
        String tag;
        if (ldnlist == null) {
            tag = "LDNs";
        } else {
            tag = "LDNLIST";
        }

        // Values can be null when a property is missing; they are passed on unchanged.
        Object[][] params = new Object[][] {
                { "LDNLIST", EmasSystemProperties.getProperty(tag, null) },
                { "ACTION", EmasSystemProperties.getProperty("ACTION", null) },
                { "CV_NAME", EmasSystemProperties.getProperty("CVNAME", null) }
        };

        return params;
    }

    /**
     * Polls the node's UTC time once a minute and shows it in the status bar. The loop ends after
     * the first failed read or interrupted sleep, or when closeTimeThread is called. A Thread can
     * be started only once, so callers create a new instance to resume the clock.
     */
    private class myNodeTimeThread extends Thread {

        boolean doContinue = true;
        SimpleDateFormat utc_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TimeConverter timeConverter = new TimeConverter();
        TimeZone utc_TimeZone = TimeZone.getTimeZone("GMT+00:00");

        public myNodeTimeThread(MOProxy aMo) {
            setName("myNodeTimeThread");
            utc_formatter.setTimeZone(utc_TimeZone);
        }

        /**
         * Only sets a flag that the loop checks before the next read, so the thread can still be
         * asleep for up to a minute before it ends.
         */
        public void closeTimeThread() {
            doContinue = false;
        }

        /**
         * The name is set again here as well as in the constructor, so it appears in thread dumps
         * whichever call runs last.
         */
        public void run() {
            // Rename Thread for ShutDown hook monitors
            // (is very useful in Thread dumps)
            setName("myNodeTimeThread");

            while (doContinue) {

                try {

                    // Keeps the first 16 characters of the node time string; a shorter string
                    // throws, which the catch below treats as a failed read.
                    String dateString = timeConverter.get_current_node_UTC_time().substring(0, 16);

                    final String dateString2 = dateString;
                    // The status bar is a Swing component, so the update runs on the event thread;
                    // the text is "CLOCK" followed by the time string.
                    Runnable run = new Runnable() {
                        public void run() {
                            getApplication().setStatus("CLOCK" + dateString2);
                        }
                    };
                    SwingUtilities.invokeLater(run);

                } catch (Exception e) {
                    Log.trace("Could not retrive time from the node!");
                    // A single failed read stops the clock for good; connectionRestored and
                    // swingUtilsInCleanupAndRestart are where a thread is started again.
                    doContinue = false;
                }

                try {
                    // Sleeps 60,000 ms, one minute, between reads.
                    Thread.sleep(1000 * 60);

                } catch (Exception e) {
                    doContinue = false;
                }

            }
        }
    }

    /**
     * Set up the start-up service
     */
    protected void initStartupService() throws java.io.IOException {
        // With debuggingOn fixed to "true", startup takes the second branch, which creates its own
        // ORB from ORBInit properties instead of using the application's ORB and applet.
        String debuggingOn = "true";
        EmasStartupService startupService;
        if (debuggingOn.equals("false")) {
            startupService = new DefaultEmasStartupService(getApplet(),
                    getApplication().getORB());
        } else {
            String singletonProp = EmasSystemProperties
                    .getProperty("org.omg.CORBA.ORBSingletonClass");
            // The org.omg.CORBA.ORBSingletonClass property is forced to the singleton class named
            // here before ORB.init, and the chosen value is logged whether it was already set or
            // was set now.
            if (singletonProp != null
                    && singletonProp.equals("org.jacorb.orb.ORBSingleton")) {
                Log.logNotify("AnyHandler.SingletonClass: " + singletonProp);
            } else {
                EmasSystemProperties.setProperty("org.omg.CORBA.ORBSingletonClass",
                        "org.jacorb.orb.ORBSingleton");
                Log.logNotify("Set SingletonClass to: org.jacorb.orb.ORBSingleton");
            }

            // ORB.init gets no command-line arguments, so all of its settings come from the
            // properties ORBInit returns.
            Properties properties = ORBInit.getOrbProperties();

            org.omg.CORBA.ORB testORB = org.omg.CORBA.ORB.init(new String[0], properties);
            startupService = new DefaultEmasStartupService(testORB);
        }

        // At startup this runs on corbaInitThread; during a reconnect cleanupAndRestart calls it
        // on its own thread. initCommunication must follow start, since it uses the config service
        // reference obtained through EmasFramework.
        startupService.start();
        // rather call start(ORB orb) if the service is started outside the GUI
        // eventhandler

        initCommunication();
    }

    /**
     * Starts connection supervision unless the CONNECTIONSUPERVISION property (default "TRUE") has
     * another value, then subscribes this controller to overflow notices in either case. Any
     * exception, from the supervisor or the subscription, is printed and logged, and the client
     * keeps running without supervision.
     */
    private void initCommunication() {

        Log.trace("Starting connection-supervisor");

        org.omg.CORBA.Object configService = EmasFramework.getCelloConfigService();
        try {
            // The comparison ignores case, so "true" and "TRUE" both turn supervision on.
            String conSuperv = EmasSystemProperties.getProperty("CONNECTIONSUPERVISION", "TRUE");
            if (conSuperv.equalsIgnoreCase("TRUE")) {
                Log.trace("connectionSupervisionController restart starts");
                // A supervisor left over from an earlier run is stopped before its replacement
                // starts, so reconnects never leave two supervisors polling.
                if ((connectionSupervisionController != null) && (connectionSupervisionController.isAlive())) {
                    connectionSupervisionController.quit();
                }
                connectionSupervisionController = new ConnectionSupervisionController(configService, this, CONNECTION_POLLING_PERIOD);
                connectionSupervisionController.start();
                Log.trace("Starting overflow supervisor");
            }
            // After this call CSFacade can invoke overflow() on this controller.
            CSFacade.getInstance().subscribeOverflow(this);
        } catch(Exception e) {
            /*
             * connectionSupervisionController failed to start. Is connection
             * supervision disabled in EmasProperties.bat?
             */
            System.out.println("connectionSupervisionController failed to start");
            Log.trace("connectionSupervisionController failed to start");
        }
    }

    /**
     * Returns true only when the application manager reports that the node has the same version.
     * On a mismatch the thrown IOException leads into the handling below and false is returned. On
     * the event thread the mismatch is reported, unless "application launched" is "true". Off that
     * thread a new check is posted, and its result is discarded; for example, a supervisor thread
     * gets false at once while the event thread shows the message later.
     */
    public boolean checkEmasVersion() {
        ApplicationManager applicationManager = getApplicationManager();
        try {
            // The exception only carries the message into the shared catch block; it never leaves
            // this method.
            if (!applicationManager.hasNESameVersion()) {

                throw new java.io.IOException("Wrong Element Manager version");
            } else {
                return true;
            }
        } catch (java.io.IOException e) {

            // Reporting happens only on the event thread, and isNewVersion then stops further
            // off-thread reposts.
            if (SwingUtilities.isEventDispatchThread()) {
                isNewVersion = true;

                String propertyLaunch = EmasSystemProperties.getProperty("application launched", "false");
                if (propertyLaunch.equalsIgnoreCase("false")) {
                    reportException(e, "CONNECTION_WRONG_VERSION_MESSAGE", null);
                }

            } else if (!isNewVersion) {
                // Off the event thread the check runs again there, so the message dialog is shown
                // on the Swing thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        checkEmasVersion();
                    }
                });
            }

        }
        return false;

    }

    /**
     * Looks only at emtApplToRun, the class name given at startup; it is true when that name is
     * the restore wizard application, whether or not the wizard window is open.
     */
    private boolean restoreWizIsRunning() {

        if ((emtApplToRun != null) && ("se.elnolia.cello.emas.sm.applications.RestoreWizardApplication".equals(emtApplToRun))) {
            System.out.println("MainWindowController::restoreWizIsRunning returning true");
            return true;
        } else {
            System.out.println("MainWindowController::restoreWizIsRunning returning false");
            return false;
        }
    }

    // callback from ConnectionSupervisor to handle reconnect.
    public boolean connectionRestored(boolean reconnect) {

        // Called by the connection supervisor. With reconnect false, only the status bar and the
        // clock thread are renewed. With reconnect true, a version mismatch (unless the restore
        // wizard was the startup application) stops supervision. Otherwise, a session started for
        // a specific application renews the session and handles the restore wizard or alarm list,
        // and any other session is rebuilt by cleanupAndRestart. The result is false only when a
        // rebuild or another step throws.
        try {
            // Stays true until swingUtilsInCleanupAndRestart clears it, so an init2 rerun during
            // the rebuild skips the wizard.
            weAreInTheReconnectionCase=true;
            Log.trace("MainWindowController - connectionRestored() ");
            
            if (reconnect) {
                System.out.println("MainWindowController::connectionRestored reconnect == true");

                // A mismatched version ends the reconnect unless the restore wizard is the startup
                // application, which is allowed to continue on a mismatched node.
                if (!checkEmasVersion() && !restoreWizIsRunning()) {
                    if (connectionSupervisionController != null) {

                        getApplication().setStatus("ERROR_MESSAGE_CONNECTION",
                                null);

                        /*
                         * Com IF seems to have reconnected. Stop the
                         * connectionSupervisionController to prevent endless
                         * reconnect attempts.
                         */
                        connectionSupervisionController.quit();
                    }
                    System.out.println("MainWindowController::connectionRestored. Different version of EM and no RestoreWizardApplication running. Returning.");

                    return true;
                }

                // Sessions started for one application renew the session object; only the alarm
                // application also gets a full rebuild, and other applications keep their state.
                if (emtApplToRun != null) {
                    /*
                     * emt applies if EM is started to run a specific
                     * application.
                     */
                    System.out.println("MainWindowController::connectionRestored emtApplToRun = " + emtApplToRun);
                    Log.logNotify("Connection restored. Restarting session object");
                    /* initSession creates a session object to the cv */
                    CSFacade.getInstance().initSession();

                    String temp = EmasSystemProperties.getProperty("application launched", "false");
                    System.out.println("MainWindowController::connectionRestored. After initSession. EMT_APPLICATION_LAUNCHED is: " + EmasSystemProperties.getProperty("application launched"));
                    // The restore wizard is shown again only when "application launched" is false.
                    if (temp.equalsIgnoreCase("false")) {
                        System.out.println("MainWindowController::connectionRestored. Not EMT_APPLICATION_LAUNCHED");
                        // Stops every application except those whose controller class matches this
                        // one, clears the status, then asks whether the configuration must be
                        // restored.
                        if ("se.elnolia.cello.emas.sm.applications.RestoreWizardApplication".equals(emtApplToRun)) {
                            System.out.println("Call RestoreConfirm to check if the CV needs to be restored");

                            AbstractApplication app = getApplication();
                            Enumeration allApps = getApplications().elements();
                            String ClsName = app.getApplicationControllerClassName();
                            while (allApps.hasMoreElements()) {
                                AbstractApplication tmpApp = (AbstractApplication) allApps.nextElement();
                                if (!ClsName.equals(tmpApp.getApplicationControllerClassName())) {
                                    tmpApp.stopApplicationNoCheck();
                                }
                            }
                            app.setStatus(null);
                            RestoreConfirm.restoreConfirmSlideWizard();
                        } else {
                            System.out.println("MainWindowController::connectionRestored. It was not RestoreWizardApplication");
                        }
                    } else {
                        System.out.println("MainWindowController::connectionRestored. EMT_APPLICATION_LAUNCHED was true");
                    }

                    // The alarm application needs the full teardown and rebuild, then is started
                    // again on the event thread after other applications have been stopped.
                    if ("se.elnolia.cello.emas.fm.am.AlarmApplication".equals(emtApplToRun)) {

                        try {
                            System.out.println("MainWindowController::connectionRestored se.elnolia.cello.emas.fm.am.AlarmApplication");
                            cleanupAndRestart();
                        } catch (Exception e) {
                            System.out.println("cleanupAndRestart failed = " + e);
                            return false;
                        }

                        // Stopping happens after the rebuild so that applications opened during it
                        // are also closed before the alarm list restarts.
                        AbstractApplication app = getApplication();
                        Enumeration allApps = getApplications().elements();
                        String ClsName = app.getApplicationControllerClassName();
                        while (allApps.hasMoreElements()) {
                            AbstractApplication tmpApp = (AbstractApplication) allApps.nextElement();
                            if (!ClsName.equals(tmpApp.getApplicationControllerClassName())) {
                                tmpApp.stopApplicationNoCheck();
                            }
                        }
                        app.setStatus(null);
                        startAlarmList();
                    }
                    return true;
                } else {
                    // not started with a EMT-appl as parameter
                    try {
                        // Any failure leaves the rebuild unfinished and is reported to the
                        // supervisor as false.
                        cleanupAndRestart();
                    } catch (Exception e) {
                        Log.trace("cleanupAndRestart failed = " + e);
                        return false;
                    }
                    Log.trace("cleanupAndRestart succed");
                    System.gc();

                    return true;
                }

            } else { // reconnect false
                System.out.println("MainWindowController::connectionRestored reconnect == false");

                // A restore without a reconnect only clears the warning text and resumes the clock
                // that connectionWarning or connectionError stopped.
                getApplication().setStatus(null);
                // A Thread can be started only once, so the old clock thread is stopped and a new
                // one is created and started.
                myNodeTime.closeTimeThread();
                myNodeTime = new myNodeTimeThread(new MOProxy("ManagedElement=1,ManagedElementData=1"));
                myNodeTime.start();

                return true;
            }

        } catch (Exception e) {
            System.out.println("Error during reconnecting the node.");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Posts itself to the event thread when needed, then starts the alarm application through the
     * controller registered with EmasGuilibMediator rather than through this instance.
     */
    private void startAlarmList() {
        if (SwingUtilities.isEventDispatchThread()) {
            // After a reconnect the mediator reference can differ from this object, and the alarm
            // list must open in the registered main window.
            MainWindowController mainWindowController = EmasGuilibMediator.getReference().getMainWindowReference();
            mainWindowController.startApplication("se.elnolia.cello.emas.fm.am.AlarmApplication", (Object[][]) null, true);

        } else {
            Runnable alarmListRerun = new Runnable() {
                public void run() {
                    startAlarmList();
                }
            };
            SwingUtilities.invokeLater(alarmListRerun);
        }
    }

    /**
     * Rebuilds one manager, named by its untranslated view name, on the event thread. Other
     * applications are stopped first. If no manager is registered under the name, only that stop
     * and the status clear happen. Otherwise its cached view, LDN registration, list entry,
     * selector item and model are removed, and startManagers builds it again from the properties
     * file and displays it.
     */
    public void restartManager(String aManager) {

        if (SwingUtilities.isEventDispatchThread()) {

            AbstractApplication app = getApplication();
            String ClsName = app.getApplicationControllerClassName();
            Enumeration allApps = getApplications().elements();
            while (allApps.hasMoreElements()) {
                AbstractApplication tmpApp = (AbstractApplication) allApps.nextElement();
                if (!ClsName.equals(tmpApp.getApplicationControllerClassName())) {
                    tmpApp.stopApplicationNoCheck();
                }
            }
            app.setStatus(null);

            // Removing the entry here means a second restart request for the same name does
            // nothing until startManagers has put the new manager back.
            AbstractViewManager manager = (AbstractViewManager) myAbstractManager.remove(aManager);
            if (manager != null) {
                TopologyModel tm = manager.getTopologyModel();

                cleanupView(tm);

                // The controller must be unregistered before the model is disposed, or the LDN
                // index would still point at the old model.
                DummyManagerController managerController = (DummyManagerController) modelToController.get(tm);
                LDNIndexService.getInstance().unregister(managerController);
                modelToController.remove(tm);

                int indexOfManager = abstractViewManagers.indexOf(manager);
                abstractViewManagers.remove(manager);

                // The listener is detached so that removing the selected item does not trigger a
                // selection change that would display or start another view.
                view.selector.removeItemListener(selectorStateChangeListener);
                view.selector.removeItem(tm);
                view.selector.addItemListener(selectorStateChangeListener);

                tm.dispose();
                tm = null;

                manager = null;

                // startManagers searches both views and lazyviews, so a lazy manager can be
                // restarted too; the rebuilt model is added to the selector and displayed.
                startManagers(aManager, indexOfManager);
            }
        } else {
            // Calls from other threads are posted to the event thread, since everything above
            // changes Swing components.
            Runnable runCleanup = new Runnable() {
                public void run() {
                    restartManager(aManager);

                }
            };
            SwingUtilities.invokeLater(runCleanup);
        }

    }

    /**
     * Tears everything down and rebuilds it after a reconnect. Other applications are stopped, and
     * cached views and listeners are cleared. Each model is unregistered and disposed before the
     * collections and selector are emptied. Then the LDN windows, external applications and
     * progress display are closed, subscriptions and proxies dropped, and the startup service
     * rerun on the calling thread. The Swing rebuild is then handed to the event thread. An
     * IOException from the startup service leaves the rebuild unfinished.
     */
    public synchronized void cleanupAndRestart() throws java.io.IOException {
        Log.logNotify("cleanupAndRestart is running!!!!!! ");
        AbstractApplication app = getApplication();
        Enumeration allApps = getApplications().elements();
        String ClsName = app.getApplicationControllerClassName();
        Log.logNotify("--------------------This application class name = " + ClsName);
        while (allApps.hasMoreElements()) {
            AbstractApplication tmpApp = (AbstractApplication) allApps.nextElement();
            Log.logNotify("--------------------Other application class name = " + tmpApp.getApplicationControllerClassName());
            // Comparing controller class names keeps every application that uses this controller's
            // class, so the main window itself is never stopped.
            if (!ClsName.equals(tmpApp.getApplicationControllerClassName())) {

                tmpApp.stopApplicationNoCheck();
            }

        }
        app.setStatus(null);

        // Views must be cleared first, because they hold listeners and table models tied to the
        // models disposed below.
        cleanupViews();

        Enumeration allManagers = abstractViewManagers.elements();
        while (allManagers.hasMoreElements()) {
            AbstractViewManager manager = (AbstractViewManager) allManagers.nextElement();

            TopologyModel tm = manager.getTopologyModel();

            DummyManagerController managerController = (DummyManagerController) modelToController.get(tm);
            LDNIndexService.getInstance().unregister(managerController);
            Log.logNotify("unregistered hyperlinks");

            modelToController.remove(tm);
            Log.logNotify("disposing model");
            // A failing dispose is printed, and the loop goes on to the remaining models.
            try {
                tm.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.trace("After dispose");
            tm = null;
            manager = null;
        }

        // After this the selector and the managers no longer match the old models, so init2 can
        // later refill them from the properties file.
        abstractViewManagers.clear();
        myAbstractManager.clear();

        view.selector.removeAllItems();

        ShowLDNAction.closeAllLDNWindows();

        // should kill all external applications
        shutdownAllExternalApplications();

        // Finishes the progress display left by the last lazy start that asked for one.
        if (globalpmMonitor) {
            prgBar.setFinished(true);
        }

        Log.logNotify("Managers disposed");
        modelToController.clear();

        // Subscriptions are dropped before MOProxy and CSFacade are cleaned up.
        CSFacade.dropAllSubscriptions();

        MOProxy.cleanup();
        CSFacade.cleanup();
        EmasFramework.cleanup();

        System.gc();

        Log.logNotify("initStartup!");
        // Running the startup service here, not on corbaInitThread, means corbaInitThread is
        // already null and the init2 rerun does not wait on it.
        initStartupService();


        // The flag is true only while the restored message is shown, so a restart begun during
        // that time closes the old dialog first.
        if (restartManagersInitiated) {
            JDialog okDialog = getMessageDialog();
            if (okDialog != null) {
                okDialog.hide();
            }

        }

        // The Swing part of the rebuild must run on the event thread, and it may do so after this
        // method has returned.
        swingUtilsInCleanupAndRestart();

    }

    /**
     * Finishes a reconnect on the event thread: title prefix, init2 rerun through restartManagers,
     * restored message, optional restore wizard, and clearing of the reconnection flag. It then
     * restarts the clock if needed, clears the status and closes open progress monitors. Calls
     * from other threads are posted to the event thread.
     */
    private void swingUtilsInCleanupAndRestart() {

        if (SwingUtilities.isEventDispatchThread()) {

            TitleUpdateService tus = TitleUpdateService.getInstance();
            tus.setDefaultPrefix();

            // Rebuilds lazy placeholders and eager managers with fresh per-run state.
            restartManagers();

            // Set only while the message below may be showing, so cleanupAndRestart knows to hide
            // that dialog.
            restartManagersInitiated = true;

            Object[] exceptionMessage = new Object[1];
            String temp = EmasSystemProperties.getProperty("application launched", "false");
            // The restored message is skipped when "application launched" is "true".
            if (temp.equalsIgnoreCase("false")) {
                showMessageDialog("CONNECTION_RESTORED_MESSAGE", null, "INFORMATION_MESSAGE_BOX_TITLE",
                        exceptionMessage, JOptionPane.INFORMATION_MESSAGE, null);

            }

            restartManagersInitiated = false;

            String property = EmasSystemProperties.getProperty("application launched", "false");
            if (property.equalsIgnoreCase("false")) {

                // When the alarm application is the startup application, connectionRestored
                // restarts it, and the restore wizard is not shown.
                if (!"se.elnolia.cello.emas.fm.am.AlarmApplication".equals(emtApplToRun)) {
                    RestoreConfirm.restoreConfirmSlideWizard();
                }
            }

            // From here on a later init2 run opens the restore wizard again.
            weAreInTheReconnectionCase=false;

            // The clock is started only if it is not already running.
            if (!myNodeTime.isAlive()) {
                myNodeTime.start();
            }

            setStatusNull();
            EmasProgressMonitor.closeAllOpenProgressMonitors();

        } else {
            Runnable runCleanup = new Runnable() {
                public void run() {
                    swingUtilsInCleanupAndRestart();

                }
            };
            SwingUtilities.invokeLater(runCleanup);
        }
    }

    /**
     * Maps each displayed TopologyModel to a five-slot Object array holding its tree, tree
     * selection listener, tree mouse listener, detail table and table mouse listener, at the
     * indices below. selectView fills an entry on a model's first display and reuses it later; the
     * cleanup methods read it to detach the listeners.
     */
    private Hashtable viewHash = new Hashtable();
    /**
     * Slot indices into each viewHash array; selectView writes them and the cleanup methods read
     * them in the same layout.
     */
    private final static int TREE_PLACE = 0;
    private final static int TREE_SELECTIONLISTENER_PLACE = 1;
    private final static int TREE_MOUSELISTENER_PLACE = 2;
    private final static int TABLE_PLACE = 3;
    private final static int TABLE_MOUSELISTENER_PLACE = 4;

    /**
     * Clears the cached components of one model before that model is disposed. A model that was
     * never displayed has no entry and is left alone. The sort reset applies to the table shown
     * right now, not to the cached one. Any exception is logged and ends the cleanup of that view.
     */
    private void cleanupView(TopologyModel tm) {
        Log.logNotify("will clean up one view");

        Object arr;

        // The assignment inside the condition keeps the array for use below.
        if (null != (arr = viewHash.get(tm))) {

            try {
                DetailTable dt = (DetailTable) Array.get(arr, TABLE_PLACE);
                DetailModel tempModel = (DetailModel) dt.getOriginalTableModel();
                if (tempModel != null) {
                    tempModel.cleanup();
                }

                // Resets the clicked sort column of the table on screen, so the next view does not
                // keep the old sort state.
                SortedTableModel temp2Model = (SortedTableModel) view.table.getModel();
                if (temp2Model != null) {
                    temp2Model.resetClickedColumn();
                }

                TopologyTree tree = (TopologyTree) Array.get(arr, TREE_PLACE);
                tree.removeTreeSelectionListener((TopologyTreeSelectionListener) Array.get(arr, TREE_SELECTIONLISTENER_PLACE));

                tree.removeMouseListener((TopologyTreeMouseListener) Array.get(arr, TREE_MOUSELISTENER_PLACE));

                dt.removeMouseListener((TableMouseListener) Array.get(arr, TABLE_MOUSELISTENER_PLACE));
                viewHash.remove(tm);

                // Empties both panes and drops view.table, so the next selectView always builds or
                // reinstalls a table.
                view.leftScrollPane.getViewport().removeAll();
                view.rightScrollPane.getViewport().removeAll();
                view.invalidate();
                view.table = null;
                view.revalidate();

            } catch (Exception exep) {
                Log.logError("Error while doing cleanupView" + exep);
            }
        }

    }

    /**
     * Same as cleanupView, but for every cached view at once. A failure in one view is logged and
     * the loop goes on. The panes, the table reference and the whole cache are cleared afterwards
     * in every case.
     */
    private void cleanupViews() {

        Log.logNotify("will clean up all views");

        Enumeration elems;
        elems = viewHash.elements();

        while (elems.hasMoreElements()) {
            // The try sits inside the loop so that one broken entry does not stop the listeners of
            // the others from being removed.
            try {
                Object arr = elems.nextElement();
                DetailTable dt = (DetailTable) Array.get(arr, TABLE_PLACE);
                DetailModel tempModel = (DetailModel) dt.getOriginalTableModel();
                if (tempModel != null) {
                    tempModel.cleanup();
                }

                SortedTableModel temp2Model = (SortedTableModel) view.table.getModel();
                if (temp2Model != null) {
                    temp2Model.resetClickedColumn();
                }

                TopologyTree tree = (TopologyTree) Array.get(arr, TREE_PLACE);
                tree.removeTreeSelectionListener((TopologyTreeSelectionListener) Array.get(arr, TREE_SELECTIONLISTENER_PLACE));
                tree.removeMouseListener((TopologyTreeMouseListener) Array.get(arr, TREE_MOUSELISTENER_PLACE));
                dt.removeMouseListener((TableMouseListener) Array.get(arr, TABLE_MOUSELISTENER_PLACE));

            } catch (Exception exep) {
                Log.logError("Error while doing cleanupViews" + exep);
            }
        }

        // Runs after the loop, so the panes are emptied even when every entry failed.
        view.leftScrollPane.getViewport().removeAll();
        view.rightScrollPane.getViewport().removeAll();
        view.invalidate();
        view.revalidate();
        view.table = null;

        // After this, every model is built fresh on its next display.
        viewHash.clear();

        // The title service has its own per-view state, which is released here as well.
        TitleUpdateService tus = TitleUpdateService.getInstance();
        if (tus != null) {
            tus.cleanup();
        }

    }

    /**
     * Resets the per-run state that init2 expects to find empty and then reruns init2. The old
     * selector listener is detached and dropped so init2 can attach a single new one. A new worker
     * list gives waitForManagerInitialization fresh threads to join. The display flag is reset so
     * the first rebuilt eager manager is shown.
     */
    private void restartManagers() {

        Log.traceFlow();
        view.selector.removeItemListener(selectorStateChangeListener);

        // init2 creates a fresh listener, so the old one is dropped once it has been removed from
        // the selector.
        selectorStateChangeListener = null;
        viewManagerList = new Vector();
        lazyViewManagerDataList = null;
        NotIntializedManagerList = new Vector();

        // A new Boolean object, so workers of the next round synchronize on a different object
        // than any worker still running from the previous round.
        defaultViewManagerDisplayed = new Boolean(false);

        init2();

    }

    /**
     * Clears the status bar, doing it directly on the event thread and posting it there from any
     * other thread.
     */
    private void setStatusNull() {

        if (SwingUtilities.isEventDispatchThread()) {

            getApplication().setStatus(null);

        } else {
            Runnable run = new Runnable() {
                public void run() {
                    setStatusNull();

                }
            };
            SwingUtilities.invokeLater(run);
        }
    }

    /**
     * Shows the timeout and status in the status bar and stops the clock, so the stale node time
     * is not refreshed meanwhile. Calls from other threads are posted to the event thread with the
     * same arguments.
     */
    public void connectionWarning(final int timeout,
            final ConnectionStatus status) {

        if (SwingUtilities.isEventDispatchThread()) {

            Log.trace("MainWindowController - connectionWarning()");
            Object[] args = { new Integer(timeout), status.toString() };
            getApplication().setStatus("CONNECTION_WARNING_MESSAGE", args);
            // The clock restarts only when connectionRestored or swingUtilsInCleanupAndRestart
            // creates a new thread.
            myNodeTime.closeTimeThread();
        } else {
            Runnable runStatusUpdate = new Runnable() {
                public void run() {
                    connectionWarning(timeout, status);
                }
            };
            SwingUtilities.invokeLater(runStatusUpdate);
        }
    }

    /**
     * Shows the connection error dialog and stops the node clock; the dialog text comes from the
     * ERROR_MESSAGE_CONNECTION resource key.
     */
    public void connectionError() {
        Log.trace("MainWindowController - connectionError() ");

        ErrorDialog errDia = ErrorDialog.create(getView(), getString(
                "ERROR_MESSAGE_CONNECTION", null), null);

        errDia.show();

        Log.logNotify("connectionError() : stopping execution");

        // Without this the clock would keep polling the unreachable node every minute until its
        // first failure.
        myNodeTime.closeTimeThread();

    }

    /**
     * Called through the CSFacade overflow subscription made in initCommunication; it shows the
     * overflow error and then stops this application with stopApplicationNoCheck.
     */
    public void overflow() {
        Log.trace("MainWindowController - overflowError() ");

        ErrorDialog errDia = ErrorDialog.create(getView(), getString(
                "ERROR_MESSAGE_OVERFLOW", null), null);

        errDia.show();
        getApplication().stopApplicationNoCheck();
    }

    ////////////////////////////////////////////////////////////////////

    protected boolean canStop() {
        // Stopping is allowed only when the user answers Yes; No or closing the dialog returns
        // false.
        Log.traceFlow();
        int result = showConfirmDialog("EXIT_MAINWINDOW_MSG", null,
                "EXIT_APPLICATION_TITLE", null, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null);
        return result == JOptionPane.YES_OPTION;
    }

    /**
     * External applications are shut down after the window's own cleanup, through the application
     * manager.
     */
    protected void stop() {
        cleanupForClosing();

        // should kill all external applications
        shutdownAllExternalApplications();
    }

    /**
     * Handles a menu entry chosen by the user. The source component's name is the task tag; a task
     * marked nonguilib launches the class named in task.link as an external application. Any other
     * task starts the application named by the action command, first starting every lazy manager
     * when the command is the fetch-all application.
     */
    public void actionPerformed(ActionEvent e) {
        Log.traceFlow();

        JComponent button = (JComponent) e.getSource();

        String tag = button.getName();

        // The tag must be known to the menu controller; every menu entry wired to this listener is
        // expected to have a task entry.
        TaskMenuEntry task = menuController.getTaskEntry(tag);
        // External applications get their own thread and launcher interface instead of going
        // through startApplication.
        if (task.nonguilib) {

            String app_name = task.link;

            Log.trace("The following external application has been started : "
                    + app_name);
            System.out.println("app_name = " + app_name);

            startExternalApplication(app_name, task);

        } else {
            // Fetch-all must build every lazy model before its application starts, so that
            // application can see all views.
            if (requireToStartAllLazyManagers(e)) {
                startAllLazyManagers();
            }
            startApplication(e.getActionCommand(), (Object[][]) null);
        }

    }

    /**
     * Launches an external application on its own thread. The OE launcher class is routed to
     * startOE with task.parameterClass as its only parameter. Any other class is created once and
     * kept in externalApps. Its parameters come from task.parameterClass: that class is built with
     * this controller, or, when the class is missing, the name itself becomes the only parameter.
     * Failures before the thread starts are reported through reportException.
     */
    private void startExternalApplication(String applicationName, TaskMenuEntry task) {
        final Object[] parameter;
        final String method_id = task.method_id;

        final String application_name = applicationName;
        // Only the exact name "oe.client.OeLaunch" takes the startOE path.
        if (!(applicationName.equals("oe.client.OeLaunch"))) {

            System.out.println("applicationName!=oe.client.OeLaunch");

            try {

                Object[] temp_parameter = null;

                // Get possible parameters
                if (task.parameterClass != null) {
                    // The parameter class needs both a no-argument constructor, called first with
                    // its instance discarded, and one taking MainWindowController, which gives the
                    // parameters. If either is missing, the outer catch reports the failure.
                    try {

                        Class managerClass = Class.forName(task.parameterClass);

                        managerClass.newInstance();
                        Class[] argsTypes = { MainWindowController.class };
                        Constructor constructor = managerClass.getConstructor(argsTypes);
                        ParameterInterface parameters = (ParameterInterface) constructor.newInstance(this);

                        temp_parameter = parameters.getParameters();
                    } catch (ClassNotFoundException e) {
                        // A missing parameter class is not an error; its name becomes a single
                        // string parameter, for example {"some.Name"}.
                        temp_parameter = new Object[1];
                        temp_parameter[0] = task.parameterClass;
                    }

                }
                parameter = temp_parameter;

                Properties props = EmasSystemProperties.getProperties();
                final String host = EmasSystemProperties.getProperty("host");
                final ORB tmp_orb = getApplication().getORB();
                final EmasLauncherInterface launcher = this;
                final Class application_class = Class.forName(application_name);

                // Created on first use; removeExternalApplication relies on at least one launch
                // having created the table.
                if (externalApps == null) {
                    externalApps = new Hashtable();
                }

                // Reuses the instance from an earlier launch, so init decides whether the
                // application is already running.
                EmasLaunchableInterface appl = (EmasLaunchableInterface) externalApps.get(application_name);
                if (appl == null) {
                    appl = (EmasLaunchableInterface) application_class.newInstance();
                    externalApps.put(application_name, appl);
                }
                final EmasLaunchableInterface app = appl;

                // The launch runs off the event thread, because init and genMethod call into the
                // external application and can take long.
                Thread start_app = new Thread()
                {
                    public void run() {
                        try {
                            // A true result is logged as a fresh start and false as an already
                            // running application; the method call below runs in both cases.
                            if (app.init(host, props, launcher, tmp_orb)) {
                                Log.logNotify("Application  started *******");
                            } else {
                                Log.logNotify("Application  already running *******");
                            }

                            getApplication().setCursor(Application.WAIT_CURSOR);

                            // Sends this window's current logging settings before the requested
                            // method runs, so the external application logs the same way.
                            updateExternalApplicationsLogging(app);

                            app.genMethod(method_id, parameter);
                            Log.logNotify("Returned from method ");

                            getApplication().setCursor(Application.DEFAULT_CURSOR);

                        } catch (Exception x) {
                            Log.logError("Error launching external application: " + application_name, x);
                        }
                    }
                };
                start_app.start();

            } catch (Exception e) {

                // Covers reflection, class loading and instantiation errors; errors inside the
                // launch thread are only logged there.
                reportException(e, "EXTERNAL_EXCEPTION_MESSAGE", null);

            }

        } else {

            // Wraps task.parameterClass in a one-element Object array, which startOE passes on as
            // its parameters.
            Object[] parameters;
            final String[] ldnArr = new String[1];
            ldnArr[0] = task.parameterClass;
            parameters = new Object[ldnArr.length];
            System.arraycopy(ldnArr, 0, parameters, 0, ldnArr.length);

            startOE(method_id, null, null, null, parameters);
        }

    }

    /**
     * Starts the OE client through a LaunchExternalApplication thread. It first sets OE_VISIBLE to
     * FALSE and EMAS_STARTS_OE to TRUE in the shared properties and reads OE_CONFIG_FILE. This
     * controller is passed twice, in two roles. Failures before the thread starts are reported
     * through reportException.
     */
    public void startOE(String method_id_in, String codebase, String pClass,
            String application, Object[] parameter_in) {

        final String method_id = method_id_in;
        Object[] parameter = parameter_in;

        try {

            final String host = EmasSystemProperties.getProperty("host");

            if (externalApps == null) {
                externalApps = new Hashtable();
            }

            // These properties are set before the launch thread is created.
            EmasSystemProperties.setProperty("OE_VISIBLE", "FALSE");
            EmasSystemProperties.setProperty("EMAS_STARTS_OE", "TRUE");

            final String configfile = EmasSystemProperties.getProperty("OE_CONFIG_FILE");
            // Runs method_id with the given parameters against the host from the "host" property.
            LaunchExternalApplication start_app = new LaunchExternalApplication(host,
                    getApplicationManager(), this, method_id, parameter,
                    configfile, this);

            start_app.start();

        } catch (Exception e) {

            reportException(e, "EXTERNAL_EXCEPTION_MESSAGE", null);

        }

    }

    /**
     * Null until the first external launch creates the table.
     */
    public Hashtable getExternalApplications() {
        return externalApps;
    }

    /**
     * Requires that a launch has already created externalApps.
     */
    public void removeExternalApplication(String application_name) {
        externalApps.remove(application_name);

    }

    /**
     * Shutdown goes through the application manager, not through externalApps.
     */
    private void shutdownAllExternalApplications() {

        ApplicationManager applicationManager = getApplicationManager();
        applicationManager.shoutDownAllExternaApplications();
    }

    ////////////////////////////////////////////////////////////////////

    private synchronized void startManagers() {
        // Reads the view-manager file named by the property emas.mainwindow.viewmanagers.filename
        // (with a built-in default) and starts one worker thread per name in its comma-separated
        // "views" list. Each worker builds a manager from view.<name>.class and
        // view.<name>.properties. With no "views" key, no eager manager starts and only lazy
        // placeholders remain.
        Log.traceFlow();
        String viewManagersFileName = EmasSystemProperties.getProperty("emas.mainwindow.viewmanagers.filename",
                "/se/elnolia/cello/support/gui/resources/Viewmanagers.properties");
        Log.logNotify("viewManagersFileName=" + viewManagersFileName);

        // The same file is read again in startManagers(String, int) and readLazyManagerData; the
        // three methods must agree on the file name property and its default.
        Properties properties = new PropertiesHelper(viewManagersFileName);
        ((EmasProperties) properties).extendProperties(viewManagersFileName);

        String extensions = properties.getProperty("extensions");
        ((EmasProperties) properties).setExtensions(extensions);

        // For example, "views=A,B" starts workers for A and B; lazy views are listed separately
        // and handled by addLazyManagerItems.
        String views = properties.getProperty("views");
        if (views == null) {

            return;
        }
        StringTokenizer st = new StringTokenizer(views, ",");

        while (st.hasMoreTokens()) {

            // for each view, start a new thread to load manager and view
            final String viewName = st.nextToken();
            Log.measure("manager", true, "Loading " + viewName + "-Manager");

            // Keys are derived from the view name, so for view A the class is read from
            // view.A.class and the properties file from view.A.properties.
            final String key = "view." + viewName;
            final String className = properties.getProperty(key + ".class");
            final String propertiesName = properties.getProperty(key + ".properties");

            final boolean isExtFile = isExtendedFile(extensions, propertiesName);

            // Each manager is built on its own worker thread. startManager is synchronized, so the
            // workers build their managers one at a time.
            Thread viewManagerWorker = new Thread() {
                public void run() {
                    // The first worker to read the flag as false claims it, raises its own
                    // priority and schedules its manager for display; since the check happens
                    // before the synchronized block, more than one worker can enter it.
                    if (!defaultViewManagerDisplayed) {
                        synchronized (defaultViewManagerDisplayed) {
                            defaultViewManagerDisplayed = new Boolean(true);
                            setPriority(Thread.MAX_PRIORITY);
                            final AbstractViewManager theFirstMgr = startManager(viewName, className, propertiesName, isExtFile);
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    selectAndDisplayManager(theFirstMgr);
                                }
                            });
                        }
                    } else {
                        // Other workers only build and add their models; their views are displayed
                        // when the user selects them.
                        startManager(viewName, className, propertiesName, isExtFile);
                    }
                }
            };
            // waitForManagerInitialization joins every thread recorded here before locale changes
            // are applied.
            viewManagerList.add(viewManagerWorker);
            viewManagerWorker.start();
            Log.measure("manager", false);

        }
    }

    /**
     * Maps an extension properties file name to a path under /resources. The name is trimmed, and
     * a '/' at index 0 or 1 is dropped along with everything before it. For example,
     * "/v.properties" and "a/v.properties" both give "/resources/v.properties", while
     * "conf/v.properties" gives "/resources/conf/v.properties".
     */
    private String concatExtPath(String file) {
        file = file.trim();
        String extFile = "/resources" + "/" + file;
        int inx = file.indexOf("/");
        if (inx == 0 || inx == 1)
            extFile = "/resources" + "/" + file.substring(inx + 1);

        return extFile;
    }

    /**
     * Setting managerToStart to "all" starts every manager listed in views and
     * lazyviews. A specific manager name starts only that manager, as done
     * when one manager is restarted.
     * 
     * @param managerToStart "all" or the name of the manager to start
     * @param managerIndex currently unused
     */
    private void startManagers(String managerToStart, int managerIndex) {

        // Unlike startManagers(), this builds managers synchronously on the calling thread and
        // searches both "views" and "lazyviews". Each matching manager's model is added to the
        // selector with the listener detached and then displayed. A failing class lookup or
        // constructor lookup skips to the next view; other construction errors are logged.
        Log.traceFlow();
        String viewManagersFileName = EmasSystemProperties.getProperty("emas.mainwindow.viewmanagers.filename",
                "/se/elnolia/cello/support/gui/resources/Viewmanagers.properties");
        Log.logNotify("viewManagersFileName=" + viewManagersFileName);
        Properties properties = new PropertiesHelper(viewManagersFileName);

        ((EmasProperties) properties).extendProperties(viewManagersFileName);

        String extensions = properties.getProperty("extensions");
        ((EmasProperties) properties).setExtensions(extensions);

        // For example, views "A,B" and lazyviews "C" merge into "A,B,C"; with only lazyviews "C"
        // the list is just "C".
        String views = properties.getProperty("views");
        String lazyViews = properties.getProperty("lazyviews");

        // The comma is added only when both lists are present, so no empty token is produced.
        StringBuffer mergedViews = new StringBuffer();
        if (views != null) {
            mergedViews.append(views);
        }

        if (lazyViews != null) {
            if (views != null) {
                mergedViews.append(",");
            }
            mergedViews.append(lazyViews);

        }

        String viewList = mergedViews.toString();
        StringTokenizer st = new StringTokenizer(viewList, ",");

        while (st.hasMoreTokens()) {

            String viewName = st.nextToken();
            // With "all", every listed view is built again; otherwise only the exact untranslated
            // name matches.
            if (managerToStart.equals("all") || viewName.equals(managerToStart)) {
                Log.measure("manager", true, "Loading " + viewName + "-Manager");

                String key = "view." + viewName;
                String className = properties.getProperty(key + ".class");
                String propertiesName = properties.getProperty(key + ".properties");

                boolean isExtFile = isExtendedFile(extensions, propertiesName);

                Log.logNotify("propertyfile for " + viewName + " = " + propertiesName);
                try {
                    // Class.forName needs the fully qualified class name given under
                    // view.<name>.class.
                    Class managerClass = Class.forName(className);
                    AbstractViewManager abstractViewManager = null;
                    String packagePath = "";

                    Properties viewProperties = null;
                    // Regular files are loaded through a package path derived from their own path;
                    // files listed under "extensions" are loaded from the /resources path that
                    // concatExtPath builds.
                    if (!isExtFile) {
                        packagePath = getPackagePathToManagerPropertiesHolder(propertiesName);
                        viewProperties = PropertiesHelper.getProperties(propertiesName, packagePath);
                    } else {
                        viewProperties = PropertiesHelper.getProperties(concatExtPath(propertiesName));
                    }
                    Log.trace("propertyfile for view " + viewName + " loaded");

                    // Managers read their own keys with this prefix, for example "view.A." for
                    // view A.
                    viewProperties.setProperty("viewprefix", key + ".");

                    // The (Properties, String) constructor is tried first; any exception from it
                    // falls back to the (Properties) constructor, whose failure reaches the
                    // catches below.
                    try {
                        Class[] argsTypes = { Properties.class, String.class };
                        Constructor constructor = managerClass.getConstructor(argsTypes);
                        abstractViewManager = (AbstractViewManager) constructor.newInstance(viewProperties, packagePath);

                    } catch (Exception e) {

                        Class[] argsTypes = { Properties.class };
                        Constructor constructor = managerClass.getConstructor(argsTypes);
                        abstractViewManager = (AbstractViewManager) constructor.newInstance(viewProperties);
                    }

                    // The listener is detached so that adding and selecting the model here
                    // displays it once through selectAndDisplayManager, without a selector event.
                    view.selector.removeItemListener(selectorStateChangeListener);
                    addView(abstractViewManager.getTopologyModel());
                    abstractViewManagers.add(abstractViewManager);
                    selectAndDisplayManager(abstractViewManager);
                    view.selector.addItemListener(selectorStateChangeListener);

                    // Registers the new manager under its view name, so a later restartManager can
                    // find it again.
                    myAbstractManager.put(viewName, abstractViewManager);
                } catch (ClassNotFoundException e) {
                    // The three catches that end in continue skip the measure end below; the later
                    // catches fall through to it.
                    Log.logError("Error in properties file!\nUnable to load class for " + viewName + "=" + className, e);
                    continue;
                } catch (NoSuchMethodException e) {
                    Log.logError("Error in properties file!\nUnable to get constructor for " + viewName + "=" + className, e);
                    continue;
                } catch (SecurityException e) {
                    Log.logError("Error in properties file!\nUnable to get constructor for " + viewName + "=" + className, e);
                    continue;
                } catch (InstantiationException e) {
                    // These failures happen while creating the manager; the loop moves on to the
                    // next matching view.
                    Log.logError("Error in properties file!\nUnable to instantiate " + viewName + "=" + className, e);
                } catch (IllegalAccessException e) {
                    Log.logError("Error in properties file!\nUnable to instantiate " + viewName + "=" + className, e);
                } catch (IllegalArgumentException e) {
                    Log.logError("Error in properties file!\nUnable to instantiate " + viewName + "=" + className, e);
                } catch (InvocationTargetException e) {
                    Log.logError("Error in properties file!\nUnable to instantiate " + viewName + "=" + className, e);
                }
                Log.measure("manager", false);
            }
        }

    }

    /**
     * Used to calculate path to <b>PropertiesHeler</b> for the startup-manager.
     * 
     * @param path to the custom defined managers properties file. Assumes that
     *            this File contain the absolute path in the filesystem. This
     *            path <code>containing</code> '/elements/resources' subpath is
     *            considered. If this path doesn't contain such substring the
     *            lastIndexOf('/') is searched if is equal with the index of 0
     *            the length of the return value will be 0 (null)
     * @return the path packages separated with . for where the Properties
     *         helper will have to look for properties holder (properties file)
     */
    private synchronized String getPackagePathToManagerPropertiesHolder(String path) {

        // Turns a properties path into a dotted package path. With "/elements/resources" present,
        // everything before it is kept: "/se/x/elements/resources/v.properties" gives "se.x".
        // Without it, everything before the last '/' is kept: "/a/b/v.properties" gives "a.b", and
        // "/v.properties" gives an empty string. The path must start with '/' and contain one,
        // since the leading character is always skipped.
        int index = path.lastIndexOf("/elements/resources");
        // A negative index means the marker is missing, and the last '/' is used as the cut point
        // instead.
        if (index < 0) {
            // nothing known found !?!
            index = path.lastIndexOf("/");
            // An index of 0 means the file sits at the root, where substring(1, 0) would throw.
            if (index == 0) {
                // no difference, starts from the package root
                return new String();
            }
        }
        // start from 1 to skip the leading /
        // result e.g. :
        // se.elnolia.cello.emas.appl3.app3.elementManager.fagment.resources
        return path.substring(1, index).replace('/', '.');
    }

    ////////////////////////////////////////////////////////////////////

    public void addView(String name, ViewElementCreator aRootCreator) {
        // The three overloads wrap their arguments in a TopologyModel and then go through
        // addView(TopologyModel), so all registration happens in one place.
        Log.traceFlow();
        addView(new TopologyModel(name, aRootCreator));
    }

    public void addView(String name,
            ViewElementCreator aRootCreator,
            CachingPolicy policy) {
        Log.traceFlow();
        addView(new TopologyModel(name, aRootCreator, policy));
    }

    public void addView(String name, AbstractViewElement root) {
        Log.traceFlow();
        addView(new TopologyModel(name, root));
    }

    // special addView with model as parameter
    public void addView(final TopologyModel model) {
        // Waits for CORBA startup, applies the application's locale, adds the model to the
        // selector on the event thread, and registers a DummyManagerController for it with the LDN
        // index. When called off the event thread the selector add is posted, so the model can be
        // registered before it appears in the selector.
        waitForCorbaServices();
        Log.traceFlow();
        // The locale is set before the model becomes visible, so its first rendering already uses
        // the current language.
        model.updateLocale(getApplication().getLocale());

        // JComboBox changes must happen on the event thread.
        onEventThread(new Runnable() {
            public void run() {
                view.selector.addItem(model);
            }
        });

        // set up LDN Index Service
        DummyManagerController managerController = new DummyManagerController(this, model);
        // This entry is what the cleanups and showPopupMenu later look up by model.
        modelToController.put(model, managerController);
        new IndexingServiceRegistrator(managerController, model, null);

    }

    // special addView with model as parameter
    // this version will insert view at position instead of adding it last
    public void addView(final TopologyModel model, final int index) {
        // Same as addView(TopologyModel), but the model is inserted at index. startManager uses
        // this to put a lazy model back into its placeholder's slot.
        waitForCorbaServices();
        Log.traceFlow();
        model.updateLocale(getApplication().getLocale());

        onEventThread(new Runnable() {
            public void run() {
                view.selector.insertItemAt(model, index);
            }
        });

        // set up LDN Index Service
        DummyManagerController managerController = new DummyManagerController(this, model);
        modelToController.put(model, managerController);
        new IndexingServiceRegistrator(managerController, model, null);

    }

    /**
     * Changing the tree selection fires TopologyTreeSelectionListener, which loads the element's
     * children into the detail table.
     */
    public void selectElement(AbstractViewElement elt) {
        view.tree.setSelectionPath(elt.getPathToRoot());
    }

    public void makeVisible(AbstractViewElement elt) {
        view.tree.scrollPathToVisible(elt.getPathToRoot());
    }

    /**
     * Performs the element's default action as if the detail table had fired it, with the command
     * "default"; elements without one do nothing.
     */
    public void openElement(AbstractViewElement elt) {

        Action actionToPerform = elt.getDefaultAction();
        if (actionToPerform != null) {
            ActionEvent defaultActionEvent = new ActionEvent(
                    view.table,
                    ActionEvent.ACTION_PERFORMED,
                    "default");
            actionToPerform.actionPerformed(defaultActionEvent);
        }
    }

    /**
     * Looks up the view whose selector text equals viewName. Selecting it fires the selector
     * listener, which displays the view; an unknown or already shown view changes nothing.
     */
    public void changeView(String viewName) {
        Log.traceFlow();
        Log.trace("Change to view : " + viewName);
        TopologyModel foundView = findView(viewName);
        if (foundView != null) {
            // Reselecting the current view is skipped, so no extra selector event is fired.
            if (foundView != getCurrentView()) {
                view.selector.setSelectedItem(foundView);
            }
        }

    }

    /**
     * Can hold a lazy placeholder string instead of a model, in which case the cast fails.
     */
    public TopologyModel getCurrentView() {
        return (TopologyModel) view.selector.getSelectedItem();
    }

    /**
     * Returns the last element of the tree's selection path, or null when nothing is selected.
     */
    public AbstractViewElement getSelectedElement() {
        TreePath path = view.tree.getSelectionPath();
        return (path == null ? null : (AbstractViewElement) path.getLastPathComponent());
    }

    /**
     * Returns null, not an empty array, when the tree has no selection.
     */
    public AbstractViewElement[] getSelectedElements() {
        TreePath[] paths = view.tree.getSelectionPaths();
        if (paths == null) {
            return null;
        }
        AbstractViewElement[] selectedElements = new AbstractViewElement[paths.length];
        for (int i = 0; i < paths.length; i++) {
            selectedElements[i] = (AbstractViewElement) paths[i].getLastPathComponent();
        }
        return selectedElements;
    }

    /**
     * Returns null for an empty selector. Lazy placeholders are strings and are skipped, so a
     * selector holding only placeholders gives an empty array.
     */
    public TopologyModel[] getViews() {
        Log.traceFlow();
        if (view.selector.getItemCount() == 0) {
            return null;
        }
        Vector views = new Vector();

        for (int i = 0; i < view.selector.getItemCount(); i++) {
            Object item = view.selector.getItemAt(i);
            // Only built models count as views here.
            if (item instanceof TopologyModel) {
                views.add((TopologyModel) item);
            }
        }

        return (TopologyModel[]) views.toArray(new TopologyModel[0]);
    }

    /**
     * Shows a model in the two panes. A model shown before gets its cached tree and table back,
     * and the label and refresh button follow the tree's current selection. On a first display, a
     * new tree, DetailModel, table and listener set are built, the root row is selected and
     * everything is cached in viewHash. It shares the instance lock with startManager, so on the
     * event thread it waits while a manager is being built.
     */
    private synchronized void selectView(TopologyModel selectedView) {
        Log.traceFlow();

        // The first call after startup can block here until the background CORBA startup ends.
        waitForCorbaServices();

        Object aViewArr = viewHash.get(selectedView);

        // The cached path relies on the tree having kept a selection, since the detail label below
        // is read from the selected element.
        if (null != aViewArr) {

            view.leftScrollPane.getViewport().removeAll();
            view.rightScrollPane.getViewport().removeAll();
            view.invalidate();

            TopologyTree treInHash = (TopologyTree) Array.get(aViewArr, TREE_PLACE);
            view.leftScrollPane.getViewport().add(treInHash, null);
            treInHash.setBackground(Color.white);
            view.leftScrollPane.getViewport().setBackground(treInHash.getBackground());
            view.tree = treInHash;

            DetailTable dt = (DetailTable) Array.get(aViewArr, TABLE_PLACE);
            view.rightScrollPane.getViewport().add(dt, null);
            view.table = dt;

            // The label and refresh button are refreshed because they belong to the window, not to
            // the cached tree, and still show the previous view's element.
            AbstractViewElement newElt = getSelectedElement();
            String detailText = newElt.getDetailText();
            if (detailText == null) {
                view.currentElementLabel.setText(" No information available");
            } else {
                view.currentElementLabel.setText(detailText);
            }
            ((MainWindowView) getView()).setRefreshButtonVisible(newElt.refreshButtonNeeded());
            view.table.requestFocus();

            view.revalidate();
        } else {
            // A first display builds everything fresh, with table texts from the application's
            // current language bundle.
            view.leftScrollPane.getViewport().removeAll();
            view.rightScrollPane.getViewport().removeAll();
            view.invalidate();

            view.tree = new TopologyTree();

            String currentBundleName = getApplication().getLanguageBundleName();

            // The detail table's texts come from the window's language bundle, not from the view's
            // own bundle.
            DetailModel tablemodel = new DetailModel(selectedView, GuilibResourceBundle
                    .getBundle(currentBundleName, this.getClass()
                            .getClassLoader()));

            view.tree.setModel(selectedView);
            view.initializeTree();

            TopologyTreeSelectionListener treeSelListener = new TopologyTreeSelectionListener();
            TopologyTreeMouseListener treeMouseListener = new TopologyTreeMouseListener();
            TableMouseListener taMouseListener = new TableMouseListener();

            // These listeners are stored in viewHash below, so cleanup can remove exactly these
            // instances.
            view.tree.addTreeSelectionListener(treeSelListener);
            view.tree.addMouseListener(treeMouseListener);

            view.initializeTable(tablemodel);
            view.table.addMouseListener(taMouseListener);
            // Selecting row 0 fires the selection listener that was just attached, which fills the
            // table with the root's children.
            view.tree.setSelectionRow(0);
            selectElementFromTable = false;
            view.tree.requestFocus();

            // An Object array of length 5, one slot for each index constant.
            Object viewItems = Array.newInstance(new Object().getClass(), 5);
            Array.set(viewItems, TREE_PLACE, view.tree);
            Array.set(viewItems, TREE_SELECTIONLISTENER_PLACE, treeSelListener);
            Array.set(viewItems, TREE_MOUSELISTENER_PLACE, treeMouseListener);
            Array.set(viewItems, TABLE_PLACE, view.table);
            Array.set(viewItems, TABLE_MOUSELISTENER_PLACE, taMouseListener);

            // From now on, switching back to this model takes the cached path.
            viewHash.put(selectedView, viewItems);

        }

    }

    /**
     * Points the detail table at the newly selected element and updates the label and refresh
     * button. The clicked sort column is reset first, so a sort from the previous element does not
     * carry over.
     */
    private void elementSelected(AbstractViewElement newElt) {
        Log.trace("elementSelected(" + newElt + ")");
        ((SortedTableModel) view.table.getModel()).resetClickedColumn();
        ((DetailModel) view.table.getOriginalTableModel()).setParentElement(newElt);
        String detailText = newElt.getDetailText();
        if (detailText == null) {
            view.currentElementLabel.setText(" No information available");
        } else {
            view.currentElementLabel.setText(detailText);
        }
        ((MainWindowView) getView()).setRefreshButtonVisible(newElt.refreshButtonNeeded());
    }

    /**
     * Builds and shows the context menu for one element. Refresh always comes first. Elements with
     * a non-empty DN add the LDN window and OE goto actions, elements with showReservedBy add the
     * reserved-by action, and the element's own actions follow. For example, a DN, reserved-by and
     * two own actions give six entries. The menu is then moved so it stays on screen.
     */
    private void showPopupMenu(     AbstractViewElement elt,
                                    JComponent component,
                                    int x, int y) {
        Action[] actions = elt.getActions();

        // getLocale from the current application; it may return null if
        // called before the application has been initialised.

        Locale currentLocale = getApplication().getLocale();
        String currentBundleName = getCurrentView().getResourceBundleBasename();
        ResourceBundle currentBundle = null;

        // Without a bundle name from the view, currentBundle stays null, and the loop below adds
        // no items.
        if (currentBundleName != null) {
            if (currentLocale == null) {
                currentBundle = GuilibResourceBundle
                        .getBundle(
                                currentBundleName,
                                this.getClass().getClassLoader());
            } else {
                currentBundle = GuilibResourceBundle
                        .getBundle(
                                currentBundleName,
                                currentLocale,
                                this.getClass().getClassLoader());

            }
        }

        // The built-in actions are labeled from the main window's bundle, while the OE action and
        // the element's own actions use the view's bundle.
        String mainWindowLanguage = getApplication().getLanguageBundleName();
        ResourceBundle mainWindowLanguageBundle = GuilibResourceBundle
                .getBundle(
                        mainWindowLanguage,
                        this.getClass().getClassLoader());

        // Add the 'refresh and Show in LDN window action to
        // the actions list.
        RefreshAction refreshAction = new RefreshAction("REFRESH_ACTION", elt);
        ShowLDNAction ldnAction = new ShowLDNAction("SHOWLDN_ACTION", elt, mainWindowLanguageBundle);

        // OE action
        OEGoToAction oeGotoAction = new OEGoToAction(elt.getDN(), mainWindowLanguageBundle.getString("SHOW_IN_OE"));

        ReservedByAction reservedByAction = new ReservedByAction("RESERVEDBY_ACTION", elt, mc);

        boolean emasEl = false;
        Action[] allActions;

        // A non-empty DN adds two slots for the LDN and OE actions; reserved-by adds one more in
        // either case.
        String dn = elt.getDN();
        if (!dn.equals("")) {
            emasEl = true;

            if (!elt.showReservedBy()) {
                allActions = new Action[actions.length + 3];
            } else {
                allActions = new Action[actions.length + 4];
            }

        } else {
            if (!elt.showReservedBy()) {
                allActions = new Action[actions.length + 1];
            } else {
                allActions = new Action[actions.length + 2];
            }
        }

        // Index where the element's own actions begin, after the fixed entries placed above.
        int index = 0;

        allActions[0] = refreshAction;
        if (emasEl) {
            System.out.println("emasEl =============");
            allActions[1] = ldnAction;
            allActions[2] = oeGotoAction;
            if (!elt.showReservedBy()) {
                index = 3;
            } else {
                allActions[3] = reservedByAction;
                index = 4;
            }
        } else {
            if (!elt.showReservedBy()) {
                index = 1;
            } else {
                allActions[1] = reservedByAction;
                index = 2;
            }
        }

        // Copies the element's actions after the fixed entries; for example, with index 3 and two
        // actions, slots 3 and 4 are filled.
        for (int i = index; i - index < actions.length; i++) {
            allActions[i] = actions[i - index];
        }

        // Each element's model should have been registered by addView; the assertion reports a
        // model that was not.
        DummyManagerController managerController = (DummyManagerController) modelToController.get(elt.getModel());
        Log.assertion(managerController != null, "No managing controller found for view element");

        JMenu hyperlinks = null;
        if ((allActions != null) || (hyperlinks != null)) {
            EmasPopupMenu popupMenu = new EmasPopupMenu();
            for (int i = 0; i < allActions.length; i++) {

                JMenuItem newItem = new JMenuItem();
                newItem.setAction(allActions[i]);

                // The action's name is used as a key and replaced by its translation before the
                // item is added.
                if (currentBundle != null) {
                    // Built-in entries whose key is missing from the main window bundle are left
                    // out of the menu.
                    if (allActions[i] == ldnAction
                            || allActions[i] == refreshAction
                            || allActions[i] == reservedByAction) {
                        if (mainWindowLanguageBundle != null) {
                            try {
                                newItem.setText(mainWindowLanguageBundle
                                        .getString(newItem.getText()));
                                popupMenu.add(newItem);
                            } catch (Exception e) {
                            }
                        }

                    } else {
                        // View actions with a missing key are still added under their untranslated
                        // name, as long as they have a text.
                        try {
                            newItem.setText(currentBundle.getString(newItem
                                    .getText()));

                            popupMenu.add(newItem);

                        } catch (Exception e) {
                            // avoid exception if get(...) return null

                            if (null != newItem && null != newItem.getText()) {
                                popupMenu.add(newItem);
                            }
                        }
                    }
                }
            }
            if (hyperlinks != null) {
                popupMenu.add(hyperlinks);
            }

            // The menu is shown once so it has a real size and screen position, then checked
            // against the screen bounds.
            popupMenu.show(component, x, y);
            Point location = popupMenu.getLocationOnScreen();
            Dimension size = new Dimension();
            size = popupMenu.getSize(size);
            double popup_X = size.getWidth();
            double popup_Y = size.getHeight();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            double screenSize_X = screenSize.getWidth();
            double screenSize_Y = screenSize.getHeight();

            // For example, a menu 200 pixels high starting at screen y 900 on a 1024-pixel screen
            // ends at 1100, so y is moved up by 200.
            if ((popup_Y + location.y) > screenSize_Y)
            {
                y -= (int) popup_Y;
            }

            if ((location.x + popup_X) > screenSize_X)
            {
                x -= (int) popup_X;
            }

            // Showing it again at the corrected point moves the already visible menu there.
            popupMenu.show(component, x, y);
        }
    }

    /**
     * Returns the first selector item whose text equals viewName, or null when none matches; the
     * search stops at the first match.
     */
    private TopologyModel findView(String viewName) {
        Log.traceFlow();
        Object foundElt = null;
        for (int i = 0; foundElt == null && (i < view.selector.getItemCount()); i++) {
            if (view.selector.getItemAt(i).toString().equals(viewName)) {
                foundElt = view.selector.getItemAt(i);
            }
        }
        return (TopologyModel) foundElt;
    }

    ////////////////////////////////////////////////////////////////////

    private void refreshTable() {

        // Refreshes the selected element and its children and reports the refresh in the status
        // bar with the element's name; with nothing selected it does nothing.
        AbstractViewElement el = getSelectedElement();

        if (null != el) {

            el.refresh();
            el.refreshChildren();

            String[] arr = new String[1];
            arr[0] = el.getName();
            getApplication().setStatus("REFRESHED_MESSAGE", arr);
        }
    }

    ////////////////////////////////////////////////////////////////////

    private class TopologyTreeMouseListener extends MouseAdapter {

        /**
         * A click in the tree marks the selection as coming from the tree, not the table.
         */
        public void mouseClicked(MouseEvent evt) {
            selectElementFromTable = false;
        }

        /**
         * The popup trigger is checked on both press and release, because platforms differ in
         * which of the two events reports it.
         */
        public void mousePressed(MouseEvent evt) {

            if (evt.isPopupTrigger()) {
                showPopup(evt);
            }
        }

        public void mouseReleased(MouseEvent evt) {

            if (evt.isPopupTrigger()) {
                showPopup(evt);
            }
            // Each release in the tree clears any old status text.
            setStatusNull();

        }

        /**
         * Selects the row under the pointer before showing the menu, so the menu's actions apply
         * to the element that was right-clicked; clicks on empty space do nothing.
         */
        public void showPopup(MouseEvent evt) {
            TreePath treePath = view.tree.
                    getPathForLocation(evt.getX(), evt.getY());
            if (treePath != null) {
                Log.trace("Popup trigger detected on view element in tree");

                AbstractViewElement clickedElt = (AbstractViewElement) treePath
                        .getLastPathComponent();
                if (clickedElt != null) {
                    selectElement(clickedElt);
                    showPopupMenu(clickedElt,
                                    view.tree,
                                    evt.getX(),
                                    evt.getY());
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////

    private class TopologyTreeSelectionListener implements TreeSelectionListener {

        /**
         * Added paths load the new element into the table. Removed paths happen when selected
         * nodes disappear, and the selection then moves to the nearest element that still exists.
         * When the removed path belongs to the current root, the code climbs to the first element
         * that is the root or still has a parent; otherwise the root itself is selected.
         */
        public void valueChanged(TreeSelectionEvent e) {
            if (Log.getLogLevel() >= Log.TRACE) {
                Log.trace("valueChanged("
                        + (e.isAddedPath() ? "select:" : "deselect:")
                        + e.getPath()
                        + ", source="
                        + e.getSource()
                        + ")");
            }
            AbstractViewElement changedItem = (AbstractViewElement) e.getPath().getLastPathComponent();

            // A normal selection goes straight to the detail table.
            if (e.isAddedPath()) {
                elementSelected(changedItem);
            } else {
                // For a removed path, what is still attached has to be found before anything can
                // be selected.
                TreePath previousPath = e.getPath();

                int pathLength = previousPath.getPathCount();
                TreePath previousRoot = previousPath;

                // Climbs until one component is left, so previousRoot ends as the one-element path
                // of the tree the removed path came from.
                while (pathLength != 1) {
                    previousRoot = previousRoot.getParentPath();

                    pathLength--;
                }

                // The root is read from the tree's current model, which may differ from the model
                // of the removed path.
                TreePath rootPath = new TreePath(view.tree.getModel().getRoot());

                // For example, when Root/A/B is removed and B's parent is now null while A's is
                // not, the loop climbs once and selects Root/A.
                if (rootPath.equals(previousRoot)) {

                    AbstractViewElement existingParent = (AbstractViewElement) previousPath.getLastPathComponent();

                    // Stops at the root, or at the first element that still has a parent.
                    while ((existingParent != ((AbstractViewElement) view.tree.getModel().getRoot()))
                            && (existingParent.getParent() == null)) {

                        previousPath = previousPath.getParentPath();
                        existingParent = (AbstractViewElement) previousPath.getLastPathComponent();

                    }
                    view.tree.setSelectionPath(previousPath);
                    elementSelected(existingParent);
                    view.tree.scrollPathToVisible(previousPath);

                } else {

                    // The removed path belongs to another model, so the current root is selected
                    // instead.
                    AbstractViewElement existingParent = (AbstractViewElement) rootPath.getLastPathComponent();

                    view.tree.setSelectionPath(rootPath);
                    elementSelected(existingParent);
                    view.tree.scrollPathToVisible(rootPath);
                }

            }
            // Any selection change in the tree, including the fallback above, counts as a
            // tree-side selection.
            selectElementFromTable = false;
        }
    }

    ////////////////////////////////////////////////////////////////////

    /**
     * Manages single or doubleclick in table
     */
    private class TableMouseListener extends MouseAdapter {

        /**
         * Called when the mouse-button was pressed. We are only interested
         * in the
         * popup-trigger here
         */
        public void mousePressed(MouseEvent evt) {
            // Set before the popup check, so code reached from the popup sees the table as the
            // source of the selection.
            selectElementFromTable = true;

            if (evt.isPopupTrigger()) {
                showPopup(evt);
            }
        }

        /**
         * Called when the mouse-button was released. We are only interested
         * in the
         * popup-trigger here
         */
        public void mouseReleased(MouseEvent evt) {
            if (evt.isPopupTrigger()) {
                showPopup(evt);
            }
        }

        /**
         * This method shows the popup-menu if the right mouse-button was
         * clicked
         */
        public void showPopup(MouseEvent evt) {
            // Selects the row under the pointer and gives the table focus before showing the menu;
            // clicks outside any row do nothing.
            Log.trace("Right mouse-button was clicked");
            AbstractViewElement clickedElt = view.table
                    .getViewElementAtPoint(evt.getPoint());
            if (clickedElt != null) {
                view.table.requestFocus();
                view.table.selectTableElement(clickedElt);
                showPopupMenu(clickedElt, view.table, evt.getX(), evt.getY());
            }
        }

        /**
         * Called when the mousebutton is clicked (press+release). Only
         * interested
         * in double-clicking here...
         */
        public void mouseClicked(MouseEvent evt) {
            // Only double clicks are handled; single clicks leave the table's own selection
            // handling alone.
            if (evt.getClickCount() == 2) // doubleclick
            {

                AbstractViewElement clickedElt = view.table
                        .getViewElementAtPoint(evt.getPoint());
                if (clickedElt != null) {
                    // Elements that can have children are opened in the tree, which loads their
                    // children into the table; leaves run their default action instead.
                    if (clickedElt.childrenAreAllowed()) {
                        view.tree.requestFocus();
                        selectElement(clickedElt);
                        setStatusNull();
                    } else {
                        openElement(clickedElt);
                    }

                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////

    private class ViewLocaleChangeListener implements LocaleChangeListener {

        public void dispose() {
        }

        /**
         * Applies a new locale to every built model, the selector and the detail table. It first
         * waits until the startup manager threads have finished, so none of their models misses
         * the change. Lazy placeholders keep the text they were given when they were created.
         */
        public void updateLocale(Locale locale) {

            // Returns at once after the first wait, until restartManagers sets up new workers.
            waitForManagerInitialization();
            Log.traceFlow();

            // Placeholders are plain strings and have no locale to update.
            for (int i = 0; i < view.selector.getItemCount(); i++) {
                if (!(view.selector.getItemAt(i) instanceof String)) {
                    TopologyModel model = (TopologyModel) view.selector.getItemAt(i);
                    model.updateLocale(locale);
                }
            }
            view.selector.setLocale(locale);
            // Redraws the selector so the models' new names show.
            view.selector.updateUI();

            // Before any view has been displayed there is no detail table to update.
            if (view.table == null) {
                return;
            }
            DetailModel myModel = (DetailModel) view.table.getOriginalTableModel();
            if (myModel == null) {
                Log.logError("Model is null!");
            } else {
                myModel.setLocale(locale);
            }
        }
    }

    private class SelectorStateChangeListener implements ItemListener {

        /**
         * Reacts only to SELECTED events. A string item is a lazy placeholder, whose manager is
         * started on a new thread that then hands the work to the event thread. A model is
         * displayed at once through selectView.
         */
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                Log.measure("managersel", true, "Starting " + e.getItem() + "-Manager");
                final Object item = e.getItem();

                // Starting a lazy manager runs off the event thread, because startLazyManager
                // sleeps before posting itself back.
                if (item instanceof String) {
                    new Thread() {
                        public void run() {
                            startLazyManager((String) item, false);
                        }
                    }.start();

                } else {
                    // Built models are shown on the thread that fired the event, normally the
                    // event thread.
                    selectView((TopologyModel) item);
                }
                Log.measure("managersel", false);
            }
        }
    }

    /**
     * Controller registered with LDNIndexService for one model. Hyperlinks created through it
     * bring the main window to the front, switch to its model and select the target element.
     */
    private class DummyManagerController implements MappedController {

        MainWindowController mwc;
        TopologyModel model;

        private static final String POPUP_TITLE = "HYPERLINK_POPUP_TITLE";

        public DummyManagerController(MainWindowController mwc, TopologyModel model) {
            this.mwc = mwc;
            this.model = model;
        }

        /**
         * Switches views through changeView, which looks up the model by its name in the selector.
         */
        public void exposeView() {
            mwc.getApplication().bringToFront();
            mwc.changeView(model.getName());
        }

        /**
         * Elements with a parent are shown as a row of the parent's detail table: the parent is
         * selected in the tree, and the row is selected later.
         */
        public void selectElement(AbstractViewElement viewElement) {
            exposeView();
            AbstractViewElement parent = viewElement.getParent();
            // Elements without a parent, such as a root, are selected directly in the tree.
            if (parent != null) {
                mwc.view.tree.setSelectionPath(parent.getPathToRoot());
                mwc.makeVisible(parent);
                mwc.view.table.requestFocus();
                // The table takes the parent's rows in an event that setParentElement posts; the
                // row is selected after it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        mwc.view.table.selectTableElement(viewElement);
                    }
                });
            } else {
                // The tree selection listener then loads this element's children into the table.
                mwc.selectElement(viewElement);
                mwc.makeVisible(viewElement);
            }
        }

        /**
         * The action is labeled with the element's hyperlink name and icon and navigates to the
         * element when chosen.
         */
        public Action getHyperlinkAction(String key, final Object viewElement) {
            final AbstractViewElement ve = (AbstractViewElement) viewElement;
            AbstractAction action = new AbstractAction(ve.getHyperlinkActionName(), ve.getIcon()) {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    selectElement(ve);
                }

                public String toString() {
                    return "MainWindow HyperlinkAction[NAME=" + getValue(NAME) + "]";
                }
            };
            return action;
        }

        /**
         * Gathers the hyperlinks of every index key of the element into one menu titled from
         * HYPERLINK_POPUP_TITLE. It returns null when the element has no keys or no key yields a
         * link.
         */
        public JMenu getHyperlinkMenu(AbstractViewElement ve) {

            LDNIndexService is = LDNIndexService.getInstance();
            String[] keys = ve.getIndexKeys();
            if (keys.length == 0)
                return null;

            // The TreeSet orders actions with LDNIndexService.actionsByName and drops those that
            // the comparator finds equal, so a link found under two keys appears once.
            TreeSet allHyperlinks = new TreeSet(LDNIndexService.actionsByName);

            for (int i = 0; i < keys.length; i++) {
                List keyHyperlinks = Arrays.asList(is.getHyperlinks(keys[i],
                                                                        4,
                                                                        this,
                                                                        ve));
                allHyperlinks.addAll(keyHyperlinks);
            }

            // No menu is made for an empty set, so callers must accept null.
            if (allHyperlinks.size() > 0) {
                Action[] actions = (Action[]) allHyperlinks.toArray(new Action[allHyperlinks.size()]);
                return LDNIndexService.toJMenu(
                                                    MainWindowController.this.getString(POPUP_TITLE, null),
                                                    actions);
            } else {
                return null;
            }
        }
    }

    /**
     * The helper Action for the settings choice on the menu
     */
    private class SettingsAction implements ActionListener {

        /**
         * Starts the settings application through startApplication with its class name, no
         * parameters and true as the third argument.
         */
        public void actionPerformed(ActionEvent event) {
            SettingsApplication application = (SettingsApplication) mc
                    .startApplication( "se.elnolia.cello.emas.eq.applications.SettingsApplication",
                                            (Object[][]) null,true);
        }
    }

    /**
     * Prints the detail table shown at the time of the click, together with the detail pane; the
     * title is taken from the current element label.
     */
    private class PrintAction implements ActionListener {

        private boolean printFromDetailsPane;

        /**
         * The shared printout is rebuilt only when no printout exists yet or the shown table has
         * changed since it was built.
         */
        public void actionPerformed(ActionEvent event) {

            // view.table is replaced on each view switch, so comparing references detects that
            // another view is shown.
            if (printout == null || printoutTable != view.table) {
                printout = new Printout(view.table,
                                            view.currentElementLabel.getText());
                printoutTable = view.table;
            }

            printout.setPrintDetailsPane(true);

            printout.setPrintDetailsPane(true);
            // The title is refreshed on each print, because the label changes with the selected
            // element while the printout is reused.
            printout.setTitle(view.currentElementLabel.getText());
            printout.print();
            Log.trace("###########in MAIN WINDOW CONTROLLER  it prints from here #################");
            getApplication().bringToFront();

        }
    }

    /**
     * The helper Action for the page layout choice on the menu
     */
    private class PageLayoutAction implements ActionListener {

        /**
         * Opens the page layout dialog for the shared printout, using the same rebuild rule as
         * PrintAction, so layout settings carry over to the next print of the same table.
         */
        public void actionPerformed(ActionEvent event) {

            if (printout == null || printoutTable != view.table) {
                printout = new Printout(view.table,
                                            view.currentElementLabel.getText());
                printoutTable = view.table;
            }

            printout.pageLayout();
            getApplication().bringToFront();
        }
    }

    private class SearchAction implements ActionListener {

        /**
         * Starts the index query application through startApplication with its class name, no
         * parameters and true as the third argument.
         */
        public void actionPerformed(ActionEvent event) {
            IndexServiceQueryApplication application = (IndexServiceQueryApplication) mc
                    .startApplication( "se.elnolia.cello.support.gui.IndexServiceQueryApplication",
                                            (Object[][]) null,true);
        }
    }

    //////////////////////////////////////////////////////////////////

    protected void cleanupForClosing() {
        // Final teardown before the window closes. It closes LDN windows, quits supervision,
        // disposes views and models, removes listeners, then destroys the menus and CORBA-side
        // objects, shuts down the ORB and disposes logging. Afterwards view, mc, the selector and
        // modelToController are null, so nothing that needs them may run after this.
        ShowLDNAction.closeAllLDNWindows();
        // Supervision is stopped before the models are disposed, and the reference is dropped.
        if (connectionSupervisionController != null) {
            connectionSupervisionController.quit();
            connectionSupervisionController = null;
        }

        // The cached views are removed while their listeners still point at live models.
        cleanupViews();

        // Each model's index registration is removed before the model is disposed.
        Enumeration allManagers = abstractViewManagers.elements();
        while (allManagers.hasMoreElements()) {
            AbstractViewManager tmpApp = (AbstractViewManager) allManagers.nextElement();

            TopologyModel tm = tmpApp.getTopologyModel();

            DummyManagerController managerController = (DummyManagerController) modelToController.get(tm);
            LDNIndexService.getInstance().unregister(managerController);
            Log.logNotify("unregistered hyperlinks");

            modelToController.remove(tm);
            Log.logNotify("disposing model");
            System.out.println("------------Deleting TopologyModel and ElementManager  " + tm.getName() + "-------- ");
            if (tm != null) {
                tm.dispose();
                tm = null;
            }
            tmpApp = null;
        }

        abstractViewManagers.clear();
        myAbstractManager.clear();

        // The listener is detached before emptying, so removing items starts no view and no lazy
        // manager.
        view.selector.removeItemListener(selectorStateChangeListener);
        view.selector.removeAllItems();
        view.selector = null;

        Log.logNotify("Managers disposed");
        modelToController.clear();
        modelToController = null;

        // remove the actionlisteners that was added to the menu-choices
        view.printMenuItem.removeActionListener(printAction);
        // The menu item references are cleared after their listeners are removed.
        view.printMenuItem = null;

        view.pageLayoutMenuItem.removeActionListener(pageLayoutAction);
        view.pageLayoutMenuItem = null;

        view.settingsMenuItem.removeActionListener(settingsAction);
        view.settingsMenuItem = null;

        // The refresh button keeps its F5 binding; only the listener stored in the field is
        // removed.
        view.refreshButton.removeActionListener(refreshListener);

        settingsAction = null;
        printAction = null;
        pageLayoutAction = null;
        printout = null;

        // Any open popup of a top-level menu is closed before the menu is emptied.
        for (int i = 0; i < view.menu.length; i++) {
            closeDisplayedMenu(view.menu[i]);
            view.menu[i].removeAll();
        }

        view.menu = null;
        // Destroyed in the reverse order of creation in init: tree, then controller, then model.
        menuTree.destroy();
        menuTree = null;

        menuController.destroy();
        menuController = null;

        menuModel.destroy();
        menuModel = null;

        // These objects exist only when CORBA was started; with noCorbaForRBS set there is no
        // clock thread and no session to clean up.
        if (!noCorbaForRBS) {
            myNodeTime.closeTimeThread();
            CSFacade.dropAllSubscriptions();
            MOProxy.cleanup();
            CSFacade.getInstance().dispose();
        }

        EmasFramework.cleanup();
        selectorStateChangeListener = null;
        view.tree = null;
        view = null;
        mc = null;
        // ORB.shutdown(true) waits for request processing to complete before returning.
        getApplication().getORB().shutdown(true);
        GuilibConfigParams.getInstance().dispose();
        Transaction.cleanup();

        LogManager.dispose();
        
        // The clock exists only when CORBA was started, so it is checked for null here.
        if (myNodeTime != null) {
            myNodeTime.closeTimeThread();
        }

        System.gc();

    }

    ////////////// added for components//////////////

    public MainWindowView getMainWindowView() {
        return view;
    }

    /**
     * Builds one manager and adds its model to the selector, either appended or, for a lazy view,
     * at its placeholder's recorded slot. The manager is also registered in abstractViewManagers
     * and myAbstractManager. It returns null when loading fails, after logging the error. Being
     * synchronized, it runs one build at a time, even with several worker threads.
     */
    private synchronized AbstractViewManager startManager(  String viewName,
                                                            String className,
                                                            String propertiesName,
                                                            boolean isExtFile) {
        Log.traceFlow();

        String key = "view." + viewName;
        AbstractViewManager abstractViewManager = null;
        try {
            // The class must be named in full under view.<name>.class.
            Class managerClass = Class.forName(className);
            Properties viewProperties = null;
            String packagePath = "";

            // Extension files are read from /resources; others through the package path derived
            // from their own path.
            if (!isExtFile) {
                packagePath = getPackagePathToManagerPropertiesHolder(propertiesName);
                viewProperties = PropertiesHelper.getProperties(propertiesName, packagePath);
            } else {
                viewProperties = PropertiesHelper.getProperties(concatExtPath(propertiesName));
            }
            Log.trace("propertyfile for view " + viewName + " loaded");

            viewProperties.setProperty("viewprefix", key + ".");

            viewProperties.getProperty("reservedByTypes");

            // The two-argument constructor is tried first; any failure falls back to the single
            // Properties constructor.
            try {
                Class[] argsTypes = { Properties.class, String.class };
                Constructor constructor = managerClass.getConstructor(argsTypes);
                abstractViewManager = (AbstractViewManager) constructor.newInstance(viewProperties, packagePath);

            } catch (Exception e) {

                Class[] argsTypes = { Properties.class };
                Constructor constructor = managerClass.getConstructor(argsTypes);
                abstractViewManager = (AbstractViewManager) constructor.newInstance(viewProperties);
            }

            // make sure that the view at "viewname" is added with "name" at
            // properties
            int index = getSelectorItemIndex(viewName);
            Log.trace("viewName: " + viewName + " at " + index);
            // -1 means an eager view or an unknown name, and the model is appended; a lazy view
            // gets back its recorded slot, which startLazyManager has just freed by removing the
            // placeholder.
            if (-1 == index) {
                addView(abstractViewManager.getTopologyModel());
            } else {
                addView(abstractViewManager.getTopologyModel(), index);
            } // if

            // Recorded so the cleanups can find and dispose this manager's model.
            abstractViewManagers.add(abstractViewManager);

            // collect all manager so that we can dispose of it at restart clean
            // up
            myAbstractManager.put(viewName, abstractViewManager);

        } catch (ClassNotFoundException e) {
            Log.logError("Error in properties file!\nUnable to load class for "
                    + viewName + "=" + className, e);
        } catch (NoSuchMethodException e) {
            Log.logError("Error in properties file!\nUnable to get constructor for "
                    + viewName + "=" + className, e);
        } catch (SecurityException e) {
            Log.logError("Error in properties file!\nUnable to get constructor for "
                    + viewName + "=" + className, e);
        } catch (InstantiationException e) {
            Log.logError("Error in properties file!\nUnable to instantiate "
                    + viewName + "=" + className, e);
        } catch (IllegalAccessException e) {
            Log.logError("Error in properties file!\nUnable to instantiate "
                    + viewName + "=" + className, e);
        } catch (IllegalArgumentException e) {
            Log.logError("Error in properties file!\nUnable to instantiate "
                    + viewName + "=" + className, e);
        } catch (InvocationTargetException e) {
            Log.logError("Error in properties file!\nUnable to instantiate "
                    + viewName + "=" + className, e);
        }
        Log.measure("manager", false);

        // Null when any of the caught errors occurred.
        return abstractViewManager;
    }

    /**
     * Starts the lazy manager whose placeholder text is lazyViewName, the translated name shown in
     * the selector. Each call sleeps 200 ms first, including the call that runs again on the event
     * thread. On the event thread the placeholder is swapped for the built model, which is
     * selected and displayed; a manager already built is skipped.
     */
    private void startLazyManager(final String lazyViewName, final boolean pmMonitor) {
        // Remembered so that cleanupAndRestart can tell whether a progress display is open.
        globalpmMonitor = pmMonitor;
        // The 200 ms sleep happens on whichever thread calls, including the event thread.
        try {
            // sleep thread.
            Thread.sleep(200);

        } catch (InterruptedException e) {
            Log.trace("startLazyManager interrupted.");
        }

        int i;
        LazyManagerView manager = null;
        String viewName = "No Mamager";
        // The reverse mapping turns the selector text back into the untranslated view name, and
        // the loop stops at the entry that owns it. For example, "Alpha" maps back to "A", and the
        // loop stops at A's entry.
        for (i = 0; i < lazyViewManagerDataList.size(); i++) {
            manager = (LazyManagerView) lazyViewManagerDataList.get(i);

            viewName = manager.getViewName();

            String NonTranslatedName = manager.getNameToName(lazyViewName);
            if (NonTranslatedName != null && NonTranslatedName.equals(viewName))
                break;

        }

        // Null only when no lazy views are configured.
        if (null == manager) {

            return;
        }

        // Everything below changes the selector and builds Swing views, so it runs on the event
        // thread.
        if (SwingUtilities.isEventDispatchThread()) {

            // The not-initialized list holds untranslated names; removing the name at once
            // prevents building the same manager twice.
            if (!NotIntializedManagerList.contains(viewName)) {

                // Manager is already running...
                return;
            }

            NotIntializedManagerList.remove(viewName);

            // The progress display runs on its own thread, so it keeps moving while the event
            // thread is busy building the manager.
            if (pmMonitor) {

                prgBar = new ProgressThread(viewName + " manager", 1000);
                prgBar.start();
            }

            // Locks the selector while the placeholder is swapped for the model, so other code
            // that locks it sees either the placeholder or the model.
            synchronized (view.selector) {

                view.selector.removeItemListener(selectorStateChangeListener);

                // to remove LazyManagerView from selector
                view.selector.removeItem(lazyViewName);

                String className = manager.getClassName();
                boolean isExtFile = manager.isExtFile();
                String propertiesName = manager.getPropertiesName();

                // The build runs on the event thread and inserts the model at the placeholder's
                // former index.
                AbstractViewManager mgr = startManager(viewName, className, propertiesName, isExtFile);

                // Selecting and displaying happen with the listener detached, so no second lazy
                // start or view switch is triggered.
                view.selector.setSelectedItem(mgr.getTopologyModel());
                selectAndDisplayManager(mgr);

                // make sure we have listener
                view.selector.addItemListener(selectorStateChangeListener);

            }

            if (pmMonitor) {
                prgBar.setFinished(true);
            }

        } else {
            // Called from the selector listener's thread, this posts itself back, which sleeps
            // once more on the event thread.
            Runnable runStartLazyManager = new Runnable() {
                public void run() {

                    startLazyManager(lazyViewName, pmMonitor);

                }
            };
            SwingUtilities.invokeLater(runStartLazyManager);
        }

    }

    /**
     * Shows an endlessly cycling progress monitor until setFinished(true) is called, then closes
     * it. It advances one step every 10 ms, so 1000 steps take about 10 seconds per cycle, after
     * which a new monitor starts again at 0.
     */
    private class ProgressThread extends Thread {
        private boolean finished = false;
        private String message = "Ss7 Manager";
        private int totalSteps = 1000;

        public void setFinished(boolean b) {
            finished = b;
        }

        public ProgressThread(String s, int i) {
            message = s;
            totalSteps = i;
            finished = false;
        }

        /**
         * Checks the finished flag between steps, so it stops within about 10 ms of
         * setFinished(true).
         */
        public void run() {

            EmasProgressMonitor pm;

            pm = new EmasProgressMonitor(null, "Initializing..", message, "Please wait...", 0, totalSteps);
            int progressCount = 0;
            while (!finished) {
                try {
                    // The full monitor is replaced by a new one starting at 0 instead of stopping,
                    // since the real length of the work is unknown.
                    if (progressCount == totalSteps) {
                        pm.close();
                        pm = null;
                        pm = new EmasProgressMonitor(null, "Initializing..", message, "Please wait", 0, totalSteps);
                        progressCount = 0;
                    }

                    // Sleeps 10 ms between steps; interrupts are ignored and the loop carries on.
                    pm.setProgress(progressCount++);
                    this.sleep(10);

                } catch (InterruptedException e) {

                }
            }

            // Closed once, after the loop ends.
            pm.close();
        }
    }

    /**
     * Holds the data for one lazy view: class name, properties file and translated display name.
     * It also keeps two maps. nameToName maps the untranslated and translated names to each other.
     * nameToIndex maps both names to the selector slot of the view's placeholder.
     */
    private class LazyManagerView {
        private String viewName;
        private String className;
        private String propertiesName;
        private boolean isExtFile;
        private Hashtable nameToName = new Hashtable();
        private int selectorItemIdex = -1;
        private HashMap nameToIndex = new HashMap();

        public LazyManagerView(String viewName, String className, String propertiesName, boolean extFile) {

            this.viewName = viewName;
            this.className = className;
            this.propertiesName = propertiesName;
            isExtFile = extFile;

            String key = "view." + viewName;
            Properties properties;
            // The view's own properties file is read only to find the display name; the manager
            // class is not loaded here.
            if (extFile) {
                properties = new PropertiesHelper(concatExtPath(propertiesName));
            } else {
                properties = new PropertiesHelper(propertiesName);
            }

            String translatedViewName;
            // Looks for view.<name>.tag and view.<name>.languageBundle first, falling back to the
            // plain tag and languageBundle keys.
            try {

                // A missing tag or bundle name leaves nulls that make the lookup throw
                // NullPointerException, which leads to the fallback below.
                String myTag = properties.getProperty(key + ".tag");

                if (myTag == null) {
                    myTag = properties.getProperty("tag");
                }

                String myBundleKey = properties.getProperty(key + ".languageBundle");
                if (myBundleKey == null) {
                    myBundleKey = properties.getProperty("languageBundle");
                }

                ResourceBundle myBundle = GuilibResourceBundle.getBundle(
                                                                                myBundleKey,
                                                                                MainWindowController.class
                                                                                        .getClassLoader());

                translatedViewName = myBundle.getString(myTag);
            } catch (NullPointerException e) {
                // Falls back to translating the view name itself through the window's own
                // resources.
                translatedViewName = getString(viewName, null);
            }

            // Maps in both directions; for example, view "A" shown as "Alpha" gives A→Alpha and
            // Alpha→A, so either name can be looked up.
            nameToName.put(viewName, translatedViewName);
            nameToName.put(translatedViewName, viewName);

        }

        public String getViewName() {
            return viewName;
        }

        public String getClassName() {
            return className;
        }

        public String getPropertiesName() {
            return propertiesName;
        }

        /**
         * Given either name, returns the other, or null when the name belongs to another view.
         */
        public String getNameToName(String name) {
            return (String) nameToName.get(name);
        }

        public boolean isExtFile() {
            return isExtFile;
        }

        /**
         * Stores the slot under both names, so startManager can find it with the untranslated name
         * and the selector text can find it with the translated one.
         */
        public void setSelectorItemIndex(final int itemIndex) {
            selectorItemIdex = itemIndex;
            Integer theValue = new Integer(selectorItemIdex);
            nameToIndex.put(getViewName(), theValue);
            nameToIndex.put(getNameToName(getViewName()), theValue);

        } // setSelectorItemIndex

        public int getSelectorItemIndex() {
            return selectorItemIdex;
        }

        /**
         * Returns -1 when the name was never registered; startManager then appends the model.
         */
        public int getSelectorItemIndexFromName(String name) {

            Integer result = null;

            // hash map
            result = (Integer) nameToIndex.get(name);
            if (result == null)
                return -1;
            else
                return result.intValue();

        }
    }

    /**
     * Reads the same view-manager file as startManagers and turns each name in its "lazyviews"
     * list into a LazyManagerView. It returns an empty vector when the key is missing; building
     * each entry also reads that view's properties file for its display name.
     */
    private Vector readLazyManagerData() {

        Vector managerList = new Vector();
        Log.traceFlow();
        String viewManagersFileName = EmasSystemProperties.getProperty("emas.mainwindow.viewmanagers.filename",
                "/se/elnolia/cello/support/gui/resources/Viewmanagers.properties");
        Log.logNotify("viewManagersFileName=" + viewManagersFileName);

        Properties properties = new PropertiesHelper(viewManagersFileName);
        ((EmasProperties) properties).extendProperties(viewManagersFileName);

        String extensions = properties.getProperty("extensions");
        ((EmasProperties) properties).setExtensions(extensions);

        // For example, "lazyviews=C,D" gives two entries, in this order.
        String lazyviews = properties.getProperty("lazyviews");

        if (lazyviews == null) {

            return managerList;
        }

        // The order of the names sets the order of the placeholders in the selector.
        StringTokenizer st = new StringTokenizer(lazyviews, ",");
        while (st.hasMoreTokens()) {
            String viewName = st.nextToken();
            Log.measure("manager", true, "Loading " + viewName + "-Manager");

            final String key = "view." + viewName;
            final String className = properties.getProperty(key + ".class");
            final String propertiesName = properties.getProperty(key + ".properties");

            boolean extFile = isExtendedFile(extensions, propertiesName);
            // The extension check compares the exact file name against each entry in "extensions".
            managerList.add(new LazyManagerView(
                                                    viewName,
                                                    className,
                                                    propertiesName,
                                                    extFile));

        }
        return managerList;

    }

    /**
     * Kept empty; nothing has to happen after the main window becomes visible.
     */
    protected void afterVisible() {

    } // afterVisible

    /**
     * Returns the placeholder slot recorded for a lazy view, or -1 for a view that is not lazy or
     * when the lazy list has not been read yet. For example, with placeholders A at 0 and B at 1,
     * B gives 1 and an eager view C gives -1.
     */
    private int getSelectorItemIndex(String viewName) {

        int selectorItemIndex = -1;
        boolean found = false;

        LazyManagerView mgr = null;

        for (int i = 0; lazyViewManagerDataList != null && i < lazyViewManagerDataList.size(); i++) {

            mgr = (LazyManagerView) lazyViewManagerDataList.get(i);

            String name = mgr.getViewName();
            String translatedViewName = mgr.getNameToName(viewName);

            // Matches either the untranslated name or a translated name that maps back to this
            // entry.
            if (name.equals(viewName) || name.equals(translatedViewName)) {

                found = true;
                break;
            }

        }

        // Not a lazy view, so the caller appends the model.
        if (!found) {

            return -1;

        }

        // The index recorded when the placeholder was inserted; it can be outdated if earlier
        // items were removed since then.
        selectorItemIndex = mgr.getSelectorItemIndexFromName(viewName);

        return selectorItemIndex;
    } // getSelectorItemIndex

    /**
     * Reads the lazy view list and appends one placeholder string per view to the selector,
     * recording each slot and marking each view as not initialized. For example, an empty selector
     * with lazy views A and B gets "Alpha" at 0 and "Beta" at 1, and both names go into
     * NotIntializedManagerList.
     */
    private void addLazyManagerItems() {

        lazyViewManagerDataList = readLazyManagerData();

        // The selector lock keeps the placeholder inserts from interleaving with other code that
        // locks the selector while it changes it.
        synchronized (view.selector) {
            // Inserting placeholders must not count as the user choosing one, so the listener is
            // off during the loop.
            view.selector.removeItemListener(selectorStateChangeListener);
            int selectorItemIndex = 0;
            for (int i = 0; lazyViewManagerDataList != null && i < lazyViewManagerDataList.size(); i++) {

                LazyManagerView mgr = (LazyManagerView) lazyViewManagerDataList.get(i);
                String viewName = mgr.getViewName();

                String translatedViewName = mgr.getNameToName(viewName);

                // Appends at the current end, so placeholders follow any items already present.
                selectorItemIndex = view.selector.getItemCount();

                Log.trace("selectorItemIndex: " + selectorItemIndex + "Name: " + translatedViewName);

                view.selector.insertItemAt(translatedViewName, selectorItemIndex);

                // Recorded so startManager can later put the built model back at the same slot.
                mgr.setSelectorItemIndex(selectorItemIndex);
                NotIntializedManagerList.add(viewName);

            } // for
            view.selector.addItemListener(selectorStateChangeListener);
        } // sync

        return;
    } // addLazyManagerItems

    /**
     * Closes an open menu and, recursively, any open submenus, hiding its entries from the last
     * one to the first before hiding its own popup; a closed menu is left untouched.
     */
    private void closeDisplayedMenu(JMenu menu) {
        JPopupMenu myPopupMenu = menu.getPopupMenu();
        // Only a visible popup needs closing, and the recursion goes no further than the menus
        // that are actually open.
        if (myPopupMenu.isVisible()) {
            MenuElement[] myMenuElements = myPopupMenu.getSubElements();
            // Close all SubMenu
            for (int i = myMenuElements.length; i > 0; i--) {
                // Nested menus are closed first, so no child popup stays visible after its parent
                // is hidden.
                if (myMenuElements[i - 1].getComponent() instanceof JMenu) {
                    closeDisplayedMenu((JMenu) myMenuElements[i - 1]);
                }
                myMenuElements[i - 1].getComponent().setVisible(false);
            }
            // Close current Menu
            menu.setPopupMenuVisible(false);
        }
    }

    /**
     * Blocks until the background CORBA startup thread has ended, then drops it, so later calls
     * return at once. It is synchronized, so concurrent callers wait together, and it can block
     * the event thread when selectView or addView runs there first.
     */
    private synchronized void waitForCorbaServices() {

        if (corbaInitThread == null) {
            return; // already done waiting
        }
        try {
            // An interrupt ends the wait early, and the thread is still treated as finished.
            corbaInitThread.join();

        } catch (InterruptedException e) {
        }

        // Clearing the reference makes every later call return at once.
        corbaInitThread = null;

    }

    /* Wait for manager initialization. */
    private void waitForManagerInitialization() {

        // Null means the workers of the current round were already joined.
        if (viewManagerList == null) {

            return; // already done waiting
        }

        // Joins every eager worker thread in turn; an interrupted join just moves on to the next
        // thread.
        for (int i = 0; null != viewManagerList && i < viewManagerList.size(); i++) {
            try {
                ((Thread) viewManagerList.get(i)).join();

            } catch (InterruptedException e) {
            }
        }
        // Setting the list to null makes later calls return at once until restartManagers assigns
        // a new list.
        viewManagerList = null;

    }

    /* Changes the selector on the event thread: at once there, else posted to it. */
    private void onEventThread(Runnable change) {
        // When posted, the change runs after the caller has returned, so code right after the call
        // cannot rely on it having happened.
        if (SwingUtilities.isEventDispatchThread()) {
            change.run();
        } else {
            SwingUtilities.invokeLater(change);
        }
    }

    /* Select and Display manager. */
    private void selectAndDisplayManager(AbstractViewManager mgr) {

        // When the selector listener is attached, setSelectedItem already calls selectView, and
        // the direct call below then finds the cached view. When callers have detached the
        // listener, the direct call is what displays the view.
        view.selector.setSelectedItem(mgr.getTopologyModel());
        selectView(mgr.getTopologyModel());
        // Marks the default display as done, so later workers only build their managers.
        defaultViewManagerDisplayed = new Boolean(true);

    } // selectAndDisplayManager

    /* Start all lazy managers. */
    private void startAllLazyManagers() {
        // Builds every lazy manager not yet built, then selects the view that was current before.
        // It does nothing when all are built. Each start sleeps 200 ms on the calling thread, so
        // three pending managers add at least 600 ms.
        if (NotIntializedManagerList == null
                || NotIntializedManagerList.size() == 0) {
            return;
        }

        // Remembered because each startLazyManager call selects its own new model.
        TopologyModel myCurrentView = getCurrentView();

        synchronized (view.selector) {

            view.selector.removeItemListener(selectorStateChangeListener);

            // Walks the lazy views in configured order, so the models take their placeholder slots
            // one after another.
            for (int i = 0; lazyViewManagerDataList != null && i < lazyViewManagerDataList.size(); i++) {
                LazyManagerView mgr = (LazyManagerView) lazyViewManagerDataList.get(i);
                String viewName = mgr.getViewName();
                String translatedViewName = mgr.getNameToName(viewName);

                // This only starts entries whose view name is still in the not-initialized list.
                // That list holds untranslated view names.
                if (NotIntializedManagerList.contains(viewName)) {
                    // startLazyManager expects the translated placeholder text, so the
                    // untranslated name is translated first.
                    startLazyManager(translatedViewName, false);
                }
            }
            view.selector.addItemListener(selectorStateChangeListener);

        }
        // Selecting the old view again fires the listener, which displays it through selectView.
        view.selector.setSelectedItem(myCurrentView);

    } // startAllLazyManagers

    /* Required to start all lazy managers or not? */
    private boolean requireToStartAllLazyManagers(ActionEvent e) {
        // True only for the fetch-all application's class name as the action command.
        boolean result = false;
        String cmd = e.getActionCommand();
        if (cmd
                .equals("se.elnolia.cello.support.gui.FetchAllTopologyManagersApplication")) {
            result = true;
        }

        return result;
    } // requireToStartAllLazyManagers

    /* Check if the properties file is listed among the extensions. */
    private boolean isExtendedFile(String extensions, String propertiesFileName) {
        // Reports whether propertiesFileName exactly equals one of the comma-separated entries in
        // extensions. For example, "a.properties,b.properties" with "b.properties" gives true,
        // while an entry written " b.properties" does not match because tokens are not trimmed.
        // Null or empty extensions give false.
        ArrayList extensionFilesArray = null;
        boolean extFile = false;

        if ((extensions != null) && (!extensions.equals(""))) {
            StringTokenizer stok = new StringTokenizer(extensions, ",");
            extensionFilesArray = new ArrayList();

            while (stok.hasMoreTokens()) {

                String str = stok.nextToken();
                extensionFilesArray.add(str);
            }
        }

        // Every entry is compared; a match anywhere sets the result.
        if ((extensionFilesArray != null) && (extensionFilesArray.size() > 0)) {
            for (int i = 0; i < extensionFilesArray.size(); i++) {
                if (propertiesFileName.equals((String) extensionFilesArray.get(i))) {
                    extFile = true;
                }
            }
        }
        return extFile;
    } // isExtendedFile

    /* Update logging settings in external applications. */
    public void updateExternalApplicationsLogging(EmasLaunchableInterface anLanchable) {

        // Sends this window's logging settings to an external application by calling genMethod
        // with "updateLoggingSettings". The arguments are two "true"/"false" strings, for file and
        // standard output, plus the level as an Integer. For example, file logging on, standard
        // output off and level 3 give {"true", "false", 3}.
        String methodName = "";

        String logToFile = "false";
        String logToStdOut = "false";
        int logLevel = Log.getLogLevel();
        if (Log.getLogToFile()) {
            logToFile = "true";
        } else {
            logToFile = "false";
        }

        if (Log.getLogToStdOut()) {
            logToStdOut = "true";

        } else {
            logToStdOut = "false";
        }

        // The argument order is file flag, standard output flag, level; the receiving application
        // reads them by position.
        Object[] args = { logToFile, logToStdOut, new Integer(logLevel) };
        methodName = "updateLoggingSettings";
        anLanchable.genMethod(methodName, args);
        Log.logNotify("Successfully changed logging settings in MainWindowController.");

    }

    /**
     * Null before initCommunication has run, when supervision is turned off, and after
     * cleanupForClosing.
     */
    public ConnectionSupervisionController getConnectionSupervisionController() {
        return connectionSupervisionController;
    }

    /**
     * True when the last mouse press was in the detail table, false after a tree click or tree
     * selection change.
     */
    public boolean getSelectElementFromTable() {
        return selectElementFromTable;
    }

}
