/*
 * Loads Properties from class-path resources, either into an instance of itself or through static
 * lookups. The two-argument getProperties first asks a per-package holder object, created by
 * reflection and cached in a static map. When the holder gives nothing, it falls back to the plain
 * resource load. Load failures are logged rather than thrown.
 */
package se.elnolia.cello.support.gui;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Property helper loading properties from class path resources.
 *
 */
public class PropertiesHelper extends EmasProperties
{
    private String fileName;

    private PropertiesHelper()
    {
        // Prohibit default constructor
    }


    public PropertiesHelper(String file)
    {
        fileName = file;

        try
        {
            // Resolved through getClass, so a relative name is looked up beside the runtime class.
            // An IOException is logged and the constructor still completes.
            InputStream stream = this.getClass().getResourceAsStream(fileName);
            // Read the property file and set the property objects
            load(new BufferedInputStream(stream));
        }
        catch (IOException io)
        {
            Log.logError("IO Error reading properties file " + fileName, io);
        }
    }


    public static Properties getProperties(String fileName)
    {
        // Any exception, including a missing resource, is logged, and this new, unfilled object is
        // returned, never null.
        EmasProperties properties = new EmasProperties();
        try
        {
            InputStream stream = PropertiesHelper.class.getResourceAsStream(fileName);
            properties.load(new BufferedInputStream(stream));
        }
        catch (Exception e)
        {
            Log.logError("Cannot load properties from " + fileName, e);
        }
        return properties;
    }

    private static Map myPropertiesMap = new HashMap();


    public static Properties getProperties(String fileName, String aPackage)
    {
        // Cached holders are reused per package. A holder returning null is replaced below by a
        // fresh instance.
        Object manager = myPropertiesMap.get(aPackage);
        if (manager != null)
        {
            PropertiesInterface propertiesInterface = (PropertiesInterface) manager;
            Properties tmpProp = propertiesInterface.getProperties(fileName);
            if (tmpProp != null)
            {
                return new EmasProperties(tmpProp);
            }
        }

        try
        {
            // Example: aPackage "a.b" loads class "a.b.ManagerPropertiesHolder" through its public
            // no-argument constructor. A missing class or a failing constructor is swallowed,
            // leading to the class-path fallback.
            Class aClass = Class.forName(aPackage + ".ManagerPropertiesHolder");
            Constructor constructor = aClass.getConstructor();
            manager = constructor.newInstance();
            myPropertiesMap.put(aPackage, manager);

            PropertiesInterface propertiesInterface = (PropertiesInterface) manager;
            Properties tmpProp = propertiesInterface.getProperties(fileName);
            if (tmpProp != null)
            {
                return new EmasProperties(tmpProp);
            }
        }
        catch (Exception err)
        {
        }

        // The fallback loads the file relative to this class.
        return getProperties(fileName);
    }


    public String getAssertedProperty(String key)
    {
        String value = getProperty(key);

        // A missing key is logged with the file name, but null is still returned, so callers must
        // handle it.
        if (value == null)
        {
            Log.logError("Property " + key + " not found in " + fileName);
        }

        return value;
    }
}
