/*
 * Declares one accessor returning an array of parameter objects.
 */
package se.elnolia.cello.support.gui;

public interface ParameterInterface
{
    public Object[] getParameters();
}
