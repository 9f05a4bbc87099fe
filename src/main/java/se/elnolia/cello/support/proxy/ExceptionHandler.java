/*
 * Converts exceptions from remote calls into the package's own checked exception types, so callers
 * deal with a small set of types. BasicConfig user exceptions and CORBA system exceptions become
 * CSException, while naming-service exceptions become RemoteObjectManagerException. Each overload
 * passes the caller's message and the original exception on, plus extra information taken from the
 * source exception's reason or info field where it has one, otherwise an empty string. The methods
 * only build and return the new exception; the caller must throw it.
 */
package se.elnolia.cello.support.proxy;

import BasicConfig.AlreadyDefined;
import BasicConfig.NotAccepted;
import BasicConfig.NotDefined;
import BasicConfig.ProcessingFailure;
import BasicConfig.SecurityViolation;
import BasicConfig.TransactionFailure;
import BasicConfig.UnsupportedQoS;

import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

class ExceptionHandler {
    
    /**
     * ProcessingFailure and SecurityViolation carry their detail in a reason field, which becomes
     * the exception information.
     */
    public static CSException map(ProcessingFailure aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, 
            aCorbaException.reason));
    }
    
    /**
     * AlreadyDefined, NotDefined and NotAccepted carry their detail in an info field instead.
     */
    public static CSException map(AlreadyDefined aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, 
            aCorbaException.info));
    }
    
    public static CSException map(NotDefined aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, 
            aCorbaException.info));
    }
    
    public static CSException map(NotAccepted aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, 
            aCorbaException.info));
    }
    
    public static CSException map(SecurityViolation aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, 
            aCorbaException.reason));
    }
    
    /**
     * UnsupportedQoS, TransactionFailure and the CORBA system exceptions supply no detail, so an
     * empty string is passed.
     */
    public static CSException map(UnsupportedQoS aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, ""));
    }
    
    public static CSException map(TransactionFailure aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, ""));
    }
    
    public static CSException map(org.omg.CORBA.NO_PERMISSION aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, ""));
    }
    
    public static CSException map(org.omg.CORBA.COMM_FAILURE aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, ""));
    }
    
    public static CSException map(org.omg.CORBA.TRANSIENT aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, ""));
    }
    
    public static CSException map(org.omg.CORBA.OBJECT_NOT_EXIST aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, ""));
    }
    
    /**
     * Overloads are picked by the argument's static type at compile time, so a variable typed
     * SystemException lands here even when its runtime class is COMM_FAILURE or TRANSIENT; the
     * narrower overloads above apply only to a narrower declared type.
     */
    public static CSException map(org.omg.CORBA.SystemException aCorbaException, 
            String aMessage) {
        return(new CSException(aMessage, aCorbaException, ""));
    }
    
    /**
     * Used by NamingContext.resolveObject so that failed name lookups surface as
     * RemoteObjectManagerException.
     */
    public static RemoteObjectManagerException map(InvalidName aCorbaException, 
            String aMessage) {
        return(new RemoteObjectManagerException(aMessage, aCorbaException, ""));
    }
    
    public static RemoteObjectManagerException map(CannotProceed aCorbaException, 
            String aMessage) {
        return(new RemoteObjectManagerException(aMessage, aCorbaException, ""));
    }
    
    public static RemoteObjectManagerException map(NotFound aCorbaException, 
            String aMessage) {
        return(new RemoteObjectManagerException(aMessage, aCorbaException, ""));
    }
}
