/*
 * Part of the replacement for the console maker's desk command library, written for
 * com.welvevia.memory.MemoryModel (the show and memory requests that it sends and that no file of
 * this project builds itself). Sent through IncomingMsgHandler.sendDeskCommand.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Deletes memories of the current show; sent while the program holds the delete lock (see
 * {@link MCMemLockCmd}). The MCS answers with MemoriesCmd ALL_MEMORIES and gives the lock back
 * (MemScreenStateCmd STATE_IDLE).
 * <p>
 * Payload: the number of memories (int), then each uuid.
 */
public class MCDeleteMemsCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x4D07;

    private final List<MemoryUuid> memoryUuids;

    public MCDeleteMemsCmd(MemoryUuid[] memoryUuids) throws IOException {
        this.memoryUuids = Collections.unmodifiableList(new ArrayList<MemoryUuid>(Arrays.asList(memoryUuids)));
        new DataOutputStream(baos).writeInt(this.memoryUuids.size());
        for (MemoryUuid uuid : this.memoryUuids) {
            uuid.write(baos);
        }
    }

    public List<MemoryUuid> getMemoryUuids() {
        return memoryUuids;
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    @Override
    public String toString() {
        return "MCDeleteMemsCmd[" + memoryUuids + "]";
    }
}
