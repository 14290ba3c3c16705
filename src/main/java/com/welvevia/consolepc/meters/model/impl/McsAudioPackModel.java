/*
 * Holds the latest audio pack data pushed by the console message distributor and passes it to
 * readers and change listeners. setListening(true) calls activate, which registers this object for
 * the audio pack key and with the global model monitor; cleanup undoes both. Each dataChange
 * replaces the stored data and notifies every listener, with the data as the event source.
 * getAudioPack blocks its caller until the first data arrives.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVAudioPackData;
import com.welvevia.consolepc.GlobalModelMonitor;
import com.welvevia.consolepc.meters.MasterControls;
import com.welvevia.consolepc.meters.model.AudioPackModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.domain.AudioPackData;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class McsAudioPackModel implements AudioPackModel, DataChangeListener {
    /**
     * Volatile, so data written by dataChange on the delivering thread is seen by a thread polling
     * in getAudioPack.
     */
    volatile ADVAudioPackData data;
    MasterControls masterControls;
    HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();

    public McsAudioPackModel() {
    }

    public AudioPackData getAudioPack() {
        // With no data yet, the method starts listening and then polls every 100 ms, logging each
        // wait. Interrupts are swallowed, so the call returns only after dataChange has stored a
        // value.
        if (data == null) {
            setListening(true);
            while (data == null) {
                try {
                    WelveviaLogger.getLogger(LoggingCategory.METER).error("Waiting for AudioPack data");   
                    Thread.currentThread();
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Ignore
                }
            }
        }
        return data;
    }

    public void setListening(boolean listening) {
        if (listening) {
            activate();
        } else {
            cleanup();
        }
    }

    public void activate() {
        (ConsoleMsgDistributor.getInstance()).addListener(getADVKeys(), this, true);
        GlobalModelMonitor.getInstance().addGlobalModel(this);
    }

    public void cleanup() {
        (ConsoleMsgDistributor.getInstance()).removeListener(getADVKeys(), this, true);
        GlobalModelMonitor.getInstance().removeGlobalModel(this);
    }

    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        // A new set is built on each call, so activate and cleanup each pass their own copy to the
        // distributor.
        keys.add(new ADVKey((ADVBaseKey.ADVAudioPackData)));
        return keys;
    }

    public void addChangelistener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangelistener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    protected void fireChange(ChangeEvent evt) {
        for (ChangeListener listener : changeListeners) {
            listener.stateChanged(evt);
        }
    }

	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
		// The cast assumes every update for the audio pack key carries ADVAudioPackData.
		data = (ADVAudioPackData) dataChange.getData();
		fireChange(new ChangeEvent(data));
	}

	/**
	 * Both the panel id and the section id are fixed at 0.
	 */
	public int getPanelId() {
		return 0;
	}

	public int getSectionId() {
		return 0;
	}

    public void setMasterControls(MasterControls masterControls) {
        this.masterControls = masterControls;
    }
}
