/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the GPI inputs and GPO relays of the Hydra2 Settings > GPI and GPO pages.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.FunctionEntry;
import com.welvevia.adv.datatypes.FunctionID;
import com.welvevia.adv.datatypes.GPIPortDescriptor;
import com.welvevia.adv.datatypes.GPOPortDescriptor;
import com.welvevia.adv.datatypes.IOListSummaryData;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.PortListType;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.GenericDeskCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputMultiUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputUnPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoMultiUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputMultiUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayMultiUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayTestCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayUnPatchCommand;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GPIOFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The console's GPIO: {@value #GPIS} GPI inputs and {@value #GPOS} GPO relays on the first stage
 * box, and {@value #GPIS} Ember+ virtual GPIs (the second one on). GPI lists: 0 "All GPI", 1 the
 * box's GPIs, 2 the Ember+ GPIs; GPO lists: 0 "All GPO", 1 the box's relays. It applies the
 * opto (GPI) and relay (GPO) patch and unpatch commands, single and multi, the relay test (the
 * relay is active while tested) and the Ember+ GPI status and reset commands, and sends back the
 * lists. Commands of other {@link GenericDeskCmd} ids go on to the earlier answer.
 */
final class StandInGpio {

    static final int GPIS = 4;
    static final int GPOS = 4;
    static final long BOX_ID = 0x0A000101L;
    static final long EMBER_ID = 0x0A0001F0L;
    /** The port ids of the box's GPIs and relays start here, apart from its audio ports. */
    static final int GPI_BASE = 0x100;
    static final int GPO_BASE = 0x200;
    private static final String VIEW = "Default";
    private static final ADVKey INPUTS = new ADVKey(ADVBaseKey.ADVInpPortListType, 0);

    /** A GPI input: its name, number, type, state and the functions patched to it. */
    private static final class Gpi {
        final RemotePortID id;
        final String name;
        final int number;
        final DeskConstants.IOTypeID type;
        final List<FunctionEntry> functions = new ArrayList<FunctionEntry>();
        boolean on;

        Gpi(RemotePortID id, String name, int number, DeskConstants.IOTypeID type) {
            this.id = id;
            this.name = name;
            this.number = number;
            this.type = type;
        }

        GPIPortDescriptor descriptor() {
            GPIPortDescriptor port = new GPIPortDescriptor(id, name, number, type, DeskConstants.IOStyleID.GPI);
            port.getFunctionList().addAll(functions);
            port.setMState(on);
            return port;
        }
    }

    /** A GPO relay: its function, the remote port patched to it and whether it is active. */
    private static final class Gpo {
        final RemotePortID id;
        final String name;
        final int number;
        FunctionID function = new FunctionID(GPIOFunctions.GPOFunctions.NoGPOFunction.ordinal(), 0, 0);
        RemotePortID patched = new RemotePortID(true);
        String faderStartName = "";
        boolean active;

        Gpo(RemotePortID id, String name, int number) {
            this.id = id;
            this.name = name;
            this.number = number;
        }

        GPOPortDescriptor descriptor() {
            GPOPortDescriptor port = new GPOPortDescriptor(id, name, number, DeskConstants.IOTypeID.HYDRAMODULE,
                        DeskConstants.IOStyleID.GPO, new FunctionID(function.getFunctionInt(),
                        function.getFunctionIndex(), function.getMonSpillPanelNumber()));
            port.setPatchedPort(patched);
            port.setFunctionText(faderStartName, "");
            port.setState(active);
            return port;
        }
    }

    private final StandInConsole console;
    private final Map<RemotePortID, Gpi> gpis = new LinkedHashMap<RemotePortID, Gpi>();
    private final Map<RemotePortID, Gpo> gpos = new LinkedHashMap<RemotePortID, Gpo>();
    private final List<Gpi> boxGpis = new ArrayList<Gpi>();
    private final List<Gpi> emberGpis = new ArrayList<Gpi>();

    private StandInGpio(StandInConsole console) {
        this.console = console;
    }

    static void register(StandInConsole console) {
        final StandInGpio gpio = new StandInGpio(console);
        for (int i = 0; i < GPIS; i++) {
            Gpi gpi = new Gpi(new RemotePortID(BOX_ID, GPI_BASE + i), "SB1 GPI " + (i + 1), i + 1,
                        DeskConstants.IOTypeID.HYDRAMODULE);
            gpio.boxGpis.add(gpi);
            gpio.gpis.put(gpi.id, gpi);
        }
        for (int i = 0; i < GPIS; i++) {
            Gpi gpi = new Gpi(new RemotePortID(EMBER_ID, i), "Ember GPI " + (i + 1), i + 1, DeskConstants.IOTypeID.EmberGPIO);
            gpi.on = i == 1;
            gpio.emberGpis.add(gpi);
            gpio.gpis.put(gpi.id, gpi);
        }
        for (int i = 0; i < GPOS; i++) {
            Gpo gpo = new Gpo(new RemotePortID(BOX_ID, GPO_BASE + i), "SB1 Relay " + (i + 1), i + 1);
            gpio.gpos.put(gpo.id, gpo);
        }
        console.putValue(new ADVKey(ADVBaseKey.ADVGPIListData), new IOListSummaryData(Arrays.asList(
                    list(0, "All GPI", RemotePortID.NO_HARDWARE_ID), list(1, "Stage box 1 GPI", BOX_ID),
                    list(2, "Ember+ GPI", EMBER_ID)), Arrays.asList(VIEW)));
        console.putValue(new ADVKey(ADVBaseKey.ADVGPOListData), new IOListSummaryData(Arrays.asList(
                    list(0, "All GPO", RemotePortID.NO_HARDWARE_ID), list(1, "Stage box 1 GPO", BOX_ID)),
                    Arrays.asList(VIEW)));
        gpio.sendGpis(false);
        gpio.sendGpos(false);

        console.addHandler(MCOptoPatchCommand.class, new StandInConsole.Handler<MCOptoPatchCommand>() {
            public void handle(MCOptoPatchCommand cmd, MasterControllerLayer from) {
                gpio.optoPatch(cmd);
            }
        });
        console.addHandler(MCOptoUnpatchCommand.class, new StandInConsole.Handler<MCOptoUnpatchCommand>() {
            public void handle(MCOptoUnpatchCommand cmd, MasterControllerLayer from) {
                gpio.optoUnpatch(cmd);
            }
        });
        console.addHandler(MCOptoInputPatchCommand.class, new StandInConsole.Handler<MCOptoInputPatchCommand>() {
            public void handle(MCOptoInputPatchCommand cmd, MasterControllerLayer from) {
                gpio.optoInputPatch(cmd);
            }
        });
        console.addHandler(MCOptoInputUnPatchCommand.class, new StandInConsole.Handler<MCOptoInputUnPatchCommand>() {
            public void handle(MCOptoInputUnPatchCommand cmd, MasterControllerLayer from) {
                gpio.optoInputUnpatch(cmd);
            }
        });
        console.addHandler(MCOptoMultiPatchCommand.class, new StandInConsole.Handler<MCOptoMultiPatchCommand>() {
            public void handle(MCOptoMultiPatchCommand cmd, MasterControllerLayer from) {
                gpio.optoPatch(cmd.getCommands());
            }
        });
        console.addHandler(MCOptoMultiUnpatchCommand.class, new StandInConsole.Handler<MCOptoMultiUnpatchCommand>() {
            public void handle(MCOptoMultiUnpatchCommand cmd, MasterControllerLayer from) {
                gpio.optoUnpatch(cmd.getCommands());
            }
        });
        console.addHandler(MCOptoInputMultiPatchCommand.class, new StandInConsole.Handler<MCOptoInputMultiPatchCommand>() {
            public void handle(MCOptoInputMultiPatchCommand cmd, MasterControllerLayer from) {
                gpio.optoInputPatch(cmd.getCommands());
            }
        });
        console.addHandler(MCOptoInputMultiUnpatchCommand.class, new StandInConsole.Handler<MCOptoInputMultiUnpatchCommand>() {
            public void handle(MCOptoInputMultiUnpatchCommand cmd, MasterControllerLayer from) {
                gpio.optoInputUnpatch(cmd.getCommands());
            }
        });
        console.addHandler(MCRelayPatchCommand.class, new StandInConsole.Handler<MCRelayPatchCommand>() {
            public void handle(MCRelayPatchCommand cmd, MasterControllerLayer from) {
                gpio.relayPatch(cmd);
            }
        });
        console.addHandler(MCRelayUnPatchCommand.class, new StandInConsole.Handler<MCRelayUnPatchCommand>() {
            public void handle(MCRelayUnPatchCommand cmd, MasterControllerLayer from) {
                gpio.relayUnpatch(cmd);
            }
        });
        console.addHandler(MCRelayInputPatchCommand.class, new StandInConsole.Handler<MCRelayInputPatchCommand>() {
            public void handle(MCRelayInputPatchCommand cmd, MasterControllerLayer from) {
                gpio.relayInputPatch(cmd);
            }
        });
        console.addHandler(MCRelayInputUnpatchCommand.class, new StandInConsole.Handler<MCRelayInputUnpatchCommand>() {
            public void handle(MCRelayInputUnpatchCommand cmd, MasterControllerLayer from) {
                gpio.relayInputUnpatch(cmd);
            }
        });
        console.addHandler(MCRelayMultiPatchCommand.class, new StandInConsole.Handler<MCRelayMultiPatchCommand>() {
            public void handle(MCRelayMultiPatchCommand cmd, MasterControllerLayer from) {
                gpio.relayPatch(cmd.getCommands());
            }
        });
        console.addHandler(MCRelayMultiUnpatchCommand.class, new StandInConsole.Handler<MCRelayMultiUnpatchCommand>() {
            public void handle(MCRelayMultiUnpatchCommand cmd, MasterControllerLayer from) {
                gpio.relayUnpatch(cmd.getCommands());
            }
        });
        console.addHandler(MCRelayInputMultiPatchCommand.class, new StandInConsole.Handler<MCRelayInputMultiPatchCommand>() {
            public void handle(MCRelayInputMultiPatchCommand cmd, MasterControllerLayer from) {
                gpio.relayInputPatch(cmd.getCommands());
            }
        });
        console.addHandler(MCRelayInputMultiUnpatchCommand.class, new StandInConsole.Handler<MCRelayInputMultiUnpatchCommand>() {
            public void handle(MCRelayInputMultiUnpatchCommand cmd, MasterControllerLayer from) {
                gpio.relayInputUnpatch(cmd.getCommands());
            }
        });
        console.addHandler(MCRelayTestCmd.class, new StandInConsole.Handler<MCRelayTestCmd>() {
            public void handle(MCRelayTestCmd cmd, MasterControllerLayer from) {
                gpio.relayTest(cmd);
            }
        });

        final StandInConsole.Handler<? super GenericDeskCmd> earlier = console.getHandler(GenericDeskCmd.class);
        console.addHandler(GenericDeskCmd.class, new StandInConsole.Handler<GenericDeskCmd>() {
            public void handle(GenericDeskCmd cmd, MasterControllerLayer from) throws Exception {
                if (!gpio.ember(cmd) && earlier != null) {
                    earlier.handle(cmd, from);
                }
            }
        });
    }

    private static IOListSummaryData.ListDesc list(int id, String name, long hardwareId) {
        return new IOListSummaryData.ListDesc(id, name, true, new UINT32(hardwareId),
                    Arrays.asList(new ADVString(VIEW)));
    }

    // ----- GPI -----

    private synchronized void optoPatch(MCOptoPatchCommand cmd) {
        optoPatch(Arrays.asList(cmd));
    }

    private synchronized void optoPatch(List<MCOptoPatchCommand> commands) {
        for (MCOptoPatchCommand cmd : commands) {
            Gpi gpi = gpis.get(cmd.getPort());
            FunctionID f = cmd.getFunctionId();
            if (gpi != null) {
                gpi.functions.add(new FunctionEntry(new RemotePortID(true), GPIOFunctions.GPIFunctionID.values()[f.getFunctionInt()],
                            f.getFunctionIndex(), f.getMonSpillPanelNumber(), "", ""));
            }
        }
        sendGpis(true);
    }

    private synchronized void optoUnpatch(MCOptoUnpatchCommand cmd) {
        optoUnpatch(Arrays.asList(cmd));
    }

    private synchronized void optoUnpatch(List<MCOptoUnpatchCommand> commands) {
        for (MCOptoUnpatchCommand cmd : commands) {
            Gpi gpi = gpis.get(cmd.getPort());
            if (gpi != null) {
                for (Iterator<FunctionEntry> it = gpi.functions.iterator(); it.hasNext();) {
                    FunctionEntry entry = it.next();
                    if (!entry.getPortID().isValidPort() && entry.getFunctionID().equals(cmd.getFunctionId())) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        sendGpis(true);
    }

    private synchronized void optoInputPatch(MCOptoInputPatchCommand cmd) {
        optoInputPatch(Arrays.asList(cmd));
    }

    private synchronized void optoInputPatch(List<MCOptoInputPatchCommand> commands) {
        for (MCOptoInputPatchCommand cmd : commands) {
            Gpi gpi = gpis.get(cmd.getPort());
            if (gpi != null) {
                gpi.functions.add(new FunctionEntry(new RemotePortID(cmd.getSource()), cmd.getFunction(), 0, 0,
                            inputName(cmd.getSource()), ""));
            }
        }
        sendGpis(true);
    }

    private synchronized void optoInputUnpatch(MCOptoInputUnPatchCommand cmd) {
        optoInputUnpatch(Arrays.asList(cmd));
    }

    private synchronized void optoInputUnpatch(List<MCOptoInputUnPatchCommand> commands) {
        for (MCOptoInputUnPatchCommand cmd : commands) {
            Gpi gpi = gpis.get(cmd.getPort());
            if (gpi != null) {
                for (Iterator<FunctionEntry> it = gpi.functions.iterator(); it.hasNext();) {
                    FunctionEntry entry = it.next();
                    if (entry.getPortID().equals(new RemotePortID(cmd.getSource())) && entry.getFunc() == cmd.getFunction()) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        sendGpis(true);
    }

    /**
     * EMBER_PLUS_GPI_STATUS (list hardware id, port number, state) and EMBER_PLUS_GPI_RESET (list
     * hardware id) set the Ember+ GPIs' states.
     *
     * @return false for a command of another id
     */
    private synchronized boolean ember(GenericDeskCmd cmd) {
        DeskCommand.CommandID id = cmd.getCommandIdentifier();
        List<Object> fields = cmd.getFieldValues();
        if (id == DeskCommand.CommandID.EMBER_PLUS_GPI_STATUS) {
            for (Gpi gpi : emberGpis) {
                if (gpi.id.getHardwareId() == (Long) fields.get(0) && gpi.id.getPortIndex() == (Integer) fields.get(1)) {
                    gpi.on = (Boolean) fields.get(2);
                }
            }
        } else if (id == DeskCommand.CommandID.EMBER_PLUS_GPI_RESET) {
            for (Gpi gpi : emberGpis) {
                if (gpi.id.getHardwareId() == (Long) fields.get(0)) {
                    gpi.on = false;
                }
            }
        } else {
            return false;
        }
        sendGpis(true);
        return true;
    }

    private void sendGpis(boolean send) {
        List<ListEntity> all = new ArrayList<ListEntity>();
        List<ListEntity> box = new ArrayList<ListEntity>();
        List<ListEntity> ember = new ArrayList<ListEntity>();
        for (Gpi gpi : boxGpis) {
            box.add(new ListEntity(gpi.descriptor(), IOList.NO_SET, IOList.NO_SET));
            all.add(new ListEntity(gpi.descriptor(), IOList.NO_SET, IOList.NO_SET));
        }
        for (Gpi gpi : emberGpis) {
            ember.add(new ListEntity(gpi.descriptor(), IOList.NO_SET, IOList.NO_SET));
        }
        value(new ADVKey(ADVBaseKey.ADVGPIPortListType, 0), new PortListType("All GPI", all), send);
        value(new ADVKey(ADVBaseKey.ADVGPIPortListType, 1), new PortListType("Stage box 1 GPI", box), send);
        value(new ADVKey(ADVBaseKey.ADVGPIPortListType, 2), new PortListType("Ember+ GPI", ember), send);
    }

    // ----- GPO -----

    private synchronized void relayPatch(MCRelayPatchCommand cmd) {
        relayPatch(Arrays.asList(cmd));
    }

    private synchronized void relayPatch(List<MCRelayPatchCommand> commands) {
        for (MCRelayPatchCommand cmd : commands) {
            Gpo gpo = gpos.get(cmd.getPort());
            if (gpo != null) {
                gpo.function = cmd.getFunctionId();
                gpo.patched = new RemotePortID(true);
                gpo.faderStartName = "";
            }
        }
        sendGpos(true);
    }

    private synchronized void relayUnpatch(MCRelayUnPatchCommand cmd) {
        relayUnpatch(Arrays.asList(cmd));
    }

    private synchronized void relayUnpatch(List<MCRelayUnPatchCommand> commands) {
        for (MCRelayUnPatchCommand cmd : commands) {
            clear(gpos.get(cmd.getPort()));
        }
        sendGpos(true);
    }

    private synchronized void relayInputPatch(MCRelayInputPatchCommand cmd) {
        relayInputPatch(Arrays.asList(cmd));
    }

    private synchronized void relayInputPatch(List<MCRelayInputPatchCommand> commands) {
        for (MCRelayInputPatchCommand cmd : commands) {
            Gpo gpo = gpos.get(cmd.getPort());
            if (gpo != null) {
                gpo.function = new FunctionID(cmd.getFunction().ordinal(), 0, 0);
                gpo.patched = new RemotePortID(cmd.getSource());
                gpo.faderStartName = inputName(cmd.getSource());
            }
        }
        sendGpos(true);
    }

    private synchronized void relayInputUnpatch(MCRelayInputUnpatchCommand cmd) {
        relayInputUnpatch(Arrays.asList(cmd));
    }

    private synchronized void relayInputUnpatch(List<MCRelayInputUnpatchCommand> commands) {
        for (MCRelayInputUnpatchCommand cmd : commands) {
            clear(gpos.get(cmd.getPort()));
        }
        sendGpos(true);
    }

    private void clear(Gpo gpo) {
        if (gpo != null) {
            gpo.function = new FunctionID(GPIOFunctions.GPOFunctions.NoGPOFunction.ordinal(), 0, 0);
            gpo.patched = new RemotePortID(true);
            gpo.faderStartName = "";
        }
    }

    private synchronized void relayTest(MCRelayTestCmd cmd) {
        Gpo gpo = gpos.get(cmd.getPort());
        if (gpo != null) {
            gpo.active = cmd.isTest();
            sendGpos(true);
        }
    }

    private void sendGpos(boolean send) {
        List<ListEntity> all = new ArrayList<ListEntity>();
        List<ListEntity> box = new ArrayList<ListEntity>();
        for (Gpo gpo : gpos.values()) {
            all.add(new ListEntity(gpo.descriptor(), IOList.NO_SET, IOList.NO_SET));
            box.add(new ListEntity(gpo.descriptor(), IOList.NO_SET, IOList.NO_SET));
        }
        value(new ADVKey(ADVBaseKey.ADVGPOPortListType, 0), new PortListType("All GPO", all), send);
        value(new ADVKey(ADVBaseKey.ADVGPOPortListType, 1), new PortListType("Stage box 1 GPO", box), send);
    }

    // ----- common -----

    private void value(ADVKey key, PortListType list, boolean send) {
        if (send) {
            console.setValue(key, list);
        } else {
            console.putValue(key, list);
        }
    }

    /**
     * The name of an input port (from the stand-in's list of all inputs), or the port id.
     */
    private String inputName(RemotePortID port) {
        Object inputs = console.getValue(INPUTS);
        if (inputs instanceof PortListType) {
            for (ListEntity entity : ((PortListType) inputs).getListEntities()) {
                if (new RemotePortID(port).equals(entity.getPortDesc().getPortID())) {
                    return entity.getPortDesc().getPortName();
                }
            }
        }
        return String.valueOf(port);
    }
}
