/*
 * Exception that carries its own message plus an ordered list of underlying exceptions, each
 * paired with an info string. The constructors create the list and may add the first entry, and
 * addSourceException appends more. getException and getExceptionTag look only at the first entry,
 * while toString walks every entry and calls getReason on each to build a report of messages,
 * reasons and stack traces. The typed checks cover the BasicConfig types ProcessingFailure,
 * NotDefined, AlreadyDefined, SecurityViolation, NotAccepted, UnsupportedQoS and
 * TransactionFailure.
 */
package se.elnolia.cello.support.proxy;

import BasicConfig.AlreadyDefined;
import BasicConfig.NotAccepted;
import BasicConfig.NotDefined;
import BasicConfig.ProcessingFailure;
import BasicConfig.SecurityViolation;
import BasicConfig.TransactionFailure;
import BasicConfig.UnsupportedQoS;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base exception that carries a list of underlying source exceptions.
 */
public class BaseException extends Exception
{
    public BaseException(String msg)
    {
        super(msg);
        // The field initializer sets sourceExceptions to null after super returns, so each
        // constructor must call initialize before adding anything.
        initialize();
    }

    public BaseException(Exception exception, String info)
    {
        // The message is empty, so toString starts with an empty line.
        super("");
        initialize();
        addSourceException(exception, info);
    }

    public BaseException(String msg, Exception exception, String info)
    {
        super(msg);
        initialize();
        addSourceException(exception, info);
    }

    public void addSourceException(Exception exception, String info)
    {
        // A null exception adds nothing, so an instance built only from null sources has no
        // entries.
        if (exception != null)
        {
            sourceExceptions.addElement(new SourceException(exception, info));
        }
    }

    public Exception getException()
    {
        // Returns the first entry added, or null when there is none.
        Exception exception = null;
        Enumeration linkedExceptions = sourceExceptions.elements();

        if (linkedExceptions.hasMoreElements())
        {
            SourceException toRet = (SourceException)linkedExceptions.nextElement();
            exception = toRet.exception;
        }

        return exception;
    }

    public String getExceptionTag(){
        String rv = unknownTag;
        String tmpString = null;
        // Only the first source exception is inspected; null and unlisted types keep unknownTag.
        Exception exception = getException();

        if(exception instanceof ProcessingFailure){
            ProcessingFailure tmpException = (ProcessingFailure)exception;
            String tmpReason = tmpException.reason;
            // Requires index > 0, so a reason beginning at "TAG" counts as untagged. The value
            // starts 6 characters after TAG and runs to the next double quote; with reason x TAG =
            // "ABC" the result is ABC. Without a later quote, the reason counts as untagged.
            int index = tmpReason.indexOf("TAG");
            if(index > 0 && tmpReason.indexOf('"', index+6) >= 0) {
                tmpString = tmpReason.substring(index+6);
                // index now points at the closing quote inside the shortened string.
                index = tmpString.indexOf('"');
                rv = tmpString.substring(0,index);
            }
            else{
                rv = "ProcessingFailure";
            }
        }
        else if(exception instanceof NotDefined){
            rv = "NotDefined";
        }
        else if(exception instanceof AlreadyDefined){
            rv = "AlreadyDefined";
        }
        else if(exception instanceof SecurityViolation){
            rv = "SecurityViolation";
        }
        else if(exception instanceof NotAccepted){
            rv = "NotAccepted";
        }
        else if(exception instanceof UnsupportedQoS){
            rv = "UnsupportedQos";
        }
        else if(exception instanceof TransactionFailure){
            rv = "TransactionFailure";
        }

        return rv;
    }

    public String toString()
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        SourceException se;
        StringBuffer buff = new StringBuffer();
        String a = "";
        String r = "";

        buff.append(getMessage());
        buff.append("\n");
        Enumeration linkedExceptions = sourceExceptions.elements();

        while (linkedExceptions.hasMoreElements())
        {
            se = (SourceException)linkedExceptions.nextElement();
            // sw is shared and never cleared, so each block appended below holds the traces of all
            // entries printed so far; with two entries, the second block repeats the first trace.
            se.exception.printStackTrace(pw);
            buff.append(se.exception.toString());
            buff.append("\n");
            buff.append(se.info);
            // The reason is appended only when its text does not already occur in the buffer; an
            // empty reason is always found at index 0, so it adds nothing.
            r = getReason(se.exception);
            String s = buff.toString();
            if ( -1 == s.indexOf(r) )
            {
                buff.append("\n");
                buff.append(r);
            }
            buff.append("\n");
            buff.append(stackTraceTag);
            buff.append(sw.toString());
        }

        a = buff.toString();

        return a;
    }

    /**
     * Returns the reason or info text of the listed BasicConfig types, and an empty string for
     * anything else, including null.
     */
    public String getReason(Exception e)
    {
        String rv = "";
        short[] suppQs;

        if (e instanceof ProcessingFailure)
        {
            rv = ((ProcessingFailure)e).reason;
        } else if (e instanceof NotDefined)
        {
            rv = ((NotDefined)e).info;
        } else if (e instanceof AlreadyDefined)
        {
            rv = ((AlreadyDefined)e).info;
        } else if (e instanceof SecurityViolation)
        {
            rv = ((SecurityViolation)e).reason;
        } else if (e instanceof NotAccepted)
        {
            rv = ((NotAccepted)e).info;
        } else if (e instanceof TransactionFailure)
        {
            rv = ((TransactionFailure)e).reason;
        } else if (e instanceof UnsupportedQoS)
        {
            rv = "Supported QoS:";
            suppQs = ((UnsupportedQoS)e).supportedQoS;
            // Each code is matched exactly, not as a bit mask, so a combined value such as 0x0003
            // adds nothing; with supportedQoS {1, 4} the result is Supported QoS: QOS_MIBS QOS_MG.
            for (int i = 0; i < suppQs.length; i++)
            {
                switch (suppQs[i])
                {
                    case QOS_NONE:
                        rv += " QOS_NONE";
                    break;
                    case QOS_MIBS:
                        rv += " QOS_MIBS";
                    break;
                    case QOS_NOTIFICATIONS:
                        rv += " QOS_NOTIFICATIONS";
                    break;
                    case QOS_MG:
                        rv += " QOS_MG";
                    break;
                    case QOS_HOPPER_SL:
                        rv += " QOS_HOPPER_SL";
                    break;
                    case QOS_FINEGRAINED:
                        rv += " QOS_FINEGRAINED";
                    break;
                    case QOS_DISTRIBUTION:
                        rv += " QOS_DISTRIBUTION";
                    break;
                }
            }
        }
        return rv;
    }

    /**
     * Entries in insertion order, created by initialize in every constructor.
     */
    private Vector sourceExceptions = null;

    /**
     * Codes that getReason names; each is zero or a single distinct bit.
     */
    private static final  short QOS_NONE               = 0x0000;/**< Default QoS */
    private static final  short QOS_MIBS               = 0x0001;/**< Data in MIBs */
    private static final  short QOS_NOTIFICATIONS      = 0x0002;/**< notify */
    private static final  short QOS_MG                 = 0x0004;/**< Transaction Management */
    private static final  short QOS_HOPPER_SL          = 0x0008;/**< read optimize via index hopper */
    private static final  short QOS_FINEGRAINED        = 0x0010;/**< Fine-Grained notifications */
    private static final  short QOS_DISTRIBUTION       = 0x0020;/**< distribution */

    private void initialize()
    {
        sourceExceptions = new Vector();
    }

    /**
     * Pairs an underlying exception with the info string given when it was added.
     */
    private static class SourceException
    {
        public SourceException(Exception exception, String info)
        {
            this.exception = exception;
            this.info = info;
        }

        public Exception exception;
        public String info;
    }
    /**
     * Written in toString just before the collected stack trace text.
     */
    public static final String stackTraceTag = "stack trace = ";
    /**
     * getExceptionTag's result when the first source exception is missing or of no listed type.
     */
    public static final String unknownTag = "Unknown";

}
