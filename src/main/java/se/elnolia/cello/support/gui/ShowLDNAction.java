package se.elnolia.cello.support.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Action to display the LDN.
 */
public class ShowLDNAction extends AbstractAction {

    /**
     * Constructor.
     * @param action
     *          The name for this action (e.g. show LDN, print LDN etc.)
     * @param element
     *          The element providing the LDN if the action.
     */
    public ShowLDNAction(String action, AbstractViewElement element, ResourceBundle bundle) {
        // element
        myElement = element;
        // language
        myLanguageBundle = bundle;
        // action name
        putValue(Action.NAME, action);
    }

    /**
     * Performs the show LDN operation.
     */
    public void actionPerformed(ActionEvent ae) {
        // Viewelement to operate on. (Can be ListIconViewElement or main window)
        if (null == myElement) {
            return;
        }

        // method to show the LDN
        String ldn = myElement.getDN();
        showLdnDialog(ldn);
    }

    /**
     * Show separate dialog with the LDN.
     *
     * @param ldn
     *            The LDN to be shown.
     */
    private void showLdnDialog(String ldn) {
        String title = null;
        // The dialog is parented to and styled from the main window view, so the main window
        // reference must exist.
        MainWindowController refMainWindowController = EmasGuilibMediator.getReference().getMainWindowReference();
        IconHelper.createIcon(null);

        if (null != myLanguageBundle) {
            title = myLanguageBundle.getString("LDN_TITLE");
        }
        // Falls back to built-in English text when no bundle was given.
        if (title == null) {
            title = "LDN";
        }
        JTextArea txt = new JTextArea(ldn);
        txt.setEditable(false);
        txt.setBackground(refMainWindowController.getView().getBackground());
        txt.setFont(refMainWindowController.getView().getFont());
        txt.setLineWrap(true);
        txt.setWrapStyleWord(true);
        txt.setCaretPosition(0);

        JScrollPane scrollPane = new JScrollPane(txt, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setPreferredSize(new Dimension(600, 70));
        String closeString = null;
        if (null != myLanguageBundle) {
            closeString = myLanguageBundle.getString("CLOSE");
        }
        if (null == closeString) {
            closeString = "Close";
        }

        String[] options = { closeString };
        // A single option button serves as the only way to close the dialog.
        JOptionPane pane = new JOptionPane(scrollPane, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options,
                options[0]);
        JDialog dialog = pane.createDialog(refMainWindowController.getView(), title);
        dialog.setResizable(true);
        // Non-modal, so several LDN dialogs can be open at once; each is recorded for
        // closeAllLDNWindows.
        dialog.setModal(false);
        dialog.show();

        allOpenLDNWindows.add(dialog);

    }

    /**
     * Static methode which will close all open LDN windows.
     */
    public static void closeAllLDNWindows() {
        try {
            if (allOpenLDNWindows != null) {
                // Each dialog is hidden and disposed, then the list cleared; an exception is only
                // logged and the list is then left uncleared.
                int numberOfWindows = allOpenLDNWindows.size();

                for (int i = 0; i < numberOfWindows; i++) {
                    JDialog tempDialog = (JDialog) allOpenLDNWindows.get(i);
                    tempDialog.hide();
                    tempDialog.dispose();
                }

                allOpenLDNWindows.clear();
            }
        } catch (Exception e) {
            Log.logError("CloseAllLDNWindows" + e);
        }

    }

    /**
     * {@link AbstractViewElement} relevant for the action.
     */
    private AbstractViewElement myElement = null;

    /**
     * Reference to the Language properties.
     */
    private ResourceBundle myLanguageBundle = null;

    /**
     * ArrayList for all open LDN Windows.
     */
    private static ArrayList allOpenLDNWindows = new ArrayList();

}
