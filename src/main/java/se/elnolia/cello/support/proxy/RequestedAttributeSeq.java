/*
 * Pairs an MOProxy with the attribute names requested for it; built from an LDN string or an
 * existing proxy, it reports the proxy's DN as its ldn.
 */
package se.elnolia.cello.support.proxy;

/**
 * Represents an array of attributes
 * that is requested on a particular mo
 *
 **/
public class RequestedAttributeSeq
{
    private MOProxy  mo;
    public  String[] attributes;

    public RequestedAttributeSeq( String anLdn, String[] requestedAttributes )
    {
        // Builds a new MOProxy from the string rather than taking an entry from MOProxyCache.
        setMo( new MOProxy( anLdn ) );
        attributes = requestedAttributes;
    }

    public RequestedAttributeSeq( MOProxy anMo, String[] requestedAttributes )
    {
        setMo( anMo );
        attributes = requestedAttributes;
    }

    public final String getLdn()
    {
	return mo.getDN();
    }

    public final MOProxy getMo()
    {
	return mo;
    }

    public final void setMo(MOProxy anMo)
    {
	mo = anMo;
    }
    public String toString()
    {
    	StringBuffer buf = new StringBuffer("ldn: ");
        if(mo != null)
        {
        	buf.append(mo.getDN());
        }
        else
        {
        	buf.append("null");
        }
    	
    	buf.append(", attributes: ");
    	
        // Names are appended one after another, so DN "A" with {"a","b"} gives "ldn: A,
        // attributes: ab".
        for (int i = 0; i < attributes.length; i++)
        {
        	buf.append(attributes[i]);
        }

        return buf.toString();
    }
}
