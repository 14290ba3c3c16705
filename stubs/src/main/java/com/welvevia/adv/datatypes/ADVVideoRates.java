/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The video rates the console can lock to. Until the console sends them, the no-argument
 * constructor gives none. Bytes: the number of rates (1, unsigned), then each {@link VideoRate}.
 */
public class ADVVideoRates extends ADVData {

    private final List<VideoRate> videoRates;

    public ADVVideoRates() {
        this.videoRates = Collections.emptyList();
    }

    public ADVVideoRates(List<VideoRate> videoRates) {
        this.videoRates = Collections.unmodifiableList(new ArrayList<VideoRate>(videoRates));
    }

    public List<VideoRate> getVideoRates() {
        return videoRates;
    }

    public VideoRate getVideoRate(int index) {
        return videoRates.get(index);
    }

    public int size() {
        return videoRates.size();
    }

    /**
     * Writes the rates, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(videoRates.size());
        for (VideoRate rate : videoRates) {
            rate.write(data);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(videoRates);
    }
}
