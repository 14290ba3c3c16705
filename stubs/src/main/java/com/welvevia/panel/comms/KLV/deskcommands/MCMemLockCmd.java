/*
 * Part of the replacement for the console maker's desk command library, written for
 * com.welvevia.memory.MemoryModel (the show and memory requests that it sends and that no file of
 * this project builds itself). Sent through IncomingMsgHandler.sendDeskCommand.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.UINT32;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Asks the MCS for the memory screen lock, for a load, a save or a delete of memories, or gives it
 * back (CANCEL, which also overrides a lock held elsewhere). The MCS answers each panel with a
 * MemScreenStateCmd: STATE_THIS_LOADING / STATE_THIS_SAVING / STATE_THIS_DELETING to the panel
 * that got the lock, STATE_LOADING / STATE_SAVING / STATE_DELETING to the others,
 * STATE_LOAD_FAILED / STATE_SAVE_FAILED to a panel whose request was refused, and STATE_IDLE to
 * all when the lock is given back.
 * <p>
 * Payload: the request's ordinal (int).
 */
public class MCMemLockCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x4D01;

    /** What the lock is asked for. */
    public enum LockRequest {
        LOAD,
        SAVE,
        DELETE,
        CANCEL
    }

    private final LockRequest lockRequest;

    public MCMemLockCmd(LockRequest lockRequest) throws IOException {
        this.lockRequest = lockRequest;
        new DataOutputStream(baos).writeInt(lockRequest.ordinal());
    }

    public LockRequest getLockRequest() {
        return lockRequest;
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    @Override
    public String toString() {
        return "MCMemLockCmd[" + lockRequest + "]";
    }
}
