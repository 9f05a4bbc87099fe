/*
 * A lazily created singleton that changes guilib settings while the program runs. It writes the
 * help set and system library names into the Properties given to init, and it passes log and trace
 * levels on to Log and TraceHelper. Changing the help set name also asks each known application to
 * reload its help for its own locale. Until init runs, property writes are dropped without notice
 * and no application is refreshed.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Enumeration;
import java.util.Properties;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class GuilibConfigParams {

    static final String HELP_SET_NAME_KEY = "gsl.help.helpset.name";
    private static GuilibConfigParams guilibConfigParams = null;
    private static ApplicationManager applicationManager = null; //To update the help of all applications
    private Properties configProperties = null;


    private GuilibConfigParams() {

    }

    public static GuilibConfigParams getInstance() {
        if (guilibConfigParams == null) {
            guilibConfigParams = new GuilibConfigParams();
        }

        return guilibConfigParams;
    }

    void init(Properties configProperties, ApplicationManager appManager) {

        this.configProperties = configProperties;
        applicationManager = appManager;
    }

    public void setHelpSetName(String hsName) {

        appendConfigProperties(HELP_SET_NAME_KEY, hsName);

        if (applicationManager != null) {
            Enumeration enume = applicationManager.getAllApplications();
            while (enume.hasMoreElements()) {
                AbstractApplication app = (AbstractApplication) enume.nextElement();
                Log.logNotify("GuilibCongParam: setHelpSet for: " + app);
                app.getApplicationPresenter().getHelp().updateHelp(app.getLocale());
            }
        }
    }

    public void setLogLevel(int logLevel) {
        Log.setLogLevel(logLevel);
    }

    public void setApplicationTraceLevel(int traceLevel) {
        TraceHelper.setTraceType(traceLevel);
    }

    public void setSystemLibraryName(String slName) {
        appendConfigProperties("gsl.systemlibrary", slName);
    }

    public void appendConfigProperties(String key, String value) {
        if (configProperties != null) {
            configProperties.setProperty(key, value);
        }
    }

    /**
     * This clears the shared Properties object itself, not a copy, and then drops the singleton,
     * so the next getInstance builds a new instance that needs init again.
     */
    public void dispose() {
        configProperties.clear();
        applicationManager = null;
        guilibConfigParams = null;
    }


}
