/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.MainAudioMonitor;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.HashSet;
import java.util.Set;

/**
 * The state of the main monitor loudspeakers, shared by the screens that show it. Users activate it
 * and clean it up in pairs; it listens to the console while at least one user is active, and fires
 * MAIN_MONITOR_UPDATE on each new value.
 * <p>
 * The value comes under the base key ADVMainAudioMonitor.
 */
public final class MonitorConfigModel extends SwingEventNotifier implements DataChangeListener {

    public static final EventType MAIN_MONITOR_UPDATE = new DefaultEventType();

    private static final MonitorConfigModel INSTANCE = new MonitorConfigModel();

    private volatile MainAudioMonitor mainAudioMonitor;
    private int users;

    private MonitorConfigModel() {
    }

    public static MonitorConfigModel getInstance() {
        return INSTANCE;
    }

    private static Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVMainAudioMonitor));
        return keys;
    }

    public synchronized void activate() {
        users++;
        if (users == 1) {
            ConsoleMsgDistributor.getInstance().addListener(getADVKeys(), this, true);
        }
    }

    public synchronized void cleanup() {
        if (users == 0) {
            return;
        }
        users--;
        if (users == 0) {
            ConsoleMsgDistributor.getInstance().removeListener(getADVKeys(), this, true);
        }
    }

    /**
     * The latest state, null until the console has sent one.
     */
    public MainAudioMonitor getMainAudioMonitor() {
        return mainAudioMonitor;
    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        Object value = dataChange.getData();
        if (value instanceof MainAudioMonitor) {
            mainAudioMonitor = (MainAudioMonitor) value;
            fireEventChanged(MAIN_MONITOR_UPDATE, mainAudioMonitor, this);
        }
    }

    public int getPanelId() {
        return 0;
    }
}
