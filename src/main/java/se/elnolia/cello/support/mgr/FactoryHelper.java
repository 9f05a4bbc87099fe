package se.elnolia.cello.support.mgr;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import se.elnolia.cello.support.gui.EmasProperties;
import se.elnolia.cello.support.gui.PropertiesHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;

class FactoryHelper
{
	static final Class [] EMPTY_CLASS_ARGS = new Class[0];	
	static final EmasProperties emasProp             = new EmasProperties();
	static final Class emasPropClass                 = emasProp.getClass();
	static final PropertiesHelper propHelper         = new PropertiesHelper("");
	static final Class propHelperClass               = propHelper.getClass();
	
	public static Object instantiateClass(String nameOfClass, Object [] args)
		throws ClassNotFoundException,
			   NoSuchMethodException,
			   InvocationTargetException,
			   IllegalAccessException,
			   InstantiationException
	{
		// find class object for the given string
		Class c   = Class.forName(nameOfClass);
		
		Class [] argumentClasses;
		
		if (args != null)
		{
			argumentClasses = new Class[args.length];
			
			// find what the args are to a set of classes and convert them 
			for (int i=args.length-1;i>=0;--i)
			{
				// calling getClass() on the EmasProperties object will give us the class "EmasProperties"...
				argumentClasses[i] = args[i].getClass();
				// An exact EmasProperties argument is looked up as its superclass, so constructors
				// declared with that superclass type match.
				if (argumentClasses[i] == emasPropClass)  // essential - if the top is extended at the moment of comparison
					 argumentClasses[i] = argumentClasses[i].getSuperclass();
				
				// A PropertiesHelper argument is looked up as Properties.
				if (argumentClasses[i] == propHelperClass) // essential - if the top is extended at the moment of comparison
					argumentClasses[i] = Properties.class;
			}
		}
		else
		{ 
			argumentClasses = EMPTY_CLASS_ARGS;
		}
		
		Constructor constructor = null;

		try
		{
			constructor = c.getConstructor(argumentClasses);						   
			return constructor.newInstance(args);
		}
		catch (Exception e)
		{
			// retry with a constructor that lacks the last argument
			Class [] classArr = new Class[argumentClasses.length-1];
			System.arraycopy(argumentClasses, 0, classArr, 0, classArr.length);
			
			Object [] objArr = new Object[args.length-1];
			System.arraycopy(args, 0, objArr, 0, objArr.length);
						
			constructor = c.getConstructor(classArr);						   			
			return constructor.newInstance(objArr);
		}		
	}

	
	
	public static Properties getProperties(String fileName)
	{
		//	instantiate the extended properties class 
		EmasProperties properties = new EmasProperties();

		try
		{
			// A missing resource gives a null stream; the load fails, is logged, and an empty
			// property set is returned.
			InputStream stream = (FactoryHelper.class).getResourceAsStream(fileName);
			properties.load(new BufferedInputStream(stream));
		}
		catch(Exception e)
		{
			Log.logError("Cannot load properties from "+fileName, e);
		}

		return properties;
	}

}
