package se.elnolia.cello.support.gui;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * EmasProperties Class
 *
 */
public class EmasProperties extends Properties 
{
 /**
  * Shared by all instances: extension files loaded by any EmasProperties are seen by every other
  * one, and each call to setExtensions loads again into the same table.
  */
 private static Properties extensions = null;
 String view_pre = null;
 String element_pre =null;
 static ArrayList extensionFilesArray = null;
 
	private final String EXT = "ext.";
 
	/**
	* EmasProperties default constructor
	*/	
  public EmasProperties()
  {
    super();  
  }
 
  
  /**
	* EmasProperties constructor on requirement from Cello GUI Framework
	*/	 
  public EmasProperties ( Properties properties )
  {
    super(properties);
  }
  
  
  /**
	 * Loads the extension properties from the given comma separated list of
	 * files found under "/resources/".
	 * @param extensionFiles comma separated list of extension property files
	 */
  public void setExtensions (final String extensionFiles )
  {
  	// A null or empty list reuses the file list from the last call, so the same files are loaded
  	// again.
  	if(extensions == null )
  	{
  		extensions = new Properties();
  	}
  	
  	if(extensionFiles!=null && !extensionFiles.equals("")) 
  	{
   		StringTokenizer st = new StringTokenizer(extensionFiles, ",");
  		extensionFilesArray = new ArrayList();  		
		while(st.hasMoreTokens()) 
		{
			extensionFilesArray.add(st.nextToken());
		}
  	}

	if(extensionFilesArray !=null && extensionFilesArray.size() > 0) 
	{
		for(int i=0; i<extensionFilesArray.size(); i++) 
		{
		  	String file = ((String) extensionFilesArray.get(i)).trim();
		  			  	
		  	String extFile = "/resources/" + file;
            		  	
		  	// handles a file name that starts with a leading path separator
		  	int inx = file.indexOf("/");
			// Strips a separator in the first or second position, so "/a.properties" and
			// "./a.properties" both become "/resources/a.properties".
			if(inx==0 || inx==1) 
			{
            	extFile = "/resources/" + file.substring(inx+1);
			}
			
			try {
			  	InputStream stream = EmasProperties.class.getResourceAsStream(extFile);
			  	// A missing resource gives a null stream and fails inside load; the error is
			  	// logged and the remaining files are still read.
			  	extensions.load(new BufferedInputStream(stream));
			} 
			catch (Exception e) 
			{
			   	Log.logError("Cannot load extended properties from " + extFile + " properties" );
			}
		 }
	   }
  }
  
  
  
  
   /**
	* This is an overloaded get property method.
	*/  
 public static String getEMProperty( Properties p, String key ) 
 {
	 String value = null;
	 EmasProperties emasProp = null; 
	 
	  // Every non-null Properties matches this first branch, so the EmasProperties branch is never
	  // taken; for an EmasProperties argument the overridden getProperty still runs through
	  // dynamic dispatch.
	  if (p instanceof Properties)
	  {
	    value = p.getProperty(key);  
	  } 
	  else if (p instanceof EmasProperties)
	  {
	    emasProp = (EmasProperties) p;
	    value = emasProp.getProperty(key);
	  } 
 
		return value;
 } 
 
 
 
  /**
	* This method is used to check if the property is extended or not.
	*/
 public static boolean isExtended( Properties p, String key ) 
 {
	 boolean extended = false;
				
		String value = null;
		String mykey = null;	
		String view_pref = null;
		String element_pref = null;
				
		if( view_pref == null ) 
		{
		  view_pref = p.getProperty( "viewprefix" );
		}
		
		if( element_pref == null ) 
		{
		  element_pref = p.getProperty( "elementprefix" );
		}		
				
		if( extensions !=null ) 
		{   			
			if(view_pref !=null)
			{
			  value = extensions.getProperty( mykey = view_pref + key );
			}
			else
			{
			  // With neither prefix set, the key looked up is "null" plus the key.
			  value = extensions.getProperty( mykey = element_pref + key );
			}
		}
			
		if( null == value ) 
		{
		  extended = false;
		} 
		else 
		{
		  extended = true;
		}   
		
		return extended;
 }
 
  
 
 
	/**
	* This method overrides the getProperty method on Properties class.
	*/
  public String getProperty( String key ) 
  {
      String value = null;
			String mykey = null;
			
			// The prefixes are cached once found; a later change through setProperty updates the
			// cache, but one made through put does not.
			if( view_pre == null ) 
			{
			  view_pre = super.getProperty( "viewprefix" );
			}
				
			if( element_pre == null ) 
			{
			  element_pre = super.getProperty( "elementprefix" );
			}			
					
			if( extensions !=null ) 
			{   					
			  if(view_pre !=null)
			  {
			      value = extensions.getProperty(mykey = view_pre+key);
			  }
			  else
			  {
			  	  value = extensions.getProperty(mykey = element_pre+key);
			  }
			}	
				
				if( value == null )
				{
				  if(view_pre !=null) {
				      value = super.getProperty(mykey = view_pre+key);
				      } else{
				  	  value = super.getProperty(mykey = element_pre+key);
				  	  }
				  if( value == null ) 
				  {
				  	  mykey = key;
				      value = super.getProperty(key);
				      }    
				}
    return value;
  }
  
  	/**
	* This method overrides the setProperty method on Properties class.
	*/
	public Object setProperty( String key, String value ){
		
		// Keeps the cached prefix fields in step with the table so getProperty sees the new prefix
		// at once.
		Object x = super.setProperty( key, value );
  	if ( key.equals( "viewprefix" ) ){
    	view_pre = value;
   	}
   	else
  	{
  		if ( key.equals( "elementprefix" ) ){
   			element_pre = value;
  		}
  	}
		return x;
	}
	
	/**
	 * This method is used to extend the original properties
	 * The file to be loaded (extended properties file) is made of
	 * a subtring of the argument string "fileName" plus the
	 * prefix EXT 
	 * e.g. if the received argument is MyProperty.properties
	 * the file to be loaded is MyProperty.ext.properties
	 * The new properties are loaded on top of the present ones
	 * with the effect of overwriting some of them
	 * @param fileName the name of the extended properties file to load
	 * @return true if the properties have been loaded fine
	 */
	public boolean extendProperties(String fileName) 
	{
		// The dot position is taken again after stripping the path, because a dot inside a
		// directory name would otherwise be used. For example, "dir/My.properties" becomes
		// "/resources/My.ext.properties".
		int dot = fileName.lastIndexOf('.');
		if(dot == -1) 
		{
			Log.logError("Cannot load extended properties from " + fileName + ". File name should end with ." + EXT +"properties.");
			return false;
		}
		int lastSlash = fileName.lastIndexOf('/');
		if (lastSlash != -1) 
		{
			// Strip away paths to get just file name.
			fileName = fileName.substring(lastSlash + 1);
			
			dot = fileName.lastIndexOf('.'); // Need to get new offset.
		}
		
		String extPropName = "/resources/" + fileName.substring(0, dot + 1) + EXT + fileName.substring(dot + 1);
		try 
		{
			InputStream stream = EmasProperties.class.getResourceAsStream(extPropName);
				// Loaded into this table itself, so keys in the .ext file overwrite existing ones;
				// a missing resource makes load fail and the method returns false.
				super.load(new BufferedInputStream(stream));
		} 
		catch(Exception e) 
		{
			Log.logNotify("No extended properties to load from " + extPropName);
			return false;
		}
		return true;
	}
}
