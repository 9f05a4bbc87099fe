package se.elnolia.cello.support.gui;

/**
 *  Base class for InfraView managers
 *
 **/

public abstract class AbstractViewManager {

  /**
   * Gives access to the topology model of the managed view.
   */
  public abstract TopologyModel getTopologyModel();

}
