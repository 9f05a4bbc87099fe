/*
 * A translatable label that shows an availability status. setValue maps an integer status to its
 * AvailStatus key string by reflectively calling the static get(Object) of the enumeration class.
 * Any failure is logged and turned into IllegalArgumentException, and setValue then passes null to
 * the superclass.
 */
package se.elnolia.cello.support.gui.gengui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class AvailStatusField extends GenTranslatableLabelField
{
    /**
     * Looked up reflectively, so this class needs a public static get(Object) whose result has a
     * meaningful toString.
     */
    private Class enumeration = AvailStatus.class;

    /**
     * Constructor
     * Default the field will be empty.
     *
     * @param labelTag The tag to pick the message out of the bundle.
     */

    public AvailStatusField( String labelTag )
    {
        super( labelTag, "" );
    }


    /**
     * Constructor
     * Default the field will be empty.
     *
     * @param labelTag The tag to pick the message out of the bundle.
     */

    public AvailStatusField( String translations, String labelTag )
    {
        super( translations, labelTag, "" );
    }

    /**
     * Example: 4 gives "AVAILSTATUS.POWEROFF". For 3, get returns null and the lookup fails, so
     * null is passed on.
     */
    public void setValue( Integer value )
    {
        String stringValue = null;

        try
        {
            stringValue = getStringFromEnumeration( value );
        }
        catch ( IllegalArgumentException e )
        {
            // do nothing.
        }

        super.setValue( stringValue );
    }

    private String getStringFromEnumeration( Integer i ) throws IllegalArgumentException
    {
        try
        {
            Method getMethod = enumeration.getMethod( "get", new Class[]{Object.class});
            // get is static, so the target object passed to invoke is ignored.
            Object enumPart = getMethod.invoke( enumeration, new Object[]{i});
            return ( enumPart.toString() );
        }
        catch(NoSuchMethodException e)
        {
            Log.logError( "Class is not an enumeration does not have method get( Object )", e );
            throw new IllegalArgumentException();
        }
        catch(SecurityException s)
        {
            Log.logError("SEcurity problem", s);
            throw new IllegalArgumentException();
        }
        catch(IllegalAccessException l)
        {
            Log.logError("Illegal access on class", l);
            throw new IllegalArgumentException();
        }
        catch(InvocationTargetException t)
        {
            Log.logError("Invocation error", t);
            throw new IllegalArgumentException();
        }
        catch(NullPointerException n)
        {
            // get returns null for an unregistered value, so the toString call above throws
            // NullPointerException.
            Log.logError("Value " + i + " is not defined");
            throw new IllegalArgumentException();
        }
    }
}
