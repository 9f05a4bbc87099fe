/*
 * Whatever parent is passed in, returns a one-element array holding a new ContainerElement with
 * the stored name.
 */
package se.elnolia.cello.support.gui;

public class ContainerCreator extends ViewElementCreator {

    private String name;

    public ContainerCreator(final String aName) {
        name = aName;
    }

    @Override
    public AbstractViewElement[] createInstances(final AbstractViewElement parent) {
        final ContainerElement[] instances = new ContainerElement[1];
        instances[0] = new ContainerElement(name);
        return instances;
    }

}
