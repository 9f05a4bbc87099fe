package se.elnolia.cello.support.gui;

import java.awt.event.ActionEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * Action class used to analyze DN / LegacyDN to find all reserved by -relations.
 */
public class ReservedByAction extends AbstractAction {

    /**
     * Constructor.
     * @param action
     *          The name for this action (e.g. show LDN, print LDN etc.)
     * @param element
     *          The element providing the LDN if the action.
     * @param mwc
     *          The main window controller used for dialogs and for starting the reservers application.
     */
    public ReservedByAction(String action, AbstractViewElement element, MainWindowController mwc) {
        // element
        myElement = element;
        myMwc = mwc;

        PropertiesHelper properties = null;
        // action name
        putValue(Action.NAME, action);

    }

    /**
     * Performs the find reservedBy operation.
     */
    public void actionPerformed(ActionEvent ae) {
        // Viewelement to operate on. (Can be ListIconViewElement or main window)
        if (null == myElement) {
            return;
        }

        findAllReservedByReferences();
    }

    /**
     * Method wich finds all reservedBy from selected DN or multiple selected objects.
     * And show these reserving objects in a Layer 3 application.
     */
    public void findAllReservedByReferences() {
        // method to show reservedBy DN
        Vector reservedByVector = new Vector();
        // Each relevant MO is cast to MOProxy below, so every element returned here must be an
        // MOProxy or a ClassCastException follows.
        Object[] allObjects = myElement.getAllRelevantMOs();

        if (allObjects != null && allObjects.length > 0) {

            MOProxy[] selectedMOs = new MOProxy[allObjects.length];
            for (int i = 0; i < allObjects.length; i++) {
                selectedMOs[i] = (MOProxy) allObjects[i];
            }
            // Reservers from several selected MOs are merged; indexOf keeps only the first
            // occurrence of a DN that reserves more than one of them.
            for(int i = 0; i < selectedMOs.length; i++) {
                Vector reservingMOs = getReservingMOs(selectedMOs[i]);

                for (int j = 0; j < reservingMOs.size(); j++) {
                    if (reservedByVector.indexOf(reservingMOs.elementAt(j)) == -1) {
                        reservedByVector.add(reservingMOs.elementAt(j));
                    }
                }
            }

        } else {
            // With no relevant MOs the element's own DN is used; an empty DN leaves the vector
            // empty and leads to the "not reserved" message.
            String myDN = myElement.getDN();
            // get the MOProxy from the selected hidden mo
            if (!myDN.equals("")) {
                reservedByVector = getReservingMOs(new MOProxy(myDN));
            }
        }

        // tryes counts every attribute lookup and exceptions counts the CSExceptions among them;
        // both keep growing across invocations of this action.
        if (reservedByVector.size() == 0) {
            // The message takes one empty argument, so the resource text must need no real
            // parameter.
            Object[] exceptionMessage = new Object[1];
            exceptionMessage[0] = "";
            //if no object was reserved or the object has no reservedByTypes defined
            myMwc.showMessageDialog((exceptions != tryes)?"RESERVEDBY_NOT_RESERVED":"RESERVEDBY_NOT_RESERVABLE",
                                     null,
                                     "INFORMATION_MESSAGE_BOX_TITLE",
                                     exceptionMessage,
                                     JOptionPane.PLAIN_MESSAGE,
                                     null);

        }else {
            // Only a non-empty vector of DN strings is passed on as the "reservers" parameter.
            showReservers(reservedByVector);
        }
    }

    /**
     * Find out if the AbstractViewElement is reserved or not by any MO.
     *
     * @param myMO
     *          MO to check.
     * @return
     *          Vector contains all reserving MOs.
     */
    private Vector getReservingMOs(MOProxy myMO) {
        int index = 0;
        Vector reserversVector = new Vector();
        // retrieve reservedByTypes from the selected objects and add the general type: reservedBy
        StringBuffer viewReservedByTypes = new StringBuffer(myElement.getReservedByTypes());
        // An empty list gets "reservedBy" alone, so the tokenizer never sees a leading empty
        // token; for "a,b" the result is "a,b,reservedBy".
        if (viewReservedByTypes.toString().equals("")) {
            viewReservedByTypes.append("reservedBy");
        } else {
            viewReservedByTypes.append(",reservedBy");
        }

        String reserverType = "";

        MOProxy[] reservedByArray = null;
        MOProxy reservedByMO = null;
        // iterate through relations names (reserver types). Several relation might exit between the objects.
        StringTokenizer st = new StringTokenizer(viewReservedByTypes.toString(), ",");
        while (st.hasMoreTokens()) {

            reserverType = st.nextToken();

            try {
                // Incremented before the lookup so that a CSException on every relation makes
                // exceptions equal to tryes.
                tryes++;
                Object obj = myMO.getAttribute(reserverType);
                if (obj != null && obj instanceof Object[]) {

                    // An array-valued attribute must actually be an MOProxy[], since an Object[]
                    // of another runtime type fails this cast; an empty array means no reservers
                    // for this relation.
                    reservedByArray = (MOProxy[]) obj;
                    if (reservedByArray.length== 0) {
                        continue;
                    }
                } else if ( obj != null && obj instanceof Object) {

                // A single-valued attribute is treated as one reserver and wrapped in a
                // one-element array so both shapes share the loop below.
                if (((MOProxy) obj).toString() == null) {
                    continue;
                }
                    //put the object in an array anyway
                reservedByArray = new MOProxy[1];
                reservedByMO = (MOProxy) obj;
                reservedByArray[0] = reservedByMO;

                } else {

                    continue;
                }

                // reservedByArray keeps its value from the previous relation until reassigned, and
                // a null first element sends the whole relation to the message branch.
                if (reservedByArray != null && reservedByArray[0] != null && reservedByArray.length > 0) {
                    //make the action for each object with the found dn.
                    reserversVector.ensureCapacity(reserversVector.size() + reservedByArray.length);
                    for (index = 0; index < reservedByArray.length; index++) {

                        if (reservedByArray[index] != null) {

                            //create a vector of found MOs
                            reserversVector.add(reservedByArray[index].getDN());

                        }
                    }

                } else {
                    Object[] exceptionMessage = new Object[1];
                    exceptionMessage[0] = "";
                    //if no object was reserved or the object has no reservedByTypes defined
                    myElement.showMessageDialog("RESERVEDBY_NOT_RESERVED",
                                           null,
                                           "INFORMATION_MESSAGE_BOX_TITLE",
                                           exceptionMessage,
                                           JOptionPane.PLAIN_MESSAGE,
                                           null);

                }
            } catch (CSException e) {
                // A failed lookup only skips this relation; the remaining relation names are still
                // tried.
                ++exceptions;
            }
        }
        return reserversVector;
    }

    /**
     * Start the application for displaying of the found reserving objects DN
     * @param reservers
     *          vector contains the found hyperlink DN
     */
     private void showReservers(Vector reservers){

        // The application reads the vector under the key "reservers".
        Object[][] douleArray  = new Object[1][2];
        douleArray[0][0] = "reservers";
        douleArray[0][1] = reservers;
        // The third argument is passed as true; the started instance is not used further.
        ReservedByServiceApplication reserversViewer = (ReservedByServiceApplication) myMwc.startApplication("se.elnolia.cello.support.gui.ReservedByServiceApplication",
                                                                                douleArray, true);
     }

    /**
     * {@link MainWindowController} used for dialogs and for starting the reservers application.
     */
    private MainWindowController myMwc = null;

    /**
     * {@link AbstractViewElement} relevant for the action.
     */
    private AbstractViewElement myElement = null;

    int tryes = 0;
    int exceptions = 0;
}
