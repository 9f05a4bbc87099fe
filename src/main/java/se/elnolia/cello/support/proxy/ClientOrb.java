package se.elnolia.cello.support.proxy;

import org.omg.CORBA.ORB;

/**
 * The CORBA ORB.
 */
public class ClientOrb {

  /**
   * Singleton.
   */
  private static ORB orb = null;

  /**
   * Accessor.
   *
   * @return ORB
   */
  public static ORB getInstance() {
    // Unlike instance(), this never creates the ORB and returns null until instance() has run.
    return orb;
  }

  /**
   * Creates and initialises the ORB.
   *
   * @return ORB
   */
  public static synchronized ORB instance() {
    // The synchronized lazy check means the ORB is created once, by the first caller.
    if (orb == null) {
      orb = init(new String[0]);
    }
    return orb;
  }

  /**
   * Creates and initialises the ORB.
   *
   * @return ORB
   */
  private static ORB init(final String[] args) {
    // Null properties leave the ORB implementation to be chosen by system properties or platform
    // defaults.
    orb = ORB.init(args, null);
    return orb;
  }
}
