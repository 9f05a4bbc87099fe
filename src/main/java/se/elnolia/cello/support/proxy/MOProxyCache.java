package se.elnolia.cello.support.proxy;

import BasicConfig.Filter;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/***
*
* When creating a MOProxyCache, one can decide
* to what scope the gom is really contacted. The
* value specifies the additiona levels (Scope) to go.
* If the value is 0, no additional levels are loaded
* in addition to the one necessary level (Scope).
* In other words, if the default is used(no value specified)
* only one level is loaded per request.
* If the value >1 an additional "value" number of levels
* are loaded.
*
***/
public class MOProxyCache implements CSFacade.Subscriber
{

    /**
     * Maps a DN string to its single MOProxy, so every lookup of the same DN yields the same
     * object.
     */
    private Map cachedMOs = new TreeMap();
    /**
     * Maps a parent DN to a Vector of child MOProxy objects. A key being present is what isCached
     * tests, even when its Vector is empty.
     */
    private Map cachedChildren = new TreeMap();
    private CSFacade cs;

    /**
     * Lazily created singleton. cleanup sets it back to null so the next getInstance builds a
     * fresh cache.
     */
    private static MOProxyCache instance;

    public void cleanup()
    {
    	// cs is assigned only when CSFacade had an instance at construction, so this check guards
    	// the unsubscribe call.
    	if (cs != null)
    		cs.unsubscribe(this);
    	instance = null;
    }

    public static MOProxyCache getInstance()
    {
    	if (instance == null)
    		instance = new MOProxyCache();
    	return instance;
    }

    /**
     * Subscribes to CSFacade events only if a facade exists. Otherwise cs stays null and any
     * loading through getChildren cannot contact it.
     */
    private MOProxyCache()
    {
    	if (CSFacade.getInstance()!=null)
		{
			cs = CSFacade.getInstance();
			cs.subscribe(this);
		}
    }

    public void flush()
    {
	if (cachedMOs.size() > 0)
	    cachedMOs.clear();
	if (cachedChildren.size() > 0)
	    cachedChildren.clear();
	Log.logNotify("cleaned the cache......, the size is now = " + cachedMOs.size());
    }

    public void flush(MOProxy mo)
    {
		flush(mo.getDN());
    }

    public void flush(MOName name)
    {
		flush(name.toString());
    }

    /**
     * Removes the children entries of ldn and, recursively, of every cached descendant. The
     * MOProxy objects stay in cachedMOs, so later lookups reuse them.
     */
    public synchronized void flush(String ldn)
    {
 		if (cachedChildren.containsKey(ldn))
		{
	    	Iterator i = ((Vector)cachedChildren.get(ldn)).iterator();
	    	while (i.hasNext())
			{
		    	MOProxy child = (MOProxy)i.next();
		    	flush(child.getDN());
			}
			// Removed after the recursion, because the loop iterates over this key's Vector.
			cachedChildren.remove(ldn);
		}
   }

    private void addMO(MOName mo)
    {
        addMO(getMOProxy(mo));
    }

    /**
     * Registers mo under its DN and under its parent's DN in cachedChildren. It creates the
     * parent's entry if needed, which marks the parent as cached.
     */
    private synchronized void addMO(MOProxy mo)
    {
	if (!cachedMOs.containsKey(mo.getDN()))
	    cachedMOs.put(mo.getDN() , mo);

	String parentDN = mo.getParent().getDN();
	if (parentDN != null)
	{
	    Vector siblings = null;
	    if (cachedChildren.containsKey(parentDN))
		siblings = (Vector)cachedChildren.get(parentDN);
	    else
	    {
		siblings = new Vector();
		cachedChildren.put(parentDN, siblings);
	    }
			// Prevents duplicate children when a creation event arrives for an MO that was already
			// loaded.
			if (!siblings.contains(mo))
				siblings.add(mo);
	}
    }

    /**
     * True only for a DN whose children list has been loaded or reserved. Being present in
     * cachedMOs alone does not count.
     */
    public boolean isCached(String dn)
    {
	return (dn != null && cachedChildren.containsKey(dn));
    }
    public boolean isCached(MOName name)
    {
    	return isCached(name.toString());
    }

    public boolean isCached(MOProxy mo)
	{
		return isCached(mo.getDN());
	}

    private void delMO(MOName mo)
    {
		delMO(getMOProxy(mo));
    }

    private void delMO(MOProxy mo)
    {
	// Drops the subtree's child lists before the MO itself is removed from cachedMOs.
	flush(mo);
	cachedMOs.remove(mo.getDN());

	//remove it from the parent
	String parentDN = mo.getParent().getDN();
	if (cachedChildren.containsKey(parentDN))
	{
	    Vector children = (Vector)cachedChildren.get(parentDN);
	    if (children.contains(mo))
		children.remove(mo);
	}
    }

    /**
     * Implements Subscriber interface. Will cache new mp
     * if parent is cached.
     *
     * @param theChild The child that was created
     */
    public void childCreated(MOName theChild)
    {
        MOProxy mo = getMOProxy(theChild);
        // The child is only added when the parent's children are already loaded. Otherwise the
        // next load of the parent fetches it anyway.
        if (isCached(mo.getParent()))
			// it might be already in the cache
				addMO(theChild);
    }

    /**
     * Implements Subscriber interface. Removes the deleted
     * mo from the cache
     */
    public void childDeleted(MOName theChild)
    {
        delMO(theChild);
    }


    /**
     * Implements Subscriber interface. Attribute changes
     * are not handled by the cache
     */
    public void attributesChanged(MOName theMO, NameValue[] someAttributes)
    {
    }

    public MOProxy getMOProxy(MOName aMOName)
    {
	return getMOProxy(aMOName.toString());
    }

    public MOProxy getMOProxy(MOProxy mo)
    {
	return getMOProxy(mo.getDN());
    }

    /**
     * Never returns null. An unknown DN creates a new MOProxy and stores it, so every query grows
     * cachedMOs.
     */
    public MOProxy getMOProxy(String aLDN)
    {
	MOProxy mo = null;
	if (cachedMOs.containsKey(aLDN))
	    mo = (MOProxy)cachedMOs.get(aLDN);
	else
	{
	    mo = new MOProxy(aLDN);
	    cachedMOs.put(aLDN, mo);
	}
	return mo;
    }

    /**
     * Returns the mo and all its direct children
     **/
    public MOProxy[] getMOChildren(MOProxy mo)
    throws CSException
    {
		return getMOChildren(mo, 1, "");
    }


	/**
	 * Loads the children of the mo into the cache if it is not cached yet
	 * and returns the mo followed by its descendants down to the given scope
	 */
	private Vector getChildren(MOProxy mo, int scope)
	throws CSException
	{
		if (scope != 0 && !isCached(mo)) //is Cached checks if the mo is in the cache
		{
			int requestedScope = (scope < 0 ? -1 : scope + additionalScope);

			//call synchronously and get all of the children
			MOName[] childrenDNs = cs.getMOChildren(new MOName(mo.getDN()), requestedScope, new Filter("",""));

			String dn = mo.getDN();
			//the first returned name is the mo itself, so it is skipped below
			cachedChildren.put(dn, new Vector());
			//iterate the MONames while they are put in the cache
			for (int i = 1; i<childrenDNs.length; i++)
				addMO(childrenDNs[i]);

			// Depth of each returned name relative to mo, taken from its parent's depth. This
			// relies on every parent appearing in the result before its children.
			Map scopeMap = new TreeMap();
			//the first thing returned is the mo itself and its parent is not in the result
			scopeMap.put(mo.getDN(), new Integer(0));
			for (int i = 1; i<childrenDNs.length; i++)
			{
				String child = childrenDNs[i].toString();
				String parent = childrenDNs[i].getParentName().toString();
				int myScope = ((Integer)scopeMap.get(parent)).intValue() + 1;
				scopeMap.put(child, new Integer(myScope));

				//create emty places for all the sub  mos that we'll fill out later
				if (!isCached(child) && (myScope < requestedScope || requestedScope == -1))
				{
						cachedChildren.put(child, new Vector());
				}

			}

		}

		//if got here it's because it already is cached
		Vector children = new Vector();

		children.add(mo);
		// A scope of 0, or a negative scope, returns only mo, even after loading.
		if (scope > 0)
		{
			Vector localChildren = (Vector)cachedChildren.get(mo.getDN());
			Iterator i  = localChildren.iterator();
			while (i.hasNext())
			{
				Vector grandChildren = getChildren((MOProxy)i.next(), scope - 1);
				children.addAll(grandChildren);
			}
		}
		return children;
	}

    public MOProxy[] getMOChildren(MOProxy mo, int scope, String type)
    throws CSException
    {
		Vector children = getChildren(mo, scope, type);

		MOProxy[] moChildren = null;

		if (children.isEmpty())
			moChildren = new MOProxy[0];
		else
			moChildren = (MOProxy[])children.toArray(new MOProxy[children.size()]);

		return moChildren;
	}

    /**
     * Collects mo and its descendants down to scope levels. A null or empty type matches every MO,
     * otherwise the type is compared ignoring case. An MO whose type does not match is left out,
     * but its children are still searched.
     */
    private Vector getChildren(MOProxy mo, int scope, String type)
    throws CSException
    {
		Vector children = new Vector();

		if ((type == null || type.equals(""))
			|| mo.getType().compareToIgnoreCase(type) == 0)
		{
			children.add(mo);
		}
		if (scope != 0)
		{
			if (!isCached(mo))
			{
				// The first load uses the full scope so one request fills several levels. The
				// per-level walk below then reads from the cache.
				getChildren(mo, scope); //calls the other one to ask for more than the first level
			}
			Vector localChildren = getChildren(mo, 1); //gets children one lev down
			Iterator i = localChildren.iterator();
			// The first element returned by getChildren(mo, 1) is always mo itself.
			i.next(); //skip myself
			while (i.hasNext())
			{
				Vector grandChildren = getChildren((MOProxy)i.next(), scope - 1, type);
				children.addAll(grandChildren);
			}
	    }
	    return children;
	}
    /**
     * Read once when the class loads, from the system property MOProxyCache.level. The default is
     * 0.
     */
    private static final int additionalScope = Integer.getInteger(
    		"MOProxyCache.level", 0).intValue();

}
