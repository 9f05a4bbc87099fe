/*
 * Holds a managed-object name as one comma-separated string of RDNs, each written type=id as
 * getType and getId expect, and converts it to and from the NameComponent sequences used in remote
 * calls. A null sequence stands for the empty name, shared as NULL_NAME with its identifier pair
 * NULL_ID. Parent, first and last RDN, sub-names and the hierarchy tests all work on delimiter
 * positions in the string, so an RDN cannot itself contain a comma. Equality and hashing depend
 * only on the sequence text.
 */
package se.elnolia.cello.support.proxy;

import BasicConfig.MOidpair;

import CosNaming.NameComponent;

import java.util.StringTokenizer;

public class MOName {
    
    public static final String RDN_DELIMITER = ",";
    public static final String TYPE_DELIMITER = "=";
    public static final MOName NULL_NAME = new MOName();
    /**
     * Static fields initialise in textual order, so NULL_NAME must stay declared above this line
     * or getMOidpair would be called on null.
     */
    public static final MOidpair NULL_ID = NULL_NAME.getMOidpair();
    
    /**
     * Null means the empty name; the no-argument constructor leaves it null.
     */
    private String rdnSeq;
    
    public MOName() {
        Trace.enter(MOName.class, "MOName()");
    }

    /**
     * The string is kept as given, so an empty string is not the same as NULL_NAME and makes
     * getNameComponentSeq throw.
     */
    public MOName(String anRDNSeq) {
        Trace.enter(MOName.class, "MOName(String)", anRDNSeq);
        rdnSeq = anRDNSeq;
    }
    
    public MOName(NameComponent anRDNSeq[]) {
        Trace.enter(MOName.class, "MOName(NameComponent[])", anRDNSeq);
        if (anRDNSeq == null || anRDNSeq.length == 0) {
            rdnSeq = null;
        }else {
            // Only each component's id is kept; components with ids "A=1" and "B=2" give
            // "A=1,B=2".
            StringBuffer seq = new StringBuffer(anRDNSeq[0].id);
            for (int i = 1; i < anRDNSeq.length; i++) {
                seq.append(RDN_DELIMITER);
                seq.append(anRDNSeq[i].id);
            }
            rdnSeq = seq.toString();
        }
    }
    
    public MOidpair getMOidpair() {
        Trace.enter(MOName.class, "getMOidpair()");
        NameComponent nameSequence[] = rdnSeq == null ?
            new NameComponent[0] :
            getNameComponentSeq();
        MOidpair idPair = new MOidpair();
        idPair.name(nameSequence);
        Trace.exit(MOName.class, "getMOidpair()", idPair);
        return idPair;
    }
    
    public  NameComponent[] getNameComponentSeq() {
        Trace.enter(MOName.class, "getNameComponentSeq()");
        if (rdnSeq == null) {
            return new NameComponent[0];
        }
                
        // StringTokenizer skips empty tokens, so "A=1,,B=2" gives two components and leading or
        // trailing commas are ignored.
        StringTokenizer tokenizer = new StringTokenizer(rdnSeq, RDN_DELIMITER);
            
        int nTokens = tokenizer.countTokens();
        if (nTokens == 0) {
            throw new IllegalArgumentException("rdnSeq is null or empty");
        }
            
        NameComponent seq[] = new NameComponent[nTokens];
            
        for (int i = 0; i < nTokens; i++) {
            String rdn = tokenizer.nextToken();
            // Every component gets an empty kind, matching how the array constructor drops kinds.
            NameComponent nameComponent = new NameComponent(rdn,"");
            seq[i] = nameComponent;
        }
        Trace.exit(MOName.class, "getNameComponentSeq()", seq);
        return seq;
    }
    
    public String getRDNSeq(){
        Trace.enter(MOName.class, "getRDNSeq()");
        Trace.exit(MOName.class, "getRDNSeq()", rdnSeq);
        return rdnSeq;
    }
    
    public MOName getParentName() {
        Trace.enter(MOName.class, "getParentName()");
        if (rdnSeq == null) {
            return NULL_NAME;
        }
        
        // The parent is everything before the last comma: "A=1,B=2,C=3" gives "A=1,B=2", and a
        // single RDN gives NULL_NAME.
        int rdnIdx = rdnSeq.lastIndexOf(RDN_DELIMITER);
        
        if (rdnIdx == -1) {
            return NULL_NAME;
        }
        
        String parentRDNSeq = rdnSeq.substring(0, rdnIdx);
        
        MOName parentName = new MOName(parentRDNSeq);
            
        Trace.exit(MOName.class, "getParentName()", parentName);
        return parentName;
    }
    
    public int getNoOfRDNs() {
        Trace.enter(MOName.class, "getNoOfRDNs()");
        Trace.msg(MOName.class, "getNoOfRDNs()", "this.rdnSeq = " + rdnSeq);
        int no = 0;
        if (rdnSeq != null) {
            no = 1;
            // Counts commas: for "A=1,B=2" i starts at 4, no becomes 2, then indexOf returns -1 so
            // i is 0 and the loop ends; a trailing comma is not counted because i then equals the
            // length.
            for (int i = rdnSeq.indexOf(RDN_DELIMITER) + 1, j = rdnSeq.length(); 
                    i != 0 && i < j; i = rdnSeq.indexOf(RDN_DELIMITER, i) + 1) {
                    
                no++;
            }
        }
        Trace.exit(MOName.class, "getNoOfRDNs()", new Integer(no));
        return no;
    }
    
    public String getFirstRDN() {
        Trace.enter(MOName.class, "getFirstRDN()");
        if (rdnSeq == null) {
            return null;
        }
        
        int rdnIdx = rdnSeq.indexOf(RDN_DELIMITER);
        
        if (rdnIdx == -1) {
            return rdnSeq;
        }
        
        String rdn = rdnSeq.substring(0, rdnIdx);
            
        Trace.exit(MOName.class, "getFirstRDN()", rdn);
        return rdn;
    }
    
    public String getLastRDN() {
        Trace.enter(MOName.class, "getLastRDN()");
        if (rdnSeq == null) {
            return null;
        }
        
        // With no comma lastIndexOf gives -1, so the index is 0 and the whole sequence is
        // returned.
        int rdnIdx = rdnSeq.lastIndexOf(RDN_DELIMITER) + 1;
        String rdn = rdnSeq.substring(rdnIdx);        
        Trace.exit(MOName.class, "getLastRDN()", rdn);
        return rdn;
    }
    
    /**
     * Get the name consisting of the RDNs with the indices in a composite 
     * domain within [aFromRDNIndex...aToRDNIndex[
     * 
     * @param aFromRDNIndex the first rdn to include in the name,
     * @param aToRDNIndex the first rdn not to include in the name.
     * @return the sub name
     */
    public MOName getSubName(int aFromRDNIndex, int aToRDNIndex) {
        // rdnSeq must be non-null here. For "A=1,B=2,C=3" and (1,2), from skips one comma to 4, to
        // reaches 8, and the decrement gives substring(4,7) = "B=2".
        int from = 0;
        for (; aFromRDNIndex > 0; aFromRDNIndex--) {
            from = rdnSeq.indexOf(RDN_DELIMITER, from) + 1;
        }
        int to = 0;
        for (; aToRDNIndex > 0; aToRDNIndex--) {
            to = rdnSeq.indexOf(RDN_DELIMITER, to) + 1;
            // No further comma: set to one past the end so the decrement below lands on the
            // length, as in (1,3) giving "B=2,C=3".
            if (to == 0) {
                to = rdnSeq.length() + 1;
                break;
            }
        }
        // Steps back over the comma after the last included RDN so it is not part of the result.
        if (to > 0) {
            to--;
        }
        String subSeq = rdnSeq.substring(from, to);
        MOName subName = new MOName(subSeq);
        return subName;
    }
    
    public String getType() {
        Trace.enter(MOName.class, "getType()");
        if (rdnSeq == null) {
            return null;
        }
        String rdn = getLastRDN();
        // The type is the last RDN's text before its first '=', so "A=1,B=2" gives "B"; an RDN
        // with no '=' makes substring throw.
        String type = rdn.substring(0, rdn.indexOf(TYPE_DELIMITER));
        Trace.exit(MOName.class, "getType()", type);
        return type;
    }
    
    public String getId() {
        Trace.enter(MOName.class, "getId()");
        if (rdnSeq == null) {
            return null;
        }
        
        // Uses the last '=' in the whole sequence, so "A=1,B=2" gives "2".
        int idIdx = rdnSeq.lastIndexOf(TYPE_DELIMITER) + 1;
        
        String id = rdnSeq.substring(idIdx);
        Trace.exit(MOName.class, "getId()", id);
        return id;
    }
    
    public boolean isParentOf(MOName anRDNSeq) {
        Trace.enter(MOName.class, "isParentOf(MOName)", anRDNSeq);
        boolean isTrue = false;
        // A direct parent is an indirect parent with exactly one RDN fewer, so "A=1" is parent of
        // "A=1,B=2" but not of "A=1,B=2,C=3".
        if (isIndirectParentOf(anRDNSeq)) {
            int anNoOfRDNs = anRDNSeq.getNoOfRDNs();
            int noOfRDNs = getNoOfRDNs();
            isTrue = (noOfRDNs + 1 == anNoOfRDNs);
        }
        Trace.exit(MOName.class, "isParentOf(MOName)", Boolean.valueOf(String.valueOf(isTrue)));
        return isTrue;    
    }
    
    public boolean isChildOf(MOName anRDNSeq) {
        Trace.enter(MOName.class, "isChildOf(MOName)", anRDNSeq);
        Trace.msg(MOName.class, "isChildOf(MOName)", "this.rdnSeq = " + rdnSeq);
        boolean isTrue = false;
        if (isIndirectChildOf(anRDNSeq)) {
            int anNoOfRDNs = anRDNSeq.getNoOfRDNs();
            int noOfRDNs = getNoOfRDNs();
            isTrue = (noOfRDNs == anNoOfRDNs + 1);
        }
        Trace.exit(MOName.class, "isChildOf(MOName)", Boolean.valueOf(String.valueOf(isTrue)));
        return isTrue;    
    }
    
    public boolean isIndirectParentOf(MOName anRDNSeq) {
        Trace.enter(MOName.class, "isIndirectParentOf(MOName)", anRDNSeq);
        boolean isTrue;
        if (rdnSeq == null || anRDNSeq.rdnSeq == null) {
            isTrue = false;
        }else {
            // Appending the comma makes the match end at an RDN boundary, so "A=1" is not taken as
            // a prefix of "A=10,B=2".
            isTrue = anRDNSeq.rdnSeq.startsWith(rdnSeq + RDN_DELIMITER);
        }
        Trace.exit(MOName.class, "isIndirectParentOf(MOName)", Boolean.valueOf(String.valueOf(isTrue)));
        return isTrue;
    }
    
    public boolean isIndirectChildOf(MOName anRDNSeq) {
        Trace.enter(MOName.class, "isIndirectChildOf(MOName)", anRDNSeq);
        boolean isTrue;
        if (rdnSeq == null || anRDNSeq.rdnSeq == null) {
            isTrue = false;
        }else {
            // Same boundary check as isIndirectParentOf with the roles swapped; a null sequence on
            // either side gives false.
            isTrue = rdnSeq.startsWith(anRDNSeq.rdnSeq + RDN_DELIMITER);
        }
        Trace.exit(MOName.class, "isIndirectChildOf(MOName)", Boolean.valueOf(String.valueOf(isTrue)));
        return isTrue;
    }
    
    public String toString() {
        return rdnSeq;
    }
    
    public int hashCode() {
        // Uses the sequence's own hash, which keeps it consistent with equals, including the
        // String case below.
        return rdnSeq == null ? 0 : rdnSeq.hashCode();
    }
    
    public boolean equals(Object anObject) {
        boolean equality = false;
        if (this == anObject) {
            equality = true;
        } else if (anObject instanceof MOName) {
            MOName moName = (MOName)anObject;
            equality = (rdnSeq == null && moName.rdnSeq == null) || 
                (rdnSeq != null && rdnSeq.equals(moName.rdnSeq));
        } else {
            // An MOName also compares equal to a String holding the same sequence text.
            equality = rdnSeq != null && rdnSeq.equals(anObject);
        }
        return equality;
    }
}
