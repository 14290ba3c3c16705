/*
 * Keeps the single shared copy of the assignment screen global ADV and tells listeners,
 * separately, when its label part or its fader part has changed. getInstance builds the model once
 * and registers it with the global model monitor, and dataChange swaps in each new snapshot and
 * compares it with the previous one to pick which events to fire. refreshSnapshot is the way to
 * drop and re-request the data, because the ordinary cleanup does nothing.
 */
package com.welvevia.consolepc.config.jumptofader.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVAssignmentScreenGlobalData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.GlobalModelMonitor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;

import java.util.HashSet;
import java.util.Set;

public class AssignmentScreenGlobalDataModel extends AbstractDisplayModel {
    public static final DefaultEventType ASSIGNMENT_SCREEN_UPDATED = new DefaultEventType("ASSIGNMENT_SCREEN_UPDATED");
    public static final DefaultEventType LABEL_CONFIGURATION_UPDATED = new DefaultEventType("LABEL_CONFIGURATION_UPDATED");

    private static AssignmentScreenGlobalDataModel INSTANCE;
    private ADVAssignmentScreenGlobalData advAssignmentScreenGlobalData;

    private AssignmentScreenGlobalDataModel() {
    }

    /**
     * The first call creates the instance and registers it with GlobalModelMonitor; every later
     * call returns that same object without registering it again.
     */
    public static AssignmentScreenGlobalDataModel getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AssignmentScreenGlobalDataModel();
            GlobalModelMonitor.getInstance().addGlobalModel(INSTANCE);
        }

        return INSTANCE;
    }

    /**
     * Uses super.cleanup because this class's own cleanup is empty; clearing the data means the
     * next snapshot is compared against null.
     */
    public void refreshSnapshot() {
        super.cleanup();
        advAssignmentScreenGlobalData = null;
        super.activate();
    }

    /**
     * Left empty so that callers of cleanup cannot unsubscribe the shared model.
     */
    @Override
    public void cleanup() {
        // This is a global model - do nothing
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> advKeys = new HashSet<ADVKey>();
        advKeys.add(new ADVKey(ADVBaseKey.ADVAssignmentScreenGlobalKey));

        return advKeys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVAssignmentScreenGlobalKey) {
            // The previous snapshot is kept only so the new one can be compared with it.
            ADVAssignmentScreenGlobalData oldData = advAssignmentScreenGlobalData;
            advAssignmentScreenGlobalData = (ADVAssignmentScreenGlobalData) dataChange.getData();

            // The label and fader checks are independent, so one update can fire both events, each
            // carrying the new data.
            if (advAssignmentScreenGlobalData.isAnyChangesInLabels(oldData)) {
                fireEventChanged(LABEL_CONFIGURATION_UPDATED, advAssignmentScreenGlobalData);
            }
            if (advAssignmentScreenGlobalData.isAnyChangesInFaders(oldData)) {
                fireEventChanged(ASSIGNMENT_SCREEN_UPDATED, advAssignmentScreenGlobalData);
            }
        }
    }

    public ADVAssignmentScreenGlobalData getData() {
        return advAssignmentScreenGlobalData;
    }
}
