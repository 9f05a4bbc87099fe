package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Component;
import java.awt.print.PageFormat;

//__________________________________________________________
//
/**
 * This is a help class to handle the Print functionality in the application.
 * See PrintoutImpl to get a more detailed description of the implementation.
 * 
 */
public class Printout {

  private PrintoutImpl printoutImpl = null;
  private AbstractController parentController = null;

  /**
 * Starts the printout with title Ranos printout.
 * 
 * @param component The top component of the view.
 */
  public Printout(Component component) {
    // Uses the fixed default title "Ranos printout".
    this(component, "Ranos printout");
  }

  /**
   * Set the print selected string that is found in the details pane of the current selected NE
   * in the show equipment panel (equipment view).
   * The details pane in the show equipment tab must to be visible to be able to print the details text.
   *
   * @param printFromDetailsPane true to print from the details pane
   */
   public void setPrintDetailsPane(boolean printFromDetailsPane) {
    // Relies on printoutImpl, which the constructors always create.
    printoutImpl.setPrintDetailsPane(printFromDetailsPane);
   }

  /**
   * Starts the printout.
   * 
   * @param component The top component of the view.
   * @param title The title.
   */
  public Printout(Component component, String title) {
    printoutImpl = new PrintoutImpl(component, title);
  }

  /**
   * Performs the actual print.
   * 
   */
  public void print() {
    printoutImpl.print();
  }

  /**
   * If the top component must be changed. The component will be used get the size to be able to
   * fit the report within this size.
   * 
   * @param newComponent The new top component of the view.
   */
  public void changeComponent(Component newComponent) {
    printoutImpl.changeComponent(newComponent);
  }

  /**
   * Sets the page layout.
   */
  public void pageLayout() {
    printoutImpl.pageLayout();
  }

  /*
   * Sets the title of the header in the report.
   * 
   * @param aTitle The title.
   */
  public void setTitle(String aTitle) {
    printoutImpl.setTitle(aTitle);
  }

  /**
   * Shows the printer preview dialog with title GSL_PRINT_PREVIEW and the report is oriented
   * default portrait.
   * 
   */
  public void preview(AbstractController parentController) {
    preview(parentController, "GSL_PRINT_PREVIEW", PageFormat.PORTRAIT);
  }

  /**
   * Shows the printer preview dialog with the specified title. The report is oriented default portrait.
   *
   * @param windowTitle The title of the window.
   */
    public void preview(AbstractController parentController, String windowTitle) {
    preview(parentController, windowTitle, PageFormat.PORTRAIT);
  }

  /**
   * Shows the printer preview dialog with the specified title and orientation.
   * Must be called in the event dispatch thread.
   *
   * @param windowTitle The title of the window.
   * @param orientation The orientation of the PageFormat can be one of PageFormat.LANDSCAPE, PageFormat.PORTRAIT or PageFormat.REVERSE_LANDSCAPE.
   */
  public void preview(AbstractController parentController, String windowTitle, int orientation) {

    this.parentController = parentController;

    parentController.bindObject("infra.printout.Printout", this);
    parentController.bindObject("infra.printout.PrintoutImpl", printoutImpl);
    // Orientation is stored as an Integer, because the preview controller reads it back by casting
    // to Integer.
    parentController.bindObject("infra.printout.Orientation", new Integer(orientation));

    // The time used to calculate the images to use for each pageformat of the report is
    // quite long why the cursor is changed to wait cursor .
    parentController.getView().setCursor(Application.WAIT_CURSOR);

    PrintPreviewController controller = (PrintPreviewController) parentController.startDialog(false, windowTitle, null, PrintPreviewView.class, PrintPreviewController.class);
  }

  /**
   * Called from the PrintPreview when the preview has been displayed.
   * 
   */
  void previewStarted() {
    parentController.unbindObject("infra.printout.Printout");
    parentController.unbindObject("infra.printout.PrintoutImpl");
    parentController.unbindObject("infra.printout.Orientation");
    parentController.getView().setCursor(Application.DEFAULT_CURSOR);
  }

}
