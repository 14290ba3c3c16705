/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the console's external control and LAN settings (Ember, Ember+, the control devices, the
 * CSCP fader override, IP aliases, static routes and the control processors' LANs), its TX/REH
 * table and the desk PC's user and label settings, and its answers to the commands that set them.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVAssignmentScreenGlobalData;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVControlDevConfigListData;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVIPAliasListData;
import com.welvevia.adv.datatypes.ADVStaticRoutesListData;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.adv.datatypes.ControlDevData;
import com.welvevia.adv.datatypes.DeskPCSectionUserIdData;
import com.welvevia.adv.datatypes.INT32;
import com.welvevia.adv.datatypes.IPAliasData;
import com.welvevia.adv.datatypes.IPDetails;
import com.welvevia.adv.datatypes.IPRoute;
import com.welvevia.adv.datatypes.LanSetupData;
import com.welvevia.adv.datatypes.TxRehTableData;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.panel.comms.KLV.deskcommands.ConsoleSettingID;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.EmberPlusCmd;
import com.welvevia.panel.comms.KLV.deskcommands.ExtControlFaderOverrideCmd;
import com.welvevia.panel.comms.KLV.deskcommands.ExternalControlCmd;
import com.welvevia.panel.comms.KLV.deskcommands.GenericDeskCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCControlDeviceEnableCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetDeskPCUserCmd;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.util.DeskConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The control and LAN settings of the stand-in console. It seeds the three LANs of each control
 * processor (LAN 2 and 3 visible: a 2015 core), two control devices, two IP aliases, a static
 * route, the external-control console settings (both locked), Ember+ and the CSCP fader override
 * off, the TX/REH rows and the desk PC's user; each command that sets one is applied and the value
 * sent back. The program's TX/REH command (a class of the program's, so found by its name) carries
 * three INT32s: the row, the column (neither 0, tx 1, reh 2) and the value.
 */
final class StandInControl {

    private static final ADVKey CONSOLE_DATA = new ADVKey(ADVBaseKey.ADVConsoleData);
    private static final ADVKey CONTROL_DEVICES = new ADVKey(ADVBaseKey.ADVControlDevConfigList);
    private static final ADVKey EMBER_PLUS = new ADVKey(ADVBaseKey.ADVEmberPlusData);
    private static final ADVKey FADER_OVERRIDE = new ADVKey(ADVBaseKey.ADVExtControlFaderOverride);
    private static final ADVKey DESK_PC_USER = new ADVKey(ADVBaseKey.ADVDeskPCSectionUserIdData);
    private static final ADVKey LABELS = new ADVKey(ADVBaseKey.ADVAssignmentScreenGlobalKey);
    private static final String MIC_OPEN_CMD = "com.welvevia.consolepc.config.txreh.MCMicOpenCmd";
    /** The TX/REH rows the program's table has that take a value (its title rows take none). */
    private static final int TX_REH_ROWS = 3;
    /** The LAN indices of control processor one (0 to 2) and two (10 to 12). */
    private static final int[] LANS = {0, 1, 2, 10, 11, 12};

    private final StandInConsole console;

    private StandInControl(StandInConsole console) {
        this.console = console;
    }

    static void register(StandInConsole console) throws Exception {
        final StandInControl control = new StandInControl(console);
        control.seed();
        console.addHandler(ExternalControlCmd.class, new StandInConsole.Handler<ExternalControlCmd>() {
            public void handle(ExternalControlCmd command, MasterControllerLayer from) {
                control.setting(command.getSettingId(), command.getValue());
            }
        });
        console.addHandler(EmberPlusCmd.class, new StandInConsole.Handler<EmberPlusCmd>() {
            public void handle(EmberPlusCmd command, MasterControllerLayer from) {
                console.setValue(EMBER_PLUS, new ADVBoolean(command.isEnabled()));
            }
        });
        console.addHandler(ExtControlFaderOverrideCmd.class, new StandInConsole.Handler<ExtControlFaderOverrideCmd>() {
            public void handle(ExtControlFaderOverrideCmd command, MasterControllerLayer from) {
                console.setValue(FADER_OVERRIDE, new ADVBoolean(command.isEnabled()));
            }
        });
        console.addHandler(MCControlDeviceEnableCmd.class, new StandInConsole.Handler<MCControlDeviceEnableCmd>() {
            public void handle(MCControlDeviceEnableCmd command, MasterControllerLayer from) {
                control.enableDevice(command, from);
            }
        });
        console.addHandler(MCSetDeskPCUserCmd.class, new StandInConsole.Handler<MCSetDeskPCUserCmd>() {
            public void handle(MCSetDeskPCUserCmd command, MasterControllerLayer from) {
                console.setValue(DESK_PC_USER, control.user(command.getUserNumber()));
            }
        });
        @SuppressWarnings("unchecked")
        Class<WriteableDeskCommand> micOpen = (Class<WriteableDeskCommand>) Class.forName(MIC_OPEN_CMD);
        console.addHandler(micOpen, new StandInConsole.Handler<WriteableDeskCommand>() {
            public void handle(WriteableDeskCommand command, MasterControllerLayer from) throws Exception {
                control.micOpen(command, from);
            }
        });
        final StandInConsole.Handler<? super GenericDeskCmd> others = console.getHandler(GenericDeskCmd.class);
        console.addHandler(GenericDeskCmd.class, new StandInConsole.Handler<GenericDeskCmd>() {
            public void handle(GenericDeskCmd command, MasterControllerLayer from) throws Exception {
                if (!control.labels(command) && others != null) {
                    others.handle(command, from);
                }
            }
        });
    }

    private void seed() throws IOException {
        for (int lan : LANS) {
            int processor = lan / 10 + 1;
            int number = lan % 10 + 1;
            List<IPRoute> routes = number == 1 ? Collections.singletonList(new IPRoute(new IPDetails(address(10, 20, 0, 0),
                        address(255, 255, 0, 0), address(10, processor, number, 254)))) : Collections.<IPRoute>emptyList();
            console.putValue(new ADVKey(ADVBaseKey.ADVLanSetupData, lan), new LanSetupData(new IPDetails(address(10, processor, number, 10),
                        address(255, 255, 255, 0), address(10, processor, number, 254)), true, routes));
        }
        console.putValue(CONTROL_DEVICES, new ADVControlDevConfigListData(Arrays.asList(
                    new ControlDevData("CSCP Studio", new ControlDevData.ProtocolId(1, 2), "CSCP", true,
                                "10.1.1.10", Arrays.asList("Studio A"), "10.2.1.10", Arrays.asList("Studio A backup"), 49556),
                    new ControlDevData("Serial Port 1", new ControlDevData.ProtocolId(2, 1), "Serial", false,
                                "", Collections.<String>emptyList(), "", Collections.<String>emptyList(), 0))));
        console.putValue(new ADVKey(ADVBaseKey.ADVIPAliasList), new ADVIPAliasListData(Arrays.asList(
                    new IPAliasData(true, "Studio A", "10.1.1.20", "255.255.255.0", "10.1.1.10"),
                    new IPAliasData(false, "Studio A backup", "10.2.1.20", "255.255.255.0", "10.2.1.10"))));
        ByteArrayOutputStream routes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(routes);
        out.writeByte(1);
        out.writeUTF("10.20.0.0");
        out.writeUTF("10.1.1.254");
        out.flush();
        console.putValue(new ADVKey(ADVBaseKey.ADVStaticRoutesList), new ADVStaticRoutesListData(new ByteArrayInputStream(routes.toByteArray())));
        console.putValue(EMBER_PLUS, new ADVBoolean(false));
        console.putValue(FADER_OVERRIDE, new ADVBoolean(false));
        ConsoleData data = consoleData();
        console.putValue(CONSOLE_DATA, copy(data, Arrays.asList(new ConsoleData.ConsoleSetting(ConsoleSettingID.LOCK_SHOW_MEMORIES_LOADING,
                    new ADVString("1")), new ConsoleData.ConsoleSetting(ConsoleSettingID.LOCK_PORT_ALIAS_LOADING, new ADVString("1")))));
        for (int row = 0; row < TX_REH_ROWS; row++) {
            console.putValue(new ADVKey(ADVBaseKey.ADVTxRehTableData, row), new TxRehTableData(new INT32(0), new INT32(0), new INT32(0)));
        }
        console.putValue(DESK_PC_USER, user(0));
    }

    private static long address(int a, int b, int c, int d) {
        return ((long) a << 24) | (b << 16) | (c << 8) | d;
    }

    /** The desk PC following the given user; users one and two are in use. */
    private DeskPCSectionUserIdData user(int user) {
        return new DeskPCSectionUserIdData(new UINT8(user), Arrays.asList(new ADVBoolean(true), new ADVBoolean(true), new ADVBoolean(false)));
    }

    private void setting(ConsoleSettingID id, ADVString value) {
        ConsoleData data = consoleData();
        List<ConsoleData.ConsoleSetting> settings = new ArrayList<ConsoleData.ConsoleSetting>();
        for (ConsoleSettingID each : ConsoleSettingID.values()) {
            ConsoleData.ConsoleSetting setting = data.getConsoleSetting(each);
            if (each == id) {
                settings.add(new ConsoleData.ConsoleSetting(id, value));
            } else if (setting.getConsoleSettingID() == each) {
                settings.add(setting);
            }
        }
        console.setValue(CONSOLE_DATA, copy(data, settings));
    }

    private ConsoleData consoleData() {
        ADVData data = console.getValue(CONSOLE_DATA);
        return data instanceof ConsoleData ? (ConsoleData) data : new ConsoleData();
    }

    private static ConsoleData copy(ConsoleData data, List<ConsoleData.ConsoleSetting> settings) {
        return new ConsoleData(data.getLedBrightness(), data.getTftBrightness(), data.getTimeOut(), data.getDefaultMeterStyle(),
                    data.getLoudnessMode(), data.getLoudnessScale(), data.getDefaultDelayUnit().getValue(),
                    data.getDefaultDelayFrameRate().getValue(), data.getDefaultDelayStep().getValue(), data.doVcaSlavesMove(),
                    data.isCutButtonActive(), data.isPFLOverpress(), settings);
    }

    /** Switches the device of that protocol name on or off. */
    private void enableDevice(MCControlDeviceEnableCmd command, MasterControllerLayer from) {
        ADVControlDevConfigListData list = (ADVControlDevConfigListData) console.getValue(CONTROL_DEVICES);
        List<ControlDevData> devices = new ArrayList<ControlDevData>();
        for (ControlDevData device : list.getControlDevDataList()) {
            if (device.getProtocolName().equals(command.getControlDevData().getProtocolName())) {
                List<String> primary = new ArrayList<String>();
                for (int i = 0; i < device.getPrimaryAliasListSize(); i++) {
                    primary.add(device.getPrimaryAliasName(i));
                }
                List<String> secondary = new ArrayList<String>();
                for (int i = 0; i < device.getSecondaryAliasListSize(); i++) {
                    secondary.add(device.getSecondaryAliasName(i));
                }
                device = new ControlDevData(device.getProtocolName(), device.getProtocolId(), device.getProtocolIdName(),
                            command.isEnabled(), device.getPrimaryIp(), primary, device.getSecondaryIp(), secondary,
                            device.getLocalPortNumber());
            }
            devices.add(device);
        }
        console.setValue(CONTROL_DEVICES, new ADVControlDevConfigListData(devices));
    }

    private void micOpen(WriteableDeskCommand command, MasterControllerLayer from) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        command.write(bytes);
        ByteArrayInputStream in = new ByteArrayInputStream(bytes.toByteArray());
        int row = new INT32(in).getValue();
        int column = new INT32(in).getValue();
        INT32 value = new INT32(new INT32(in).getValue());
        ADVKey key = new ADVKey(ADVBaseKey.ADVTxRehTableData, row);
        TxRehTableData data = (TxRehTableData) console.getValue(key);
        if (data == null) {
            return;
        }
        console.setValue(key, new TxRehTableData(column == 0 ? value : data.getNeitherValue(), column == 1 ? value : data.getTxValue(),
                    column == 2 ? value : data.getRehValue()));
    }

    /** Applies a label priority command; false for another generic command. */
    private boolean labels(GenericDeskCmd command) {
        DeskCommand.CommandID id = command.getCommandIdentifier();
        if (id != DeskCommand.CommandID.LABEL_PRIORITY && id != DeskCommand.CommandID.DYNAMIC_LABEL_PRIORITY
                    && id != DeskCommand.CommandID.DYNAMIC_LABELS_SWITCH) {
            return false;
        }
        Object value = command.getFieldValues().get(0);
        ADVAssignmentScreenGlobalData data = (ADVAssignmentScreenGlobalData) console.getValue(LABELS);
        console.setValue(LABELS, new ADVAssignmentScreenGlobalData(
                    id == DeskCommand.CommandID.LABEL_PRIORITY ? (DeskConstants.Labels) value : data.getChannelLabelPriority(),
                    id == DeskCommand.CommandID.DYNAMIC_LABEL_PRIORITY ? (DeskConstants.DynamicLabels) value : data.getDynamicChannelLabelPriority(),
                    id == DeskCommand.CommandID.DYNAMIC_LABELS_SWITCH ? value == DeskConstants.DynLabOn.DYN_CHAN_LAB_ON : data.isDynamicChannelLabelOn(),
                    data.isDualFaderPanelPresent(), data.isbLayerOff(), data.getNumberFaderSectionsInHardwareConfig(),
                    data.getNumberFaderSectionsInPrimarySurface(), data.getNumberFaderSectionsInShow(), data.getPersistentUserSplitData()));
        return true;
    }
}
