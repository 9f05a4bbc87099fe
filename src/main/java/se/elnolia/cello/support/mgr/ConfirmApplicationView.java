/*
 * Lays out a confirmation dialog: a label-like text area above a row of Yes and No buttons, plus
 * optional MO help and help buttons. The fields are package-visible so the confirm controller can
 * attach listeners, help keys and the message. The owning AbstractConfirmApplication decides which
 * optional buttons exist, so getApplication must already return one when init runs.
 */
package se.elnolia.cello.support.mgr;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenTranslatableTextAreaField;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

public class ConfirmApplicationView extends AbstractApplicationView{
  
  /**
   * moHelpButton and helpButton stay null unless the application asks for them, and the controller
   * checks the same flags before using them.
   */
  GenButton yesButton=null;
  GenButton noButton=null;
  GenButton moHelpButton=null;
  GenButton helpButton=null;
  GenTranslatableTextAreaField confirmText=null;
  Border border=null;

  public void init(){
  
    // Build the gui components.
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    
    // Build GUI
    buildGUI();
  }

  public boolean isResizable() {
    return true;
  }

  void setConfirmText(String text) {
    confirmText.setValue(text);
  }

  private void buildGUI(){

    // Confirmation text panel
    confirmText=new GenTranslatableTextAreaField("");
    add(confirmText);
    ((JTextArea)confirmText.getFieldComponent()).setBackground(confirmText.getParent().getBackground());
    // A throwaway JLabel supplies the default label font, so the message matches other label text.
    Font font=(new JLabel("XX")).getFont();
    ((JTextArea)confirmText.getFieldComponent()).setFont(font);
    
 
    // Button panel
    JPanel buttonPanel = new JPanel();
    // Left-aligns the button row within the vertical BoxLayout.
    buttonPanel.setAlignmentX(0.0f);
    yesButton=new GenButton("GSL_YES");
    noButton=new GenButton("GSL_NO");
    buttonPanel.add(yesButton);
    buttonPanel.add(noButton);
    if (((AbstractConfirmApplication)getApplication()).moHelpButtonNeeded()){
        moHelpButton=new GenButton("GSL_MOHELP");
        buttonPanel.add(moHelpButton);
    }
    if (((AbstractConfirmApplication)getApplication()).helpButtonNeeded()){
        helpButton=new GenButton("GSL_HELP");
        buttonPanel.add(helpButton);
    }
    add(buttonPanel);
  }

  public Dimension getPreferredSize(){
    return new Dimension(475,150);
  }

  public JMenu[] getMenus(){
    return null;
  }
  
  public JComponent[] getToolBarComponents(){
    return null;
  }

}
