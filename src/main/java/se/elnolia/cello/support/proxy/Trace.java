/*
 * Static helpers turn each trace event into one line of text and pass it to Tracer.trace with the
 * class name and level 4. The line is the method name followed by the given values, separated by
 * single spaces, and string concatenation shows null as "null". A replaceable instance is kept
 * through getInstance and set, but the static helpers never use it.
 */
package se.elnolia.cello.support.proxy;

import se.elnolia.cello.support.gui.Tracer;

public class Trace
{
    public static final boolean ENABLED = true;
    public static final String ACTIVATE = "Trace.activate";
    public static final String LOGFILE = "Trace.logfile";
    public static final String JVM_ACTIVATE = "Trace.jvmActivate";
    public static final String JVM_LOGFILE = "Trace.jvmLogfile";
    public static final String FULL_CLASS_NAME = "Trace.fullClassName";
    public static final String ENTER = "ENTER";
    public static final String CALL = "CALL";
    public static final String MSG  = "MSG";
    public static final String ITEM = "ITEM";
    public static final String EXIT = "EXIT";
    public static final String EXCEPTION = "EXCEPTION";
    
    /**
     * Creates a plain Trace on first use and returns that same object until set replaces it.
     */
    public static Trace getInstance() 
    {
        if (theTrace==null) 
            theTrace = new Trace();

        return theTrace;
    }
    /**
     * Installs a replacement, which may be a subclass because the constructor is protected;
     * passing null makes the next getInstance build a new default.
     */
    public static void set(Trace aTracer) 
    {
        theTrace = aTracer;
    }
    public static void setEnabled(boolean aTurnOn)
    {
    }

	// enter, call, msg, item, exit, exception all trace at level 4
	public static void enter(Class aClass, String aMethod)
	{
		// The text is filed under aClass.getName(), so a null class throws NullPointerException
		// before anything is traced.
		Tracer.trace(aClass.getName(), 4, aMethod);
	}
	public static void enter(Class aClass, String aMethod, Object aParameter)
	{
		// For enter(Foo.class, "open", "x") the traced text is "open x".
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter);
	}
	public static void enter(Class aClass, String aMethod, Object aParameter1, Object aParameter2)
	{
		// Parameters are joined in order, so 7 and null give "m 7 null".
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 );
	}
	public static void enter(Class aClass, String aMethod, Object aParameter1, Object aParameter2, Object aParameter3)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 );
	}
	public static void enter(Class aClass, String aMethod, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 );
	}
	public static void enter(Class aClass, String aMethod, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4, Object aParameter5)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 + " " + aParameter5);
	}
	public static void enter(Class aClass, String aMethod, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4, Object aParameter5, Object aParameter6)
	{
		// Each extra parameter adds one space and its text, so six values give the method name
		// followed by six space-separated tokens.
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 + " " + aParameter5 + " " + aParameter6);
	}
	public static void enter(Class aClass, String aMethod, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4, Object aParameter5, Object aParameter6, Object aParameter7)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 + " " + aParameter5 + " " + aParameter6 + " " + aParameter7);
	}
	public static void enter(Class aClass, String aMethod, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4, Object aParameter5, Object aParameter6, Object aParameter7, Object aParameter8)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 + " " + aParameter5 + " " + aParameter6 + " " + aParameter7 + " " + aParameter8);
	}
	public static void enter(Class aClass, String aMethod, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4, Object aParameter5, Object aParameter6, Object aParameter7, Object aParameter8, Object aParameter9)
	{
		// This pattern stops at nine parameters; any more must go through the array overload.
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 + " " + aParameter5 + " " + aParameter6 + " " + aParameter7 + " " + aParameter8 + " " + aParameter9);
	}
	public static void enter(Class aClass, String aMethod, Object[] someParameters)
	{
		// The array is joined as a single object, so the text shows the array's own toString, not
		// its elements.
		Tracer.trace(aClass.getName(), 4, aMethod + " " + someParameters);
	}
	public static void call(Class aClass, String aMethod, String aCall)
	{
		// Joins the method name and the call text, for example "load getMOChildren".
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aCall);
	}
	public static void call(Class aClass, String aMethod, String aCall, Object aParameter)
	{
		// From here on the text is the method name followed by the parameters, so call(C, "m",
		// "x", 5) traces "m 5".
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter);
	}
	public static void call(Class aClass, String aMethod, String aCall, Object aParameter1, Object aParameter2)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 );
	}
	public static void call(Class aClass, String aMethod, String aCall, Object aParameter1, Object aParameter2, Object aParameter3)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 );
	}
	public static void call(Class aClass, String aMethod, String aCall, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 );
	}
	public static void call(Class aClass, String aMethod, String aCall, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4, Object aParameter5)
	{
		// Call events share level 4 with enter, so both kinds of event appear together at that
		// trace level.
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 + " " + aParameter5);
	}
	public static void call(Class aClass, String aMethod, String aCall, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4, Object aParameter5, Object aParameter6)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 + " " + aParameter5 + " " + aParameter6);
	}
	public static void call(Class aClass, String aMethod, String aCall, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4, Object aParameter5, Object aParameter6, Object aParameter7)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 + " " + aParameter5 + " " + aParameter6 + " " + aParameter7);
	}
	public static void call(Class aClass, String aMethod, String aCall, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4, Object aParameter5, Object aParameter6, Object aParameter7, Object aParameter8)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 + " " + aParameter5 + " " + aParameter6 + " " + aParameter7 + " " + aParameter8);
	}
	public static void call(Class aClass, String aMethod, String aCall, Object aParameter1, Object aParameter2, Object aParameter3, Object aParameter4, Object aParameter5, Object aParameter6, Object aParameter7, Object aParameter8, Object aParameter9)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aParameter1 + " " + aParameter2 + " " + aParameter3 + " " + aParameter4 + " " + aParameter5 + " " + aParameter6 + " " + aParameter7 + " " + aParameter8 + " " + aParameter9);
	}
	public static void call(Class aClass, String aMethod, String aCall, Object[] someParameters)
	{
		// As with the enter array form, the array is appended through its own toString.
		Tracer.trace(aClass.getName(), 4, aMethod + " " + someParameters);
	}
	public static void msg(Class aClass, String aMethod, String aMessage)
	{
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aMessage );
	}
	public static void item(Class aClass, String aMethod, String aTitle, Object anItem)
	{
		// Traces the method name and the item, so an item of 42 gives "m 42".
		Tracer.trace(aClass.getName(), 4, aMethod + " " + anItem );
	}
	
	public static void exception(Class aClass, String aMethod, Exception anException)
	{
		// The exception appears through its toString, usually its class name and message; no stack
		// trace is written here.
		Tracer.trace(aClass.getName(), 4, aMethod + " " + anException );
	}
	public static void exit(Class aClass, String aMethod)
	{
		// Traces only the method name.
		Tracer.trace(aClass.getName(), 4, aMethod );
	}
	public static void exit(Class aClass, String aMethod, Object aReturnValue)
	{
		// A null return value appears as "null".
		Tracer.trace(aClass.getName(), 4, aMethod + " " + aReturnValue );
	}
    /**
     * Protected, so only subclasses and this package can create instances; getInstance makes the
     * default one.
     */
    protected Trace() {}

	/**
	 * Package-visible holder for the instance, shared by getInstance and set.
	 */
	static Trace theTrace;
}
