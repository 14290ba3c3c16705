/*
 * Exposes the console's main monitor section to the accessibility layer. Read methods pull level,
 * cut, leg-cut and small-loudspeaker state from the main audio monitor held by the shared
 * MonitorConfigModel. Command methods return the DeskControlId that each control maps to. The
 * model joins that singleton in activate() and leaves it in cleanup(), and any data change or
 * generated event simply reruns the current display method.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.MainAudioMonitor;
import com.welvevia.adv.datatypes.Msb;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.MonitorConfigModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.monitor.MonitorConstants;

public class MonitorVIControlModel extends AbstractViControlModel implements CEventListener {

    public MonitorVIControlModel() {
        // Subscribes to two bottom-section MSB keys; their second encode arguments, 1 and 3, match
        // the indices used by the left and right cut commands.
        getADVKeys().add(new ADVKey(ADVBaseKey.ADVBottomSectionMsb, Msb.encodeMsbKey(2, 1)));
        getADVKeys().add(new ADVKey(ADVBaseKey.ADVBottomSectionMsb, Msb.encodeMsbKey(2, 3)));
    }

    @Override
    public void activate() {
        super.activate();
        // The singleton is activated before this model is added as a calling-thread listener;
        // cleanup() undoes both steps.
        MonitorConfigModel.getInstance().activate();
        MonitorConfigModel.getInstance().addCallingThreadListener(this);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        MonitorConfigModel.getInstance().cleanup();
        MonitorConfigModel.getInstance().removeListener(this);
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        callDisplayMethod();
    }

    public DeskControlId getMainLSLevelCommand() {
        return new DeskControlId(Feature.MONITOR_FEATURE, Control.MonitorFeature.MONITOR_LEVEL, 6);
    }

    public DeskControlId getMainCutCommand() {
        // While the main monitor reports a cut override, no cut command is offered and the control
        // reads as empty instead of acting.
        return (getMainAudioMonitor().isCutOverride() ? DeskControlId.EMPTY : new DeskControlId(Feature.MONITOR_FEATURE, Control.MonitorFeature.MAIN_MON_CUT, 6));
    }

    public DeskControlId getLeftCutCommand() {
        return new DeskControlId(Feature.MONITOR_FEATURE, Control.MonitorFeature.MON_BOTTOM_SECTION_SEL, 1);
    }

    public DeskControlId getRightCutCommand() {
        return new DeskControlId(Feature.MONITOR_FEATURE, Control.MonitorFeature.MON_BOTTOM_SECTION_SEL, 3);
    }

    public DeskControlId getSmallLSLevelCommand() {
        return new DeskControlId(Feature.MONITOR_FEATURE, Control.MonitorFeature.SMALL_LS_LEVEL, 6);
    }

    public DeskControlId getSmallLSCOCommand() {
        return new DeskControlId(Feature.MONITOR_FEATURE, Control.MonitorFeature.SMALL_LS_CO, 6);
    }

    public int getMainLSLevel() {
        return getMainAudioMonitor().getLevel();
    }

    public boolean isMainCut() {
        return getMainAudioMonitor().isCutByAny();
    }

    public boolean isLeftCut() {
        return getMainAudioMonitor().isLegCut(MonitorConstants.MonLegs.LegL);
    }

    public boolean isRightCut() {
        return getMainAudioMonitor().isLegCut(MonitorConstants.MonLegs.LegR);
    }

    public int getSmallLSLevel() {
        return getMainAudioMonitor().getSmallLSLevel();
    }

    public boolean isSmallLSOn() {
        return getMainAudioMonitor().getSmallLS();
    }

    /**
     * Fetched from the singleton on every call rather than cached, so each read reflects the
     * monitor data current at that moment.
     */
    private MainAudioMonitor getMainAudioMonitor() {
        return MonitorConfigModel.getInstance().getMainAudioMonitor();
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        callDisplayMethod();
    }

}
