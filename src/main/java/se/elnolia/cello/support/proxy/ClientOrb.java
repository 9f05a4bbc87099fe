package se.elnolia.cello.support.proxy;

import org.omg.CORBA.ORB;

/**
 * The CORBA ORB.
 */
public class ClientOrb {

  /**
   * Singleton.
   */
  private static ORB the = null;

  /**
   * Accessor.
   *
   * @return ORB
   */
  public static ORB getInstance() {
    // Unlike instance(), this never creates the ORB and returns null until instance() has run.
    return the;
  }

  /**
   * Creates and initialises the ORB.
   *
   * @return ORB
   */
  public static synchronized ORB instance() {
    // The synchronized lazy check means the ORB is created once, by the first caller.
    if (the == null) {
      the = init(new String[0]);
    }
    return the;
  }

  /**
   * Creates and initialises the ORB.
   *
   * @return ORB
   */
  private static ORB init(final String[] args) {
    // Null properties leave the ORB implementation to be chosen by system properties or platform
    // defaults.
    the = ORB.init(args, null);
    return the;
  }
}
