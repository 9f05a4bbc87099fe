/*
 * Fetches the current alarm list through the AlarmIRP and hands it to an AlarmCorbaInterface.
 * invoke calls get_alarm_list; if the result comes back incomplete, it reads the rest through the
 * returned iterator. The alarms are then delivered on the Swing event thread, marked as empty, or
 * marked as exceeding maxAlarms. handleSuccesful reads those flags to set the status or show a
 * dialog. invoke first marks retrieval as unfinished, and the success, user-exception,
 * all-exception and cancel paths each mark it finished again.
 */
package se.elnolia.cello.support.proxy.action;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.UserException;
import org.omg.CosNotification.EventBatchHolder;
import org.omg.CosNotification.StructuredEvent;
import org.threegppsa5.AlarmIRPSystem.AlarmInformationIteratorHolder;
import org.threegppsa5.AlarmIRPSystem.GetAlarmList;
import org.threegppsa5.AlarmIRPSystem.InvalidParameter;
import org.threegppsa5.AlarmIRPSystem.ParameterNotSupported;
import org.threegppsa5.AlarmIRPSystem._AlarmIRPOperations;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractCorbaRequest;
import se.elnolia.cello.support.gui.guilib.infra.AbstractRequest;
import se.elnolia.cello.support.proxy.AlarmCorbaInterface;
import se.elnolia.cello.support.proxy.AlarmMessages;

public class GetAlarmListCorbaCall extends AbstractCorbaRequest {

  // In Variables
  private _AlarmIRPOperations irpRef;
  /**
   * Upper limit on how many alarms may be delivered; a larger list is not delivered at all and
   * maxReached is set instead.
   */
  private int maxAlarms;
  private int howMany;
  /**
   * Set by invoke and read by handleSuccesful to choose the status and the dialog.
   */
  private boolean maxReached = false;
  private boolean nullAlarms = false;

  // Out Variables
  private StructuredEvent[] al;

  private AlarmCorbaInterface myCorbaInterface;

  // howMany is the number of alarms asked for at a time from the iterator
  public GetAlarmListCorbaCall( _AlarmIRPOperations irpRef, AlarmCorbaInterface corbaInterface, StructuredEvent[] alarmlist, int maxAlarms, int howMany) {
    this.irpRef = irpRef;
    this.al = alarmlist;
    this.maxAlarms = maxAlarms;
    this.howMany = howMany;
    this.myCorbaInterface = corbaInterface;

    // Requests the BLOCK_THIS_APPLICATION block mode while this request runs.
    setBlockMode(AbstractRequest.BLOCK_THIS_APPLICATION);
  }

  protected void invoke() throws UserException {
    AlarmInformationIteratorHolder iter = new AlarmInformationIteratorHolder();
    // Lowers the priority of the thread that runs the remote call and reads the iterator.
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    // Retrieval is marked unfinished here and marked finished again by whichever handler ends the
    // request.
    myCorbaInterface.setRetrievingFinished(false);

    iter.value = null;

    BooleanHolder bh = new BooleanHolder();
    // The holder is in/out: the code treats a false value, together with a non-null iterator, as
    // an incomplete list to be read on through the iterator.
    bh.value = true;

    // The empty string is passed as the filter argument.
    StructuredEvent[] local_result = irpRef.get_alarm_list("", bh, iter);

    int nrAlarmsReturned = 0;
    maxReached = false;
    boolean more = false;
    // An incomplete list is read on through the iterator, up to one alarm past maxAlarms, and the
    // iterator is then released.
    if (!bh.value && iter.value != null) {
      Vector all = new Vector(Arrays.asList(local_result));
      EventBatchHolder batch = new EventBatchHolder();
      do {
        more = iter.value.next_alarmInformations(howMany, batch);
        all.addAll(Arrays.asList(batch.value));
      } while (more && all.size() <= maxAlarms);
      iter.value.destroy();
      local_result = (StructuredEvent[]) all.toArray(new StructuredEvent[all.size()]);
      // Setting the flag back to true sends the merged list through the same counting branch as a
      // complete first result.
      bh.value = true;
    }
    if (bh.value) {
      nrAlarmsReturned = local_result.length;
      // An empty list sets nullAlarms, which later shows the no-alarms status, and nothing is
      // delivered.
      if (nrAlarmsReturned == 0) {
        nullAlarms = true;
      } else if (nrAlarmsReturned <= maxAlarms) {
        // the alarm list is processed on the event dispatch thread
        try {
          // invokeAndWait blocks this thread until processAlarmList has run on the event thread;
          // any failure is rethrown as a RuntimeException without the cause attached.
          SwingUtilities.invokeAndWait(new UpdateListRunnable(local_result));
        } catch (Exception e) {
          throw new RuntimeException("Error calling SwingUtilities.invokeAndWait");
        }
      } else { // this is where we know we have more alarms than
        // maxAlarms, so ask the user for action
        maxReached = true;
      }

    }
    // With al cleared, the processAlarmList branch in handleSuccesful does not run after invoke,
    // so alarms reach the interface only through UpdateListRunnable.
    al = null;
  }

  /**
   * Clears the status, marks retrieval finished and processes new notifications before the
   * empty-list status or the too-many-alarms dialog is applied.
   */
  protected void handleSuccesful() {
    myCorbaInterface.setStatus(AlarmMessages.NO_STATUS);
    myCorbaInterface.setRetrievingFinished(true);
    myCorbaInterface.processNewAlarmNotifications();

    if (nullAlarms) {
      myCorbaInterface.setStatus(AlarmMessages.NOALARMS_MSG);
    }

    if (maxReached) {
    
      // let user decide what to do
      myCorbaInterface.showErrorDialog(AlarmMessages.MAX_ALARMS_MSG);
    } else if (al != null) {
      myCorbaInterface.processAlarmList(al);
    }
  }

  protected boolean handleAllExceptions(Exception e) {
    // Marks retrieval finished before the base class decides how the exception is handled.
    myCorbaInterface.setRetrievingFinished(true);
    return super.handleAllExceptions(e);
  }

  protected boolean handleUserException(UserException ue) { // here only
    // handle
    // Corba
    // specified
    // exceptions
    // else just
    // process
    // and not
    // retry
    myCorbaInterface.setRetrievingFinished(true);
    myCorbaInterface.processNewAlarmNotifications();

    // Each of the three known exception types is logged and shown with its own message; any other
    // type shows the STATUS_COMMS dialog.
    myCorbaInterface.setStatus(AlarmMessages.NO_STATUS);
    // Special catches here for getAlarmList
    if (ue instanceof GetAlarmList) {
      Log.logError("GetAlarmList", ue);
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_GETALARMS_MSG);
    }
    else if (ue instanceof  ParameterNotSupported){
      Log.logError("ParameterNotSupported", ue);
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_GETALARMS_PARAMETER_NOT_SUPPORTED_MSG);
    }
    else if (ue instanceof  InvalidParameter){
      Log.logError("InvalidParameter", ue);
      myCorbaInterface.showErrorDialog(AlarmMessages.CANNOT_GETALARMS_INVALID_PARAMETER_MSG);
    }
    else { // do not retry on errors here
      Log.logError("get_alarm_list unknown errer", ue);
      myCorbaInterface.showErrorDialog(AlarmMessages.STATUS_COMMS);
    }
    // Returns false for every user exception, whatever its type.
    return false;
  }

  public void handleCancelled() {
    // Sets the cancelled status and then does the same cleanup as cancel.
    myCorbaInterface.setStatus(AlarmMessages.OPERATION_CANCELLED);
    cancel();
  }

  public void cancel() {

    // Marks retrieval finished and processes new notifications without changing the status.
    myCorbaInterface.setRetrievingFinished(true);
    myCorbaInterface.processNewAlarmNotifications();

  }

  /**
   * Carries one alarm array to the event thread; its al field is separate from the outer field of
   * the same name.
   */
  class UpdateListRunnable implements Runnable {

    private StructuredEvent[] al;

    UpdateListRunnable(StructuredEvent [] al) {
      this.al = al;
    }

    public void run() {
      myCorbaInterface.processAlarmList(al);

    }
  };

}
