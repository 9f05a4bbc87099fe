/*
 * Builds folder view elements, one for each element mapping held by the inherited creator, each
 * bound to its own new empty MOComposite.
 */
package se.elnolia.cello.support.mgr;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.gui.guilib.comp.Log;

public class FolderElementCreator extends EmasViewElementCreator {
	
	public FolderElementCreator(Properties prop){
		super(prop);
	}
	
	/**
	 * Each mapping's class is instantiated reflectively with the composite, the mapping's
	 * properties and this creator as constructor arguments, and its table headings become the
	 * child attributes.
	 */
	public AbstractViewElement[] createInstances(AbstractViewElement parent) {                
		Iterator i = this.elementMappings.iterator();
		Vector newElements = new Vector();
		while (i.hasNext()) {
			AbstractViewElement newElement = null;
			ElementMapping map = (ElementMapping)i.next();
			MOComposite moc = new MOComposite();	    		        
			String className = map.getElementClass();
			try {
				Object[] args = { moc, map.getProperties(), this };
				newElement = (EmasViewElement) FactoryHelper.instantiateClass(className, args);			
				String[] headings = map.getTableHeadings();
				newElement.setChildrenAttributes(headings);
				newElement.setIsFolder(true);
				Log.trace("FolderElement " + className + " created with table headings " + headings);
			} catch (Exception e) {
				Log.logError("FolderElement " + className + " could not be created", e);
			}
			// If instantiation fails, the error is logged and null is added here, so the array
			// keeps one slot per mapping, in iteration order.
			newElements.add(newElement);
		}
		return (AbstractViewElement[]) newElements.toArray(new AbstractViewElement[0]);
	}
}
