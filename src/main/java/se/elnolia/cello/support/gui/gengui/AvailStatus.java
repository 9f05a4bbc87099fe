/*
 * A fixed set of availability status constants. Each constant registers itself in one shared table
 * under both its Integer value and its string key, so get accepts either kind of key and returns
 * the single shared instance.
 */
package se.elnolia.cello.support.gui.gengui;

import java.util.Hashtable;

public class AvailStatus
{
    private String myString;
    private Integer myValue;

    /**
     * Declared before the constants so it already exists when their constructors run. Moving it
     * below them would make each put throw NullPointerException during class initialization.
     */
    private static Hashtable myHash = new Hashtable();

    public static final AvailStatus INTEST = new AvailStatus( 1, "AVAILSTATUS.INTEST" );
    public static final AvailStatus FAILED = new AvailStatus( 2, "AVAILSTATUS.FAILED" );
    public static final AvailStatus POWEROFF = new AvailStatus( 4, "AVAILSTATUS.POWEROFF" );
    public static final AvailStatus OFFLINE = new AvailStatus( 8, "AVAILSTATUS.OFFLINE" );
    public static final AvailStatus OFFDUTY = new AvailStatus( 16, "AVAILSTATUS.OFFDUTY" );
    public static final AvailStatus DEPENDENCY = new AvailStatus( 32, "AVAILSTATUS.DEPENDENCY" );
    public static final AvailStatus DEGRADED = new AvailStatus( 64, "AVAILSTATUS.DEGRADED" );
    public static final AvailStatus NOTINSTALLED = new AvailStatus( 128, "AVAILSTATUS.NOTINSTALLED" );
    public static final AvailStatus LOGFULL = new AvailStatus( 256, "AVAILSTATUS.LOGFULL" );
    /**
     * These three values are sums of DEPENDENCY's 32 and one higher bit, for example 544 = 512 +
     * 32.
     */
    public static final AvailStatus DEPLOCKED = new AvailStatus( 544, "AVAILSTATUS.DEPLOCKED" );
    public static final AvailStatus DEPFAILED = new AvailStatus( 1056, "AVAILSTATUS.DEPFAILED" );
    public static final AvailStatus DEPSHUTTINGDOWN = new AvailStatus( 2080, "AVAILSTATUS.DEPSHUTTINGDOWN" );
    public static final AvailStatus NOSTATUS = new AvailStatus( 0, "AVAILSTATUS.NOSTATUS" );

    private AvailStatus( int aValue, String aString )
    {
        myValue = new Integer( aValue );
        myString = aString;
        myHash.put( myValue, this );
        myHash.put( myString, this );
    }

    /**
     * Exact lookup only: an unregistered key such as Integer 3 returns null, and combined bit
     * values are not split into separate statuses.
     */
    public static AvailStatus get( Object aValue )
    {
        return ( AvailStatus )myHash.get( aValue );
    }

    public Integer toInteger()
    {
        return myValue;
    }

    public String toString()
    {
        return myString;
    }
}
