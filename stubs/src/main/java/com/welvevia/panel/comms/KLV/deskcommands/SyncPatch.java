/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One sync patch: which sync source (and, for a video source, which video rate) feeds a sync
 * slot. Written as three 32-bit values: slot, source index, video rate index.
 */
public class SyncPatch extends ADVData {

    private final int slot;
    private final int sourceIndex;
    private final int videoRateIndex;

    /**
     * @param slot           the sync slot, counted from 1
     * @param sourceIndex    the index of the sync source
     * @param videoRateIndex the index of the video rate, 0 for a source that is not video
     */
    public SyncPatch(int slot, int sourceIndex, int videoRateIndex) {
        this.slot = slot;
        this.sourceIndex = sourceIndex;
        this.videoRateIndex = videoRateIndex;
    }

    public void write(OutputStream out) throws IOException {
        dataOut(out).writeInt(slot);
        dataOut(out).writeInt(sourceIndex);
        dataOut(out).writeInt(videoRateIndex);
    }

    public int getSlot() {
        return slot;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public int getVideoRateIndex() {
        return videoRateIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SyncPatch)) {
            return false;
        }
        SyncPatch other = (SyncPatch) obj;
        return slot == other.slot && sourceIndex == other.sourceIndex && videoRateIndex == other.videoRateIndex;
    }

    @Override
    public int hashCode() {
        return (slot * 31 + sourceIndex) * 31 + videoRateIndex;
    }

    @Override
    public String toString() {
        return "SyncPatch[slot " + slot + ", source " + sourceIndex + ", video rate " + videoRateIndex + "]";
    }
}
