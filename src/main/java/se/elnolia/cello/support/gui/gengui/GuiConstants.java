package se.elnolia.cello.support.gui.gengui;

import java.awt.Font;

import javax.swing.border.TitledBorder;

/** 
 * Constants (changeable) for the layout of a screen and component.
 */
public class GuiConstants
{
	public static final String PROPORTIONAL_FONT = "Dialog";
	public static final String FIXED_SIZE_FONT = "Monospaced";
	public static final int FONT_STYLE = Font.PLAIN;
	public static final int FONT_SIZE = 10;

	public static final String TITLE_FONT = "Dialog";
	public static final int TITLE_FONT_STYLE = Font.PLAIN;
	public static final int TITLE_FONT_SIZE = 24;

	public static final int SCREEN_HEIGHT = 500;
	public static final int SCREEN_WIDTH = 500;

	/**
	 * Lengths are in columns, kept as Integer objects.
	 */
	public static final Integer LENGTH_TEXTFIELD = new Integer(20);
	public static final Integer LENGTH_INTEGERFIELD = new Integer(7);
	public static final Integer LENGTH_FLOATFIELD = new Integer(7);
	public static final Integer LENGTH_IPADDRESS = new Integer(12);
	public static final int WIDTH_COMBOBOX = 200;
	public static final int SS7_WIDTH_COMBOBOX = 300;


	// first this and then div of y
	static final int DISTANCE_LBL_ENTRYFLD = 30;
	// Height of label = 17
	static final int HEIGHT_LABEL = 17;
	// Height of field = 23
	static final int HEIGHT_COMBOBOX = 23;
	static final int INSET_TOP_COMP = 4;
	static final int INSET_LEFT_COMP = 4;
	static final int INSET_RIGHT_COMP = 4;
	static final int INSET_BOTTOM_COMP = 4;

	// Vertical distance, e.g between 2 fields.
	public static final int VERTICAL_DISTANCE = 6;
	public static final int HORIZONTAL_DISTANCE = 4;
	// Standard 'voithold' size
	public static final int WIDTH_BUTTON = 100;
	/**
	 * 28 pixels on Windows and Linux, 38 on any other system.
	 */
	public static final int HEIGHT_BUTTON = (((System.getProperties().getProperty("os.name").indexOf("Windows") > -1) || (System.getProperties().getProperty("os.name").indexOf("Linux") > -1)) ? 28 : 38);
	// What identifies a mandatory field, e.g "*".
	final static String MANDATORY_SIGN = "*";

	final static int DIST_MANDATORYFIELD = 10;
	final static Font BORDER_TITLE_FONT = new Font("Dialog", Font.PLAIN, 10);
	final static int BORDER_TITLE_JUSTIFICATION = TitledBorder.DEFAULT_JUSTIFICATION;
	final static int BORDER_TITLE_POSITION = TitledBorder.DEFAULT_POSITION;

	final static String tooltipBundle = "se.elnolia.cello.support.gui.gengui.resources.language.ToolTip";

	/** Minimum width of tabbed panes and groups. */
	final static int MIN_WIDTH = 100;
	/** Maximum width of tabbed panes and groups. */
	final static int MAX_WIDTH = 100;

	final static int VERT_DIST_GENCOMP = 0;
	final static int YPOS = 4;
	final static int SPACE_Y_TOP_BOT = 8;

	/** If multiplied with the height of GenLabeledTextfield (and other components)
	** it will be length of textboxes in the combo_box forms.
	*/
	final static float MIN_HEIGHT_FACTOR_BOX = 1.2F;
	/**
	 * Both branches give 1.2, so the operating system has no effect on this value.
	 */
	final static float MAX_HEIGHT_FACTOR_BOX =
		(
			((System.getProperties().getProperty("os.name").indexOf("Windows") > -1)
			||
			(System.getProperties().getProperty("os.name").indexOf("Linux") > -1))
			?
			1.2F
			:
			1.2F
		);

	/** A factor multiplied on the width of the outer panel. This is relative left pos of the JLabel */
	final static float XPOS_LABEL = 0.1f;
	/** A factor multiplied on the width of the outer panel. This is relative left pos of the JTextField */
	final static float XPOS_TEXTFIELD = 0.4f;


	final static int VERT_DIST_COMPONENTS = 4;
	final static int MIN_HOR_DIST_COMPONENTS = 10;
	/** Minimum distance between left border and its containing component. */
	final static int MIN_DIST_LEFTBORDER = 8;
	/** Used by TabbedForms. */
	final static int XPOS_SECOND = 250;
}
