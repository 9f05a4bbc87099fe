/*
 * Wraps one unacknowledge_alarms request on the alarm IRP as an AbstractCorbaRequest. The
 * constructor stores the target, alarm ids and user id, and invoke sends them and keeps the
 * returned Signal. Then handleSuccesful or handleUserException reports the outcome through the
 * AlarmCorbaInterface. Both handlers clear the status first and raise an error dialog only for
 * failures.
 */
package se.elnolia.cello.support.proxy.action;

import org.omg.CORBA.UserException;
import org.threegppsa5.AlarmIRPConstDefs.AlarmInformationIdSeqHolder;
import org.threegppsa5.AlarmIRPSystem.InvalidParameter;
import org.threegppsa5.AlarmIRPSystem.OperationNotSupported;
import org.threegppsa5.AlarmIRPSystem.ParameterNotSupported;
import org.threegppsa5.AlarmIRPSystem.UnacknowledgeAlarms;
import org.threegppsa5.AlarmIRPSystem._AlarmIRPOperations;
import org.threegppsa5.CommonIRPConstDefs.Signal;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractCorbaRequest;
import se.elnolia.cello.support.proxy.AlarmCorbaInterface;
import se.elnolia.cello.support.proxy.AlarmMessages;

public class UnAcknowledgeAlarmsCorbaCall extends AbstractCorbaRequest {
	private _AlarmIRPOperations irpRef;

	/**
	 * Signal returned by invoke and read later by handleSuccesful; it stays null until invoke
	 * completes.
	 */
	private Signal result = null;

	private String[] setackidlist = null;

	private String setackuserid = null;

	private AlarmCorbaInterface myCorbaInterface = null;

	public UnAcknowledgeAlarmsCorbaCall(AlarmCorbaInterface corbaInterface,
			_AlarmIRPOperations irpRef, String[] idlist, String userId) {
		this.irpRef = irpRef;
		setackidlist = idlist;
		setackuserid = userId;
		myCorbaInterface = corbaInterface;
	}

	protected void invoke() throws UserException {
		// Joins the ids with ", " for the trace log, so {"a","b","c"} gives "a, b, c". The first
		// element is read unconditionally, so an empty id array throws
		// ArrayIndexOutOfBoundsException.
		String in_ids = "";
		in_ids = setackidlist[0];
		for (int i = 1; i < setackidlist.length; i++) {
			in_ids = in_ids + ", " + setackidlist[i];
		}

		Log.log(Log.TRACE, "Unacknowlege alarms:\nAlarm ids: " + in_ids);
		// Under the IDL-to-Java mapping an out parameter must be passed as a holder object.
		AlarmInformationIdSeqHolder ununackedAlarms = new AlarmInformationIdSeqHolder();
		ununackedAlarms.value = null;

		// invoke CORBA operation
		result = irpRef.unacknowledge_alarms(setackidlist, setackuserid, "",
				ununackedAlarms);
	}

	protected void handleSuccesful() {
		myCorbaInterface.setStatus(AlarmMessages.NO_STATUS);
		// Failure and PartialFailure each get their own message; any other Signal only leaves the
		// cleared status.
		if (result.equals(Signal.Failure)) {
			myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_UNACK_MSG);
		}
		if (result.equals(Signal.PartialFailure)) {
			myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_UNACK_ALARMS_MSG);
		}
	}

	/**
	 * Maps the exception type to a message. UnacknowledgeAlarms is checked first, and any
	 * UserException matching no listed type gets the communications status text. Every branch logs
	 * the exception, and the method returns false in every case.
	 */
	protected boolean handleUserException(UserException ue) {
		myCorbaInterface.setStatus(AlarmMessages.NO_STATUS);

		if (ue instanceof UnacknowledgeAlarms) {
			Log.logError("Unacknowledge Alarms failed", ue);
			myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_UNACK_MSG);
		} else {
			if (ue instanceof ParameterNotSupported) {
				Log.logError("Unacknowledge Alarms failed", ue);
				myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_UNACK_PARAMETER_NOT_SUPPORTED_MSG);
			} else {
				if (ue instanceof OperationNotSupported) {
					Log.logError("Unacknowledge Alarms failed", ue);
					myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_UNACK_INVALID_PARAMETER_MSG);
				} else {
					if (ue instanceof InvalidParameter) {
						Log.logError("Unacknowledge Alarms failed", ue);
						myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_UNACK_INVALID_PARAMETER_MSG);
					} else {
						Log.logError("Unacknowledge Alarms failed", ue);
						myCorbaInterface.showErrorDialog(AlarmMessages.STATUS_COMMS);
					}
				}
			}
		}
		return false;
	}
}
