/*
 * Walks a tree of Swing components and offers each JComponent to the registered handlers. A
 * handler that returns false for a component is left out of that component's subtree. Nested
 * AbstractComponents are initialized instead of entered. The tree is either a presenter's view,
 * plus the menu bar and toolbar for an application presenter or the default view for a wizard
 * slide, or a single popup menu.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Component;
import java.awt.Container;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.MenuElement;

import se.elnolia.cello.support.gui.guilib.comp.Log;

class ComponentSniffer {
    private AbstractPresenter presenter;
    private JPopupMenu popupMenu;
    /**
     * Handlers are kept in registration order and are never duplicated, since addComponentHandler
     * compares by identity; that order is the order in which each component is offered to them.
     */
    private Vector componentHandlers = new Vector();

    ComponentSniffer(AbstractPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A sniffer built from a popup menu has no presenter, so sniff takes the popup branch.
     */
    ComponentSniffer(JPopupMenu aPopupMenu) {
        this.popupMenu = aPopupMenu;
    }

    void addComponentHandler(AbstractHandler handler) {
        for (int i = 0; i < componentHandlers.size(); i++) {
            if (handler == componentHandlers.elementAt(i)) {
                return;
            }
        }
        componentHandlers.addElement(handler);
    }

    /**
     * Every handler is disposed before the list is cleared, so the sniffer can be reused with new
     * handlers.
     */
    protected void dispose() {
        for (int i = 0; i < componentHandlers.size(); i++) {
            ((AbstractHandler) componentHandlers.elementAt(i)).dispose();
        }
        componentHandlers.clear();
    }
    
    /**
     * Slot i of the array stands for the i-th handler, and a null slot means that handler has
     * dropped out for this subtree. For example, with handlers [A, B], if A returns false for a
     * panel, the panel's children are walked with [null, B].
     */
    private void iterate(Component component, AbstractHandler[] handlers) {
        // Use a new array so we don't touch the actual when choosing which subtrees to follow
        AbstractHandler[] newHandlers = new AbstractHandler[handlers.length];

        for (int i = 0; i < handlers.length; i++) {
            AbstractHandler handler = handlers[i];        
    
            if (handler != null) {
                // The check sits inside the loop, so it runs on the first non-null handler and
                // returns before any children are visited.
                if (component instanceof AbstractComponent) {
                    // Init the sub component. Sub components take care of their own widgets.
                    ((AbstractComponent) component).init();
                    return;
                }

                if (component instanceof JComponent) {
                    // Check if we are interested in the subtree
                    if (handler.handleComponent((JComponent) component)) {
                        newHandlers[i] = handler;
                    }
                } else {
                    // Always follow this tree
                    newHandlers[i] = handler;
                }            
            }
        }

        // The array length always equals the handler count, so this test is false only when no
        // handlers are registered, and a subtree whose slots are all null is still walked.
        if ((component instanceof Container) && (newHandlers.length > 0)) {
            Component[] components = null;
            // A JMenu keeps its items in its popup, so they must be fetched with getMenuComponents
            // rather than getComponents.
            if (component instanceof JMenu) {
                components = ((JMenu) component).getMenuComponents();
            } else {
                components = ((Container) component).getComponents();
            }
            
            for (int i = 0; i < components.length; i++) {
                iterate(components[i], newHandlers);
            }
        }
    }

    /**
     * Submenus are walked with iterate, while plain menu items are offered to every handler and
     * the return value is ignored, since an item has no subtree.
     */
    private void iteratePopup(JPopupMenu popup, AbstractHandler[] handlers) {
        MenuElement[] menuElement = popup.getSubElements();

        for (int j = 0; j < menuElement.length; j++) {
            // menu
            if (menuElement[j] instanceof JMenu) {
                iterate((JMenu) menuElement[j], handlers);
            }
            // menu item
            else if (menuElement[j] instanceof JComponent) {
                for (int i = 0; i < handlers.length; i++) {
                    AbstractHandler handler = handlers[i];        

                    if (handler != null) {
                        handler.handleComponent((JComponent) menuElement[j]);
                    }
                }
            } else {
                Log.logWarning("Unknown component in iteratePopup");
            }
        }
    }

    /**
     * Only the first identical entry is removed, and that handler is not disposed.
     */
    void removeComponentHandler(AbstractHandler handler) {
        for (int i = 0; i < componentHandlers.size(); i++) {
            if (handler == componentHandlers.elementAt(i)) {
                componentHandlers.remove(i);
                break;
            }
        }
    }

    void sniff() {
        Log.measure("sniff", true, "ComponentSniffer.sniff");
        // The traversal works on a copy, so handlers added or removed while it runs do not change
        // the walk that is under way.
        AbstractHandler[] newHandlers = new AbstractHandler[componentHandlers.size()];
        componentHandlers.copyInto(newHandlers);

        if (popupMenu != null) {
            iteratePopup(popupMenu, newHandlers);
        } else {
            AbstractView view = presenter.getView();
            iterate(view, newHandlers);

            if (presenter instanceof ApplicationPresenter) {
                ApplicationPresenter applicationPresenter = (ApplicationPresenter) presenter;

                JMenuBar menubar = applicationPresenter.getApplicationMenuBar();
                if (menubar != null) {
                    iterate(menubar, newHandlers);
                }

                JToolBar toolbar = applicationPresenter.getApplicationToolBar();
                if (toolbar != null) {
                    iterate(toolbar, newHandlers);
                }
            } else if (presenter instanceof WizardSlidePresenter) {
                WizardSlidePresenter wizardSlidePresenter = (WizardSlidePresenter) presenter;
                iterate(wizardSlidePresenter.getWizardDefaultView(), newHandlers);
            }
        }
        Log.measure("sniff", false);
    }

    /**
     * Walks only the given component, with no menu bar, toolbar or popup handling.
     */
    void sniff(Component comp) {
        AbstractHandler[] newHandlers = new AbstractHandler[componentHandlers.size()];
        componentHandlers.copyInto(newHandlers);
        iterate(comp, newHandlers);
    }

    void updateLocale(Locale locale) {
        for (int i = 0; i < componentHandlers.size(); i++) {
            ((AbstractHandler) componentHandlers.elementAt(i)).updateLocale(locale);
        }
    }
}
