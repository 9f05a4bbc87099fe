/*
 * Indexes attribute buffers by MO DN string. Each RequestedAttributeSeq supplies an MO and its
 * attribute names, and the NameValue array at the same position supplies the values. Lookups take
 * an MOProxy and go through its DN, so proxies with equal DNs share one entry. Adding a buffer for
 * a DN already present replaces it.
 */
package se.elnolia.cello.support.mgr;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.RequestedAttributeSeq;

public class AttributeBufferTable {

    private Hashtable table;

    public AttributeBufferTable(RequestedAttributeSeq[] request, NameValue[][] values) {
        table = new Hashtable();

        // request[i] belongs to values[i], and mismatched lengths are rejected before anything is
        // stored.
        if (request.length != values.length) {
            throw new IllegalArgumentException("The number of MO's doesn't match the number of NameValue arrays");
        }

        for (int reqIter = 0; reqIter < request.length; reqIter++) {
            addAttributes(request[reqIter], values[reqIter]);
        }
    }

    public AttributeBufferTable() {
        table = new Hashtable();
    }
    
    public AttributeBuffer getAttributeBuffer(MOProxy mo) {
    	if (mo!=null){
    		// Returns null for a null MO and for an MO whose DN was never added.
    		return (AttributeBuffer) table.get(mo.getDN());
    	}else{
    		return null;
    	}
    }

    public Object getAttribute(MOProxy mo, String name) {
        // Null here means either that the MO is unknown or that the attribute is absent; the
        // result does not say which.
        Object returnValue = null;
        
        AttributeBuffer ab = getAttributeBuffer(mo);
        
        if (ab != null) {
            returnValue = ab.getAttribute(name);
        }
        
        return returnValue;
    }

    public void addAttributeBuffer(MOProxy mo, AttributeBuffer buffer) {
        table.put(mo.getDN(), buffer);
    }

    public void addAttributes(RequestedAttributeSeq request, NameValue[] values) {

        if (request.attributes.length != values.length) {
            throw new IllegalArgumentException("The number of values doesn't match the number of value names for MO : " + request.getLdn());
        }

        AttributeBuffer attribBuffer = new AttributeBuffer();
        for (int valIter = 0; valIter < values.length; valIter++) {
            // Only each NameValue's value is kept, stored under the requested attribute name at
            // the same index. A null value throws from setAttribute, and MOs added before it stay
            // stored.
            attribBuffer.setAttribute(request.attributes[valIter], values[valIter].getValue());
        }

        addAttributeBuffer(request.getMo(), attribBuffer);
    }
    
    /**
     * Builds one block per DN, joined by newlines, for example "dn1\n\tx:1,y:2\ndn2\n\tz:3". DN
     * and attribute order follow Hashtable iteration.
     */
    public String toString(){
        StringBuffer sb=new StringBuffer(500);
        Set tableSet=table.keySet();
        Iterator i=tableSet.iterator();
    	boolean first=true;
        while(i.hasNext()){
        	String ldn=(String)i.next();
        	if (!first){
        		sb.append("\n");
        	}
        	sb.append(ldn+"\n\t");
        	AttributeBuffer buffer=(AttributeBuffer)table.get(ldn);
        	NameValue[] nv=buffer.getNameValues();
        	for(int j=0;j<nv.length;j++){
        		if (j!=0){
        			sb.append(",");
        		}
        		sb.append(nv[j].getName());
        		sb.append(":");
        		sb.append(nv[j].getValue());
        	}
        	first=false;
        }
        return sb.toString();
    }
}
