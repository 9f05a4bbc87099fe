package se.elnolia.cello.support.mgr;

import java.util.Properties;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class EmasViewElementCreatorFactory 
{
	/**
	 * Returns null if the properties cannot be turned into a creator; the class needs a
	 * constructor taking one Properties-compatible argument.
	 */
	public EmasViewElementCreator create(String nameOfClass, String nameOfProperties) 
	{
		EmasViewElementCreator instance = null;
		try
		{
			// the first order is to load and fill the used (extracted) properties for the creator
			Properties p = FactoryHelper.getProperties(nameOfProperties); // properties need to be casted one way or another
			
			Object [] args = {p};
			instance = (EmasViewElementCreator)FactoryHelper.instantiateClass(nameOfClass, args);
		}
		catch (Exception e)
		{
			Log.logError("ElementCreator " + nameOfClass + " cannot be instantiated", e);
		}
		
		return instance;
	}
}
