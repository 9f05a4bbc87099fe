package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

import javax.swing.JTable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

//__________________________________________________________
//
/**
 * Prints a view with its title as the header of every page.
 * <p>
 * With the details pane chosen (setPrintDetailsPane) and a table as the view, the table is printed
 * row by row: all its rows, scaled down to the page width when the table is wider, and split
 * between pages at row borders. Otherwise the component is printed as it looks, scaled down to
 * the page width and cut into pages by height.
 * <p>
 * The page format is the printer's default one until the user changes it in pageLayout().
 */
class PrintoutImpl implements Printable {

  /** Space between the title and the content, in 1/72 inch. */
  private static final int TITLE_GAP = 6;

  private Component component;
  private String title;
  private boolean printDetailsPane = false;
  /**
   * Null until pageLayout(); getPageFormat then gives the printer's default.
   */
  private PageFormat pageFormat = null;

  /** Pages a table; made again for each pass over the pages. */
  private Printable tablePrintable = null;
  /**
   * -1, so the first page printed makes a new table printable.
   */
  private int lastPageIndex = -1;

  /**
   * @param component The top component of the view, which gives the content and its size.
   * @param title The header of each page.
   */
  PrintoutImpl(Component component, String title) {
    this.component = component;
    this.title = title;
  }

  /**
   * @param printFromDetailsPane true to print all rows of the view's table instead of the view
   *          as it looks
   */
  void setPrintDetailsPane(boolean printFromDetailsPane) {
    printDetailsPane = printFromDetailsPane;
  }

  /**
   * Shows the printer dialog and prints if the user accepts it.
   */
  void print() {
    PrinterJob job = PrinterJob.getPrinterJob();
    // The page format is set before the dialog, which may show it.
    job.setPrintable(this, getPageFormat(job));
    // A cancelled dialog prints nothing.
    if (!job.printDialog())
      return;
    try {
      job.print();
    }
    catch (PrinterException e) {
      // A failed print is logged and not passed on to the caller.
      Log.logError("Printing failed", e);
    }
  }

  void changeComponent(Component newComponent) {
    component = newComponent;
  }

  /**
   * Shows the page setup dialog; the page format chosen is used by the next print.
   */
  void pageLayout() {
    PrinterJob job = PrinterJob.getPrinterJob();
    // A cancelled dialog returns the format it was given, so the format stays as it was.
    pageFormat = job.pageDialog(getPageFormat(job));
  }

  void setTitle(String aTitle) {
    title = aTitle;
  }

  private PageFormat getPageFormat(PrinterJob job) {
    if (pageFormat == null)
      return job.defaultPage();
    return pageFormat;
  }

  /**
   * Renders one page.
   *
   * @return PAGE_EXISTS, or NO_SUCH_PAGE when pageIndex is past the last page.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
    // Any other component, or a view without the details pane, prints as it looks.
    if (printDetailsPane && component instanceof JTable) {
      // The table printable keeps track of the pages printed so far, so each pass that starts
      // again from the first page needs a new one.
      if (tablePrintable == null || pageIndex == 0 || pageIndex < lastPageIndex)
        tablePrintable = ((JTable) component).getPrintable(JTable.PrintMode.FIT_WIDTH,
            new MessageFormat(quote(title)), null);
      // Read by the next call to see whether a new pass has begun.
      lastPageIndex = pageIndex;
      return tablePrintable.print(g, pf, pageIndex);
    }
    return printComponent(g, pf, pageIndex);
  }

  /**
   * Prints the component as it looks, under the title.
   */
  private int printComponent(Graphics g, PageFormat pf, int pageIndex) {
    double width = component.getWidth();
    double height = component.getHeight();
    // A component that has not been laid out has no pages.
    if (width <= 0 || height <= 0)
      return NO_SUCH_PAGE;

    // A copy, so the translations, scale and clip below do not reach the caller's Graphics.
    Graphics2D g2 = (Graphics2D) g.create();
    try {
      g2.setFont(g2.getFont().deriveFont(Font.BOLD));
      FontMetrics fm = g2.getFontMetrics();
      // No room is kept above the content when there is no title.
      int titleHeight = (title == null) ? 0 : fm.getHeight() + TITLE_GAP;

      // Only scales down: 468 imageable points for a component 936 wide gives 0.5.
      double scale = Math.min(1.0, pf.getImageableWidth() / width);
      // Height of the component that fits on one page.
      double pageHeight = (pf.getImageableHeight() - titleHeight) / scale;
      // A component 3000 high gives pages 0 to 2; page 3 would start at 3768, past the end.
      if (pageHeight <= 0 || pageIndex * pageHeight >= height)
        return NO_SUCH_PAGE;

      g2.translate(pf.getImageableX(), pf.getImageableY());
      if (title != null)
        g2.drawString(title, 0, fm.getAscent());
      g2.translate(0, titleHeight);
      g2.scale(scale, scale);
      // The clip, in component units, keeps the next page's part off this page.
      g2.clipRect(0, 0, (int) Math.ceil(width), (int) Math.ceil(pageHeight));
      // Shifts the component up so this page's part starts under the title.
      g2.translate(0, -pageIndex * pageHeight);
      component.printAll(g2);
      return PAGE_EXISTS;
    }
    finally {
      g2.dispose();
    }
  }

  /**
   * Quotes text for use as a MessageFormat pattern, so it is printed as it is.
   */
  private static String quote(String text) {
    if (text == null)
      return "";
    // Quotes are doubled first, so the quotes added around braces stay single; "it's {1}" becomes
    // "it''s '{'1'}'".
    return text.replace("'", "''").replace("{", "'{'").replace("}", "'}'");
  }
}
