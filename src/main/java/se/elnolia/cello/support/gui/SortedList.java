package se.elnolia.cello.support.gui;

import java.util.Comparator;
import java.util.List;

/**
 * The SortedList interface describes the methods needed for
 * a List that will be sorted whenever accessed.
 * 
 * The sort order is determined by a Comparator, that can be changed
 * at any time.
 * 
 * @see java.util.List
 * @see java.util.Comparator
 */
public interface SortedList extends List {

	
	/**
	 * Set the comparator required to sort the list.
	 * 
	 * This can be called every time after the list has been created, 
	 * but in order to prevent the list from doing superflous sorting,
	 * it is a good idea to set the comparator to use directly after
	 * construction of the list.
	 * 
	 * @param newComparator - comparator to be used in future.
	 */
	void setComparator(Comparator newComparator);
	
	/**
	 * Get the comparator currently used to determine sort order of the list.
	 * 
	 * @return comparator used for sorting.
	 */
	Comparator getComparator();
	
	
	/**
	 * Resort list whenever it is considered necessary.
	 * 
	 * Note1: This method from a logical point of view always returns {@code true}.
	 * But for some implementations, sort() returns true only if the sort
	 * actually changed the order of the elements. (If the items already were in
	 * comperator sorted order, no changes needs to be done and false is returned.)
	 * This can for example be used to repaint only when necessary.
	 * 
	 * @return {@code true} if sorting actually did change the order of some objects
	 * in the collection. {@code false} may be returned if the list was already in
	 * correct sorted order. 
	 */
	boolean sort();
	

	/**
	 * This method will return all objects in current internal order,
	 * i.e if it is sorted or not.
	 * 
	 * @return Object[] with all contents currently in the internal list.
	 */
    Object[] toArrayUnsorted();
    
    
	/**
	 * This method will return all objects in current internal order,
	 * i.e if it is sorted or not.
	 * 
	 * @return Object[] with all contents currently in the internal list.
	 */
    Object[] toArrayUnsorted(Object[] a);
}
