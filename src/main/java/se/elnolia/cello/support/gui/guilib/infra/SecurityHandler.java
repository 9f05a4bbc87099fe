package se.elnolia.cello.support.gui.guilib.infra;

import java.security.Principal;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;

import se.elnolia.security.corba.Current;
import se.elnolia.security.corba.ORBInit;

/**
 * This class is used to initialise the CORBA environment. It will determine the
 * ORB and initialise security if it is required.
 *
 *
 */
class SecurityHandler {

  private ApplicationManager applicationManager;

  private ORB myOrb;

  private String username;

  /**
   * Constructor
   */
  SecurityHandler(ApplicationManager aManager)
    throws InvalidName {

    applicationManager = aManager;

    // Set up Security
    Properties props = ORBInit.getOrbProperties();
    // An empty argument array; all ORB settings come from the security library's properties.
    myOrb = ORB.init(new String[]{}, props);

    username = "user";

    try {
      // Falls back to "user" only if reading the property throws; a missing property yields null,
      // which is kept.
      final String sysUser = System.getProperties().getProperty("user.name");
      username = sysUser;
    } catch (Exception x) {
      System.out.println("Unable to get system property user.name:" + x.getMessage());
    }

    try {
      Current current = (Current) myOrb.resolve_initial_references("OMSecSecurityCurrent");

      //
      //    1) prefer to display the name delegated from a client if it is an outbound call
      //    2)  if there is no delegated principal, display the principal associated with
      //        connection if the call is inbound
      //    3) if there is no connection principal, display
      //        the local principal.
      //
      Principal principal = null;

      try {

        // The principal is chosen in order: delegated, then connection, then local.
        principal = current.getDelegatedPrincipal();
        if (principal == null) {
          principal = current.getConnectionPrincipal();
          if (principal == null) {
            principal = current.getLocalPrincipal();
          }
        }
        final String userId = current.getUniqueID(principal);
        System.out.println("logged-in user name=" + userId);
        // An empty or null id keeps the system user name.
        if (userId != null && !userId.equals("")) {
          username = userId;
        }

      } catch (Exception x) {
        System.out.println("OMSec Security: " + x.getMessage());
      }


    } catch (Exception y) {

      //
      // Security is not available; continue with it switched off.
      //
      System.out.println("Starting with Security switched OFF: " + y.getMessage());

    }

  }


  void dispose() {
    applicationManager = null;
  }

  /**
   * Return the initialised ORB.
   *
   * @return The ORB
   */
  ORB getOrb() {
    return myOrb;
  }

  /**
   * Return the logged in user id, in security enabled node.
   *
   * @return The user name in Security enabled node
   *         The system defined user.name in Security Disabled node
   */
  String getUserId() {
    return username;
  }

}
