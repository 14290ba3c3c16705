/*
 * Part of the replacement for the console maker's desk command library, written for
 * com.welvevia.memory.MemoryModel (the show and memory requests that it sends and that no file of
 * this project builds itself). Sent through IncomingMsgHandler.sendDeskCommand.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.UINT32;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Deletes shows (never the current one). The program asks for the show lists again afterwards;
 * the MCS answers those with ShowsCmd ALL_SHOWS and ALL_DEFAULTS.
 * <p>
 * Payload: the number of shows (int), then each uuid (ADVString).
 */
public class MCDeleteShowsCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x4D04;

    private final List<ADVString> showUuids;

    public MCDeleteShowsCmd(List<ADVString> showUuids) throws IOException {
        this.showUuids = Collections.unmodifiableList(new ArrayList<ADVString>(showUuids));
        new DataOutputStream(baos).writeInt(this.showUuids.size());
        for (ADVString uuid : this.showUuids) {
            uuid.write(baos);
        }
    }

    public List<ADVString> getShowUuids() {
        return showUuids;
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    @Override
    public String toString() {
        return "MCDeleteShowsCmd[" + showUuids + "]";
    }
}
