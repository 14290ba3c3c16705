/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the presets the console stores (such as the meter layout presets) and its answers to the
 * preset commands.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVUpdatableString;
import com.welvevia.adv.datatypes.PresetList;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.GenericDeskCmd;
import com.welvevia.presets.bean.PresetEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The presets of the stand-in console, by folder: each preset has an id, a label and the settings
 * it holds (bytes). What the settings of a folder are is told by the part that owns the folder,
 * with {@link #addFolder}: what the console has now (saved by New and Update) and what loading a
 * preset sets. The list of all presets is the value of ADVPresets; a refused command sends its
 * reason once under ADVPresetErrorString.
 * <p>
 * The preset commands are {@code GenericDeskCmd}s (of {@code PresetCommandFactory}), which the
 * other command factories make too: the ids of those are left to {@link #addCommand}.
 */
final class StandInPresets {

    /**
     * The settings that the presets of one folder hold.
     */
    interface Folder {

        /** @return the console's settings now, to be stored in a preset */
        byte[] save() throws IOException;

        /** Makes the preset's settings the console's. */
        void load(byte[] contents) throws IOException;
    }

    private static final WelveviaLogger LOG = WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS);

    static final ADVKey PRESETS_KEY = new ADVKey(ADVBaseKey.ADVPresets);
    static final ADVKey ERROR_KEY = new ADVKey(ADVBaseKey.ADVPresetErrorString);

    private static StandInPresets instance;

    private final StandInConsole console;
    private final Map<Integer, Folder> folders = new HashMap<Integer, Folder>();
    private final Map<Integer, List<PresetEntity>> presets = new LinkedHashMap<Integer, List<PresetEntity>>();
    private final Map<Long, byte[]> contents = new HashMap<Long, byte[]>();
    private final Map<DeskCommand.CommandID, StandInConsole.Handler<GenericDeskCmd>> commands =
                new HashMap<DeskCommand.CommandID, StandInConsole.Handler<GenericDeskCmd>>();
    private long nextId = 1;

    private StandInPresets(StandInConsole console) {
        this.console = console;
    }

    static synchronized void register(StandInConsole console) {
        StandInPresets stored = new StandInPresets(console);
        instance = stored;
        console.addHandler(GenericDeskCmd.class, stored::command);
        console.putValue(PRESETS_KEY, stored.list());
        console.putValue(ERROR_KEY, new ADVUpdatableString(""));
    }

    /**
     * The presets of the stand-in console, once registered (parts named after this one in the
     * console's parts can use it in their own {@code register}).
     */
    static synchronized StandInPresets getInstance() {
        return instance;
    }

    /**
     * Gives the presets of a folder their meaning: the settings they hold.
     */
    synchronized void addFolder(int folderId, Folder folder) {
        folders.put(folderId, folder);
        if (!presets.containsKey(folderId)) {
            presets.put(folderId, new ArrayList<PresetEntity>());
            console.putValue(PRESETS_KEY, list());
        }
    }

    /**
     * Adds a preset without answering anything: for seeds.
     */
    synchronized void putPreset(int folderId, String label, byte[] settings) {
        add(folderId, label, settings);
        console.putValue(PRESETS_KEY, list());
    }

    /**
     * Answers the {@code GenericDeskCmd}s of another command id.
     */
    synchronized void addCommand(DeskCommand.CommandID commandId, StandInConsole.Handler<GenericDeskCmd> handler) {
        commands.put(commandId, handler);
    }

    private synchronized void command(GenericDeskCmd command, MasterControllerLayer from) throws Exception {
        List<Object> fields = command.getFieldValues();
        switch (command.getCommandIdentifier()) {
            case PRESET_NEW:
                newPreset(((Number) fields.get(0)).intValue(), (String) fields.get(1));
                break;
            case PRESET_EDIT:
                edit(((Number) fields.get(0)).longValue(), (String) fields.get(1));
                break;
            case PRESET_UPDATE:
                update(((Number) fields.get(0)).longValue());
                break;
            case PRESET_LOAD:
                load(((Number) fields.get(0)).longValue());
                break;
            case PRESET_DELETE:
                delete(((Number) fields.get(0)).longValue());
                break;
            default:
                StandInConsole.Handler<GenericDeskCmd> handler = commands.get(command.getCommandIdentifier());
                if (handler == null) {
                    LOG.info("Stand-in console: " + command.getCommandIdentifier() + " is not answered");
                } else {
                    handler.handle(command, from);
                }
                break;
        }
    }

    private void newPreset(int folderId, String label) throws IOException {
        Folder folder = folders.get(folderId);
        if (folder == null) {
            refuse("No preset folder " + folderId);
        } else if (label == null || label.trim().isEmpty()) {
            refuse("A preset needs a label");
        } else if (find(folderId, label) != null) {
            refuse("A preset labelled \"" + label.trim() + "\" already exists");
        } else {
            add(folderId, label, folder.save());
            sendList();
        }
    }

    private void edit(long presetId, String label) {
        PresetEntity preset = find(presetId);
        if (preset == null) {
            refuse("No preset " + presetId);
        } else if (label == null || label.trim().isEmpty()) {
            refuse("A preset needs a label");
        } else if (find((int) preset.getFolderId(), label) != null && !find((int) preset.getFolderId(), label).equals(preset)) {
            refuse("A preset labelled \"" + label.trim() + "\" already exists");
        } else {
            replace(preset, new PresetEntity(presetId, preset.getFolderId(), label, preset.getDescription(), new Date(),
                        contents.get(presetId).length));
            sendList();
        }
    }

    private void update(long presetId) throws IOException {
        PresetEntity preset = find(presetId);
        Folder folder = preset == null ? null : folders.get((int) preset.getFolderId());
        if (folder == null) {
            refuse("No preset " + presetId);
        } else {
            byte[] settings = folder.save();
            contents.put(presetId, settings);
            replace(preset, new PresetEntity(presetId, preset.getFolderId(), preset.getLabel(), preset.getDescription(), new Date(),
                        settings.length));
            sendList();
        }
    }

    private void load(long presetId) throws IOException {
        PresetEntity preset = find(presetId);
        Folder folder = preset == null ? null : folders.get((int) preset.getFolderId());
        if (folder == null) {
            refuse("No preset " + presetId);
        } else {
            folder.load(contents.get(presetId));
        }
    }

    private void delete(long presetId) {
        PresetEntity preset = find(presetId);
        if (preset == null) {
            refuse("No preset " + presetId);
        } else {
            presets.get((int) preset.getFolderId()).remove(preset);
            contents.remove(presetId);
            sendList();
        }
    }

    private void add(int folderId, String label, byte[] settings) {
        long id = nextId++;
        contents.put(id, settings.clone());
        presets.get(folderId).add(new PresetEntity(id, folderId, label.trim(), "", new Date(), settings.length));
    }

    private void replace(PresetEntity old, PresetEntity preset) {
        List<PresetEntity> folder = presets.get((int) old.getFolderId());
        folder.set(folder.indexOf(old), preset);
    }

    private PresetEntity find(long presetId) {
        for (List<PresetEntity> folder : presets.values()) {
            for (PresetEntity preset : folder) {
                if (preset.getId() == presetId) {
                    return preset;
                }
            }
        }
        return null;
    }

    private PresetEntity find(int folderId, String label) {
        for (PresetEntity preset : presets.get(folderId)) {
            if (preset.getLabel().equals(label.trim())) {
                return preset;
            }
        }
        return null;
    }

    private PresetList list() {
        Map<Integer, List<PresetEntity>> copy = new LinkedHashMap<Integer, List<PresetEntity>>();
        for (Map.Entry<Integer, List<PresetEntity>> folder : presets.entrySet()) {
            copy.put(folder.getKey(), new ArrayList<PresetEntity>(folder.getValue()));
        }
        return new PresetList(copy);
    }

    private void sendList() {
        console.setValue(PRESETS_KEY, list());
    }

    /**
     * The console tells why it refused a command; the reason is sent, not kept.
     */
    private void refuse(String reason) {
        LOG.info("Stand-in console: preset command refused: " + reason);
        console.push(ERROR_KEY, new ADVUpdatableString(reason), null);
    }
}
