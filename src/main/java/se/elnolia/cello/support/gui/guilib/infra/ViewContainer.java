package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Component;
import java.awt.Window;

/**
 * The view container contains the complete view. Normally the view container
 * is a window with scrollbars, menu and toolbar.
 * 
 */
interface ViewContainer {

  /**
   * Initiate container.
   * 
   * @param aPresenter the presenter
   */
  void init(AbstractPresenter aPresenter);

  /**
   * Set view.
   * 
   * @param aView the view to be displayed
   */
  void setView(AbstractView aView);

  /**
   * Set toolbar.
   * 
   * @param aToolBar the toolbar
   */
  void setToolBar(ApplicationToolBar aToolBar);

  /**
   * Set menu bar.
   * 
   * @param aMenuBar the menu bar
   */
  void setMenuBar(ApplicationMenuBar aMenuBar);

  /**
   * Set title.
   * 
   * @param str the title
   */
  void setTitle(String str);

  /**
   * Set status message.
   * 
   * @param str the message
   */
  void setStatus(String str);

  /**
   * Set visible or invisible on the container.
   * 
   * @param visible true if the container should be visible 
   */
  void setVisible(boolean visible);

  /**
   * Sets enabeld or disabled.
   * 
   * @param enabled true if the container should be enabled 
   */
  void setEnabled(boolean enabled);

  /**
   * Bring container to front.
   */
  void bringToFront();

  /**
   * Set location on view.
   * 
   * @param x x position
   * @param y y position
   */
  void setLocation(int x, int y);

  /**
   * Set maximized.
   */
  void setMaximized();

  /**
   * Set minimized.
   */
  void setMinimized();
  
  /**
   * Set restored.
   */
  void setRestored();  

  /**
   * Set resize capability.
   * 
   * @param resizable true if the container should be resizable
   */
  void setViewResizable(boolean resizable);

  /**
   * Set horizontal scroll bar policy. 
   * @param policy the policy
   * @see javax.swing.ScrollPaneConstants
   */
  void setHorizontalScrollBarPolicy(int policy);

  /**
   * Set vertcal scroll bar policy.
   * @param policy the policy
   * @see javax.swing.ScrollPaneConstants
   */
  void setVerticalScrollBarPolicy(int policy);

  /**
   * Verify and layout container and all sub-components.
   */
  void doValidate();

  /**
   * Dispose view container.
   */
  void dispose();

  /**
   * Get window.
   * 
   * @return the Window
   */
  Window getWindow();

  /**
   * Get component.
   * 
   * @return the component
   */
  Component getComponent();
  
  
  /**
   * Gets the focus owner if any component is focused. If not return null.
   * 
   * @return focus owner
   */
  Component getFocusOwner();

}
