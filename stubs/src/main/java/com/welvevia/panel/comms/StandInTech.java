/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the values of the Tech pages and of the system status page, and the answer to the
 * acknowledgement of a remote resource mismatch.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVOPDelayData;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.DMReadByPcCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DMSystemStatusSendCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRemoteResOverAllocatedAckCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RemoteResource;
import com.welvevia.panel.comms.KLV.deskcommands.RemoteResourceMismatchCommand;
import com.welvevia.systemstatus.SystemStatusConstants.SystemStatusMessageType;
import com.welvevia.systemstatus.SystemStatusEntryFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The output delays in use (two of them), as the console answers a delay interrogation, and the
 * console's system status messages: an error, two warnings (one of them over) and an info. A
 * message ticked as read on the PC ({@code DMReadByPcCmd}) is kept read and sent again. The
 * acknowledgement of a remote resource mismatch ({@code MCRemoteResOverAllocatedAckCmd}) is
 * answered as taken when it names a box.
 */
final class StandInTech {

    static final ADVKey OUTPUT_DELAYS = new ADVKey(ADVBaseKey.ADVOPDelay);
    static final ADVKey SYSTEM_STATUS = new ADVKey(ADVBaseKey.ADVAwacsResponse);

    private static final List<SystemStatusEntryFilter> MESSAGES = new ArrayList<SystemStatusEntryFilter>(Arrays.asList(
                message(1, SystemStatusMessageType.ERROR, null, "Stage box 2", "Fan failure", "Fan 2 of the PSU has stopped"),
                message(2, SystemStatusMessageType.WARNING, null, "Router", "Sync unlocked", "The primary sync source is lost"),
                message(3, SystemStatusMessageType.WARNING, "2026-01-01 10:05", "Studio rack", "Box offline", "The box went offline"),
                message(4, SystemStatusMessageType.INFO, null, "Control processor", "Show loaded", "The show was loaded")));

    private StandInTech() {
    }

    static void register(final StandInConsole console) {
        console.putValue(OUTPUT_DELAYS, new ADVOPDelayData(Arrays.asList(
                    "Main 1 L: 12.0 ms", "Aux 3: 40 frames")));
        console.putValue(SYSTEM_STATUS, messages());
        // the PC acknowledges the box of a remote resource mismatch raised during a show load: the
        // console takes the acknowledgement of a named box and, holding no other mismatched box,
        // names none (a named box would open the dialog again); an acknowledgement of no box takes
        // nothing
        console.addHandler(MCRemoteResOverAllocatedAckCmd.class, new StandInConsole.Handler<MCRemoteResOverAllocatedAckCmd>() {
            public void handle(MCRemoteResOverAllocatedAckCmd command, MasterControllerLayer from) {
                console.sendMemoryReply(from, new RemoteResourceMismatchCommand(!command.getBoxName().isEmpty(), new RemoteResource("")));
            }
        });
        console.addHandler(DMReadByPcCmd.class, new StandInConsole.Handler<DMReadByPcCmd>() {
            public void handle(DMReadByPcCmd command, MasterControllerLayer from) {
                for (int i = 0; i < MESSAGES.size(); i++) {
                    SystemStatusEntryFilter m = MESSAGES.get(i);
                    if (m.getMID().getValue() == command.getMessageId().getValue()
                                && m.getReadByPC().getValue() != command.isRead()) {
                        MESSAGES.set(i, copy(m, command.isRead()));
                        // a change is sent to every panel, as the console shares its messages; the
                        // page then marks its selected message read again, which changes nothing
                        console.setValue(SYSTEM_STATUS, messages());
                    }
                }
            }
        });
    }

    /** Copies of the messages: the console's own are not the PC's, which the PC ticks itself. */
    private static DMSystemStatusSendCmd messages() {
        List<SystemStatusEntryFilter> copies = new ArrayList<SystemStatusEntryFilter>();
        for (SystemStatusEntryFilter m : MESSAGES) {
            copies.add(copy(m, m.getReadByPC().getValue()));
        }
        return new DMSystemStatusSendCmd(copies);
    }

    private static SystemStatusEntryFilter copy(SystemStatusEntryFilter m, boolean read) {
        return new SystemStatusEntryFilter(m.getMID(), m.getMMessageId(), m.getMDateRaised(), m.getMDateClosed(),
                    m.getMSource(), m.getMSummary(), m.getMDetailedDescription(), read);
    }

    private static SystemStatusEntryFilter message(long id, SystemStatusMessageType type, String closed, String source,
                                                   String summary, String description) {
        return new SystemStatusEntryFilter(new UINT32(id), type, "2026-01-01 10:00", closed, source, summary, description, false);
    }
}
