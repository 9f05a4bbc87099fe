/*
 * Fixed set of link states, each pairing an integer bit pattern with a text label, with lookup
 * from either form back to the shared instance. The single-bit values are 0x01 failed, 0x02 and
 * 0x04 remote and local blocking, 0x08 and 0x10 remote and local inhibition, and 0x20 deactivate,
 * and each combination gets its own constant. Every constant registers itself in one static table
 * while the class initializes, so get works as soon as the class is loaded.
 */
package se.elnolia.cello.support.mgr.enumeration;

import java.util.Hashtable;

public class LinkState {

    private String myString;
    private Integer myValue;
    /**
     * Keyed by both the Integer value and the label of every constant. It sits above the constants
     * because static fields initialize in text order; placed below them, the constructor would
     * meet a null table.
     */
    private static Hashtable myHash = new Hashtable();

    private LinkState(int aValue, String aString) {
        myValue = new Integer(aValue);
        myString = new String(aString);
        // Both keys point to this instance, and integer keys stay distinct. A later constant with
        // the same label replaces the earlier entry for that string.
        myHash.put(myValue, this);
        myHash.put(myString, this);
    }

    /**
     * Accepts an Integer or a label string and returns null for unknown keys, e.g.
     * get(Integer.valueOf(6)). Many constants share "LINKSTATE.FAILED", so get("LINKSTATE.FAILED")
     * returns DEACTIVATE10, the last one registered.
     */
    public static LinkState get(Object aValue) {
        return ((LinkState) myHash.get(aValue));
    }

    public static LinkState AVAILABLE = new LinkState(0x00, "LINKSTATE.AVAILABLE");
    public static LinkState FAILED = new LinkState(0x01, "LINKSTATE.FAILED");
    public static LinkState REMOTELY_BLOCKED = new LinkState(0x02, "LINKSTATE.REMOTELY_BLOCKED");
    public static LinkState LOCALLY_BLOCKED = new LinkState(0x04, "LINKSTATE.LOCALLY_BLOCKED");
    public static LinkState REMOTELY_INHIBITED = new LinkState(0x08, "LINKSTATE.REMOTELY_INHIBITED");
    public static LinkState LOCALLY_INHIBITED = new LinkState(0x10, "LINKSTATE.LOCALLY_INHIBITED");
    public static LinkState DEACTIVATE = new LinkState(0x20, "LINKSTATE.DEACTIVATE");

    /**
     * Each constant below whose value has the 0x01 bit set is labelled LINKSTATE.FAILED; for
     * example 0x03 is 0x01|0x02.
     */
    public static LinkState FAILED2 = new LinkState(0x03, "LINKSTATE.FAILED");
    public static LinkState FAILED3 = new LinkState(0x05, "LINKSTATE.FAILED");
    public static LinkState FAILED4 = new LinkState(0x09, "LINKSTATE.FAILED");
    public static LinkState FAILED5 = new LinkState(0x11, "LINKSTATE.FAILED");
    public static LinkState FAILED6 = new LinkState(0x21, "LINKSTATE.FAILED");

    /**
     * 0x0A is 0x02|0x08, remote blocking plus remote inhibition, hence the combined label.
     */
    public static LinkState REMOTELY_BLOCKED2 = new LinkState(0x0A, "LINKSTATE.REMOTELY_BLOCKED_REMOTELY_INHIBITED");
    public static LinkState REMOTELY_BLOCKED3 = new LinkState(0x12, "LINKSTATE.REMOTELY_BLOCKED_LOCALLY_INHIBITED");
    public static LinkState REMOTELY_BLOCKED4 = new LinkState(0x0B, "LINKSTATE.FAILED");
    public static LinkState REMOTELY_BLOCKED5 = new LinkState(0x13, "LINKSTATE.FAILED");

    public static LinkState LOCALLY_BLOCKED2 = new LinkState(0x0C, "LINKSTATE.LOCALLY_BLOCKED_REMOTELY_INHIBITED");
    public static LinkState LOCALLY_BLOCKED3 = new LinkState(0x14, "LINKSTATE.LOCALLY_BLOCKED_LOCALLY_INHIBITED");
    public static LinkState LOCALLY_BLOCKED4 = new LinkState(0x0D, "LINKSTATE.FAILED");
    public static LinkState LOCALLY_BLOCKED5 = new LinkState(0x15, "LINKSTATE.FAILED");

    public static LinkState DEACTIVATE2 = new LinkState(0x22, "LINKSTATE.DEACTIVATE_REMOTELY_BLOCKED");
    public static LinkState DEACTIVATE3 = new LinkState(0x24, "LINKSTATE.DEACTIVATE_LOCALLY_BLOCKED");
    public static LinkState DEACTIVATE4 = new LinkState(0x28, "LINKSTATE.DEACTIVATE_REMOTELY_INHIBITED");
    public static LinkState DEACTIVATE5 = new LinkState(0x30, "LINKSTATE.DEACTIVATE_LOCALLY_INHIBITED");
    public static LinkState DEACTIVATE6 = new LinkState(0x23, "LINKSTATE.FAILED");
    public static LinkState DEACTIVATE7 = new LinkState(0x25, "LINKSTATE.FAILED");
    public static LinkState DEACTIVATE8 = new LinkState(0x29, "LINKSTATE.FAILED");
    public static LinkState DEACTIVATE9 = new LinkState(0x31, "LINKSTATE.FAILED");
    public static LinkState DEACTIVATE10 = new LinkState(0x35, "LINKSTATE.FAILED");

    public Integer toInteger() {
        return (myValue);
    }

    public String toString() {
        return (myString);
    }
}
