// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.presets.table;

import com.welvevia.presets.bean.PresetEntity;
import com.welvevia.presets.model.AbstractPresetsModel;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The presets of the selected folder: label, description and date modified. No folder selected,
 * no rows. It follows the model: each {@link AbstractPresetsModel#FOLDERS_UPDATED} refreshes the
 * rows.
 */
public class PresetsTableModel extends AbstractTableModel implements CEventListener {

    private static final long serialVersionUID = 1L;

    private static final String[] COLUMN_NAMES = {"Presets", "Description", "Date Modified"};
    private static final int LABEL = 0;
    private static final int DESCRIPTION = 1;
    private static final int DATE_MODIFIED = 2;

    private final transient AbstractPresetsModel presetsModel;
    private Long selectedFolderId;

    public PresetsTableModel(AbstractPresetsModel presetsModel) {
        this.presetsModel = presetsModel;
        presetsModel.addEDTListener(this);
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (AbstractPresetsModel.FOLDERS_UPDATED.equals(eventType)) {
            fireTableDataChanged();
        }
    }

    /**
     * Shows the presets of the folder with the given id.
     */
    public void setSelectedFolderId(long folderId) {
        selectedFolderId = folderId;
        fireTableDataChanged();
    }

    /**
     * Shows no presets.
     */
    public void clearSelectedFolderId() {
        selectedFolderId = null;
        fireTableDataChanged();
    }

    private List<PresetEntity> presets() {
        Long folderId = selectedFolderId;
        return folderId == null ? Collections.<PresetEntity>emptyList() : presetsModel.getPresets(folderId);
    }

    @Override
    public int getRowCount() {
        return presets().size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == DATE_MODIFIED ? Date.class : String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        PresetEntity preset = getPresetInRow(row);
        if (preset == null) {
            return "";
        }
        switch (column) {
            case LABEL:
                return preset.getLabel();
            case DESCRIPTION:
                return preset.getDescription();
            case DATE_MODIFIED:
                return preset.getModifiedDate();
            default:
                return "";
        }
    }

    /**
     * @return the preset in the given model row, or null
     */
    public PresetEntity getPresetInRow(int row) {
        List<PresetEntity> presets = presets();
        return row >= 0 && row < presets.size() ? presets.get(row) : null;
    }
}
