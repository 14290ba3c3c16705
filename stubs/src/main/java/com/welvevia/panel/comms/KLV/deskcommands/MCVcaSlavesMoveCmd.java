/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Sets whether VCA slaves move with their master.
 */
public class MCVcaSlavesMoveCmd extends AbstractFieldCmd {

    private final boolean slavesMove;

    public MCVcaSlavesMoveCmd(boolean slavesMove) {
        super(DeskCommand.CommandID.MC_VCA_SLAVES_MOVE, slavesMove);
        this.slavesMove = slavesMove;
    }

    public boolean isSlavesMove() {
        return slavesMove;
    }
}
