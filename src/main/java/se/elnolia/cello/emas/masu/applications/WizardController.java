/*
 * Starts a wizard whose slide view and controller classes are chosen at run time from the PACKAGE
 * and SLIDE parameters. init builds the two class names, and afterVisible loads them and hands
 * them to startWizard with the LDNLIST parameter, so init must run first.
 */
package se.elnolia.cello.emas.masu.applications;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;

public class WizardController extends AbstractApplicationController {

    private String controllerClassName;
    private String viewClassName;

    private WizardView view;

    protected void init() {
        view = (WizardView) getView();
        getApplication().setTitle("APPLICATION_TITLE", null);
        String slideName = (String) getParameter("SLIDE");
        String packageName = (String) getParameter("PACKAGE");
        // With PACKAGE a.b and SLIDE Foo, this gives a.b.FooController and a.b.FooView.
        controllerClassName = packageName + "." + slideName + "Controller";
        viewClassName = packageName + "." + slideName + "View";
    }

    protected void afterVisible() {
        Object[][] params = new Object[1][2];
        params[0][0] = "LDNLIST";
        params[0][1] = getParameter("LDNLIST");
        try {
            startWizard(false, "WIZARD_TITLE", null, Class.forName(viewClassName), Class.forName(controllerClassName), params);
        } catch (ClassNotFoundException e) {
            // If either class is missing, only a console message is printed and no wizard starts.
            System.out.println("Cant find classes for your view and controller");
        }
    }
}
