/*
 * Stand-in for the outside security library's security current (not in the repository), the
 * local object registered as "OMSecSecurityCurrent" when node security is on. This stand-in
 * registers none, so it is only compiled against.
 */
package se.elnolia.security.corba;

import java.security.Principal;

/**
 * The principals of the current call.
 */
public interface Current extends org.omg.CORBA.Current {

	Principal getDelegatedPrincipal();

	Principal getConnectionPrincipal();

	Principal getLocalPrincipal();

	String getUniqueID(Principal principal);
}
