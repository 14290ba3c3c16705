/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands.memseq;

import com.welvevia.adv.datatypes.memseq.CueUuid;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * One cue of a bulk move: the cue and the number (label) it moves to. Written as the cue's uuid
 * and then the number as text.
 */
public class CueMove {

    private final CueUuid cueUuid;
    private final BigDecimal newLabel;

    public CueMove(CueUuid cueUuid, BigDecimal newLabel) {
        this.cueUuid = cueUuid;
        this.newLabel = newLabel;
    }

    public CueUuid getCueUuid() {
        return cueUuid;
    }

    public BigDecimal getNewLabel() {
        return newLabel;
    }

    public void write(OutputStream out) throws IOException {
        DataOutputStream data = out instanceof DataOutputStream ? (DataOutputStream) out : new DataOutputStream(out);
        cueUuid.write(data);
        data.writeUTF(newLabel == null ? "" : newLabel.toPlainString());
    }

    @Override
    public String toString() {
        return "CueMove[" + cueUuid + " to " + newLabel + "]";
    }
}
