/*
 * Holds the process-wide CORBA state of the EMAS GUI in static fields: the ORB, the root POA, the
 * naming-service root context, the startup and configuration services, the node security flags and
 * the URLs of the node's web server. boot must run before connect, disconnect,
 * servant_to_reference or reference_to_servant, because it resolves and activates the root POA
 * that those methods use. boot builds URLs from the "host" property, reads a stringified
 * name-server reference over HTTP and reads the node security flag, then narrows the reference
 * into the naming root. boot_without_corba sets up only the URLs, and cleanup nulls the ORB, POA,
 * naming, service and URL fields.
 */
package se.elnolia.cello.support.gui;

import ConfigExtended.ConfigurationExtended;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JApplet;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;

public class EmasFramework {

    /** Reference to the active ORB instance */
    private static ORB orbRef = null;
    /** Reference to the root POA */
	private static org.omg.PortableServer.POA rootPoa;

	/** Reference to the applet */
    private static JApplet appletRef;
    /** Reference to the main EMAS application/applet object */
    private static EmasStartupService startupService;
    /** Reference to the Cello configuration service */
    
    static ConfigurationExtended celloConfigService;
    
    protected static org.omg.CORBA.Object celloConfigServerObject;

    
    /** URL to the Nameserver Service */
    private static URL namerootUrl;
    /** URL to the CORBA permission in node*/
    private static URL corbaPermissionUrl;
    /** URL to the web server component */
    private static URL emasHtmlUrl;


    // Absolute names for files, not dependent on context path
    private static final String IOR_PATH_NAME = "/cello/ior_files/nameroot.ior";
    /**
     * The first line of this resource on the host is compared, ignoring case, with
     * "CorbaSecurity=ON" to set corbaPermissionOnNode.
     */
    private static final String CORBA_SECURITY = "/cello/corbasecurity";
    /**
     * Both flags start false; only getSecurityOnNode writes the node flag, and boot copies it into
     * the client flag.
     */
    private static boolean corbaPermissionOnClient = false;
    private static boolean corbaPermissionOnNode = false;
    private static final String EMAS_PATH_NAME = "index.html";
    
    public static void setORB(ORB newRef )
    {
        Log.trace( "setORB( org.omg.CORBA.ORB newRef )" );
        orbRef = newRef;
    }

    public static ORB getORB()
    {
        Log.trace("getORB()");
        return orbRef;
    }


    /** Reference to the active Naming Service instance */
    private static NamingContext namingServiceRootRef = null;

    public static void setNamingServiceRoot( NamingContext aNamingServiceRoot )
    {
        Log.trace( "setNamingServiceRoot(org.omg.CosNaming.NamingContext " + aNamingServiceRoot + ")");
        namingServiceRootRef = aNamingServiceRoot;
    }

    public static NamingContext getNamingServiceRoot( )
    {
        Log.trace( "getNamingServiceRoot()" );
        return namingServiceRootRef;
    }

    /**
     * Sets the reference to the main EMAS startup service object
     */
    public static final void setStartupService( final EmasStartupService aStartupService )
    {
        startupService = aStartupService;
    }
    public static final EmasStartupService getStartupService( )
    {
        return startupService;
    }



    /**
     * Package-private, so only code in this package can replace the configuration service returned
     * by getCelloConfigService.
     */
    static final void setCelloConfigService( final ConfigurationExtended aCelloConfigService )
    {
        celloConfigService = aCelloConfigService;
    }

    /**
     * Returns reference to the Cello Configuration Service object
     */
    public static final ConfigurationExtended getCelloConfigService( )
    {
        return celloConfigService;
    }

    /** Returns the URL to the naming service */
    public static final URL getNamerootUrl()
    {
        return namerootUrl;
    }

    
    
    /** Returns the URL to the emas index.html */
    public static final URL getEmasHtmlUrl()
    {
        return emasHtmlUrl;
    }

    public static void boot( final JApplet applet, final ORB orb ) throws IOException
    {
        // The applet is stored before booting, so it is kept even when boot fails; any IOException
        // from boot(orb) is replaced by a new one with the same message and no cause.
        appletRef = applet;
        try
        {
            boot ( orb );
        }
        catch( final IOException ex )
        {
            throw new IOException( "Error initializing Corba services" );
        }
    }

    public static void boot( final org.omg.CORBA.ORB orb ) throws IOException
    {
        Log.trace( "boot(orb)" );
        // Stored first, so getORB returns this ORB even if a later step of boot fails.
        orbRef = orb;

        URL namerootUrl = null;
        try
        {
        	// Nameserver url, only protocol, host and port should be used.
            namerootUrl =  new URL( "http://" + EmasSystemProperties.getProperty("host") + IOR_PATH_NAME );
           	// EmasHtml Url is always on the same host, thus we use
            // protocol and host from the nameserver url
        	emasHtmlUrl = new URL( namerootUrl.getProtocol(), namerootUrl.getHost(), namerootUrl.getPort(), "/cello/emas/index.html" );
        	
        	// Activating the root POA manager lets servants that connect activates later receive
        	// requests; InvalidName and AdapterInactive from these two calls are caught below.
        	rootPoa = org.omg.PortableServer.POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        	rootPoa.the_POAManager().activate();
            
            // Read name server ref. from Name server URL
            BufferedReader nameServiceReader = new BufferedReader( new InputStreamReader( namerootUrl.openStream() ));
            // Only the first line is read; it must be the stringified object reference that
            // string_to_object parses below.
            String nameServiceRef = nameServiceReader.readLine();
            nameServiceReader.close( );

            
            // The return value is ignored, but the call updates corbaPermissionOnNode, which the
            // next line copies to the client flag before the naming root is resolved.
            getSecurityOnNode();
            setSecurityOnClient(corbaPermissionOnNode);
            org.omg.CORBA.Object nameServiceObject = orb.string_to_object( nameServiceRef );
            NamingContext namingServiceRoot = NamingContextHelper.narrow( nameServiceObject );
            setNamingServiceRoot( namingServiceRoot );
        }
        catch( final InvalidName ex )
        {
            // Each listed CORBA or I/O failure is logged and turned into an IOException with one
            // fixed message; other runtime exceptions, such as one from narrow, pass through
            // unchanged.
            Log.logError( "Error initializing Corba services", ex );
            throw new IOException( "Error initializing Corba services" );
        }
        catch( final AdapterInactive ex )
        {
            Log.logError( "Error initializing Corba services", ex );
            throw new IOException( "Error initializing Corba services" );
        }
        catch( final NO_IMPLEMENT ex )
        {
            Log.logError( "Error initializing Corba services", ex );
            throw new IOException( "Error initializing Corba services" );
        }
        catch( final COMM_FAILURE ex )
        {
            Log.logError( "Error initializing Corba services", ex );
            throw new IOException( "Error initializing Corba services" );
        }
        catch( final IOException ex )
        {
        	Log.logError( "Error initializing Corba services", ex );
            throw new IOException( "Error initializing Corba services" );
        }
    }
   
    
    /**
     * Method to boot without enabling corba.
     * Only the URLs are set up, from the "hostAddress" property.
     */
    public static void boot_without_corba(){
    	try {
    		namerootUrl =  new URL( EmasSystemProperties.getProperty("hostAddress") );
        	emasHtmlUrl = new URL( namerootUrl.getProtocol(), namerootUrl.getHost(), namerootUrl.getPort(), "/cello/emas/index.html" );
		} catch (Exception e) {
			Log.logError( "Error trying to create URL", e );
		}
    }
    
    
    public static void connect(org.omg.PortableServer.Servant servant) throws IOException
    {
  	  Log.trace("connect(Servant servant )" );
  	  try
  	  {
  		  // Requires boot to have set rootPoa; activating a servant that is already active is only
  		  // logged, so connecting twice does not throw, while WrongPolicy becomes an IOException.
  		  rootPoa.activate_object(servant);
  	  }
  	  catch (org.omg.PortableServer.POAPackage.WrongPolicy e)
  	  {
  		Log.logError("error connect", e);
  		throw new IOException( "Error initializing Corba services" );
  	  }
  	  catch (org.omg.PortableServer.POAPackage.ServantAlreadyActive e2)
  	  {
  		Log.logError("error connect", e2);
  	  }
    }

    public static void disconnect(org.omg.CORBA.Object obj )
    {
 	  Log.trace("disconnect(org.omg.CORBA.Object obj)" );
 	  try
 	  {
 		  byte[] objectId = null;
 		  // The object id is taken from the reference and then deactivated; all three POA
 		  // exceptions are only logged, so disconnect never throws them to the caller.
 		  objectId = rootPoa.reference_to_id(obj);
 		  rootPoa.deactivate_object(objectId);
 	  }
 	  catch (org.omg.PortableServer.POAPackage.WrongAdapter e)
	  {
		Log.logError("error disconnect", e);
	  }
 	  catch (org.omg.PortableServer.POAPackage.WrongPolicy e)
	  {
 		Log.logError("error disconnect", e);
	  }
 	  catch (org.omg.PortableServer.POAPackage.ObjectNotActive e)
	  {
 		Log.logError("error disconnect", e);
	  }
    }

    public static org.omg.PortableServer.POA getRootPOA()
    {
 	    Log.trace("getRootPOA() " );
 	    return rootPoa;
    }

    public static boolean getSecurityOnNode()
    {
    	try{
    		URL server = null;
            BufferedReader serverReader = null;
    		// Uses the same "host" property as boot, so node and name server are read from one
    		// host.
    		server = new URL( "http://" + EmasSystemProperties.getProperty("host") + CORBA_SECURITY );
    		serverReader = new BufferedReader( new InputStreamReader( server.openStream()));
    		String corbaPermission = serverReader.readLine();
    		serverReader.close();

    		// An empty file makes readLine return null, and the resulting exception is caught
    		// below.
    		if(corbaPermission.equalsIgnoreCase("CorbaSecurity=ON"))
    			{
    				corbaPermissionOnNode = true;
    			}
    		else
    			{
    				corbaPermissionOnNode=false;
    			}
    	}catch(Exception ex){
    		// On any failure the flag keeps its previous value, which is what the method then
    		// returns.
    		Log.trace("Not able to read security from Node ");

    	}
    	return corbaPermissionOnNode;
    }

    public static boolean getSecurityOnClient()
    {
    	return corbaPermissionOnClient;
    }

    public static void setSecurityOnClient(boolean permission){
    	corbaPermissionOnClient = permission;
    }

    public static org.omg.CORBA.Object servant_to_reference(org.omg.PortableServer.Servant servant)
    {
  	  Log.trace("servant_to_reference(Servant servant)" );
  	  org.omg.CORBA.Object obj = null;
  	  try
  	  {
  		// Returns null when either POA exception is logged, so callers must check for null.
  		obj = rootPoa.servant_to_reference(servant);
  	  }
  	  catch (org.omg.PortableServer.POAPackage.WrongPolicy e)
  	  {
  		Log.logError("error servant to refernce", e);
  	  }
  	  catch (org.omg.PortableServer.POAPackage.ServantNotActive e2)
	  {
  		Log.logError("error servant to refernce", e2);
	  }
  	  return obj;
    }

    public static org.omg.PortableServer.Servant reference_to_servant(org.omg.CORBA.Object obj)
    {
  	  Log.trace("reference_to_servant(org.omg.CORBA.Object obj) " );
  	  org.omg.PortableServer.Servant servant = null;

  	  try
  	  {
  		  // Null is returned if any of the three POA exceptions occurs.
  		  servant = rootPoa.reference_to_servant(obj);
  	  }
  	  catch (org.omg.PortableServer.POAPackage.WrongAdapter e)
  	  {
  		  Log.logError("error reference to servant", e);
  	  }
  	  catch (org.omg.PortableServer.POAPackage.ObjectNotActive e2)
  	  {
  		  Log.logError("error reference to servant", e2);
  	  }
  	  catch (org.omg.PortableServer.POAPackage.WrongPolicy e3)
  	  {
  		  Log.logError("error reference to servant", e3);
  	  }
  	  return servant;
    }

    
    /** Resets all cached values (starting condition) */
    public static void cleanup()
    {
     	// The security flags and celloConfigServerObject are not reset here and keep their values.
     	orbRef = null;
     	namingServiceRootRef = null;
     	rootPoa = null;
     	appletRef = null;
     	startupService = null;
     	celloConfigService = null;
        namerootUrl = null;
        emasHtmlUrl = null;
    }

    /** Returns the URL to the Emas Html page */
    public static final URL getEmasBaseUrl() { return emasHtmlUrl; }
}
