/*
 * Wraps one managed-object name and forwards existence checks, create and delete, actions, child
 * lookups and attribute reads and writes to the shared CSFacade, with an overload of most calls
 * that carries a Session. Create and delete flush the parent proxy from MOProxyCache, and
 * unfiltered getChildren calls without a Session read through that cache. Listeners added with
 * addMOListener are served by one inner Consumer per proxy, subscribed to the facade for this name
 * when the first listener arrives and unsubscribed once no listeners, or only
 * EmasViewElementCreator listeners, remain. Static helpers handle transactions, the root object
 * and finding a free numeric id for a new child.
 */
package se.elnolia.cello.support.proxy;

import BasicConfig.Filter;
import BasicConfig.Session;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Ordering, equals and hashCode all depend only on the stored name, so two proxies built from the
 * same name act as one key in collections.
 */
public class MOProxy implements Comparable{
    
    /**
     * Callbacks are driven by the inner Consumer, and each call receives a freshly built MOProxy
     * for the affected object.
     */
    public static interface MOListener {

	public void childCreated(MOProxy aChild);

	public void childDeleted(MOProxy aChild);

	public void attributesChanged(MOProxy aMO, NameValue[] someAttributes);

    }
    /**
     * Empty type and empty filter, passed by every overload that takes no filter arguments.
     */
    private Filter filter = new Filter("", "");
    /**
     * Possibly shortened by the package constructor so that it starts at "ManagedElement=1".
     */
    private MOName dn;
    private CSFacade cs;
    /**
     * One subscriber per proxy; it is handed to subscribe and unsubscribe with this proxy's name.
     */
    private Consumer consumer = new Consumer();
    /**
     * Holds MOListener instances; duplicates are allowed, and the Consumer iterates a clone of it.
     */
    private Vector listeners = new Vector();
    /**
     * Compile-time true, so each cache branch below runs and the direct-query branches only run if
     * this is changed to false.
     */
    private static final boolean useOfCacheIsEnabled = true;
    /**
     * Listener classes are matched by this name string in removeMOListener rather than by type.
     */
    private static final String EmasViewElementCreatorClass =
	    "se.elnolia.cello.support.mgr.EmasViewElementCreator";

    /**
     * The null check guards both calls; flush runs before cleanup.
     */
    public static void cleanup() {
	if (MOProxyCache.getInstance() != null) {
	    MOProxyCache.getInstance().flush();
	    MOProxyCache.getInstance().cleanup();
	}
    }

    /**
     * The delegated constructor runs first, as Java requires, so the trace entry is written after
     * the name has already been normalized.
     */
    public MOProxy(String aLDN) {
	this(new MOName(aLDN));
	Trace.enter(MOProxy.class, "MOProxy(String)", aLDN);
    }

    public boolean isExisting() throws CSException {
	Trace.enter(MOProxy.class, "isExisting()");
	boolean exists = cs.isMO(dn);
	Trace.exit(MOProxy.class, "isExisting()", Boolean.valueOf(String
		.valueOf(exists)));
	return exists;
    }

    /**
     * Compares the RDN sequence strings lexicographically, so "Slot=10" sorts before "Slot=2"; a
     * non-MOProxy argument fails the cast.
     */
    public int compareTo(Object o) {
	return getDN().compareTo(((MOProxy)o).getDN());
    }
    
    public boolean isExisting(Session aSession) throws CSException {
	Trace.enter(MOProxy.class, "isExisting()", aSession);
	boolean exists = cs.isMO(dn, aSession);
	Trace.exit(MOProxy.class, "isExisting()", Boolean.valueOf(String
		.valueOf(exists)));
	return exists;
    }

    /**
     * The parent is flushed only after createMO returns; if it throws, the cache is left as it
     * was.
     */
    public void create() throws CSException {
	Trace.enter(MOProxy.class, "create()");
	cs.createMO(dn);
	if (useOfCacheIsEnabled) {
	    MOProxyCache.getInstance().flush(getParent());
	}
    }

    public void create(Session aSession) throws CSException {
	Trace.enter(MOProxy.class, "create()", aSession);
	cs.createMO(dn, aSession);
	if (useOfCacheIsEnabled) {
	    MOProxyCache.getInstance().flush(getParent());
	}
    }

    public void create(NameValue[] someAttributes) throws CSException {
	Trace.enter(MOProxy.class, "create(NameValue[])", someAttributes);
	cs.createMO(dn, someAttributes);
	if (useOfCacheIsEnabled) {
	    MOProxyCache.getInstance().flush(getParent());
	}
    }

    public void create(NameValue[] someAttributes, Session aSession)
	    throws CSException {
	Trace.enter(MOProxy.class, "create(NameValue[])", someAttributes, aSession);
	cs.createMO(dn, someAttributes, aSession);
	if (useOfCacheIsEnabled) {
	    MOProxyCache.getInstance().flush(getParent());
	}
    }

    /**
     * Deletes with scope 0 and the default empty filter, then flushes the parent so cached child
     * lists no longer show this object.
     */
    public void delete() throws CSException {
	Trace.enter(MOProxy.class, "delete()");
	cs.deleteMO(dn, 0, filter);
	if (useOfCacheIsEnabled) {
	    MOProxyCache.getInstance().flush(getParent());
	}
    }

    /**
     * The filter is built from aType and aFilter on each call, not from the stored default.
     */
    public void delete(int aScope, String aType, String aFilter)
	    throws CSException {
	Trace.enter(MOProxy.class, "delete()", new Integer(aScope), aType,
		aFilter);
	cs.deleteMO(dn, aScope, new Filter(aType, aFilter));
	if (useOfCacheIsEnabled) {
	    MOProxyCache.getInstance().flush(getParent());
	}
    }

    public void delete(Session aSession) throws CSException {
	Trace.enter(MOProxy.class, "delete()", aSession);
	cs.deleteMO(dn, 0, filter, aSession);
	if (useOfCacheIsEnabled) {
	    MOProxyCache.getInstance().flush(getParent());
	}
    }

    public void delete(int aScope, String aType, String aFilter,
	    Session aSession) throws CSException {
	Trace.enter(MOProxy.class, "delete()", new Integer(aScope), aType,
		aFilter, aSession);
	cs.deleteMO(dn, aScope, new Filter(aType, aFilter), aSession);
	if (useOfCacheIsEnabled) {
	    MOProxyCache.getInstance().flush(getParent());
	}
    }

    /**
     * Whatever the facade returns for the action is passed back unchanged.
     */
    public Object action(String anAction, NameValue[] someParameters)
	    throws CSException {
	Trace.enter(MOProxy.class, "action(String,  NameValue[])", anAction, someParameters);
	return cs.action(dn, anAction, someParameters);
    }

    public Object action(String anAction, NameValue[] someParameters, Session aSession)
	    throws CSException {
	Trace.enter(MOProxy.class, "action(String,  NameValue[])", anAction, someParameters, aSession);
	return cs.action(dn, anAction, someParameters, aSession);
    }
    
    /**
     * Built through the package constructor, so the parent name gets the same "ManagedElement=1"
     * shortening as any other.
     */
    public MOProxy getParent() {
	MOName parentDN = dn.getParentName();
	return new MOProxy(parentDN);
    }

    /**
     * With the cache enabled, the cache alone supplies the children; the direct branch would query
     * scope 1 with the default filter.
     */
    public MOProxy[] getChildren() throws CSException {
	MOProxy[] children = null;
	if (useOfCacheIsEnabled) {
	    children = MOProxyCache.getInstance().getMOChildren(this);
	} else {
	    MOName[] childrenDNs = cs.getMOChildren(dn, 1,
		    filter);
	    children = new MOProxy[childrenDNs.length];
	    for (int i = 0; i < children.length; i++) {
		children[i] = new MOProxy(childrenDNs[i]);
	    }
	}
	return children;
    }

    /**
     * Session-bound reads always go to the facade and never consult or fill the cache.
     */
    public MOProxy[] getChildren(Session aSession) throws CSException {
	MOName[] childrenDNs = cs.getMOChildren(dn, 1, filter, aSession);
	MOProxy[] children = new MOProxy[childrenDNs.length];
	for (int i = 0; i < children.length; i++) {
	    children[i] = new MOProxy(childrenDNs[i]);
	}
	return children;
    }

    public MOProxy[] getChildren(int aScope, String aType, String aFilter)
	    throws CSException {
	MOProxy[] children = null;
	// Only requests with both strings empty may use the cache; any type or filter value goes
	// straight to the facade. A null aType throws here.
	if (aType.equals("") && aFilter.equals("")) {
	    if (useOfCacheIsEnabled) {
		children = MOProxyCache.getInstance().getMOChildren(this,
			aScope, aType);
	    } else {
		MOName[] childrenDNs = cs.getMOChildren(dn, aScope, new Filter(
			aType, aFilter));
		children = new MOProxy[childrenDNs.length];
		for (int i = 0; i < children.length; i++) {
		    children[i] = new MOProxy(childrenDNs[i]);
		}
	    }
	} else {
	    MOName[] childrenDNs = cs.getMOChildren(dn, aScope, new Filter(
		    aType, aFilter));
	    children = new MOProxy[childrenDNs.length];
	    for (int i = 0; i < children.length; i++) {
		children[i] = new MOProxy(childrenDNs[i]);
	    }
	}

	return children;
    }

    public MOProxy[] getChildren(int aScope, String aType, String aFilter,
	    Session aSession) throws CSException {
	MOName[] childrenDNs = cs.getMOChildren(dn, aScope, new Filter(
		aType, aFilter), aSession);
	MOProxy[] children = new MOProxy[childrenDNs.length];
	for (int i = 0; i < children.length; i++) {
	    children[i] = new MOProxy(childrenDNs[i]);
	}
	return children;
    }

     /**
      * Returns the facade's table as is; a CSException is traced and then rethrown unchanged.
      */
     public Hashtable getChildrenWithAttributes(String childrenType,
             String[] attrNames, int scope) throws CSException {
    	 Hashtable mosAndAttribs = null;
    	 try {
    		 mosAndAttribs = cs.getMosWithAttributes(getDN(), childrenType,
    				 attrNames, scope);
    	 } catch (CSException x) {
    		 Trace.exception(getClass(), "getMosWithAttributes", x);
    		 throw x;
    	 }

    	 return mosAndAttribs;
     }

    /**
     * Returns the normalized RDN sequence, which is also what compareTo compares.
     */
    public String getDN() {
	Trace.enter(MOProxy.class, "getDN()");
	String rdnSeq = dn.getRDNSeq();
	Trace.exit(MOProxy.class, "getDN()", rdnSeq);
	return rdnSeq;
    }

    public String getLastRDN() {
	Trace.enter(MOProxy.class, "getLastRDN()");
	String rdn = dn.getLastRDN();
	Trace.exit(MOProxy.class, "getLastRDN()", rdn);
	return rdn;
    }
    
    /**
     * Returns the type of the MO.
     * @return the type of this MO
     */
    public String getType() {
	Trace.enter(MOProxy.class, "getType()");
	String type = dn.getType();
	Trace.exit(MOProxy.class, "getType()", type);
	return type;
    }

    /**
     * Returns the id of the MO.
     * @return the id of this MO
     */
    public String getId() {
	Trace.enter(MOProxy.class, "getId()");
	String id = dn.getId();
	Trace.exit(MOProxy.class, "getId()", id);
	return id;
    }

    public Object[] getAttributes(String[] someAttributeNames)
	    throws CSException {
	Trace.enter(MOProxy.class, "getAttributes(String[])", someAttributeNames);
	Object[] attributeValues = cs.getMOAttributes(dn, someAttributeNames, filter);
	Trace.exit(MOProxy.class, "getAttributes(String[])", attributeValues);
	return attributeValues;
    }

    public Object[] getAttributes(String[] someAttributeNames,
	    String aType, String aFilter) throws CSException {
	Trace.enter(MOProxy.class, "getAttributes(String[])", someAttributeNames, aType, aFilter);
	Object[] attributeValues = cs.getMOAttributes(dn, someAttributeNames,
		new Filter(aType, aFilter));
	Trace.exit(MOProxy.class, "getAttributes(String[])", attributeValues);
	return attributeValues;
    }

    public Object[] getAttributes(String[] someAttributeNames,
	    Session aSession) throws CSException {
	Trace.enter(MOProxy.class, "getAttributes(String[])", someAttributeNames, aSession);
	Object[] attributeValues = cs.getMOAttributes(dn, someAttributeNames,
		filter, aSession);
	Trace.exit(MOProxy.class, "getAttributes(String[])", attributeValues);
	return attributeValues;
    }

    public Object[] getAttributes(String[] someAttributeNames,
	    String aType, String aFilter, Session aSession)
	    throws CSException {
	Trace.enter(MOProxy.class, "getAttributes(String[])", someAttributeNames, aType, aFilter, aSession);
	Object[] attributeValues = cs.getMOAttributes(dn, someAttributeNames,
		new Filter(aType, aFilter), aSession);
	Trace.exit(MOProxy.class, "getAttributes(String[])", attributeValues);
	return attributeValues;
    }

    /**
     * @param someAttributeNames 
     * @param aSession
     * @return values
     * @throws CSException
     */
    public static NameValue[][] getAttributes(RequestedAttributeSeq[] someAttributeNames,
	    Session aSession) throws CSException {
	Trace.enter(MOProxy.class, "getAttributes(RequestedAttributeSeq[])", 
		someAttributeNames, aSession);
	// Static, so it uses the facade singleton directly and works on the requested sequences, not
	// on any one proxy's name or filter.
	CSFacade cs = CSFacade.getInstance();
	NameValue[][] attributeValues = cs.getMOAttributes(someAttributeNames, aSession);
	return attributeValues;
    }

    /**
     * If you want this method to participate in a transaction,
     * use the getAttributes method that takes a Session parameter.
     * @param someAttributeNames 
     * @return values
     * @throws CSException
     */
    public static NameValue[][] getAttributes(RequestedAttributeSeq[] someAttributeNames) 
    throws CSException {
	Trace.enter(MOProxy.class, "getAttributes(RequestedAttributeSeq[])");
	CSFacade cs = CSFacade.getInstance();
	NameValue[][] attributeValues = cs.getMOAttributes(someAttributeNames);
	return attributeValues;
    }

    /**
     * Uses the default empty filter; the overloads below differ only in filter and Session.
     */
    public Object getAttribute(String anAttributeName) throws CSException {
	Trace.enter(MOProxy.class, "getAttribute(String)", anAttributeName);
	Object attributeValue = cs.getMOAttribute(dn, anAttributeName, filter);
	Trace.exit(MOProxy.class, "getAttribute(String)", attributeValue);
	return attributeValue;
    }

    public Object getAttribute(String anAttributeName, String aType,
	    String aFilter) throws CSException {
	Trace.enter(MOProxy.class, "getAttribute(String)", anAttributeName, aType, aFilter);
	Object attributeValue = cs.getMOAttribute(dn, anAttributeName,
		new Filter(aType, aFilter));
	Trace.exit(MOProxy.class, "getAttribute(String)", attributeValue);
	return attributeValue;
    }

    public Object getAttribute(String anAttributeName, Session aSession)
	    throws CSException {
	Trace.enter(MOProxy.class, "getAttribute(String)", anAttributeName, aSession);
	Object attributeValue = cs.getMOAttribute(dn, anAttributeName,
		filter, aSession);
	Trace.exit(MOProxy.class, "getAttribute(String)", attributeValue);
	return attributeValue;
    }

    public Object getAttribute(String anAttributeName, String aType,
	    String aFilter, Session aSession) throws CSException {
	Trace.enter(MOProxy.class, "getAttribute(String)", anAttributeName, aFilter,
		aSession);
	Object attributeValue = cs.getMOAttribute(dn, anAttributeName,
		new Filter(aType, aFilter), aSession);
	Trace.exit(MOProxy.class, "getAttribute(String)", attributeValue);
	return attributeValue;
    }

    /**
     * Attribute writes do not flush MOProxyCache; only create and delete do.
     */
    public void setAttribute(String anAttributeName, Object anAttributeValue)
	    throws CSException {
	Trace.enter(MOProxy.class, "setAttribute(String, Object)", 
		anAttributeName, anAttributeValue);
	cs.setMOAttribute(dn, anAttributeName, anAttributeValue);
	Trace.exit(MOProxy.class, "setAttribute(String, Object)");
    }

    public void setAttribute(String anAttributeName, Object anAttributeValue,
	    Session aSession) throws CSException {
	Trace.enter(MOProxy.class, "setAttribute(String, Object)", 
		anAttributeName, anAttributeValue, aSession);
	cs.setMOAttribute(dn, anAttributeName, anAttributeValue, aSession);
	Trace.exit(MOProxy.class, "setAttribute(String, Object)");
    }

    public void setAttributes(NameValue[] someAttributes) throws CSException {
	Trace.enter(MOProxy.class, "setAttributes(NameValue[])", someAttributes);
	cs.setMOAttributes(dn, someAttributes);
	Trace.exit(MOProxy.class, "setAttributes(NameValue[])");
    }

    public void setAttributes(NameValue[] someAttributes, Session aSession)
	    throws CSException {
	Trace.enter(MOProxy.class, "setAttributes(NameValue[])", someAttributes, aSession);
	cs.setMOAttributes(dn, someAttributes, aSession);
	Trace.exit(MOProxy.class, "setAttributes(NameValue[])");
    }

    public String toString() {
	return dn.toString();
    }

    public int hashCode() {
	return dn.hashCode();
    }

    /**
     * For a non-MOProxy argument the answer is left to MOName.equals, so whether a proxy equals a
     * bare MOName depends on that method.
     */
    public boolean equals(Object anObject) {
	boolean equality = false;
	if (anObject instanceof MOProxy) {
	    MOProxy moProxy = (MOProxy) anObject;
	    equality = dn.equals(moProxy.dn);
	} else {
	    equality = dn.equals(anObject);
	}
	return equality;
    }

    /**
     * Subscribes only when the list goes from empty to non-empty, so the facade sees one
     * subscription per proxy however many listeners are added.
     */
    public void addMOListener(MOListener anMOListener) {
	boolean wasEmpty = listeners.isEmpty();
	listeners.addElement(anMOListener);

	if (wasEmpty) {
	    cs.subscribe(consumer, dn);
	}
    }

    public void removeMOListener(MOListener anMOListener) {
	// removeElement drops only the first matching entry, so a listener added twice stays
	// registered once.
	listeners.removeElement(anMOListener);

	// Unsubscribes whenever the list is empty afterwards, even if the removed listener was never
	// present.
	if (listeners.isEmpty()) {
		cs.unsubscribe(consumer, dn);
	} else if (listeners.size() == 1 
			&& listeners.lastElement().getClass().getName()
	        .equals(EmasViewElementCreatorClass)) {
	    // If only the EmasViewElementCreator is left it should be removed and we unsubscribe.
		listeners.removeAllElements();
		cs.unsubscribe(consumer, dn);
	} else {
	    // Generalizes the single-creator case: for example with [Creator, Creator, A], removing A
	    // leaves only creators, so the list is cleared and the subscription dropped.
	    boolean onlyCreatorsLeft = true;
	    for ( Iterator i=listeners.iterator(); i.hasNext(); ) {
		MOListener mol = (MOListener)i.next();
		if (!mol.getClass().getName().equals(EmasViewElementCreatorClass)) {
		    onlyCreatorsLeft = false;
		}
	    }
	    if (onlyCreatorsLeft) {
		listeners.removeAllElements();
		cs.unsubscribe(consumer, dn);
	    }
	}
    }

    /**
     * Transaction control is static and goes to the facade singleton, not to any one proxy.
     */
    public static void beginTransaction() throws CSException {
	Trace.enter(MOProxy.class, "beginTransaction()");
	CSFacade cs = CSFacade.getInstance();
	cs.beginTransaction();
    }

    /**
     * aCommit is passed straight to the facade's endTransaction.
     */
    public static void endTransaction(boolean aCommit) throws CSException {
	Trace.enter(MOProxy.class, "endTransaction(boolean)", 
		Boolean.valueOf(String.valueOf(aCommit)));
	CSFacade cs = CSFacade.getInstance();
	cs.endTransaction(aCommit);
    }

    /**
     * The root name is wrapped through the package constructor, so it is shortened like any other
     * name.
     */
    public static MOProxy getRoot() throws CSException {
	Trace.enter(MOProxy.class, "getRoot()");
	CSFacade cs = CSFacade.getInstance();
	MOName rootDN = cs.getRootMOName();
	MOProxy rootMO = new MOProxy(rootDN);
	Trace.exit(MOProxy.class, "getRoot()", rootMO);
	return rootMO;
    }

    public static MOProxy getRoot(Session aSession) throws CSException {
	Trace.enter(MOProxy.class, "getRoot()");
	CSFacade cs = CSFacade.getInstance();
	MOName rootDN = cs.getRootMOName(aSession);
	MOProxy rootMO = new MOProxy(rootDN);
	Trace.exit(MOProxy.class, "getRoot()", rootMO);
	return rootMO;
    }

    /**
     * Package-private constructor that every other path to a new proxy goes through, including
     * child lookups and listener callbacks.
     */
    MOProxy(MOName aDN) {
    	Trace.enter(MOProxy.class, "MOProxy(MOName)", aDN);
	// strip ldn to pretend starting at "ManagedElement=1"
	String ldn = aDN.getRDNSeq();
	if (ldn != null) {
		// For "SubNetwork=1,ManagedElement=1,Equipment=1" the index is 12, and the stored name
		// becomes "ManagedElement=1,Equipment=1"; at index 0 or when absent the given MOName is
		// kept as is.
		int rdnIdx = ldn.indexOf("ManagedElement=1");
		if (rdnIdx > 0) {
			ldn = ldn.substring(rdnIdx);
			dn = new MOName(ldn);
		} else {
			dn = aDN;
		}
	} else {
            dn = aDN;
	}
	// Every instance shares the facade singleton.
	cs = CSFacade.getInstance();
    }

    /**
     * Builds an LDN for a new child of the given type with a free id.
     *
     * @param parent
     * @param moType
     * @return the generated LDN
     * @throws CSException
     */
    public static String genLDN(String parent, String moType)
    throws CSException {
	// With parent "ManagedElement=1", type "Slot" and existing ids 1 and 2, this yields
	// "ManagedElement=1,Slot=3".
	String uniqueLDN = parent + "," + moType + "=" + genFreeIdentity(parent,
	        moType);
	return uniqueLDN;
    }

    /**
     * Finds the lowest numeric id not used by a child of the given type.
     *
     * @param parent
     * @param moType
     * @return free id in parent
     */
    public static int genFreeIdentity(String parent, String moType)
    throws CSException {
	// Plain constructor call, so the parent string is normalized like any other name.
	MOProxy parentMO = new MOProxy(parent);
	if (useOfCacheIsEnabled) { 
		// Flush the parent MO from cache to get a cache miss
		// and minimize the risk that the correct id to use
		// is not found.
		MOProxyCache.getInstance().flush(parentMO);
	}
	// A non-empty moType sends this call past the cache anyway, so the flush above only affects
	// the case where moType is empty.
	MOProxy[] mos = parentMO.getChildren(1, moType, "");
	int freeId;
	// Tries each candidate from 1 to n, where n is the child count, and scans all children for it.
	// With ids 1 and 3, candidate 1 matches and candidate 2 does not, so 2 is returned. With n
	// children, some id up to n+1 is always free; with no children the loop is skipped and 1 is
	// returned.
	for (freeId = 1; freeId <= mos.length; freeId++) {
	    int i;
	    for (i = 0; i < mos.length; i++) {
			try {
				// Non-numeric or null ids throw NumberFormatException, which is swallowed, so such
				// children never block a candidate.
				Integer dummy = new Integer(mos[i].getId());
				if (dummy.intValue() == freeId) {
					break;
				}
			} catch (NumberFormatException ex) {
			}
	    }
	    // Reaching the end of the scan means no child had this id.
	    if (i == mos.length) {
		return freeId;
	    }
	}
	// Reached only when ids 1 to n are all taken, leaving freeId at n+1.
	return freeId;
    }

    /**
     * Inner class, so it reads the enclosing proxy's listeners. Each callback iterates a clone, so
     * a listener that adds or removes listeners during the call does not disturb the iteration,
     * and an exception from one listener is traced without stopping delivery to the rest.
     */
    private class Consumer implements CSFacade.Subscriber {
	public void childCreated(MOName theChild) {
	    Iterator i = ((Vector)listeners.clone()).iterator();
	    while (i.hasNext()) {
		try {
		    MOListener mol = (MOListener)i.next();
		    mol.childCreated(new MOProxy(theChild));
		} catch (Exception e) {
		    Trace.exception(getClass(), "childCreated", e);
		}
	    }
	}

	/**
	 * Same dispatch as childCreated, with a new proxy for the deleted child built for each
	 * listener.
	 */
	public void childDeleted(MOName theChild) {
	    Iterator i = ((Vector)listeners.clone()).iterator();
	    while (i.hasNext()) {
		try {
		    MOListener mol = (MOListener)i.next();
		    mol.childDeleted(new MOProxy(theChild));
		} catch (Exception e) {
		    Trace.exception(getClass(), "childDeleted", e);
		}
	    }
	}

	/**
	 * The attribute array is passed unchanged to every listener, so all of them share the same
	 * array.
	 */
	public void attributesChanged(MOName theMO, NameValue[] someAttributes) {
	    Iterator i = ((Vector)listeners.clone()).iterator();
	    while (i.hasNext()) {
		try {
		    MOListener mol = (MOListener)i.next();
		    mol.attributesChanged(new MOProxy(theMO), someAttributes);
		} catch (Exception e) {
			Trace.exception(getClass(), "attributesChanged", e);
		}
	    }
	}

    }
}
