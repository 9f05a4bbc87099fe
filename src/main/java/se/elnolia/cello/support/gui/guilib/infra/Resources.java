package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Properties;

/**
 * Interface to Resources. Must be implemented implicit or explicit by classes
 * that should be able to get Resources
 * 
 */

public interface Resources {

  /**
   * Retrieve name of translation bundle for things in env bundle.
   * 
   * @return string with name of environment translation bundle
   */
  public String getEnvironmentBundleName();

  /**
   * Retrieve name of translation bundle for texts.
   * 
   * @return string with name of language bundle
   */
  public String getLanguageBundleName();

  /**
   * Retrieve name of translation bundle for tooltip texts.
   * 
   * @return string with name of language bundle
   */
  public String getToolTipBundleName();

  /**
   * Retrieve name of translation bundle for help texts.
   * 
   * @return string with name of language bundle
   */
  public String getHelpBundleName();

  /**
   * USE WITH CAUTION. If you want to reference things in the environment
   * bundle in a more convenient way instead to create your listener method you
   * can fetch the property set here.
   * 
   * @return the environment properties
   */
  public Properties getEnvironment();

}
