// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.presets.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.PresetList;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.presets.bean.FolderEntity;
import com.welvevia.presets.bean.PresetEntity;
import com.welvevia.presets.bean.PresetsList;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The console's preset folders and presets, as the presets screens see them. It takes in the
 * value of the key ADVPresets and fires {@link #FOLDERS_UPDATED} each time it changes. A subclass
 * registers it for its keys ({@link #getADVKeys()}) in {@link #activate()}.
 */
public abstract class AbstractPresetsModel extends SwingEventNotifier implements DataChangeListener {

    /** Fired when the folders or presets changed; the closure is the new {@link PresetsList}. */
    public static final EventType FOLDERS_UPDATED = new DefaultEventType("FOLDERS_UPDATED");

    private volatile PresetsList presetsList = new PresetsList();

    /**
     * Registers the model for its keys.
     */
    public abstract void activate();

    /**
     * Removes what {@link #activate()} registered.
     */
    public abstract void cleanup();

    /**
     * @return the key of the preset list
     */
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVPresets));
        return keys;
    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVPresets && dataChange.getData() instanceof PresetList) {
            presetsList = new PresetsList((PresetList) dataChange.getData());
            fireEventChanged(FOLDERS_UPDATED, presetsList, this);
        }
    }

    /**
     * The keys are registered for the console PC's panel.
     */
    public int getPanelId() {
        return 0;
    }

    /**
     * @return the folders
     */
    public List<FolderEntity> getFolders() {
        return presetsList.getFolders();
    }

    /**
     * @return the folder with the given id, or null
     */
    public FolderEntity getFolder(long folderId) {
        return presetsList.getFolder(folderId);
    }

    /**
     * @return the presets of the folder, empty when there is no such folder
     */
    public List<PresetEntity> getPresets(long folderId) {
        List<PresetEntity> presets = presetsList.getList(folderId);
        return presets == null ? new ArrayList<PresetEntity>() : presets;
    }

    /**
     * @return the labels of the presets in the folder
     */
    public List<String> getExistingPresetNamesInFolder(long folderId) {
        List<String> names = new ArrayList<String>();
        for (PresetEntity preset : getPresets(folderId)) {
            names.add(preset.getLabel());
        }
        return names;
    }
}
