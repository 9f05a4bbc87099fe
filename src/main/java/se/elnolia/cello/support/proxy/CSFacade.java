/*
 * Wraps a CORBA Configuration Service, found under the name CelloConfigurationService, behind
 * plain Java calls that create, delete, read, write and run actions on managed objects named by
 * MOName. Java values are converted to and from CORBA Any through AnyMapping, and service and
 * CORBA exceptions become CSException through ExceptionHandler. init stores one shared instance
 * that getInstance returns, while the service reference, the default session, the MIB prefix, the
 * subscriber tables and the notification producer are static and so shared by every instance.
 * Construction resolves the service, then initMore opens and commits the default session, reads
 * the first MIB, subscribes a Consumer servant to notifications and starts ten worker threads and
 * a poller. The Consumer queues incoming notification batches, the workers fan them out to
 * registered subscribers, and the poller sleeps 20 seconds between checks that the subscription is
 * still alive.
 */
package se.elnolia.cello.support.proxy;

import BasicConfig.AlreadyDefined;
import BasicConfig.AttrIterRef;
import BasicConfig.AttrMORefSeqHolder;
import BasicConfig.Filter;
import BasicConfig.MGRef;
import BasicConfig.MIBInfo;
import BasicConfig.MIBRef;
import BasicConfig.MOAssociation;
import BasicConfig.MOInfo;
import BasicConfig.MORef;
import BasicConfig.MOidpair;
import BasicConfig.NameValueSeqHolder;
import BasicConfig.NotAccepted;
import BasicConfig.NotDefined;
import BasicConfig.ProcessingFailure;
import BasicConfig.SecurityViolation;
import BasicConfig.Session;
import BasicConfig.TransactionFailure;
import BasicConfig.UnsupportedQoS;

import ConfigExtended.AVCNotification;
import ConfigExtended.ConfigNotification;
import ConfigExtended.ConfigurationExtended;
import ConfigExtended.ConfigurationExtendedHelper;
import ConfigExtended.MOInfoSeqHolder;
import ConfigExtended.NotificationConsumer;
import ConfigExtended.NotificationConsumerHelper;
import ConfigExtended.NotificationConsumerPOA;
import ConfigExtended.NotificationKind;
import ConfigExtended.NotificationProducer;
import ConfigExtended.NotificationProducerPackage.NotificationFilter;
import ConfigExtended.RequestedAttributes;
import ConfigExtended.ReturnedAttributes;
import ConfigExtended.TopologyNotification;

import CosNaming.NameComponent;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.omg.CORBA.Any;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

import se.elnolia.cello.support.gui.EmasFramework;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.cello.support.logging.Level;
import se.elnolia.cello.support.logging.Logger;

/**
 * Most operations follow one pattern: convert the arguments, make one CS call, map each listed
 * exception to a CSException, and on success log the elapsed milliseconds to a FINE logger along
 * with the first caller outside this package. Each operation also has an overload without a
 * Session, which uses the shared default session.
 */
public class CSFacade {
	/**
	 * The name of the ConfigurationService to look for in the Corba naming
	 * service.
	 */
	public static final String CS_NAME = "CelloConfigurationService";

	/**
	 * Set by tryToReconnect when it first meets a client/node security mismatch, so the mismatch
	 * dialog is considered at most once per instance.
	 */
	private boolean securityMessage = false;
	
	// variable corbaManager holds a reference to the CorbaManager. It is set
	// by the CORBAManager based constructor
	private static CORBAManager corbaManager;

	/**
	 * Adds os to the static overflowSubscribers vector, which pushNotification uses only for
	 * overflow notifications; adding the same subscriber twice makes it receive each overflow
	 * twice.
	 */
	public void subscribeOverflow(OverflowSubscriber os) {
		overflowSubscribers.addElement(os);
	}

	/**
	 * Vector.removeElement removes only the first occurrence, so a subscriber added twice must be
	 * removed twice.
	 */
	public void unsubscribeOverflow(OverflowSubscriber os) {
		overflowSubscribers.removeElement(os);
	}

	/**
	 * Registers s for events concerning ldn. pushNotification looks this table up with the parent
	 * name of a created or deleted MO and with the MO's own name for attribute changes, so
	 * subscribing to a parent yields childCreated and childDeleted for MOs below it, and
	 * subscribing to an MO yields its attributesChanged calls. Lookups use freshly parsed MOName
	 * objects, so matching depends on MOName's equals and hashCode.
	 */
	public void subscribe(Subscriber s, MOName ldn) {
		Vector v = (Vector) subscribers.get(ldn);
		if (v == null) {
			v = new Vector();
			// The per-name vector is created on first use and stays in the table even after its
			// last subscriber is removed.
			subscribers.put(ldn, v);
		}
		// No duplicate check: the same subscriber added twice for one name is called twice per
		// notification.
		v.addElement(s);
		// The isLoggable guard keeps whoCalled's stack capture and the argument array from being
		// built when FINE logging is off.
		if (notifyLog.isLoggable(Level.FINE)) {
			notifyLog.log(Level.FINE, "add notify subscriber", new Object[] {
					ldn, ldn.getType(), "CSFacade", "subscribe",
					new Long(-1), whoCalled() });
		}
	}

	/**
	 * Does nothing to the table when no vector exists for ldn; the log entry is still written.
	 */
	public void unsubscribe(Subscriber s, MOName ldn) {
		Vector v = (Vector) subscribers.get(ldn);
		if (v != null) {
			v.removeElement(s);
		}
		if (notifyLog.isLoggable(Level.FINE)) {
			notifyLog.log(Level.FINE, "delete notify subscriber", new Object[] {
					ldn, ldn.getType(), "CSFacade", "unsubscribe",
					new Long(-1), whoCalled() });
		}
	}

	/**
	 * Unspecified subscribers receive every created, deleted and attribute-change notification, in
	 * the first pass of pushNotification, before any subscriber registered for a particular name.
	 */
	public void subscribe(Subscriber s) {
		unspecifiedSubscribers.add(s);
	}

	public void unsubscribe(Subscriber s) {
		unspecifiedSubscribers.remove(s);
	}

	/**
	 * Creates the MO with no initial attributes, using the shared default session.
	 */
	public void createMO(MOName ldn) throws CSException {
		createMO(ldn, new NameValue[] {});
	}

	public void createMO(MOName ldn, Session aSession) throws CSException {
		createMO(ldn, new NameValue[] {}, aSession);
	}

	public void createMO(MOName ldn, NameValue[] attrs) throws CSException {
		createMO(ldn, attrs, session);
	}

	/**
	 * Creates ldn under its parent, whose MOidpair serves as the base, with MOName.NULL_ID as
	 * source and no associations. Entries of attrs are rewritten in place: a null value becomes a
	 * null MORef, an MOProxy becomes the referenced MO's MORef and an MOProxy[] becomes a MORef[].
	 * The caller's array therefore holds the converted values after the call.
	 */
	public void createMO(MOName ldn, NameValue[] attrs, Session aSession)
			throws CSException {
		long startTime = System.currentTimeMillis();
		// Builds a readable dump of the attributes that is written to createDeleteLog only after a
		// successful create.
		String logString = "";
		String moId = ldn.getId();
		String moType = ldn.getType();
		MOName baseName = ldn.getParentName();
		MOidpair baseId = baseName.getMOidpair();
		MORef objRef = null;
		MOidpair sourceId = MOName.NULL_ID;
		MOAssociation[] associations = new MOAssociation[0];
		// Same length as attrs, so index i in both arrays refers to the same attribute.
		BasicConfig.NameValue[] attributes = new BasicConfig.NameValue[attrs.length];
		//Convert the list of attributes into Corba Any types for the node
		logString += "\nAttributes \n";
		for (int i = 0; i < attributes.length; i++) {
			String name;
			// The GUI name is sent to the node as userLabel; the password check further down still
			// tests the caller's original name.
			if (attrs[i].name.equals("guiName")) {
				name = "userLabel";
			} else {
				name = attrs[i].name;
			}
			// o keeps the original value, and both reference checks below test o, so a null that
			// gets replaced here skips both branches and goes straight to object2any.
			Object o = attrs[i].value;
			//Set attribute
			if (o == null) {
				//replace a null value with a null MO reference
				attrs[i].value = new MORef(0, null, "");
			}
			//Handle specific attributes
			//Check if the attribute is a reference
			if (o instanceof MOProxy) {
				// Resolves the proxy's DN to an MOidpair and asks the service for that MO's info
				// to obtain its MORef, the form the node uses for reference attributes.
				try {
					objRef = null;
					String ldn1 = ((MOProxy) attrs[i].value).getDN();
					MOName ldn2 = new MOName(ldn1);
					MOidpair moidp = ldn2.getMOidpair();
					MOInfo info = config.basic_get_MO_info(moidp, aSession);
					objRef = info.ref;
					attrs[i].value = objRef;
				} catch (SecurityViolation e) {
					Log.logError("Security Violation Exception ", e);
				} catch (ProcessingFailure ex) {
					Log.logError("ProcessingFailure Exception ", ex);
				} catch (NotDefined exp) {
					Log.logError("NotDefined Exception", exp);
				}
			}
			//Check if the attribute is a reference list
			if (o instanceof MOProxy[]) {
				// Builds a parallel MORef array in which element k is resolved from temp[k] just
				// like a single reference; three proxies cost three basic_get_MO_info calls.
				MOProxy[] temp = (MOProxy[]) o;
				MORef[] tempObjRef = new MORef[temp.length];
				try {
					for (int k = 0; k < temp.length; k++) {
						objRef = null;
						String ldn1 = temp[k].getDN();
						MOName ldn2 = new MOName(ldn1);
						MOidpair moidp = ldn2.getMOidpair();
						MOInfo info = config.basic_get_MO_info(moidp, aSession);
						objRef = info.ref;
						tempObjRef[k] = objRef;
					}
				} catch (SecurityViolation e) {
					Log.logError("Security Violation Exception ", e);
				} catch (ProcessingFailure ex) {
					Log.logError("ProcessingFailure Exception ", ex);
				} catch (NotDefined exp) {
					Log.logError("NotDefined Exception", exp);
				}
				attrs[i].value = tempObjRef;
			}
			
			// The conversion runs after reference resolution, so the Any carries MORef values and
			// not proxies.
			Any value = AnyMapping.object2any(attrs[i].value);
			// The comparison ignores case, so "Password" and "PASSWORD" are masked as well; values
			// of other attributes appear in the log as their toString text.
			if (attrs[i].name.toLowerCase().equals("password")) {
				logString += name + " = *****\n";
			} else {
				logString += name + " = " + attrs[i].value + "\n";
			}
			attributes[i] = new BasicConfig.NameValue(name, value);
		}
		try {
			// The whole create is a single CS call, and the converted attributes are sent as
			// initial values.
			config.basic_create_MO(moId, moType, baseId, sourceId, attributes,
					associations, aSession);
		} catch (ProcessingFailure e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "ProcessingFailure exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"createMO", new Long(-1), whoCalled(), attrs,
								"ProcessingFailure exception" });
			}
			// An empty message leaves the description to ExceptionHandler and the exception
			// itself.
			throw ExceptionHandler.map(e, "");
		} catch (SecurityViolation e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "SecurityViolation exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"createMO", new Long(-1), whoCalled(), attrs,
								"SecurityViolation exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (NotDefined e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog
						.log(Level.FINE, "NotDefined exception", new Object[] {
								ldn, ldn.getType(), "CSFacade", "createMO",
								new Long(-1), whoCalled(), attrs,
								"NotDefined exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (AlreadyDefined e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "AlreadyDefined exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"createMO", new Long(-1), whoCalled(), attrs,
								"AlreadyDefined exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (org.omg.CORBA.NO_PERMISSION e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE,
						"CORBA::NO_PERMISSION exception", new Object[] { ldn,
								ldn.getType(), "CSFacade", "createMO",
								new Long(-1), whoCalled(), attrs,
								"CORBA::NO_PERMISSION exception" });
			}
			throw ExceptionHandler.map(e, AUTH_WRITE_ERROR);
		} catch (SystemException e) {
			Log.logError("CORBA exception when trying to create " + ldn, e);
			throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
		}
		// Timing is measured only on success; the exception log entries above use -1 as the
		// duration.
		long logTime = System.currentTimeMillis() - startTime;
		if (createDeleteLog.isLoggable(Level.FINE)) {
			createDeleteLog.log(Level.FINE, logString, new Object[] { ldn,
					ldn.getType(), "CSFacade", "createMO", new Long(logTime),
					whoCalled(), attrs });
		}
	}

	/**
	 * Deletes using the shared default session.
	 */
	public void deleteMO(MOName ldn, int scope, Filter filter)
			throws CSException {
		deleteMO(ldn, scope, filter, session);
	}

	/**
	 * Deletes ldn through one basic_delete_MO call. The scope and filter are passed through
	 * unchanged, so the service decides which MOs at and below ldn are removed.
	 */
	public void deleteMO(MOName ldn, int scope, Filter filter, Session aSession)
			throws CSException {

		long startTime = System.currentTimeMillis();
		MOidpair moId = ldn.getMOidpair();
		// An MGRef with value 0 is passed as the group reference for the delete.
		MGRef mgRef = new MGRef(0);
		try {
			config.basic_delete_MO(moId, mgRef, scope, filter, aSession);
		} catch (ProcessingFailure e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "ProcessingFailure exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"deleteMO", new Long(-1), whoCalled(),
								"ProcessingFailure exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (SecurityViolation e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "SecurityViolation exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"deleteMO", new Long(-1), whoCalled(),
								"SecurityViolation exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (NotDefined e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog
						.log(Level.FINE, "NotDefined exception", new Object[] {
								ldn, ldn.getType(), "CSFacade", "deleteMO",
								new Long(-1), whoCalled(), "NotDefined exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (org.omg.CORBA.NO_PERMISSION e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE,
						"CORBA::NO_PERMISSION exception", new Object[] { ldn,
								ldn.getType(), "CSFacade", "deleteMO",
								new Long(-1), whoCalled(),
								"CORBA::NO_PERMISSION exception" });
			}
			throw ExceptionHandler.map(e, AUTH_WRITE_ERROR);
		} catch (SystemException e) {
			Log.logError("CORBA exception when trying to delete " + ldn, e);
			throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
		}
		long logTime = System.currentTimeMillis() - startTime;
		if (createDeleteLog.isLoggable(Level.FINE)) {
			createDeleteLog.log(Level.FINE, "delete MO", new Object[] { ldn,
					ldn.getType(), "CSFacade", "deleteMO", new Long(logTime),
					whoCalled() });
		}
	}

	/**
	 * Runs the action in the shared default session; params is updated in place with the values
	 * that come back.
	 */
	public Object action(MOName ldn, String name, NameValue[] params)
			throws CSException {
		return action(ldn, name, params, session);
	}

	/**
	 * Converts one MO's returned Any attributes to Java objects, pairing the returned entry at
	 * index i with the requested name at index i of rSess, so the reply must keep the request's
	 * order and rSess needs at least as many names. Where the request was guiName, the value
	 * becomes the text after the last comma of the requested LDN: "A=1,B=2" gives "B=2", and an
	 * LDN without a comma is returned whole because lastIndexOf gives -1 and substring(0) follows.
	 */
	private NameValue[] convertGuinameToRDNValue(BasicConfig.NameValue[] aName,
			RequestedAttributeSeq rSess) throws CSException {
		NameValue[] NameValueArray = new NameValue[aName.length];
		for (int i = 0; i < aName.length; i++) {

			Object object = AnyMapping.any2object(aName[i].value);
			String attribute = aName[i].name;
			if (rSess.attributes[i].equals("guiName")) {
				String ldn = rSess.getLdn();
				object = ldn.substring(ldn.lastIndexOf(',') + 1);
			}
			// The entry keeps the name the server returned, so a guiName request comes back named
			// userLabel, holding the RDN text.
			NameValueArray[i] = new NameValue(aName[i].name, object);

		}
		return NameValueArray;
	}

	/**
	 * Invokes the named action on ldn. params works in both directions: each value is converted
	 * before the call as in createMO, and afterwards every params[i].value is overwritten with the
	 * decoded value the service left in the holder. Returns the action's decoded result, which may
	 * be whatever AnyMapping makes of the returned Any.
	 */
	public Object action(MOName ldn, String name, NameValue[] params,
			Session aSession) throws CSException {
		long startTime = System.currentTimeMillis();
		MOidpair moId = ldn.getMOidpair();
		//Convert the given parameters into Corba Anys
		BasicConfig.NameValue[] parameters = new BasicConfig.NameValue[params.length];
		// The holder wraps the same array object that the loop below fills, so the entries
		// assigned afterwards are the ones the service receives.
		NameValueSeqHolder parametersHolder = new NameValueSeqHolder(parameters);
		MORef objRef = null;
		MOidpair moidp;
		for (int i = 0; i < parameters.length; i++) {
			String paramName = params[i].name;
			Object o = params[i].value;
			//Set parameter
			if (o == null) {
				//replace a null value with a null MO reference
				params[i].value = new MORef(0, null, "");
			}
			//Handle specific attributes
			//Check if the attribute is a reference
			if (o instanceof MOProxy) {
				try {
					objRef = null;
					String ldn1 = ((MOProxy) params[i].value).getDN();
					MOName ldn2 = new MOName(ldn1);
					moidp = ldn2.getMOidpair();
					MOInfo info = config.basic_get_MO_info(moidp, aSession);
					objRef = info.ref;
					params[i].value = objRef;
				} catch (SecurityViolation e) {
					Log.logError("Security Violation Exception ", e);
				} catch (ProcessingFailure ex) {
					Log.logError("ProcessingFailure Exception ", ex);
				} catch (NotDefined exp) {
					Log.logError("NotDefined Exception", exp);
				}
			}
			//Check if the attribute is a reference list
			if (o instanceof MOProxy[]) {
				MOProxy[] temp = (MOProxy[]) o;
				MORef[] tempObjRef = new MORef[temp.length];
				try {
					for (int k = 0; k < temp.length; k++) {
						objRef = null;
						String ldn1 = temp[k].getDN();
						MOName ldn2 = new MOName(ldn1);
						moidp = ldn2.getMOidpair();
						MOInfo info = config.basic_get_MO_info(moidp, aSession);
						objRef = info.ref;
						// A missing reference leaves that slot of the MORef array null.
						if(objRef != null){
							tempObjRef[k]=objRef;
						}
					}
				} catch (SecurityViolation e) {
					Log.logError("Security Violation Exception ", e);
				} catch (ProcessingFailure ex) {
					Log.logError("ProcessingFailure Exception ", ex);
				} catch (NotDefined exp) {
					Log.logError("NotDefined Exception", exp);
				}
				params[i].value = tempObjRef;
			}

			Any value = AnyMapping.object2any(params[i].value);
			parameters[i] = new BasicConfig.NameValue(paramName, value);
		}
		//Perform the MO action
		Any value = null;
		
		try {
			// parametersHolder is an in/out argument: the service may replace its value with the
			// output parameters.
			value = config.action(moId, name, parametersHolder, aSession);
		} catch (NotAccepted e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "NotAccepted exception",
						new Object[] { ldn, ldn.getType(), "CSFacade", "action",
								new Long(-1), whoCalled(), params, name,
								"NotAccepted exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (ProcessingFailure e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "ProcessingFailure exception",
						new Object[] { ldn, ldn.getType(), "CSFacade", "action",
								new Long(-1), whoCalled(), params, name,
								"ProcessingFailure exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (SecurityViolation e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "SecurityViolation exception",
						new Object[] { ldn, ldn.getType(), "CSFacade", "action",
								new Long(-1), whoCalled(), params, name,
								"SecurityViolation exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (NotDefined e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog
						.log(Level.FINE, "NotDefined exception",
								new Object[] { ldn, ldn.getType(), "CSFacade",
										"action", new Long(-1), whoCalled(),
										params, name, "NotDefined exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (UnsupportedQoS e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "UnsupportedQoS exception",
						new Object[] { ldn, ldn.getType(), "CSFacade", "action",
								new Long(-1), whoCalled(), params, name,
								"UnsupportedQoS exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (org.omg.CORBA.NO_PERMISSION e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE,
						"CORBA::NO_PERMISSION exception", new Object[] { ldn,
								ldn.getType(), "CSFacade", "action",
								new Long(-1), whoCalled(),
								"CORBA::NO_PERMISSION exception" });
			}
			throw ExceptionHandler.map(e, AUTH_WRITE_ERROR);
		} catch (COMM_FAILURE e) {
			// On COMM_FAILURE the error is logged and thrown to the caller as a CSException.
			Log.logError("Error initializing Corba services", e);
			throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
		} catch (SystemException e) {
			Log.logError("CORBA exception when trying to execute an action on "
					+ ldn, e);
			throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
		}
		// The return value is decoded before the output parameters are copied back.
		Object returnValue = AnyMapping.any2object(value);
		//Update the output parameters for the pararameter list given by user
		//if any.
		BasicConfig.NameValue[] outParam = parametersHolder.value;
		for (int i = 0; i < params.length; i++) {
			Any any = outParam[i].value;
			Object object = AnyMapping.any2object(any);
			params[i].value = object;
		}
		long actionTime = System.currentTimeMillis() - startTime;
		// params is logged after the copy back, so the log shows the output values.
		actionLog.log(Level.FINE, "action", new Object[] { ldn, ldn.getType(),
				"CSFacade", "action", new Long(actionTime), whoCalled(), params,
				name, returnValue });
		return returnValue;
	}
	
	// This method returns an empty attribute list
	public NameValue[] getMOAttributes(MOName ldn) {
		return new NameValue[] {};
	}

	// This method returns a list of values of the requested attributes of the
	// MO
	public Object[] getMOAttributes(MOName ldn, String[] names, Filter filter)
			throws CSException {
		// Reads in the shared default session.
		return getMOAttributes(ldn, names, filter, session);
	}

	/**
	 * Returns the values of the requested attributes in the order the service returns them. A
	 * request for guiName alone is answered locally from ldn's last RDN without a CS call;
	 * otherwise guiName is fetched as userLabel and its value is swapped for the last RDN
	 * afterwards.
	 */
	public Object[] getMOAttributes(MOName ldn, String[] names, Filter filter,
			Session aSession) throws CSException {

		
		// For example, names {"guiName"} returns {ldn.getLastRDN()} at once, while {"guiName","x"}
		// still goes to the server.
		if(names.length == 1 && names[0].equals("guiName")){
			String [] returnArr = new String [1];
			returnArr[0] = ldn.getLastRDN();
			return returnArr;
		}
		
		long startTime = System.currentTimeMillis();
		// checks if guiname is requested
		int attrNumOfGuiName = 0;
		boolean isGuiName = false;
		String[] attributeNames = new String[names.length];
		// Maps guiName to userLabel and remembers its index: {"x","guiName"} becomes
		// {"x","userLabel"} with attrNumOfGuiName 1.
		for (int cnt = 0; cnt < names.length; cnt++) {
			if (names[cnt].equals("guiName")) {
				attrNumOfGuiName = cnt;
				isGuiName = true;
				attributeNames[cnt] = "userLabel";
			} else {
				attributeNames[cnt] = names[cnt];
			}

		}

		NameValueSeqHolder holder = new NameValueSeqHolder();
		//Get the attributes
		try {
			// One CS call fetches all the requested names for this MO.
			config.basic_get_MO_attributes(ldn.getMOidpair(), attributeNames,
					holder, aSession);
		} catch (ProcessingFailure e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "ProcessingFailure exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"getMOAttributes", new Long(-1), whoCalled(),
								"ProcessingFailure exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (SecurityViolation e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "SecurityViolation exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"getMOAttributes", new Long(-1), whoCalled(),
								"SecurityViolation exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (NotDefined e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "NotDefined exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"getMOAttributes", new Long(-1), whoCalled(),
								"NotDefined exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (org.omg.CORBA.NO_PERMISSION e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE,
						"CORBA::NO_PERMISSION exception", new Object[] { ldn,
								ldn.getType(), "CSFacade", "getMOAttributes",
								new Long(-1), whoCalled(),
								"CORBA::NO_PERMISSION exception" });
			}
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
		} catch (SystemException e) {
			Log
					.logError(
							"CORBA exception when trying to get MO attributes for "
									+ ldn, e);
			throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
		}
		//Convert the Corba Anys to java objects
		BasicConfig.NameValue[] attrSeq = holder.value;
		NameValue[] logAttrArray = new NameValue[attrSeq.length];

		// The result is sized from what the service returned, not from names.
		Object[] attributeValues = new Object[attrSeq.length];
		for (int i = 0; i < attrSeq.length; i++) {

			Object object = AnyMapping.any2object(attrSeq[i].value);
			String attribute = attrSeq[i].name;
			if (attribute.equals("userLabel")) {
				// The value is replaced only when the returned userLabel sits at the guiName
				// request's index, so for names {"userLabel","guiName"} index 0 keeps the stored
				// label and index 1 becomes the RDN.
				if (isGuiName && attrNumOfGuiName == i) {

					object = ldn.getLastRDN();
				}
			}
			attributeValues[i] = object;
			logAttrArray[i] = new NameValue(attrSeq[i].name, object);
		}
		// Timing and the decoded name/value pairs are logged only on success.
		long getAttrTime = System.currentTimeMillis() - startTime;
		if (attributesLog.isLoggable(Level.FINE)) {
			attributesLog.log(Level.FINE, "getAttributes", new Object[] { ldn,
					ldn.getType(), "CSFacade", "getAttributes",
					new Long(getAttrTime), whoCalled(), logAttrArray });
		}

		return attributeValues;
	}

	/*
	 * Gets attributes for multiple MOs at one time, to avoid a long string of
	 * calls to CS. A requested guiName is answered with the last RDN of the MO.
	 */

	public NameValue[][] getMOAttributes(RequestedAttributeSeq[] rs)
			throws CSException {

		// Bulk read in the shared default session.
		return getMOAttributes(rs, session);
		
		
	}

	/*
	 * Gets attributes for multiple MOs at one time, to avoid a long string of
	 * calls to CS. A requested guiName is answered with the last RDN of the MO.
	 * The CS calls are made in batches of at most bulkSize elements, and the
	 * next batch is called only when the result from the previous batch is
	 * retrieved.
	 */

	public NameValue[][] getMOAttributes(RequestedAttributeSeq[] rs,Session aSession)
			throws CSException {

		// Results are positional: element i of the returned array holds the attributes of rs[i],
		// in the order requested for that MO.
		long startTime = System.currentTimeMillis();
		NameValue[][] attributeValues = null;

		ReturnedAttributes[] toReturn = new ReturnedAttributes[rs.length];
		RequestedAttributes[] attributes = null;
		for (int i = 0; i < rs.length; i++) {
			// position is the slot in the current batch. With 250 requests and a bulk size of 100,
			// batches cover indexes 0–99, 100–199 and 200–249; each is sent when the next one
			// begins, and the last is sent after the loop.
			int position = i % bulkSize;
			// at the begining of a new block get other block of next
			// bulkSize MO's.
			if (position == 0) {
				// At the start of every batch but the first, the previous full batch is sent; i -
				// bulkSize is the index of its first request, for example 100 - 100 = 0 when i is
				// 100.
				if (i > 0) {
					getFromServer(toReturn, attributes, i - bulkSize,aSession);
				}

				// if the number of elements left is more than bulkSize, create
				// an array of bulkSize,
				// otherwise create an array of number of elem.
				if ((rs.length - i) > bulkSize) {
					// Reusing the full-size array is possible because the previous batch has
					// already been sent and its reply copied out.
					if (attributes == null) {
						attributes = new RequestedAttributes[bulkSize];
					}
				} else {
					attributes = new RequestedAttributes[rs.length - i];
				}
			}



			String ldn = rs[i].getLdn();

			String[] reqAttrForMo = new String[rs[i].attributes.length];

			for (int j = 0; j < rs[i].attributes.length; j++ ) {
				// guiName is requested from the server as userLabel; convertGuinameToRDNValue
				// later restores the RDN text using rs[i].
				if (rs[i].attributes[j].equals("guiName")) {
					reqAttrForMo[j] = "userLabel";
				} else {
					reqAttrForMo[j] = rs[i].attributes[j];
				}

			}

			attributes[position] = new RequestedAttributes(ldn, reqAttrForMo);

		}
		// Sends the final batch, which starts at rs.length minus its length: 250 - 50 = 200 in the
		// example, or 200 - 100 = 100 for exactly 200 requests, where the last batch is a fresh
		// array of 100.
		getFromServer(toReturn, attributes, rs.length - attributes.length,aSession);

		attributeValues = new NameValue[toReturn.length][];

		for (int i = 0; i < toReturn.length; i++) {
			// Each MO's reply is decoded against its own request so that guiName entries can be
			// recognised by index.
			attributeValues[i] = convertGuinameToRDNValue(toReturn[i].attributes, rs[i]);

		}
		// Only the total time of the bulk read is logged, without per-MO details.
		if (attributesLog.isLoggable(Level.FINE)) {
			long getAttrTime = System.currentTimeMillis() - startTime;
			attributesLog.log(Level.FINE, "getAttributes", new Object[] {
					"Multiple MOs", "", "CSFacade", "getAttributes-bulk",
					new Long(getAttrTime), whoCalled() });
		}

		return attributeValues;
	}

	/*
	 * To get values from Server
	 */

	private void getFromServer(ReturnedAttributes[] toReturn,
			RequestedAttributes[] attributes, int begin,Session aSession) throws CSException {
		ReturnedAttributes[] partToReturn = null;
		try {
			partToReturn = config.get_MO_attributes(attributes, aSession);
		} catch (ProcessingFailure e) {
			throw ExceptionHandler.map(e, "");
		}catch (NotAccepted e) {
			throw ExceptionHandler.map(e, "");
		} 
		catch (org.omg.CORBA.NO_PERMISSION e) {
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
		}
		System.arraycopy(partToReturn, 0, toReturn, begin, attributes.length);

	}

	/**
	 * Single-attribute read in the shared default session.
	 */
	public Object getMOAttribute(MOName ldn, String name, Filter filter)
			throws CSException {
		return getMOAttribute(ldn, name, filter, session);
	}

	public Object getMOAttribute(MOName ldn, String name, Filter filter,
			Session aSession) throws CSException {

		// guiName is answered locally from the last RDN, with no CS call and no logging.
		if (name.equals("guiName")) {
			return ldn.getLastRDN();
		} else {

			// Other names go through the multi-attribute read with a one-element array, and the
			// first returned value is the result.
			String[] nameSeq = { name };
			Object[] valueSeq = getMOAttributes(ldn, nameSeq, filter,aSession);
			Object value = valueSeq[0];
			return value;
		}
	}

	/**
	 * Single-attribute write in the shared default session.
	 */
	public void setMOAttribute(MOName ldn, String name, Object value)
			throws CSException {
		setMOAttribute(ldn, name, value, session);
	}

	public void setMOAttribute(MOName ldn, String name, Object value,
			Session aSession) throws CSException {
		// Wraps the pair in a one-element array; a guiName or reference value is converted by
		// setMOAttributes as usual.
		NameValue[] attrSeq = { new NameValue(name, value) };
		setMOAttributes(ldn, attrSeq, aSession);
	}

	public void setMOAttributes(MOName ldn, NameValue[] attrs)
			throws CSException {
		// Multi-attribute write in the shared default session.
		setMOAttributes(ldn, attrs, session);
	}

	/**
	 * Writes all entries of attrs in one basic_set_MO_attributes call, rewriting attrs in place as
	 * createMO does: null to a null MORef, MOProxy to MORef, MOProxy[] to MORef[], and guiName
	 * sent as userLabel. Unlike createMO, a failed lookup for a single MOProxy aborts the whole
	 * write with a mapped CSException before anything is sent to the node.
	 */
	public void setMOAttributes(MOName ldn, NameValue[] attrs, Session aSession)
			throws CSException {
		long startTime = System.currentTimeMillis();
		MOidpair moId = ldn.getMOidpair();
		BasicConfig.NameValue[] attributes = new BasicConfig.NameValue[attrs.length];
		//Convert the give java objects to corba any type before passing then to node
		for (int i = 0; i < attributes.length; i++) {

			String name;
			if (attrs[i].name.equals("guiName")) {
				name = "userLabel";
			} else {
				name = attrs[i].name;
			}
			MORef objRef = null;
			Object o = attrs[i].value;
			//Set attribute
			if (o == null) {
				//replace a null value with a null MO reference
				attrs[i].value = new MORef(0, null, "");
			}
			//Handle specific attributes
			//Check if the attribute is a reference
			if (o instanceof MOProxy) {
				try {
					String ldn1 = ((MOProxy) attrs[i].value).getDN();
					MOName ldn2 = new MOName(ldn1);
					MOidpair moidp = ldn2.getMOidpair();
					MOInfo info = config.basic_get_MO_info(moidp, aSession);
					objRef = info.ref;
					attrs[i].value = objRef;
				} catch (SecurityViolation e) {
					// The lookup exception is turned into a CSException right away, so none of the
					// attributes are written.
					throw ExceptionHandler.map(e, "");
				} catch (ProcessingFailure ex) {
					throw ExceptionHandler.map(ex, "");
				} catch (NotDefined exp) {
					throw ExceptionHandler.map(exp, "");
				}
			}
			//Check if the attribute is a reference list
			if (o instanceof MOProxy[]) {
				MOProxy[] temp = (MOProxy[]) o;
				MORef[] tempObjRef = new MORef[temp.length];
				try {
					for (int k = 0; k < temp.length; k++) {
						objRef = null;
						String ldn1 = temp[k].getDN();
						MOName ldn2 = new MOName(ldn1);
						MOidpair moidp = ldn2.getMOidpair();
						MOInfo info = config.basic_get_MO_info(moidp, aSession);
						objRef = info.ref;
						tempObjRef[k] = objRef;
					}
				} catch (SecurityViolation e) {
					Log.logError("Security Violation Exception ", e);
				} catch (ProcessingFailure ex) {
					Log.logError("ProcessingFailure Exception ", ex);
				} catch (NotDefined exp) {
					Log.logError("NotDefined Exception", exp);
				}
				attrs[i].value = tempObjRef;
			}

			Any value = AnyMapping.object2any(attrs[i].value);

			attributes[i] = new BasicConfig.NameValue(name, value);
		}
		try {
			// All converted attributes are written in a single call.
			config.basic_set_MO_attributes(moId, attributes, aSession);
		} catch (NotAccepted e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "NotAccepted exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"setMOAttributes", new Long(-1), whoCalled(),
								attrs, "NotAccepted exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (ProcessingFailure e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "ProcessingFailure exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"setMOAttributes", new Long(-1), whoCalled(),
								attrs, "ProcessingFailure exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (SecurityViolation e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "SecurityViolation exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"setMOAttributes", new Long(-1), whoCalled(),
								attrs, "SecurityViolation exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (NotDefined e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "NotDefined exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"setMOAttributes", new Long(-1), whoCalled(),
								attrs, "NotDefined exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (org.omg.CORBA.NO_PERMISSION e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "CORBA::NO_PERMISSION exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"setMOAttributes", new Long(-1), whoCalled(),
								attrs, "CORBA::NO_PERMISSION exception" });
			}
			throw ExceptionHandler.map(e, AUTH_WRITE_ERROR);
		} catch (SystemException e) {
			Log
					.logError(
							"CORBA exception when trying to set MO attributes for "
									+ ldn, e);
			throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
		}
		// Timing is taken only on success, and the rewritten attrs array is what gets logged.
		long setAttrTime = System.currentTimeMillis() - startTime;
		if (attributesLog.isLoggable(Level.FINE)) {
			attributesLog.log(Level.FINE, "setAttributes", new Object[] { ldn,
					ldn.getType(), "CSFacade", "setAttributes",
					new Long(setAttrTime), whoCalled(), attrs });
		}
	}

	public String getMIBPrefix() {
		// The RDN sequence of the first MIB's prefix, set by initMore; it is null until a facade
		// has been constructed through one of the connecting constructors.
		return mibPrefix;
	}

	/**
	 * Lists children in the shared default session.
	 */
	public MOName[] getMOChildren(MOName ldn, int scope, Filter filter)
			throws CSException {
		return getMOChildren(ldn, scope, filter, session);
	}

	/**
	 * Lists the MOs selected by scope and filter below ldn through a containment iterator, reading
	 * up to 1000 entries per next_MO_info call until the call returns false. The entries of the
	 * final call are still collected, because the flag is tested only after they have been added.
	 * The iterator is then deleted on the service side.
	 */
	public MOName[] getMOChildren(MOName ldn, int scope, Filter filter,
			Session aSession) throws CSException {
		long startTime = System.currentTimeMillis();
		// The containment call takes the string form of the name, not an MOidpair.
		String moId = ldn.toString();
		MOInfoSeqHolder result = new MOInfoSeqHolder();
		boolean found = true;
		ConfigExtended.MOInfo[] info;
		Vector resultVector = new Vector();
		MOName[] moDNs;
		try {
			int iter = config.get_MO_containment(moId, scope, filter, aSession);
			while (found) {
				found = config.next_MO_info(iter, 1000, aSession, result);
				info = result.value;
				moDNs = new MOName[info.length];
				for (int i = 0; i < info.length; i++) {
					resultVector.add(new MOName(info[i].localDN));
				}
			}
			// The collected names are copied into a right-sized array, so an MO with no matching
			// children yields an empty array.
			moDNs = (MOName[]) resultVector.toArray(new MOName[resultVector
					.size()]);
			config.delete_MO_info_iter(iter, null);
		} catch (ProcessingFailure e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "ProcessingFailure exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"getMOChildren", new Long(-1), whoCalled(),
								"ProcessingFailure exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (SecurityViolation e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "SecurityViolation exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"getMOChildren", new Long(-1), whoCalled(),
								"SecurityViolation exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (NotDefined e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog
						.log(Level.FINE, "NotDefined exception", new Object[] {
								ldn, ldn.getType(), "CSFacade", "getMOChildren",
								new Long(-1), whoCalled(), "NotDefined exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (org.omg.CORBA.NO_PERMISSION e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE,
						"CORBA::NO_PERMISSION exception", new Object[] { ldn,
								ldn.getType(), "CSFacade", "getMOChildren",
								new Long(-1), whoCalled(),
								"CORBA::NO_PERMISSION exception" });
			}
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
		} catch (COMM_FAILURE e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE,
						"CORBA::NO_PERMISSION exception", new Object[] { ldn,
								ldn.getType(), "CSFacade", "getMOChildren",
								new Long(-1), whoCalled(),
								"CORBA::COMM_FAILURE exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (TRANSIENT e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE,
						"CORBA::NO_PERMISSION exception", new Object[] { ldn,
								ldn.getType(), "CSFacade", "getMOChildren",
								new Long(-1), whoCalled(),
								"CORBA::TRANSIENT exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (OBJECT_NOT_EXIST e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE,
						"CORBA::NO_PERMISSION exception", new Object[] { ldn,
								ldn.getType(), "CSFacade", "getMOChildren",
								new Long(-1), whoCalled(),
								"CORBA::OBJECT_NOT_EXIST exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (SystemException e) {
			Log.logError("CORBA exception when trying to get MO children of "
					+ ldn, e);
			throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
		}
		long duration = System.currentTimeMillis() - startTime;
		if (moLog.isLoggable(Level.FINE)) {
			moLog.log(Level.FINE, "getMOChildren", new Object[] { ldn,
					ldn.getType(), "CSFacade", "getMOChildren",
					new Long(duration), whoCalled() });
		}

		return moDNs;
	}
	
	/**
	 * Asks the containment iterator for a batch of at most one entry and returns the flag
	 * next_MO_info reports, without collecting any names, which keeps it cheaper than
	 * getMOChildren.
	 */
	public boolean moHasChildren(MOName parent, int scope, Filter filter, Session aSession)
			throws CSException {
		// no logging in this method
		String moId = parent.toString();
		MOInfoSeqHolder result = new MOInfoSeqHolder();
		boolean found = false;
		try {
			int iter = config.get_MO_containment(moId, scope, filter, aSession);
			found = config.next_MO_info(iter, 1, aSession, result);
			config.delete_MO_info_iter(iter, null);
            return found;
		} catch (ProcessingFailure e) {
			throw ExceptionHandler.map(e, "");
		} catch (SecurityViolation e) {
			throw ExceptionHandler.map(e, "");
		} catch (NotDefined e) {
			throw ExceptionHandler.map(e, "");
		} catch (org.omg.CORBA.NO_PERMISSION e) {
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
		}
        
	}
	public boolean moHasChildren(MOName parent, int scope, Filter filter)
	 throws CSException{
		// Child check in the shared default session.
		return moHasChildren(parent, scope, filter, session);
	}
	
	public MOName getRootMOName() throws CSException{
		// Root lookup in the shared default session.
		return getRootMOName(session);
	}
	// moName is static and is initialized only in this method.
	public MOName getRootMOName(Session aSession) throws CSException{
		// Later calls, whatever session they pass, return the cached name with no CS call; a
		// failed first call leaves moName null, so the next call tries again.
		if(moName==null) {
			long startTime = System.currentTimeMillis();
			try{
				ConfigExtended.MOInfo info = config.get_root_MO(aSession);
				moName = new MOName(info.localDN);
			} catch (ProcessingFailure e) {
				if (moExceptionLog.isLoggable(Level.FINE)) {
					moExceptionLog.log(Level.FINE, "ProcessingFailure exception",
							new Object[] { "", "", "CSFacade", "getRootMOName",
									new Long(-1), whoCalled(), "ProcessingFailure exception" });
				}
				throw ExceptionHandler.map(e, "");
			} catch (SecurityViolation e) {
				if (moExceptionLog.isLoggable(Level.FINE)) {
					moExceptionLog.log(Level.FINE, "SecurityViolation exception",
							new Object[] { "", "", "CSFacade", "getRootMOName",
									new Long(-1), whoCalled(), "SecurityViolation exception" });
				}
				throw ExceptionHandler.map(e, "");
			} catch (NotDefined e) {
				if (moExceptionLog.isLoggable(Level.FINE)) {
					moExceptionLog.log(Level.FINE, "NotDefined exception",
							new Object[] { "", "", "CSFacade", "getRootMOName",
									new Long(-1), whoCalled(), "NotDefined exception" });
				}
				throw ExceptionHandler.map(e, "");
			} catch (org.omg.CORBA.NO_PERMISSION e) {
				if (moExceptionLog.isLoggable(Level.FINE)) {
					moExceptionLog.log(Level.FINE,
							"CORBA::NO_PERMISSION exception", new Object[] { "", "", 
							"CSFacade", "getRootMOName",
							new Long(-1), whoCalled(), "CORBA::NO_PERMISSION exception" });
				}
				throw ExceptionHandler.map(e, AUTH_READ_ERROR);
			} catch (SystemException e) {
				Log.logError("CORBA exception when trying to get root MO name", e);
				throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
			}
			long duration = System.currentTimeMillis() - startTime;
			if (moLog.isLoggable(Level.FINE)) {
				moLog.log(Level.FINE, "getRootMOName", new Object[] { "", "",
						"CSFacade", "getRootMOName", new Long(duration),
						whoCalled() });
			}
		}
		return moName;
	}
	
	public boolean isMO(MOName ldn) throws CSException{
		return isMO(ldn, session);
	}
	
	/**
	 * Asks the service whether ldn exists. The MOidpair is filled through its name branch with
	 * ldn's name components instead of coming from getMOidpair.
	 */
	public boolean isMO(MOName ldn, Session aSession) throws CSException{
		long startTime = System.currentTimeMillis();												  
		boolean moExists = false;
		try{
			MOidpair idPair = new MOidpair();
			NameComponent[] nameSeq = ldn.getNameComponentSeq();
			idPair.name(nameSeq);
			moExists = config.basic_is_existing(idPair, aSession);
		} 
		catch(ProcessingFailure e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "ProcessingFailure exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"isMO", new Long(-1), whoCalled(),
								"ProcessingFailure exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (SecurityViolation e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "SecurityViolation exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"isMO", new Long(-1), whoCalled(),
								"SecurityViolation exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (NotDefined e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "NotDefined exception",
						new Object[] { ldn, ldn.getType(), "CSFacade",
								"isMO", new Long(-1), whoCalled(),
								"NotDefined exception" });
			}
			throw ExceptionHandler.map(e, "");
		} catch (org.omg.CORBA.NO_PERMISSION e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE,
						"CORBA::NO_PERMISSION exception", new Object[] { ldn,
								ldn.getType(), "CSFacade", "isMO",
								new Long(-1), whoCalled(),
								"CORBA::NO_PERMISSION exception" });
			}
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
		} catch (SystemException e) {
			Log.logError("CORBA exception when trying to verify that the MO exist: " + ldn, e);
			throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
		}
		long duration = System.currentTimeMillis() - startTime;
		if (moLog.isLoggable(Level.FINE)) {
			moLog.log(Level.FINE, "isMO", new Object[] { ldn,
					ldn.getType(), "CSFacade", "isMO",
					new Long(duration), whoCalled() });
		}
		return moExists;
	}
	
	/**
	 * Restarts only the shared default session; operations that pass their own Session are not
	 * part of this transaction.
	 */
	public void beginTransaction() throws CSException {
		try {
			session.restart();
		} catch (ProcessingFailure e) {
			throw ExceptionHandler.map(e, "");
		}catch (org.omg.CORBA.NO_PERMISSION e) {
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
		} 


	}
	/**
	 * Commits the shared session when commit_if_true is true, otherwise rolls it back, so
	 * endTransaction(false) discards the changes made since the last restart. A TransactionFailure
	 * becomes a CSException.
	 */
	public void endTransaction(boolean commit_if_true) throws CSException {
		try {
			if (commit_if_true)
				session.commit();
			else
				session.rollback();
		} catch (TransactionFailure e) {
			throw ExceptionHandler.map(e, "");
		}
		catch (org.omg.CORBA.NO_PERMISSION e) {
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
		} 

	}


	public static CSFacade getInstance() {
		// Returns null before any init call and after cleanup or dispose.
		return theCSFacade;
	}
	/**
	 * Releases the static references held by CSFacade and stops the
	 * notification threads of the current instance.
	 */
	public static void cleanup() {
		
		Log.logNotify("cleanup of CSFacade called");
		config = null;
		corbaManager = null;
		narrowed_consumer = null;
		producer = null;
		subscriptionId = null;
		// The worker threads are told to stop through the current instance before the shared
		// reference is cleared.
		if (getInstance() != null) {
			getInstance().closeNotificationThreads();
		}
		theCSFacade = null;
		// A fresh holder is installed so a later init can subscribe again and have its
		// subscription id filled in.
		subscriptionId = new IntHolder();
	}

	/**
	 * Releases the same static references as cleanup and also clears the loggers, queue and poller
	 * fields. Setting exitNow makes the Poller leave its loop at its next check, which can come up
	 * to one POLLPERIOD (20 s) later. Since config, the loggers and exitNow are static, this
	 * affects every instance.
	 */
	public void dispose(){
		Log.logNotify("dispose of CSFacade called");
		exitNow = true;
		config = null;
		corbaManager = null;
		// The stop markers are queued while notificationQueue is still set; clearing the queue
		// field first would leave no queue to put them on.
		closeNotificationThreads();
		narrowed_consumer = null;
		subscriptionId = null;
		consumer = null;
		poller = null;
		notificationQueue = null;
		attributesLog = null;
		createDeleteLog = null;
		notifyLog = null;
		actionLog = null;
		moLog = null;
		moExceptionLog = null;
		theCSFacade = null;
	}
	/**
	 * Builds a new facade by resolving CS_NAME in the given CosNaming context and stores it as the
	 * shared instance. Because the reference is cleared first, a failed construction leaves
	 * getInstance returning null.
	 */
	public static synchronized void init(NamingContext aNamingContext)
			throws CSException, LocalObjectManagerException,
			RemoteObjectManagerException {
		if (theCSFacade != null) {
			theCSFacade = null;
		}

		theCSFacade = new CSFacade(aNamingContext);
	}
	/**
	 * Builds a new facade through the CORBAManager's root context; if construction fails, the
	 * assignment never happens and the previous instance stays in place.
	 */
	public static synchronized void init(CORBAManager aCORBAManager)
			throws CSException, LocalObjectManagerException,
			RemoteObjectManagerException {
		theCSFacade = new CSFacade(aCORBAManager);
	}

	/**
	 * Installs a ready instance, for example one built with the protected constructor; this call
	 * itself makes no CS connection and starts no threads.
	 */
	public static void init(CSFacade anImplementation) {
		theCSFacade = anImplementation;
	}

	/**
	 * Resolves the reference in the shared default session.
	 */
	public MOName getDN(MORef aMORef) throws CSException {
		return getDN(aMORef, session);
	}
	
	/**
	 * Returns the LDN of the MO that aMORef points to. A reference whose oid is 0, such as the
	 * MORef(0, null, "") placeholder written for null attribute values, yields an empty MOName
	 * with no CS call.
	 */
	MOName getDN(MORef aMORef, Session aSession) throws CSException {
		if (isRefNull(aMORef)) {
			return new MOName("");
		}
		else {
			MOidpair idPair = new MOidpair();
			// The MOidpair is filled through its reference branch, so the service finds the MO by
			// reference and returns its localDN.
			idPair.ref(aMORef);
			MOInfo moInfo = null;
			try {
				moInfo = config.basic_get_MO_info(idPair, aSession);
			} catch (ProcessingFailure e) {
				if (moExceptionLog.isLoggable(Level.FINE)) {
					moExceptionLog.log(Level.FINE,
							"ProcessingFailure exception", new Object[] {
									"aLDN", "aLDN.getType()",
									"CSFacade", "getDN",
									new Long(-1), whoCalled(),
									"ProcessingFailure exception" });
				}
				throw ExceptionHandler.map(e, "");
			} catch (SecurityViolation e) {
				if (moExceptionLog.isLoggable(Level.FINE)) {
					moExceptionLog.log(Level.FINE,
							"SecurityViolation exception", new Object[] {
									"aLDN", "aLDN.getType()",
									"CSFacade", "getDN",
									new Long(-1), whoCalled(),
									"SecurityViolation exception" });
				}
				throw ExceptionHandler.map(e, "");
			} catch (NotDefined e) {
				if (moExceptionLog.isLoggable(Level.FINE)) {
					moExceptionLog.log(Level.FINE, "NotDefined exception",
							new Object[] { "aLDN", "aLDN.getType()",
									"CSFacade", "getDN", new Long(-1),
									whoCalled(), "NotDefined exception" });
				}
				throw ExceptionHandler.map(e, "");
			} catch (org.omg.CORBA.NO_PERMISSION e) {
				if (moExceptionLog.isLoggable(Level.FINE)) {
					moExceptionLog.log(Level.FINE,
							"CORBA::NO_PERMISSION exception", new Object[] {
									"aLDN", "aLDN.getType()",
									"CSFacade", "getDN", new Long(-1),
									whoCalled(),
									"CORBA::NO_PERMISSION exception" });
				}
				throw ExceptionHandler.map(e, AUTH_READ_ERROR);
			} catch (SystemException e) {
				Log.logError("CORBA exception when trying to get the LDN for an MO reference.", e);
				throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
			}
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moLog.log(Level.FINE, "getDN", new Object[] { "aLDN",
						"aLDN.getType()", "CSFacade", "getDN",
						new Long(-1), whoCalled() });
			}
			MOName dn = new MOName(moInfo.localDN);
			return dn;
		}
	}

	/**
	 * Creates an instance without resolving the service, opening a session or starting any
	 * threads; field initializers still create an unstarted Consumer, queue and Poller.
	 */
	protected CSFacade() {
	}

	private CSFacade(CORBAManager aCORBAManager)
			throws RemoteObjectManagerException, LocalObjectManagerException,
			CSException {
		// The manager is kept in a static field, so it is shared with every other instance.
		corbaManager = aCORBAManager;
		CORBAManager.NamingContext root = corbaManager.getRootContext();
		org.omg.CORBA.Object cs = root.resolveObject(CS_NAME);
		// config has to be set before initMore, because initSession and the MIB lookup both go
		// through it.
		config = ConfigurationExtendedHelper.narrow(cs);

		initMore();
	}


	private CSFacade(NamingContext root)
			throws RemoteObjectManagerException, LocalObjectManagerException,
			CSException {
		// The naming path has a single component with an empty kind.
		org.omg.CosNaming.NameComponent nameComponent = new org.omg.CosNaming.NameComponent(
				CS_NAME, "");
		org.omg.CosNaming.NameComponent[] path = { nameComponent };
		org.omg.CORBA.Object cs = null;
		try {
			// CosNaming lookup failures are mapped to CSException, so init callers see a single
			// exception type.
			cs = root.resolve(path);
		} catch (InvalidName e) {
			throw ExceptionHandler.map(e, "");
		} catch (CannotProceed e) {
			throw ExceptionHandler.map(e, "");
		} catch (NotFound e) {
			throw ExceptionHandler.map(e, "");
		}
		config = ConfigurationExtendedHelper.narrow(cs);
		initMore();
	}

	/**
	 * Replaces the shared default session with a new one named EMAS_session and timeout
	 * DEFAULT_TIMEOUT (3600), then restarts and commits it once before any operation uses it.
	 */
	public void initSession() throws CSException {
		try {
			session = config.create_session("EMAS_session", DEFAULT_TIMEOUT);
			session.restart();
			session.commit();
		} catch (ProcessingFailure e) {
			throw ExceptionHandler.map(e, "");

		} catch (TransactionFailure e) {
			throw ExceptionHandler.map(e, "");
		}
		catch (org.omg.CORBA.NO_PERMISSION e) {
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
		} 
	}


	private void initMore() throws CSException {
		// The batch size for bulk reads comes from the system property CSFacade.Bulksize:
		// -DCSFacade.Bulksize=50 gives batches of 50, while a missing or non-numeric value gives
		// DEFAULT_BULKSIZE, 100, as Integer.getInteger returns the default in both cases.
		String env = "CSFacade.Bulksize";
		bulkSize = java.lang.Integer.getInteger(env, DEFAULT_BULKSIZE)
				.intValue();
		attributesLog.log(Level.INFO, "initMore called");
		// The session must exist before the MIB calls below, which all use it.
		initSession();
		
		try {
			// Only the first MIB the service lists is used; its prefix, parsed as an MOName,
			// becomes mibPrefix.
			mib = config.get_MIBs(session)[0];
			mibInfo = config.get_MIB_info(mib, session);
			MOName nameSeq = new MOName(mibInfo.prefix);
			mibPrefix = nameSeq.getRDNSeq();
		} catch (ProcessingFailure e) {
			throw ExceptionHandler.map(e, "");
		} catch (SecurityViolation e) {
			throw ExceptionHandler.map(e, "");
		} catch (NotDefined e) {
			throw ExceptionHandler.map(e, "");
		} catch (UnsupportedQoS e) {
			throw ExceptionHandler.map(e, "");
		}catch (org.omg.CORBA.NO_PERMISSION e) {
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
		}
		 
		// start of notification handling...
		// Get the notification service
		producer = config.get_notification_producer();
		try {
			consumer = null;
			// create a servant to receive notification
			consumer = new Consumer();
			EmasFramework.connect(consumer);

			/* Use helper class to narrow the object reference we got. */
			narrowed_consumer = NotificationConsumerHelper.narrow(EmasFramework
					.servant_to_reference(consumer));

			// subscribe fills subscriptionId.value, which the Poller later passes to
			// get_subscription_status.
			producer
					.subscribe(narrowed_consumer, Notfilter, TIMEOUT,
							subscriptionId);
			// Leftover batches are dropped before the new workers start taking work.
			notificationQueue.removeAllWork();
			// Starts numNotificationThreads (10) workers, all reading notificationQueue.
			createNotificationThreads();
			// exitNow starts out true, so the first initialisation starts the poller and clears
			// the flag; while the flag stays false, later calls do not start it again.
			if (exitNow) {
				exitNow = false;
				poller.start();
			}
		} catch (Exception e) {
			Log.logError("CSFacade()", e);
		}

	}

	/**
	 * Creates an extra CS session with the given name and timeout for callers that want one apart
	 * from the shared default; unlike initSession, it neither restarts nor commits it.
	 */
	protected Session createSession(String aSessionName, int aTimeout)
			throws CSException {
		Session aSession = null;
		try {
			// Creates a CS session
			aSession = config.create_session(aSessionName, aTimeout);
		} catch (ProcessingFailure e) {
			throw ExceptionHandler.map(e, "");
		} 
		catch (org.omg.CORBA.NO_PERMISSION e) {
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
		} 
		return aSession;
	}

	/**
	 * Callbacks arrive on a NotificationThread, not on the CORBA thread. childCreated and
	 * childDeleted receive the name of the created or removed MO, and attributesChanged receives
	 * the MO's name and only the changed attributes, already decoded.
	 */
	public interface Subscriber {
		void childCreated(MOName ldn);

		void childDeleted(MOName ldn);

		void attributesChanged(MOName ldn, NameValue[] attrs);
	}

	/**
	 * Called once for each overflow notification in a batch, with no MO name.
	 */
	public interface OverflowSubscriber {
		void overflow();
	}

	// Notification methods
	private class Consumer extends NotificationConsumerPOA {
		public void push(ConfigNotification[] notifications) {
			// Queuing instead of processing lets the CORBA call return at once, whatever the
			// subscribers do.
			notificationQueue.addWork(notifications);
		}

		/**
		 * Handles a batch in two passes: first every created, deleted and attribute-change
		 * notification goes to the unspecified subscribers, then each notification goes to the
		 * subscribers registered for its name, and overflow goes to the overflow subscribers.
		 */
		public void pushNotification(ConfigNotification[] notifications) {
			int i;
			// Notify the unspecified listeners so that they can preprocess
			// the notifications
			for (i = 0; i < notifications.length; i++) {
				ConfigNotification notification = notifications[i];
				NotificationKind discr = notification.discriminator();
				if (discr == NotificationKind.MOCreatedType) {
					notifyMOCreated(unspecifiedSubscribers, notification);
				} else if (discr == NotificationKind.MODeletedType) {
					notifyMODeleted(unspecifiedSubscribers, notification);
				} else if (discr == NotificationKind.AVCType) {
					notifyAVC(unspecifiedSubscribers, notification);

				}

			}
			// Handle all other subscriptions
			for (i = 0; i < notifications.length; i++) {
				Vector v;
				ConfigNotification notification = notifications[i];
				NotificationKind discr = notification.discriminator();
				if (discr == NotificationKind.MOCreatedType) {
					TopologyNotification top = notification.createdMO();
					MOName ldn = new MOName(top.moInformation.localDN);
					// Creations are delivered to whoever subscribed to the new MO's parent name.
					v = (Vector) subscribers.get(ldn.getParentName());
					if (v != null) {
						notifyMOCreated(v, notification);
					}
					if (notifyLog.isLoggable(Level.FINE)) {
						notifyLog.log(Level.FINE, "MOCreated notification",
								new Object[] { ldn, ldn.getType(), "CSFacade",
										"MOCreated notification",
										new Long(-1), whoCalled(), });
					}
				} else if (discr == NotificationKind.MODeletedType) {
					TopologyNotification top = notification.deletedMO();
					MOName ldn = new MOName(top.moInformation.localDN);
					// Deletions are likewise delivered by parent name.
					v = (Vector) subscribers.get(ldn.getParentName());
					if (v != null) {
						notifyMODeleted(v, notification);
					}
					if (notifyLog.isLoggable(Level.FINE)) {
						notifyLog.log(Level.FINE, "MODeleted notification",
								new Object[] { ldn, ldn.getType(), "CSFacade",
										"MODeleted notification",
										new Long(-1), whoCalled(), });
					}
				} else if (discr == NotificationKind.AVCType) {
					AVCNotification attrs = notification.updatedMO();
					MOName ldn = new MOName(attrs.moInformation.localDN);
					// Attribute changes are looked up by the MO's own name, not its parent's.
					v = (Vector) subscribers.get(ldn);
					if (v != null) {
						notifyAVC(v, notification);
					}
					if (notifyLog.isLoggable(Level.FINE)) {
						notifyLog.log(Level.FINE, "AVC notification",
								new Object[] { ldn, ldn.getType(), "CSFacade",
										"AVC notification", new Long(-1),
										whoCalled(), });
					}
				} else if (discr == NotificationKind.OverflowType) {
					// Overflow has no MO name and reaches only overflowSubscribers; the
					// unspecified subscribers' pass skips this kind.
					notifyOverflow(overflowSubscribers, notification);
					if (notifyLog.isLoggable(Level.FINE)) {
						notifyLog
								.log(Level.FINE, "Overflow notification",
										new Object[] { "", "", "CSFacade",
												"Overflow notification",
												new Long(-1), whoCalled(), });
					}
				}
			}
			return;
		}

		private void notifyMOCreated(Vector v,
				ConfigNotification notification) {
			TopologyNotification top = notification.createdMO();
			MOName ldn = new MOName(top.moInformation.localDN);
			// Iterating over a copy lets a subscriber subscribe or unsubscribe from within its
			// callback without a ConcurrentModificationException on the shared vector.
			Iterator j = ((Vector) v.clone()).iterator();
			while (j.hasNext()) {
				try {
					Subscriber s = (Subscriber) j.next();
					s.childCreated(ldn);
				} catch (Exception e) {
					Log.logError("Error notifying listener of childCreated", e);
				}
			}
		}

		private void notifyMODeleted(Vector v,
				ConfigNotification notification) {
			TopologyNotification top = notification.deletedMO();
			MOName ldn = new MOName(top.moInformation.localDN);
			Iterator j = ((Vector) v.clone()).iterator();
			while (j.hasNext()) {
				try {
					Subscriber s = (Subscriber) j.next();
					s.childDeleted(ldn);
				} catch (Exception e) {
					Log.logError("Error notifying listener of childDeleted", e);
				}
			}
		}

		private void notifyAVC(Vector v, ConfigNotification notification) {
			AVCNotification attrs = notification.updatedMO();
			MOName ldn = new MOName(attrs.moInformation.localDN);
			// The decoded array is built once and the same array instance is passed to every
			// subscriber, so changes one subscriber makes to it are seen by those called after it.
			NameValue[] attributes = new NameValue[attrs.changedAttributes.length];
			try {
				for (int j = 0; j < attributes.length; j++) {
					String attribute = attrs.changedAttributes[j].name;
					Object object = AnyMapping
							.any2object(attrs.changedAttributes[j].newValue);
					attributes[j] = new NameValue(attrs.changedAttributes[j].name,
							object);
				}
				Iterator j = ((Vector) v.clone()).iterator();
				while (j.hasNext()) {
					try {
						Subscriber s = (Subscriber) j.next();
						s.attributesChanged(ldn, attributes);
					} catch (Exception e) {
						Log.logError(
								"Error notifying listener of attributesChanged",
								e);
					}
				}
			} catch (Exception e) {
				Log.logError("Error notifying listener of attributesChanged", e);
			}
		}

		private void notifyOverflow(Vector v, ConfigNotification notification) {
			Iterator j = ((Vector) v.clone()).iterator();
			while (j.hasNext()) {
				try {
					OverflowSubscriber s = (OverflowSubscriber) j.next();
					s.overflow();
				} catch (Exception e) {
					Log.logError("Error notifying listener of overflow", e);
				}
			}
		}

	}

	/* Notification Threads perform all callbacks to the gui from the */
	/* notification service, thus ensuring that the main corba */
	/* thread does not get blocked */
	private class NotificationThread extends Thread {
		/**
		 * Takes batches from the shared queue and runs consumer.pushNotification on each one. It
		 * stops when it takes NO_MORE_WORK, compared by identity, and an InterruptedException from
		 * getWork also ends the thread, since the catch lies outside the loop.
		 */
		private ThreadQueue notifQueue;

		NotificationThread(ThreadQueue q) {
			this.notifQueue = q;
		}

		public void run() {
			try {

				while (true) {
					Object notif = notifQueue.getWork();
					if (notif == NO_MORE_WORK) {
						return;
					}
					ConfigNotification[] myNotifics = (ConfigNotification[]) notif;
					// Reads the outer consumer field at each batch, so the servant made in
					// initMore does the dispatch.
					consumer.pushNotification(myNotifics);
				}
			} catch (InterruptedException e) {
			}
		}

	}

	private class Poller extends Thread {
		/**
		 * Runs until exitNow is set: it sleeps POLLPERIOD, then checks the subscription, renews it
		 * when the service reports it gone, and marks notification up or down according to whether
		 * the producer could be reached.
		 */
		public Poller() {
			setName("Poller thread");
		}

		public void stopPoller() {
			// exitNow is static, so stopping here stops the loop of any running poller.
			exitNow = true;
		}

		public void run() {

			Log
					.logNotify("                                      start of RUN.... ");
			if (exitNow == false) {
				Log
						.logNotify("                                      start of RUN.... exitNow = false");
			} else {
				Log
						.logNotify("                                      start of RUN.... exitNow = true");
			}

			// make sure this thread does not hog the JVM
			setPriority(NORM_PRIORITY - 4);
			// stop thread when the handler is destroyed
			while (!exitNow) {
				if (producer == null) {
					// Only logged: the loop goes on, and the status check below skips a null
					// producer.
					Log.logNotify("exiting poller thread since produce in null");
				}

				try {
					// Wait for polling period
					Thread.sleep(POLLPERIOD);
					// Check if a stop signal is present after polling period
					if (exitNow) {
						Log.logNotify("exiting poller thread since exitNow is true");
						break;
					}
				} catch (InterruptedException ie) {
				}

				try {
					// Check notification subscription status
					if (producer != null
							&& producer
									.get_subscription_status(subscriptionId.value) == false) {
						// notification subscribtion is no longer present. Try
						// to resubscribe.
						try {
							// A failed resubscribe is ignored here and tried again after the next
							// polling period.
							producer.subscribe(narrowed_consumer, Notfilter,
									TIMEOUT, subscriptionId);
						} catch (Exception e) {
						}
					} else {
						// A live subscription counts as notification being up.
						setnotificationDown(false);
					}
				} catch (Exception e) {
					// the notification service cannot be reached
					setnotificationDown(true);
					// Try to get a notificationproducer reference for the next
					// iteration
					try {
						// A new producer reference is fetched for the next round; if that fails
						// too, the old reference remains.
						producer = config.get_notification_producer();
					} catch (Exception exp) {
					}
				}
			}
		}
	}

	/**
	 * The CS reference shared by every instance; set by the connecting constructors and cleared by
	 * cleanup and dispose.
	 */
	private static ConfigurationExtended config = null;
	private static NotificationProducer producer;
	/**
	 * true while no poller is running. initMore clears it when it starts the poller; dispose and
	 * stopPoller set it to make the poller stop.
	 */
	private static boolean exitNow = true;
	private Consumer consumer = new Consumer();
	private ThreadQueue notificationQueue = new ThreadQueue();
	/**
	 * The number of worker threads, and also the number of NO_MORE_WORK markers
	 * closeNotificationThreads queues, one per worker.
	 */
	private final int numNotificationThreads = 10;
	private NotificationThread[] notificationThreads = new NotificationThread[numNotificationThreads];
	/**
	 * A unique object that no real batch can equal, used as the stop marker for the workers.
	 */
	private static final Object NO_MORE_WORK = new Object();
	/**
	 * The CORBA reference to the consumer servant, passed on every subscribe call.
	 */
	private static NotificationConsumer narrowed_consumer = null;

	private Poller poller = new Poller();

	//This is passed/filled by producer.subscribe function
	private static IntHolder subscriptionId = new IntHolder();

	/**
	 * The same filter is used by the first subscribe, the Poller and tryToReconnect.
	 */
	private static NotificationFilter Notfilter = new NotificationFilter(
			new String[] {}, true, true, "", -1);

	/**
	 * 20000 ms, that is 20 s, of sleep between subscription checks in the Poller and in
	 * tryToReconnect.
	 */
	private static final int POLLPERIOD = 20000;

	/**
	 * Passed as the timeout argument of every subscribe call.
	 */
	private static final int TIMEOUT = 60;

	/**
	 * The timeout given to create_session for the shared default session.
	 */
	private static final int DEFAULT_TIMEOUT = 3600;
	/**
	 * Batch size for bulk attribute reads when CSFacade.Bulksize is not set.
	 */
	private static final int DEFAULT_BULKSIZE = 100;
	/**
	 * Root MO name cached by getRootMOName after its first successful call.
	 */
	private static MOName moName = null;

	private static int bulkSize = DEFAULT_BULKSIZE;

	/**
	 * The shared default session used by every overload without a Session argument and by the
	 * transaction methods.
	 */
	private static Session session;

	private static MIBRef mib;

	private static MIBInfo mibInfo;

	private static String mibPrefix;

	private static String impl;

	private static CSFacade theCSFacade;

	/**
	 * The subscriber tables are static, so they outlive instance replacement through init until
	 * dropAllSubscriptions clears them.
	 */
	private static Vector overflowSubscribers = new Vector();

	/**
	 * Maps an MOName to a Vector of Subscribers; the key is a parent name for create and delete
	 * events and the MO's own name for attribute changes.
	 */
	private static Hashtable subscribers = new Hashtable();

	private static Vector unspecifiedSubscribers = new Vector();

	/**
	 * Each kind of operation logs to its own named logger, so FINE tracing can be switched on per
	 * kind.
	 */
	private static Logger attributesLog = Logger
			.getLogger("se.elnolia.cello.support.moproxy.attributesLog");
	private static Logger createDeleteLog = Logger
			.getLogger("se.elnolia.cello.support.moproxy.createDeleteLog");
	private static Logger notifyLog = Logger
			.getLogger("se.elnolia.cello.support.moproxy.notifyLog");
	private static Logger actionLog = Logger
			.getLogger("se.elnolia.cello.support.moproxy.actionLog");
	private static Logger moLog = Logger
			.getLogger("se.elnolia.cello.support.moproxy.moLog");
	private static Logger moExceptionLog = Logger
			.getLogger("se.elnolia.cello.support.moproxy.moExceptionLog");

	/**
	 * Set by the Poller and by tryToReconnect to show whether the notification service could be
	 * reached at the last check.
	 */
	private boolean notificationDown = false;

	/**
	 * Shown with NO_PERMISSION failures of write operations: create, delete, action and attribute
	 * set.
	 */
	private static final String AUTH_WRITE_ERROR = "A Configuration Management write operation was not authorized. This problem may be caused by one of the following reasons:\n" +
													"    - Not sufficient user privileges. Please contact your System Administrator.\n" +
													"    - Other security reason.";
	
	/**
	 * Shown with NO_PERMISSION failures of read operations, session handling and transaction
	 * calls.
	 */
	private static final String AUTH_READ_ERROR = "A Configuration Management read operation was not authorized. This problem may be caused by one of the following reasons:\n" +
													"    - Not sufficient user privileges. Please contact your System Administrator.\n" +
													"    - Other security reason.";

	/**
	 * Generic text for other CORBA system exceptions.
	 */
	private static final String OTHER_CORBA_ERROR = "An error occured while communicating with the node.";

	/**
	 * Sets the notification down flag.
	 * 
	 * @param notification_down
	 *            Define if notification channel is down
	 */
	public synchronized void setnotificationDown(boolean notification_down) {
		notificationDown = notification_down;
	}

	/**
	 * Gets the notification down flag
	 * 
	 * @return Is notification channel down
	 */
	public boolean getnotificationDown() {
		return notificationDown;
	}

	//Utility function
	public static boolean isRefNull(MORef ref) {
		// An oid of 0 marks a null reference, matching the MORef(0, null, "") placeholder written
		// in place of null values.
		return (ref.oid == 0L);
	}

	private void createNotificationThreads() {
		// Every worker shares notificationQueue, so any idle worker can take the next batch.
		for (int i = 0; i < notificationThreads.length; i++) {
			notificationThreads[i] = new NotificationThread(notificationQueue);
			notificationThreads[i].start();
		}
	}

	private void closeNotificationThreads() {
		// One NO_MORE_WORK is queued per worker; each worker returns after taking one, and the
		// array slots are cleared without waiting for the threads to finish.
		for (int i = 0; i < notificationThreads.length; i++) {
			notificationQueue.addWork(NO_MORE_WORK);
			notificationThreads[i] = null;
		}
	}
	
	/**
	 * This helper method returns the stack trace line of the first caller
	 * outside the se.elnolia.cello.support.proxy package.
	 * 
	 * @return the stack trace line of the calling method
	 */
	private String whoCalled() {

		// create temporary throwable object
		Throwable th = new Throwable();
		// Captures the current stack by printing a new Throwable into a string, then reads it line
		// by line.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		th.printStackTrace(pw);
		// the first line names the throwable
		// skip this line
		StringTokenizer st = new StringTokenizer(sw.toString(), "\n");
		boolean found = false;
		String token = null;
		if (st.hasMoreTokens()) {
			token = st.nextToken();
		}
		// Skips frames of this package, so a call made through other proxy classes reports the
		// first outside frame, for example "at com.example.View.refresh(View.java:42)" after
		// trimming. If every frame belongs to the package, the last line read is returned
		// untrimmed.
		while (st.hasMoreTokens() && !found) {
			token = st.nextToken();
			// ignore the frames of the proxy package
			if (token.indexOf("se.elnolia.cello.support.proxy") == -1) {
				token = token.trim();
				found = true;
			}
		}
		// finally close the streams
		try {
			sw.close();
			pw.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return token;

	}
	
	public static void dropAllSubscriptions() {
		// Clears all three static subscriber tables, which affects subscriptions made through any
		// instance.
		subscribers.clear();
		unspecifiedSubscribers.clear();
		overflowSubscribers.clear();
	}
	
	/**
	 * Tries to reconnect to the notification producer of the server and to
	 * renew the notification subscription.
	 * 
	 * @return true if reconnect successful
	 */
	public boolean tryToReconnect() {
		// Refreshes the producer reference and then does one round of the Poller's subscription
		// check. If the producer cannot be obtained and the client's and node's security settings
		// differ, an error dialog is shown at most once and false is returned. The call blocks for
		// POLLPERIOD (20 s) before the check, and true means only that the status query completed,
		// even when the resubscribe attempted inside it fails.
		try {
			producer = config.get_notification_producer();
		} catch (Exception exp) {
			boolean clientSecurity = EmasFramework.getSecurityOnClient();
			boolean serverSecurity = EmasFramework.getSecurityOnNode();
			// The mismatch check runs only when fetching the producer has failed; matching
			// settings fall through to the log line and return false.
			if (clientSecurity != serverSecurity) {
				String msg = null;
				String msgSecOnly = "The  Element Manager has the security  enabled,  \n while the node has the security disabled.\n This inconsistency is not allowed.  \n The Element Manager will be closed\n Please, restart the Element Manager. ";
				String msgSecOnly_vv = "The  Element Manager has the security  disabled,  \n while the node has the security enabled.\n This inconsistency is not allowed.  \n The Element Manager will be closed\n Please, restart the Element Manager. ";
				if (clientSecurity && !serverSecurity) {
					msg = msgSecOnly;
				} else {
					msg = msgSecOnly_vv;
				}
				// After the first mismatch, later calls skip the dialog and reach the log line
				// below.
				if (!securityMessage) {
					securityMessage = true;
					// The dialog appears only when the property "application launched" is missing
					// or equals "false", ignoring case, since "false" is the default.
					if (EmasSystemProperties.getProperty("application launched",
							"false").equalsIgnoreCase("false"))
					JOptionPane.showMessageDialog(null, msg,
							" Security Error ", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			Log.logNotify("Trying to reconnect..."+exp.getMessage());
			return false;			
		}
		try {
			// Wait for polling period
			Thread.sleep(POLLPERIOD);
			// Check if a stop signal is present after polling period
			if (exitNow) {
				Log.logNotify("exiting poller thread since exitNow is true");

			}
		} catch (InterruptedException ie) {
		}

		try {
			// Check notification subscription status
			if (producer != null
					&& producer
							.get_subscription_status(subscriptionId.value) == false) {
				// notification subscribtion is no longer present. Try to
				// resubscribe
				try {
					producer.subscribe(narrowed_consumer, Notfilter, TIMEOUT,
							subscriptionId);
				} catch (Exception e) {
				}
			} else {
				setnotificationDown(false);
			}
                        return true;
		} catch (Exception e) {
			// the notification service cannot be reached
			setnotificationDown(true);
			
                        return false;
		}
	}

	/**
	 * Returns a Hashtable that maps each LDN string to a HashMap from attribute name to decoded
	 * value, covering the MOs of moType that lie within aScope below aParent. A first iterator
	 * pass builds a map from oid to LDN, and a second pass reads the attributes keyed by oid and
	 * joins the two through that map.
	 */
	public Hashtable getMosWithAttributes(String aParent, String moType,
			String attributeNames[], int aScope) throws CSException {
	    Log.trace("getMosWithAttributes: moType: " + moType);
		MOName parent = new MOName(aParent);
		Hashtable mosTable = new Hashtable();
	    
		try {
			MOidpair objectRoot = parent.getMOidpair();
			// The same type filter is used for both the name pass and the attribute pass, so both
			// see the same set of MOs.
			Filter filter = new Filter(moType,"");
			AttrMORefSeqHolder holder = new AttrMORefSeqHolder();
			String attrsSeqString[];
			LinkedList attrsList = new LinkedList();
			String attr = null;
			// Null and empty names are dropped, so {"a", null, ""} becomes {"a"}.
			for (int i=0; i<attributeNames.length; i++) {
				attr = attributeNames[i];
				if (attr != null && attr.length() != 0) {
					attrsList.add(attr);
				}
			}
			if (attrsList.isEmpty()) {
				attrsSeqString = new String[0];
			} else {
				attrsSeqString = (String [])attrsList.toArray(new String[0]);
			}
			
	       //Make the call        
	        	HashMap oidLdnMap = new HashMap();
				MOInfoSeqHolder resultLdn = new MOInfoSeqHolder();
				boolean found = true;
				// This pass uses a null session and reads up to 1000 entries per call; the entries
				// of the final call are still stored, since the flag is tested after they are
				// added.
				int iter = config.get_MO_containment(aParent, aScope, filter, null);
				while (found) {
					found = config.next_MO_info(iter, 1000, null, resultLdn);
					for (int i = 0; i < resultLdn.value.length;i++) {
					    // The oid is boxed as a Long, so the later lookup with a new Long matches
					    // by value.
					    oidLdnMap.put(new Long(resultLdn.value[i].moId), resultLdn.value[i].localDN);
					}
				}
				config.delete_MO_info_iter(iter, null);

				Log.trace("Start calling basic_get_attr_MO_containment...");
	            AttrIterRef iter2 = null;
	    		// The attribute iterator starts at the parent's MOidpair, while the name pass took
	    		// the parent's string form.
	    		iter2 = config.basic_get_attr_MO_containment(objectRoot, aScope, filter, attrsSeqString, null);
				Log.trace("Success calling basic_get_attr_MO_containment.");
				
	    		//All required attributes retrieved iterativly from the node.
	    		//Now put the values into mosTable.
	    		String aName = "";
	    		Any anAny;			
	    		boolean more = true;
	    		boolean lastRead = false;
	    		// A do-while guarantees at least one read, and the final batch, returned together
	    		// with a false flag, is still stored.
	    		do {
	    		    more = config.attr_next_MOs(iter2, 1000, holder, null);
	    		    for (int i = 0 ; i < holder.value.length ; i++) {
	    		        HashMap attributeMap = new HashMap();
	    		        for (int j = 0 ; j < holder.value[i].nvs.length; j++) {
	    		            aName = holder.value[i].nvs[j].name;
	    		            anAny = holder.value[i].nvs[j].value;
	    		            attributeMap.put(aName, AnyMapping.any2object(anAny));
	    		        }
	    		        // Each MO's attributes are stored under the LDN found for its oid in the
	    		        // first pass.
	    		        mosTable.put(oidLdnMap.get(new Long(holder.value[i].oid)), 
	    		                attributeMap);
	    		    }
	    		} while (more);
	    		// The attribute iterator is released once every batch has been read.
	    		config.attr_delete_Iter(iter2, null);
	    		
		} catch (NotAccepted e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "NotAccepted exception", new Object[]{aParent, "", "CSFacade", "getMosWithAttributes",
						new Long(-1),whoCalled(),"NotAccepted exception"});
			}
			// Each mapped exception carries a message naming the exception kind and the MO type
			// that was being read.
			throw ExceptionHandler.map(e, "NotAccepted exception while trying to getMosWithAttributes, of the MO type " + moType + ". ");
		} catch (ProcessingFailure e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "ProcessingFailure exception", new Object[]{aParent, "", "CSFacade", "getMosWithAttributes",
						new Long(-1),whoCalled(),"ProcessingFailure exception"});
			}
			throw ExceptionHandler.map(e, "ProcessingFailure exception while trying to getMosWithAttributes, of the MO type " + moType + ". ");
		} catch (SecurityViolation e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "SecurityViolation exception", new Object[]{aParent, "", "CSFacade", "getMosWithAttributes",
						new Long(-1),whoCalled(),"SecurityViolation exception"});
			}
			throw ExceptionHandler.map(e, "SecurityViolation exception while trying to getMosWithAttributes, of the MO type " + moType + ". ");
		} catch (NotDefined e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "NotDefined exception", new Object[]{aParent, "", "CSFacade", "getMosWithAttributes",
						new Long(-1),whoCalled(),"NotDefined exception"});
			}
			throw ExceptionHandler.map(e, "NotDefined exception while trying to getMosWithAttributes, of the MO type " + moType + ". ");
		} catch (org.omg.CORBA.NO_PERMISSION e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "CORBA::NO_PERMISSION exception", new Object[]{aParent, "", "CSFacade", "getMosWithAttributes",
						new Long(-1),whoCalled(),"CORBA::NO_PERMISSION exception"});
			}
			throw ExceptionHandler.map(e, AUTH_READ_ERROR);
        } catch (COMM_FAILURE e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "CORBA::NO_PERMISSION exception", new Object[]{aParent, "", "CSFacade", "getMosWithAttributes",
						new Long(-1),whoCalled(),"CORBA::COMM_FAILURE exception"});
			}
			throw ExceptionHandler.map(e, "org.omg.CORBA.COMM_FAILURE exception while trying to getMosWithAttributes, of the MO type " + moType + ". ");
		} catch (org.omg.CORBA.TRANSIENT e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "CORBA::NO_PERMISSION exception", new Object[]{aParent, "", "CSFacade", "getMosWithAttributes",
						new Long(-1),whoCalled(),"CORBA::TRANSIENT exception"});
			}
			throw ExceptionHandler.map(e, "org.omg.CORBA.TRANSIENT exception while trying to getMosWithAttributes, of the MO type " + moType + ". ");
        } catch (OBJECT_NOT_EXIST e) {
			if (moExceptionLog.isLoggable(Level.FINE)) {
				moExceptionLog.log(Level.FINE, "CORBA::NO_PERMISSION exception", new Object[]{aParent, "", "CSFacade", "getMosWithAttributes",
						new Long(-1),whoCalled(),"CORBA::OBJECT_NOT_EXIST exception"});
			}
            throw ExceptionHandler.map(e, "org.omg.CORBA.OBJECT_NOT_EXIST exception while trying to getMosWithAttributes, of the MO type " + moType + ". ");
		} catch (SystemException e) {
		        Log.logError("CORBA exception when trying to get MOs with attributes below " + aParent, e);
		        throw ExceptionHandler.map(e, OTHER_CORBA_ERROR);
        }
        Log.trace("Returning from getMosWithAttributes: moType: " + moType);
		return mosTable;
	}

} // End of class
