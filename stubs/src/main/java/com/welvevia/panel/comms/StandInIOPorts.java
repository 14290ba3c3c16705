/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: its answers to the I/O commands of the I/O Patch, Port Lists & Labels and Edit Network
 * pages (patches, isolation and locks of output ports, port lists and views, port labels, the mic
 * open busses of input ports and the required I/O boxes).
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.ConnectedDestinations;
import com.welvevia.adv.datatypes.DeskOutputPortDescriptor;
import com.welvevia.adv.datatypes.DestinationPortDescriptor;
import com.welvevia.adv.datatypes.ExternalInputTableEntry;
import com.welvevia.adv.datatypes.ExternalInputViewDisplay;
import com.welvevia.adv.datatypes.ExternalInputViewEntry;
import com.welvevia.adv.datatypes.FaderPatchView;
import com.welvevia.adv.datatypes.FaderPatchViewDisplay;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.INT32;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.IOBoxData;
import com.welvevia.adv.datatypes.IOBoxes;
import com.welvevia.adv.datatypes.IOListSummaryData;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.MCOutputPatchCommand;
import com.welvevia.adv.datatypes.MonitorInsertReturnTableEntry;
import com.welvevia.adv.datatypes.MonitorInsertReturnViewEntry;
import com.welvevia.adv.datatypes.ADVMonitorInsertReturnViewDisplay;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.PortListType;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.ToneTBInputPatchDisplay;
import com.welvevia.adv.datatypes.ToneTBPort;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.consolepc.network.MCRequiredResourceCmd;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.MCChannelInputNameCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCFaderPatchView;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.MCOutputMultiPatchCommand;
import com.welvevia.adv.datatypes.MCOutputMultiPatchData;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetExternalInputLockState;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetExternalInputName;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetPortIsolateCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetPortLockCmd;
import com.welvevia.paneldisplaycommon.busses.MCWidthBulkCmd;
import com.welvevia.paneldisplaycommon.busses.MCWidthCmd;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.cmds.MCChangeListEntrySetData;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditListCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditListContentsCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditViewCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetListViewCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetPortLocalNameCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetPortMOBussCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetViewOrderCmd;
import com.welvevia.patch.LockState;
import com.welvevia.util.PatchTag;
import com.welvevia.util.DeskConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

/**
 * The I/O answers of the stand-in console. They work on the values {@link StandInSeed} put there:
 * the list summary ({@code ADVInpListData} / {@code ADVOutListData}: the lists with their views,
 * and the order of the views) and each list's contents ({@code ADVInpPortListType} /
 * {@code ADVOutPortListType}, indexed by list id). Each command is applied to those values and the
 * changed keys are sent back; nothing else of the console is kept.
 */
final class StandInIOPorts {

    private static final WelveviaLogger LOG = WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS);

    /** The hardware id of the desk's own input ports (channel n's input leg is port n). */
    static final long DESK_INPUTS_ID = 0x0A0001FFL;

    /** The hardware id of the desk's own output ports (the mains' legs, the monitor outputs). */
    static final long DESK_OUTPUTS_ID = 0x0A0001FEL;

    private static final ADVKey FADER_PATCH_KEY = new ADVKey(ADVBaseKey.ADVFaderPatchViewDisplay);
    private static final ADVKey TONE_TB_KEY = new ADVKey(ADVBaseKey.ADVToneTalkBackInputDisplay);
    private static final ADVKey EXTERNAL_INPUTS_KEY = new ADVKey(ADVBaseKey.ADVExternalInputViewDisplay);
    private static final int EXTERNAL_INPUTS = 4;
    private static final ADVKey MON_INSERT_RETURNS_KEY = new ADVKey(ADVBaseKey.ADVMonitorInsertReturnViewDisplay);
    /** The monitor insert returns follow the external inputs, whose indexes they share. */
    private static final int MON_INSERT_RETURNS = 2;
    private static final String[][] LEGS = {{}, {"M"}, {"L", "R"}, {"L", "R", "C", "LFE", "Ls", "Rs"}};
    private static final String[] DESK_OUTPUT_LISTS = {"Main Outputs", "Monitor Outputs"};
    /** The ids of those lists: the Fixed IO page starts from the monitor outputs, list 5. */
    private static final int[] DESK_OUTPUT_LIST_IDS = {0, 5};
    private static final String[] TONE_TB_INPUTS = {"Talkback 1", "Talkback 2", "Tone"};

    private static StandInIOPorts instance;

    private final StandInConsole console;

    private StandInIOPorts(StandInConsole console) {
        this.console = console;
    }

    static void register(StandInConsole console) {
        final StandInIOPorts io = new StandInIOPorts(console);
        instance = io;
        seedDeskOutputs(console);
        List<ToneTBPort> toneTB = new ArrayList<ToneTBPort>();
        for (int i = 0; i < TONE_TB_INPUTS.length; i++) {
            ToneTBPort port = new ToneTBPort(TONE_TB_INPUTS[i], new RemotePortID(DESK_INPUTS_ID, 0x100 + i));
            toneTB.add(port);
        }
        console.putValue(TONE_TB_KEY, new ToneTBInputPatchDisplay(toneTB));
        // mono external inputs and monitor insert returns, unlocked and unpatched, each leg a desk
        // input port
        List<ExternalInputViewEntry> externalInputs = new ArrayList<ExternalInputViewEntry>();
        for (int i = 0; i < EXTERNAL_INPUTS; i++) {
            externalInputs.add(new ExternalInputViewEntry(i, "Ext " + (i + 1), "External " + (i + 1), DeskConstants.Format.MONO,
                        LockState.Unlocked, externalInputLegs(i, DeskConstants.Format.MONO)));
        }
        List<MonitorInsertReturnViewEntry> returns = new ArrayList<MonitorInsertReturnViewEntry>();
        for (int i = EXTERNAL_INPUTS; i < EXTERNAL_INPUTS + MON_INSERT_RETURNS; i++) {
            returns.add(new MonitorInsertReturnViewEntry(new INT32(i), "Ins Ret " + (i - EXTERNAL_INPUTS + 1), "Mon Insert Return "
                        + (i - EXTERNAL_INPUTS + 1), DeskConstants.Format.MONO, LockState.Unlocked, returnLegs(i, DeskConstants.Format.MONO)));
        }
        console.putValue(MON_INSERT_RETURNS_KEY, new ADVMonitorInsertReturnViewDisplay(returns));
        console.putValue(EXTERNAL_INPUTS_KEY, new ExternalInputViewDisplay(externalInputs));
        console.addHandler(MCSetExternalInputName.class, new StandInConsole.Handler<MCSetExternalInputName>() {
            public void handle(MCSetExternalInputName command, MasterControllerLayer from) {
                io.changeExternalInput(command.getInputIndex().getValue(), command.getName(), null, null);
            }
        });
        console.addHandler(MCSetExternalInputLockState.class, new StandInConsole.Handler<MCSetExternalInputLockState>() {
            public void handle(MCSetExternalInputLockState command, MasterControllerLayer from) {
                io.changeExternalInput(command.getInputIndex().getValue(), null,
                            command.getLockState().getValue() == 0 ? LockState.Unlocked : LockState.Locked, null);
            }
        });
        console.addHandler(ToneTBPort.SettingCmd.class, new StandInConsole.Handler<ToneTBPort.SettingCmd>() {
            public void handle(ToneTBPort.SettingCmd command, MasterControllerLayer from) {
                io.toneTBSetting((RemotePortID) command.getFieldValues().get(0), (ToneTBPort.Setting) command.getFieldValues().get(1),
                            ((Number) command.getFieldValues().get(2)).longValue());
            }
        });
        // the seeded channels' input legs, each the desk input port of its channel
        for (FaderPatchView view : ((FaderPatchViewDisplay) console.getValue(FADER_PATCH_KEY)).getViews()) {
            for (AbstractPatchTableEntry entry : view.getInput1Entries()) {
                entry.setDeskInput(new RemotePortID(DESK_INPUTS_ID, view.getPathID().getNumber()), view.getPathID(), 0);
            }
        }
        console.addHandler(MCInputMultiPatchCommand.class, new StandInConsole.Handler<MCInputMultiPatchCommand>() {
            public void handle(MCInputMultiPatchCommand command, MasterControllerLayer from) {
                for (MCInputMutiPatchCommandData patch : command.getPatches()) {
                    io.patchInput(patch.isPatch(), patch.getSource(), patch.getDestination());
                }
                FaderPatchViewDisplay display = (FaderPatchViewDisplay) io.console.getValue(FADER_PATCH_KEY);
                io.console.setValue(FADER_PATCH_KEY, new FaderPatchViewDisplay(display.getViews(), display.getLayer(),
                            display.getSublayer(), display.getChannel(), display.isBOff()));
                io.sendToneTB();
                io.changeExternalInput(-1, null, null, null);
            }
        });
        console.addHandler(MCFaderPatchView.class, new StandInConsole.Handler<MCFaderPatchView>() {
            public void handle(MCFaderPatchView command, MasterControllerLayer from) {
                // the seeded channels are all on layer 1, sublayer A, mono: the chosen filter is
                // only kept and sent back with them
                FaderPatchViewDisplay display = (FaderPatchViewDisplay) io.console.getValue(FADER_PATCH_KEY);
                io.console.setValue(FADER_PATCH_KEY, new FaderPatchViewDisplay(display.getViews(), command.getLayer(),
                            command.getSublayerFilter(), command.getChannelFilter(), display.isBOff()));
            }
        });
        console.addHandler(MCChannelInputNameCmd.class, new StandInConsole.Handler<MCChannelInputNameCmd>() {
            public void handle(MCChannelInputNameCmd command, MasterControllerLayer from) {
                FaderPatchViewDisplay display = (FaderPatchViewDisplay) io.console.getValue(FADER_PATCH_KEY);
                for (FaderPatchView view : display.getViews()) {
                    if (view.getPathID().equals(command.getPathId())) {
                        view.setInp1Label(command.getName());
                    }
                }
                io.console.setValue(FADER_PATCH_KEY, new FaderPatchViewDisplay(display.getViews(), display.getLayer(),
                            display.getSublayer(), display.getChannel(), display.isBOff()));
            }
        });
        console.addHandler(MCRequiredResourceCmd.class, new StandInConsole.Handler<MCRequiredResourceCmd>() {
            public void handle(MCRequiredResourceCmd command, MasterControllerLayer from) throws Exception {
                io.required(command);
            }
        });
        console.addHandler(MCEditViewCmd.class, new StandInConsole.Handler<MCEditViewCmd>() {
            public void handle(MCEditViewCmd command, MasterControllerLayer from) {
                io.editView(command);
            }
        });
        console.addHandler(MCSetViewOrderCmd.class, new StandInConsole.Handler<MCSetViewOrderCmd>() {
            public void handle(MCSetViewOrderCmd command, MasterControllerLayer from) {
                IOListSummaryData summary = io.summary(command.getIoStyle());
                io.setSummary(command.getIoStyle(), summary.getListDesc(), command.getViewNames());
            }
        });
        console.addHandler(MCSetListViewCmd.class, new StandInConsole.Handler<MCSetListViewCmd>() {
            public void handle(MCSetListViewCmd command, MasterControllerLayer from) {
                io.setListView(command);
            }
        });
        console.addHandler(MCEditListCmd.class, new StandInConsole.Handler<MCEditListCmd>() {
            public void handle(MCEditListCmd command, MasterControllerLayer from) {
                io.editList(command);
            }
        });
        console.addHandler(MCEditListContentsCmd.class, new StandInConsole.Handler<MCEditListContentsCmd>() {
            public void handle(MCEditListContentsCmd command, MasterControllerLayer from) {
                io.editListContents(command);
            }
        });
        console.addHandler(MCChangeListEntrySetData.class, new StandInConsole.Handler<MCChangeListEntrySetData>() {
            public void handle(MCChangeListEntrySetData command, MasterControllerLayer from) {
                io.changeSets(command);
            }
        });
        console.addHandler(MCSetPortLocalNameCmd.class, new StandInConsole.Handler<MCSetPortLocalNameCmd>() {
            public void handle(MCSetPortLocalNameCmd command, MasterControllerLayer from) {
                for (DeskConstants.IOStyleID style : new DeskConstants.IOStyleID[]{DeskConstants.IOStyleID.Input, DeskConstants.IOStyleID.Output}) {
                    for (GenericPortDescriptor port : io.ports(style, command.getPort())) {
                        port.setNames(command.getName(), port.getRemoteName());
                    }
                    io.sendLists(style);
                }
            }
        });
        // the input port opens the one mic open buss named (numbered from 1), or none for 0
        console.addHandler(MCSetPortMOBussCmd.class, new StandInConsole.Handler<MCSetPortMOBussCmd>() {
            public void handle(MCSetPortMOBussCmd command, MasterControllerLayer from) {
                for (GenericPortDescriptor port : io.ports(DeskConstants.IOStyleID.Input, command.getPort())) {
                    BitSet busses = ((InputPortDescriptor) port).getMicOpenSettings();
                    busses.clear();
                    if (command.getMicIndex() > 0) {
                        busses.set(command.getMicIndex() - 1);
                    }
                }
                io.sendLists(DeskConstants.IOStyleID.Input);
            }
        });
        console.addHandler(MCSetPortIsolateCmd.class, new StandInConsole.Handler<MCSetPortIsolateCmd>() {
            public void handle(MCSetPortIsolateCmd command, MasterControllerLayer from) {
                for (GenericPortDescriptor port : io.ports(DeskConstants.IOStyleID.Output, command.getPortId())) {
                    DestinationPortDescriptor destination = (DestinationPortDescriptor) port;
                    destination.setIsolated(command.getIsolated().getValue(), destination.getMemoryIsolated());
                }
                io.sendLists(DeskConstants.IOStyleID.Output);
            }
        });
        console.addHandler(MCSetPortLockCmd.class, new StandInConsole.Handler<MCSetPortLockCmd>() {
            public void handle(MCSetPortLockCmd command, MasterControllerLayer from) {
                for (GenericPortDescriptor port : io.ports(DeskConstants.IOStyleID.Output, command.getPortId())) {
                    port.setLockstate(command.getLockState().getValue() == 0 ? LockState.Unlocked : LockState.Locked);
                }
                io.sendLists(DeskConstants.IOStyleID.Output);
            }
        });
        console.addHandler(MCOutputPatchCommand.class, new StandInConsole.Handler<MCOutputPatchCommand>() {
            public void handle(MCOutputPatchCommand command, MasterControllerLayer from) {
                io.patch(command.isPatch(), command.getSource(), command.getDestination(), command.getTag());
                io.sendLists(DeskConstants.IOStyleID.Output);
                io.sendLists(DeskConstants.IOStyleID.DeskOutput);
            }
        });
        console.addHandler(MCOutputMultiPatchCommand.class, new StandInConsole.Handler<MCOutputMultiPatchCommand>() {
            public void handle(MCOutputMultiPatchCommand command, MasterControllerLayer from) {
                for (MCOutputMultiPatchData patch : command.getPatches()) {
                    io.patch(patch.isPatch(), patch.getSource(), patch.getDestination(), PatchTag.values()[patch.getTag()]);
                }
                io.sendLists(DeskConstants.IOStyleID.Output);
                io.sendLists(DeskConstants.IOStyleID.DeskOutput);
            }
        });
    }

    // ----- required I/O boxes -----

    /**
     * Its payload: the box's hardware id (UINT32), then 1 to add it to the required list or 0 to
     * remove it.
     */
    private void required(MCRequiredResourceCmd command) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        command.write(bytes);
        ByteArrayInputStream in = new ByteArrayInputStream(bytes.toByteArray());
        long hardwareId = new UINT32(in).getValue();
        boolean add = new UINT8(in).getValue() == 1;
        ADVKey requiredKey = new ADVKey(ADVBaseKey.ADVIORequiredList);
        List<IOBoxData> required = new ArrayList<IOBoxData>(((IOBoxes) console.getValue(requiredKey)).getBoxes());
        IOBoxData box = find(required, hardwareId);
        if (add && box == null) {
            box = find(((IOBoxes) console.getValue(new ADVKey(ADVBaseKey.ADVIOOnlineList))).getBoxes(), hardwareId);
            if (box != null) {
                required.add(box);
            }
        } else if (!add && box != null) {
            required.remove(box);
        }
        console.setValue(requiredKey, new IOBoxes(required));
    }

    private static IOBoxData find(List<IOBoxData> boxes, long hardwareId) {
        for (IOBoxData box : boxes) {
            if (box.getHardwareID() == hardwareId) {
                return box;
            }
        }
        return null;
    }

    // ----- views and lists -----

    private static boolean isInput(DeskConstants.IOStyleID style) {
        return style == DeskConstants.IOStyleID.Input;
    }

    private static ADVKey summaryKey(DeskConstants.IOStyleID style) {
        if (style == DeskConstants.IOStyleID.DeskOutput) {
            return new ADVKey(ADVBaseKey.ADVDeskOutListData);
        }
        return new ADVKey(isInput(style) ? ADVBaseKey.ADVInpListData : ADVBaseKey.ADVOutListData);
    }

    private static ADVKey contentsKey(DeskConstants.IOStyleID style, int listId) {
        if (style == DeskConstants.IOStyleID.DeskOutput) {
            return new ADVKey(ADVBaseKey.ADVDeskOutPortListType, listId);
        }
        return new ADVKey(isInput(style) ? ADVBaseKey.ADVInpPortListType : ADVBaseKey.ADVOutPortListType, listId);
    }

    /**
     * The desk's outputs as sources: list 0 the mains' legs (main n left and right), list 5 the
     * monitor outputs, both in the "Default" view. The two legs of an output are one set; set ids
     * start at 1, as the sets that the program creates do.
     */
    private static void seedDeskOutputs(StandInConsole console) {
        List<IOListSummaryData.ListDesc> lists = new ArrayList<IOListSummaryData.ListDesc>();
        int port = 0;
        for (int list = 0; list < DESK_OUTPUT_LISTS.length; list++) {
            List<ListEntity> entities = new ArrayList<ListEntity>();
            for (int i = 0; i < 2; i++) {
                for (String leg : new String[]{"L", "R"}) {
                    String name = (list == 0 ? "Main " : "Monitor ") + (i + 1) + " " + leg;
                    entities.add(new ListEntity(new DeskOutputPortDescriptor(new RemotePortID(DESK_OUTPUTS_ID, port), name, port + 1,
                                DeskConstants.IOTypeID.HYDRAMODULE, DeskConstants.IOStyleID.DeskOutput, leg), i + 1, entities.size() % 2));
                    port++;
                }
            }
            lists.add(new IOListSummaryData.ListDesc(DESK_OUTPUT_LIST_IDS[list], DESK_OUTPUT_LISTS[list], true, new UINT32(DESK_OUTPUTS_ID),
                        Collections.singletonList(new ADVString("Default"))));
            console.putValue(contentsKey(DeskConstants.IOStyleID.DeskOutput, DESK_OUTPUT_LIST_IDS[list]),
                        new PortListType(DESK_OUTPUT_LISTS[list], entities));
        }
        console.putValue(summaryKey(DeskConstants.IOStyleID.DeskOutput), new IOListSummaryData(lists, Collections.singletonList("Default")));
    }

    private IOListSummaryData summary(DeskConstants.IOStyleID style) {
        return (IOListSummaryData) console.getValue(summaryKey(style));
    }

    private void setSummary(DeskConstants.IOStyleID style, List<IOListSummaryData.ListDesc> lists, List<String> views) {
        console.setValue(summaryKey(style), new IOListSummaryData(lists, views));
    }

    private PortListType contents(DeskConstants.IOStyleID style, int listId) {
        return (PortListType) console.getValue(contentsKey(style, listId));
    }

    private IOListSummaryData.ListDesc list(DeskConstants.IOStyleID style, String name) {
        for (IOListSummaryData.ListDesc list : summary(style).getListDesc()) {
            if (list.getListName().equals(name)) {
                return list;
            }
        }
        return null;
    }

    private static IOListSummaryData.ListDesc withViews(IOListSummaryData.ListDesc list, String name, List<ADVString> views) {
        return new IOListSummaryData.ListDesc(list.getListId(), name, list.isAuto(), list.getHardwareID(), views);
    }

    /**
     * CREATE adds an empty view at the end; DELETE and RENAME change the view and each list's
     * membership of it.
     */
    private void editView(MCEditViewCmd command) {
        IOListSummaryData summary = summary(command.getIoStyle());
        List<String> views = new ArrayList<String>(summary.getViewNames());
        List<IOListSummaryData.ListDesc> lists = new ArrayList<IOListSummaryData.ListDesc>();
        switch (command.getOperation()) {
            case CREATE:
                views.add(command.getName());
                lists.addAll(summary.getListDesc());
                break;
            default:
                int index = views.indexOf(command.getName());
                if (command.getOperation() == MCEditViewCmd.Operation.DELETE) {
                    views.remove(index);
                } else {
                    views.set(index, command.getNewName());
                }
                for (IOListSummaryData.ListDesc list : summary.getListDesc()) {
                    List<ADVString> listViews = new ArrayList<ADVString>();
                    for (ADVString view : list.getViewNames()) {
                        if (!view.getStringData().equals(command.getName())) {
                            listViews.add(view);
                        } else if (command.getOperation() == MCEditViewCmd.Operation.RENAME) {
                            listViews.add(new ADVString(command.getNewName()));
                        }
                    }
                    lists.add(withViews(list, list.getListName(), listViews));
                }
                break;
        }
        setSummary(command.getIoStyle(), lists, views);
    }

    private void setListView(MCSetListViewCmd command) {
        IOListSummaryData summary = summary(command.getIoStyle());
        List<IOListSummaryData.ListDesc> lists = new ArrayList<IOListSummaryData.ListDesc>();
        for (IOListSummaryData.ListDesc list : summary.getListDesc()) {
            if (list.getListName().equals(command.getListName())) {
                List<ADVString> views = new ArrayList<ADVString>();
                for (ADVString view : list.getViewNames()) {
                    if (!view.getStringData().equals(command.getViewName())) {
                        views.add(view);
                    }
                }
                if (command.getOperation() == MCSetListViewCmd.Operation.ADD) {
                    views.add(new ADVString(command.getViewName()));
                }
                list = withViews(list, list.getListName(), views);
            }
            lists.add(list);
        }
        setSummary(command.getIoStyle(), lists, summary.getViewNames());
    }

    /**
     * CREATE adds an empty list, in the first view (the one the pages show), with the next free id;
     * DELETE and RENAME change the list and its contents.
     */
    private void editList(MCEditListCmd command) {
        DeskConstants.IOStyleID style = command.getIoStyle();
        IOListSummaryData summary = summary(style);
        List<IOListSummaryData.ListDesc> lists = new ArrayList<IOListSummaryData.ListDesc>();
        if (command.getOperation() == MCEditListCmd.Operation.CREATE) {
            int id = 0;
            for (IOListSummaryData.ListDesc list : summary.getListDesc()) {
                id = Math.max(id, list.getListId() + 1);
            }
            lists.addAll(summary.getListDesc());
            lists.add(new IOListSummaryData.ListDesc(id, command.getName(), false, new UINT32(RemotePortID.NO_HARDWARE_ID),
                        summary.getViewNames().isEmpty() ? new ArrayList<ADVString>()
                                    : Collections.singletonList(new ADVString(summary.getViewNames().get(0)))));
            console.putValue(contentsKey(style, id), new PortListType(command.getName(), new ArrayList<ListEntity>()));
        } else {
            for (IOListSummaryData.ListDesc list : summary.getListDesc()) {
                if (!list.getListName().equals(command.getName())) {
                    lists.add(list);
                } else if (command.getOperation() == MCEditListCmd.Operation.RENAME) {
                    lists.add(withViews(list, command.getNewName(), list.getViewNames()));
                    PortListType contents = contents(style, list.getListId());
                    console.setValue(contentsKey(style, list.getListId()),
                                new PortListType(command.getNewName(), contents.getListEntities()));
                }
            }
        }
        setSummary(style, lists, summary.getViewNames());
    }

    /**
     * ADD puts the ports (as the list of every port of the direction, list 0, has them) at the end
     * of the list; REMOVE takes them out; MOVE does both, from the list to the other one.
     */
    private void editListContents(MCEditListContentsCmd command) {
        DeskConstants.IOStyleID style = command.getIoStyle();
        IOListSummaryData.ListDesc from = list(style, command.getListName());
        if (from == null) {
            LOG.info("Stand-in console: no list " + command.getListName() + ", " + command + " ignored");
            return;
        }
        if (command.getOperation() == MCEditListContentsCmd.Operation.ADD) {
            addPorts(style, from, command.getPorts());
            return;
        }
        PortListType contents = contents(style, from.getListId());
        List<ListEntity> kept = new ArrayList<ListEntity>();
        for (ListEntity entity : contents.getListEntities()) {
            if (!command.getPorts().contains(entity.getRemotePortID())) {
                kept.add(entity);
            }
        }
        console.setValue(contentsKey(style, from.getListId()), new PortListType(contents.getListName(), kept));
        if (command.getOperation() == MCEditListContentsCmd.Operation.MOVE) {
            addPorts(style, list(style, command.getToListName()), command.getPorts());
        }
    }

    private void addPorts(DeskConstants.IOStyleID style, IOListSummaryData.ListDesc list, List<RemotePortID> ports) {
        PortListType contents = contents(style, list.getListId());
        List<ListEntity> entities = new ArrayList<ListEntity>(contents.getListEntities());
        for (RemotePortID port : ports) {
            for (ListEntity entity : contents(style, 0).getListEntities()) {
                if (entity.getRemotePortID().equals(port)) {
                    entities.add(new ListEntity(entity.getPortDesc(), IOList.NO_SET, IOList.NO_SET));
                }
            }
        }
        console.setValue(contentsKey(style, list.getListId()), new PortListType(contents.getListName(), entities));
    }

    /**
     * The entries of the list take the set ids and positions of the command's entries.
     */
    private void changeSets(MCChangeListEntrySetData command) {
        IOListSummaryData.ListDesc list = list(command.getIoStyle(), command.getListName());
        if (list == null) {
            LOG.info("Stand-in console: no list " + command.getListName() + ", " + command + " ignored");
            return;
        }
        PortListType contents = contents(command.getIoStyle(), list.getListId());
        List<ListEntity> entities = new ArrayList<ListEntity>();
        for (ListEntity entity : contents.getListEntities()) {
            ListEntity changed = new ListEntity(entity.getPortDesc(), entity.getPortSetId(), entity.getPortSetPos());
            for (ListEntity set : command.getEntities()) {
                if (set.getRemotePortID().equals(entity.getRemotePortID())) {
                    changed.setPortSetId(set.getPortSetId());
                    changed.setPortSetPos(set.getPortSetPos());
                }
            }
            entities.add(changed);
        }
        console.setValue(contentsKey(command.getIoStyle(), list.getListId()), new PortListType(contents.getListName(), entities));
    }

    // ----- ports -----

    /**
     * Every descriptor of the port in the lists of the direction (each list holds its own).
     */
    private List<GenericPortDescriptor> ports(DeskConstants.IOStyleID style, RemotePortID portId) {
        List<GenericPortDescriptor> result = new ArrayList<GenericPortDescriptor>();
        for (IOListSummaryData.ListDesc list : summary(style).getListDesc()) {
            for (ListEntity entity : contents(style, list.getListId()).getListEntities()) {
                if (entity.getRemotePortID().equals(portId)) {
                    result.add(entity.getPortDesc());
                }
            }
        }
        return result;
    }

    /**
     * Sends the contents of every list of the direction again, after their ports changed.
     */
    private void sendLists(DeskConstants.IOStyleID style) {
        for (IOListSummaryData.ListDesc list : summary(style).getListDesc()) {
            PortListType contents = contents(style, list.getListId());
            console.setValue(contentsKey(style, list.getListId()), new PortListType(contents.getListName(),
                        new ArrayList<ListEntity>(contents.getListEntities())));
        }
    }

    /**
     * The legs of an external input of that width, unpatched: leg k of input i is desk input port
     * 0x200 + 8i + k.
     */
    private static List<ExternalInputTableEntry> externalInputLegs(long index, DeskConstants.Format format) {
        List<ExternalInputTableEntry> legs = new ArrayList<ExternalInputTableEntry>();
        for (String leg : LEGS[format.getId()]) {
            ExternalInputTableEntry entry = new ExternalInputTableEntry();
            entry.setDeskInput(new RemotePortID(DESK_INPUTS_ID, 0x200 + 8 * index + legs.size()),
                        new PathId(DeskConstants.PathType.EXTERNAL_INPUT, (int) index, legs.size()), 0);
            entry.setLegLabel(leg);
            legs.add(entry);
        }
        return legs;
    }

    private static List<MonitorInsertReturnTableEntry> returnLegs(long index, DeskConstants.Format format) {
        List<MonitorInsertReturnTableEntry> legs = new ArrayList<MonitorInsertReturnTableEntry>();
        for (String leg : LEGS[format.getId()]) {
            MonitorInsertReturnTableEntry entry = new MonitorInsertReturnTableEntry();
            entry.setDeskInput(new RemotePortID(DESK_INPUTS_ID, 0x200 + 8 * index + legs.size()),
                        new PathId(DeskConstants.PathType.EXTERNAL_INPUT, (int) index, legs.size()), 0);
            entry.setLegLabel(leg);
            legs.add(entry);
        }
        return legs;
    }

    /**
     * Sets the label, lock state or width (null: unchanged; a new width gives new, unpatched legs)
     * of the external input or monitor insert return of that index, and sends both lists (as they
     * are, for index -1).
     */
    private void changeExternalInput(long index, String label, LockState lockState, DeskConstants.Format format) {
        List<ExternalInputViewEntry> inputs = new ArrayList<ExternalInputViewEntry>();
        for (ExternalInputViewEntry input : ((ExternalInputViewDisplay) console.getValue(EXTERNAL_INPUTS_KEY)).getViews()) {
            if (input.getIndex() == index) {
                input = new ExternalInputViewEntry(index, label == null ? input.getLabel() : label, input.getName(),
                            format == null ? input.getAudioFormat() : format, lockState == null ? input.getLockState() : lockState,
                            format == null ? input.getEntries() : externalInputLegs(index, format));
            }
            inputs.add(input);
        }
        console.setValue(EXTERNAL_INPUTS_KEY, new ExternalInputViewDisplay(inputs));
        List<MonitorInsertReturnViewEntry> returns = new ArrayList<MonitorInsertReturnViewEntry>();
        for (MonitorInsertReturnViewEntry ret : returnViews()) {
            if (ret.getIndex().getValue() == index) {
                ret = new MonitorInsertReturnViewEntry(ret.getIndex(), label == null ? ret.getLabel() : label, ret.getName(),
                            format == null ? ret.getAudioFormat() : format, lockState == null ? ret.getLockState() : lockState,
                            format == null ? ret.getMonitorInsertReturnTableEntryList() : returnLegs(index, format));
            }
            returns.add(ret);
        }
        console.setValue(MON_INSERT_RETURNS_KEY, new ADVMonitorInsertReturnViewDisplay(returns));
    }

    private List<MonitorInsertReturnViewEntry> returnViews() {
        return ((ADVMonitorInsertReturnViewDisplay) console.getValue(MON_INSERT_RETURNS_KEY)).getMonitorInsertReturnViewEntryList();
    }

    private void sendToneTB() {
        console.setValue(TONE_TB_KEY, new ToneTBInputPatchDisplay(((ToneTBInputPatchDisplay) console.getValue(TONE_TB_KEY)).getPorts()));
    }

    /**
     * A setting of the source patched to a tone/talkback input; the others stay as they are.
     */
    private void toneTBSetting(RemotePortID deskInput, ToneTBPort.Setting setting, long value) {
        for (ToneTBPort port : ((ToneTBInputPatchDisplay) console.getValue(TONE_TB_KEY)).getPorts()) {
            if (port.getDeskInputRPID().equals(deskInput)) {
                port.setSourceSettings(port.isAnaloguePort(), port.isDigitalPort(),
                            setting == ToneTBPort.Setting.SRC ? value != 0 : port.getSRC().getValue(),
                            setting == ToneTBPort.Setting.PHANTOM_POWER ? value != 0 : port.isPhantomPower(),
                            setting == ToneTBPort.Setting.ANALOGUE_GAIN_CB ? value : port.getAnalogueGainCB());
            }
        }
        sendToneTB();
    }

    /**
     * A patch of a source port to a channel's input leg, an external input's or monitor insert
     * return's leg or a tone/talkback input: it takes the
     * source (or loses it, for an unpatch of its present source).
     */
    private void patchInput(boolean patch, RemotePortID source, Object destination) {
        String name = "";
        for (DeskConstants.IOStyleID style : new DeskConstants.IOStyleID[]{DeskConstants.IOStyleID.Input, DeskConstants.IOStyleID.DeskOutput}) {
            for (GenericPortDescriptor port : ports(style, source)) {
                name = port.getPortName();
            }
        }
        for (FaderPatchView view : ((FaderPatchViewDisplay) console.getValue(FADER_PATCH_KEY)).getViews()) {
            patchEntries(view.getInput1Entries(), patch, source, destination, name);
        }
        for (ExternalInputViewEntry input : ((ExternalInputViewDisplay) console.getValue(EXTERNAL_INPUTS_KEY)).getViews()) {
            patchEntries(input.getEntries(), patch, source, destination, name);
        }
        for (MonitorInsertReturnViewEntry ret : returnViews()) {
            patchEntries(ret.getMonitorInsertReturnTableEntryList(), patch, source, destination, name);
        }
        // a tone/talkback input: an analogue source, gain 0 dB, without SRC or phantom power
        for (ToneTBPort port : ((ToneTBInputPatchDisplay) console.getValue(TONE_TB_KEY)).getPorts()) {
            if (port.getDeskInputRPID().equals(destination)) {
                if (patch) {
                    port.setPatchedSource(source, name, "", DestinationInformation.IOHydraStatus.Online, false);
                    port.setSourceSettings(true, false, false, false, 0);
                } else if (port.getRpid().equals(source)) {
                    port.setPatchedSource(null, null, null, null, false);
                }
            }
        }
    }

    /**
     * The input legs among the entries whose desk input is the destination take the source (or
     * lose it, for an unpatch of their present source).
     */
    private static void patchEntries(List<? extends AbstractPatchTableEntry> entries, boolean patch, RemotePortID source,
                Object destination, String name) {
        for (AbstractPatchTableEntry entry : entries) {
            if (entry.getDeskInputRPID().equals(destination)) {
                if (patch) {
                    entry.setPatchedSource(source, "", DestinationInformation.IOHydraStatus.Online, false);
                    entry.setPortLabel(name);
                } else if (entry.getRpid().equals(source)) {
                    entry.setPatchedSource(null, null, null, false);
                    entry.setPortLabel("");
                }
            }
        }
    }

    /**
     * A patch of an input port to an output port: the output port's descriptors take the source
     * (or lose it, for an unpatch). Destinations that are not output ports are only logged.
     */
    private void patch(boolean patch, RemotePortID source, RemotePortID destination, PatchTag tag) {
        String name = "";
        for (GenericPortDescriptor port : ports(DeskConstants.IOStyleID.Input, source)) {
            name = port.getPortName();
        }
        List<GenericPortDescriptor> deskOutputs = ports(DeskConstants.IOStyleID.DeskOutput, source);
        for (GenericPortDescriptor port : deskOutputs) {
            name = port.getPortName();
        }
        String destinationName = "";
        for (GenericPortDescriptor port : ports(DeskConstants.IOStyleID.Output, destination)) {
            destinationName = port.getPortName();
            if (patch) {
                ((DestinationPortDescriptor) port).setLocalPatch(source, name, "", DestinationInformation.IOHydraStatus.Online, tag);
            } else {
                ((DestinationPortDescriptor) port).setLocalPatch(null, null, null, null, null);
            }
        }
        for (GenericPortDescriptor port : deskOutputs) {
            DeskOutputPortDescriptor deskOutput = (DeskOutputPortDescriptor) port;
            List<DestinationInformation> destinations = new ArrayList<DestinationInformation>();
            for (DestinationInformation information : deskOutput.getConnectedDestinations().getDestinationInformations()) {
                if (!information.getDestPortId().equals(destination)) {
                    destinations.add(information);
                }
            }
            if (patch) {
                destinations.add(new DestinationInformation(destination, destinationName, null, null,
                            DestinationInformation.IOHydraStatus.Online, false, false));
            }
            deskOutput.setConnectedDestinations(new ConnectedDestinations(destinations));
        }
    }

    /**
     * The widths of external inputs (a bulk command) and monitor insert returns (one at a time, of
     * no path type). The busses' widths are the Operate part's: this part comes after it and hands
     * them on.
     */
    static final class Widths {

        private Widths() {
        }

        static void register(StandInConsole console) {
            final StandInIOPorts instance = StandInIOPorts.instance;
            final StandInConsole.Handler<? super MCWidthBulkCmd> bussWidths = console.getHandler(MCWidthBulkCmd.class);
            console.addHandler(MCWidthBulkCmd.class, new StandInConsole.Handler<MCWidthBulkCmd>() {
                public void handle(MCWidthBulkCmd command, MasterControllerLayer from) throws Exception {
                    if (command.getPathType() == DeskConstants.PathType.EXTERNAL_INPUT) {
                        for (UINT16 index : command.getBussIndexes()) {
                            instance.changeExternalInput(index.getValue(), null, null, command.getFormat());
                        }
                    } else if (bussWidths != null) {
                        bussWidths.handle(command, from);
                    }
                }
            });
            final StandInConsole.Handler<? super MCWidthCmd> bussWidth = console.getHandler(MCWidthCmd.class);
            console.addHandler(MCWidthCmd.class, new StandInConsole.Handler<MCWidthCmd>() {
                public void handle(MCWidthCmd command, MasterControllerLayer from) throws Exception {
                    if (command.getPathType() == DeskConstants.PathType.TYPE_UNSPECIFIED) {
                        instance.changeExternalInput(command.getBussIndex(), null, null, command.getFormat());
                    } else if (bussWidth != null) {
                        bussWidth.handle(command, from);
                    }
                }
            });
        }
    }
}
