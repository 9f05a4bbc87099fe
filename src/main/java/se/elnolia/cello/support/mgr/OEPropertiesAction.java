package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.ErrorDialog;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * Class used to open a properties window and a list of properties for a MOC.
 * 
 * @ingroup OE
 */
public class OEPropertiesAction extends AbstractAction {
	/** Constant used to identify the property OE tag name. */
	private final static String OPEN_IN_OE = "OpenInOE";

	private String codebase_jarfile;

	private String parameterClass;

	private String application_name;

	private String[] ldnArr; // Contains a String array of LDNs that OE uses as

	// parameter to the OE client command.

	private EmasViewElementInterface element;

	private String application;

	private boolean ldnSpecified;
	
	public OEPropertiesAction(String nameTag, EmasViewElementInterface element) {
		// This constructor leaves ldnSpecified false, so the DNs are taken from the element's
		// MOComposite when the action runs.
		ldnSpecified = false;
		codebase_jarfile = "OE_Combined_signed.jar";
		parameterClass = "se.elnolia.cello.support.gui.DefaultParameterLDN";
		application_name = "oe.client.OeLaunch";
		this.element = element;
		putValue(Action.NAME, element.getProperty(nameTag + ".tag"));
	}
	
	/**
	 * Creates a propertiesaction to be used by a menu.
	 * 
	 * @param name
	 *            A String representing the name to be used displayed for the menu item.
	 * @param anLdn
	 *            A String representing the LDN to be used for this action.
	 */
	public OEPropertiesAction(String name, String anLdn)
	{
		ldnSpecified = false; // Initialize variable
		// Intentionally we copy the ldn ref. No copy of the ldn String has been made.
		ldnArr = new String[1];
		ldnArr[0] = anLdn;
		ldnSpecified = true;
		putValue(Action.NAME,name);
	}

	/**
	 * Creates a propertiesaction to be used by a menu.
	 * 
	 * @param anLdnArray
	 *            An array of Strings representing set of LDNs to be used for this action.
	 */
	public OEPropertiesAction(String[] anLdnArray)
	{
		ldnSpecified = false; // Initialize variable
		// Intentionally we make a copy of the ref only. No copy of the array has been made.
		ldnArr = anLdnArray;
		ldnSpecified = true;
	}

	/**
	 * Creates a propertiesaction to be used by a menu.
	 * 
	 * @param name
	 *            A String representing the name to be used displayed for the menu item.
	 * @param anLdnArray
	 *            An array of Strings representing set of LDNs to be used for this action.
	 */
	public OEPropertiesAction(String name, String[] anLdnArray)
	{
		ldnSpecified = false; // Initialize variable
		// Intentionally we make a copy of the ref only. No copy of the array has been made.
		ldnArr = anLdnArray;
		ldnSpecified = true;
		putValue(Action.NAME,name);
	}

	/**
	 * Called to initiate the OE view.
	 */
	public void actionPerformed(ActionEvent event) {

		Object parameters[] = new Object[1];

		if (ldnSpecified) {
			// The list is copied so that the parameter array handed to OE is separate from ldnArr.
			parameters = new Object[ldnArr.length];
			System.arraycopy(ldnArr, 0, parameters, 0,
					ldnArr.length);
		}
		else if((null == element) || (null == element.getMOC()) ){
			ErrorDialog errDia = ErrorDialog.create(
					EmasGuilibMediator.getReference().getMainWindowReference().getView(),
					"The properties window could not be opened.\n" +
					"No LDN was specified for the MO.", null);
			errDia.setModal(true);
			errDia.show();
			return;
		}
		else {
			MOComposite moc = element.getMOC();
			MOProxy moArr[] = moc.getAllMOs();
			int noOfMOs = moArr.length;
			parameters = new Object[noOfMOs];
			for (int i=0; i < noOfMOs; i++) {
				// One LDN per MO is passed, in order from the top MO down.
				parameters[i] = moArr[i].getDN();
			}
		}
		
		MainWindowController mainWindow = EmasGuilibMediator.getReference()
		.getMainWindowReference();
		mainWindow.startOE(OPEN_IN_OE, codebase_jarfile, parameterClass,
				application_name, parameters);

	}

	/**
	 * Set a new LDN.
	 * 
	 * @param anLdn A String representing the new LDN to be used with this mediator.
	 * 
	 * @note Changes the state of the mediator from being internal to generic.
	 */
	public void setLDN(String anLdn) {
		// A null or blank LDN switches the action back to using the element, but the previous
		// ldnArr is kept.
		if ((null != anLdn) && (!anLdn.trim().equals(""))) {
			ldnArr = new String[1];
			ldnArr[0] = anLdn;
			ldnSpecified = true;
		} else
			ldnSpecified = false;
	}

	/**
	 * Set a set of new LDNs.
	 * 
	 * @param anLdnArray An array of strings representing the new LDN set to be used with this mediator.
	 * 
	 * @note If the array is empty or contains no elements then this mediator is put in internal mode.
	 */
	public void setLDNs(String[] anLdnArray) {
		// A null or empty array switches the action back to using the element.
		if ((null != anLdnArray) && (anLdnArray.length > 0)) {
			ldnArr = anLdnArray;
			ldnSpecified = true;
		} else
			ldnSpecified = false;
	}
}
