/*
 * Base class for the work behind a wizard step: doActivity maps an input AttributeBuffer to an
 * output one and can read slide data through the controller passed to the constructor. Its own
 * buffer name is its short class name with "Activity" and everything after it replaced by "Buf",
 * so FooActivity reads FooBuf, the buffer FooController fills through putInMyScreenBuffer.
 */
package se.elnolia.cello.emas.masu.applications;

import java.util.StringTokenizer;

import se.elnolia.cello.support.mgr.AttributeBuffer;
import se.elnolia.cello.support.proxy.CSException;

public abstract class AbstractWizardActivity {

  protected AbstractSmartWizardController con;

  public AbstractWizardActivity(AbstractSmartWizardController controller) {
    this.con = controller;
  }

  public abstract AttributeBuffer doActivity(AttributeBuffer inBuffer) throws CSException;

  protected String getThisSlideClassName() {
    return getClass().getName();
  }

  protected String getMyScreenBufName() {
    String myFullClassName = getThisSlideClassName();
    StringTokenizer st = new StringTokenizer(myFullClassName, ".");
    String myShortClassName = myFullClassName;
    if (st.countTokens() > 0) {
      while (st.hasMoreTokens()) {
        myShortClassName = st.nextToken();
      }
    }
    int delPosition = myShortClassName.indexOf("Activity");
    if (delPosition == -1) {
      // Thrown whenever the short class name contains no "Activity".
      throw new RuntimeException("Illegal controller class name");
    }
    myShortClassName = new StringBuffer(myShortClassName).delete(delPosition, 100).toString();
    String myBufName = myShortClassName.concat("Buf");
    return myBufName;
  }

  protected Object getFromScreenBuffer(String bufferName, String variableName) {
    // Reads straight from the controller's data store, so the buffer must have been stored there
    // first.
    AttributeBuffer theBuffer = (AttributeBuffer) con.retrieveData(bufferName);
    return theBuffer.getAttribute(variableName);
  }

  protected Object getFromMyScreenBuffer(String variableName) {
    String myScreenBufName = getMyScreenBufName();
    AttributeBuffer myScreenBuffer = (AttributeBuffer) con.retrieveData(myScreenBufName);
    return myScreenBuffer.getAttribute(variableName);
  }
}
