/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * How much of each DSP pool is still free: aux, track, main/group, direct output legs and external
 * input resources. Until the console sends one, the no-argument constructor gives an empty pool (all
 * zero). Sent as five 2-byte unsigned counts in that order.
 */
public class DspPoolState extends ADVData {

    private final int auxPool;
    private final int trackPool;
    private final int mainGroupPool;
    private final int directOutputPool;
    private final int extInputResource;

    public DspPoolState() {
        this(0, 0, 0, 0, 0);
    }

    public DspPoolState(int auxPool, int trackPool, int mainGroupPool, int directOutputPool, int extInputResource) {
        this.auxPool = auxPool;
        this.trackPool = trackPool;
        this.mainGroupPool = mainGroupPool;
        this.directOutputPool = directOutputPool;
        this.extInputResource = extInputResource;
    }

    public int getAuxPool() {
        return auxPool;
    }

    public int getTrackPool() {
        return trackPool;
    }

    public int getMainGroupPool() {
        return mainGroupPool;
    }

    public int getDirectOutputPool() {
        return directOutputPool;
    }

    public int getExtInputResource() {
        return extInputResource;
    }

    /**
     * Writes the pool, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeShort(auxPool);
        data.writeShort(trackPool);
        data.writeShort(mainGroupPool);
        data.writeShort(directOutputPool);
        data.writeShort(extInputResource);
    }

    @Override
    public String toString() {
        return "aux " + auxPool + ", track " + trackPool + ", main/group " + mainGroupPool
                + ", direct output " + directOutputPool + ", ext input " + extInputResource;
    }
}
