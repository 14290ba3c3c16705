/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The send-cut options of one aux send: cut by the channel cut, by the fader closing, by the fader
 * opening, and bird beater. Sent as four booleans in that order.
 */
public class AuxOption extends ADVData {

    private final boolean auxSendPreCutFromCut;
    private final boolean auxSendPreCutFromFader;
    private final boolean auxSendPreCutFromFaderOpen;
    private final boolean birdBeater;

    public AuxOption(boolean auxSendPreCutFromCut, boolean auxSendPreCutFromFader,
                     boolean auxSendPreCutFromFaderOpen, boolean birdBeater) {
        this.auxSendPreCutFromCut = auxSendPreCutFromCut;
        this.auxSendPreCutFromFader = auxSendPreCutFromFader;
        this.auxSendPreCutFromFaderOpen = auxSendPreCutFromFaderOpen;
        this.birdBeater = birdBeater;
    }

    public boolean isAuxSendPreCutFromCut() {
        return auxSendPreCutFromCut;
    }

    public boolean isAuxSendPreCutFromFader() {
        return auxSendPreCutFromFader;
    }

    public boolean isAuxSendPreCutFromFaderOpen() {
        return auxSendPreCutFromFaderOpen;
    }

    public boolean isBirdBeater() {
        return birdBeater;
    }

    /**
     * Writes the options, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeBoolean(auxSendPreCutFromCut);
        data.writeBoolean(auxSendPreCutFromFader);
        data.writeBoolean(auxSendPreCutFromFaderOpen);
        data.writeBoolean(birdBeater);
    }
}
