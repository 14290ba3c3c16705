/*
 * Lazily created singleton that, once activate registers it with the audio pack model, sets the
 * main window's version label to the pack name plus the release name whenever an audio pack change
 * event arrives. cleanup does nothing, so the registration stays in place after it is called.
 */
package com.welvevia.consolepc;

import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class AudioPackListener implements CEventListener, Cleaner {

    private static AudioPackListener instance;

    public static synchronized AudioPackListener getInstance() {
        if (instance == null) {
            instance = new AudioPackListener();
        }

        return instance;
    }

    public void activate() {
        AudioPackDisplayModel.getInstance().addCallingThreadListener(this);
    }

    public void cleanup() {
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == AudioPackDisplayModel.AUDIO_PACK_CHANGED) {
            // update the label
            JConsolePC2.setVersion(AudioPackDisplayModel.getInstance().getAudioPackName() + " " + (Main.getVersion() == null ? "" : Main.getVersion().getReleaseName()));
        }

    }
}
