/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the values and answers of the accessibility (VI) page.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBroadcastFacilitiesData;
import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.adv.datatypes.FaderData;
import com.welvevia.adv.datatypes.InputDisplayState;
import com.welvevia.adv.datatypes.MainAudioMonitor;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.MCLoadMemCmd;
import com.welvevia.panel.comms.panelcontrolevents.AbsoluteValueEvent;
import com.welvevia.panel.comms.panelcontrolevents.ControlPressEvent;
import com.welvevia.panel.comms.panelcontrolevents.ShaftRotateEvent;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.monitor.MonitorConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The path that the PC's panel has accessed (channel 1, a mono fader in layer 1) with its fader
 * and input state, the main monitor loudspeakers (none cut) and the broadcast facilities (transmit
 * and rehearse off), which the accessibility page's controls read. The page's fader cut, input
 * phantom power and monitor cut presses, its fader level value and its input gain change them and send them back. Every other
 * press goes on to the part registered before, and so does a memory load, after the time it takes.
 */
public final class StandInAccessibility {

    /** The accessed path: channel 1. */
    static final PathId PATH = new PathId(DeskConstants.PathType.CHANNEL, 1, 0);

    private static final ADVKey AREA_SECTION_MODES = new ADVKey(ADVBaseKey.ADVAreaSectionModes);
    private static final ADVKey FADER_BLOCK = new ADVKey(ADVBaseKey.ADVFaderBlock);
    private static final ADVKey INPUT_DISPLAY_STATE = new ADVKey(ADVBaseKey.ADVInputDisplayState);
    private static final ADVKey FADER_DATA = pathKey(ADVBaseKey.ADVFaderData);
    private static final ADVKey MAIN_AUDIO_MONITOR = new ADVKey(ADVBaseKey.ADVMainAudioMonitor);
    private static final ADVKey BROADCAST_FACILITIES = new ADVKey(ADVBaseKey.ADVBroadcastFacilities);

    private static final DeskControlId FADER_CUT = new DeskControlId(Feature.FADER_FEATURE, Control.FaderFeature.FADER_CUT);
    private static final DeskControlId FADER_LEVEL = new DeskControlId(Feature.FADER_FEATURE, Control.FaderFeature.SHAFT_LEVEL, 0);
    private static final DeskControlId INPUT_GAIN = new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_GAIN, 0);
    private static final DeskControlId PHANTOM_POWER = new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TYPE,
                InputDisplayState.ButtonTypes.PH_POWER.getInputOneVal());
    private static final DeskControlId MAIN_CUT = new DeskControlId(Feature.MONITOR_FEATURE, Control.MonitorFeature.MAIN_MON_CUT, 6);
    /** The main monitor's left and right leg cuts. */
    private static final DeskControlId LEFT_CUT = new DeskControlId(Feature.MONITOR_FEATURE, Control.MonitorFeature.MON_BOTTOM_SECTION_SEL, 1);
    private static final DeskControlId RIGHT_CUT = new DeskControlId(Feature.MONITOR_FEATURE, Control.MonitorFeature.MON_BOTTOM_SECTION_SEL, 3);

    /** How long loading a memory takes, in milliseconds. */
    private static final long LOAD_TIME = 500;

    private final StandInConsole console;
    private short level = 0;
    private boolean cut;
    private boolean phantomPower;
    private boolean mainCut;
    private final Set<MonitorConstants.MonLegs> cutLegs = EnumSet.noneOf(MonitorConstants.MonLegs.class);
    /** The mic gain of input one, in tenths of a dB. */
    private int gain = 300;

    private StandInAccessibility(StandInConsole console) {
        this.console = console;
    }

    static void register(StandInConsole console) throws IOException {
        final StandInAccessibility part = new StandInAccessibility(console);
        console.putValue(AREA_SECTION_MODES, areaSectionModes(PATH));
        console.putValue(FADER_BLOCK, new FaderBlockData("Ch 1", "1", "", "Mono", false));
        console.putValue(INPUT_DISPLAY_STATE, part.inputDisplayState());
        console.putValue(FADER_DATA, part.faderData(), PATH);
        console.putValue(MAIN_AUDIO_MONITOR, part.mainAudioMonitor());
        // one LED mode byte per facility, all 0: off
        console.putValue(BROADCAST_FACILITIES, new ADVBroadcastFacilitiesData(
                    new ByteArrayInputStream(new byte[ADVBroadcastFacilitiesData.BroadcastFacilitiesEnum.values().length])));

        final StandInConsole.Handler<? super ControlPressEvent> otherPresses = console.getHandler(ControlPressEvent.class);
        console.addHandler(ControlPressEvent.class, new StandInConsole.Handler<ControlPressEvent>() {
            public void handle(ControlPressEvent event, MasterControllerLayer from) throws Exception {
                if (!part.press(event) && otherPresses != null) {
                    otherPresses.handle(event, from);
                }
            }
        });
        // A memory load keeps the console busy a moment, so the PC sees its own load in progress
        // (the load lock) before the load ends and the lock is let go.
        final StandInConsole.Handler<? super MCLoadMemCmd> loadMemory = console.getHandler(MCLoadMemCmd.class);
        if (loadMemory != null) {
            console.addHandler(MCLoadMemCmd.class, new StandInConsole.Handler<MCLoadMemCmd>() {
                public void handle(MCLoadMemCmd command, MasterControllerLayer from) throws Exception {
                    Thread.sleep(LOAD_TIME);
                    loadMemory.handle(command, from);
                }
            });
        }
        console.addHandler(AbsoluteValueEvent.class, new StandInConsole.Handler<AbsoluteValueEvent>() {
            public void handle(AbsoluteValueEvent event, MasterControllerLayer from) {
                if (FADER_LEVEL.equals(event.getDeskControlId())) {
                    part.level = (short) event.getValue();
                    console.setValue(FADER_DATA, part.faderData(), PATH);
                } else if (INPUT_GAIN.equals(event.getDeskControlId())) {
                    part.gain = event.getValue();
                    console.setValue(INPUT_DISPLAY_STATE, part.inputDisplayState());
                }
            }
        });
        // a turn of the gain shaft moves the gain by a dB a step
        console.addHandler(ShaftRotateEvent.class, new StandInConsole.Handler<ShaftRotateEvent>() {
            public void handle(ShaftRotateEvent event, MasterControllerLayer from) {
                if (INPUT_GAIN.equals(event.getDeskControlId())) {
                    part.gain += 10 * event.getRotation();
                    console.setValue(INPUT_DISPLAY_STATE, part.inputDisplayState());
                }
            }
        });
    }

    /**
     * @return whether the press was one of this part's (a release of one changes nothing)
     */
    private boolean press(ControlPressEvent event) {
        if (FADER_CUT.equals(event.getDeskControlId())) {
            if (event.isPressed()) {
                cut = !cut;
                console.setValue(FADER_DATA, faderData(), PATH);
            }
            return true;
        }
        if (PHANTOM_POWER.equals(event.getDeskControlId())) {
            if (event.isPressed()) {
                phantomPower = !phantomPower;
                console.setValue(INPUT_DISPLAY_STATE, inputDisplayState());
            }
            return true;
        }
        MonitorConstants.MonLegs leg = LEFT_CUT.equals(event.getDeskControlId()) ? MonitorConstants.MonLegs.LegL
                    : RIGHT_CUT.equals(event.getDeskControlId()) ? MonitorConstants.MonLegs.LegR : null;
        if (leg != null || MAIN_CUT.equals(event.getDeskControlId())) {
            if (event.isPressed()) {
                if (leg == null) {
                    mainCut = !mainCut;
                } else if (!cutLegs.remove(leg)) {
                    cutLegs.add(leg);
                }
                console.setValue(MAIN_AUDIO_MONITOR, mainAudioMonitor());
            }
            return true;
        }
        return false;
    }

    private static ADVKey pathKey(ADVBaseKey baseKey) {
        ADVKey key = new ADVKey(baseKey);
        key.setPathId(PATH.getID());
        return key;
    }

    private FaderData faderData() {
        return new FaderData(level, level, FaderData.OFF_LEVEL, false, cut, false, false);
    }

    private MainAudioMonitor mainAudioMonitor() {
        return new MainAudioMonitor(0, mainCut, false, cutLegs, false, 0);
    }

    private InputDisplayState inputDisplayState() {
        InputDisplayState state = new InputDisplayState();
        state.setState(true, true, false, false);
        state.setInputs(true, false, false);
        state.setGains(false, Collections.<Integer>emptyList(), true, Collections.singletonList(gain));
        state.setButtons(InputDisplayState.ButtonTypes.PH_POWER, phantomPower, InputDisplayState.ButtonTypes.OFF, false, (short) 1);
        return state;
    }

    /** The console's area section modes with this one path accessed, as the console sends them. */
    public static AreaSectionModes areaSectionModes(PathId path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.writeByte(1);
        data.writeByte(1);
        path.write(data);
        data.writeByte(DeskConstants.PathConfigAudioType.MONO.ordinal());
        return new AreaSectionModes(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
