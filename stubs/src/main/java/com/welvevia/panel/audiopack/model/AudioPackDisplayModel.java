/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.audiopack.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVAudioPackData;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The console's audio pack: its name and how many of each resource (mains, groups, auxes, tracks,
 * inserts, ...) it provides. Filled from the ADVAudioPackData key; each new pack fires
 * AUDIO_PACK_CHANGED, and its name is written to AUDIO_PACK_NAME_PATH so that the splash screen of
 * the next start can show it. Counts are 0 until a pack has been loaded.
 */
public final class AudioPackDisplayModel extends SwingEventNotifier implements DataChangeListener {

    public static final EventType AUDIO_PACK_CHANGED = new DefaultEventType();

    /** The file, in the working directory, that keeps the name of the last pack loaded. */
    public static final String AUDIO_PACK_NAME_PATH = "AudioPackName.txt";

    private static final AudioPackDisplayModel INSTANCE = new AudioPackDisplayModel();

    private volatile ADVAudioPackData data;

    private AudioPackDisplayModel() {
    }

    public static AudioPackDisplayModel getInstance() {
        return INSTANCE;
    }

    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVAudioPackData));
        return Collections.unmodifiableSet(keys);
    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        Object value = dataChange.getData();
        if (value instanceof ADVAudioPackData) {
            data = (ADVAudioPackData) value;
            saveName(data.getAudioPackName());
            fireEventChanged(AUDIO_PACK_CHANGED, data, this);
        }
    }

    public int getPanelId() {
        return 0;
    }

    public boolean hasAudioPackBeenLoaded() {
        return data != null;
    }

    public String getAudioPackName() {
        ADVAudioPackData d = data;
        return d == null ? "" : d.getAudioPackName();
    }

    public int getNumMains() {
        ADVAudioPackData d = data;
        return d == null ? 0 : d.getMains();
    }

    public int getNumGroups() {
        ADVAudioPackData d = data;
        return d == null ? 0 : d.getGroups();
    }

    public int getNumAuxes() {
        ADVAudioPackData d = data;
        return d == null ? 0 : d.getAuxes();
    }

    public int getNumTracks() {
        ADVAudioPackData d = data;
        return d == null ? 0 : d.getTracks();
    }

    public int getNumInserts() {
        ADVAudioPackData d = data;
        return d == null ? 0 : d.getInsertsPool();
    }

    public int getNumLayers() {
        ADVAudioPackData d = data;
        return d == null ? 0 : d.getLayers();
    }

    /** The number of AFL systems. */
    public int getNumMaxAFLs() {
        ADVAudioPackData d = data;
        return d == null ? 0 : d.getAflSystems();
    }

    /** The number of external meters. */
    public int getNumExternals() {
        ADVAudioPackData d = data;
        return d == null ? 0 : d.getNumberExternalMeters();
    }

    public int getLoudnessPool() {
        ADVAudioPackData d = data;
        return d == null ? 0 : d.getLoudnessPool();
    }

    private static void saveName(String name) {
        if (name == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(AUDIO_PACK_NAME_PATH));
            out.write(name.getBytes("UTF-8"));
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).warn("Could not save the audio pack name to " + AUDIO_PACK_NAME_PATH, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }
}
