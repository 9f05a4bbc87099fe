package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * <p>
 * The GenLeftRightPanel Class is a JPanel holding a left and a right JPanel side by side in a GridLayout, each with ComponentBoxLayout as layout manager.
 * The getMaximumSize() method returns the preferred height, so the panel does not grow vertically.
 * 
 * Components are added with addLeft and addRight.
 * 
 * For instance <code> JButton leftButton = new JButton("Left button"); JButton rightButton = new JButton("Right button");
 * 
 * GenLeftRightPanel panel = new GenLeftRightPanel();
 * 
 * panel.addLeft(leftButton); panel.addRight(rightButton);
 * 
 * myPanel.add(panel); 
 * </code>
 * 
 * @see JPanel
 * @see ComponentBoxLayout
 */
public class GenLeftRightPanel extends JPanel {

  protected JPanel left;
  protected JPanel right;

  /**
   * <p>
   * Construct with no parameters.
   */
  public GenLeftRightPanel() {
    super();
    left = new JPanel();
    right = new JPanel();
    // One row, two columns: the left and right panels always get equal widths.
    this.setLayout(new GridLayout(1, 2));
    this.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    this.add(left);
    this.add(right);
    left.setLayout(new ComponentBoxLayout(left));
    right.setLayout(new ComponentBoxLayout(right));
  }

  /**
   * <p>
   * Adds a component to the left panel.
   * @param newComponent the component to add
   */
  public void addLeft(Component newComponent) {
    left.add(newComponent);
  }

  /**
   * <p>
   * Adds a component to the right panel.
   * @param newComponent the component to add
   */
  public void addRight(Component newComponent) {
    right.add(newComponent);
  }

  /**
   * 
   * <p>
   * Returns the maximum size with the height limited to the preferred height.
   * 
   * @return Dimension
   */
  public Dimension getMaximumSize() {
    Dimension size = super.getMaximumSize();
    // Only the height is capped, so the panel can still widen but stays at its preferred height.
    size.height = getPreferredSize().height;
    return size;
  }
}
