/*
 * Two-column table over the views of an InsertPatchModel: column 0 shows a view's label, and
 * column 1 shows the name of that view's first patch table entry. The constructor registers the
 * model as an EDT listener, and any event it sends redraws the whole table. As a patch source,
 * fetchPatchSources wraps each selected row's first entry in its own list, and every cell counts
 * as a source for every destination type.
 */
package com.welvevia.consolepc.inserts.model.table;

import com.welvevia.adv.datatypes.InsertPatchTableEntry;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.inserts.model.data.InsertPatchModel;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.panel.gui.table.RowKeeper;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

@Deprecated
public class InsertPatchTableModel extends AbstractTableModel implements CEventListener, AutoColumnWidth, PatchSrcModel, RowKeeper {
    private InsertPatchModel insertInfo;

    public InsertPatchTableModel(InsertPatchModel newInsertInfo) {
        // A null model skips listener registration, but the row and value methods read insertInfo
        // without a null check.
        insertInfo = newInsertInfo;

        if (insertInfo != null) {
            insertInfo.addEDTListener(this);
        }
    }

    /**
     * Reacts the same way to every event type and ignores closure and source.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        //update models when this event has occurred
        fireTableDataChanged();
    }

    public Object getColumnWidth(int columnIndex) {
        // Returns the same Integer width, 6, for both columns, instead of a sample string like the
        // other models.
        return 6;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int getRowCount() {
        return insertInfo.getViews().size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return insertInfo.getView(rowIndex).getLabel();
        } else {
            // Expects each view to have at least one entry and casts element 0 to
            // InsertPatchTableEntry; an empty entry list throws IndexOutOfBoundsException.
            return ((InsertPatchTableEntry) insertInfo.getView(rowIndex).getPatchTableEntries().get(0)).getName();
        }
    }
    
    @Override
    public String getColumnName(int column) {
        if(column == 0) {
            return "NAME";
        } else {
            return "PORT";
        }
    }

    @Override
    public ArrayList<ArrayList<PatchSource>> fetchPatchSources(int[] rows, int[] cols) {
        ArrayList<ArrayList<PatchSource>> sources = new ArrayList<ArrayList<PatchSource>>();

        for (int rowIndex : rows) {
            ArrayList<PatchSource> source = new ArrayList<PatchSource>();
            source.add(insertInfo.getView(rowIndex).getPatchTableEntries().get(0));
            sources.add(source);
        }

        return sources;
    }

    public boolean isMaintainSelection() {
        return true;
    }

    @Override
    public boolean isPatchSource(int row, int col) {
        return true;
    }

    @Override
    public boolean isEnabled(PatchDestinationType type) {
        return true;
    }
}
