/*
 * Base for int-and-name enumerations whose instances register themselves at construction in static
 * collections shared by every subclass: a set ordered by ord, and a map keyed by both the Integer
 * value and the name. getEnum finds an element by either key and throws IllegalArgumentException
 * when it is absent, so lookups work only after the constants have been constructed.
 */
package se.elnolia.cello.support.gui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public abstract class Enumeration implements Comparable
{
  public final int ord;
  
  private String enumName;
  
  private Integer enumValue;
  
  /**
   * The TreeSet orders elements with compareTo, so the iterator yields ascending ord across all
   * subclasses.
   */
  private static SortedSet elements = 
      new TreeSet();
  
  private static Set elementsImmutable = 
      Collections.unmodifiableSet(Enumeration.elements);
  
  private static HashMap elementHash = new HashMap();
  
	protected Enumeration(int aValue, String aName)
	{
	  this.ord = aValue;
	  this.enumValue = new Integer(ord);
	  this.enumName = aName;
		synchronized(elements)
		{
		  // A value already taken by any subclass throws before anything is registered, e.g. a
		  // second element with value 3; names are not checked, so a repeated name replaces the
		  // earlier name entry.
		  if(elementHash.containsKey(enumValue))
		    throw new IllegalArgumentException("Value " + aValue +
		        " already taken by element " +
		        elementHash.get(enumValue));
		  elements.add(this);
		  elementHash.put(enumValue, this);
		  elementHash.put(enumName, this);
		  
		}
	}
	
	public final Iterator iterator()
	{
		return elementsImmutable.iterator();
	}
	
	public final Set getElements()
	{
	  return elementsImmutable;
	}
	
	public final Integer toInteger()
	{
	  return enumValue;
	}
	
	public final int intValue()
	{
	  return ord;
	}
	
	public final String toString()
	{
	  return enumName;
	}
	
	public int compareTo(Object o)
	  {
	    Enumeration other = (Enumeration)o;
	    return ord - other.ord;
	  }
	
	/**
	 * Get the element for the given int value
	 * @param ord int value of the element
	 */
	public static Enumeration getEnum(int ord)
	{
	 
		Object result = elementHash.get(new Integer(ord));
	
		if(result != null)
			return (Enumeration)result;
		else
			throw new IllegalArgumentException("Enumeration does not contain element"+
				"with ord="+ord);
	}
	/**
	 * Get the element for the given name
	 * @param aName name of the element
	 */
	public static Enumeration getEnum(String aName)
	{
	 
		Object result = elementHash.get(aName);
	
		if(result != null)
			return (Enumeration)result;
		else
			throw new IllegalArgumentException("Enumeration does not contain element"+
				"with name="+aName);
	}

}
