/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the console can still give a new channel on the assignment screen: the number of free mono
 * resources and the mains, groups, auxes and tracks it can be routed to. Bytes: mono resources (2,
 * unsigned), then the mains, groups, auxes and tracks, each list as a count (2, unsigned) followed
 * by its entries.
 */
public class ADVAssignmentScreenResourceData extends ADVData {

    private final int monoResources;
    private final List<NewChannelMain> mainData;
    private final List<NewChannelGroup> groupData;
    private final List<NewChannelAux> auxData;
    private final List<NewChannelTrack> trackData;

    /**
     * Reads the resources from the stream.
     */
    public ADVAssignmentScreenResourceData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.monoResources = data.readUnsignedShort();
        int count = data.readUnsignedShort();
        List<NewChannelMain> mains = new ArrayList<NewChannelMain>(count);
        for (int i = 0; i < count; i++) {
            mains.add(new NewChannelMain(data));
        }
        count = data.readUnsignedShort();
        List<NewChannelGroup> groups = new ArrayList<NewChannelGroup>(count);
        for (int i = 0; i < count; i++) {
            groups.add(new NewChannelGroup(data));
        }
        count = data.readUnsignedShort();
        List<NewChannelAux> auxes = new ArrayList<NewChannelAux>(count);
        for (int i = 0; i < count; i++) {
            auxes.add(new NewChannelAux(data));
        }
        count = data.readUnsignedShort();
        List<NewChannelTrack> tracks = new ArrayList<NewChannelTrack>(count);
        for (int i = 0; i < count; i++) {
            tracks.add(new NewChannelTrack(data));
        }
        this.mainData = Collections.unmodifiableList(mains);
        this.groupData = Collections.unmodifiableList(groups);
        this.auxData = Collections.unmodifiableList(auxes);
        this.trackData = Collections.unmodifiableList(tracks);
    }

    public int getMonoResources() {
        return monoResources;
    }

    public List<NewChannelMain> getMainData() {
        return mainData;
    }

    public List<NewChannelGroup> getGroupData() {
        return groupData;
    }

    public List<NewChannelAux> getAuxData() {
        return auxData;
    }

    public List<NewChannelTrack> getTrackData() {
        return trackData;
    }

    /**
     * Writes the resources, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeShort(monoResources);
        data.writeShort(mainData.size());
        for (NewChannelMain main : mainData) {
            main.write(data);
        }
        data.writeShort(groupData.size());
        for (NewChannelGroup group : groupData) {
            group.write(data);
        }
        data.writeShort(auxData.size());
        for (NewChannelAux aux : auxData) {
            aux.write(data);
        }
        data.writeShort(trackData.size());
        for (NewChannelTrack track : trackData) {
            track.write(data);
        }
    }
}
