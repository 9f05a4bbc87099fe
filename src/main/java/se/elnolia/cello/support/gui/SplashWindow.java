/*
 * Builds a fixed-size splash screen in a borderless window and lets startup code fill it in and
 * wait for an optional user request. The single instance from getInstance lays out every label and
 * panel once. Setters then change label text, and the image setters swap a text placeholder for an
 * icon label in the same slot. displaySplash adds the root panel, packs and centers the window.
 * waitForOptionButton blocks the calling thread while it polls the options toggle, which a click
 * or the hotkey through keyPressed can select. removeSplash hides and disposes the window.
 */
package se.elnolia.cello.support.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;

public class SplashWindow extends JWindow implements KeyListener {


	private static final int OPTIONS_HOTKEY = 119; // default = F8
	
	/**
	 * Sets how long waitForOptionButton waits; it is multiplied by 10 there because the loop
	 * sleeps 100 ms per turn.
	 */
	private static final int OPTIONS_WAIT_SECONDS = 6;
	
	
	private static final String PRODUCT = "EMAS";
	private static final String EMAS_VERSION = "N/A";
	private static final String LICENCE_TO = "N/A";
	private static final String LICENCE_COMPANY = "   N/A";
	private static final String LICENCE_NUMBER = "   N/A";
	private static final String PRODUCT_GIF = "product_GIF";
	private static final String COPYRIGHT = "N/A";
	
	protected JPanel splashPanel;
	/**
	 * Result of the last waitForOptionButton call, reset to false at the start of each wait.
	 */
	protected boolean optionButtonClicked = false;
	protected JToggleButton optionsButton = null;
	protected JLabel statusBar = null ;
	protected JLabel productName = null;
	protected JLabel version = null;
	protected JLabel licenseTo = null;
	protected JLabel licenseName = null;
	protected JLabel licenseCompany = null;
	protected JLabel licenseNumber = null;
	protected JLabel copyrightLabel = null;
	protected JLabel fm_progressBar = null;   // VIS (Progress bar)
	protected JLabel fm_ericssonLogo =  null; // VIS (JLabel for the logo)
	protected JLabel fm_picture =  null;      // VIS (JLabel for the right side picture)
	
	/**
	 * Text placeholders shown until setProductImage, setLogoImage or setProgressBarImage removes
	 * them and puts the matching fm_ label in their place.
	 */
	private JLabel picture = null;            // Non-VIS (JLabel for the right side picture)
	private JLabel logo = null;               // Non-VIS (JLabel for the logo) 
	private JLabel progress = null;           // Non-VIS (JLabel for the progress bar)

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	static SplashWindow instance;
	static ResourceBundle bundle ;  // read properties
	/**
	 * Static, so the bundle and properties belong to the class rather than to a window; they are
	 * set through setBundle and setProperties.
	 */
	static Properties prop = null;
	
	protected JPanel southPanel = null;
	protected JPanel fm_textPanel = null;
	
    
	/**
	 * Private so that windows are only obtained through getInstance; builds the whole layout
	 * before any setter can run.
	 */
	private SplashWindow(){
		initialize(null, null, null, null, null, null, null, null, null,  null);
	}

	public static SplashWindow getInstance(){	
		if(instance==null){
			instance = new SplashWindow();
		}
		return instance;
	}

	/**
	 * VIS: Displays the splash window centered on the screen.
	 */
	public void displaySplash(){

		// The root panel joins the content pane only here, so pack sizes the window around the
		// panel's preferred size of 570 by 296.
		Container contentPane = getContentPane();

		contentPane.add(splashPanel,BorderLayout.CENTER);
		pack();

		Dimension screenSize;
		Dimension labelSize;

		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		labelSize = splashPanel.getPreferredSize();

		// Centers using the panel's preferred size: on a 1920 by 1080 screen the corner lands at
		// 960 - 285 = 675 and 540 - 148 = 392.
		setLocation(screenSize.width/2 - (labelSize.width/2),
				screenSize.height/2 - (labelSize.height/2));
		setVisible(true);
		toFront();                                              // Force foregrounding
		// Check for events
		requestFocus();

	}

	/**
	 * VIS: set visible false and dispose.
	 */
	public void removeSplash() {
		setVisible(false);
		// Disposing releases the native window resources, while the static instance field still
		// refers to this object.
		dispose();
	}

	private void initialize(String aProductName, String aVersion,
			String aLicenseTo, String aLicenseName,
			String aLicenseCompany, String aLicenseNumber,
			String aCopyright, String aProductImageSource,
			String aLogoImageSource, String aProgressBarSource){

		productName = new JLabel();
		version = new JLabel();
		licenseTo = new JLabel();
		licenseName = new JLabel();
		licenseCompany = new JLabel();
		licenseNumber = new JLabel();
		copyrightLabel = new JLabel();

		//Premilary setup
		statusBar = new JLabel();

		fm_progressBar = new JLabel();        // VIS (Progress bar)
		fm_ericssonLogo =  new JLabel();      // VIS (JLabel for the logo)
		fm_picture =  new JLabel();           // VIS (JLabel for the right side picture)

		productName.setForeground(new Color(0, 0, 0));

		version.setFont(new Font("Arial", Font.PLAIN, 11));
		version.setForeground(new Color(102, 102, 102));

		licenseTo.setFont(new Font("Arial", Font.PLAIN, 9));
		licenseTo.setForeground(new Color(0, 0, 0));

		licenseName.setFont(new Font("Arial", Font.PLAIN, 9));
		licenseName.setForeground(new Color(0, 0, 0));

		licenseCompany.setFont(new Font("Arial", Font.PLAIN, 9));
		licenseCompany.setForeground(new Color(0, 0, 0));

		licenseNumber.setFont(new Font("Arial", Font.PLAIN, 9));
		licenseNumber.setForeground(new Color(0, 0, 0));

		// Fixed preferred size of 570 by 296 that displaySplash uses both for packing and for
		// centering.
		splashPanel = new JPanel(new BorderLayout());
		splashPanel.setPreferredSize(new Dimension(570,296));
		splashPanel.setBorder(new BevelBorder(BevelBorder.RAISED,
				new Color(128, 128, 128), new Color(0, 0, 0)));


		fm_textPanel = new JPanel(new BorderLayout());
		fm_textPanel.setBackground(Color.white);

		statusBar.setFont(new Font("Arial", Font.PLAIN, 9));
		statusBar.setForeground(new Color(0, 0, 0));

		// Vertical column of product name, version, license lines and status bar, separated by
		// fixed struts of 10 and 30 pixels.
		JPanel textPanel = new JPanel();
		textPanel.setBackground(Color.white);
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		textPanel.add(Box.createVerticalStrut(10));
		textPanel.add(productName);
		textPanel.add(Box.createVerticalStrut(10));
		textPanel.add(version);
		textPanel.add(Box.createVerticalStrut(30));
		textPanel.add(licenseTo);
		textPanel.add(licenseName);
		textPanel.add(licenseCompany);
		textPanel.add(licenseNumber);
		textPanel.add(Box.createVerticalStrut(30));
		textPanel.add(statusBar);

		//Setup option button
		ImageIcon optionsButtonImg = null;

		String caption = null;
		caption = "Options";
		optionsButton = new JToggleButton(caption);
		optionsButton.setBorder(new EmptyBorder(optionsButton.getInsets()));
		// Starts disabled; only waitForOptionButton or enableOptionsButton turn it on, so the
		// button cannot be clicked before then.
		optionsButton.setEnabled(false);

		southPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		copyrightLabel.setFont(new Font("Arial", Font.PLAIN, 7));
		copyrightLabel.setForeground(new Color(102, 102, 102));

		progress = new JLabel("    Loading image...");
		progress.setPreferredSize(new Dimension(273 , 20));
		progress.setForeground(Color.black);

		southPanel.add(progress);
		southPanel.add(optionsButton);
		southPanel.add(copyrightLabel);
		southPanel.setPreferredSize(new Dimension(366,60));
		southPanel.setBackground(Color.white);

		fm_textPanel.add(Box.createHorizontalStrut(15),BorderLayout.WEST);

		logo = new JLabel("      Loading image...");
		logo.setPreferredSize(new Dimension(344 , 43));
		logo.setForeground(Color.black);

		fm_textPanel.add(logo,BorderLayout.NORTH);


		fm_textPanel.add(textPanel,BorderLayout.CENTER);
		fm_textPanel.add(southPanel,BorderLayout.SOUTH);

		// Opaque white placeholder of 199 by 296, the full height of the splash panel, placed on
		// the left side.
		picture = new JLabel("     Loading image...");
		picture.setPreferredSize(new Dimension(199 , 296));
		picture.setOpaque(true);
		picture.setBackground(Color.white);
		picture.setForeground(Color.black);

		splashPanel.add(picture,BorderLayout.WEST);

		splashPanel.add(fm_textPanel,BorderLayout.CENTER);

		// Registers the window as its own key listener, so keyPressed sees the hotkey once
		// requestFocus in displaySplash gives the window focus.
		SplashWindow.this.addKeyListener(this);
	}
	/**
	 * returns true if Option button was clicked
	 * @return boolean option button clicked (true)
	 */
	public boolean waitForOptionButton() {
		boolean timeOut = false;
		boolean splashVisible = false;
		int i = 0;
		// Clears any earlier result and enables the button only for the duration of the wait; it
		// is disabled again before returning.
		optionButtonClicked = false;
		optionsButton.setEnabled(true);
		try {
			// Polls the toggle every 100 ms. The counter passes 6 * 10 = 60 after the 61st sleep,
			// so the wait ends after about 6.1 seconds unless the button is selected first. An
			// interrupt ends it early with the current result.
			while (!optionButtonClicked & !timeOut) {
				optionButtonClicked = optionsButton.isSelected();
				Thread.sleep(100);
				i++;
				if (i > ((OPTIONS_WAIT_SECONDS * 10))) {
					timeOut = true;
				}
			}
		} catch (InterruptedException ie) { /* nothing */
		}
		optionsButton.setEnabled(false);
		return optionButtonClicked;
	}
	/**
	 * Selects the options button when the assigned hotkey is pressed.
	 * The default hotkey is F8.
	 * @param e KeyEvent
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		// Only selects the toggle; a running waitForOptionButton loop picks up the selection on
		// its next poll.
		if (keyCode == OPTIONS_HOTKEY) {
			optionsButton.setSelected(true);
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Enable the option button.
	 */
	public void enableOptionsButton() {
		optionsButton.setEnabled(true);
	}

	/**
	 * VIS-function to set Product name.
	 * @param productNameStr
	 */
	public void setProductName(String productNameStr)                          {
		// Names shorter than 23 characters get 30 point Arial and longer ones 20 point, so a 10
		// character name uses 30 and a 25 character one uses 20. A null name throws
		// NullPointerException here.
		if (productNameStr.length() < 23) {
			productName.setFont(new Font("Arial", Font.PLAIN, 30));
		} else {
			productName.setFont(new Font("Arial", Font.PLAIN, 20));
		}
		productName.setText(productNameStr);
		productName.repaint();
	}

	public void setVersion(String newVersion) {
		version.setText(newVersion);
		version.repaint();
	}

	public void setLicenseTo(String newLicenseTo) {
		licenseTo.setText(newLicenseTo);
		licenseTo.repaint();
	}

	public void setLicenseName(String newLicenseName) {
		licenseName.setText(newLicenseName);
		licenseName.repaint();
	}

	public void setLicenseCompany(String newLicenseCompany) {
		licenseCompany.setText(newLicenseCompany);
		licenseCompany.repaint();
	}

	public void setLicenseNumber(String newLicenceNumber) {
		licenseNumber.setText(newLicenceNumber);
		licenseNumber.repaint();
	}

	public void setCopyrightLabel(String newCopyrightLabel) {
		copyrightLabel.setText(newCopyrightLabel);
		copyrightLabel.repaint();
	}


	public void setStatusBar(String aTag) {		
		statusBar.setText(aTag);
		statusBar.repaint();	
	}

	public void setProgressBarImage(String source) {
		// The cast requires IconHelper to return an ImageIcon; any other Icon type throws
		// ClassCastException.
		ImageIcon aProgressBar = (ImageIcon) IconHelper.createIcon(source);
		southPanel.remove(progress);
		southPanel.remove(optionsButton);
		southPanel.remove(copyrightLabel);
		southPanel.add(fm_progressBar);
		southPanel.add(optionsButton);
		southPanel.add(copyrightLabel);
		fm_progressBar.setIcon(aProgressBar);
		fm_progressBar.repaint();	
	}

	public void setLogoImage(String source) {
		ImageIcon aLogoImage = (ImageIcon) IconHelper.createIcon(source);
		// Replaces the text placeholder in the NORTH slot of the text panel with the icon label.
		fm_textPanel.remove( logo );
		fm_textPanel.add( fm_ericssonLogo, BorderLayout.NORTH );
		fm_ericssonLogo.setIcon(aLogoImage);
		fm_ericssonLogo.repaint();	
	}

	public void setProductImage(String source) {
		ImageIcon aProductImage = (ImageIcon) IconHelper.createIcon(source);
		// Same swap for the WEST slot of the root panel, where the product picture sits.
		splashPanel.remove( picture );
		splashPanel.add( fm_picture, BorderLayout.WEST );
		fm_picture.setIcon(aProductImage);
		fm_picture.repaint();	
	}

	/**
	 * Static setter paired with the instance getter getResourceBundle; both use the same
	 * class-wide field.
	 */
	public static void setBundle(ResourceBundle bundle_in){
		bundle = bundle_in;
	}

	public ResourceBundle getResourceBundle(){	
		return bundle;
	}

	public static void setProperties(Properties properties) {
		prop = properties;    
	}
	/**
	 * hide the options button
	 */
	public void hideOptionsButton() {
		optionsButton.setVisible(false);
	}
	/**
	 * show the options button
	 */
	public void displayOptionsButton() {
		optionsButton.setVisible(true);
	}

}
