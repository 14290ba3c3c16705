/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Unallocates (unpatches) an insert.
 */
public class MCInsertUnallocateCmd extends AbstractFieldCmd {

    private final int insertId;

    public MCInsertUnallocateCmd(int insertId) {
        super(DeskCommand.CommandID.MC_INSERT_UNALLOCATE, insertId);
        this.insertId = insertId;
    }

    public int getInsertId() {
        return insertId;
    }
}
