/*
 * A tree element that a view shows for a composite of managed objects, set up from a Properties
 * table of keys such as tag, leaf, actions and icon. The constructor reads those keys, builds the
 * configured actions by reflection and passes the DNs of all objects in the composite to
 * setIndexKeys. MOProxy events then drive its lifecycle: childDeleted and childCreated ask the
 * creator for a replacement element and swap it into the parent, or delete and detach this one.
 * The icon is loaded on first request and cached, and a failed load is remembered.
 */
package se.elnolia.cello.support.mgr;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.EmasProperties;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

public class EmasViewElement
extends AbstractViewElement
implements MOProxy.MOListener, EmasViewElementInterface
{    
	protected String tag;
	protected Vector myActions = new Vector();
	protected Properties properties;
	protected MOComposite moc;
	protected EmasViewElementCreator creator;
    protected ImageIcon icon;
    /**
     * Set after a failed icon load, so getIcon returns null from then on instead of trying the
     * same file again.
     */
    protected boolean invalidIcon = false;
    protected String elementprefix;
   
    public EmasViewElement(MOComposite moc, Properties p,
            EmasViewElementCreator creator) {

        // The superclass receives the tag before any field of this class is assigned.
        super(EmasProperties.getEMProperty(p, "tag"), creator);

        properties = p;

        elementprefix = EmasProperties.getEMProperty(properties, "elementprefix");

        tag = EmasProperties.getEMProperty(properties, "tag");

        String leafvalue = EmasProperties.getEMProperty(properties, "leaf");

        if (leafvalue != null) {
            if (leafvalue.equals("yes")) {
                // Only the exact value "yes" makes this a leaf; "Yes", "true" or a missing key
                // leave children allowed.
                childrenAreNotAllowed();
            }
        }

        this.properties = p;
        this.creator = creator;
        // Overwrites the tag read through EmasProperties with a plain properties lookup, which
        // logs an error and yields null when the key is absent.
        tag = getAssertedProperty("tag");
        this.moc = moc;

        if (MainWindowController.PROPS_DEBUG) {
            System.out.println(
                    "______________________________"
                            + ((EmasProperties.isExtended(properties, "tag")) ? "EXT.tag = " : "tag = ")
                            
                            + tag
                    );
        }

        // Must run after properties is assigned, because setActions reads the "actions" key from
        // it.
        setActions();
        
        MOProxy[] molist = moc.getAllMOs();
        String [] result = new String[molist.length];
        Vector tmpVect = new Vector(molist.length);
        // One DN per object, in the order getAllMOs returns them; an empty composite passes an
        // empty array.
        for (int i = 0; i < molist.length; i++) {
            result[i] = molist[i].getDN();
        }
        setIndexKeys(result);
    }

	public Action[] getActions() {
		// The array is sized to the vector, so it is empty when no action was configured or every
		// one failed to load.
		return (Action[]) myActions.toArray(new Action[0]);
    }

    /**
     * Linear search on the Action.NAME value ("Name"); the first match wins and null is returned
     * when nothing matches.
     */
    public Action getAction(String name) {
        Iterator i = myActions.iterator();
        Action action = null;
        while (i.hasNext()) {
            Action currentAction = (Action)i.next();
            String actionName = (String)currentAction.getValue("Name");
            if (actionName.equals(name)) {
                action = currentAction;
                break;
            }
        }
        return action;
    }

	private void setActions() {
		// Replaces any earlier list, so a missing "actions" key or the literal text "null" leaves
		// the element with no actions.
		myActions = new Vector();
		String actions = EmasProperties.getEMProperty(properties, "actions");
		if(MainWindowController.PROPS_DEBUG) {
        	System.out.println(
        		"______________________________" + (EmasProperties.isExtended(properties, "actions") ?
        	    		"EXT.actions = " : "actions = ") + actions);
		}
		if( actions == null || actions.equalsIgnoreCase("null")){
			return;
		}
	    // For "open,delete" this calls addAction("open") and then addAction("delete"); empty
	    // tokens are skipped but spaces are kept, so " delete" looks up "action. delete.class".
	    StringTokenizer st = new StringTokenizer(actions, ",");
	    while (st.hasMoreTokens()) {
	        addAction(st.nextToken());
	    }
	}

	// Instantiates the action class configured under "action.<name>.class" via reflection
	private void addAction(String name) {
		String className = EmasProperties.getEMProperty(properties, "action." + name + ".class");

        if (className == null || className.equals("") || className.equalsIgnoreCase("null")) {
			Log.logNotify("Empty Class for Action " + name + ")");
			return;
		}

        if(MainWindowController.PROPS_DEBUG) {
            System.out.println(
                    "______________________________" + (EmasProperties.isExtended(properties, "action." + name + ".class") ?
                            "EXT.action." + name + ".class = " : "action." + name + ".class = ") + className);
        }
        try {
			// The class needs a public constructor taking (String, EmasViewElementInterface); it
			// gets the key prefix "action.<name>" and this element.
			Object[] param = { "action." + name, this };

			Class c = java.lang.Class.forName(className);
			
			java.lang.reflect.Constructor constructor = c.getConstructor(String.class,EmasViewElementInterface.class);
			AbstractAction action = (AbstractAction)constructor.newInstance(param);
			myActions.add(action);
		} catch (ClassNotFoundException e) {
			Log.logError("Class " + className + "not found for Action " + name + ")", e);
		} catch (NoSuchMethodException e) {
			Log.logError("Missing constructor in class" + className + " for Action " + name + ")", e);
		} catch (InvocationTargetException e) {
			Log.logError("Exception thrown in constructor of action " + name + " (" + className + ")", e);
		} catch (InstantiationException e) {
			Log.logError("Action " + name +"("+className+") cannot be instantiated (abstract class)", e);
		} catch (IllegalAccessException e) {
			Log.logError("Constructor inaccessible in class" + className + " for Action " + name + ")", e);
		}
	}

    public ImageIcon getIcon() {
        // The icon is built at most once while loading succeeds; if createIcon returns null
        // without throwing, it is tried again on the next call.
        if ((icon == null) && (!invalidIcon))
        {
            final String fileName = EmasProperties.getEMProperty(properties, "icon");
            
            if(MainWindowController.PROPS_DEBUG) {
                final String iconKey; 
            System.out.println(
                "______________________________" + ((EmasProperties.isExtended(properties, iconKey = "icon") ?
                        "EXT.icon = " : "icon = ") + fileName));
            }
            
            try {
                icon = (ImageIcon)IconHelper.createIcon(fileName);
            }
            catch (RuntimeException e) {
                Log.logError("Cannot create ImageIcon from file=" + fileName, e);
                invalidIcon = true;
            }
        }
        return icon;
    }
    
	public String getName() {
		// The display name is the translated tag, while getType returns the raw tag.
		return translate(tag);
	}
    
	public String getType() {
		return tag;
	}

	public String getDetailText() {
        Log.logNotify("Inside EmasViewElement getDetailText()");
		String txt = EmasProperties.getEMProperty(properties, "detailText");
        String detailText;
        // Without a "detailText" key, the text is the DETAIL_TXT message of the main window filled
        // with the translated name.
        if( txt == null)
		{
			Object[] param = { getName() };
            AbstractApplicationController mainWindowController = EmasGuilibMediator.getReference().getMainWindowReference();
            detailText = mainWindowController.getString("DETAIL_TXT",param);
		}
        else
        {
            detailText = translate(txt); 
        }
        return detailText; 

	}

	public Object [] getAllRelevantMOs() {
		return moc.getAllMOs();
	}

    public String getReservedByTypes() {
        String wantedString = EmasProperties.getEMProperty(properties, "reservedByTypes");
        // Returns an empty string rather than null when the key is absent.
        if (wantedString != null) return wantedString;
        return "";
    }
    
	public void refresh() {
		Log.trace( "REFRESH ELEMENT" + tag);
	}

	public boolean refreshButtonNeeded() {
		String wantedString = EmasProperties.getEMProperty(properties, "refreshTableButton");
		// Only the exact value "no" hides the button; an absent key or any other value keeps it.
		if( wantedString != null && wantedString.equals("no") )
			return false;
		return true;
	}

	public MOProxy getMO( String type) {
		return moc.getMO( type);
	}
	public MOComposite getMOC() {
		return moc;
	}
	
	public String getDN(){
		// The element's DN is that of the last object in the composite, or an empty string when it
		// holds none.
		if(moc.isEmpty())
			return "";
		return moc.getLastMO().getDN();
	}

	public String getRDN(){
		String dn = getDN();

		if (0 == dn.length())
			return "";

		// For "A=1,B=2" lastIndexOf gives 3, so comma is 4 and "B=2" is returned; without a comma,
		// -1+1 gives 0 and the whole DN is returned; a trailing comma gives an empty string.
		int comma = dn.lastIndexOf(',') + 1;
		if ( dn.length() > comma)
			return dn.substring(comma);
		return "";
	}

	public MOProxy getLastMO(){
		return moc.getLastMO();
	}

	public Object getAttributeValue(String aName){
		String value = null;
		// Only "VIEWELEMENT_TYPE" is answered, with the tag unless it is absent or the literal
		// "null"; every other name yields null.
		if (aName.equals("VIEWELEMENT_TYPE")) {
			value = EmasProperties.getEMProperty(properties, "tag");
			if( value != null && !value.equalsIgnoreCase("null"))
				return value;
		}
		return null;
	}

	public String getProperty(String key) {
		// A raw lookup that bypasses EmasProperties, so none of its extended handling applies
		// here.
		return properties.getProperty(key);
	}

    public boolean showReservedBy() {
        String wantedString = EmasProperties.getEMProperty(properties, "showReservedBy");
        if( wantedString != null && wantedString.equals("no") )
            return false;
        else
            return true;
    }

    public void childDeleted(MOProxy child) {


		// Deletions of objects outside this composite are ignored.
		if (!moc.contains(child)) {

			return;
		}
		MOProxy newChild = moc.getFirstMO();
		AbstractViewElement parent = getParent();
		
		// A root element is only removed from the creator, since there is no parent to detach it
		// from.
		if (parent == null) {
			creator.deleteElement(this);
		}
		else {
            
            // With no object left in the composite, the element is deleted and detached from its
            // parent.
            if (newChild == null) {
                if (parent != null) {
                    creator.deleteElement(this);
                    
                    parent.removeChild(this);
                }
            }
            else {
                boolean newChildExists = false;
                
                try {
                    newChildExists = newChild.isExisting();
                }
                catch (CSException ce) {                    
                }

                if (newChildExists) {
                EmasViewElementInterface newElement = creator.createElement(newChild);
    
                // The parent swaps in the new element only when the creator accepts the
                // replacement; otherwise this element is simply removed.
                if (creator.replaceElement(this, newElement)) {
    
                    parent.replaceChild(this, (AbstractViewElement) newElement);
                }
                else {
                    if (parent != null)
                        parent.removeChild(this);
                }
            }
	    }
        }
	}
		
	public void childCreated(MOProxy child) {

		// The element is rebuilt from the first object; a null result means the creator no longer
		// wants it, so it is deleted.
		EmasViewElementInterface newElement = creator.createElement(moc.getFirstMO());

		if (newElement == null) {
			creator.deleteElement(this);
		}
		else {
			// When the rebuilt element has the same type, this element is kept as it is and
			// nothing is swapped.
			if (!newElement.getType().equals(this.getType())) {

				AbstractViewElement parentElement = getParent();

				if (creator.replaceElement(this, newElement)) {

					if (parentElement != null)
						parentElement.replaceChild(this, (AbstractViewElement)newElement);
				}
				else {
					if (parentElement != null)
						parentElement.removeChild(this);
				}

			}
		}
	}

	public void attributesChanged(MOProxy mo, NameValue[] nameValue) {
        String type = mo.getType();
        NameValue[] nameValueWithPrefix = new NameValue[nameValue.length];
        for (int i = 0; i < nameValue.length; i++) {
            // Each attribute name gets the object type as a prefix, so type "Foo" with attribute
            // "bar" becomes "Foo.bar" before the overload runs.
            nameValueWithPrefix[i] = new NameValue((type + "." + nameValue[i].name), nameValue[i].value);
        }
        attributesChanged(nameValueWithPrefix);
    }
	/**
	 * Empty hook that subclasses override to react to the prefixed attribute names.
	 */
	public void attributesChanged(NameValue[] nameValue) {
	}
	
	private String getAssertedProperty(String key) {

		String value = properties.getProperty(key);

		if (value == null) {

			// The error is only logged; the caller still receives null.
			Log.logError("Property " + key + " not found!");
		}
		return value;
	}

    @Override
    protected void removeNotify() {        
        // Unregisters from the creator and drops the cached icon before the superclass tears down
        // the element.
        if (creator != null)
            creator.deleteElement(this);
        icon = null;
        super.removeNotify();
        Log.logNotify("                            Super's removeNotify called");
    }
}
