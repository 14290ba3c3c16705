/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the console's system and show settings (surface illumination, the console settings of the
 * general settings page, the autofader, automation transport and immersive monitoring switches,
 * the default downmix levels and the sync sources) and its answers to the commands that set them.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBitSet;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVPatchedSyncSource;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.ADVSyncLock;
import com.welvevia.adv.datatypes.ADVSyncSources;
import com.welvevia.adv.datatypes.ADVVideoRates;
import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.adv.datatypes.DefaultDownMixRows;
import com.welvevia.adv.datatypes.DefaultFrameRateData;
import com.welvevia.adv.datatypes.DownMixData;
import com.welvevia.adv.datatypes.GlobalAutoFaderData;
import com.welvevia.adv.datatypes.INT16;
import com.welvevia.adv.datatypes.MCDefaultLoudnessControlsCmd;
import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.OptionsFilePathCmd;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.adv.datatypes.PatchedSyncSource;
import com.welvevia.adv.datatypes.SyncSource;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.VideoRate;
import com.welvevia.adv.datatypes.immersivemonitoring.ImmersiveMonitoring;
import com.welvevia.adv.datatypes.loudness.LoudnessMode;
import com.welvevia.adv.datatypes.loudness.LoudnessScale;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.ADVVector;
import com.welvevia.panel.comms.KLV.deskcommands.AutomationTransportEnableCmd;
import com.welvevia.panel.comms.KLV.deskcommands.ConsoleSettingID;
import com.welvevia.panel.comms.KLV.deskcommands.GlobalDefaultsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.IlluminationType;
import com.welvevia.panel.comms.KLV.deskcommands.MCVcaSlavesMoveCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCInitHardwareConfigCmd;
import com.welvevia.panel.comms.KLV.deskcommands.McCutEnableDisableCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.KLV.deskcommands.PFLOverpressCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.comms.KLV.deskcommands.SurfaceIlluminationCmd;
import com.welvevia.panel.comms.KLV.deskcommands.SurfaceIlluminationData;
import com.welvevia.panel.comms.KLV.deskcommands.SyncPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.SyncResetCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.immersivemonitoring.ImmersiveMonitoringCmd;
import com.welvevia.panel.comms.panelcontrolevents.ControlPressEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The settings of the stand-in console. Each command that sets one is applied to its value, and the
 * value is sent back to the handlers that registered its key: the console settings
 * ({@code ADVConsoleData}), one illumination value ({@code ADVSurfaceIllumination}), the autofader
 * switches, the automation transport and immersive monitoring switches, one of the six default
 * downmix sets ({@code ADVFixedOptions} 0 to 5) and the patched sync sources with their lock.
 * It also reads the surface layout files that the option files keep: an opened one is sent as the
 * layout to edit, a loaded one is reported pending (it takes effect when the desk restarts).
 */
final class StandInSystemSettings {

    private static final ADVKey CONSOLE_DATA = new ADVKey(ADVBaseKey.ADVConsoleData);
    private static final ADVKey ILLUMINATION = new ADVKey(ADVBaseKey.ADVSurfaceIllumination);
    private static final ADVKey AUTO_FADERS = new ADVKey(ADVBaseKey.ADVGlobalAutoFaderData);
    private static final ADVKey AUTOMATION_TRANSPORT = new ADVKey(ADVBaseKey.ADVAutomationTransportEnable);
    private static final ADVKey IMMERSIVE_MONITORING = new ADVKey(ADVBaseKey.ADVImmersiveMonitoring);
    private static final ADVKey SYNC_SOURCES = new ADVKey(ADVBaseKey.ADVSyncSourceData);
    private static final ADVKey VIDEO_RATES = new ADVKey(ADVBaseKey.ADVVideoRateData);
    private static final ADVKey PATCHED_SYNC = new ADVKey(ADVBaseKey.ADVPatchedSyncSourceData);
    private static final ADVKey SYNC_LOCK = new ADVKey(ADVBaseKey.ADVSyncLockData);

    /** The class of the general settings page's default delay command (a class of the program's). */
    private static final String DEFAULT_FRAME_RATE_CMD =
                "com.welvevia.consolepc.config.otherOptions.delayunits.DefaultFrameRateModel$DefaultFrameRateCmd";

    private static final DeskControlId ADJUSTS_FADE_LEVELS = new DeskControlId(Feature.AUTO_FADER,
                Control.GlobalAutoFaderFeature.ADJUSTS_FADE_IN_OR_OUT_LEVELS_TOGGLE);
    private static final DeskControlId OVERRIDES_AUTO_FADER = new DeskControlId(Feature.AUTO_FADER,
                Control.GlobalAutoFaderFeature.OVERRIDES_AUTOFADER_CONTROL_TOGGLE);
    private static final DeskControlId BYPASS_ALL_AUTO_FADERS = new DeskControlId(Feature.AUTO_FADER,
                Control.GlobalAutoFaderFeature.BYPASS_ALL_AUTO_FADERS_TOGGLE);

    /** The six default downmix sets: the maker's (not editable) and five of the user's. */
    private static final int DOWNMIX_SETS = 6;
    private static final int OFF = -1000;
    /** The sync slots (the priority order) the console has. */
    private static final int SYNC_SLOTS = 6;
    private static final String NOT_PATCHED = "Not Patched";
    /** The files in use when the desk starts: the layout's has the name the program keeps for it. */
    private static final String ACTIVE_LAYOUT = "SurfaceLayout";
    private static final String ACTIVE_SPLIT = "UserSplit";

    private final StandInConsole console;
    private final List<SyncSource> syncSources = Arrays.asList(new SyncSource(0, "Internal", false),
                new SyncSource(1, "Word Clock", false), new SyncSource(2, "AES Input 1", false), new SyncSource(3, "Video Reference", true));
    private final List<VideoRate> videoRates = Arrays.asList(new VideoRate(0, "625/50 PAL"), new VideoRate(1, "525/59.94 NTSC"),
                new VideoRate(2, "1080i/50"));
    /** Per slot: the source index and the text shown, or -1 when the slot has no source. */
    private final int[] patchedSources = new int[SYNC_SLOTS];
    private final String[] patchedTexts = new String[SYNC_SLOTS];

    private StandInSystemSettings(StandInConsole console) {
        this.console = console;
    }

    static void register(StandInConsole console) throws Exception {
        StandInSystemSettings settings = new StandInSystemSettings(console);
        settings.seed();
        console.addHandler(SurfaceIlluminationCmd.class, new StandInConsole.Handler<SurfaceIlluminationCmd>() {
            public void handle(SurfaceIlluminationCmd command, MasterControllerLayer from) {
                settings.illumination(command, from);
            }
        });
        console.addHandler(McCutEnableDisableCmd.class, new StandInConsole.Handler<McCutEnableDisableCmd>() {
            public void handle(McCutEnableDisableCmd command, MasterControllerLayer from) {
                settings.changeConsoleData(null, null, null, null, command.isCutEnabled(), null);
            }
        });
        console.addHandler(MCVcaSlavesMoveCmd.class, new StandInConsole.Handler<MCVcaSlavesMoveCmd>() {
            public void handle(MCVcaSlavesMoveCmd command, MasterControllerLayer from) {
                settings.changeConsoleData(null, null, null, command.isSlavesMove(), null, null);
            }
        });
        console.addHandler(PFLOverpressCmd.class, new StandInConsole.Handler<PFLOverpressCmd>() {
            public void handle(PFLOverpressCmd command, MasterControllerLayer from) {
                settings.changeConsoleData(null, null, null, null, null, command.isOverpress());
            }
        });
        console.addHandler(MCDefaultLoudnessControlsCmd.class, new StandInConsole.Handler<MCDefaultLoudnessControlsCmd>() {
            public void handle(MCDefaultLoudnessControlsCmd command, MasterControllerLayer from) {
                settings.changeConsoleData(command.getMode(), command.getScale(), null, null, null, null);
            }
        });
        @SuppressWarnings("unchecked")
        Class<WriteableDeskCommand> frameRateCmd = (Class<WriteableDeskCommand>) Class.forName(DEFAULT_FRAME_RATE_CMD);
        console.addHandler(frameRateCmd, new StandInConsole.Handler<WriteableDeskCommand>() {
            public void handle(WriteableDeskCommand command, MasterControllerLayer from) throws Exception {
                settings.changeConsoleData(null, null,
                            new DefaultFrameRateData(new ByteArrayInputStream(bytes(command))), null, null, null);
            }
        });
        // the autofader presses are answered here, the others by the part that answered them before
        final StandInConsole.Handler<? super ControlPressEvent> otherPresses = console.getHandler(ControlPressEvent.class);
        console.addHandler(ControlPressEvent.class, new StandInConsole.Handler<ControlPressEvent>() {
            public void handle(ControlPressEvent event, MasterControllerLayer from) throws Exception {
                if (!settings.press(event) && otherPresses != null) {
                    otherPresses.handle(event, from);
                }
            }
        });
        console.addHandler(AutomationTransportEnableCmd.class, new StandInConsole.Handler<AutomationTransportEnableCmd>() {
            public void handle(AutomationTransportEnableCmd command, MasterControllerLayer from) {
                console.setValue(AUTOMATION_TRANSPORT, new ADVBoolean(command.isEnabled()));
            }
        });
        console.addHandler(ImmersiveMonitoringCmd.class, new StandInConsole.Handler<ImmersiveMonitoringCmd>() {
            public void handle(ImmersiveMonitoringCmd command, MasterControllerLayer from) {
                console.setValue(IMMERSIVE_MONITORING, new ImmersiveMonitoring(command.isEnabled()));
            }
        });
        console.addHandler(GlobalDefaultsCmd.class, new StandInConsole.Handler<GlobalDefaultsCmd>() {
            public void handle(GlobalDefaultsCmd command, MasterControllerLayer from) throws Exception {
                settings.downMixDefault(command, from);
            }
        });
        console.addHandler(SyncPatchCommand.class, new StandInConsole.Handler<SyncPatchCommand>() {
            public void handle(SyncPatchCommand command, MasterControllerLayer from) {
                settings.syncPatch(command, from);
            }
        });
        console.addHandler(SyncResetCommand.class, new StandInConsole.Handler<SyncResetCommand>() {
            public void handle(SyncResetCommand command, MasterControllerLayer from) {
                console.setValue(SYNC_LOCK, new ADVSyncLock(0, ADVSyncLock.Lock.LOCKED.ordinal()));
            }
        });
        // the desk starts with a layout and a user sections split in use, each from its file
        StandInOptionFiles files = StandInOptionFiles.getInstance();
        files.putFile(OtherOptionType.SURFACE_LAYOUT, ACTIVE_LAYOUT, StandInSeed.surfaceLayout().prepareToSend(new ByteArrayOutputStream()).toByteArray());
        files.setActive(OtherOptionType.SURFACE_LAYOUT, ACTIVE_LAYOUT);
        ByteArrayOutputStream splits = new ByteArrayOutputStream();
        console.getValue(new ADVKey(ADVBaseKey.ADVUserSplits)).write(splits);
        files.putFile(OtherOptionType.USER_SECTIONS_SETUP, ACTIVE_SPLIT, splits.toByteArray());
        files.setActive(OtherOptionType.USER_SECTIONS_SETUP, ACTIVE_SPLIT);
        // a surface layout file holds the bytes of a layout: opened, the layout is sent to be
        // viewed and edited; loaded to the desk, it is only pending: the desk takes it when its
        // control processor restarts
        files.addSender(OtherOptionType.SURFACE_LAYOUT, new StandInOptionFiles.Sender() {
            public void send(byte[] contents, boolean load, MasterControllerLayer to) throws IOException {
                if (load) {
                    console.sendMemoryReply(to, new OptionsFilePathCmd(OtherOptionType.SURFACE_LAYOUT, RequestType.PENDING_OPTIONS_FILE_NAME,
                                Collections.singletonList(files.getActive(OtherOptionType.SURFACE_LAYOUT) + ".opt")));
                } else {
                    console.sendEvent(to, readLayout(contents));
                }
            }
        });
    }

    /**
     * Autofaders adjust the fade levels, automation transport and immersive monitoring are off,
     * the downmix sets (unless another part has seeded them) hold the usual levels, and the
     * console syncs, locked, to its internal clock
     * with the word clock as second choice.
     */
    private void seed() throws IOException {
        ADVData autoFaders = console.getValue(AUTO_FADERS);
        console.putValue(AUTO_FADERS, new GlobalAutoFaderData(autoFaders instanceof GlobalAutoFaderData
                    && ((GlobalAutoFaderData) autoFaders).isBypassAllAutoFaders(), false, true));
        console.putValue(AUTOMATION_TRANSPORT, new ADVBoolean(false));
        console.putValue(IMMERSIVE_MONITORING, new ImmersiveMonitoring(false));
        for (int set = 0; set < DOWNMIX_SETS; set++) {
            ADVKey key = new ADVKey(ADVBaseKey.ADVFixedOptions, set);
            if (console.getValue(key) != null) {
                // seeded by another part already
                continue;
            }
            int[] levels = new int[DefaultDownMixRows.values().length];
            for (DefaultDownMixRows row : DefaultDownMixRows.values()) {
                levels[row.ordinal()] = defaultLevel(row);
            }
            String name = set == 0 ? "WELVEVIA DEFAULT" : "Default " + set;
            DownMixData data = downMix(name, levels);
            console.putValue(key, data);
            if (set == 0) {
                console.putValue(new ADVKey(ADVBaseKey.ADVCurrentDownmix), data);
            }
        }
        console.putValue(SYNC_SOURCES, new ADVSyncSources(syncSources));
        console.putValue(VIDEO_RATES, new ADVVideoRates(videoRates));
        Arrays.fill(patchedSources, -1);
        Arrays.fill(patchedTexts, NOT_PATCHED);
        patchedSources[0] = 0;
        patchedTexts[0] = syncSources.get(0).getDescription();
        patchedSources[1] = 1;
        patchedTexts[1] = syncSources.get(1).getDescription();
        console.putValue(PATCHED_SYNC, patched());
        console.putValue(SYNC_LOCK, new ADVSyncLock(0, ADVSyncLock.Lock.LOCKED.ordinal()));
    }

    /**
     * In tenths of a dB: the overall and L/R levels 0 dB, the centre and surrounds -3 dB, the LFE
     * off; a resulting level is the overall downmix fader level plus its own.
     */
    private static int defaultLevel(DefaultDownMixRows row) {
        switch (row) {
            case ROW_FIVE:
            case ROW_SEVEN:
            case ROW_NINE:
            case ROW_ELEVEN:
            case ROW_FOURTEEN:
            case ROW_SIXTEEN:
                return -30;
            case ROW_SIX:
            case ROW_TEN:
            case ROW_FIFTEEN:
                return OFF;
            default:
                return 0;
        }
    }

    // ----- surface illumination and console settings -----

    /**
     * A value set is kept in the console settings and reported as that illumination value; a
     * request for the data is answered with the console settings, which hold all three.
     */
    private void illumination(SurfaceIlluminationCmd command, MasterControllerLayer from) {
        ConsoleData data = consoleData();
        int led = data.getLedBrightness();
        int tft = data.getTftBrightness();
        int timeOut = data.getTimeOut();
        switch (command.getIlluminationType()) {
            case RequestData:
                console.setValue(CONSOLE_DATA, data);
                return;
            case LEDBrightness:
                led = command.getValue();
                break;
            case MiniTFTBrightness:
                tft = command.getValue();
                break;
            case DarkTime:
                timeOut = command.getValue();
                break;
            default:
                return;
        }
        console.putValue(CONSOLE_DATA, new ConsoleData(led, tft, timeOut, data.getDefaultMeterStyle(), data.getLoudnessMode(),
                    data.getLoudnessScale(), data.getDefaultDelayUnit().getValue(), data.getDefaultDelayFrameRate().getValue(),
                    data.getDefaultDelayStep().getValue(), data.doVcaSlavesMove(), data.isCutButtonActive(), data.isPFLOverpress(),
                    settings(data)));
        console.setValue(ILLUMINATION, new SurfaceIlluminationData(command.getIlluminationType(), command.getValue()));
    }

    /**
     * Changes the given console settings (null keeps one as it is) and sends them.
     */
    private void changeConsoleData(LoudnessMode mode, LoudnessScale scale, DefaultFrameRateData delays,
                                   Boolean vcaSlavesMove, Boolean cutButtonActive, Boolean pflOverpress) {
        ConsoleData data = consoleData();
        console.setValue(CONSOLE_DATA, new ConsoleData(data.getLedBrightness(), data.getTftBrightness(), data.getTimeOut(),
                    data.getDefaultMeterStyle(), mode == null ? data.getLoudnessMode() : mode,
                    scale == null ? data.getLoudnessScale() : scale,
                    delays == null ? data.getDefaultDelayUnit().getValue() : delays.getDefaultUnit(),
                    delays == null ? data.getDefaultDelayFrameRate().getValue() : delays.getDefaultRate(),
                    delays == null ? data.getDefaultDelayStep().getValue() : delays.getDefaultStep(),
                    vcaSlavesMove == null ? data.doVcaSlavesMove() : vcaSlavesMove,
                    cutButtonActive == null ? data.isCutButtonActive() : cutButtonActive,
                    pflOverpress == null ? data.isPFLOverpress() : pflOverpress, settings(data)));
    }

    private ConsoleData consoleData() {
        ADVData data = console.getValue(CONSOLE_DATA);
        return data instanceof ConsoleData ? (ConsoleData) data : new ConsoleData();
    }

    /**
     * The external-control settings the console data holds, kept as they are.
     */
    private static List<ConsoleData.ConsoleSetting> settings(ConsoleData data) {
        List<ConsoleData.ConsoleSetting> settings = new ArrayList<ConsoleData.ConsoleSetting>();
        for (ConsoleSettingID id : ConsoleSettingID.values()) {
            ConsoleData.ConsoleSetting setting = data.getConsoleSetting(id);
            if (setting.getConsoleSettingID() == id) {
                settings.add(setting);
            }
        }
        return settings;
    }

    private static byte[] bytes(WriteableDeskCommand command) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        command.write(bytes);
        return bytes.toByteArray();
    }

    // ----- autofaders -----

    /**
     * The autofader presses: touching a fader either adjusts the fade levels or overrides the
     * autofader, one or the other; bypass-all switches over.
     *
     * @return whether the press was an autofader one
     */
    private boolean press(ControlPressEvent event) {
        DeskControlId id = event.getDeskControlId();
        if (!ADJUSTS_FADE_LEVELS.equals(id) && !OVERRIDES_AUTO_FADER.equals(id) && !BYPASS_ALL_AUTO_FADERS.equals(id)) {
            return false;
        }
        ADVData value = console.getValue(AUTO_FADERS);
        if (!event.isPressed() || !(value instanceof GlobalAutoFaderData)) {
            return true;
        }
        GlobalAutoFaderData data = (GlobalAutoFaderData) value;
        if (ADJUSTS_FADE_LEVELS.equals(id)) {
            console.setValue(AUTO_FADERS, new GlobalAutoFaderData(data.isBypassAllAutoFaders(), false, true));
        } else if (OVERRIDES_AUTO_FADER.equals(id)) {
            console.setValue(AUTO_FADERS, new GlobalAutoFaderData(data.isBypassAllAutoFaders(), true, false));
        } else {
            console.setValue(AUTO_FADERS, new GlobalAutoFaderData(!data.isBypassAllAutoFaders(),
                        data.isOverridesAutoFaderControl(), data.isAdjustsFadeInOrOutLevels()));
        }
        return true;
    }

    // ----- default downmix levels -----

    /**
     * Row zero renames the set; any other row sets its level, and the resulting levels of the
     * downmix faders follow the overall and LoRo levels.
     */
    private void downMixDefault(GlobalDefaultsCmd command, MasterControllerLayer from) throws IOException {
        ADVKey key = new ADVKey(ADVBaseKey.ADVFixedOptions, command.getColumn().ordinal());
        DownMixData data = (DownMixData) console.getValue(key);
        int[] levels = new int[DefaultDownMixRows.values().length];
        for (int row = 0; row < levels.length; row++) {
            levels[row] = data.getDataValue(row).getValue();
        }
        String name = data.getLoRoData().getName().getStringData();
        if (command.getRow() == DefaultDownMixRows.ROW_ZERO) {
            name = command.getText();
        } else {
            levels[command.getRow().ordinal()] = command.getValue();
            int overall = levels[DefaultDownMixRows.ROW_THREE.ordinal()];
            resulting(levels, overall, DefaultDownMixRows.ROW_FOUR, DefaultDownMixRows.ROW_THIRTEEN);
            resulting(levels, overall, DefaultDownMixRows.ROW_FIVE, DefaultDownMixRows.ROW_FOURTEEN);
            resulting(levels, overall, DefaultDownMixRows.ROW_SIX, DefaultDownMixRows.ROW_FIFTEEN);
            resulting(levels, overall, DefaultDownMixRows.ROW_SEVEN, DefaultDownMixRows.ROW_SIXTEEN);
        }
        console.setValue(key, downMix(name, levels));
    }

    private static void resulting(int[] levels, int overall, DefaultDownMixRows level, DefaultDownMixRows result) {
        int value = levels[level.ordinal()];
        levels[result.ordinal()] = value <= OFF || overall <= OFF ? OFF : Math.max(OFF, value + overall);
    }

    private static DownMixData downMix(String name, int[] levels) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        new ADVString(name).write(out);
        out.writeByte(levels.length);
        for (int level : levels) {
            new INT16(level).write(out);
        }
        out.flush();
        return new DownMixData(new ByteArrayInputStream(bytes.toByteArray()));
    }

    // ----- surface layout files -----

    /**
     * The layout from the bytes the program wrote ({@code MCInitHardwareConfigCmd.prepareToSend}):
     * its fields in order, a vector as its size and its elements.
     */
    static MCInitHardwareConfigCmd readLayout(byte[] contents) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(contents));
        MCInitHardwareConfigCmd layout = new MCInitHardwareConfigCmd();
        layout.setPrimarySurfaceName(new ADVString(in));
        layout.setSecondarySurfaceName(new ADVString(in));
        layout.setTotalFaderSections(new UINT32(in));
        ADVVector<UINT32> firstNumbers = new ADVVector<UINT32>();
        for (int i = in.readInt(); i > 0; i--) {
            firstNumbers.add(new UINT32(in));
        }
        layout.setFirstNumbers(firstNumbers);
        layout.setMainJoyFitted(new ADVBitSet(in));
        layout.setDualFaderFitted(new ADVBitSet(in));
        layout.setMainMonFitted(new ADVBitSet(in));
        layout.setFaderCutButton(new ADVBoolean(in));
        ADVVector<ADVVector<MeterPanelConfig>> meters = new ADVVector<ADVVector<MeterPanelConfig>>();
        for (int i = in.readInt(); i > 0; i--) {
            ADVVector<MeterPanelConfig> block = new ADVVector<MeterPanelConfig>();
            for (int j = in.readInt(); j > 0; j--) {
                block.add(new MeterPanelConfig(in));
            }
            meters.add(block);
        }
        layout.setMeterConfig(meters);
        ADVVector<ADVVector<PanelData>> panels = new ADVVector<ADVVector<PanelData>>();
        for (int i = in.readInt(); i > 0; i--) {
            ADVVector<PanelData> block = new ADVVector<PanelData>();
            for (int j = in.readInt(); j > 0; j--) {
                block.add(new PanelData(in));
            }
            panels.add(block);
        }
        layout.setPanelConfig(panels);
        return layout;
    }

    // ----- sync -----

    /**
     * Puts the source (at the video rate, for a video source) in the slot and reports the patched
     * sources, then the lock of the source in use.
     */
    private void syncPatch(SyncPatchCommand command, MasterControllerLayer from) {
        int slot = command.getSyncPatch().getSlot() - 1;
        SyncSource source = null;
        for (SyncSource candidate : syncSources) {
            if (candidate.getIndex() == command.getSyncPatch().getSourceIndex()) {
                source = candidate;
            }
        }
        if (slot < 0 || slot >= SYNC_SLOTS || source == null) {
            return;
        }
        String text = source.getDescription();
        if (source.isVideoSource()) {
            for (VideoRate rate : videoRates) {
                if (rate.getIndex() == command.getSyncPatch().getVideoRateIndex()) {
                    text = text + " " + rate.getDescription();
                }
            }
        }
        patchedSources[slot] = source.getIndex();
        patchedTexts[slot] = text;
        console.setValue(PATCHED_SYNC, patched());
        console.setValue(SYNC_LOCK, console.getValue(SYNC_LOCK));
    }

    /**
     * New entries each time: the program writes the lock status into those it receives.
     */
    private ADVPatchedSyncSource patched() {
        List<PatchedSyncSource> list = new ArrayList<PatchedSyncSource>();
        for (int slot = 0; slot < SYNC_SLOTS; slot++) {
            list.add(new PatchedSyncSource(patchedSources[slot], patchedTexts[slot]));
        }
        return new ADVPatchedSyncSource(list);
    }
}
