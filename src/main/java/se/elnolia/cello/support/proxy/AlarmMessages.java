/*
 * Integer codes for alarm operations. AlarmServiceFacade passes codes 1 to 4 to setStatus before
 * it subscribes, fetches the alarm list, acknowledges or unacknowledges, and NO_STATUS is 0. The
 * other codes name outcomes such as an empty list, a cancelled operation, a lost subscription and
 * failures of each operation.
 */
package se.elnolia.cello.support.proxy;

public class AlarmMessages {

    public static final int NO_STATUS = 0;
    public static final int STATUS_SUBSCRIBE = 1;
    public static final int STATUS_GETALARMLIST = 2;
    public static final int STATUS_SETACKSTATUS = 3;
    public static final int STATUS_UNACKSTATUS = 4;

    public static final int NOALARMS_MSG = 5;
    public static final int OPERATION_CANCELLED = 6;
    public static final int SUBSCRIPTION_STATUS_LOST_MSG = 7;
    public static final int MAX_ALARMS_MSG = 10;
    public static final int CANNOT_GETALARMS_MSG = 11;
    public static final int CANNOT_GETALARMS_PARAMETER_NOT_SUPPORTED_MSG = 12;
    public static final int CANNOT_GETALARMS_INVALID_PARAMETER_MSG = 13;
    /**
     * STATUS_COMMS sits among the message codes at 14, and the numbers 8, 9 and 15 are unassigned,
     * so a new code must pick a value no other constant holds.
     */
    public static final int STATUS_COMMS = 14;
    public static final int CANNOT_SETACK_MSG = 16;
    public static final int CANNOT_ACK_ALARMS_MSG = 17;
    public static final int CANNOT_SETACK_PARAMETER_NOT_SUPPORTED_MSG = 18;
    public static final int CANNOT_SETACK_INVALID_PARAMETER_MSG = 19;

    public static final int CANNOT_SUBSCRIBE_MSG = 20;
    public static final int CANNOT_SUBSCRIBE_PARAMETER_NOT_SUPPORETED_MSG = 21;
    public static final int CANNOT_SUBSCRIBE_INVALID_PARAMETER_MSG = 22;
    public static final int CANNOT_SUBSCRIBE_NOT_CTG_NOT_SUPPORTED_MSG = 23;

    public static final int CANNOT_UNACK_MSG = 24;
    public static final int CANNOT_UNACK_ALARMS_MSG = 25;
    public static final int CANNOT_UNACK_PARAMETER_NOT_SUPPORTED_MSG = 26;
    public static final int CANNOT_UNACK_INVALID_PARAMETER_MSG = 27;

}
