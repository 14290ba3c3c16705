/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: its presets in their folders (path presets, meter layout presets, ...), the preset
 * commands, and their backup and restore.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVUpdatableString;
import com.welvevia.adv.datatypes.PresetBackupData;
import com.welvevia.adv.datatypes.PresetBackupDataHeader;
import com.welvevia.adv.datatypes.PresetList;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.UINT64;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.GenericDeskCmd;
import com.welvevia.presets.bean.PresetEntity;
import com.welvevia.util.DeskConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The presets of the stand-in console, by folder: their list is the value of {@code ADVPresets}
 * (a {@link PresetList}), and {@code ADVPresetScreen} says whether some surface preset screen is
 * in use (false here). A preset is kept as its backup file: the 8-byte length of what follows, a
 * {@link PresetBackupDataHeader}, then the settings it holds. It answers the preset commands
 * ({@link GenericDeskCmd}s):
 * <ul>
 * <li>PRESET_NEW, PRESET_UPDATE store the console's settings now in a new or the given preset,
 * PRESET_LOAD makes a preset's settings the console's, PRESET_EDIT relabels and PRESET_DELETE
 * deletes it, each sending the new list. What the settings of a folder are is told by the part
 * that owns the folder, with {@link #addFolder}; a command the console refuses sends its reason
 * once under {@code ADVPresetErrorString};</li>
 * <li>PRESET_BACKUP sends the backup of the first preset named under {@code ADVPresetBackupData},
 * and each PRESET_BACKUP_ACK the next one's;</li>
 * <li>PRESET_RESTORE adds (or replaces, by label) a preset in a folder, keeping the bytes, and
 * sends the new list.</li>
 * </ul>
 * The {@code GenericDeskCmd}s of other command ids (the other command factories make them too)
 * are left to {@link #addCommand}.
 */
final class StandInPresets {

    /**
     * The settings that the presets of one folder hold.
     */
    interface Folder {

        /** @return the console's settings now, to be stored in a preset */
        byte[] save() throws IOException;

        /** Makes the preset's settings the console's. */
        void load(byte[] settings) throws IOException;
    }

    private static final WelveviaLogger LOG = WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS);

    private static final ADVKey PRESETS_KEY = new ADVKey(ADVBaseKey.ADVPresets);
    private static final ADVKey BACKUP_KEY = new ADVKey(ADVBaseKey.ADVPresetBackupData);
    private static final ADVKey ERROR_KEY = new ADVKey(ADVBaseKey.ADVPresetErrorString);
    /** The length that opens a backup file. */
    private static final int LENGTH_BYTES = 8;

    private static StandInPresets instance;

    private final StandInConsole console;
    private final Map<Integer, List<PresetEntity>> folders = new TreeMap<Integer, List<PresetEntity>>();
    private final Map<Long, byte[]> contents = new HashMap<Long, byte[]>();
    private final Map<Integer, Folder> settings = new HashMap<Integer, Folder>();
    private final Map<DeskCommand.CommandID, StandInConsole.Handler<GenericDeskCmd>> commands =
                new HashMap<DeskCommand.CommandID, StandInConsole.Handler<GenericDeskCmd>>();
    private final LinkedList<Long> toBackUp = new LinkedList<Long>();
    private long nextId = 1;
    private int backupNumber = 0;

    private StandInPresets(StandInConsole console) {
        this.console = console;
    }

    static synchronized void register(StandInConsole console) throws IOException {
        StandInPresets presets = new StandInPresets(console);
        instance = presets;
        console.addHandler(GenericDeskCmd.class, new StandInConsole.Handler<GenericDeskCmd>() {
            public void handle(GenericDeskCmd command, MasterControllerLayer from) throws Exception {
                presets.command(command, from);
            }
        });
        presets.add(1, "Interview", "Two mics, one guest", file("Two mics, one guest", new byte[] {1, 2, 3, 4}));
        presets.add(1, "Music", "Band in studio", file("Band in studio", new byte[] {5, 6, 7, 8}));
        presets.add(2, "News", "Single presenter", file("Single presenter", new byte[] {9, 10}));
        console.putValue(PRESETS_KEY, presets.list());
        console.putValue(new ADVKey(ADVBaseKey.ADVPresetScreen), new ADVBoolean(false));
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
        settings.put(folderId, folder);
        if (!folders.containsKey(folderId)) {
            folders.put(folderId, new ArrayList<PresetEntity>());
            console.putValue(PRESETS_KEY, list());
        }
    }

    /**
     * Adds a preset holding {@code settings} without answering anything: for seeds.
     */
    synchronized void putPreset(int folderId, String label, byte[] presetSettings) throws IOException {
        add(folderId, label, "", file("", presetSettings));
        console.putValue(PRESETS_KEY, list());
    }

    /**
     * Adds the preset with its backup file, or replaces the folder's preset of that label.
     */
    private void add(int folder, String label, String description, byte[] file) {
        List<PresetEntity> presets = folders.get(folder);
        if (presets == null) {
            presets = new ArrayList<PresetEntity>();
            folders.put(folder, presets);
        }
        for (PresetEntity old : new ArrayList<PresetEntity>(presets)) {
            if (old.getLabel().equals(label)) {
                presets.remove(old);
                contents.remove(old.getId());
            }
        }
        long id = nextId++;
        presets.add(new PresetEntity(id, folder, label, description, new Date(), file.length));
        contents.put(id, file);
    }

    private PresetList list() {
        Map<Integer, List<PresetEntity>> copy = new TreeMap<Integer, List<PresetEntity>>();
        for (Map.Entry<Integer, List<PresetEntity>> folder : folders.entrySet()) {
            copy.put(folder.getKey(), new ArrayList<PresetEntity>(folder.getValue()));
        }
        return new PresetList(copy);
    }

    /**
     * A preset's backup file: the length of what follows, the header, the preset's bytes.
     */
    private static byte[] file(String description, byte[] bytes) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        new PresetBackupDataHeader(description, DeskConstants.AudioPacks.CONSOLE).write(body);
        body.write(bytes);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        new UINT64(body.size()).write(file);
        body.writeTo(file);
        return file.toByteArray();
    }

    /**
     * The settings a backup file holds: what follows its header.
     */
    private static byte[] settingsOf(byte[] file) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(file, LENGTH_BYTES, file.length - LENGTH_BYTES);
        new PresetBackupDataHeader(in);
        byte[] bytes = new byte[in.available()];
        in.read(bytes, 0, bytes.length);
        return bytes;
    }

    private synchronized void command(GenericDeskCmd command, MasterControllerLayer from) throws Exception {
        DeskCommand.CommandID id = command.getCommandIdentifier();
        List<Object> fields = command.getFieldValues();
        switch (id) {
            case PRESET_NEW:
                newPreset(((Number) fields.get(0)).intValue(), (String) fields.get(1), (String) fields.get(2));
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
            case PRESET_BACKUP:
                toBackUp.clear();
                for (long presetId : (long[]) fields.get(0)) {
                    toBackUp.add(presetId);
                }
                sendNextBackup();
                break;
            case PRESET_BACKUP_ACK:
                sendNextBackup();
                break;
            case PRESET_RESTORE:
                // the file's bytes hold the header, which carries the description
                byte[] file = (byte[]) fields.get(2);
                long folder = ((Number) fields.get(0)).longValue();
                String description = new PresetBackupDataHeader(new ByteArrayInputStream(file, LENGTH_BYTES, file.length - LENGTH_BYTES)).getDescription();
                add((int) folder, (String) fields.get(1), description, file.clone());
                console.setValue(PRESETS_KEY, list());
                break;
            default:
                StandInConsole.Handler<GenericDeskCmd> handler = commands.get(id);
                if (handler == null) {
                    LOG.info("Stand-in console: " + id + " is not answered");
                } else {
                    handler.handle(command, from);
                }
                break;
        }
    }

    private void newPreset(int folderId, String label, String description) throws IOException {
        Folder folder = settings.get(folderId);
        if (folder == null) {
            refuse("No preset folder " + folderId);
        } else if (label == null || label.trim().isEmpty()) {
            refuse("A preset needs a label");
        } else if (find(folderId, label) != null) {
            refuse("A preset labelled \"" + label.trim() + "\" already exists");
        } else {
            add(folderId, label.trim(), description, file(description, folder.save()));
            console.setValue(PRESETS_KEY, list());
        }
    }

    private void edit(long presetId, String label) {
        PresetEntity preset = find(presetId);
        PresetEntity sameLabel = preset == null || label == null ? null : find((int) preset.getFolderId(), label);
        if (preset == null) {
            refuse("No preset " + presetId);
        } else if (label == null || label.trim().isEmpty()) {
            refuse("A preset needs a label");
        } else if (sameLabel != null && !sameLabel.equals(preset)) {
            refuse("A preset labelled \"" + label.trim() + "\" already exists");
        } else {
            replace(preset, new PresetEntity(presetId, preset.getFolderId(), label.trim(), preset.getDescription(), new Date(),
                        contents.get(presetId).length));
            console.setValue(PRESETS_KEY, list());
        }
    }

    private void update(long presetId) throws IOException {
        PresetEntity preset = find(presetId);
        Folder folder = preset == null ? null : settings.get((int) preset.getFolderId());
        if (folder == null) {
            refuse("No preset " + presetId + " to update");
        } else {
            byte[] file = file(preset.getDescription(), folder.save());
            contents.put(presetId, file);
            replace(preset, new PresetEntity(presetId, preset.getFolderId(), preset.getLabel(), preset.getDescription(), new Date(),
                        file.length));
            console.setValue(PRESETS_KEY, list());
        }
    }

    private void load(long presetId) throws IOException {
        PresetEntity preset = find(presetId);
        Folder folder = preset == null ? null : settings.get((int) preset.getFolderId());
        if (folder == null) {
            refuse("No preset " + presetId + " to load");
        } else {
            folder.load(settingsOf(contents.get(presetId)));
        }
    }

    private void delete(long presetId) {
        PresetEntity preset = find(presetId);
        if (preset == null) {
            refuse("No preset " + presetId);
        } else {
            folders.get((int) preset.getFolderId()).remove(preset);
            contents.remove(presetId);
            console.setValue(PRESETS_KEY, list());
        }
    }

    private void replace(PresetEntity old, PresetEntity preset) {
        List<PresetEntity> folder = folders.get((int) old.getFolderId());
        folder.set(folder.indexOf(old), preset);
    }

    private PresetEntity find(long presetId) {
        for (List<PresetEntity> folder : folders.values()) {
            for (PresetEntity preset : folder) {
                if (preset.getId() == presetId) {
                    return preset;
                }
            }
        }
        return null;
    }

    private PresetEntity find(int folderId, String label) {
        for (PresetEntity preset : folders.get(folderId)) {
            if (preset.getLabel().equals(label.trim())) {
                return preset;
            }
        }
        return null;
    }

    /**
     * The console tells why it refused a command; the reason is sent, not kept.
     */
    private void refuse(String reason) {
        LOG.info("Stand-in console: preset command refused: " + reason);
        console.push(ERROR_KEY, new ADVUpdatableString(reason), null);
    }

    private void sendNextBackup() throws IOException {
        Long presetId = toBackUp.poll();
        if (presetId == null) {
            return;
        }
        byte[] file = contents.get(presetId);
        if (file == null) {
            LOG.info("Stand-in console: no preset " + presetId + " to back up");
            return;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        new UINT32(backupNumber++).write(data);
        new UINT64(file.length).write(data);
        data.write(file);
        console.push(BACKUP_KEY, new PresetBackupData(new ByteArrayInputStream(data.toByteArray())), null);
    }
}
