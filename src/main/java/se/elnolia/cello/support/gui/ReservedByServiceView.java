package se.elnolia.cello.support.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenLabel;
import se.elnolia.cello.support.gui.gengui.GenList;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * The reserver service viewer.
 */
public class ReservedByServiceView extends AbstractApplicationView {
    // -- Instance variables --

    /** The reserver viewer. */
    protected GenGui genGui;

    /**
     * The done button in the reserver viewer.
     */
    protected GenButton btnDone;

    /**
     * The goto button in the reserver viewer.
     */
    protected GenButton btnGoTo;

    /**
     * The CopyLDN button in the reserver viewer.
     */
    protected GenButton btnCopyLDN;

    /**
     * The list of reserving objects (with hyperlinks).
     */
    protected GenList reserversGenList;

    /**
     * The list of reserving objects (with hyperlinks).
     * -- used in the listener of the genList above, is hidden
     * -- to add some function to the component.
     */
    protected JList searchResult;

    /**
     * The model of the list of reserving objects (with hyperlinks).
     */
    protected ActionListModel searchResultModel;

    // -- Actions --

    /** The "done" action. */
    static final String ACT_DONE = "btDone";

    /** The "go to" action. */
    static final String ACT_GOTO = "btGoTo";

    /** The "copy LDN" action. */
    static final String ACT_COPY_LDN = "btCopyLdn";



    /**
     * The action list model. Used in the searchResult list.
     */
    protected static class ActionListModel extends DefaultListModel {

        // -- Overloaded Object methods --

        // Doc from super
        public Object getElementAt(int index) {
            // The model stores actions but the list renders their NAME value; every element must
            // be an AbstractAction.
            AbstractAction a = (AbstractAction) super.getElementAt(index);
            return a.getValue(AbstractAction.NAME);
        }

        // -- New methods --

        /**
         * Returns the LDN for the action with the specified index.
         *
         * @param index
         *            The action index.
         * @return The LDN.
         */
        public String getLDN(int index) {
            AbstractAction a = (AbstractAction) super.getElementAt(index);
            // Actions placed here must supply an "LDN" value as a String, otherwise the status bar
            // and copy get null or fail on the cast.
            return (String) a.getValue("LDN");
        }

        /**
         * Executes the action with the specified index. Note that this method does not check that the action is enabled.
         *
         * @param index
         *            The action index.
         * @param e
         *            The action event to use.
         */
        public void executeActionAt(int index, ActionEvent e) {
            AbstractAction a = (AbstractAction) super.getElementAt(index);
            a.actionPerformed(e);
        }

    } // End ActionListModel

    public Dimension getPreferredSize(){
        Dimension d = new Dimension(580,450);
        return d;
    }

    // Doc from super
    public JMenu[] getMenus() {
        return null;
    }



    // Doc from super
    public JComponent[] getToolBarComponents() {
        // Return no toolbar components.
        return null;
    }

    /**
     * Create the GUI.
     */
    protected void init() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // genGui
        genGui = new GenGui();
        // new never yields null, so this branch cannot run.
        if (genGui == null) {
            Log.logError("Creation of GenGui for ReservedByServiceView failed.");
            return;
        }
        GenLabel expl1 = new GenLabel("RESERVEDBY_EXPL_1");
        GenLabel expl2 = new GenLabel("RESERVEDBY_EXPL_2");
        GenLabel listheader = new GenLabel("RESERVEDBY_SERVICE_RESULT");

        // List of reserving MO's
        reserversGenList = new GenList("", new String[] {});
        reserversGenList.setUnderneath(true);
        reserversGenList.setBackground(Color.white);

        // The GenList's field component is assumed to be a JList and is given the action model so
        // entries are actions, not plain strings.
        searchResult = (JList) reserversGenList.getFieldComponent();
        searchResult.setBackground(Color.white);
        searchResultModel = new ActionListModel();
        searchResult.setModel(searchResultModel);

        searchResult.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        searchResult.addMouseMotionListener(new MouseMotionAdapter() {

            /**
             * Display the LDN in the status bar when moving the mouse over a JList element
             */
            public void mouseMoved(MouseEvent e) {
                int index = searchResult.locationToIndex(e.getPoint());
                // locationToIndex returns -1 on an empty list; the status is cleared then.
                if( index > -1){
                    String l = searchResultModel.getLDN(index);
                    getApplication().setStatus(l);
                } else {
                    getApplication().setStatus("");
                }
                e.consume();
            }

            });
        genGui.add(reserversGenList);
        // Valid only after the list is added to genGui, since getParent is null before that.
        reserversGenList.getParent().setBackground(Color.white);

        // Buttons
        btnGoTo = genGui.addButton("RESERVEDBY_SERVICE_GOTO");
        btnGoTo .setToolTipText("RESERVEDBY_SERVICE_GOTO_TT");
        btnCopyLDN = genGui.addButton("RESERVEDBY_SERVICE_COPY_LDN");
        btnCopyLDN.setToolTipText("RESERVEDBY_SERVICE_COPY_LDN_TT");
        // The Copy LDN button is widened to the preferred width of a plain "Copy LDN" button, but
        // never below 100 pixels.
        JButton dummyB = new JButton("Copy LDN");
        Dimension dummydim = dummyB.getPreferredSize();
        int w = dummydim.width > 100 ? dummydim.width : 100;
        btnCopyLDN.setPreferredSize(new Dimension(w, GuiConstants.HEIGHT_BUTTON));
        btnDone = genGui.addButton("GSL_CLOSE");
        genGui.setEscButton(btnDone);


        // Add everything to this.
        final float f = 0.0f;
        expl1.setAlignmentX(f);
        expl2.setAlignmentX(f);
        //add an empty panel as spacer before the list header
        JPanel fill1 = new JPanel();
        // Fixing minimum, maximum and preferred size keeps the spacer at exactly 25 by 25 in the
        // BoxLayout.
        Dimension d = new Dimension(25, 25);
        fill1.setMinimumSize(d);
        fill1.setMaximumSize(d);
        fill1.setPreferredSize(d);
        fill1.setAlignmentX(f);

        this.add(expl1);
        this.add(expl2);
        this.add(fill1);
        this.add(listheader);
        genGui.setAlignmentX(f);
        this.add(genGui);

        // fit the genGui size with the ones of the components within it.
        genGui.start();

        Log.log(Log.MAX_LOG_LEVEL, "buildGUI OK");
    }



}
