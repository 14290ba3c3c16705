/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: its path presets in their folders, and their backup and restore.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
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
 * in use (false here). It answers the preset commands ({@link GenericDeskCmd}s):
 * <ul>
 * <li>PRESET_BACKUP sends the backup of the first preset named under {@code ADVPresetBackupData},
 * and each PRESET_BACKUP_ACK the next one's. A backup's bytes are the file: the 8-byte length of
 * what follows, a {@link PresetBackupDataHeader}, then the preset's own bytes;</li>
 * <li>PRESET_RESTORE adds (or replaces, by label) a preset in a folder, keeping the bytes, and
 * sends the new list.</li>
 * </ul>
 */
final class StandInPresets {

    private static final WelveviaLogger LOG = WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS);

    private static final ADVKey PRESETS_KEY = new ADVKey(ADVBaseKey.ADVPresets);
    private static final ADVKey BACKUP_KEY = new ADVKey(ADVBaseKey.ADVPresetBackupData);

    private final StandInConsole console;
    private final Map<Integer, List<PresetEntity>> folders = new TreeMap<Integer, List<PresetEntity>>();
    private final Map<Long, byte[]> contents = new HashMap<Long, byte[]>();
    private final LinkedList<Long> toBackUp = new LinkedList<Long>();
    private long nextId = 1;
    private int backupNumber = 0;

    private StandInPresets(StandInConsole console) {
        this.console = console;
    }

    static void register(StandInConsole console) throws IOException {
        StandInPresets presets = new StandInPresets(console);
        console.addHandler(GenericDeskCmd.class, presets::command);
        presets.add(1, "Interview", "Two mics, one guest", file("Two mics, one guest", new byte[] {1, 2, 3, 4}));
        presets.add(1, "Music", "Band in studio", file("Band in studio", new byte[] {5, 6, 7, 8}));
        presets.add(2, "News", "Single presenter", file("Single presenter", new byte[] {9, 10}));
        console.putValue(PRESETS_KEY, presets.list());
        console.putValue(new ADVKey(ADVBaseKey.ADVPresetScreen), new ADVBoolean(false));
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

    private synchronized void command(GenericDeskCmd command, MasterControllerLayer from) throws IOException {
        DeskCommand.CommandID id = command.getCommandIdentifier();
        List<Object> fields = command.getFieldValues();
        switch (id) {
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
                String description = new PresetBackupDataHeader(new ByteArrayInputStream(file, 8, file.length - 8)).getDescription();
                add((int) folder, (String) fields.get(1), description, file.clone());
                console.setValue(PRESETS_KEY, list());
                break;
            default:
                LOG.info("Stand-in console: " + id + " is not answered");
                break;
        }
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
