/*
 * Builds a resizable panel with three stacked GridBagLayout rows: a heading label, a wrapped,
 * read-only message area inside a vertical-only scroll pane, and a close button. The widget fields
 * are protected so that BrowserHelpMessageDialogController, in the same package, can set their
 * text and listen to the button after init has run buildGui. The panel asks for a preferred size
 * of 400 by 200 pixels.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class BrowserHelpMessageDialogView extends AbstractDialogView {
    protected JLabel headingLabel;
    
    protected JTextArea informationTextArea;
    protected JScrollPane informationScrollPane;
    
    protected JButton okButton;
    
    protected void init() {
        Log.traceFlow();
        buildGui();
    }

    private void buildGui() {
        Log.traceFlow();
        
        this.setLayout(new GridBagLayout());
                
        headingLabel = new JLabel();
                
        informationTextArea = new JTextArea();
        // A non-opaque, borderless text area looks like plain label text on the dialog background.
        informationTextArea.setOpaque(false);
        informationTextArea.setBorder(null);
        // The body text takes the label's font so that it matches the heading, which means
        // headingLabel must be created before this line.
        informationTextArea.setFont(headingLabel.getFont());
        informationTextArea.setLineWrap(true);
        informationTextArea.setWrapStyleWord(true);
        informationTextArea.setEditable(false);
        // Mouse clicks on the message text do not ask for focus, so focus can stay on the close
        // button.
        informationTextArea.setRequestFocusEnabled(false);
        
        // With horizontal scrolling turned off and line wrapping turned on, long text wraps to the
        // panel width and scrolls only vertically.
        informationScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        informationScrollPane.setViewportView(informationTextArea);
        informationScrollPane.setBorder(null);
                      
        // Row 0 holds the heading, centered and at its natural size; its right inset is 1 pixel
        // where the other sides use 10.
        this.add(headingLabel,                     
                new GridBagConstraints(0, 
                                       0, 
                                       1, 
                                       1, 
                                       1.0, 
                                       1.0,
                                       GridBagConstraints.CENTER, 
                                       GridBagConstraints.NONE,
                                       new Insets(10, 
                                                  10, 
                                                  10, 
                                                   1), 
                                       0, 
                                       0));
               
        // Row 1 fills its cell in both directions, and its weighty of 100 against 1 for each of
        // the other rows gives it 100 of every 102 parts of any extra height when the dialog
        // grows.
        this.add(informationScrollPane,                     
                new GridBagConstraints(0, 
                                       1, 
                                       1, 
                                       1, 
                                       1.0, 
                                       100.0,
                                       GridBagConstraints.CENTER, 
                                       GridBagConstraints.BOTH,
                                       new Insets(10, 
                                                  10, 
                                                   0, 
                                                  10), 
                                       0, 
                                       0));
        
        // The button caption is the literal text CLOSE; no resource lookup is done for it.
        okButton = new JButton("CLOSE");
        this.add(okButton,
                new GridBagConstraints(0, 
                                       2, 
                                       1, 
                                       1, 
                                       1.0, 
                                       1.0,
                                       GridBagConstraints.CENTER, 
                                       GridBagConstraints.NONE,
                                       new Insets(10, 
                                                  10, 
                                                  10, 
                                                  10), 
                                       0, 
                                       0));         
        this.setPreferredSize(new Dimension(400, 200));
                
    }
    
    /**
     * DialogViewContainer.setView passes this value to setResizable, so returning true lets the
     * user resize the dialog window.
     */
    public boolean isResizable() {
        return true;
    }
    
}
