/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.AreaSectionPathPSM;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;

import java.util.Collections;

/**
 * Which path each area section of the panels is on, from the console's ADVAreaSectionModes value.
 * The key is registered when the model is first used.
 */
public final class PanelPathInfoModel implements DataChangeListener {

    private static PanelPathInfoModel instance;

    private volatile AreaSectionModes areaSectionModes;

    private PanelPathInfoModel() {
    }

    public static synchronized PanelPathInfoModel getInstance() {
        if (instance == null) {
            instance = new PanelPathInfoModel();
            ConsoleMsgDistributor.getInstance().addListener(
                    Collections.singleton(new ADVKey(ADVBaseKey.ADVAreaSectionModes)), instance, true);
        }
        return instance;
    }

    /**
     * The path info of a panel's section, null until the console has sent it.
     */
    public AreaSectionPathPSM getAreaSectionInfo(int panelId, int sectionId) {
        AreaSectionModes modes = areaSectionModes;
        return modes == null ? null : modes.getAreaSectionPath(panelId, sectionId);
    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        Object value = dataChange.getData();
        if (value instanceof AreaSectionModes) {
            areaSectionModes = (AreaSectionModes) value;
        }
    }

    public int getPanelId() {
        return 0;
    }
}
