/*
 * Keeps the table's selection across model changes when the model implements
 * ConnectedDestinationsKeepSelection. Listeners on the row and column selection models ask the
 * model for an opaque token each time a settled, non-empty selection appears. After each
 * tableChanged, restoreSelection asks the model to turn that token back into rows and columns and
 * selects them again. clearSelectionKeeper drops the token. With any other model, the class only
 * acts as its parent table.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.consolepc.io.selectors.TableSelectionUtils;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;

public class ConnectedDestinationsTable extends MultiSpanAutoRendererTable {

    //This is the actual selection - maybe a column selection or a cell selection or whatever
    private Object actualSelection;

    public ConnectedDestinationsTable(){
        super();
        getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());
        getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());
    }

    @Override
    public void tableChanged(final TableModelEvent e) {
        // super.tableChanged can reset the selection, so restoring has to come after it.
        super.tableChanged(e);
        restoreSelection();
    }


    /**
     * Restores the connected destinations table selection from the kept selection.
     */
    public void restoreSelection() {
        if (getModel() instanceof ConnectedDestinationsKeepSelection && actualSelection != null) {
            int[] selectedColumns = ((ConnectedDestinationsKeepSelection) getModel()).getSelectedColumns(actualSelection);
            List<Integer> selectedRows = ((ConnectedDestinationsKeepSelection) getModel()).getSelectedRows(actualSelection);
            // Events flagged as adjusting are ignored by the listener, so the cleared and
            // half-restored states are not stored. Setting the flag back to false lets the final
            // selection be recorded.
            TableSelectionUtils.setValueIsAdjusting(ConnectedDestinationsTable.this, true);
            clearSelection();
            TableSelectionUtils.selectColumns(ConnectedDestinationsTable.this, selectedColumns);
            TableSelectionUtils.selectRows(ConnectedDestinationsTable.this, selectedRows);
            TableSelectionUtils.setValueIsAdjusting(ConnectedDestinationsTable.this, false);
        }
    }

    private class ListSelectionListenerAdapter implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Only settled selections count. Events fired in the middle of a drag or a restore are
            // ignored.
            if (e.getValueIsAdjusting()) {
                return;
            }
            if (ConnectedDestinationsTable.this.getModel() instanceof ConnectedDestinationsKeepSelection) {
                //Be careful: Using Table.getSelectedRows() returns selection in the view
                int[] selectedRows = ConnectedDestinationsTable.this.getSelectedRows();
                //Be careful: Using Table.getSelectedColumns() returns selection in the view.
                int[] selectedColumns = ConnectedDestinationsTable.this.getColumnModel().getSelectedColumns();
                //We do not want to keep null or empty selections
                if (selectedColumns != null && selectedColumns.length > 0 && selectedRows != null && selectedRows.length > 0) {
                    ConnectedDestinationsTable.this.actualSelection = ((ConnectedDestinationsKeepSelection) ConnectedDestinationsTable.this.getModel()).getActualSelection(selectedRows, selectedColumns);
                }
            }
        }
    }

    /**
     * After this call, tableChanged restores nothing until a new non-empty selection is recorded.
     */
    public void clearSelectionKeeper(){
        actualSelection = null;
    }
}
