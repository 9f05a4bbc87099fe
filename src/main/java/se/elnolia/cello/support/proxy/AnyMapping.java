/*
 * Converts CORBA Any values into plain Java objects and back for the proxy layer. any2object
 * dispatches on the Any's TypeCode: scalars become boxed values, MORef and MOidpair values become
 * MOProxy objects, and structs become Struct objects of NameValue members through recursive
 * conversion, while sequences and aliases are handed to seq2object. object2any goes the other way:
 * it builds struct and struct-sequence Anys through DynAny with type codes it creates, and fills a
 * fresh Any by runtime class for every other value. Every DynAny and Any is made with the ORB from
 * EmasFramework.getORB, and the DynAnyFactory is looked up again on each use rather than kept.
 */
package se.elnolia.cello.support.proxy;

import BasicConfig.MORef;
import BasicConfig.MORefHelper;
import BasicConfig.MORefSeqHelper;
import BasicConfig.MOidpair;
import BasicConfig.MOidpairHelper;
import BasicConfig.MOidpairSeqHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UserException;
import org.omg.DynamicAny.DynAnyFactory;
import org.omg.DynamicAny.DynAnyFactoryHelper;
import org.omg.DynamicAny.DynSequence;
import org.omg.DynamicAny.DynSequenceHelper;
import org.omg.DynamicAny.DynStruct;
import org.omg.DynamicAny.DynStructHelper;
import org.omg.DynamicAny.NameValuePair;

import se.elnolia.cello.configirpimpl.helpers.BooleanSeqHelper;
import se.elnolia.cello.configirpimpl.helpers.FloatSeqHelper;
import se.elnolia.cello.configirpimpl.helpers.LongLongSeqHelper;
import se.elnolia.cello.configirpimpl.helpers.LongSeqHelper;
import se.elnolia.cello.configirpimpl.helpers.StringSeqHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Handling conversion to and from Any
 */

public class AnyMapping
{

    // Any < -> Object
    /**
     * @supplierCardinality 1
     * @supplierQualifier org.omg.DynamicAny::DynStruct
     */
    public static Object any2object( Any value ) throws IllegalArgumentException, CSException {
        // An exception raised in the try block and a TypeCode that matches no branch both end in
        // the IllegalArgumentException at the bottom; a caught exception is only logged, so the
        // caller sees just the IllegalArgumentException.
        TypeCode tc = value.type();
        try
        {
            if ( ( tc.kind( ) == TCKind.tk_void ) )
            {
                return null;
            }
            else if ( ( tc.kind ( ) == TCKind.tk_long ) )
            { // INT
                return new Integer ( value.extract_long ( ) );
            }
            else if ( ( tc.kind( ) == TCKind.tk_float ) )
            {
                return new Float ( value.extract_float( ) );
            }
            else if ( ( tc.kind( ) == TCKind.tk_string ) )
            {
                return value.extract_string( );
            }
            else if ( ( tc.kind( ) == TCKind.tk_boolean ) )
            {
                // Round-trips the primitive through its text, so true becomes Boolean.TRUE and
                // false becomes Boolean.FALSE.
                return ( Boolean.valueOf (String.valueOf (value.extract_boolean ( ) ) ) );
            }
            else if ( tc.kind ( ) == TCKind.tk_longlong )
            {
                return new Long(value.extract_longlong());
            }
            else if ( tc.equal ( MORefHelper.type ( ) ) )
            {   // Get the MORef
                // The MORef and MORef-sequence branches compare whole type codes with equal, while
                // the struct, sequence and alias branches below test only the kind, so these exact
                // types are matched first.
                MORef moRef = MORefHelper.extract ( value );
                // Turn this into a MOName
                CSFacade cs = null;
                cs = CSFacade.getInstance();
                MOName dn = cs.getDN ( moRef );
                // Create a proxy object representing an MO.
                MOProxy moProxy = null;
                if ( dn == null )
                { // No DN found: fall back to a proxy with an empty DN.
                    moProxy = new MOProxy("");
                    return moProxy;
                }
                moProxy = new MOProxy ( dn );
                return moProxy;
            }
            else if ( tc.equal ( MORefSeqHelper.type ( ) ) )
            {
                MORef[] moRef = MORefSeqHelper.extract ( value );
                CSFacade cs = null;
                cs = CSFacade.getInstance();
                MOName[] dn = new MOName[moRef.length ];
                MOProxy [] moProxy = new MOProxy [moRef.length];
                for ( int i = 0 ; i < moRef.length ; i++ )
                {
                    // Each reference is resolved by its own getDN call in array order, so dn and
                    // moProxy line up by index.
                    dn[i] = cs.getDN ( moRef[i]);
                    moProxy[i] = new MOProxy ( dn[i] );
                }
                return moProxy;
            }
            else if ( tc.kind( ) == TCKind.tk_struct )
            {
                DynStruct dynStruct = null;
                // Create DynAnyFactory for narrowing from Any to Dyn in parameter
                org.omg.CORBA.ORB orb = se.elnolia.cello.support.gui.EmasFramework.getORB( );
                try
                {
                    // If the factory lookup or narrowing fails, the trace is printed and dynStruct
                    // stays null, so the get_members call below throws and the outer catch turns
                    // that into the IllegalArgumentException.
                    DynAnyFactory factory = DynAnyFactoryHelper.narrow ( orb.resolve_initial_references ( "DynAnyFactory" ) );
                    dynStruct = DynStructHelper.narrow ( factory.create_dyn_any ( value ) );
                }
                catch ( Exception e )
                {
                    e.printStackTrace ( );
                }

                NameValuePair[] nvList = dynStruct.get_members();
                NameValue [] myList = new NameValue [nvList.length];

                for ( int i = 0 ; i < nvList.length ; i ++ )
                {
                    // Each member value goes through a recursive any2object call, so nested
                    // structs and sequences become nested Struct objects and arrays; member ids
                    // and order are kept.
                    myList [ i ] = new NameValue ( nvList[i].id , any2object( nvList [ i ].value ) );
                }
                Struct myStruct = new Struct ( myList );
                // The DynStruct is destroyed only after every member has been copied out.
                dynStruct.destroy ( );
                return myStruct;
            }
            else if ( tc.kind ( ) == TCKind.tk_sequence )
            {
                return seq2object( value );
            }
            else if ( tc.kind ( ) == TCKind.tk_alias )
            {
                // An alias takes the same path as a sequence; seq2object unwraps one more level of
                // content type for it.
                return seq2object( value );
            }
            else if ( (tc.kind() == MOidpairHelper.type().kind()) )
            {
				MOidpair idPair = MOidpairHelper.extract(value);
                // The pair's name becomes a DN string through MOName, the reverse of how
                // insertObjectInAny builds an MOidpair from an MOProxy.
                MOName moName = new MOName(idPair.name());
                String dn = moName.toString();

                MOProxy moProxy = new MOProxy(dn);
                return moProxy;
            }
        }
        catch ( Exception x )
        {
            Log.logNotify("AnyMapping: " + x.getMessage());
        }
        throw new IllegalArgumentException( "type in Any isn't supported" );
    }

    /**
     * Finds the element TypeCode of a sequence, or of an alias whose content is a sequence, and
     * converts by its kind. For a sequence of structs the content type is already the element;
     * otherwise content_type is tried twice, which fits the alias case. For a plain sequence of
     * long, the second content_type call throws because a long has no content type, and the catch
     * falls back to one level, giving tk_long.
     */
    private static Object seq2object( Any value ) throws IllegalArgumentException, CSException
    {
        TypeCode elementTC = null;
        // Find out what kind of sequence it is.
        try
        {
            TypeCode tc = value.type();
            if ( tc.kind ( ) == TCKind.tk_sequence  && value.type().content_type().kind() == TCKind.tk_struct )
            {
            	elementTC = value.type().content_type();
            }
            else
            {
            	elementTC = value.type().content_type().content_type();
            }
        }
        catch ( Exception x )
        {
            try
            {
                elementTC = value.type().content_type();
            }
            catch ( Exception e )
            {
                Log.logNotify("AnyMapping: " + e.getMessage());
                // Returns null when even one level of content type cannot be read.
                return null;
            }
        }

        if ( elementTC.kind() == TCKind.tk_short ) 
        {
            // A sequence of short converts to null; createAnySeqStruct uses short as the element
            // type of an empty struct sequence, so such a value reads back as null.
            return null;
        }
        else if ( (elementTC.kind()) == TCKind.tk_long )
        {
            // IDL long is 32 bits, so its sequence comes back as int[]; long long maps to long[]
            // further down.
            int [] result = LongSeqHelper.extract(value);
            return result;
        }
        else if ( elementTC.kind() == TCKind.tk_float )
        {
            float[] floats = FloatSeqHelper.extract(value);
            return floats;
        }
        else if ( elementTC.kind() == TCKind.tk_string )
        {
            return StringSeqHelper.extract ( value );
        }
        else if ( elementTC.kind() == TCKind.tk_boolean )
        {
            return BooleanSeqHelper.extract ( value );
        }
        else if ( elementTC.kind () == TCKind.tk_longlong )
        {
            return LongLongSeqHelper.extract(value);
        }
        else if (  elementTC.kind() == TCKind.tk_struct )
        {
            Any[] myArray = null;
            DynStruct dynStruct = null;
			// Create DynAnyFactory for narrowing from Any to Dyn in parameter
            ORB orb = se.elnolia.cello.support.gui.EmasFramework.getORB( );

            try // to get the array of Any.
            {
                DynAnyFactory factory1 = DynAnyFactoryHelper.narrow ( orb.resolve_initial_references ( "DynAnyFactory" ) );
                // If this fails, myArray stays null and the length read below throws; nothing in
                // seq2object catches that, so it reaches the catch in any2object.
                DynSequence dynSequence = ( DynSequence ) factory1.create_dyn_any ( value );
                myArray = dynSequence.get_elements ( );
            }
            catch ( Exception e )
            {
                e.printStackTrace ( );
            }

            Struct [] rv = new Struct[myArray.length];
			//go through the array and get the struct and convert the struct.
			for ( int i = 0; i < myArray.length; i++ )
			{
				try
				{
					// The factory is resolved again for each element, and each element struct is
					// converted member by member exactly as in the struct branch of any2object.
					DynAnyFactory factory = DynAnyFactoryHelper.narrow ( orb.resolve_initial_references ( "DynAnyFactory" ) );
					dynStruct =  DynStructHelper.narrow ( factory.create_dyn_any ( myArray [ i ] ) );
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}

				NameValuePair [] nvList = dynStruct.get_members();
				NameValue[] myList = new NameValue[nvList.length];

				for ( int j = 0 ; j < nvList.length ; j ++ )
				{
					myList [j] = new NameValue ( nvList[j].id , any2object( nvList [j].value ) );
				}
				rv[i] = new Struct(myList );
				// Each DynStruct is destroyed once its members are copied, and the variable is
				// reused for the next element.
				dynStruct.destroy();
        	}

			return rv;
        }
        else if ( elementTC.kind() == MOidpairHelper.type().kind() )
        {
            // Each pair becomes an MOProxy named by its MOName string, in input order.
            MOidpair[] idPairs = MOidpairSeqHelper.extract( value) ;

            MOProxy[] rv = new MOProxy[idPairs.length];
            for ( int i = 0; i < idPairs.length; i++ )
            {
                MOName moName = new MOName(idPairs[i].name());
                String dn = moName.toString();
                MOProxy moProxy = null;
                moProxy = new MOProxy(dn);
                rv[i] = moProxy;
            }
            return rv;

        }
        else if ( elementTC.equal ( MORefHelper.type ( ) ) )
        {   // Get the MORef
            MORef moRef = MORefHelper.extract ( value );
            // Turn this into a MOName
            CSFacade cs = null;
            cs = CSFacade.getInstance();
            MOName dn = cs.getDN ( moRef );
            // Create a proxy object representing an MO.
            MOProxy moProxy = new MOProxy ( dn );
            return moProxy;
        }
        // Element kinds with no branch end here; when called from any2object this is caught,
        // logged and replaced by that method's own IllegalArgumentException.
        throw new IllegalArgumentException( "type in Any is not supported" );
    }


    /**
     * Translate an Object to an corresponding Any.
     * @param  o the object to translate.
     * @return an Any representing the object .
     */
    public static Any object2any( Object o )
    {
        // Struct and Struct[] need type codes built at run time, so they go through the DynAny
        // helpers; null and every other value go into a freshly created Any.
        if ( o instanceof Struct )
        {
            return createAnyStruct ( ( Struct ) o );
        }
        else if ( o instanceof Struct[] )
        {
            return createAnySeqStruct ( ( Struct[] ) o );
        }
        else
        {
            org.omg.CORBA.ORB orb = se.elnolia.cello.support.gui.EmasFramework.getORB( );
            Any res = orb.create_any();
            // If insertObjectInAny matches no type, nothing is inserted and the Any is returned as
            // create_any made it.
            insertObjectInAny( o, res );
            return res;
        }
    }



    /**
     * Picks the insert by runtime class, testing in this order, with null tested last; a value of
     * an unlisted class leaves the Any unchanged. Boxed arrays are unboxed element by element, so
     * a null element throws NullPointerException.
     */
    private static void insertObjectInAny( Object o, Any any )
    {
		if ( o instanceof Integer )
		{
			//from "INT"
			any.insert_long ( ( ( Integer ) o ).intValue () );
		}
		else if ( o instanceof String )
		{
			//from "STRING"
			any.insert_string ( ( ( String ) o ).toString() );
		}
		else if ( o instanceof Float )
		{
			//from "REAL"
			any.insert_float ( ( ( Float ) o ).floatValue () );
		}
		else if ( o instanceof MOProxy )
		{
			//from "MO Ref"
			MOProxy moProxy = ( MOProxy ) o;

			// An MOProxy is written as the MOidpair of the MOName parsed from its DN, not as an
			// MORef.
			String dn = moProxy.getDN();
			MOName moName = new MOName(dn);
            MOidpair idPair = moName.getMOidpair();
			MOidpairHelper.insert(any, idPair);
		}
		else if ( o instanceof Boolean )
		{
			//from "BOOL"
			any.insert_boolean (  ( ( Boolean ) o ).booleanValue () );
		}
		else if ( o instanceof MOidpair )
		{
			//from "MO Ref"
			MOidpairHelper.insert(any, (MOidpair) o);
		}
		else if ( o instanceof MORef )
		{
			//from "MO Ref"
			MORefHelper.insert(any, (MORef) o);
		}
		else if ( o instanceof MOidpair[] )
		{
			//from "Seq of MO Ref"
			MOidpairSeqHelper.insert(any, (MOidpair[]) o);
		}
		else if ( o instanceof MORef[] )
		{
			//from "Seq of MO Ref"
			MORefSeqHelper.insert(any, (MORef[]) o);
		}
		else if ( o instanceof Integer[] )
		{
			//from Seq of "INT"
			int len = ( ( Integer[] )o).length ;
			int[] values = new int[len];
			for (int i = 0; i < len; i++)
			{
				values[i] = ( ( Integer [] ) o )[i];
			}
			LongSeqHelper.insert( any, values );
		}
        else if ( o instanceof int[] )
        {
            LongSeqHelper.insert(any, (int[])o);
        }
		else if ( o instanceof String[] )
		{
            StringSeqHelper.insert(any, (String[])o);
		}
		else if ( o instanceof Float[] )
		{
			//from Seq of "REAL"
			int len = ((Float[] ) o).length ;
			float[] values = new float[len];
			for (int i = 0; i < len; i++)
			{
				values[i] = ( (Float [] ) o )[i];
			}
			FloatSeqHelper.insert( any, values  );
		}
		else if ( o instanceof float[] )
		{
			//from Seq of "REAL"
			FloatSeqHelper.insert( any, (float [])o  );
		}
		else if ( o instanceof Boolean[] )
		{
			//from Seq of "BOOL"
			int len = ( ( Boolean[] ) o ).length ;
			boolean[] values = new boolean[len];
			for (int i = 0; i < len; i++)
			{
				values[i] = ( ( Boolean [] ) o )[i];
			}
			BooleanSeqHelper.insert(any, values);
		}
		else if ( o instanceof boolean[] )
		{
			//from Seq of "BOOL"
			BooleanSeqHelper.insert(any, (boolean[]) o);
		}
		else if ( o instanceof MOProxy[] )
		{
			//from Seq of "MO"
			MOProxy [ ] rv = (MOProxy [ ] ) o;
			// Each proxy's DN becomes an MOidpair the same way as in the single MOProxy case,
			// keeping array order.
			MOidpair[ ] idPairs = new MOidpair[rv.length];

			for ( int i = 0; i < rv.length; i++ )
			{
				MOName moName = new MOName( rv[ i ].getDN() );
				MOidpair idPair = moName.getMOidpair();
				idPairs[i] = idPair;
			}
			MOidpairSeqHelper.insert( any, idPairs );
		}
        else if ( o instanceof Long )
        {
            // Long maps to IDL long long, the counterpart of the tk_longlong branch of any2object.
            any.insert_longlong(((Long)o).longValue());
        }
        else if ( o instanceof Long[] )
        {
            int len = ((Long[])o).length;
            long[] arr = new long[len];
            for (int i = 0; i < len; i++)
            {
                arr[i] = ((Long[])o)[i];
            }
            LongLongSeqHelper.insert(any, arr);
        }
        else if ( o instanceof long[] )
        {
            LongLongSeqHelper.insert(any, (long[])o);
        }
        else if ( o == null )
        {	// A null object is sent as the MOidpair of an empty MOName.
            MOName moName = new MOName();
            MOidpair idPair = moName.getMOidpair();
            MOidpairHelper.insert(any, idPair);
        }
    }

    /**
     * Builds a struct Any whose type code is made from the converted members: each value goes
     * through object2any, and that Any's type becomes the member type, so nested Struct values
     * yield nested struct types. The loops run to struct.size() while the arrays are sized by
     * getNameValues().length, so the two must agree.
     */
    private static Any createAnyStruct ( Struct struct )
    {
		// Convert the struct members and insert them in an Any array.
		// Get first the names and the values.
		NameValue[] nameValues = struct.getNameValues();
		StructMember[] members = new StructMember[nameValues.length];
		Any[] anys = new Any[ nameValues.length ];
		for ( int i = 0 ; i < struct.size(); i++ )
		{
			anys[ i ] = object2any( nameValues[ i ].value );
			members[i] = new StructMember(nameValues[i].name, anys[i].type() , null);
		}

		org.omg.CORBA.ORB orb = se.elnolia.cello.support.gui.EmasFramework.getORB( );
		// Every struct made here gets the same repository id and name, whatever its members; only
		// the member list tells two such types apart.
		TypeCode tc = orb.create_struct_tc("IDL:Anonymous:1.0", "Anonymous", members);
		// DynAny with new values to create an Any of it. Then return it.
		NameValuePair [] nvList = new NameValuePair[nameValues.length];
		for ( int i = 0 ; i < struct.size(); i++ )
		{
            nvList[i] = new NameValuePair(nameValues[i].name, anys[i]);
		}
		try
		{
			DynAnyFactory  factory = DynAnyFactoryHelper.narrow( orb.resolve_initial_references( "DynAnyFactory" ) );
			// DynStruct
			DynStruct dynStruct = DynStructHelper.narrow(factory.create_dyn_any_from_type_code( tc ) );
			// The pairs carry the same names and Anys the type code was built from, so they match
			// it member for member.
			dynStruct.set_members(nvList);
			return dynStruct.to_any( );
		}
		catch( UserException e )
		{
			// On a UserException from the lookup or DynAny calls, the trace is printed and null is
			// returned, which object2any passes on to its caller.
			e.printStackTrace( );
		}

		return null;
    }

    /**
     * Converts each Struct with createAnyStruct, then wraps the results in a sequence Any through
     * a DynSequence.
     */
    private static Any createAnySeqStruct ( Struct [] structSeq )
    {
    	Struct[] structArr = structSeq;
    	int size = structArr.length;
        // Create an array of anys. One for each struct.
    	Any[] anySeq = new Any[ size ];

        for ( int i = 0; i < size; i++ )
        {
            anySeq[i] = createAnyStruct ( structArr[i] );
        }

        // Create the sequence type code to put in the return any.

        org.omg.CORBA.ORB orb = se.elnolia.cello.support.gui.EmasFramework.getORB( );
        TypeCode seqType;
        if (size > 0)
            // Use the type of the first struct as the element type.
            seqType = orb.create_sequence_tc( size, anySeq[0].type() );
        else {
            // For an empty array the element type is short and the bound is 0, which CORBA reads
            // as unbounded; seq2object turns a short sequence back into null.
            seqType = orb.create_sequence_tc( size, orb.get_primitive_tc(TCKind.tk_short));
        }

        DynSequence dynSequence = null;
        try
        {
			DynAnyFactory  factory = DynAnyFactoryHelper.narrow( orb.resolve_initial_references( "DynAnyFactory" ) );
            dynSequence = DynSequenceHelper.narrow ( factory.create_dyn_any_from_type_code( seqType ) );
            dynSequence.set_elements ( anySeq );
            return dynSequence.to_any( );
        }
        catch( UserException e )
        {
            e.printStackTrace( );
            // On a UserException a created DynSequence is still converted, so the caller gets it
            // with whatever elements it held; if the factory lookup itself failed, dynSequence is
            // still null and this call throws NullPointerException.
            return dynSequence.to_any();
        }
    }
}
