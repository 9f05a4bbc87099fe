/*
 * Holds an MO's attributes as a Hashtable from attribute name to value, filled from parallel
 * arrays or NameValue pairs and read back as NameValue pairs.
 */
package se.elnolia.cello.support.mgr;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import se.elnolia.cello.support.proxy.NameValue;

public class AttributeBuffer extends Hashtable {

	public AttributeBuffer() {
		super();
	}

	public AttributeBuffer(String[] names, Object[] values) {
		super();
		// Names and values are paired by index, so unequal lengths are rejected. A repeated name
		// keeps its last value.
		if (names.length != values.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < names.length; i++) {
			put(names[i], values[i]);
		}
	}
	
	public AttributeBuffer(NameValue[] values) {
		super();
		for(int i=0;i<values.length;i++){
			put(values[i].name,values[i].value);
		}
	}
	
	public NameValue[] getNameValues() {
		Set names=this.keySet();
		Iterator i=names.iterator();
		// The array is sized from the key count, and its order follows Hashtable iteration, not
		// insertion order.
		NameValue[] nameValues=new NameValue[names.size()];
		int count=0;
		while(i.hasNext()){
			String name=(String)i.next();
			Object value=get(name);
			nameValues[count++]=new NameValue(name,value);
		}
		return nameValues;
	}
	
	public Object getAttribute(String name) {
		return get(name);
	}

	public void setAttribute(String name, Object value) {
		// Null values are refused with IllegalArgumentException here, rather than reaching
		// Hashtable.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		put(name, value);
	}

}
