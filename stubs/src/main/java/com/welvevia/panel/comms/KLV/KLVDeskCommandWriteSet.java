/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV;

import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A desk command as a command set: its value is the command id (32 bits) and then the
 * command's payload.
 */
public class KLVDeskCommandWriteSet extends KLVWriteSet {

    public KLVDeskCommandWriteSet(WriteableDeskCommand command) throws IOException {
        super(KLVReadSet.KeyType.KLV_COMMAND_SET, encode(command));
    }

    private static byte[] encode(WriteableDeskCommand command) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt((int) command.getCommandID().getValue());
        command.write(out);
        return bytes.toByteArray();
    }
}
