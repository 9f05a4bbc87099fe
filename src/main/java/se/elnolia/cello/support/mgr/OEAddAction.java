package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;

/**
 * Creates a real actionlistener to be used to display an OE/MIT view as an internal window.
 * 
 * @ingroup OE
 * @ingroup MIT
 */
public class OEAddAction extends AbstractAction {

    private String codebase_jarfile;
    private String method_in_oe;
    private String parameterClass;
    private String application_name;
    private String moType;
    private String ldn;
    private EmasViewElementInterface element;
    private String application;

    /**
     * This code uses the default codebase jar, class name, and application name of the OE client that are defined in the source code. The element
     * method parameter (itself) is used as parameter to the OE command. The ViewElement contains properties that are used.
     */
    public OEAddAction(String actionTag, EmasViewElementInterface element) {
        codebase_jarfile = "OE_Combined_signed.jar";
        parameterClass = "se.elnolia.cello.support.gui.DefaultParameterLDN";
        application_name = "oe.client.OeLaunch";
        // An empty ldn makes actionPerformed take the DN from the element when the action runs.
        ldn = "";
        this.element = element;
        // To be used in the method startOE()
        method_in_oe = "CreateInOE";
        putValue(Action.NAME, element.getProperty(actionTag + ".tag"));
        moType = element.getProperty(actionTag + ".motype");
    }

    /**
     * Constructor that hard sets "create" operation, ldn and type necessary for the MOComposite creation function
     */
    public OEAddAction(String name, String anLDN, String anMoType) {
        codebase_jarfile = "OE_Combined_signed.jar";
        parameterClass = "se.elnolia.cello.support.gui.DefaultParameterLDN";
        application_name = "oe.client.OeLaunch";
        // To be used in the method startOE()
        method_in_oe = "CreateInOE";
        putValue(Action.NAME, name);
        ldn = anLDN;
        moType = anMoType;
    }

    public void actionPerformed(ActionEvent event) {

        Object parameters[] = new Object[2];

        String ldnString = ldn;
        // A non-empty ldn set here or through setLDN takes precedence over the element's DN. The
        // second constructor leaves element null, so an empty ldn is passed to OE unchanged.
        if (ldn.equals("") && (null != element)) {
            ldnString = element.getDN();
        }

        // OE receives its parameters in the order LDN first, then MO type.
        parameters[0] = ldnString;
        parameters[1] = moType;

        MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();
        mainWindow.startOE(method_in_oe, codebase_jarfile, parameterClass, application_name, parameters);

    }// actionPerformed

    public void setLDN(String anLDN) {
        ldn = anLDN;
    }

    public void setMoType(String anMoType) {
        moType = anMoType;
    }

}
