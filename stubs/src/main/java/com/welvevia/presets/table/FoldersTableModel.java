// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.presets.table;

import com.welvevia.presets.bean.FolderEntity;
import com.welvevia.presets.model.AbstractPresetsModel;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One row per preset folder of the console, showing its label. It follows the model: each
 * {@link AbstractPresetsModel#FOLDERS_UPDATED} refreshes the rows.
 */
public class FoldersTableModel extends AbstractTableModel implements CEventListener {

    private static final long serialVersionUID = 1L;

    private final transient AbstractPresetsModel presetsModel;

    public FoldersTableModel(AbstractPresetsModel presetsModel) {
        this.presetsModel = presetsModel;
        presetsModel.addEDTListener(this);
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (AbstractPresetsModel.FOLDERS_UPDATED.equals(eventType)) {
            fireTableDataChanged();
        }
    }

    @Override
    public int getRowCount() {
        return presetsModel.getFolders().size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(int column) {
        return "Folders";
    }

    @Override
    public Object getValueAt(int row, int column) {
        FolderEntity folder = getFolderInRow(row);
        return folder == null ? "" : folder.getLabel();
    }

    /**
     * @return the folder in the given model row, or null
     */
    public FolderEntity getFolderInRow(int row) {
        List<FolderEntity> folders = presetsModel.getFolders();
        return row >= 0 && row < folders.size() ? folders.get(row) : null;
    }
}
