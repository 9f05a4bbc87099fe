package se.elnolia.cello.support.gui;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This class can be used to emulate a bag(allowing duplicates) using the HashMap class.
 * 
 */
class HashBag {

	/** The actual map. */
	protected Map map;

	/** Creates a HashBag. */
	public HashBag() {
		// Map calls are synchronized, but the check-then-put in put() and the Vector changes are
		// not one atomic step.
		map = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * Add an element to the set. This method is equivalent of using the put()
	 * method in the HashMap class.
	 * 
	 * @param key
	 *            the specified key
	 * @param value
	 *            the specified value, this will be added to the specified key's
	 *            bag
	 */
	public void put(final Object key, final Object value) {
		// Values are kept in a Vector per key; duplicates are kept.
		final Vector valueBag = (Vector)map.get(key);
		if (valueBag == null) {
			final Vector newValueBag = new Vector();
			newValueBag.add(value);
			map.put(key, newValueBag);
		} else {
			valueBag.add(value);
		}
	}

	/**
	 * Get the bag for the given key.
	 * 
	 * @param key
	 *            the specified key
	 * @return a bag of all objects for the given key or an empty list if a bag
	 *         is not found for the key
	 */
	public List get(final Object key) {
		final Vector valueBag = (Vector)map.get(key);
		if (valueBag == null) {
			// The shared empty list is immutable.
			return Collections.EMPTY_LIST;
		}

		// Read-only view; later puts for the key still show through it.
		return Collections.unmodifiableList(valueBag);
	}

	/**
	 * Check whether a bag of values exist that is connected to the given key
	 * 
	 * @param key
	 *            the specified key
	 * @return true if there is a bag connected to the given key, false
	 *         otherwise
	 */
	public boolean containsKey(final Object key) {
		return map.containsKey(key);
	}

	/**
	 * Remove the bag for the given key.
	 * 
	 * @param key
	 *            the specified key
	 * @return a bag of all objects for the given key or an empty list if a bag
	 *         is not found for the key
	 */
	public List remove(final Object key) {
		final Vector valueBag = (Vector)map.remove(key);
		if (valueBag == null) {
			return Collections.EMPTY_LIST;
		}

		// The removed Vector is returned as is and can be changed by the caller.
		return valueBag;
	}

	/**
	 * Remove the object from the bag the given key points at.
	 * 
	 * @param key
	 *            the specified key
	 * @param value
	 *            the specified value, this will be removed from the specified
	 *            key's bag
	 */
	public void remove(final Object key, final Object value) {
		final Vector valueBag = (Vector)map.get(key);
		if (valueBag != null) {
			valueBag.remove(value);
			// Empty bags are dropped so containsKey and isEmpty stay correct.
			if (valueBag.isEmpty()) {
				map.remove(key);
			}
		}
	}

	/**
	 * Check if the bag is empty.
	 * 
	 * @return true if the bag is empty, false otherwise
	 */
	public boolean isEmpty() {
		return map.isEmpty();
	}

	/**
	 * Get all the keys in the map.
	 * 
	 * @return a set of all keys in the map
	 */
	public Set keySet() {
		return Collections.unmodifiableSet(map.keySet());
	}

	/**
	 * Get all the keys and values in the map.
	 * 
	 * @return a set of all entries in the map
	 */
	public Set entrySet() {
		// Unlike keySet, this returns the live entry set, so changes write through to the map.
		return map.entrySet();
	}

}
