/*
 * Constants for application settings: help and language property keys, short codes, yes and no
 * values, two predefined cursors and gsl.about keys.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Cursor;

/**
 * Interface containing constants used by GSL for Application settings.
 */
public interface Application {

	public final String HELP_ENABLE = "HELP_ENABLE";
	public final String LANGUAGE_CONTROLLED = "LANGUAGE_CONTROLLED";
	public final String NOT_THIS = "NT";
	public final String NOT_ALL = "NA";
	public final String ONLY_TOOLTIP = "OT";
	public final String HELP_KEY = "HELP_KEY";
	public final String TITLE_HELP = "TITLE";
	public final String YES = "YES";
	public final String NO = "NO";
	/**
	 * As interface fields these are implicitly static, so each cursor is fetched once and shared
	 * by every user.
	 */
	public final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    public final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    
    
    public final String ABOUT_VIEW = "gsl.about.view";
	public final String ABOUT_CONTROLLER = "gsl.about.controller";
	public final String ABOUT_TITLE_KEY ="gsl.about.title.key";
	public final String ABOUT_MENU_KEY="gsl.about.menu.key";
}
