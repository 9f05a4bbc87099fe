/*
 * Returns, as a one-element array, the DN of the element chosen from the table's first column when
 * the controller says selection comes from the table, and otherwise the controller's selected
 * element.
 */
package se.elnolia.cello.support.gui;

/**
 * Example implementation of ParameterInterface that supplies the LDN of the
 * selected view element.
 */

public class DefaultParameterLDN implements ParameterInterface {

    private MainWindowController mvc = null;

    /**
     * Leaves mvc null, so getParameters throws unless the controller-taking constructor was used.
     */
    public DefaultParameterLDN() {

    }

    public DefaultParameterLDN(final MainWindowController mvc) {
        this.mvc = mvc;
    }

    @Override
    public Object[] getParameters() {

        final MainWindowView view = mvc.getMainWindowView();

        AbstractViewElement selectedItem = null;

        if (mvc.getSelectElementFromTable() == false) {
            selectedItem = mvc.getSelectedElement();
        } else {
            final int row = view.table.getOriginalSelectedRow();
            final int column = 0;
            // When no table row is selected, the row is below zero and the controller's selected
            // element is used instead.
            if (row < 0) {
                selectedItem = mvc.getSelectedElement();
            } else {
                selectedItem = (AbstractViewElement) view.table.getOriginalTableModel().getValueAt(
                        row, column);
            }
        }

        final String ldn = selectedItem.getDN();
        final Object[] rtn = new Object[1];
        rtn[0] = ldn;
        return rtn;
    }
}
