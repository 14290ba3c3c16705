/*
 * Holds the latest automation sync snapshot state. It watches one ADV key, saves the state from
 * each matching data change and fires AUTOMATION_SYNC_SNAPSHOT to listeners. activate and cleanup
 * also add this model to, and remove it from, the global model monitor.
 */
package com.welvevia.consolepc.automation;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ConsoleAutomationSyncSnapshot;
import com.welvevia.common.automation.AutomationSyncSnapshotModelInterface;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.GlobalModelMonitor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.util.HashSet;
import java.util.Set;

class AutomationSyncSnapshotModel extends AbstractDisplayModel implements AutomationSyncSnapshotModelInterface {
    private static AutomationSyncSnapshotModel instance;

    private ConsoleAutomationSyncSnapshot.State automationSyncSnapshotState;

    public static AutomationSyncSnapshotModel getInstance() {
        if (instance == null) {
            instance = new AutomationSyncSnapshotModel();
        }

        return instance;
    }

    private AutomationSyncSnapshotModel() {
    }

    public void activate() {
        super.activate();
        GlobalModelMonitor.getInstance().addGlobalModel(this);
    }

    public void cleanup() {
        super.cleanup();
        GlobalModelMonitor.getInstance().removeGlobalModel(this);
    }

    /**
     * Returns a new set holding only the automation sync snapshot key on each call.
     */
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVAutomationSyncSnapshot));
        return keys;
    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Other data types are ignored and fire no event.
        if (dataChange.getData() instanceof ConsoleAutomationSyncSnapshot) {
            automationSyncSnapshotState = ((ConsoleAutomationSyncSnapshot)dataChange.getData()).getState();
            fireEventChanged(AUTOMATION_SYNC_SNAPSHOT);
        }
    }

    /**
     * True only in the initial-sync-started or path-map-change-started states. The state starts
     * null, so this needs at least one snapshot change first.
     */
    public boolean isAutomationSyncSnapshotStarted() {
        return
                automationSyncSnapshotState.equals(ConsoleAutomationSyncSnapshot.State.INITIAL_SYNC_STARTED) ||
                automationSyncSnapshotState.equals(ConsoleAutomationSyncSnapshot.State.PATH_MAP_CHANGE_STARTED);
    }
}
