package se.elnolia.cello.support.mgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import org.omg.CORBA.TRANSIENT;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.EmasProgressMonitor;
import se.elnolia.cello.support.gui.EmasProperties;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.PropertiesHelper;
import se.elnolia.cello.support.gui.ViewElementCreator;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

/**
 * This is a specialization of the
 * <A HREF=../gui/ViewElementCreator.html>ViewElementCreator</A> class. It
 * handles views implemented using EMAS MO structure and supporting multiple
 * tables.
 * 
 * <p>
 * To create a viewelement for a specific MO an <TT>ElementMapping</TT> object
 * is created. The mapping will hold information about which tag, MO(s) and
 * properties that apply for that viewelement. These mappings are stored in a
 * vector and looked up when appropriate.
 * 
 * <p>
 * The vector of mappings - elementMappings - will contain one mapping for each
 * possible viewelement. These are defined in a specified properties file that
 * is loaded when the EmasViewElementCreator is constructed.
 * <TABLE>
 * <TR>
 * <TD><TT>
 * <PRE>
 *  #*
 *  #* Standard properties in EmasAxeEsx.properties
 *  #*
 *
 *  elements=LG DEVICE,LG DEVICE SWITCH,TP DEVICE,TP DEVICE SWITCH,TP UNIT DEVICE SWITCH,TP UNIT DEVICE,HD DEVICE,HD DEVICE SWITCH
 *
 *  element.LG DEVICE.class            =se.elnolia.cello.support.topman.ErrorElement
 *  element.LG DEVICE.properties  =/path/lgd.properties
 *  element.LG DEVICE.mos              =LGD
 *
 *  element.LG DEVICE SWITCH.class            =se.elnolia.cello.support.topman.ErrorElement
 *  element.LG DEVICE SWITCH.properties  =/path/lgd.properties
 *  element.LG DEVICE SWITCH.mos              =LGD
 *  ..
 *  ..
 *
 *
 * </PRE></TT>
 * </TD>
 * </TR>
 * </TABLE>
 * <i>The <TT>/path/lgd.properties</TT> contains definitions that are specific
 * for this viewelement such as menu items, icons etc.
 * <p>
 * When the elementMapping is selected, all elements from the children will be
 * created as instances of the <TT>class</TT> specified for the mapping.
 * </i>
 * 
 * <H3>Ordered children</H3> All elements created will be placed in a vector
 * keeping the children for each node.
 * 
 * <p>
 * 
 * <H3>Multiple MOs</H3>
 * 
 * <p>
 * One mapping may have more than one MO attached to it. For example one node in
 * the mapping mechanism is for the mo <TT>LMT</TT>. This can be implemented as
 * one element in the USER node holding one MO - the LMT MO.
 * 
 * <p>
 * However LRFNE holds two MOs, LRFNEDLT locating the hardware devices and the
 * LRFNELT locating the licences. Here all children of LRFNEDLT or LRFNEDLT may
 * be present as children one element. To achieve this you specify two MOs for
 * the mapping and instantiate an element with both mo's attached to it.
 * 
 * <br>
 * To configure that LRFNEDLT and LRFNELT as parents to this element you simply
 * add line in <TT>XXX.properties</TT> where XXX is the name in the depth list.
 * 
 * 
 * 
 */
public class EmasViewElementCreator extends ViewElementCreator implements MOProxy.MOListener {

	protected Hashtable childElements = new Hashtable();
	protected Hashtable parentElements = new Hashtable();
	protected Vector elementMappings = new Vector();

	// from the properties file loaded
	private EmasProperties properties;	// properties passed in when created
	
	protected String viewprefix;
	
	// the path of the package
	private String myPackagePath;
	
	// progress monitor threshold in MS
	static final int TIME_TO_PROGRESS_VIEW_MS = 750;

	/**
	 * Compator class for MO's. You may use this from another comparator to allow
	 * compare several different mo's types at once.
	 */
	private static class MOComparator implements Comparator {

		/**
		 * @param o1
		 *            MOProxy
		 * @param o2
		 *            MOProxy
		 * @return int possitive if greater, negative if less and 0 if equals
		 */
		public int compare(Object o1, Object o2) {
			// The casts throw ClassCastException for anything but MOProxy; a null proxy compares
			// as an empty id.
			MOProxy m1 = (MOProxy) o1;
			MOProxy m2 = (MOProxy) o2;
			String id1 = (m1 == null) ? "" : m1.getId();
			String id2 = (m2 == null) ? "" : m2.getId();

			int value = 0;

			// Numeric ids compare by value, so "9" sorts before "10"; if either id is not an
			// integer both fall back to string order.
			try {
				// The subtraction can overflow for ids of opposite sign far apart, flipping the
				// sign of the result.
				value = Integer.parseInt(id1) - Integer.parseInt(id2);
			} catch (NumberFormatException e) {
				value = id1.compareTo(id2);
			}
			return value;
		}
	}

	/**
	 * Constructs an EmasViewElementCreatior with the given properties and the
	 * specified package pointer
	 * 
	 * Package pointer is supposed to be a String that will be
	 * resolved by the ClassLoader and should be a root into the package where we
	 * look for referred ViewElement classes
	 * 
	 * @param p
	 *            Properties instance that will determine the behaviour
	 * @param packagePath
	 *            package root to find classes in
	 */
	public EmasViewElementCreator(Properties p, String packagePath) {
		this.properties = (EmasProperties) p;
		myPackagePath = packagePath;
		createElements();
	}

	/**
	 * Constructs an EmasViewElementCreatior with the given properties
	 * 
	 * Package path is deduced by the first element declared. It is supposed to
	 * be the package of the element.
	 *  
	 */
	public EmasViewElementCreator(Properties p) {
		this.properties = (EmasProperties) p;
		myPackagePath = createPackagePath();
		createElements();
	}

	/**
	 * Derives the package from the first element's properties path, e.g.
	 * "/a/b/c/resources/x.properties" becomes "a.b.c" then "a.b".
	 */
	private String createPackagePath() {
		try
		{
			StringTokenizer elements = new StringTokenizer(properties.getProperty("elements"),",");
	
			String element = elements.nextToken();
			String classPath = properties.getProperty("element." + element + ".properties");
			classPath = classPath.replace('/','.'); 
			
			int index = classPath.lastIndexOf(".resources");
	
			// Starts at 1 to drop the leading separator left from a leading '/'.
			classPath = classPath.substring(1,index);
			
	
			index = classPath.lastIndexOf(".");
			
			return classPath.substring(0,index);
		}
		catch(Exception e)
		{
			// Any missing property or path without ".resources" yields an empty package path
			// rather than failing construction.
			return "";
		}
	}

	/*
	 * Read the "," seperated list of elements for this component. For each such
	 * element, read the .class, .properties, .mos and .tableHeadings properties.
	 */
	private void createElements() {
		// This local shadows the viewprefix field, so the field is never set here.
		String viewprefix = getAssertedProperty("viewprefix");
		String creatorprefix = getAssertedProperty("creatorprefix");

		// A creator-specific element list takes precedence; the plain "elements" key is only the
		// fallback.
		String elements = properties.getProperty(creatorprefix + "elements");
		
		if (MainWindowController.PROPS_DEBUG)
		{
			System.out.println("____________________" + ((EmasProperties.isExtended(properties, creatorprefix + "elements"))?("EXT.elements = "):("elements = ")) + elements);
		}
		
		if (elements == null) {
			elements = properties.getProperty("elements");
		}
		// An empty list or the literal "null" disables all mappings, leaving elementMappings
		// empty.
		if (elements != null && !elements.equals("") && !elements.equalsIgnoreCase("null")) {
			StringTokenizer st = new StringTokenizer(elements, ",");
			while (st.hasMoreTokens()) {
				String tag = st.nextToken();
				String key = "element." + tag;
				String className = properties.getProperty(key + ".class");
				// Elements without a usable class are skipped silently and get no mapping.
				if ( className != null &&
					 !className.equals("") &&
					 !className.equalsIgnoreCase("null")) 
				{
					// element.X.properties exists
					// use the specified properties to override generic common properties
					// the thing is to not replace the commmon properties but take precedence over
					// for both getProperty() and as default for getResource. 
					Properties pp;
					String propName = properties.getProperty(key + ".properties");
					if (propName == null) {
						// element.X.properties is not specified
						pp = (Properties) properties.clone();
					} else {
						// The literal "null" gives the element a fresh, empty property set instead
						// of the shared one.
						if (propName.equals("null")) {
							// element.X.properties is set to null - reset properties
							pp = new EmasProperties();
						} else {
							// put contents into properties and point
							// to these at the same time.
							pp = PropertiesHelper.getProperties(propName, myPackagePath);
						}
					}
					
					// hack in that properties are found using elementprefix by the element (which holds
					// an ElementViewCreator) that it points to, and NOT by the one above, like the Spec says...
					pp.setProperty("elementprefix", viewprefix + key + ".");

					// create a new empty mapping for this element
					ElementMapping mapping = new ElementMapping(pp, tag, className, new String[0]);

					// fill the mappging with types
					String mos = properties.getProperty(key + ".mos");
					// A mapping with no .mos keeps an empty MO type list.
					if (mos != null) {
						StringTokenizer st2 = new StringTokenizer(mos, ",");

						while (st2.hasMoreTokens()) {
							String mo = st2.nextToken();

							mapping.addMoType(mo);
						}
					}

					// add any table headings
					String headingsProp = properties.getProperty(key + ".tableHeadings");
					
					if (MainWindowController.PROPS_DEBUG)
					{
						System.out.println("____________________" + ((EmasProperties.isExtended(properties, key + ".class"   ))?("EXT." + key + ".class"    + " = "):(key + ".class"    + " = ")) + className);
						System.out.println("____________________" + ((EmasProperties.isExtended(properties, key + ".properties"))?("EXT." + key + ".properties" + " = "):(key + ".properties" + " = ")) + propName);
						System.out.println("____________________" + ((EmasProperties.isExtended(properties, key + ".mos"	   ))?("EXT." + key + ".mos"   	   + " = "):(key + ".mos"        + " = ")) + mos);
						System.out.println("____________________" + ((EmasProperties.isExtended(properties, key + ".tableHeadings"   ))?("EXT." + key + ".tableHeadings"    + " = "):(key + ".tableHeadings"    + " = ")) + headingsProp);
					} 
					
					if (headingsProp != null) {
						StringTokenizer headingsST = new StringTokenizer(headingsProp, ",");

						ArrayList headings = new ArrayList();
						while (headingsST.hasMoreTokens()) {
							headings.add(headingsST.nextToken());
						}

						int columnCount = headings.size();
						// Headings are only set when at least one token exists, so an empty value
						// leaves the mapping's default headings.
						if (columnCount > 0) {
							String h[] = (String[]) headings.toArray(new String[columnCount]);
							mapping.setTableHeadings(h);
							h = null;
						}
						headings = null;
					}

					// add the mapping to the vector
					addElementMapping(mapping);

				}
			}
			return;
		} 
	}

	/**
	 * Add a mapping to the vector of mappings.
	 */
	private void addElementMapping(ElementMapping map) {
		elementMappings.add(map);
	}

	/**
	 * Create the element that corresponds to an elementmapping. Note that an
	 * element may have multiple mo's but in the child list only the decendents
	 * of the last mo will be shown.
	 */
	public EmasViewElementInterface createElement(ElementMapping map, MOProxy mo) {
		// Returns null when the mapping yields no MO composite for this MO or the element class
		// cannot be built.
		EmasViewElementInterface newElement = null;

		// get MOC for the MOs specified in the mapping
		MOComposite moc = map.getMOC(mo);

		String className = map.getElementClass();

		// Only create the element if we had an moc
		if (moc != null) {

			try {
				Object args[] = { moc, map.getProperties(), this};
				// The element class must offer a constructor taking the composite, properties and
				// this creator, or the same without the creator.
				newElement = (EmasViewElementInterface) FactoryHelper.instantiateClass(className, args);

				// Set the headings for the children, used for creation of table
				// nodes, otherwise ignored
				String[] headings = map.getTableHeadings();

				newElement.setChildrenAttributes(headings);
				Log.trace("Element " + className + " created for MO=" + mo.getDN());
			} catch (Exception e) {
				// Everything else: Null object pattern.
				Log.logError("Element " + className + " could not be created for mo=" + mo.getDN());
				// Any construction failure is logged and turned into null so the caller can try
				// the next mapping.
				return null;
			}
		}

		return newElement;
	}

	/**
	 * Create an element (as specified by the first ElementMapping found in the
	 * vector) that will hold a reference to the given MOProxy
	 * 
	 * @param mo
	 *            MOProxy to be "mapped into"
	 * @return a valid <TT>ViewElement</TT> if one was found, null otherwise.
	 */
	public EmasViewElementInterface createElement(MOProxy mo) {
		EmasViewElementInterface newElement = null;

		// Mappings are tried in file order and the first one that produces an element wins.
		for (Iterator i = elementMappings.iterator(); (i.hasNext() && (newElement == null));) {
			ElementMapping map = (ElementMapping) i.next();

			newElement = createElement(map, mo);
		}

		return newElement;
	}

	/**
	 * Add the ViewElement to data structurs.
	 * 
	 * @param newElement
	 *            Element to add.
	 */
	public synchronized boolean addElement(EmasViewElementInterface newElement) {
		// Elements are keyed by DN, so a second element with the same DN is rejected.
		boolean elementWasAdded = false;

		if (newElement != null) {
			Log
					.trace("addElement " + newElement.getType());
			String dn = newElement.getDN();

			if (!childElements.containsKey(dn)) {
				childElements.put(dn, newElement);

				// add this elment as a listener on the corresponding MOs
				boolean allMosArePresent = true;
				Iterator i = newElement.getMOC().iterator();

				try {
					while (i.hasNext()) {
						MOProxy mo = (MOProxy) i.next();

						// register the element as a listener on mo
						Log.trace("addMOListener " + dn);
						// Listeners are registered on every MO before existence is checked;
						// deleteElement below undoes both the map entry and these registrations.
						mo.addMOListener(newElement);
						
						// keep track if all MOs are not present
						if (!mo.isExisting()) {
							allMosArePresent = false;
						}
					}

					// if any one mo was marked as "non existing", discard this
					// new element
					if (!allMosArePresent) {
						deleteElement(newElement);
					} else {
						elementWasAdded = true;
					}
				} catch (CSException ce) {
					Log
							.logWarning("Exception while checking MO existance." + ce);
					// On a CSException the element stays in the map with listeners registered even
					// though false is returned.
					elementWasAdded = false;
				}
			} else {
				Log.trace("ALREADY THERE!");
			}
		} else {
			Log.trace("addElement newElement is null!");
		}

		Log.trace("addElement return=" + elementWasAdded);

		return elementWasAdded;
	}

	/**
	 * Add the ViewElement to data structurs.
	 * 
	 * @param newElement
	 *            Element to add.
	 */
	public synchronized boolean addElementNoCheck(EmasViewElementInterface newElement) {
		// Same as addElement but skips the MO existence check, used when children were just
		// fetched from the parent.
		boolean elementWasAdded = false;

		if (newElement != null) {
			Log
					.trace("addElementNoCheck " + newElement.getType());
			String dn = newElement.getDN();

			if (!childElements.containsKey(dn)) {
				childElements.put(dn, newElement);

				// add this elment as a listener on the corresponding MOs
				elementWasAdded = true;
				Iterator i = newElement.getMOC().iterator();

				while (i.hasNext()) {
					MOProxy mo = (MOProxy) i.next();

					Log.trace("addMOListener " + dn);
					mo.addMOListener(newElement);
				}
			} else {
				Log.trace("ALREADY THERE!");
			}
		} else {
			Log.trace("addElementNoCheck newElement is null!");
		}

		Log.trace("addElementNoCheck return=" + elementWasAdded);

		return elementWasAdded;
	}

	/**
	 * Delete an Element
	 * 
	 * @param oldElement
	 *            Element to delete.
	 */
	public synchronized boolean deleteElement(EmasViewElementInterface oldElement) {
		boolean elementWasDeleted = false;
		// oldElement must not be null; there is no null guard here.
		String dn = oldElement.getDN();

		Log.trace("deleteElement oldElement=" + oldElement.getType() + " dn=" + dn);

		if (childElements.containsKey(dn)) {

			// remove this elment as a listener
			Iterator i = oldElement.getMOC().iterator();
			while (i.hasNext()) {
				MOProxy mo = (MOProxy) i.next();

				Log.trace("removeMOListener " + mo.getDN());
				mo.removeMOListener(oldElement);
			}

			// clean the reference vectors used by the algorithm
			Log.trace("remove");
			childElements.remove(dn);

			elementWasDeleted = true;
		} else {
			Log.trace("not found!");
		}

		if (!elementWasDeleted) {
			Log.trace("Element was *NOT* deleted!");
		} else {
			Log.trace("Element was deleted!");
		}

		return elementWasDeleted;
	}

	/**
	 * Delete an Element during the dispose
	 * 
	 * @param oldElement
	 *            Element to delete.
	 */
	public synchronized boolean deleteElement_dispose(EmasViewElementInterface oldElement) {
		// Unlike deleteElement this leaves the map entry in place, so dispose can iterate
		// childElements without concurrent modification; dispose clears the map afterwards.
		boolean elementWasDeleted = false;
		String dn = oldElement.getDN();

		Log.trace("deleteElement oldElement=" + oldElement.getType() + " dn=" + dn);

		if (childElements.containsKey(dn)) {

			// remove this elment as a listener
			Iterator i = oldElement.getMOC().iterator();
			while (i.hasNext()) {
				MOProxy mo = (MOProxy) i.next();

				Log.trace("removeMOListener " + mo.getDN());
				mo.removeMOListener(oldElement);
			}

			Log.trace("remove");

			elementWasDeleted = true;
		} else {
			Log.trace("not found!");
		}

		if (!elementWasDeleted) {
			Log.trace("Element was *NOT* deleted!");
		} else {
			Log.trace("Element was deleted!");
		}

		return elementWasDeleted;
	}

	
	/**
	 * Replace an element in the creator. Deletes the old and adds the new.
	 * 
	 * @param oldElement
	 *            ViewElement to remove.
	 * @param newElement
	 *            ViewElement to add.
	 * @return boolean, true if successful false otherwise (typeErrors)
	 */
	public synchronized boolean replaceElement(EmasViewElementInterface oldElement, EmasViewElementInterface newElement) {
		// The new element is only added if the old one was found and removed; a failed add leaves
		// neither registered.
		boolean elementWasReplaced = false;

		if (deleteElement(oldElement)) {
			if (addElement(newElement)) {
				elementWasReplaced = true;
			}
		}

		Log.trace("replaceElement return=" + elementWasReplaced);

		return elementWasReplaced;
	}

	/**
	 * Use the creator to create children elements
	 */
	@Override
	public AbstractViewElement[] createInstances(AbstractViewElement parent) {
		Log.trace("Create instances");
		if (parent == null) {
			// ViewElement didn't have a parent and we are now creating
			// the root element. In EMAS and TopologyManager we just
			// default to the MO root as the first element.
			Log.trace("create root element");
			EmasViewElementInterface element = null;
			try {
				element = createElement(MOProxy.getRoot());
			} catch (CSException e) {
				Log.logError("Unable to create root element", e);
			}
			// If root creation failed the element is null; addElement tolerates null, but the
			// returned array then holds a null entry.
			addElement(element);
			return new AbstractViewElement[] { (AbstractViewElement) element };
		}

		EmasViewElementInterface parentElement = (EmasViewElementInterface) parent;

		// check that we are listening to the last MO in this viewelement
		MOProxy parentMO = parentElement.getLastMO();

		String dn = parentMO.getDN();
		Log.trace("parent LDN=" + parentMO.getDN());

		// Re-registering the parent replaces any earlier element stored for the same DN.
		if (parentElements.containsKey(dn)) {
			parentElements.remove(dn);
		}

		parentElements.put(dn, parentElement);
		// This creator listens on the parent MO so childCreated and childDeleted can update the
		// parent element.
		parentMO.addMOListener(this);
		Log.trace("addMOListener to LDN=" + parentMO.getDN());

		int mapIndex = 0;

		// fetch first set of children with the matching type(s)
		TreeSet types = new TreeSet();

		// collect the first MO type of each mapping
		for (Iterator mappingIt = elementMappings.iterator(); mappingIt.hasNext();) {
			ElementMapping map = (ElementMapping) mappingIt.next();

			// add all first types
			String type = map.getFirstMoType();
			types.add(type);
		}
		
		// The TreeSet orders children by their natural ordering and drops duplicates returned for
		// several types.
		TreeSet children = new TreeSet();
		Iterator typeIt = types.iterator();
		while (typeIt.hasNext()) {
			String type = (String) typeIt.next();
			try {
				children.addAll(Arrays.asList(parentMO.getChildren(1, type, "")));
			} catch (CSException e) {
				Log.logError("cannot get children for mo=" + parentMO.getDN(), e);
			}
			
			// An empty type fetches all children, so later types would only add duplicates and the
			// loop stops.
			if(type.equals(""))
			{
			    break;
			}
		}

		// parent, title, note, text, min, max
		EmasProgressMonitor pm = new EmasProgressMonitor(null, parent.translate("PROGRESS_BAR_TITLE"), parent.translate("PROGRESS_BAR_MESSAGE"), parent.getName(), 0, children.size());

		// Temporary vector for new elements
		Vector newElements = new Vector();
		
		int progressCount = 0;

		// find all children for the first (of n) mappings that match the moType(s)
		Iterator childIt = children.iterator();

		while (childIt.hasNext()) {
			MOProxy childMO = (MOProxy) childIt.next();

			// The parent itself can appear among returned children and is skipped.
			if (!childMO.equals(parentMO)) {
				try {
					EmasViewElementInterface newElement = createElement(childMO);
	
					if (newElement != null) {
						addElementNoCheck(newElement);
						newElements.addElement(newElement);
					}
				} catch (TRANSIENT e) {
					Log.logError("Connection fault! ", e);
					e.printStackTrace();
					// A lost connection ends the scan; elements created so far are still returned.
					break;
				}
			}
			
			// Progress is updated on every tenth child, starting with the first.
			if(progressCount++%10 == 0)
			{
    			pm.setProgress(progressCount);
			}
		}		
		pm.close();
		AbstractViewElement[] elements = (AbstractViewElement[]) newElements.toArray(new AbstractViewElement[newElements.size()]);
		
		return elements;
	}

	/**
	 * Interface method: A new child MO has been created.
	 * 
	 * @param child
	 *            The new MO.
	 */
	public void childCreated(MOProxy child) {
		Log.trace("CREATOR: childCreated " + child.getDN());

		// Find parent element for child. If not found (parentElements) then
		// "this"
		// is not responsible for creating the element. The second
		// EmasViewElementCreator for the USER element regognize a FILE as being
		// a child for a USER MO.
		AbstractViewElement parentElement = (AbstractViewElement) parentElements.get(child
				.getParent().getDN());
		EmasViewElementInterface newElement = createElement(child);

		if (newElement == null) {
			Log.trace("CREATOR: NOTHING");
		} else if (parentElement == null) {
			Log.trace("CREATOR: NO PARENT");
		} else if (addElement(newElement)) {
			Log.trace("CREATOR: ADD CHILD");
			parentElement.addChild((AbstractViewElement) newElement);
		} else {
			Log.trace("CREATOR: UNABLE TO ADD");
		}
	}

	/**
	 * Interface method: An existing MO has been deleted.
	 * 
	 * @param child
	 *            The deleted MO.
	 */
	public void childDeleted(MOProxy child) {
		Log.trace("CREATOR: childDeleted " + child.getDN());

		EmasViewElementInterface oldElement = (EmasViewElementInterface) childElements.get(child
				.getDN());

		if (oldElement == null) {
			Log.trace("CREATOR: NOTHING");
		} else {
			AbstractViewElement parent = oldElement.getParent();
			if (parent == null) {
				Log.trace("CREATOR: NO PARENT");
			} else {
				Log.trace("CREATOR: REMOVE");
				// The element is unregistered before it is detached from its parent.
				deleteElement(oldElement);
				parent.removeChild((AbstractViewElement) oldElement);
			}
		}
	}

	/**
	 * Get the specified property from the properties associated with the
	 * <TT>ElementCreator</TT>. This method will assure the property is not
	 * null.
	 * 
	 * @param key
	 *            The key of the property.
	 * @return The property value. If the key was not found <TT>null</TT> and
	 *         an error will be pushed.
	 */
	String getAssertedProperty(String key) {
		String value = properties.getProperty(key);

		if (value == null) {
			Log.logError("Property " + key
					+ " not found in EmasViewElementCreator properties");
		}

		return value;
	}

	/**
	 * Interface method: The values of one or more of the MO's attributes was
	 * changed.
	 * 
	 * @param anMO
	 *            The MO where the values did change.
	 * @param SomeAttributes
	 *            Name/value pairs, describing the values that was changed.
	 */
	
	public void attributesChanged(MOProxy anMO, NameValue[] SomeAttributes) {
	}

	@Override
	public synchronized void dispose() {
		Log.logNotify("dispose");
		super.dispose();

		// clear every thing !
		int c = 0;
		// Only listeners are removed per element; the map itself is cleared once after the loop.
		for (Iterator i = childElements.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			deleteElement_dispose((EmasViewElement) entry.getValue());
			c++;
		}
		
		for (Iterator m = elementMappings.iterator(); m.hasNext();) {
			ElementMapping temp = (ElementMapping) m.next();
			temp = null;
		}

		// unref
		childElements.clear();
		parentElements.clear();
		elementMappings.clear();
	}


}
