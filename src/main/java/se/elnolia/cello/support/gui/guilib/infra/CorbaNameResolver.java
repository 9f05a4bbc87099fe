package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JApplet;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

import se.elnolia.cello.support.gui.EmasFramework;
import se.elnolia.cello.support.gui.guilib.comp.Log;

class CorbaNameResolver {
    private static final String NAME_SERVICE_IOR = "gsl.namingserviceiorfilename";

    private JApplet applet;
    private Properties env;
    private ORB orb;
    private NamingContext initialNamingContext;

    CorbaNameResolver(JApplet applet, Properties env, ORB orb) {
        this.applet = applet;
        this.env = env;
        this.orb = orb;
    }

    ORB initORB() {
        if (orb == null) {
            Log.logNotify("Init ORB");
            Log.measure("orb", true, "Init orb");
            if (applet != null) {
                orb = ORB.init(applet, env);
            } else {
                // Outside an applet the ORB is created from the properties only, with no
                // command-line arguments.
                orb = ORB.init(new String[0], env);
            }
            Log.measure("orb", false);
            Log.logNotify("ORB Class: "+orb.getClass().getName());
            // ORB.init() without arguments returns the singleton ORB, logged here only for
            // diagnostics.
            Log.logNotify("ORB SingeltonClass: "+ORB.init().getClass().getName());
        }
        return orb;
    }

    /** Initialization function for the naming service. Reads the name of the
     * IOR file from the property NAME_SERVICE_IOR, falling back to a default. */
    NamingContext resolveInitialReference() throws Exception
    {
        // Defaults to "ior/NameService.ior" when the property is not set.
        String nameServiceIOR = env.getProperty(NAME_SERVICE_IOR);
        nameServiceIOR = (nameServiceIOR != null) ? nameServiceIOR
                                                  : "ior/NameService.ior";
	return resolveInitialReferenceUseIOR(nameServiceIOR);
    }

    /** Initialization function for the naming service. */
    NamingContext resolveInitialReferenceDefault()
            throws Exception
    {
        // The resolved context is cached, so the ORB and naming lookup run only on the first call.
        if (initialNamingContext == null) {
            initORB();
            Log.measure("ns", true, "Resolve initial reference");
            org.omg.CORBA.Object objRef = orb.resolve_initial_references("NameService");
            Log.logNotify("NameService resolved Object: "+objRef);
            initialNamingContext = NamingContextHelper.narrow(objRef);
            Log.logNotify("NameService narrowed NamingContext: "+initialNamingContext);
            Log.measure("ns", false);
        }
        return initialNamingContext;
    }

    /** Initialization function for the naming service. Unless a naming
     * context is already set, the naming service root of the framework is
     * returned; the IOR file name is not used. */
    NamingContext resolveInitialReferenceUseIOR(String nameServiceIOR) throws Exception
    {
       if(initialNamingContext == null)
       {
	 // The result from the framework is not stored in initialNamingContext, so it is fetched again
	 // on each call.
	 return EmasFramework.getNamingServiceRoot();
       }
        return initialNamingContext;
    }

    /** Returns a reference to a named CORBA server object. The name is split
     * at dots into the components of the naming service path. */
    org.omg.CORBA.Object serviceResolve(String serviceName) throws Exception
    {
       org.omg.CORBA.Object objRef = null;
       // Empty tokens are dropped, so "a..b" gives two components; an empty name gives an empty
       // path.
       StringTokenizer st = new StringTokenizer(serviceName, ".",false);
       int length = st.countTokens();
       NameComponent[] name = new NameComponent[length];
       for(int i = 0;i<length;i++)
       {
	String tokenName = st.nextToken();
        name[i] = new NameComponent(tokenName,"");
       }
        objRef = resolveInitialReference().resolve(name);
        return objRef;
    }
}
