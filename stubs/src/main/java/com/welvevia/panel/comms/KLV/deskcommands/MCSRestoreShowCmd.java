/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Sends one chunk of a show file to restore.
 */
public class MCSRestoreShowCmd extends AbstractFieldCmd {

    private final byte[] data;
    private final int chunkNumber;
    private final int chunkSize;

    public MCSRestoreShowCmd(byte[] data, int chunkNumber, int chunkSize) {
        super(DeskCommand.CommandID.MCS_RESTORE_SHOW, data, chunkNumber, chunkSize);
        this.data = data;
        this.chunkNumber = chunkNumber;
        this.chunkSize = chunkSize;
    }

    public byte[] getData() {
        return data == null ? null : data.clone();
    }

    public int getChunkNumber() {
        return chunkNumber;
    }

    public int getChunkSize() {
        return chunkSize;
    }
}
