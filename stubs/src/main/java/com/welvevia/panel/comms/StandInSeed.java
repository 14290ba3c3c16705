/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: what the console holds when it starts and the program cannot create itself.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVAudioPackData;
import com.welvevia.adv.datatypes.ADVBitSet;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.AuxConfigData;
import com.welvevia.adv.datatypes.AuxOption;
import com.welvevia.adv.datatypes.ChannelPatchTableEntry;
import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.OutputPortDescriptor;
import com.welvevia.adv.datatypes.DspPoolState;
import com.welvevia.adv.datatypes.FaderPatchView;
import com.welvevia.adv.datatypes.FaderPatchViewDisplay;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.GroupConfigData;
import com.welvevia.adv.datatypes.IOBoxData;
import com.welvevia.adv.datatypes.IOBoxes;
import com.welvevia.adv.datatypes.IOListSummaryData;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.MainConfigData;
import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.PortListType;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.TrackConfigData;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.domain.AudioPackData;
import com.welvevia.domain.persistent.PersistentUserSplitData;
import com.welvevia.panel.PanelType;
import com.welvevia.panel.comms.KLV.deskcommands.ADVVector;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.panel.comms.KLV.deskcommands.MCHardwareConfigLimitsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCInitHardwareConfigCmd;
import com.welvevia.samplerate.SampleRate;
import com.welvevia.util.DeskConstants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

/**
 * The values the stand-in console starts with: a small console of {@value #CHANNELS} channels,
 * {@value #AUXES} auxes, {@value #TRACKS} tracks, {@value #GROUPS} groups and {@value #MAINS}
 * mains (its audio pack), two online I/O boxes of {@value #PORTS_PER_BOX} inputs and outputs each
 * and a third one that the show needs but that is offline, the input and output port lists (one of
 * all ports, one per box) in two views, the busses' configuration, the channels' fader paths
 * patched to the first box's inputs, the console settings, a user sections split of two users over
 * the surface's two fader blocks, and that surface. A part that needs more values adds them here,
 * or seeds them in its own {@code register} when they belong to its state.
 */
final class StandInSeed {

    static final int CHANNELS = 8;
    static final int AUXES = 8;
    static final int TRACKS = 8;
    static final int GROUPS = 8;
    static final int MAINS = 2;
    static final int PORTS_PER_BOX = 8;

    private static final long[] BOX_IDS = {0x0A000101L, 0x0A000102L, 0x0A000103L};
    private static final String[] BOX_NAMES = {"Stage box 1", "Stage box 2", "Studio rack"};
    /** The boxes that have ports: the online ones. */
    private static final int ONLINE_BOXES = 2;
    private static final String DEFAULT_VIEW = "Default";
    private static final String BOX_VIEW = "Boxes";

    private StandInSeed() {
    }

    static void register(StandInConsole console) {
        console.putValue(new ADVKey(ADVBaseKey.ADVAudioPackData), audioPack());
        console.putValue(new ADVKey(ADVBaseKey.ADVConsoleData), new ConsoleData());
        console.putValue(new ADVKey(ADVBaseKey.ADVDspPool, 0), new DspPoolState(AUXES, TRACKS, MAINS + GROUPS, CHANNELS * 2, 0));
        seedIOBoxes(console);
        seedPortLists(console);
        seedBusses(console);
        seedFaderPaths(console);
        try {
            // two users: user one (id 0) from fader block 0, user two (id 1) from block 1; the
            // third is unused (id 3, block 255)
            console.putValue(new ADVKey(ADVBaseKey.ADVUserSplits),
                        new PersistentUserSplitData(new ByteArrayInputStream(new byte[]{0, 0, 1, 1, 3, (byte) 255})));
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static ADVAudioPackData audioPack() {
        return new ADVAudioPackData("Stand-in pack", new AudioPackData() {
            public int getChannels() { return CHANNELS; }
            public int getMains() { return MAINS; }
            public int getGroups() { return GROUPS; }
            public int getMainGroupPool() { return MAINS + GROUPS; }
            public int getTracks() { return TRACKS; }
            public int getTracksPool() { return TRACKS; }
            public int getMixMinusBuses() { return 0; }
            public int getAMsPool() { return 0; }
            public int getOACPool() { return 0; }
            public int getAuxes() { return AUXES; }
            public int getApflSystems() { return 1; }
            public int getAflSystems() { return 1; }
            public int getPflSystems() { return 1; }
            public int getDirOutPool() { return CHANNELS * 2; }
            public int getDirOutPerChan() { return 2; }
            public int getMixMinusOutputPerChannel() { return 0; }
            public int getInputDelayPool() { return CHANNELS; }
            public int getOutputDelayPool() { return MAINS + GROUPS; }
            public int getInsertsPool() { return CHANNELS; }
            public int getTrackSendsPerChan() { return TRACKS; }
            public int getEqFullBands() { return 4; }
            public int getFilterOnlyBands() { return 2; }
            public int getSideChainEqBands() { return 1; }
            public boolean isSecondDyn() { return false; }
            public int getLayers() { return StandInOperate.LAYERS; }
            public int getNumberExternalMeters() { return 0; }
            public int getLoudnessPool() { return 0; }
        });
    }

    private static IOBoxData box(int box, IOBoxData.State state) {
        return new IOBoxData(BOX_IDS[box], BOX_NAMES[box], "I/O box " + (box + 1), "Studio", SampleRate.RATE_48K, state, false);
    }

    /**
     * Online: the first two boxes; required by the show: all three, the third offline.
     */
    private static void seedIOBoxes(StandInConsole console) {
        List<IOBoxData> online = new ArrayList<IOBoxData>();
        List<IOBoxData> required = new ArrayList<IOBoxData>();
        for (int box = 0; box < BOX_IDS.length; box++) {
            IOBoxData.State state = box < ONLINE_BOXES ? IOBoxData.State.ONLINE : IOBoxData.State.OFFLINE;
            if (state == IOBoxData.State.ONLINE) {
                online.add(box(box, state));
            }
            required.add(box(box, state));
        }
        console.putValue(new ADVKey(ADVBaseKey.ADVIOOnlineList), new IOBoxes(online));
        console.putValue(new ADVKey(ADVBaseKey.ADVIORequiredList), new IOBoxes(required));
    }

    /**
     * The name of a port of a box, e.g. "SB1 In 3".
     */
    static String portName(int box, int port, boolean input) {
        return "SB" + (box + 1) + (input ? " In " : " Out ") + (port + 1);
    }

    static RemotePortID portId(int box, int port) {
        return new RemotePortID(BOX_IDS[box], port);
    }

    private static GenericPortDescriptor port(int box, int port, boolean input) {
        DeskConstants.IOStyleID style = input ? DeskConstants.IOStyleID.Input : DeskConstants.IOStyleID.Output;
        if (input) {
            return new InputPortDescriptor(portId(box, port), portName(box, port, true), port + 1, DeskConstants.IOTypeID.HYDRAMODULE, style);
        }
        return new OutputPortDescriptor(portId(box, port), portName(box, port, false), port + 1, DeskConstants.IOTypeID.HYDRAMODULE, style);
    }

    /**
     * Per direction: list 0 holds every port, list 1 + n the ports of box n. The "Default" view
     * shows all lists, the "Boxes" view the box lists.
     */
    private static void seedPortLists(StandInConsole console) {
        for (boolean input : new boolean[]{true, false}) {
            ADVBaseKey summaryKey = input ? ADVBaseKey.ADVInpListData : ADVBaseKey.ADVOutListData;
            ADVBaseKey contentsKey = input ? ADVBaseKey.ADVInpPortListType : ADVBaseKey.ADVOutPortListType;
            String direction = input ? "inputs" : "outputs";
            List<IOListSummaryData.ListDesc> lists = new ArrayList<IOListSummaryData.ListDesc>();
            List<ListEntity> all = new ArrayList<ListEntity>();
            for (int box = 0; box < ONLINE_BOXES; box++) {
                List<ListEntity> boxPorts = new ArrayList<ListEntity>();
                for (int port = 0; port < PORTS_PER_BOX; port++) {
                    boxPorts.add(new ListEntity(port(box, port, input), IOList.NO_SET, IOList.NO_SET));
                    all.add(new ListEntity(port(box, port, input), IOList.NO_SET, IOList.NO_SET));
                }
                int listId = box + 1;
                String name = BOX_NAMES[box] + " " + direction;
                lists.add(new IOListSummaryData.ListDesc(listId, name, true, new UINT32(BOX_IDS[box]),
                            Arrays.asList(new ADVString(DEFAULT_VIEW), new ADVString(BOX_VIEW))));
                console.putValue(new ADVKey(contentsKey, listId), new PortListType(name, boxPorts));
            }
            String allName = "All " + direction;
            lists.add(0, new IOListSummaryData.ListDesc(0, allName, true, new UINT32(RemotePortID.NO_HARDWARE_ID),
                        Collections.singletonList(new ADVString(DEFAULT_VIEW))));
            console.putValue(new ADVKey(contentsKey, 0), new PortListType(allName, all));
            console.putValue(new ADVKey(summaryKey), new IOListSummaryData(lists, Arrays.asList(DEFAULT_VIEW, BOX_VIEW)));
        }
    }

    /**
     * Mono auxes, stereo tracks (as odd/even pairs), stereo groups and mains.
     */
    private static void seedBusses(StandInConsole console) {
        for (int i = 0; i < AUXES; i++) {
            console.putValue(new ADVKey(ADVBaseKey.ADVAuxConfigData, i), new AuxConfigData(false, "Aux " + (i + 1), 0,
                        DeskConstants.Format.MONO, false, false, false,
                        Collections.singletonList(new AuxOption(false, false, false, false))));
        }
        for (int i = 0; i < TRACKS; i++) {
            console.putValue(new ADVKey(ADVBaseKey.ADVTrackConfigData, i), new TrackConfigData(false, "Track " + (i + 1), 0,
                        i % 2 == 0 ? DeskConstants.Format.MONO_ODD : DeskConstants.Format.MONO_EVEN, false, false, false));
        }
        for (int i = 0; i < GROUPS; i++) {
            console.putValue(new ADVKey(ADVBaseKey.ADVGroupConfigData, i), new GroupConfigData(false, "Group " + (i + 1), 0,
                        DeskConstants.Format.STEREO, false, false, false));
        }
        for (int i = 0; i < MAINS; i++) {
            console.putValue(new ADVKey(ADVBaseKey.ADVMainConfigData, i), new MainConfigData(false, "Main " + (i + 1), 0,
                        DeskConstants.Format.STEREO, false, false, false, MainConfigData.DownMixFormat.NONE,
                        new EnumMap<MainConfigData.MainsType, MainConfigData.Delay>(MainConfigData.MainsType.class)));
        }
    }

    /**
     * Mono channels on layer 1, channel n fed by input n of the first box.
     */
    private static void seedFaderPaths(StandInConsole console) {
        List<FaderPatchView> views = new ArrayList<FaderPatchView>();
        for (int i = 0; i < CHANNELS; i++) {
            FaderPatchView view = new FaderPatchView();
            view.setPathID(new PathId(DeskConstants.PathType.CHANNEL, i, 0));
            view.setLabel(Integer.toString(i + 1));
            view.setLayer(1);
            view.setAudioFormat(DeskConstants.Format.MONO);
            view.setInp1Label(portName(0, i, true));
            ChannelPatchTableEntry entry = new ChannelPatchTableEntry(i);
            entry.setLegLabel("M");
            entry.setPortLabel(portName(0, i, true));
            entry.setPatchedSource(portId(0, i), "", DestinationInformation.IOHydraStatus.Online, false);
            ArrayList<AbstractPatchTableEntry> entries = new ArrayList<AbstractPatchTableEntry>();
            entries.add(entry);
            view.setInput1Entries(entries);
            views.add(view);
        }
        console.putValue(new ADVKey(ADVBaseKey.ADVFaderPatchViewDisplay), new FaderPatchViewDisplay(views,
                    DeskConstants.LayerNumber.LAYER1, DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS,
                    DeskConstants.ChannelFilterTypes.ALL_CHANNELS, false));
    }

    /**
     * One surface of two fader blocks of {@value #CHANNELS} faders, each with a fader panel at
     * its top left on PoE switch 1, and no meters.
     */
    static MCInitHardwareConfigCmd surfaceLayout() {
        MCInitHardwareConfigCmd layout = new MCInitHardwareConfigCmd();
        int blocks = 2;
        layout.setPrimarySurfaceName(new ADVString("Surface 1"));
        layout.setSecondarySurfaceName(new ADVString("Surface 2"));
        layout.setTotalFaderSections(new UINT32(blocks));
        ADVVector<UINT32> firstNumbers = new ADVVector<UINT32>();
        ADVVector<ADVVector<MeterPanelConfig>> meters = new ADVVector<ADVVector<MeterPanelConfig>>();
        ADVVector<ADVVector<PanelData>> panels = new ADVVector<ADVVector<PanelData>>();
        for (int block = 0; block < blocks; block++) {
            firstNumbers.add(new UINT32(block * CHANNELS));
            meters.add(new ADVVector<MeterPanelConfig>());
            PanelData panel = new PanelData(block, 0);
            panel.setType(PanelType.CALLISTO_FADER_PANEL);
            panel.setPoeSwitch(1);
            panel.setPoePort(block + 1);
            panels.add(new ADVVector<PanelData>(Collections.singletonList(panel)));
        }
        layout.setFirstNumbers(firstNumbers);
        layout.setMainJoyFitted(new ADVBitSet(blocks));
        layout.setDualFaderFitted(new ADVBitSet(blocks));
        layout.setMainMonFitted(new ADVBitSet(blocks));
        layout.setFaderCutButton(new ADVBoolean(true));
        layout.setMeterConfig(meters);
        layout.setPanelConfig(panels);
        return layout;
    }

    /**
     * Up to four meters of each display type and four panels of each type.
     */
    static MCHardwareConfigLimitsCmd surfaceLimits() {
        EnumMap<MeterPanelConfig.DisplayType, Short> meterLimits =
                    new EnumMap<MeterPanelConfig.DisplayType, Short>(MeterPanelConfig.DisplayType.class);
        for (MeterPanelConfig.DisplayType type : MeterPanelConfig.DisplayType.values()) {
            meterLimits.put(type, (short) 4);
        }
        EnumMap<PanelType, Short> panelLimits = new EnumMap<PanelType, Short>(PanelType.class);
        for (PanelType type : PanelType.values()) {
            panelLimits.put(type, (short) 4);
        }
        return new MCHardwareConfigLimitsCmd(meterLimits, panelLimits);
    }
}
