/*
 * Shows a Swing panel with an etched border titled at its top left, laid out by
 * ComponentBoxLayout, that stretches to any width but stays at its preferred height. Once a child
 * that implements ComponentListener is added, it also stretches vertically. updateLocale rebuilds
 * the border, reading the title from a resource bundle for the new locale.
 */
package se.elnolia.cello.support.gui.gengui;

import java.awt.Dimension;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;
import se.elnolia.cello.support.gui.guilib.infra.LocaleChangeListener;

public class GenGroupBox extends JPanel implements LocaleChangeListener, ContainerListener {

  private String myTag = null;
  private String myBundle = null;
  private boolean resizeAble = false;

  public GenGroupBox( String translations, String tag )
  {
    // The one-argument constructor sets up the layout and a border titled with the raw tag. The
    // fields stored after it are what updateLocale later uses to look up the translated title.
    this(tag);
    myTag = tag;
    myBundle = translations;
    putClientProperty( "LANGUAGE_CONTROLLED", "NT");
  }

  public GenGroupBox(String tag)
  {
    super();

    // set layout manager
    setLayout( new ComponentBoxLayout( this ) );

    // align and preserve alignment when added to other container
    setAlignmentX( 0.0f );

    // Add the titled border
    setBorder(BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), tag, TitledBorder.LEFT, TitledBorder.TOP ) );

    addContainerListener(this);
  }

  @Override
  public Dimension getMaximumSize()
  {
    // Height is capped at the preferred height unless componentAdded has set resizeAble.
    if ( resizeAble )  return ( new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE ) );
    else  return ( new Dimension(Integer.MAX_VALUE, getPreferredSize().height ) );
  }

  public void componentAdded(ContainerEvent e)
  {
    // resizeAble is never cleared, not even in componentRemoved, so one such child keeps the box
    // vertically stretchable.
    if( e.getChild() instanceof ComponentListener )
      resizeAble = true;
  }

  public void componentRemoved(ContainerEvent e)
  {
  }


  public void updateLocale(Locale locale)
  {
    String titleBorderText = null;
    ResourceBundle rb = null;

    try{
      rb = GuilibResourceBundle.getBundle(myBundle, locale, this.getClass().getClassLoader());
      titleBorderText=rb.getString(myTag);
    }
    catch(MissingResourceException mre)
    {
      // When the bundle or key is missing, the title shows the untranslated tag.
      titleBorderText=myTag;
    }

    setBorder(BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), titleBorderText, TitledBorder.LEFT, TitledBorder.TOP ) );
  }
}
