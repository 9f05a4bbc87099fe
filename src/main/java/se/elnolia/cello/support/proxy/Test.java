/*
 * Lazily created singleton; init only forces creation, and getProperty returns null for every
 * name.
 */
package se.elnolia.cello.support.proxy;

public class Test
{
    public String getProperty(String aName)
    {
        return null;
    }

    public static void init()
    {
        getInstance();
    }
    public static Test getInstance()
    {
        if (theTest==null)
        {
            theTest = new Test();
        }
        return theTest;
    }

    private Test()
    {
    }

    private static Test theTest;

}
