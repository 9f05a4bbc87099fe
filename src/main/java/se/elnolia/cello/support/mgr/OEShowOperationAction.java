package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.ErrorDialog;
import se.elnolia.cello.support.gui.MainWindowController;

/**
 * Action class used to open the OE properties view containing the properties belonging to an operation and give the possibility to execute the operation.
 * 
 * @ingroup MIT
 */
public class OEShowOperationAction extends AbstractAction {

	private String application;

	private String codebase_jarfile;

	private String method_in_oe;

	private String parameterClass;

	private String application_name;

	private String ldn;

	private String actionId;

	private EmasViewElementInterface element;

	/** Indicates if an ldn is specified for this operation or if it should be taken dynamically when the operation is launched. */
	private boolean ldnSpecified;

	/**
	 * The action constructor.
	 * 
	 * @param anLDN
	 *            A String containing the ldn of the MO which operation properties will be shown in the OE properties view.
	 * @param anMoActionId
	 *            A String containing the name of the operation action.
	 * 
	 * @note If anLDN is null then the operation is launched on the element of this action, if any.
	 */
	public OEShowOperationAction(String anLDN, String anMoActionId) {
		method_in_oe = "ShowActionInOE";
		codebase_jarfile = "OE_Combined_signed.jar";
		parameterClass = "se.elnolia.cello.support.gui.DefaultParameterLDN";
		application_name = "oe.client.OeLaunch";

		ldn = "";
		actionId = "";
		// A null anLDN leaves ldnSpecified false. This constructor never sets element, so
		// actionPerformed then shows the error dialog.
		ldnSpecified = false;

		// Check incoming parameters for null. If null then use initialized values.
		if (null != anMoActionId) {
			actionId = anMoActionId;
		}

		if (null != anLDN) {
			ldn = anLDN;
			ldnSpecified = true;
		}
	}

	/**
	 * The action constructor. Used when the operation is selected from the Navigation tree or the item table.
	 * 
	 * @param actionTag
	 *            The property prefix used to look up the menu name and the action id of the element.
	 * @param element
	 *            The view element whose LDN is used when the action is performed.
	 */
	public OEShowOperationAction(String actionTag, EmasViewElementInterface element) {
		method_in_oe = "ShowActionInOE";
		codebase_jarfile = "OE_Combined_signed.jar";
		parameterClass = "se.elnolia.cello.support.gui.DefaultParameterLDN";
		application_name = "oe.client.OeLaunch";
		// Since ldnSpecified keeps its default of false, the element's DN is read each time the
		// action runs.
		ldn = "";
		this.element = element;
		putValue(Action.NAME, element.getProperty(actionTag + ".tag"));
		actionId = element.getProperty(actionTag + ".actionId");
	}

	/**
	 * Called to initiate the OE view.
	 */
	public void actionPerformed(ActionEvent event) {

		Object parameters[] = new Object[2];

		String ldnString = ldn;
		if (!ldnSpecified) {
			if (null != element)
				ldnString = element.getDN();
			else {
				ErrorDialog errDia = ErrorDialog.create(EmasGuilibMediator
						.getReference().getMainWindowReference().getView(),
						"The properties window with the action could not be opened.\n" +
						"No LDN was specified for the MO.", null);
				errDia.setModal(true);
				errDia.show();
				return;
			}
		}

		// OE receives its parameters in the order LDN first, then action id.
		parameters[0] = ldnString;
		parameters[1] = actionId;

		MainWindowController mainWindow = EmasGuilibMediator.getReference()
				.getMainWindowReference();
		mainWindow.startOE(method_in_oe, codebase_jarfile, parameterClass,
				application_name, parameters);
	}// actionPerformed

	/**
	 * @param anLdn
	 *            The LDN to set.
	 */
	public void setLDN(String anLdn) {
		// A blank LDN switches back to the element DN. The old ldn value is kept but ignored.
		if ((null != anLdn) && (!anLdn.trim().equals(""))) {
			ldn = anLdn;
			ldnSpecified = true;
		} else
			ldnSpecified = false;

	}

	/**
	 * @param anMoActionId
	 *            The anMoActionId to set.
	 */
	public void setMoActionId(String anMoActionId) {
		if (null != anMoActionId) {
			actionId = anMoActionId;
		}
	}
}
