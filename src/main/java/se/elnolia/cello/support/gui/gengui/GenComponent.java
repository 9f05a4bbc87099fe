package se.elnolia.cello.support.gui.gengui;

/**
 * Component that holds resources which must be released when it is no longer used.
 */
public interface GenComponent {

    /**
     * Call to release any resources of this component.
     */
    void destroy();
}
