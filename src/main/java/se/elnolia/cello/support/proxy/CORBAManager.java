package se.elnolia.cello.support.proxy;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

import se.elnolia.cello.support.gui.EmasFramework;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;

/**
 * The CORBAManager class helps acquiring CORBA ORBS and 
 * initial object references from name servers, regardless
 * of whether the execution is performed from within a 
 * stand-alone application or within an applet. When running
 * within an applet the applet parameter "NameServerIORRelativePath"
 * is used to determine the name server's IOR. When running from 
 * within a stand-alone application the system property 
 * CORBAManager.ncIorUrl determines the IOR (default is 
 * "file:///tmp/nameroot.ior").
 */
public class CORBAManager {
    
    /**
     * Name of the applet parameter specifying the path to the IOR file 
     */
    public static final String NC_IOR_PARAM = "NameServerIORRelativePath";
    
    /**
     * Name of the application parameter specifying the URL to the IOR file
     */
    public static final String NC_IOR_URL_PROPERTY = 
        "CORBAManager.ncIorUrl";
        
    /**
     * Default location of the IOR file for the initial naming context 
     */
    public static final String DEFAULT_NC_IOR_URL = "file:///tmp/nameroot.ior";
    
    /**
     * Property used to fetch the class name of the ORB initializer
     * class to use. If no property is defined then the ORB will be 
     * initialized normally.
     */
    public static final String INITIALIZER_PROPERTY =
        "CORBAManager.orbInitializer";
    
    /**
     * The ORB used by this CORBAManager.
     */
    protected ORB orb;
    
    /**
     * The naming context facilitating access to initial references.
     */
    protected NamingContext rootContext;
    
    /**
     * The one instance of the CORBAManager.
     */
    static CORBAManager theCORBAManager;
    
    /**
     * Returns the initialized ORB
     *
     * @return the initialized ORB
     */
    public ORB getORB(){
        // Returns null until one of the init methods has built the singleton, or if initialization
        // threw before the ORB was assigned.
        Trace.enter(CORBAManager.class, "getORB()");
        return orb;
    }
    
    /**
     * Returns the naming context (wrapper) relating to the root naming 
     * context
     *
     * @return the naming context (wrapper) relating to the root naming context
     */
    public NamingContext getRootContext(){
        Trace.enter(CORBAManager.class, "getRootContext()");
        return rootContext;
    }
    
    /**
     * Finalize this CORBAManager.
     */
    protected void finalize(){
        Trace.enter(CORBAManager.class, "finalize()");
    }
    
    /**
     * Returns the (singleton) CORBAManager.
     *
     * @return the (singleton) CORBAManager.
     */
    public static CORBAManager getInstance(){
        // Returns null until init has been called; each later init call replaces the instance
        // rather than reusing it.
        Trace.enter(CORBAManager.class, "getInstance()");
        return theCORBAManager;
    }
    
    /**
     * Constructs a CORBAManager.
     * 
     * @param anArgv  command line arguments or null,
     * @param someProperties  the application properties.
     */
    public static synchronized void init(String anArgv[], Properties someProperties) 
            throws ClassNotFoundException, NoSuchMethodException, 
                InvocationTargetException, IllegalAccessException, 
                MalformedURLException, IOException{
        
        Trace.enter(CORBAManager.class, "init(String[], Properties)", anArgv, someProperties);
        // The instance is assigned only after the constructor finishes, so a constructor exception
        // leaves any earlier instance in place.
        theCORBAManager = new CORBAManager(anArgv, someProperties);
    }
    
    /**
     * Constructs a CORBAManager.
     * 
     * @param anApplet  the applet using this EmasFramework,
     * @param someProperties  the applet properties.
     */
    public static synchronized void init(Applet anApplet, Properties someProperties) 
            throws ClassNotFoundException, NoSuchMethodException, 
                InvocationTargetException, IllegalAccessException, 
                MalformedURLException, IOException{
            
        Trace.enter(CORBAManager.class, "init(Applet, Properties)", anApplet, someProperties);
        theCORBAManager = new CORBAManager(anApplet, someProperties);
    }
    
    /**
     * Constructs a CORBAManager.
     * 
     * @param anArgv  command line arguments or null,
     * @param someProperties  the application properties.
     */
    protected CORBAManager(String anArgv[], Properties someProperties) 
            throws ClassNotFoundException, NoSuchMethodException, 
                InvocationTargetException, IllegalAccessException, 
                MalformedURLException, IOException {
        
        Trace.enter(CORBAManager.class, "init(String[], Properties)", 
            anArgv, someProperties);
        
        // The ORB must exist before the naming context is built, because the NamingContext(URL)
        // constructor calls orb.string_to_object.
        orb = initORB(anArgv, null, someProperties);
            
        // A missing property falls back to the default file URL; a malformed value throws
        // MalformedURLException from the URL constructor.
        String url = EmasSystemProperties.getProperty(NC_IOR_URL_PROPERTY);
        if (url == null) {
            url = DEFAULT_NC_IOR_URL;
        }
        
        URL url2IORFile = new URL(url);
        rootContext = new NamingContext(url2IORFile);
    }
    
    /**
     * Constructs a CORBAManager.
     * 
     * @param anApplet  the applet using this EmasFramework,
     * @param someProperties  the applet properties.
     */
    protected CORBAManager(Applet anApplet, Properties someProperties) 
            throws ClassNotFoundException, NoSuchMethodException, 
                InvocationTargetException, IllegalAccessException, 
                MalformedURLException, IOException {
            
        Trace.enter(CORBAManager.class, "CORBAManager(Applet, Properties)", 
            anApplet, someProperties);
        
        orb = initORB(null, anApplet, someProperties);
            
        String path2IORFile = 
            anApplet.getParameter(NC_IOR_PARAM);
        
        // The parameter must be present and non-empty, since getParameter may return null and
        // charAt(0) fails on an empty string.
        if (path2IORFile.charAt(0) == '/') {
            // One leading slash is stripped so the path resolves relative to the code base instead
            // of repeating a separator; for example "/ior/root.ior" becomes "ior/root.ior".
            path2IORFile = path2IORFile.substring(1);
        }
        
        // The code base and path are joined by string concatenation, so the code base is expected
        // to end with a separator.
        URL url2IORFile = 
            new URL(anApplet.getCodeBase() + path2IORFile);
        
        rootContext = new NamingContext(url2IORFile);
    }
    
    /**
     * Initiates the ORB
     *
     * @param anArgv  command line arguments or null,
     * @param anApplet  the applet using this CORBAManager,
     * @param someProperties  the application properties.
     * @return the initiated ORB
     */
    protected ORB initORB(String anArgv[], Applet anApplet, 
            Properties someProperties) throws ClassNotFoundException, 
                NoSuchMethodException, InvocationTargetException, 
                IllegalAccessException{
            
        Trace.enter(CORBAManager.class, "initORB(String[], Applet, Properties)", 
            anArgv, anApplet, someProperties);
        
        Test test = Test.getInstance();
        String initializerClassName = 
            test.getProperty(INITIALIZER_PROPERTY);
        // With no initializer configured, any ORB already held by EmasFramework is reused;
        // otherwise the initializer class supplies it, and it may return null.
        ORB orb = initializerClassName == null ? EmasFramework.getORB() : 
            dynamicInitORB(initializerClassName, anArgv, anApplet, 
                someProperties);
                
        Trace.msg(CORBAManager.class, "initORB(String[], Applet, Properties)", 
            "orb == " + orb);
            
        // Only when neither source gave an ORB is a new one created, and it is stored back in
        // EmasFramework so later calls share it.
        if (orb == null) {
            // A null argv selects the applet form of ORB.init, so callers must pass exactly one of
            // argv or applet.
            orb = anArgv == null ? ORB.init(anApplet, someProperties) : 
                ORB.init(anArgv, someProperties);
            EmasFramework.setORB(orb);
        }
        
        Trace.exit(CORBAManager.class, "initORB(String[], Applet, Properties)", orb);
        return orb;
    }
    
    /**
     * Dynamically initializes and returns an ORB using the specified ORB
     * initializer class and arguments.
     *
     * @param aClassName  the name of the ORB initializer class,
     * @param anArgv  the command line arguments to pass to the ORB initializer
     *      or null, 
     * @param anApplet  the applet to pass to the ORB initializer, 
     * @param someProperties  the properties to pass to the ORB initializer.
     * @return the dynamically initialized ORB.
     */
    protected ORB dynamicInitORB(String aClassName, String anArgv[], 
            Applet anApplet, Properties someProperties) 
            throws ClassNotFoundException, NoSuchMethodException, 
                InvocationTargetException, IllegalAccessException {
            
        Trace.enter(CORBAManager.class, "dynamicInitORB(String, String[], Applet, Properties)", 
            aClassName, anArgv, anApplet, someProperties);
        Class initializerClass = Class.forName(aClassName);
        // The initializer must declare a public static init taking either (Applet, Properties) or
        // (String[], Properties); the argv null check picks which one.
        Class signature[] = {
            anArgv == null ? Applet.class : String[].class, 
            Properties.class
        };
        Method initializer = initializerClass.getMethod("init", signature);
        Object args[] = {
            anArgv == null ? (Object) anApplet : (Object) anArgv, 
            someProperties
        };
        // A null target works only for a static method; an exception thrown by init arrives
        // wrapped in InvocationTargetException, and a non-ORB result throws ClassCastException.
        ORB orb = (ORB) initializer.invoke(null, args);
        Trace.exit(CORBAManager.class, "dynamicInitORB(String, String[], Applet, Properties)", orb);
        return orb;
    }
    
    /**
     * The NamingContext is a representation of a CORBA naming context. 
     */
    public class NamingContext {
        
        /**
         * The delimiter used to separate names.
         */
        public static final String DELIMITER = ",";
        
        /**
         * The associated CORBA naming context.
         */
        private org.omg.CosNaming.NamingContext context;
        
	    /**
		 * Resolves the specified name to a remote object reference.
		 *
		 * @param aName  the name to be resolved
		 * @return the resolved remote object reference.
		 * @exception IllegalArgumentException if aName is null or empty.
		 * @exception RemoteObjectManagerException if the specified
		 *        name fails to resolve.
		 */
        public org.omg.CORBA.Object resolveObject(String aName) 
                throws IllegalArgumentException, RemoteObjectManagerException {
            Trace.enter(NamingContext.class, "resolveObject(String)", aName);
            // Only commas separate components; empty segments are dropped, so "a,,b" resolves as
            // two components and a string of only commas counts as empty.
            StringTokenizer tokenizer = new StringTokenizer(aName, DELIMITER);
            
            int nTokens = tokenizer.countTokens();
            // A null name fails earlier, inside the StringTokenizer constructor, with a
            // NullPointerException rather than this exception.
            if (nTokens == 0) {
                throw new IllegalArgumentException("aName is null or empty");
            }
            
            NameComponent nameSequence[] = new NameComponent[nTokens];
            
            for (int i = 0; i < nTokens; i++) {
                String namePart = tokenizer.nextToken();
                // Each component gets an empty kind, so bindings registered with a non-empty kind
                // cannot be reached through this method.
                NameComponent nameComponent = new NameComponent(namePart,"");
                nameSequence[i] = nameComponent;
            }
            org.omg.CORBA.Object object = null;

            try{
                object = context.resolve(nameSequence);
            }catch (InvalidName e) {
                // All three naming exceptions are mapped with an empty message, leaving the
                // wrapped exception as the only detail.
                throw ExceptionHandler.map(e, "");
            }catch (CannotProceed e) {
                throw ExceptionHandler.map(e, "");
            }catch (NotFound e) {
                throw ExceptionHandler.map(e, "");
            }
            return object;
        }
        
        /**
         * Resolves the specified name to a naming context.
         *
         * @param aName  the name to be resolved
         * @return the resolved naming context.
         * @exception IllegalArgumentException if aName is null or empty.
         * @exception RemoteObjectManagerException if the specified
         *        name fails to resolve.
         */
        public NamingContext resolveContext(String aName) 
                throws RemoteObjectManagerException {
            Trace.enter(NamingContext.class, "resolveContext(String)", aName);
            org.omg.CORBA.Object resolvedObject = 
                resolveObject(aName);
            org.omg.CosNaming.NamingContext resolvedContext = 
                NamingContextHelper.narrow(resolvedObject);
            // Being an inner class, the new wrapper shares this manager's ORB.
            return new NamingContext(resolvedContext);
        }
        
        /**
         * Constructs a NamingContext.
         *
         * @param aContext  the naming context.
         */
	    protected NamingContext(org.omg.CosNaming.NamingContext aContext) {
            Trace.enter(NamingContext.class, "resolveContext(org.omg.CosNaming.NamingContext)", 
                aContext);
            context = aContext;
        }
	    
        /**
         * Constructs a NamingContext.
         * @param aContext  the URL to an IOR string representing the naming 
         *      context. 
         */
        protected NamingContext(URL aContext) throws IOException{
            Trace.enter(NamingContext.class, "resolveContext(URL)", 
                aContext);
            BufferedReader br = new BufferedReader(
                new InputStreamReader(aContext.openStream()));
            // Only the first line of the stream is read as the stringified IOR; an empty stream
            // yields null, which is then passed to string_to_object.
            String ior = br.readLine();
            // The reader is closed only on the normal path; an exception from readLine skips the
            // close.
            br.close();
            Trace.msg(NamingContext.class, "resolveContext(URL)", 
                "ior == " + (ior == null ? "null" : ior));
            context = NamingContextHelper.narrow(
                orb.string_to_object(ior));
	    }
	}
}
