/*
 * Replaces the console maker's library interface of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.UINT32;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A desk command that the program sends to the master controller: its command id, the length of
 * its payload and the payload itself.
 */
public interface WriteableDeskCommand extends DeskCommand {

    /**
     * The id of the command, one of {@link DeskCommand.CommandID#getID()}.
     */
    UINT32 getCommandID();

    /**
     * The number of bytes that {@link #write(OutputStream)} writes.
     */
    UINT32 getLength();

    /**
     * Writes the payload of the command.
     */
    void write(OutputStream out) throws IOException;
}
