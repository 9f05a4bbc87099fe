package se.elnolia.cello.support.gui;

import javax.swing.Action;

/**
 * Interface for controllers having mapped tabs.
 */
public interface MappedController {
  /**
   * Returns the action for a hyperlink parameter raised from the given source.
   */
  Action getHyperlinkAction(String parameter, Object source);
}
