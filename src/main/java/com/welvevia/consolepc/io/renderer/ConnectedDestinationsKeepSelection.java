package com.welvevia.consolepc.io.renderer;

import java.util.List;

/**
 * This interface helps store the selection for the table between model change events. When the model changes, events may be fired
 * on unselection and then on selection, which causes problems when trying to maintain the selection of the table. This interface
 * helps decoupling the implementation from the Connected Destinations tab.
 */
public interface ConnectedDestinationsKeepSelection {

    /**
     * Gets an identifier for the current selection. Returning anything satisfying the intent of remembering the selection
     * of the element when the model has changed
     *
     * @param selectedRows
     * @param selectedCols
     * @return
     */
    public Object getActualSelection(int[] selectedRows, int[] selectedCols);

    /**
     * Interpretes an element returned by getActualSelection method and returns all selected rows
     * @param actualSelection
     * @return
     */
    public List<Integer> getSelectedRows(Object actualSelection);

    /**
     * Interpretes an element returned by getActualSelection method and return all selected columns
     * @param actualSelection
     * @return
     */
    public int[] getSelectedColumns(Object actualSelection);
}
