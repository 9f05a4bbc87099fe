package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

//__________________________________________________________
//
/**
 * Used to create a delegator of more than one resource bundle 
 * into a single resource bundle
 */
public class ResourceBundleDelegator extends ResourceBundle
{

   /**
    * Keys are merged into one flat map. A key found in a later bundle replaces the value from an
    * earlier one.
    */
   private Map myBundles = new HashMap();


   public void add(ResourceBundle aBundle)
   {
      String key;
      for (Enumeration enume = aBundle.getKeys(); enume.hasMoreElements();  ) {
         key = (String) enume.nextElement();
         // Values are copied when the bundle is added, so later changes to that bundle are not
         // seen.
         myBundles.put(key, aBundle.getObject(key));
      }
   }


   /**
    *  Returns an Enumeration of the keys contained in the bundles.
    */
   public Enumeration getKeys()
   {
      Vector aVec = new Vector(myBundles.keySet());
      return aVec.elements();
   }

   /**
    *  Gets an object for the given key from the right bundle
    */
   protected Object handleGetObject(String key) throws MissingResourceException
   {
      Object obj = myBundles.get(key);
      if(obj != null)
         return obj;
      // Throws for unknown keys instead of returning null.
      throw new MissingResourceException("No resource found",
                                          "ResourceBundleDelegator",
                                          key);
   }
}
