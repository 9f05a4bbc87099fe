/*
 * Checked exception that carries only a message string.
 */
package se.elnolia.cello.support.proxy;

public class UnsupportedIRPVersionException extends Exception {

  public UnsupportedIRPVersionException(String exString) {
    super(exString);
  }

}
