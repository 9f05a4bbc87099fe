package se.elnolia.cello.support.gui.gengui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import se.elnolia.cello.support.gui.guilib.infra.LocaleChangeListener;

/*
Class which creates labeled TanslatableTextArea.
*/
public class GenTranslatableTextAreaField extends LabelledField implements ComponentListener,LocaleChangeListener
{
	private TranslatableTextArea myTextAreaField = null;
	private String value = null;
	private String myBundle = null;
	private JScrollPane myPane = null;
	/**
	 * Default preferred size of the area in pixels.
	 */
	private static int TEXTAREA_WIDTH = 400;
	private static int TEXTAREA_HEIGHT = 100;
	/**
	 * Initial rows and columns passed to the text area; setSizeTextArea replaces them.
	 */
	private static int MAX_ROWS = 5;
	private static int MAX_WIDTH = 40;

	public GenTranslatableTextAreaField( String translations, String labelTag)
	{
		super(translations,labelTag);

		myBundle = translations;
		createArea();
		// Set after createArea, since the text area does not exist until then.
		myTextAreaField.putClientProperty("LANGUAGE_CONTROLLED","NT");
	}

	void createArea()
	{
		// Must run before any use of myTextAreaField or myPane; both constructors call it right
		// after super.
		myTextAreaField = new TranslatableTextArea( MAX_ROWS, MAX_WIDTH);
// wrap long lines at word boundaries
		myTextAreaField.setLineWrap(true);
		myTextAreaField.setWrapStyleWord(true);

// if disabled the text color goes ash grey
		myTextAreaField.setDisabledTextColor(Color.black);


// remove the border of the textfield
	myTextAreaField.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder( 0, 0, 0, 0),
				myTextAreaField.getBorder())
			);
		// The area only displays text; LabelledField.setEditable can turn editing back on.
		myTextAreaField.setEditable( false );
		// Scroll bar policies 20 and 30 are the ScrollPaneConstants values for vertical and
		// horizontal bars shown as needed.
		myPane = new JScrollPane(myTextAreaField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
// remove the border of the textfield
	myPane.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder( 0, 0, 0, 0),
				myPane.getBorder())
			);
		this.add( myPane );
		// Places the scroll pane below the label rather than beside it.
		this.setUnderneath( true );
		addComponentListener(this);
		((ComponentLayout)getLayout()).setSizeAble(true);
		// A sizable layout reports no preferred size of its own, so the field gives its default.
		setPreferredSize(new Dimension(TEXTAREA_WIDTH, TEXTAREA_HEIGHT));

	}

	/**
	 * This constructor leaves myBundle null, so updateLocale would fail when loading the bundle
	 * for the text area.
	 */
	public GenTranslatableTextAreaField( String labelTag)
	{
		super(labelTag );
		createArea();
	}


	/**
	Retrieves the displayed component.
	@return Returns <i>TranslatableTextArea</i> object (special JTextArea to display translatable text)
	*/
	public Object getFieldComponent()
	{
		return myTextAreaField; 
	}

	/**
	Sets the size of the text Area.
	@param columns The width in 'chars'
	@param rows The height in 'chars' .
	*/
	public void setSizeTextArea(int columns, int rows)
	{
		myTextAreaField.setColumns(columns);
		myTextAreaField.setRows(rows);
		layoutComponent();
	}

	/** Sets the value of the text.
	@param newValue The new input from the user.
	*/
	public void setValue(String newValue)
	{
		// The raw value is kept so getValue returns the untranslated text, not what is displayed.
		value = newValue;
		myTextAreaField.setTranslatableText( newValue );
	}

	public String getValue()
	{
		return value;
	}

	public void updateLocale(Locale locale)
	{
		super.updateLocale( locale );
		// Uses this class's own myBundle, not the one in LabelledField, which has the same value
		// only when the bundle constructor was used.
		myTextAreaField.setBundle(ResourceBundle.getBundle(myBundle, locale));
		translateTooltip( locale );
		layoutComponent();
	}

	public Dimension getMaximumSize() 
	{
		// Lets layouts stretch the field without limit in both directions.
		return new Dimension( java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE );
	}

// Add so we can resize with the window!!!
	public void componentResized( ComponentEvent e )
	{
		// A new scroll pane is built on every resize so its preferred size follows the panel.
		this.remove( myPane );
		myPane = new JScrollPane(myTextAreaField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Leaves 8 pixels of margin and subtracts the label height, for example a 400 by 150 panel
		// with a 17 pixel label gives 392 by 125.
		myPane.setPreferredSize(new Dimension(getSize().width-8, getSize().height-getLabel().getSize().height-8));
		this.add( myPane );
		updateUI();
	}

	public void componentShown(ComponentEvent e)
	{
	}

	public void componentHidden(ComponentEvent e)
	{
	}

	public void componentMoved(ComponentEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
	}

}
