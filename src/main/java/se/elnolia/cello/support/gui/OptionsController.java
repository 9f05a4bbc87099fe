/*
 * Extends the preferences page with an interface-logging choice. init fills the view's combo box
 * with three settings and preselects one from the level of the "settings" logger; perform applies
 * the chosen setting to the log manager. The "settings" level acts as a marker of the last choice:
 * perform writes FINE, SEVERE or INFO to it, and init reads it back. init must run before perform,
 * because it stores the view that perform reads.
 */
package se.elnolia.cello.support.gui;

import javax.swing.DefaultComboBoxModel;

import se.elnolia.cello.support.gui.guilib.infra.AbstractController;
import se.elnolia.cello.support.gui.guilib.infra.PreferencesController;
import se.elnolia.cello.support.logging.Handler;
import se.elnolia.cello.support.logging.Level;
import se.elnolia.cello.support.logging.LogManager;
import se.elnolia.cello.support.logging.Logger;

public class OptionsController extends PreferencesController
{
    private OptionsView view;


    @Override
    protected void init()
    {
        super.init();
        view = (OptionsView) getView();
        setSelectedItem(view.interfaceLog, getInterfaceLogSettings());
        // Attached after the model is set, so filling the box cannot reach editAction; later user
        // changes do.
        view.interfaceLog.addActionListener(editAction);
    }


    @Override
    protected void stop()
    {
        super.stop();

        AbstractController parent = getParentController();
        if (parent instanceof MainWindowController)
        {
        }
    }


    /*
     * getInterfaceLogSettings populates a ComboBoxModel with the interface log settings and selects the one matching
     * the current log level.
     * 
     * @return DefaultComboBoxModel
     */
    private DefaultComboBoxModel getInterfaceLogSettings()
    {
        // Each entry pairs a fixed key, which perform uses to choose what to do, with a label
        // looked up from that key.
        InterfaceLogSetting on = new InterfaceLogSetting("GSL_INTERFACE_LOG_ALL",
                getString("GSL_INTERFACE_LOG_ALL"));
        InterfaceLogSetting off = new InterfaceLogSetting("GSL_INTERFACE_LOG_NOTHING",
                getString("GSL_INTERFACE_LOG_NOTHING"));
        InterfaceLogSetting def = new InterfaceLogSetting("GSL_INTERFACE_LOG_DEFAULT",
                getString("GSL_INTERFACE_LOG_DEFAULT"));

        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement(on);
        model.addElement(off);
        model.addElement(def);

        // Reverses perform's marker: SEVERE selects "nothing", FINE selects "all", and any other
        // level, such as the INFO written for the default choice, selects "default".
        Level currentSetting = LogManager.getLogManager().getLevel("settings");

        if (currentSetting.equals(Level.SEVERE))
        {
            model.setSelectedItem(off);
        }
        else if (currentSetting.equals(Level.FINE))
        {
            model.setSelectedItem(on);
        }
        else
        {
            model.setSelectedItem(def);
        }

        return model;
    }


    /*
     * Utility class for storing key and label for interface comboboxes
     */
    private static class InterfaceLogSetting
    {
        private String label;
        private String key;


        public InterfaceLogSetting(String key, String label)
        {
            this.key = key;
            this.label = label;
        }


        /**
         * The combo box shows this label, while the key that perform compares stays independent of
         * the displayed text.
         */
        @Override
        public String toString()
        {
            return label;
        }


        public String getKey()
        {
            return key;
        }


        public String getLabel()
        {
            return label;
        }
    }


    /**
     * @see se.elnolia.cello.support.gui.guilib.infra.PreferencesController#perform()
     */
    @Override
    protected boolean perform()
    {
        // The superclass result is returned unchanged; the log settings below never alter it.
        boolean returnValue = super.perform();

        // Relies on init having filled the model only with InterfaceLogSetting items.
        InterfaceLogSetting selectedSetting = (InterfaceLogSetting) view.interfaceLog.getModel().getSelectedItem();
        String selectedKey = selectedSetting.getKey();

        if (selectedKey.equals("GSL_INTERFACE_LOG_ALL"))
        {
            preferencesLog.log(Level.SEVERE, "Set logging levels to FINE...");
            // Both the root logger (empty name) and each global handler get the new level, so
            // neither keeps filtering at the old one.
            LogManager.getLogManager().setLevel("", Level.FINE);
            Handler[] handlers = LogManager.getLogManager().getGlobalHandlers();
            for (int i = 0; i < handlers.length; i++)
            {
                handlers[i].setLevel(Level.FINE);
            }
            // Marker read back by getInterfaceLogSettings on the next init.
            LogManager.getLogManager().setLevel("settings", Level.FINE);

        }
        else if (selectedKey.equals("GSL_INTERFACE_LOG_NOTHING"))
        {
            preferencesLog.log(Level.SEVERE, "Set logging levels to SEVERE...");
            LogManager.getLogManager().setLevel("", Level.SEVERE);
            Handler[] handlers = LogManager.getLogManager().getGlobalHandlers();
            for (int i = 0; i < handlers.length; i++)
            {
                handlers[i].setLevel(Level.SEVERE);
            }
            LogManager.getLogManager().setLevel("settings", Level.SEVERE);
        }
        else if (selectedKey.equals("GSL_INTERFACE_LOG_DEFAULT"))
        {
            preferencesLog.log(Level.SEVERE, "Set logging levels according to properties file...");
            try
            {
                // Rereading restores the levels from the configuration file. The marker is set
                // afterwards, so it holds INFO whatever the file says.
                LogManager.getLogManager().readConfiguration();
                LogManager.getLogManager().setLevel("settings", Level.INFO);
            }
            catch (Exception e)
            {
                // A failed reread is only logged; perform still returns the superclass result.
                preferencesLog.log(Level.SEVERE, "Error rereading properties file");
            }
        }
        return returnValue;
    }

    private static Logger preferencesLog = Logger.getLogger("se.elnolia.cello.support.gui.preferencesLog");

}
