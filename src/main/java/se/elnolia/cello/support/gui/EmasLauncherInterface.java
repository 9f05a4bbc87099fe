package se.elnolia.cello.support.gui;

/**
 * Interface to the EMAS framework for to be used in the adapter dll
 */
public interface EmasLauncherInterface
{
    /**
     * Called with the name of the external application to drop.
     */
    void removeExternalApplication(String appName);

}
