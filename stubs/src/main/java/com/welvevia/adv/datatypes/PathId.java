/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;

/**
 * Names one audio path of the console (a channel, group, main, aux, track, ...) and one component
 * of it, packed in 32 bits: the path type (its {@link DeskConstants.PathType} ordinal) in the top
 * byte, the path number in the middle 16 bits and the component (0 for the whole path) in the low
 * byte. The default, {@code 0x00ffff00}, is no path: the id under which primary (not
 * path-specific) keys are registered.
 */
public class PathId extends ADVData {

    /** The id of no path. */
    public static final int NO_PATH = 0x00ffff00;

    /** The path types whose paths have direct outputs. */
    private static final EnumSet<DeskConstants.PathType> DIRECT_OUTPUT_TYPES = EnumSet.of(
            DeskConstants.PathType.CHANNEL, DeskConstants.PathType.GROUP, DeskConstants.PathType.MAIN,
            DeskConstants.PathType.AUX, DeskConstants.PathType.TRACK);

    /** The path types whose paths can be routed to tracks. */
    private static final EnumSet<DeskConstants.PathType> TRACK_ROUTED_TYPES = EnumSet.of(
            DeskConstants.PathType.CHANNEL, DeskConstants.PathType.GROUP);

    private final int id;

    /**
     * No path.
     */
    public PathId() {
        this(NO_PATH);
    }

    public PathId(UINT32 id) {
        this((int) id.getValue());
    }

    public PathId(DeskConstants.PathType type, int number, int component) {
        this((type.ordinal() << 24) | ((number & 0xFFFF) << 8) | (component & 0xFF));
    }

    private PathId(int id) {
        this.id = id;
    }

    /**
     * Reads the 32-bit id from the stream.
     */
    public PathId(InputStream in) throws IOException {
        this(dataIn(in).readInt());
    }

    /**
     * The whole 32-bit id, as ADV keys carry it.
     */
    public int getID() {
        return id;
    }

    /**
     * The type of the path; TYPE_UNSPECIFIED for a code that names no type.
     */
    public DeskConstants.PathType getType() {
        int ordinal = (id >>> 24) & 0xFF;
        DeskConstants.PathType[] types = DeskConstants.PathType.values();
        return ordinal < types.length ? types[ordinal] : DeskConstants.PathType.TYPE_UNSPECIFIED;
    }

    public int getNumber() {
        return (id >>> 8) & 0xFFFF;
    }

    public int getComponent() {
        return id & 0xFF;
    }

    /**
     * Whether this path is of one of the given types.
     */
    public boolean isType(DeskConstants.PathType... types) {
        DeskConstants.PathType type = getType();
        for (DeskConstants.PathType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDirectOutputs() {
        return DIRECT_OUTPUT_TYPES.contains(getType());
    }

    /**
     * Whether track patching is off for this path: true for every path that cannot be routed to
     * tracks.
     */
    public boolean trkPatchOff() {
        return !TRACK_ROUTED_TYPES.contains(getType());
    }

    /**
     * Writes the 32-bit id, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        dataOut(out).writeInt(id);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PathId && ((PathId) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "PathId[" + getType().name() + " " + getNumber() + "." + getComponent() + "]";
    }
}
