/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the values and answers of the Operate pages (Bus Config, Spill D-MIX, Auto Faders, Fader
 * Setup).
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVAssignmentScreenFaderData;
import com.welvevia.adv.datatypes.ADVAssignmentScreenGlobalData;
import com.welvevia.adv.datatypes.ADVAssignmentScreenResourceData;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.adv.datatypes.AFControlledFader;
import com.welvevia.adv.datatypes.AutoFaderFaderControlData;
import com.welvevia.adv.datatypes.AutoFaderTriggerDisplayEntry;
import com.welvevia.adv.datatypes.AutoFaderTriggerTable;
import com.welvevia.adv.datatypes.AutoFaderViewEntry;
import com.welvevia.adv.datatypes.AuxConfigData;
import com.welvevia.adv.datatypes.AuxOption;
import com.welvevia.adv.datatypes.BussConfigData;
import com.welvevia.adv.datatypes.GroupConfigData;
import com.welvevia.adv.datatypes.MainConfigData;
import com.welvevia.adv.datatypes.NewChannelAux;
import com.welvevia.adv.datatypes.NewChannelGroup;
import com.welvevia.adv.datatypes.NewChannelMain;
import com.welvevia.adv.datatypes.NewChannelTrack;
import com.welvevia.adv.datatypes.TrackConfigData;
import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.adv.datatypes.UserAndFaderData;
import com.welvevia.autofader.AutoFaderCommandType;
import com.welvevia.autofader.AutoFaderFaderCommandType;
import com.welvevia.domain.persistent.PersistentUserSplitData;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.AutoFaderCommand;
import com.welvevia.panel.comms.KLV.deskcommands.AutoFaderFaderControlDeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.DeletePromptCmdData;
import com.welvevia.panel.comms.KLV.deskcommands.FaderAssignmentStatusCmdData;
import com.welvevia.panel.comms.KLV.deskcommands.MCAuxDefaults;
import com.welvevia.panel.comms.KLV.deskcommands.MCBusWidthLockBulkCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCFaderAssignmentActionCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCUpdateAutoFaderPatchView;
import com.welvevia.panel.comms.panelcontrolevents.ControlPressEvent;
import com.welvevia.paneldisplaycommon.busses.MCBussnameCmd;
import com.welvevia.paneldisplaycommon.busses.MCDownMixFormatCommand;
import com.welvevia.paneldisplaycommon.busses.MCSendPositionBulkCmd;
import com.welvevia.paneldisplaycommon.busses.MCWidthBulkCmd;
import com.welvevia.paneldisplaycommon.busses.MCWidthCmd;
import com.welvevia.util.DeskConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Operate pages' part of the stand-in console.
 * <ul>
 * <li>Busses: the auxes are seeded again with one set of send-cut options per send position
 * (the aux table reads send 1); width, width lock, name, default send position, aux send-cut
 * rules and downmix format commands change the buss configuration and send it back.</li>
 * <li>Spill downmix: applying the levels of a default downmix set (the settings part's) makes it
 * the current downmix.</li>
 * <li>Auto faders: {@value #AUTO_FADERS} autofaders controlling nothing; the fader view of the
 * asked layer and sub-layers, adding and removing faders, and renaming (the settings part has the
 * global autofader switches).</li>
 * <li>Fader Setup: the assignment screen of {@value #FADER_BLOCKS} fader blocks of
 * {@value #FADERS_PER_BLOCK} faders on {@value #LAYERS} layers with sub-layers A and B, channels 1
 * to {@value StandInSeed#CHANNELS} on layer 1 A; the fader assignment actions change it, sending
 * a snippet of the faders that changed and a status; an action that would overwrite a path and is
 * not an overwrite gets the delete prompt instead.</li>
 * </ul>
 */
final class StandInOperate {

    static final int AUTO_FADERS = 4;
    static final int FADER_BLOCKS = 2;
    static final int FADERS_PER_BLOCK = 8;
    /** As the console's surfaces: twelve layers (Fader Setup gives each a twelfth of its height). */
    static final int LAYERS = 12;
    static final int MONO_RESOURCES = 32;
    /** Send positions of the aux send-cut options. */
    private static final int SENDS = DeskConstants.SendPosition.values().length;

    private final StandInConsole console;

    // auto faders
    private final String[] autoFaderNames = new String[AUTO_FADERS];
    /** The faders of each autofader: layer ordinal, fader number and sub-layer. */
    private final List<List<int[]>> controlledFaders = new ArrayList<List<int[]>>();
    private DeskConstants.LayerNumber viewLayer = DeskConstants.LayerNumber.LAYER1;
    private DeskConstants.SublayerFilterTypes viewSubLayers = DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS;

    /** The path on each fader, by "layer/number/sub-layer" (fader numbers from 0). */
    private final Map<String, FaderPath> faderPaths = new LinkedHashMap<String, FaderPath>();
    /** Every fader, in the order of the snapshot. */
    private final List<ADVPathKey> faderKeys = new ArrayList<ADVPathKey>();

    /** What the console holds of the path on one fader. */
    private static final class FaderPath {
        DeskConstants.PathType type = DeskConstants.PathType.TYPE_UNSPECIFIED;
        DeskConstants.Format format = DeskConstants.Format.NO_WIDTH;
        String label = "";
        /** The patched port, the label shown for a channel. */
        String port = "";
        boolean paired;
        /** The fader paired with this one, as the pair was made. */
        ADVPathKey partner;

        FaderPath copy() {
            FaderPath copy = new FaderPath();
            copy.type = type;
            copy.format = format;
            copy.label = label;
            copy.port = port;
            copy.paired = paired;
            return copy;
        }
    }

    private StandInOperate(StandInConsole console) {
        this.console = console;
    }

    static void register(StandInConsole console) throws IOException {
        final StandInOperate part = new StandInOperate(console);
        part.seedAuxes();
        // the autofaders' fader view shows the paths' labels
        part.seedFaderPaths();
        part.seedAutoFaders();

        console.addHandler(MCWidthCmd.class, new StandInConsole.Handler<MCWidthCmd>() {
            public void handle(MCWidthCmd command, MasterControllerLayer from) {
                part.changeBuss(command.getPathType(), command.getBussIndex(), null, command.getFormat(), null, null, null);
            }
        });
        console.addHandler(MCWidthBulkCmd.class, new StandInConsole.Handler<MCWidthBulkCmd>() {
            public void handle(MCWidthBulkCmd command, MasterControllerLayer from) {
                for (UINT16 index : command.getBussIndexes()) {
                    part.changeBuss(command.getPathType(), index.getValue(), null, command.getFormat(), null, null, null);
                }
            }
        });
        console.addHandler(MCBusWidthLockBulkCmd.class, new StandInConsole.Handler<MCBusWidthLockBulkCmd>() {
            public void handle(MCBusWidthLockBulkCmd command, MasterControllerLayer from) {
                for (UINT16 index : command.getBussIndexList()) {
                    part.changeBuss(command.getPathType(), index.getValue(), null, null, command.isWidthLocked(), null, null);
                }
            }
        });
        console.addHandler(MCSendPositionBulkCmd.class, new StandInConsole.Handler<MCSendPositionBulkCmd>() {
            public void handle(MCSendPositionBulkCmd command, MasterControllerLayer from) {
                for (UINT16 index : command.getBussIndexes()) {
                    part.changeBuss(command.getPathType(), index.getValue(), null, null, null,
                                command.getSendPosition().ordinal(), null);
                }
            }
        });
        console.addHandler(MCBussnameCmd.class, new StandInConsole.Handler<MCBussnameCmd>() {
            public void handle(MCBussnameCmd command, MasterControllerLayer from) {
                part.changeBuss(command.getPathType(), command.getBussIndex(), command.getBussName(), null, null, null, null);
            }
        });
        console.addHandler(MCDownMixFormatCommand.class, new StandInConsole.Handler<MCDownMixFormatCommand>() {
            public void handle(MCDownMixFormatCommand command, MasterControllerLayer from) {
                part.changeBuss(command.getPathType(), command.getBussIndex(), null, null, null, null, command.getFormat());
            }
        });
        console.addHandler(MCAuxDefaults.class, new StandInConsole.Handler<MCAuxDefaults>() {
            public void handle(MCAuxDefaults command, MasterControllerLayer from) {
                part.changeAuxOption(command);
            }
        });
        console.addHandler(MCUpdateAutoFaderPatchView.class, new StandInConsole.Handler<MCUpdateAutoFaderPatchView>() {
            public void handle(MCUpdateAutoFaderPatchView command, MasterControllerLayer from) {
                part.viewLayer = command.getLayer();
                part.viewSubLayers = command.getSublayerFilter() == null
                            ? DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS : command.getSublayerFilter();
                part.sendAutoFaderView();
            }
        });
        console.addHandler(AutoFaderFaderControlDeskCommand.class, new StandInConsole.Handler<AutoFaderFaderControlDeskCommand>() {
            public void handle(AutoFaderFaderControlDeskCommand command, MasterControllerLayer from) throws IOException {
                part.patchAutoFader(command);
            }
        });
        console.addHandler(AutoFaderCommand.class, new StandInConsole.Handler<AutoFaderCommand>() {
            public void handle(AutoFaderCommand command, MasterControllerLayer from) throws IOException {
                if (command.getControlData().getAutoFaderCommandType() == AutoFaderCommandType.AF_CHANGE_NAME) {
                    part.autoFaderNames[command.getControlData().getAutoFaderId().getValue()] =
                                command.getControlData().getData().getStringData();
                    part.sendAutoFaders();
                }
            }
        });
        // the presses of other parts go on to their answers
        final StandInConsole.Handler<? super ControlPressEvent> otherPresses = console.getHandler(ControlPressEvent.class);
        console.addHandler(ControlPressEvent.class, new StandInConsole.Handler<ControlPressEvent>() {
            public void handle(ControlPressEvent event, MasterControllerLayer from) throws Exception {
                DeskControlId id = event.getDeskControlId();
                if (new DeskControlId(Feature.DOWNMIX_FEATURE, Control.DownMixFeature.APPLY_LEVELS, id.getIndex()).equals(id)
                            || new DeskControlId(Feature.DOWNMIX_FEATURE, Control.DownMixFeature.APPLY_LEVELS_UPDATE, id.getIndex()).equals(id)) {
                    // the default downmix set becomes the current downmix
                    ADVData set = part.console.getValue(new ADVKey(ADVBaseKey.ADVFixedOptions, id.getIndex()));
                    if (event.isPressed() && set != null) {
                        part.console.setValue(new ADVKey(ADVBaseKey.ADVCurrentDownmix), set);
                    }
                } else if (otherPresses != null) {
                    otherPresses.handle(event, from);
                }
            }
        });
        console.addHandler(MCFaderAssignmentActionCommand.class, new StandInConsole.Handler<MCFaderAssignmentActionCommand>() {
            public void handle(MCFaderAssignmentActionCommand command, MasterControllerLayer from) throws IOException {
                part.assignFaders(command);
            }
        });
    }

    // ----- busses -----

    private static ADVBaseKey bussKey(DeskConstants.PathType type) {
        switch (type) {
            case AUX:
                return ADVBaseKey.ADVAuxConfigData;
            case TRACK:
                return ADVBaseKey.ADVTrackConfigData;
            case GROUP:
                return ADVBaseKey.ADVGroupConfigData;
            case MAIN:
                return ADVBaseKey.ADVMainConfigData;
            default:
                throw new IllegalArgumentException("No buss configuration for " + type);
        }
    }

    private void seedAuxes() {
        List<AuxOption> options = new ArrayList<AuxOption>();
        for (int send = 0; send < SENDS; send++) {
            options.add(new AuxOption(false, false, false, false));
        }
        for (int i = 0; i < StandInSeed.AUXES; i++) {
            console.putValue(new ADVKey(ADVBaseKey.ADVAuxConfigData, i), new AuxConfigData(false, "Aux " + (i + 1), 0,
                        DeskConstants.Format.MONO, false, false, false, options));
        }
    }

    private static List<AuxOption> auxOptions(AuxConfigData aux) {
        List<AuxOption> options = new ArrayList<AuxOption>();
        for (int send = 0; send < SENDS; send++) {
            options.add(aux.getAuxOption(send));
        }
        return options;
    }

    /**
     * Sets the given fields of a buss (null: unchanged) and sends its configuration back.
     */
    private void changeBuss(DeskConstants.PathType type, int index, String name, DeskConstants.Format width, Boolean widthProtected,
                            Integer sendPosition, MainConfigData.DownMixFormat downMixFormat) {
        ADVKey key = new ADVKey(bussKey(type), index);
        BussConfigData old = (BussConfigData) console.getValue(key);
        if (old == null) {
            return;
        }
        console.setValue(key, buss(old, name == null ? old.getBussName() : name,
                    sendPosition == null ? old.getDefaultSendPosition() : sendPosition,
                    width == null ? old.getWidth() : width,
                    widthProtected == null ? old.isWidthProtected() : widthProtected, downMixFormat, null));
    }

    private void changeAuxOption(MCAuxDefaults command) {
        ADVKey key = new ADVKey(ADVBaseKey.ADVAuxConfigData, command.getAuxNumber());
        AuxConfigData old = (AuxConfigData) console.getValue(key);
        if (old == null) {
            return;
        }
        List<AuxOption> options = auxOptions(old);
        options.set(command.getPosition(), new AuxOption(command.isPresendCutCut(), command.isPresendCutFader(),
                    command.isPresendCutFaderOpen(), command.isBirdBeater()));
        console.setValue(key, buss(old, old.getBussName(), old.getDefaultSendPosition(), old.getWidth(), old.isWidthProtected(),
                    null, options));
    }

    /**
     * A copy of the buss configuration with the common fields given, of the same class.
     */
    private static BussConfigData buss(BussConfigData old, String name, int sendPosition, DeskConstants.Format width,
                                       boolean widthProtected, MainConfigData.DownMixFormat downMixFormat, List<AuxOption> options) {
        if (old instanceof AuxConfigData) {
            return new AuxConfigData(old.isDisabled(), name, sendPosition, width, widthProtected, old.isWidthPathIsolated(),
                        old.isWidthIOIsolated(), options == null ? auxOptions((AuxConfigData) old) : options);
        }
        if (old instanceof TrackConfigData) {
            return new TrackConfigData(old.isDisabled(), name, sendPosition, width, widthProtected, old.isWidthPathIsolated(),
                        old.isWidthIOIsolated());
        }
        if (old instanceof GroupConfigData) {
            return new GroupConfigData(old.isDisabled(), name, sendPosition, width, widthProtected, old.isWidthPathIsolated(),
                        old.isWidthIOIsolated());
        }
        MainConfigData main = (MainConfigData) old;
        Map<MainConfigData.MainsType, MainConfigData.Delay> delays =
                    new EnumMap<MainConfigData.MainsType, MainConfigData.Delay>(MainConfigData.MainsType.class);
        for (MainConfigData.MainsType type : MainConfigData.MainsType.values()) {
            delays.put(type, new MainConfigData.Delay(main.getDelayTime(type), main.isDelayAssigned(type), main.isDelayIn(type)));
        }
        return new MainConfigData(old.isDisabled(), name, sendPosition, width, widthProtected, old.isWidthPathIsolated(),
                    old.isWidthIOIsolated(), downMixFormat == null ? main.getDownMixFormat() : downMixFormat, delays);
    }

    // ----- auto faders -----

    private void seedAutoFaders() throws IOException {
        for (int i = 0; i < AUTO_FADERS; i++) {
            autoFaderNames[i] = "AF " + (i + 1);
            controlledFaders.add(new ArrayList<int[]>());
        }
        console.putValue(new ADVKey(ADVBaseKey.ADVAutoFaderTriggerDisplay), triggerTable());
        console.putValue(new ADVKey(ADVBaseKey.ADVAutoFaderViewEntryDisplay), autoFaderView());
    }

    /**
     * One row per controlled fader, and a row with layer and fader -1 for an autofader that
     * controls none.
     */
    private AutoFaderTriggerTable triggerTable() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(AUTO_FADERS);
        for (int i = 0; i < AUTO_FADERS; i++) {
            new AutoFaderTriggerDisplayEntry(i, autoFaderNames[i]).write(out);
        }
        List<AFControlledFader> rows = new ArrayList<AFControlledFader>();
        for (int i = 0; i < AUTO_FADERS; i++) {
            if (controlledFaders.get(i).isEmpty()) {
                rows.add(new AFControlledFader(i, -1, -1, ""));
            }
            for (int[] fader : controlledFaders.get(i)) {
                rows.add(new AFControlledFader(i, fader[0], fader[1], "Fader " + fader[1] + (fader[2] == 0 ? "A" : "B")));
            }
        }
        out.writeShort(rows.size());
        for (AFControlledFader row : rows) {
            row.write(out);
        }
        return new AutoFaderTriggerTable(new ByteArrayInputStream(bytes.toByteArray()));
    }

    /**
     * The faders of the viewed layer and sub-layers, each with the autofader controlling it
     * ("None" when none), named by number and sub-layer, e.g. "3B".
     */
    private AutoFaderViewEntry autoFaderView() {
        List<AutoFaderViewEntry.AutoFaderViewTableEntry> rows = new ArrayList<AutoFaderViewEntry.AutoFaderViewTableEntry>();
        for (int subLayer = 0; subLayer < 2; subLayer++) {
            if (viewSubLayers == DeskConstants.SublayerFilterTypes.SUBLAYER_A && subLayer == 1
                        || viewSubLayers == DeskConstants.SublayerFilterTypes.SUBLAYER_B && subLayer == 0) {
                continue;
            }
            for (int fader = 1; fader <= FADER_BLOCKS * FADERS_PER_BLOCK; fader++) {
                String autoFader = "None";
                for (int i = 0; i < AUTO_FADERS; i++) {
                    for (int[] controlled : controlledFaders.get(i)) {
                        if (controlled[0] == viewLayer.ordinal() && controlled[1] == fader && controlled[2] == subLayer) {
                            autoFader = autoFaderNames[i];
                        }
                    }
                }
                FaderPath path = faderPaths.get(pathId(viewLayer.ordinal(), fader - 1, subLayer));
                rows.add(new AutoFaderViewEntry.AutoFaderViewTableEntry(fader, viewLayer, subLayer, false,
                            path == null ? "" : path.label, fader + (subLayer == 0 ? "A" : "B"), autoFader,
                            path == null ? "" : path.type.toString()));
            }
        }
        return new AutoFaderViewEntry(rows);
    }

    private void sendAutoFaderView() {
        console.setValue(new ADVKey(ADVBaseKey.ADVAutoFaderViewEntryDisplay), autoFaderView());
    }

    private void sendAutoFaders() throws IOException {
        console.setValue(new ADVKey(ADVBaseKey.ADVAutoFaderTriggerDisplay), triggerTable());
        sendAutoFaderView();
    }

    /**
     * Adds a fader to an autofader (taking it from any other), or removes the fader of a view row.
     */
    private void patchAutoFader(AutoFaderFaderControlDeskCommand command) throws IOException {
        int layer;
        int fader;
        int subLayer;
        AutoFaderFaderControlData data = command.getControlData();
        if (data != null) {
            layer = data.getLayerNumber().ordinal();
            fader = data.getFaderNumber().getValue();
            subLayer = data.getSubLayer().getValue();
        } else {
            layer = command.getViewTableEntry().getMFaderLayer().ordinal();
            fader = command.getViewTableEntry().getFaderNumber().getValue();
            subLayer = command.getViewTableEntry().getSubLayer().getValue();
        }
        for (List<int[]> faders : controlledFaders) {
            for (int i = faders.size() - 1; i >= 0; i--) {
                if (faders.get(i)[0] == layer && faders.get(i)[1] == fader && faders.get(i)[2] == subLayer) {
                    faders.remove(i);
                }
            }
        }
        if (data != null && data.getAutoFaderCommand() == AutoFaderFaderCommandType.AF_ADD_FADER) {
            controlledFaders.get(data.getAutoFaderId().getValue()).add(new int[]{layer, fader, subLayer});
        }
        sendAutoFaders();
    }

    // ----- fader setup -----

    private static String pathId(int layer, int number, int subLayer) {
        return layer + "/" + number + "/" + subLayer;
    }

    private static String pathId(ADVPathKey key) {
        return pathId(key.getLayer(), key.getNumber(), key.getSubLayer());
    }

    private void seedFaderPaths() throws IOException {
        List<ADVPathKey> keys = faderKeys;
        for (int layer = 1; layer <= LAYERS; layer++) {
            for (int subLayer = 0; subLayer < 2; subLayer++) {
                for (int number = 0; number < FADER_BLOCKS * FADERS_PER_BLOCK; number++) {
                    FaderPath path = new FaderPath();
                    if (layer == 1 && subLayer == 0 && number < StandInSeed.CHANNELS) {
                        path.type = DeskConstants.PathType.CHANNEL;
                        path.format = DeskConstants.Format.MONO;
                        path.label = "Ch " + (number + 1);
                        path.port = StandInSeed.portName(0, number, true);
                    }
                    faderPaths.put(pathId(layer, number, subLayer), path);
                    keys.add(pathKey(layer, number, subLayer));
                }
            }
        }
        console.putValue(new ADVKey(ADVBaseKey.ADVAssignmentScreenFaderKey), faderData(true, keys));
        console.putValue(new ADVKey(ADVBaseKey.ADVAssignmentScreenResourceKey), resources());
        // no fader accessed on the surface yet
        UINT8 none = new UINT8(255);
        console.putValue(new ADVKey(ADVBaseKey.ADVJumpToFaderData), new UserAndFaderData(none, none, none, none, false));
        console.putValue(new ADVKey(ADVBaseKey.ADVAssignmentScreenGlobalKey), new ADVAssignmentScreenGlobalData(
                    DeskConstants.Labels.values()[0], DeskConstants.DynamicLabels.values()[0], false, false, false,
                    FADER_BLOCKS, FADER_BLOCKS, FADER_BLOCKS,
                    new PersistentUserSplitData(new ByteArrayInputStream(new byte[]{0, 0, 1, 1, 3, (byte) 255}))));
    }

    /**
     * What a new path can be: {@value #MONO_RESOURCES} mono channel resources, and every main,
     * group, aux and track of the seeded busses.
     */
    private static ADVAssignmentScreenResourceData resources() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(MONO_RESOURCES);
        out.writeShort(StandInSeed.MAINS);
        for (int i = 0; i < StandInSeed.MAINS; i++) {
            new NewChannelMain(i, "Main " + (i + 1), DeskConstants.Format.STEREO).write(out);
        }
        out.writeShort(StandInSeed.GROUPS);
        for (int i = 0; i < StandInSeed.GROUPS; i++) {
            new NewChannelGroup(i, "Group " + (i + 1), DeskConstants.Format.STEREO).write(out);
        }
        out.writeShort(StandInSeed.AUXES);
        for (int i = 0; i < StandInSeed.AUXES; i++) {
            new NewChannelAux(i, "Aux " + (i + 1), DeskConstants.Format.MONO).write(out);
        }
        out.writeShort(StandInSeed.TRACKS);
        for (int i = 0; i < StandInSeed.TRACKS; i++) {
            new NewChannelTrack(i, "Track " + (i + 1), DeskConstants.Format.MONO).write(out);
        }
        return new ADVAssignmentScreenResourceData(new ByteArrayInputStream(bytes.toByteArray()));
    }

    private static ADVPathKey pathKey(int layer, int number, int subLayer) {
        ADVPathKey key = new ADVPathKey();
        key.setLayer(layer);
        key.setNumber(number);
        key.setSubLayer(subLayer);
        key.setFaderBlock(number / FADERS_PER_BLOCK);
        return key;
    }

    /**
     * The paths on the given faders, as a snapshot of the surface or a snippet.
     */
    private ADVAssignmentScreenFaderData faderData(boolean snapshot, List<ADVPathKey> keys) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBoolean(snapshot);
        out.writeShort(keys.size());
        for (ADVPathKey key : keys) {
            ADVPathKey full = pathKey(key.getLayer(), key.getNumber(), key.getSubLayer());
            full.write(out);
            FaderPath path = faderPaths.get(pathId(key));
            out.writeByte(path.type.ordinal());
            out.writeByte(path.format.ordinal());
            out.writeByte(DeskConstants.LabelType.PATH_LABEL.ordinal());
            out.writeUTF(path.label);
            out.writeUTF(path.port);
            out.writeByte(full.getFaderBlock());
            out.writeByte(0);
            out.writeUTF("");
            out.writeUTF("");
            out.writeUTF("");
            // locked, accessible, on scratch, cloned, paired, pairable, isolated, partly isolated,
            // VCA master, VCA slave
            boolean empty = path.type == DeskConstants.PathType.TYPE_UNSPECIFIED;
            boolean[] flags = {false, true, false, false, path.paired, !empty && path.format == DeskConstants.Format.MONO,
                false, false, false, false};
            for (boolean flag : flags) {
                out.writeBoolean(flag);
            }
        }
        return new ADVAssignmentScreenFaderData(new ByteArrayInputStream(bytes.toByteArray()));
    }

    /**
     * Applies a fader assignment action. Without the overwrite flag, an action that would replace
     * or delete a path gets the delete prompt with those paths, and nothing changes. An action that
     * changes nothing fails, with the reason.
     */
    private void assignFaders(MCFaderAssignmentActionCommand command) throws IOException {
        List<ADVPathKey> from = command.getFromPaths();
        List<ADVPathKey> to = command.getToPaths();
        MCFaderAssignmentActionCommand.Action action = command.getAction();
        List<ADVPathKey> overwritten = new ArrayList<ADVPathKey>();
        boolean onTo = action == MCFaderAssignmentActionCommand.Action.CLONE || action == MCFaderAssignmentActionCommand.Action.MOVE;
        if (onTo || action == MCFaderAssignmentActionCommand.Action.CHANNEL || action == MCFaderAssignmentActionCommand.Action.DELETE) {
            for (ADVPathKey key : onTo ? to : from) {
                FaderPath path = faderPaths.get(pathId(key));
                if (path != null && path.type != DeskConstants.PathType.TYPE_UNSPECIFIED) {
                    overwritten.add(key);
                }
            }
        }
        if (!overwritten.isEmpty() && !command.isOverwrite()) {
            console.push(new ADVKey(ADVBaseKey.ADVDeletePromptCmdData), new DeletePromptCmdData(overwritten), null);
            return;
        }
        List<ADVPathKey> changed = new ArrayList<ADVPathKey>();
        String cannot = "Cannot " + action.name().toLowerCase() + "\n";
        String reason = cannot + "No fader selected";
        for (int i = 0; i < from.size(); i++) {
            FaderPath source = faderPaths.get(pathId(from.get(i)));
            FaderPath target = i < to.size() ? faderPaths.get(pathId(to.get(i))) : null;
            if (source == null) {
                reason = cannot + "No such fader";
                continue;
            }
            switch (action) {
                case CHANNEL:
                    source.type = command.getPathType();
                    source.port = "";
                    if (command.getPathType() == DeskConstants.PathType.CHANNEL) {
                        source.format = formatById(command.getStartIndex());
                        source.label = "New " + source.format;
                    } else {
                        source.format = DeskConstants.Format.STEREO;
                        source.label = command.getPathType() + " " + (command.getStartIndex() + i + 1);
                    }
                    source.paired = false;
                    break;
                case DELETE:
                    faderPaths.put(pathId(from.get(i)), new FaderPath());
                    break;
                case CLONE:
                case MOVE:
                case SWAP:
                    if (target == null) {
                        reason = cannot + "No fader selected to " + action.name().toLowerCase() + " to";
                        continue;
                    }
                    faderPaths.put(pathId(to.get(i)), source.copy());
                    if (action == MCFaderAssignmentActionCommand.Action.MOVE) {
                        faderPaths.put(pathId(from.get(i)), new FaderPath());
                    } else if (action == MCFaderAssignmentActionCommand.Action.SWAP) {
                        faderPaths.put(pathId(from.get(i)), target.copy());
                    }
                    changed.add(to.get(i));
                    break;
                case PAIR:
                case UNPAIR:
                    source.paired = action == MCFaderAssignmentActionCommand.Action.PAIR;
                    ADVPathKey partner = target != null ? to.get(i) : source.partner;
                    if (partner != null) {
                        FaderPath other = faderPaths.get(pathId(partner));
                        other.paired = source.paired;
                        other.partner = source.paired ? from.get(i) : null;
                        source.partner = source.paired ? partner : null;
                        changed.add(partner);
                    }
                    break;
                default:
                    // remote channels and auxes: not held by the stand-in
                    reason = cannot + "No remote resources on this console";
                    continue;
            }
            changed.add(from.get(i));
        }
        console.push(new ADVKey(ADVBaseKey.ADVFaderAssignmentStatusCmdData), changed.isEmpty()
                    ? new FaderAssignmentStatusCmdData(FaderAssignmentStatusCmdData.FaderStatus.FAIL, reason)
                    : new FaderAssignmentStatusCmdData(FaderAssignmentStatusCmdData.FaderStatus.SUCCESS, ""), null);
        if (!changed.isEmpty()) {
            // the snapshot is kept for the next registration; the snippet goes to the page now
            ADVKey key = new ADVKey(ADVBaseKey.ADVAssignmentScreenFaderKey);
            console.putValue(key, faderData(true, faderKeys));
            console.push(key, faderData(false, changed), null);
        }
    }

    private static DeskConstants.Format formatById(int id) {
        for (DeskConstants.Format format : DeskConstants.Format.values()) {
            if (format.getId() == id) {
                return format;
            }
        }
        return DeskConstants.Format.MONO;
    }

}
