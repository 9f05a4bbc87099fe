package se.elnolia.cello.support.gui;

/**
 * Specifies all possible ways of managing a complete set of defined values in a
 * given context.
 */
public class CachingPolicy {

    /**
     * All values available for a given context are created before any
     * enumeration started and remain during life time of enumeration.
     */
    public static final CachingPolicy ALL_AT_ONCE = new CachingPolicy();

    /**
     * Available values for a given context is not created before the first
     * enumeration is started.
     */
    public static final CachingPolicy ONLY_WHEN_NEEDED = new CachingPolicy();

    /* Private constructor to avoid instantiation outside this class. */
    private CachingPolicy() {
    }
}
