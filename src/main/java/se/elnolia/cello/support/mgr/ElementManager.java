/*
 * Builds a TopologyModel for one view from its properties. The comma-separated "creators" list is
 * walked in order. Each entry's class is instantiated reflectively with its own properties and
 * package path, then stored by name and, unless it is the root, attached to its parent. The root
 * creator then seeds the model, whose attributes and resource bundle come from further properties.
 * Missing properties are logged rather than thrown, so construction carries on with nulls.
 */
package se.elnolia.cello.support.mgr;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.support.gui.AbstractViewManager;
import se.elnolia.cello.support.gui.EmasProperties;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.PropertiesHelper;
import se.elnolia.cello.support.gui.TopologyModel;
import se.elnolia.cello.support.gui.guilib.comp.Log;

public class ElementManager extends AbstractViewManager{

	private TopologyModel myTopologyModel;
	private String view;
	private EmasProperties properties;
	
	/**
	 * Logs a missing required key with the view name and still returns null.
	 */
	private String getAssertedProperty(String key){
		String value=properties.getProperty(key);
		if (value==null){
			Log.logError("Property "+key+" not found for view="+view);	
		}
		return value;
	}
	
    public ElementManager(Properties p){
    	this(p,null);
    }
    
	public ElementManager(Properties p, String packagePath){


		properties=(EmasProperties)p;
		
		Hashtable creators=new Hashtable();
	
		String viewprefix=getAssertedProperty("viewprefix");
		
		String view=properties.getProperty("tag");
		if (view==null){
			Log.logError("Property ("+viewprefix+") tag not found for view");		
		}
		String nameOfRoot=properties.getProperty("root");
		if (nameOfRoot==null){
			Log.logError("Property ("+viewprefix+") root not found for view="+view);		
		}
		
		String emcreators=properties.getProperty("creators");
		if (emcreators==null){
			Log.logError("Property ("+viewprefix+") creators not found for view="+view);		
		}
				
		if(MainWindowController.PROPS_DEBUG){
			System.out.println("__________"+(EmasProperties.isExtended(properties,"tag")?"EXT.tag = ":"tag = ")+view);
			System.out.println("__________"+(EmasProperties.isExtended(properties,"root")?"EXT.root = ":"root = ")+nameOfRoot);
			System.out.println("__________"+(EmasProperties.isExtended(properties,"creators")?"EXT.creators = ":"creators = ")+emcreators);
			System.out.println("__________"+(EmasProperties.isExtended(properties,"attributes")?"EXT.attributes = ":"attributes = ")+properties.getProperty("attributes"));
			System.out.println("__________"+(EmasProperties.isExtended(properties,"languageBundle")?"EXT.languageBundle":"languageBundle = ")+properties.getProperty("languageBundle"));
		}
		
		// A parent is looked up only among creators already built, so parents must be listed
		// first. For example, "a,b" with root a and creator.b.parent=a attaches b under a, while
		// "b,a" logs b's parent as invalid.
		StringTokenizer st=new StringTokenizer(emcreators,",");
			
		while(st.hasMoreTokens()){
			String creator=st.nextToken();
			String key="creator."+creator+".";
			String nameOfClass=properties.getProperty(key+"class");
			if (nameOfClass==null){
				Log.logError("Property ("+viewprefix+")"+key+"class not found for view="+view);		
				continue;
			}
			
			
			// A class of "null" (in any case) or an empty value switches the creator off and is
			// logged only as a notice.
			if (nameOfClass.equalsIgnoreCase("null") ||
					nameOfClass.equals("")){
				Log.logNotify("Property "+viewprefix+key+"class overridden with empty value.");
				continue; // if class = null then creator will be neglected
			}
			
			String nameOfProperties=properties.getProperty(key+"properties");
			if(MainWindowController.PROPS_DEBUG){
				System.out.println("__________"+(EmasProperties.isExtended(properties,key+"class")?"EXT."+key+"class = ":key+"class = ")+nameOfClass);
				System.out.println("__________"+(EmasProperties.isExtended(properties,key+"properties")?"EXT."+key+"properties = ":key+"properties = ")+nameOfProperties);
				System.out.println("__________"+(EmasProperties.isExtended(properties,key+"parent")?"EXT."+key+"parent = ":key+"parent = ")+properties.getProperty(key+"parent"));
			}

			// The package path is derived once, from the first creator that gets this far, and is
			// reused for all later ones. A failed derivation yields "", which is then kept.
			if (packagePath==null){
				packagePath=createPackagePath(nameOfProperties);
			}

			EmasViewElementCreator instance=null;
			try{
				Properties creatorProperties;

				// With no properties name the creator shares the view's own set. The literal
				// "null" gives it an empty set, and any other name is loaded with the package
				// path.
				if (nameOfProperties==null){
					creatorProperties=properties;	
				}else {				
					if(nameOfProperties.equals("null")){
						// if name = null then don't load properties
						creatorProperties=new EmasProperties();
					}else{
						// Load the properties from file...
						creatorProperties=PropertiesHelper.getProperties(nameOfProperties,packagePath);					
					}				
				}
				// When the set is the shared view set, each such creator overwrites creatorprefix
				// in turn.
				creatorProperties.setProperty("viewprefix",viewprefix);
				creatorProperties.setProperty("creatorprefix",key);
		
				Object[] args=new Object[]{creatorProperties,packagePath};
				instance= (EmasViewElementCreator)FactoryHelper.instantiateClass(nameOfClass,args);				
			}catch(Exception e){
				Log.logError("ElementCreator "+nameOfClass+" cannot be instantiated",e);	
			}           
			// If instantiation failed, the creator is skipped: nothing is stored or attached, and
			// later children find no parent.
			if (instance==null){
				continue;
			}
			// The creator is registered before its parent check, so one whose parent is invalid
			// can still serve as parent for later entries, though it is never attached itself.
			creators.put(creator,instance);

			if (!creator.equals(nameOfRoot)){
				String nameOfParent=properties.getProperty(key+"parent");
				EmasViewElementCreator parent=null;
				if (nameOfParent!=null){
					parent=(EmasViewElementCreator)creators.get(nameOfParent);
				}
				if (parent==null){
					Log.logError("Property ("+viewprefix+")"+key+"parent="+nameOfParent+" invalid for view="+view);		
					continue;
				}else{
					parent.add(instance);
				}	
			}
		}
		
		// A root that is missing or failed to instantiate is logged, and the model is built with a
		// null root.
		EmasViewElementCreator root=(EmasViewElementCreator)creators.get(nameOfRoot);
		
		if (root==null){
			Log.logError("No creator found for root="+nameOfRoot+" for view="+view);		
		}
		
        myTopologyModel=new TopologyModel(view,root);
		
		//
		// make local model attributes
        //
		
        String attributes=properties.getProperty("attributes");
        // With no attributes property the standard attributes are left untouched. The value "null"
        // replaces them with an empty list, and any other value replaces them with its
        // comma-separated names.
        if (attributes != null) {
            Vector names = new Vector();
    		st=new StringTokenizer(attributes,",");
            if (!attributes.equalsIgnoreCase("null")){
                while(st.hasMoreTokens()) {
                   names.add(st.nextToken());
                }			  		         
            }
            myTopologyModel.replaceStandardAttributes((String[])(names.toArray(new String[]{})));
        }
		
        // 
        //set language bundle if of any intrest.
        //
		String bundle=properties.getProperty("languageBundle");
		if (bundle == null) {
		    Log.logError("Property languageBundle not found");
		}
        // A missing bundle was logged above, and null is still passed to the model.
        myTopologyModel.setResourceBundleBasename(bundle);		
	}
	
	/**
	 * Turns slashes into dots, keeps what lies between the first character and the last
	 * ".resources", then drops the last segment. For example, "/a/b/c/resources/v.properties"
	 * becomes "a.b.c" and then "a.b". A null argument, or a path with no ".resources", throws
	 * inside and returns "".
	 */
	private String createPackagePath(String aPropertiesFile){
		try{
			String classPath=aPropertiesFile.replace('/','.');
			int index=classPath.lastIndexOf(".resources");
			classPath=classPath.substring(1,index); // drop the leading separator and the ".resources" part
			index=classPath.lastIndexOf(".");
			return classPath.substring(0, index);
		}catch(Exception e){
			return "";
		}
	}
	
	public TopologyModel getTopologyModel() {
		return myTopologyModel;
	}
}
