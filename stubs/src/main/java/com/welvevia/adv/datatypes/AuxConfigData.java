/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Configuration of one aux buss: the common buss fields, then the send-cut options of each send,
 * indexed by send number from 0. After the common fields come the number of sends (1, unsigned) and
 * one {@link AuxOption} per send.
 */
public class AuxConfigData extends BussConfigData {

    private final List<AuxOption> auxOptions;

    public AuxConfigData(boolean disabled, String bussName, int defaultSendPosition, DeskConstants.Format width,
                         boolean widthProtected, boolean widthPathIsolated, boolean widthIOIsolated,
                         List<AuxOption> auxOptions) {
        super(disabled, bussName, defaultSendPosition, width, widthProtected, widthPathIsolated, widthIOIsolated);
        this.auxOptions = Collections.unmodifiableList(new ArrayList<AuxOption>(auxOptions));
    }

    /**
     * The options of send {@code send} (from 0); throws when the buss has no such send.
     */
    public AuxOption getAuxOption(int send) {
        return auxOptions.get(send);
    }

    /**
     * Writes the configuration, in the form the stream constructor reads.
     */
    @Override
    public void write(OutputStream out) throws IOException {
        super.write(out);
        DataOutputStream data = dataOut(out);
        data.writeByte(auxOptions.size());
        for (AuxOption option : auxOptions) {
            option.write(data);
        }
    }
}
