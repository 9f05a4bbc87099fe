package se.elnolia.cello.support.gui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Consumer;

/**
 * SortedList implementation using internal {@code java.util.ArrayList} class.
 * Functions can also be overriden individually if special needs are
 * required.
 */
public class SortedArrayList extends ArrayList implements SortedList {

	/**
	 * The comparator that describes the sort order.
	 */
	Comparator comparator = null;
	
	/**
	 * marks if the array is sorted correctly.
	 */
	boolean isSorted = false;
	
	/**
	 * determine if we should do lazy sorting.
	 * Lazy sorting is only done when and if sorted access is requested.
	 */
	boolean lazySorting;
	
	/**
	 * Constructs an empty list. 
	 */
	public SortedArrayList() {
		super();
		setLazySorting(true);
	}

	public SortedArrayList(Comparator comp) {
		super();
		setComparator(comp);
		setLazySorting(true);
	}
	
	/**
	 * This returns the current lazy setting, i.e true if lazy sorting is to
	 * be used.
	 * 
	 * @return current lazy setting
	 */
	public final boolean isLazySorting() {
		return lazySorting;
	}
	
	/**
	 * Switches lazySorting on or off.
	 * 
	 * @param v - new value of lazy sort setting
	 */
	public final void setLazySorting(boolean v) {
		lazySorting = v;
	}
	
	/**
	 * Set the comparator to be used to sort the array with.
	 * If lazy sorting is off, sort() is called to reorder the array
	 * immediately according to this comparator.
	 * 
	 * @param newComparator - comparator to be used.
	 * @throws ClassCastException is thrown if elements in array are inconsistent with comparator.
	 */
	public void setComparator(Comparator newComparator) {
		comparator = newComparator;
		isSorted = false;
		sortIfBusySorting();
	}
	
	/**
	 * Returns current comperator used.
	 * @return comperator in use.
	 */
	public Comparator getComparator() {
		return comparator;
	}
	
	/**
	 * Add an object at the end of the array. If the current sort
	 * order is affected, this will sort the array.
	 * 
	 * @param o - object to add.
	 * @throws ClassCastException is thrown if objects are inconsistent with current comperator.
	 */
	public boolean add(Object o) {
		// The element is first placed at the end; when lazy sorting is on, it only moves into
		// sorted position on the next sorted access.
		super.add(o);
		
		isSorted = false;
		sortIfBusySorting();

		return true;
	}
	
	public boolean addAll(Collection c) {
		
		// An empty collection leaves the list unchanged, so isSorted keeps its value and no sort
		// is forced.
		boolean listChanged = super.addAll(c);
		
		if (listChanged) {
			isSorted = false;
		}

		sortIfBusySorting();
		
		return listChanged;
	}

	public void add(int index, Object element) {
		super.add(index, element);
		isSorted = false;
		sortIfBusySorting();
	}

	public boolean addAll(int index, Collection c) {
		boolean listChanged = super.addAll(index, c);
		if (listChanged) {
			isSorted = false;
		}
		sortIfBusySorting();
		return listChanged;
	}

	public Iterator iterator() {
		sortIfNeeded();
		return super.iterator();
	}

	public void forEach(Consumer action) {
		sortIfNeeded();
		super.forEach(action);
	}

	public Object set(int index, Object element) {
		
		// Check by the spec in List if index is out of range
		sortIfNeeded();
		// The index refers to the sorted order because sortIfNeeded ran first; the new element may
		// then move when the list is resorted.
		Object previousElement = super.set(index, element);

		// Any replacement can break the order, so the flag is cleared even if the new element
		// equals the old one.
		isSorted = false;
		sortIfBusySorting();
		
		return previousElement;
	}
	
	/**
	 * Used to reorder according to the internal comparator.
	 *  
	 * @return {@code true} if sorting did change something in the order,
	 *  {@code false} is internal representation was the same even after sort.
	 */
	public boolean sort() {
		// Copies the raw backing contents through super.toArray() so the overridden toArray() does
		// not call sortIfNeeded() and recurse back into sort().
		Object[] sortArray = super.toArray();
		boolean arrayChanged = false;
		
		if (comparator == null) {
			// With no comparator the elements must implement Comparable; otherwise Arrays.sort
			// throws ClassCastException and isSorted stays false.
			Arrays.sort(sortArray);
		} else {
			Arrays.sort(sortArray, comparator);
		}
		
		// Writes the sorted copy back one slot at a time through super.set, which leaves the size
		// unchanged and skips this class's set() with its re-sort.
		for (int i = 0; i < sortArray.length; i++) {
			Object newObjectAtPosition = sortArray[i];
			Object oldObjectAtPosition = super.set(i, sortArray[i]);
			 
			// Compares by reference, so swapping two equal but distinct objects still counts as a
			// change, while an unchanged order returns false.
			arrayChanged |= newObjectAtPosition != oldObjectAtPosition;
		}
		isSorted = true;
		
		return arrayChanged;
	}
	
	
	public Object get(int index) {
		
		// Check by the spec in List if index is out of range
		sortIfNeeded();
		return super.get(index);
	}
	
	public int indexOf(Object o) {
		
		sortIfNeeded();
		return super.indexOf(o);
	}
	
	public ListIterator listIterator() {
		
		// Refused because a list iterator's set and add would bypass the sorted bookkeeping.
		throw new UnsupportedOperationException("not supported in SortedArrayList");
	}

	public ListIterator listIterator(int index) {
		
		throw new UnsupportedOperationException("not supported in SortedArrayList");
	}

	public int lastIndexOf(Object o) {
		
		sortIfNeeded();
		return super.lastIndexOf(o);
	}
	
	public Object remove(int index) {
		
		// Check by the spec in List if index is out of range
		sortIfNeeded();
		return super.remove(index);
	}
	
	public void removeRange(int fromIndex, int toIndex) {
		
		sortIfNeeded();
		super.removeRange(fromIndex, toIndex);
	}

	public List subList(int fromIndex, int toIndex) {
		
		// Check by the spec in List if index is out of range.
		// If out of range an exception is thrown.
		sortIfNeeded();
		// The returned view writes straight to the backing list, so changes through it do not
		// clear isSorted.
		return super.subList(fromIndex, toIndex);
	}

	public Object[] toArray() {
	
		sortIfNeeded();
		return super.toArray();
	}
	
	public Object[] toArray(Object[] a) {
		sortIfNeeded();
		return super.toArray(a);
	}
	
	/**
	 * Skips sortIfNeeded, so the order may be insertion order plus any partial sorting done so
	 * far.
	 */
	public Object[] toArrayUnsorted() {
		return super.toArray();
	}
	
	public Object[] toArrayUnsorted(Object[] a) {
		return super.toArray(a);
	}
	
	/**
	 * Sort the collection if lazy sorting mode is off.
	 * Current options and comparator will be used.
	 */
	private final void sortIfBusySorting() {
		
		if (!isLazySorting()) {
			sort();
		}
	}
	
	/**
	 * Sort the collection in case it's not already sorted.
	 * Current options and comparator will be used.
	 */
	private final void sortIfNeeded() {
			
		// A false flag means some change since the last full sort; a failing comparator leaves it
		// false, so the next access tries again.
		if (isSorted != true) {
			sort();
		}
	}
	
	
	/**
	 * Thread safe implementation of SortedList.
	 * All accesses will be done exclusively by locking on object (having mutex
	 * monitor) gotten when the object is created.
	 */
	public static SortedList synchronizedSortedArrayList(SortedList s){
		// Returns a wrapper that locks on itself; the wrapped list must not be used directly, or
		// the lock is bypassed.
		return new SynchronizedSortedArrayList(s);
    }
		
	/**
	 * Sorted array conrad wrapper, same behaviour except synchronized behaviour.
	 */
	static class SynchronizedSortedArrayList extends SynchronizedList implements SortedList{
		
        private SortedList s;
        
        SynchronizedSortedArrayList(SortedList s) {
            super(s);
            this.s = s;
        }
        
        SynchronizedSortedArrayList(SortedList s, Object mutex) {
        	super(s, mutex);
            this.s = s;
        }

		/**
		 * Serialised on the shared mutex because a non-lazy list sorts inside setComparator.
		 */
		public void setComparator(Comparator newComparator) {
            synchronized(mutex) {
            	s.setComparator(newComparator);
            }
		}

		public java.util.Comparator getComparator() {
            synchronized(mutex) {
            	return s.getComparator();
            }
		}
		
		public boolean sort() {
            synchronized(mutex) {
            	return s.sort();
            }
		}

        public Object[] toArray() {
            // Forwarded to the wrapped list so that it sorts first under the lock.
            synchronized (mutex) {return s.toArray(); }
        }
        
        public Object[] toArrayUnsorted() {
            synchronized (mutex) {return s.toArrayUnsorted(); }
        }
        
        public Object[] toArrayUnsorted(Object[] a) {
        	synchronized (mutex) {return s.toArrayUnsorted(a);}
        }
				
	}
	
	
	/**
	 * synchronized implementation of Collection class that allows for a
	 * specified Object to be used as the monitor to synchronize on
	 */
	static class SynchronizedCollection implements Collection, Serializable {

		private static final long serialVersionUID = 3053995032091335093L;
		Collection c;
        Object mutex;     // Object on which to synchronize

        SynchronizedCollection(Collection c) {
            if(c==null)
                throw new NullPointerException();
            this.c = c;
            // Locks on the wrapper itself unless the other constructor supplies a shared monitor.
            mutex = this;
        }

        /**
         * No null check here, so a null collection only fails on first use.
         */
        SynchronizedCollection(Collection c, Object mutex) {
            this.c = c;
            this.mutex = mutex;
        }

        public int size() {
            synchronized(mutex) {return c.size();}
        }
        public boolean isEmpty() {
            synchronized(mutex) {return c.isEmpty();}
        }
        public boolean contains(Object o) {
            synchronized(mutex) {return c.contains(o);}
        }
        public Object[] toArray() {
            synchronized(mutex) {return c.toArray();}
        }
        public Object[] toArray(Object[] a) {
            synchronized(mutex) {return c.toArray(a);}
        }

        public Iterator iterator() {
        	// XXX: same as without synchronized, think through safety aspects
            return c.iterator(); // Must be manually synched by user!
        }

        public boolean add(Object o) {
            synchronized(mutex) {return c.add(o);}
        }
        public boolean remove(Object o) {
            synchronized(mutex) {return c.remove(o);}
        }

        public boolean containsAll(Collection coll) {
            synchronized(mutex) {return c.containsAll(coll);}
        }
        public boolean addAll(Collection coll) {
            synchronized(mutex) {return c.addAll(coll);}
        }
        public boolean removeAll(Collection coll) {
            synchronized(mutex) {return c.removeAll(coll);}
        }
        public boolean retainAll(Collection coll) {
            synchronized(mutex) {return c.retainAll(coll);}
        }
        public void clear() {
            synchronized(mutex) {c.clear();}
        }
        public String toString() {
            synchronized(mutex) {return c.toString();}
        }
	}
	
	/**
	 * List version of synchronizedCollection.
	 */
	static class SynchronizedList extends SynchronizedCollection implements List {
		
		private List list;
		
		SynchronizedList(List list) {
            super(list);
            this.list = list;
        }
		
        SynchronizedList(List list, Object mutex) {
            super(list, mutex);
            this.list = list;
        }
        
        public boolean equals(Object o) {
            synchronized(mutex) {return list.equals(o);}
        }
        public int hashCode() {
            synchronized(mutex) {return list.hashCode();}
        }
 
        public Object get(int index) {
            synchronized(mutex) {return list.get(index);}
        }
        public Object set(int index, Object element) {
            synchronized(mutex) {return list.set(index, element);}
        }
        public void add(int index, Object element) {
            synchronized(mutex) {list.add(index, element);}
        }
        public Object remove(int index) {
            synchronized(mutex) {return list.remove(index);}
        }
 
        public int indexOf(Object o) {
            synchronized(mutex) {return list.indexOf(o);}
        }
        public int lastIndexOf(Object o) {
            synchronized(mutex) {return list.lastIndexOf(o);}
        }
 
        public boolean addAll(int index, Collection c) {
            synchronized(mutex) {return list.addAll(index, c);}
        }

        public ListIterator listIterator() {
            return list.listIterator(); // Must be manually synched by user
        }
        public ListIterator listIterator(int index) {
            return list.listIterator(index); // Must be manually synched by user
        }
        public List subList(int fromIndex, int toIndex) {
            synchronized(mutex) {
                // The sublist shares this mutex so that it and its parent lock together.
                return new SynchronizedList(list.subList(fromIndex, toIndex),
                                            mutex);
            }
        }
		
	}
}
