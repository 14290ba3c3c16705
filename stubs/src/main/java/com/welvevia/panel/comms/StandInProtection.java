/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the I/O protection of ports that this console shares with another one.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVInputPortConflict;
import com.welvevia.adv.datatypes.ADVInputPortConflictData;
import com.welvevia.adv.datatypes.ADVOutputPortConflict;
import com.welvevia.adv.datatypes.ADVOutputPortConflictData;
import com.welvevia.adv.datatypes.ADVPortConflictNotification;
import com.welvevia.adv.datatypes.PortConflictNotificationStatus;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.MCLoadShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCPortActionCmd;
import com.welvevia.panel.comms.KLV.deskcommands.ProtectionDataKey;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Two inputs of the second stage box are shared with another console, "Studio B", which runs them
 * at other settings than the shows of this console want (gain 30 dB against 20 dB, phantom power
 * off against on); the first output of the first stage box is a destination that Studio B
 * protects, fed from its own source. So a show load meets these conflicts: after the show is
 * loaded (the answer of the part that loads shows, kept and called first) the console sends a
 * port conflict notification START of a new patchset, the input and output conflicts, and END;
 * it waits for the program to take each notification (the program clears the notification's
 * history) before the next. The program answers with MCPortActionCmd: LOAD with the changes
 * chosen settles them (an input takes the show's settings, an output its patch), so the next load
 * does not meet them again; CANCEL leaves them all. Nothing is raised while no panel has
 * registered the notification.
 */
final class StandInProtection {

    private static final WelveviaLogger LOG = WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS);

    static final ADVKey NOTIFICATION = new ADVKey(ADVBaseKey.ADVPortConflictNotification);
    static final ADVKey INPUT_CONFLICTS = new ADVKey(ADVBaseKey.ADVInputPortConflict);
    static final ADVKey OUTPUT_CONFLICTS = new ADVKey(ADVBaseKey.ADVOutputPortConflict);

    static final String OTHER_CONSOLE = "Studio B";
    private static final int GAIN = 1;
    private static final int PHANTOM = 4;
    private static final int UNUSED = 0;
    /** How long the console waits for the program to take a notification. */
    private static final long TAKE_TIMEOUT = 5000;

    /** One shared input: its settings on the other console and in the shows of this one. */
    private static final class SharedInput {
        final RemotePortID port;
        final String name;
        int gain = 300;
        final int showGain = 200;
        boolean phantom;
        final boolean showPhantom = true;

        SharedInput(int box, int port) {
            this.port = StandInSeed.portId(box, port);
            this.name = StandInSeed.portName(box, port, true);
        }

        ADVInputPortConflictData conflict() {
            return new ADVInputPortConflictData(port, DeskConstants.IOTypeID.HYDRAMODULE, name, "", Collections.singletonList(OTHER_CONSOLE),
                                                gain, showGain, false, false, phantom, showPhantom);
        }

        boolean inConflict() {
            return gain != showGain || phantom != showPhantom;
        }
    }

    private final StandInConsole console;
    private final List<SharedInput> inputs = new ArrayList<SharedInput>();
    private final RemotePortID protectedOutput = StandInSeed.portId(0, 0);
    private boolean outputInConflict = true;
    private long patchset;

    private StandInProtection(StandInConsole console) {
        this.console = console;
        inputs.add(new SharedInput(1, 0));
        inputs.add(new SharedInput(1, 1));
    }

    static void register(final StandInConsole console) {
        final StandInProtection protection = new StandInProtection(console);
        final StandInConsole.Handler<? super MCLoadShowCmd> load = console.getHandler(MCLoadShowCmd.class);
        console.addHandler(MCLoadShowCmd.class, new StandInConsole.Handler<MCLoadShowCmd>() {
            public void handle(MCLoadShowCmd command, MasterControllerLayer from) throws Exception {
                if (load != null) {
                    load.handle(command, from);
                }
                protection.raiseConflicts();
            }
        });
        console.addHandler(MCPortActionCmd.class, new StandInConsole.Handler<MCPortActionCmd>() {
            public void handle(MCPortActionCmd command, MasterControllerLayer from) {
                protection.portAction(command);
            }
        });
    }

    /**
     * Sends the conflicts of a new patchset, if any remain and a panel listens, from a thread of
     * its own: it waits on the program between the notifications.
     */
    private synchronized void raiseConflicts() {
        final List<ADVInputPortConflictData> inputConflicts = new ArrayList<ADVInputPortConflictData>();
        for (SharedInput input : inputs) {
            if (input.inConflict()) {
                inputConflicts.add(input.conflict());
            }
        }
        final List<ADVOutputPortConflictData> outputConflicts = new ArrayList<ADVOutputPortConflictData>();
        if (outputInConflict) {
            outputConflicts.add(new ADVOutputPortConflictData(protectedOutput, OTHER_CONSOLE + " Mix", "Main 1",
                                                              StandInSeed.portName(0, 0, false), "", OTHER_CONSOLE));
        }
        if ((inputConflicts.isEmpty() && outputConflicts.isEmpty()) || !console.isRegistered(NOTIFICATION)) {
            return;
        }
        final long set = ++patchset;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                if (sendNotification(set, PortConflictNotificationStatus.START)) {
                    console.push(INPUT_CONFLICTS, new ADVInputPortConflict(inputConflicts), null);
                    console.push(OUTPUT_CONFLICTS, new ADVOutputPortConflict(outputConflicts), null);
                    sendNotification(set, PortConflictNotificationStatus.END);
                }
            }
        }, "Stand-in console port conflicts");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Sends one notification and waits until the program has taken it (cleared its history).
     */
    private boolean sendNotification(long set, PortConflictNotificationStatus status) {
        ADVPortConflictNotification notification = new ADVPortConflictNotification(
                    Collections.singletonList(new ADVPortConflictNotification.ConflictPair(set, status)));
        console.push(NOTIFICATION, notification, null);
        long end = System.currentTimeMillis() + TAKE_TIMEOUT;
        while (!notification.getPortConflictNotificationStatus().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                LOG.warn("Stand-in console: port conflict notification " + status + " of patchset " + set + " not taken");
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                return false;
            }
        }
        return true;
    }

    /**
     * LOAD settles the changes chosen: an input key's change index is the sum of the settings
     * taken (gain 1, SRC 2, phantom power 4), an output's is 0.
     */
    private synchronized void portAction(MCPortActionCmd command) {
        if (!command.isLoad()) {
            LOG.info("Stand-in console: port conflicts of patchset " + command.getStartPatchset() + " cancelled");
            return;
        }
        for (ProtectionDataKey key : command.getPortActions()) {
            int change = key.getChangeTypeIndex() == null ? UNUSED : key.getChangeTypeIndex();
            if (key.getRemotePortId().equals(protectedOutput) && change == UNUSED) {
                outputInConflict = false;
            }
            for (SharedInput input : inputs) {
                if (input.port.equals(key.getRemotePortId())) {
                    if ((change & GAIN) != 0) {
                        input.gain = input.showGain;
                    }
                    if ((change & PHANTOM) != 0) {
                        input.phantom = input.showPhantom;
                    }
                }
            }
        }
    }
}
