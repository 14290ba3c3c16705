/*
 * Saves a table selection as insert ids plus column indexes in a SelectionKeeper, then maps those
 * ids back to row positions in the model's current list. The selection therefore follows each
 * insert when rows are re-sorted or reloaded.
 */
package com.welvevia.consolepc.inserts.model.table;

import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

class InsertPortTableModelSelection implements ConnectedDestinationsKeepSelection {
    private InsertPortTableModel insertPortTableModel;

    public InsertPortTableModelSelection(InsertPortTableModel insertPortTableModel){
        this.insertPortTableModel = insertPortTableModel;
    }

    @Override
    public Object getActualSelection(int[] selectedRows, int[] selectedColumns) {
        SelectionKeeper result = null;
        // A selection is kept only if it touches the NAME or CONNECTED_DESTINATION column;
        // otherwise null is returned.
        if(ArrayUtils.indexOf(selectedColumns, InsertPortCols.NAME.ordinal()) != -1 || ArrayUtils.indexOf(selectedColumns, InsertPortCols.CONNECTED_DESTINATION.ordinal())!=-1){
            result = new SelectionKeeper();
            result.setColumns(selectedColumns);
            List<Integer> ids = result.getIds();
            for(int row : selectedRows){
               // Every selected row must exist, because the insert is dereferenced directly.
               InsertListEntity insert = insertPortTableModel.getInsertAtRowCol(row, InsertPortCols.NAME.ordinal());
               ids.add(Integer.valueOf(insert.getInsertId()));
            }
        }
        return result;
    }

    @Override
    public List<Integer> getSelectedRows(Object object) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        SelectionKeeper selectionKeeper;
        if(object != null && object instanceof SelectionKeeper){
            selectionKeeper = (SelectionKeeper)object;
            List<Integer> selectedInserts = selectionKeeper.getIds();
            int i = -1;
            for(InsertListEntity entity : insertPortTableModel.getListEntities()){
                i = i + 1;
                // i is the position in the current list. For example, a saved id 5 and current ids
                // [3,5] give row 1.
                if(selectedInserts.indexOf(entity.getInsertId()) != -1){
                    result.add(i);
                }
            }
        }
        return result;
    }

    @Override
    public int[] getSelectedColumns(Object object) {
        int[] result = new int[0];
        if(object != null && object instanceof SelectionKeeper){
            // The stored columns come back unchanged, while any other object gives an empty array.
            result = ((SelectionKeeper)object).getColumns();
        }
        return result;
    }
}
