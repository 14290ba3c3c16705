// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.presets.bean;

import com.welvevia.adv.datatypes.PresetList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The console's presets sorted into their folders: built from the value of the key ADVPresets
 * (a {@link PresetList}, which carries the presets of each folder by folder id).
 */
public class PresetsList {

    private final List<FolderEntity> folders = new ArrayList<FolderEntity>();
    private final Map<Long, List<PresetEntity>> presetsByFolder = new LinkedHashMap<Long, List<PresetEntity>>();

    /**
     * No folders and no presets, until the console has sent them.
     */
    public PresetsList() {
    }

    /**
     * Takes the folders and their presets from {@code presetList}, in its order. The list carries
     * no folder names, so a folder is labelled with its id.
     */
    public PresetsList(PresetList presetList) {
        for (Map.Entry<Integer, List<PresetEntity>> entry : presetList.getPresets().entrySet()) {
            long folderId = entry.getKey();
            addFolder(new FolderEntity(folderId, "Folder " + folderId));
            if (entry.getValue() != null) {
                presetsByFolder.get(folderId).addAll(entry.getValue());
            }
        }
    }

    private void addFolder(FolderEntity folder) {
        if (!presetsByFolder.containsKey(folder.getId())) {
            folders.add(folder);
            presetsByFolder.put(folder.getId(), new ArrayList<PresetEntity>());
        }
    }

    /**
     * @return the folders, in the console's order
     */
    public List<FolderEntity> getFolders() {
        return Collections.unmodifiableList(folders);
    }

    /**
     * @return the folder with the given id, or null
     */
    public FolderEntity getFolder(long folderId) {
        for (FolderEntity folder : folders) {
            if (folder.getId() == folderId) {
                return folder;
            }
        }
        return null;
    }

    /**
     * @return the presets of the folder with the given id, or null when there is no such folder
     */
    public List<PresetEntity> getList(long folderId) {
        List<PresetEntity> presets = presetsByFolder.get(folderId);
        return presets == null ? null : Collections.unmodifiableList(presets);
    }
}
