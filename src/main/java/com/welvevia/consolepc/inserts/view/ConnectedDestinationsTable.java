/*
 * Table that keeps a logical selection across model updates when its model implements
 * ConnectedDestinationsKeepSelection. Selection listeners convert each settled row-and-column
 * selection into an opaque actualSelection through the model. Every tableChanged then asks the
 * model where that selection now lies and reselects those rows and columns.
 */
package com.welvevia.consolepc.inserts.view;

import com.welvevia.consolepc.io.renderer.AutoRendererTable;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;
import com.welvevia.consolepc.io.selectors.TableSelectionUtils;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;

public class ConnectedDestinationsTable extends AutoRendererTable {

    private Object actualSelection;

    public ConnectedDestinationsTable(){
        getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());
        // Listening to both the row and the column selection models catches a change made along
        // either axis.
        getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());
    }

    @Override
    public void tableChanged( TableModelEvent e ) {
        super.tableChanged( e );
        // Runs after the superclass update, which can reset the selection, so the stored selection
        // is reapplied to the new data.
        restoreSelection();
    }

    public void restoreSelection(){
        if ((getModel() instanceof  ConnectedDestinationsKeepSelection) && (actualSelection != null)) {
            int[] selectedColumns = ((ConnectedDestinationsKeepSelection) getModel()).getSelectedColumns(actualSelection);
            List<Integer> selectedRows = ((ConnectedDestinationsKeepSelection) getModel()).getSelectedRows(actualSelection);

            // The clear and the reselect run inside an adjusting bracket, and the listener skips
            // adjusting events, so the briefly empty selection is not stored.
            TableSelectionUtils.setValueIsAdjusting( ConnectedDestinationsTable.this, true );

            clearSelection();
            TableSelectionUtils.selectColumns(this, selectedColumns);
            TableSelectionUtils.selectRows(this, selectedRows);

            TableSelectionUtils.setValueIsAdjusting( ConnectedDestinationsTable.this, false );
        }
    }

    private class ListSelectionListenerAdapter implements ListSelectionListener {
        public void valueChanged( ListSelectionEvent e ) {
            if (!e.getValueIsAdjusting() && getModel() instanceof ConnectedDestinationsKeepSelection) {
                int[] selectedRows = getSelectedRows();
                int[] selectedColumns = getColumnModel().getSelectedColumns();
                // An empty row or column selection leaves the previous actualSelection in place.
                if (selectedColumns != null && selectedColumns.length > 0 && selectedRows != null && selectedRows.length > 0) {
                    actualSelection = ((ConnectedDestinationsKeepSelection) getModel()).getActualSelection(selectedRows, selectedColumns);
                }
            }
        }
    }

    @Override
    public void clearStoredSelection() {
        // Dropping actualSelection makes restoreSelection do nothing until the user selects again.
        super.clearStoredSelection();
        actualSelection = null;
    }
}
