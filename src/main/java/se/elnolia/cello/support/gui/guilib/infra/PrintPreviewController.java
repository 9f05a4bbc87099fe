/*
 * Shows a print preview dialog. afterVisible() reads three objects that Printout.preview bound on
 * the parent controller: the Printout, the Printable target and the page orientation. It renders
 * each page of the target at full size into a white image and wraps each image in a PagePreview.
 * It then rescales every page to the chosen scale and calls previewStarted() so Printout can
 * unbind those objects and restore the cursor. Scale and refresh actions rescale the existing page
 * images without rendering them again. The print button opens page and printer dialogs on its own
 * thread. stop() removes the listeners that init() attached.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

//__________________________________________________________

/**
 * Controller for the print preview window.
 * 
 */
class PrintPreviewController extends AbstractDialogController
{
   /**
    * Page size in points, truncated from the PageFormat. It is zero until afterVisible() sets it,
    * and updatePreview() multiplies it by the scale.
    */
   private int m_wPage; // default page width in 1/72 inch
   private int m_hPage; // default page height in 1/72 inch

   private int orientation;
   private Printable  target;
   private Printout printout;
   private PrintPreviewView printPreviewView;

   /**
    * The listener instances are kept in fields so that stop() can remove exactly the objects
    * init() added.
    */
   private PrintListener printListener = new PrintListener();
   private CloseListener closeListener = new CloseListener();
   private RefreshListener refreshListener = new RefreshListener();
   private ComboScaleListener comboScaleListener = new ComboScaleListener();
   private ResolutionListener resolutionListener = new ResolutionListener();


   /**
     Initialize
   */
   public void init()
   {
      printPreviewView = (PrintPreviewView)getView();
      printPreviewView.printButton.addActionListener(printListener);
      printPreviewView.closeButton.addActionListener(closeListener);
      printPreviewView.refreshButton.addActionListener(refreshListener);
      // The combo is made editable below, so a typed value such as "75" or "75 %" is also
      // accepted; updatePreview() strips a trailing % and surrounding spaces.
      String[] scales = {"10 %", "25 %", "50 %", "100 %"};

      for (int i=0; i<scales.length; i++) {
         printPreviewView.comboScale.addItem(scales[i]);
      }
      // The default 100 % is selected before the listener is attached, so this selection does not
      // call updatePreview() before any pages exist.
      printPreviewView.comboScale.setSelectedItem(scales[3]);
      printPreviewView.comboScale.setEditable(true);
      printPreviewView.comboScale.addActionListener(comboScaleListener);
      printPreviewView.resolutionButton.addActionListener(resolutionListener);
   }


   /**
     The component is made visible
   */
   public void afterVisible()
   {
      printout = (Printout) resolveObject("infra.printout.Printout");
      target =  (PrintoutImpl) resolveObject("infra.printout.PrintoutImpl");
      orientation =  (Integer) resolveObject("infra.printout.Orientation");

      PrinterJob prnJob = PrinterJob.getPrinterJob();
      PageFormat pageFormat = prnJob.defaultPage();
      // The orientation is set before the size is read, because PageFormat reports its width and
      // height in the current orientation; in landscape the two are swapped.
      pageFormat.setOrientation(orientation);

      // Required size for this page ("as report")
      if ((pageFormat.getHeight() == 0) || (pageFormat.getWidth() == 0)) {
         // Printing doesn't work
         stopDialog();
         // With a zero page size no image can be built, so the dialog is closed before anything is
         // rendered or previewStarted() is called.
         return;
      }

      m_wPage = (int)pageFormat.getWidth();
      m_hPage = (int)pageFormat.getHeight();

      // This initial size is replaced straight away by updatePreview(). For example, a 612 x 792
      // page at 10 gives 612*10/100 = 61 by 792*10/100 = 79.
      int scale = 10;

      int w = m_wPage*scale/100;
      int h = m_hPage*scale/100;

      int pageIndex = 0;

      try {
         // Asks the target for page 0, 1, 2 and so on, and stops at the first index for which
         // print() returns anything other than PAGE_EXISTS. The image allocated for that final
         // index is discarded.
         while (true) {
            BufferedImage img = new BufferedImage(m_wPage, m_hPage,
                  BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(Color.white);
            // A TYPE_INT_RGB image starts out black, so it is filled white before drawing to look
            // like paper.
            g.fillRect(0, 0, m_wPage, m_hPage);
            if (target.print(g, pageFormat, pageIndex) != Printable.PAGE_EXISTS)
               break;
            PagePreview pp = new PagePreview(w, h, img);
            printPreviewView.previewContainer.add(pp);
            pageIndex++;
         }
      }
      catch (PrinterException e) {
         // A PrinterException ends rendering, but the pages already added are kept; the preview is
         // still scaled and previewStarted() still runs.
         e.printStackTrace();
         System.err.println("Printing error: "+e.toString());
      }
      updatePreview();
      printout.previewStarted();

   }



   /**
     Stopping the controller when the dialog is closed
   */
   public void stop()
   {
      printPreviewView.printButton.removeActionListener(printListener);
      printPreviewView.closeButton.removeActionListener(closeListener);
      printPreviewView.refreshButton.removeActionListener(refreshListener);
      printPreviewView.comboScale.removeActionListener(comboScaleListener);
      printPreviewView.resolutionButton.removeActionListener(resolutionListener);
   }



   /**
    * Reads the scale text from the combo, for example "25 %" becomes "25" and then 25, and resizes
    * every PagePreview to m_wPage*25/100 by m_hPage*25/100. Text that does not parse, such as
    * "abc", restores the cursor and returns without changing anything.
    */
   private void updatePreview()
   {
      printPreviewView.setCursor(Application.WAIT_CURSOR);

      int scale = 100;
      int resolution;
      // The resolution button is read only here, so toggling it takes effect at the next refresh
      // or scale change.
      if(printPreviewView.resolutionButton.isSelected())
         resolution = Image.SCALE_SMOOTH;
      else
         resolution = Image.SCALE_DEFAULT;

      String str = (printPreviewView.comboScale.getSelectedItem()).toString();
      if (str.endsWith("%"))
         str = str.substring(0, str.length()-1);
      str = str.trim();
      try {
         scale = Integer.parseInt(str);
      }
      catch (NumberFormatException ex) {
         printPreviewView.setCursor(Application.DEFAULT_CURSOR);
         return;
      }
      int w = m_wPage*scale/100;
      int h = m_hPage*scale/100;

      // Children of the container that are not PagePreview instances are skipped.
      Component[] comps = printPreviewView.previewContainer.getComponents();
      for (int k = 0; k < comps.length; k++) {
         if (!(comps[k] instanceof PagePreview))
            continue;
         PagePreview pp = (PagePreview)comps[k];
         pp.setScaledSize(w,h, resolution);
      }
      // The container is laid out first, and then the component two levels above it is validated
      // so that it picks up the new preferred page sizes.
      printPreviewView.previewContainer.doLayout();
      printPreviewView.previewContainer.getParent().getParent().validate();
      printPreviewView.myPaint();
      printPreviewView.setCursor(Application.DEFAULT_CURSOR);
   }

   //__________________________________________________________
   //
   /**
    * Internal class
    */
   static class PagePreview extends JPanel
   {
      /**
       * The size at which the page is shown. imageFullScale is the rendered page, and imageScaled
       * is rebuilt from it on every resize.
       */
      private int width;
      private int height;
      private Image imageFullScale;
      private Image imageScaled;

      public PagePreview(int width, int height, Image source)
      {
         imageFullScale = source;
         setBackground(Color.white);
         setBorder(new MatteBorder(1, 1, 2, 2, Color.black));
         setScaledSize(width, height, Image.SCALE_DEFAULT);
      }

      public void setScaledSize(int width, int height, int resolution)
      {
         this.width = width;
         this.height = height;
         // Scaling always starts from the full-size image, so repeated rescaling does not lose
         // quality.
         imageScaled = imageFullScale.getScaledInstance(width, height, resolution);
         imageScaled.flush();
      }

      /**
       * The preferred size is the scaled image plus the border insets (top 1, left 1, bottom 2,
       * right 2). For example, 61 x 79 becomes 64 x 82.
       */
      public Dimension getPreferredSize()
      {
         Insets ins = getInsets();
         return new Dimension(width+ins.left+ins.right, height+ins.top+ins.bottom);
      }

      /**
       * Overrides paint completely: it fills the background, draws the scaled image at the origin
       * with an identity transform, and paints the border last so the border lies on top of the
       * image.
       */
      public void paint(Graphics g)
      {
         Graphics2D g2 = (Graphics2D)g;
         g2.setColor(getBackground());
         g2.fillRect(0, 0, getWidth(), getHeight());

         g2.drawImage(imageScaled, new AffineTransform(1f, 0f, 0f, 1f, 0, 0), this);
         paintBorder(g2);
      }
   }


   //__________________________________________________________
   //
   /**
    * Internal listener.
    */
   private class PrintListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // The dialogs and the print job run on a separate thread, so actionPerformed returns at
         // once.
         Thread printThread = new Thread() {
            public void run() {
               try {
                  PrinterJob prnJob = PrinterJob.getPrinterJob();
                  // The page dialog starts from the printer's default page; if the user cancels
                  // it, PrinterJob returns that default page unchanged.
                  PageFormat pageFormat = prnJob.pageDialog(prnJob.defaultPage());
                  prnJob.setPrintable(target, pageFormat);
                  //Show printer dialog
                  if (!prnJob.printDialog())
                    return;
                  // Printing starts only after the printer dialog is confirmed; cancelling it
                  // returns without printing.
                  prnJob.print();
               }
               catch (PrinterException ex) {
                  ex.printStackTrace();
               }
            }
         };

         printThread.start();
      }
   }

   //__________________________________________________________
   //
   /**
    * Internal listener.
    */
   private class CloseListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e) {
         stopDialog();
      }
   }

   //__________________________________________________________
   //
   /**
    * Internal listener.
    */
   private class ComboScaleListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e) {
         // Fires both when a listed scale is chosen and when typed text is committed, and rescales
         // the existing pages.
         updatePreview();
      }
   }

   //__________________________________________________________
   //
   /**
    * Internal listener.
    */
   private static class ResolutionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e) {

      }
   }

   //__________________________________________________________
   //
   /**
    * Internal listener.
    */
   private class RefreshListener implements ActionListener
   {
      /**
       * Rescales with the current scale text and resolution setting; the pages are not rendered
       * again.
       */
      public void actionPerformed(ActionEvent e) {
         updatePreview();
      }
   }
}
