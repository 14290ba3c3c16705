/*
 * Part of the replacement for the console maker's desk command library, written for
 * com.welvevia.memory.MemoryModel (the show and memory requests that it sends and that no file of
 * this project builds itself). Sent through IncomingMsgHandler.sendDeskCommand.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.UINT32;

import java.io.IOException;

/**
 * Gives a show a new name and description. The MCS answers with ShowsCmd ALL_SHOWS or
 * ALL_DEFAULTS (the list that holds the show) and, when it is the current show, ShowsCmd
 * CURRENT_SHOW.
 * <p>
 * Payload: uuid, name, description (ADVString each).
 */
public class MCRenameShowCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x4D05;

    private final ADVString showUuid;
    private final ADVString name;
    private final ADVString description;

    public MCRenameShowCmd(ADVString showUuid, ADVString name, ADVString description) throws IOException {
        this.showUuid = showUuid;
        this.name = name;
        this.description = description;
        showUuid.write(baos);
        name.write(baos);
        description.write(baos);
    }

    public ADVString getShowUuid() {
        return showUuid;
    }

    public ADVString getName() {
        return name;
    }

    public ADVString getDescription() {
        return description;
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    @Override
    public String toString() {
        return "MCRenameShowCmd[" + showUuid + ", " + name + ", " + description + "]";
    }
}
