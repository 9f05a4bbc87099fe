/*
 * Acknowledges a list of alarm ids on behalf of one user through the AlarmIRP. invoke traces the
 * ids, calls acknowledge_alarms and keeps the returned Signal. handleSuccesful shows an error
 * dialog when that Signal is Failure or PartialFailure. handleUserException clears the status and
 * shows a message chosen by the exception type.
 */
package se.elnolia.cello.support.proxy.action;

import org.omg.CORBA.UserException;
import org.threegppsa5.AlarmIRPConstDefs.AlarmInformationIdSeqHolder;
import org.threegppsa5.AlarmIRPSystem.AcknowledgeAlarms;
import org.threegppsa5.AlarmIRPSystem.InvalidParameter;
import org.threegppsa5.AlarmIRPSystem.ParameterNotSupported;
import org.threegppsa5.AlarmIRPSystem._AlarmIRPOperations;
import org.threegppsa5.CommonIRPConstDefs.Signal;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractCorbaRequest;
import se.elnolia.cello.support.proxy.AlarmCorbaInterface;
import se.elnolia.cello.support.proxy.AlarmMessages;

public class SetAckStatusCorbaCall extends AbstractCorbaRequest {

  private _AlarmIRPOperations irpRef;
  private Signal result = null;
  private String[] setackidlist = null;
  private String setackuserid = null;

  private AlarmCorbaInterface myCorbaInterface = null;

  public SetAckStatusCorbaCall(AlarmCorbaInterface corbaInterface, _AlarmIRPOperations irpRef, String[] idlist,
      String userId) {
    this.irpRef = irpRef;
    this.setackidlist = idlist;
    this.setackuserid = userId;
    this.myCorbaInterface = corbaInterface;
  }

  protected void invoke() throws UserException {
    String in_ids = "";
    String comma = "";
    // Builds the trace text by joining the ids with commas; for example {"a","b","c"} becomes
    // "a,b,c", and an empty array gives "".
    for (int i = 0; i < setackidlist.length; i++) {
      in_ids += comma + setackidlist[i];
      comma = ",";
    }
    Log.log(Log.TRACE, "Acknowledg the follwing alarms:\n" + in_ids);
    AlarmInformationIdSeqHolder unackedAlarms = new AlarmInformationIdSeqHolder();
    unackedAlarms.value = null;
    // An empty string is passed as the third argument, and the unackedAlarms holder is not read
    // after the call.
    result = irpRef.acknowledge_alarms(setackidlist, setackuserid, "", unackedAlarms);
  }

  protected void handleSuccesful() {
    myCorbaInterface.setStatus(AlarmMessages.NO_STATUS);
    // The two checks are independent, but a single Signal value can match at most one of them; any
    // other value only clears the status.
    if (result.equals(Signal.Failure)) {
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_SETACK_MSG);
    }

    if (result.equals(Signal.PartialFailure)) {
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_ACK_ALARMS_MSG);
    }
  }

  protected boolean handleUserException(UserException ue) {
    // The status is cleared first, before the exception type decides which message is shown.
    myCorbaInterface.setStatus(AlarmMessages.NO_STATUS);
    if (ue instanceof AcknowledgeAlarms) {
      Log.logError("Acknowledge Alarms by user: " + setackuserid, ue);
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_SETACK_MSG);
    } else if (ue instanceof ParameterNotSupported) {
      Log.logError("Acknowledge Alarms by user: " + setackuserid, ue);
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_SETACK_PARAMETER_NOT_SUPPORTED_MSG);
    } else if (ue instanceof InvalidParameter) {
      Log.logError("Acknowledge Alarms by user: " + setackuserid, ue);
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_SETACK_INVALID_PARAMETER_MSG);
    } else {
      Log.logError("Acknowledge Alarms by user: " + setackuserid, ue);
      myCorbaInterface.showErrorDialog(AlarmMessages.STATUS_COMMS);
    }
    // Returns false for every exception type.
    return false;
  }
}
