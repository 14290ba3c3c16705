/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The path shown in one area section of a panel, with its audio type (mono, stereo, ...). Bytes:
 * the {@link PathId}, then the audio type (1, ordinal).
 */
public class AreaSectionPathPSM extends ADVData {

    private final PathId pathID;
    private final DeskConstants.PathConfigAudioType pathConfigAudioType;

    /**
     * Reads the path from the stream.
     */
    public AreaSectionPathPSM(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.pathID = new PathId(data);
        this.pathConfigAudioType = DeskConstants.PathConfigAudioType.values()[data.readUnsignedByte()];
    }

    public PathId getPathID() {
        return pathID;
    }

    public DeskConstants.PathConfigAudioType getPathConfigAudioType() {
        return pathConfigAudioType;
    }

    /**
     * Writes the path, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        getPathID().write(out);
        dataOut(out).writeByte(getPathConfigAudioType().ordinal());
    }
}
