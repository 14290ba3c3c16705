/*
 * Holds the latest ConsoleData pushed by the console message distributor and passes it to readers
 * and change listeners. setListening switches between activate and cleanup, which register and
 * remove this object for the console data key. Unlike the audio pack model, it does not use the
 * global model monitor. Each dataChange replaces the data and notifies every listener with it as
 * the event source, and getConsoleData blocks until data first arrives.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.consolepc.meters.MasterControls;
import com.welvevia.consolepc.meters.model.ConsoleDataModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class McsConsoleDataModel implements ConsoleDataModel, DataChangeListener {
    /**
     * Volatile, so the polling loop in getConsoleData sees the value written by dataChange on
     * another thread.
     */
    volatile ConsoleData data;
    MasterControls masterControls;
    HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();

    public McsConsoleDataModel() {
    }

    public ConsoleData getConsoleData() {
        // On first use this starts listening itself, then sleeps in 100 ms steps, logging each
        // wait, until dataChange fills data. Interrupts do not end the wait.
        if (data == null) {
            setListening(true);
            while (data == null) {
                try {
                    WelveviaLogger.getLogger(LoggingCategory.METER).error("Waiting for Console data");   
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

    }

    public void cleanup() {
        (ConsoleMsgDistributor.getInstance()).removeListener(getADVKeys(), this, true);
    }

    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        // Only the console data key is subscribed, so only that key reaches dataChange.
        keys.add(new ADVKey((ADVBaseKey.ADVConsoleData)));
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
        // The cast assumes the update carries ConsoleData.
        data = (ConsoleData) dataChange.getData();
        fireChange(new ChangeEvent(data));
    }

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
