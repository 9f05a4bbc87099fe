/*
 * Base wizard controller that keeps slide visit counts and per-slide values through storeData and
 * retrieveData. A slide's visit count is stored under its fully qualified controller class name,
 * incremented by next and decremented by previous. Per-slide values go into an AttributeBuffer
 * named from the short class name with "Controller" replaced by "Buf", and getFromScreenBuffer can
 * read another slide's buffer by that name. A ***closed*** flag in the same store ensures that
 * stop requests application shutdown only once.
 */
package se.elnolia.cello.emas.masu.applications;

import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplication;
import se.elnolia.cello.support.gui.guilib.infra.AbstractWizardController;
import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.proxy.BaseException;
import se.elnolia.cello.support.proxy.NameValue;

public abstract class AbstractSmartWizardController
                      extends AbstractWizardController {

  /**
   * Records this slide as visited before moving forward; the result is always true.
   */
  protected boolean next() {
    addToHistory();
    return true;
  }

  protected boolean previous() {
    removeFromHistory();
    return true;
  }

  private void addToHistory() {
    int traversedBefore = slideInHistory(getThisSlideClassName());
    storeData(getThisSlideClassName(), new Integer(traversedBefore + 1));
    Log.trace("Now in history " + (traversedBefore + 1) + " times");
  }

  private void removeFromHistory() {
    int traversedBefore = slideInHistory(getThisSlideClassName());
    // Guarded so the count never drops below zero: previous on a slide with no record reads 0,
    // stores nothing and logs 0.
    if (traversedBefore > 0) storeData(getThisSlideClassName(), new Integer(traversedBefore - 1));
    Log.trace("Now in history " + (traversedBefore > 0 ? traversedBefore - 1 : traversedBefore) + " times");
  }

  // supply the full class name of a slide to see whether it's been visited
  protected boolean isSlideInHistory(String slideFullClassName) {
    if (slideInHistory(slideFullClassName) > 0) {
      return true;
    }
    return false;
  }

  // supply the full class name of a slide then returns number of times visited
  protected int slideInHistory(String slideFullClassName) {
    Object record = retrieveData(slideFullClassName);
    if (record == null) {
      return 0;
    } else {
      // A stored value that is not an Integer is treated as a corrupt record, and the
      // ClassCastException becomes a RuntimeException.
      try {
        int numTimes = ((Integer) record).intValue();
        return numTimes;
      } catch (ClassCastException e) {
        throw new RuntimeException("history record for supplied classname corrupt!");
      }
    }
  }

  protected String getThisSlideClassName() {
    return getClass().getName();
  }

  protected void stop() {
    final AbstractApplication application = getApplication();
    // The ***closed*** flag makes repeated stop calls harmless: only the first one stores the flag
    // and queues stopApplicationNoCheck on the Swing event thread.
    if (retrieveData("***closed***") == null) {
      storeData("***closed***", Boolean.valueOf("true"));
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          application.stopApplicationNoCheck();
        }
      });
    }
  }

  //----------------------------------------------------------------------------
  // screen buffer access methods
  //----------------------------------------------------------------------------

  protected String getMyScreenBufName() {
    String myFullClassName = getThisSlideClassName();
    // Keeps the last dot-separated token, so a.b.FooController gives FooController; a name without
    // dots is kept whole.
    StringTokenizer st = new StringTokenizer(myFullClassName, ".");
    String myShortClassName = myFullClassName;
    if (st.countTokens() > 0) {
      while (st.hasMoreTokens()) {
        myShortClassName = st.nextToken();
      }
    }
    int delPosition = myShortClassName.indexOf("Controller");
						if (delPosition == -1) {
								throw new RuntimeException("Illegal controller class name");
      		}
    // StringBuffer.delete clamps the end index 100 to the length, so everything from the first
    // "Controller" on is removed: FooController becomes Foo, then FooBuf.
    myShortClassName = new StringBuffer(myShortClassName).delete(delPosition, 100).toString();
    String myBufName = myShortClassName.concat("Buf");
    return myBufName;
  }

  protected void putInMyScreenBuffer(String variableName, Object variableValue) {
    String myScreenBufName = getMyScreenBufName();
    // The buffer is created lazily on the first put; later puts update that same stored
    // AttributeBuffer.
    AttributeBuffer myScreenBuf = (AttributeBuffer) retrieveData(myScreenBufName);
    if (myScreenBuf == null) {
      AttributeBuffer newBuf = new AttributeBuffer();
      newBuf.setAttribute(variableName, variableValue);
      storeData(myScreenBufName, newBuf);

    } else {
      myScreenBuf.setAttribute(variableName, variableValue);
    }

  }

  protected Object getFromScreenBuffer(String bufferName, String variableName) {
    // Expects the named buffer to have been stored already; a null buffer makes this line throw
    // NullPointerException.
    AttributeBuffer theBuffer = (AttributeBuffer) retrieveData(bufferName);
    return theBuffer.getAttribute(variableName);
  }

  protected Object getFromMyScreenBuffer(String variableName) {
    String myScreenBufName = getMyScreenBufName();
    AttributeBuffer myScreenBuffer = (AttributeBuffer) retrieveData(myScreenBufName);
    return myScreenBuffer.getAttribute(variableName);
  }

  protected void dumpMyScreenBuffer() {
    String myScreenBufName = getMyScreenBufName();
    AttributeBuffer myScreenBuffer = (AttributeBuffer) retrieveData(myScreenBufName);
    NameValue[] content = myScreenBuffer.getNameValues();
    System.out.println("------ DUMP OF " + myScreenBufName + " ------");
    for (int i = 0; i< content.length; i++)  {
      System.out.println(content[i].name + " = " + content[i].value);
    }
    System.out.println("------------------------------------ ");
  }

  protected void storePreconCheckBuffer(AttributeBuffer preconCheckResults) {
    // Precondition results use the fixed key PreconCheckBuf, so any slide can read them whichever
    // slide stored them.
    storeData("PreconCheckBuf", preconCheckResults);
  }


  protected Object getFromPreconCheckBuffer(String variableName) {
    AttributeBuffer preconCheckBuffer = (AttributeBuffer) retrieveData("PreconCheckBuf");
    return preconCheckBuffer.getAttribute(variableName);
  }

  protected void reportError(String errorMessage, BaseException e) {
        reportException(e, errorMessage, null);
  }

  protected void viewClosing() {
    stopWizard();
  }

}
