package se.elnolia.cello.support.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;

public class ReservedByServiceController extends AbstractApplicationController implements ActionListener {

    /**
     * Viewer used by this.
     */
    private ReservedByServiceView viewer = null;

    //The found Reserving LDN
    private Vector ReserversVector =  null;

    /**
     * Sets the title, connects the view's buttons to this controller and fills the list
     * with the reservers passed as the "reservers" parameter.
     */
    protected void init() {
        // Viewer
        getApplication().setTitle("EMAS_RESERVEDBY_SERVICE", null);
        // The view must be built before addActionListener, which reads its buttons.
        viewer = (ReservedByServiceView) getView();

        // Listeners
        addActionListener(this);

        // get the hyperlink LDNs
        ReserversVector = (Vector)getParameter("reservers");

        showReserversList();
    }

    /**
     * Add (probably identical) action listener to each button.
     */
    void addActionListener(ActionListener listener) {
        // The command strings must equal the ACT_ constants in the view, since actionPerformed
        // matches on them.
        viewer.btnDone.setActionListener(listener, "btDone");
        viewer.btnGoTo.setActionListener(listener, "btGoTo");
        viewer.btnCopyLDN.setActionListener(listener, "btCopyLdn");
    }

    /**
     * Sets the actions to be invoked for the search result.
     *
     * @param actions
     *            The actions.
     */
    public void setSearchResultActions(Action[] actions) {
        for (int i = 0; i < actions.length; ++i) {
            viewer.searchResultModel.addElement(actions[i]);
        }
    }

    // @Doc from ActionListener.
    public void actionPerformed(ActionEvent ae) {
        // Get the command that identifies the pressed button
        Log.log(Log.MAX_LOG_LEVEL, "Action event" + ae.toString());
        getApplication().setStatus("");
        String cmd = ae.getActionCommand();

        // GoTo and Done are compared by identity, which works only while the command is the same
        // interned literal used when registering; Copy LDN uses equals.
        if (cmd == ReservedByServiceView.ACT_GOTO) {
            // Instantiate and run the selected search result action
            int index = viewer.searchResult.getSelectedIndex();
            if (index >= 0) {
                // Runs the hyperlink action of the selected entry with a null event; nothing
                // happens when no entry is selected.
                viewer.searchResultModel.executeActionAt(index, null);
            }

        } else if (cmd.equals(ReservedByServiceView.ACT_COPY_LDN)) {
            // Copy the LDN to the systems clipboard.
            int index = viewer.searchResult.getSelectedIndex();
            if (index >= 0) {
                // Get legacy DN
                String ldnString = viewer.searchResultModel.getLDN(index);
                // Use a text field to add the LDN to the
                // systems copy n paste
                JTextField tf = new JTextField(ldnString);
                tf.selectAll();
                tf.copy();
            }

        } else if (cmd == ReservedByServiceView.ACT_DONE) {
            getApplication().stopApplication();
        }

        else {
            getApplication().setStatus("");
        }
    }


    /**
     * Returns whether this application can be exited. Always returns true.
     *
     * @return <code>true</code> if this application can stop, otherwise <code>false</code>.
     */
    public boolean canStop() {
        return true;
    }

    /**
     * Construct and return an action array containing one action with the specified LDN.
     *
     * @param ldn
     *            The LDN to use.
     * @return The constructed action array.
     */
    private Action[] getDummyActionArr(final String ldn) {
        // Fallback used when the index service has no hyperlink for an LDN; invoking it only
        // reports that the object is not loaded.
        AbstractAction[] actionArr = { new AbstractAction() {
            public final String orginalLDN = ldn;
            public void actionPerformed(ActionEvent e) {
                Object[] exceptionMessage = new Object[1];
                exceptionMessage[0] = "";
                showMessageDialog("RESERVEDBY_NOT_LOADED",
                                                null,
                                                "INFORMATION_MESSAGE_BOX_TITLE",
                                                exceptionMessage,
                                                JOptionPane.ERROR_MESSAGE,
                                                null);
            }

            // Every key, including the name, yields the LDN
            public Object getValue(String name) {
                // Returning the LDN for every key lets the list show it as NAME and getLDN find it
                // under "LDN".
                return orginalLDN;
            }
        } };
        return actionArr;
    }

    /**
     * Display the found Resevering objects.
     */
    protected void showReserversList(){
        Log.trace("Show reservers: ");
        // instance of the singleton LDNIndexService
        LDNIndexService is = LDNIndexService.getInstance();
        for( int i = 0; i < ReserversVector.size(); i++){
            String ldn = (String)ReserversVector.get(i);
            Action[] hyperlinkActions = is.getHyperlinks(ldn);
            // Each LDN adds either all of its hyperlink actions or exactly one fallback entry, so
            // the list may hold more entries than reservers.
            if( hyperlinkActions.length > 0){
                setSearchResultActions(hyperlinkActions);
            }else{
                setSearchResultActions(getDummyActionArr(ldn));
            }
        }
    }
}
