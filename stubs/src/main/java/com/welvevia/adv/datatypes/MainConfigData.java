/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * A main buss's configuration: the fields every buss has, its down-mix format and, for each of its
 * six outputs ({@link MainsType}), the output delay: its time, whether a delay is assigned and
 * whether it is switched in.
 * <p>
 * Bytes after the common fields: down-mix format (1, ordinal), then for each MainsType in order
 * the delay time (4), assigned (1) and in (1).
 */
public class MainConfigData extends BussConfigData {

    /**
     * The down-mix of a surround main to stereo.
     */
    public enum DownMixFormat {
        NONE,
        LO_RO,
        LT_RT
    }

    /**
     * The outputs of a main: surround, stereo or mono, to the desk or to line.
     * <p>
     * Each carries a flag that marks its delay as changed since the operator last saw it; it is
     * shared by every main.
     */
    public enum MainsType {
        MAIN_SURR_DESK,
        MAIN_STEREO_DESK,
        MAIN_MONO_DESK,
        MAIN_SURR_LINE,
        MAIN_STEREO_LINE,
        MAIN_MONO_LINE;

        private volatile boolean dirty;

        public boolean isDirty() {
            return dirty;
        }

        public void setDirty(boolean dirty) {
            this.dirty = dirty;
        }
    }

    /**
     * The delay of one output of a main.
     */
    public static final class Delay {
        private final int time;
        private final boolean assigned;
        private final boolean in;

        public Delay(int time, boolean assigned, boolean in) {
            this.time = time;
            this.assigned = assigned;
            this.in = in;
        }
    }

    private final DownMixFormat downMixFormat;
    private final Map<MainsType, Delay> delays = new EnumMap<MainsType, Delay>(MainsType.class);

    /**
     * @param delays the delay of each output; an output not in the map has none (time 0, not
     *               assigned, not in)
     */
    public MainConfigData(boolean disabled, String bussName, int defaultSendPosition, DeskConstants.Format width,
                          boolean widthProtected, boolean widthPathIsolated, boolean widthIOIsolated,
                          DownMixFormat downMixFormat, Map<MainsType, Delay> delays) {
        super(disabled, bussName, defaultSendPosition, width, widthProtected, widthPathIsolated, widthIOIsolated);
        this.downMixFormat = downMixFormat;
        for (MainsType type : MainsType.values()) {
            Delay delay = delays.get(type);
            this.delays.put(type, delay == null ? new Delay(0, false, false) : delay);
        }
    }

    public DownMixFormat getDownMixFormat() {
        return downMixFormat;
    }

    public int getDelayTime(MainsType type) {
        return delays.get(type).time;
    }

    public boolean isDelayAssigned(MainsType type) {
        return delays.get(type).assigned;
    }

    public boolean isDelayIn(MainsType type) {
        return delays.get(type).in;
    }

    /**
     * Writes the configuration, in the form the stream constructor reads.
     */
    @Override
    public void write(OutputStream out) throws IOException {
        super.write(out);
        DataOutputStream data = dataOut(out);
        data.writeByte(downMixFormat.ordinal());
        for (MainsType type : MainsType.values()) {
            Delay delay = delays.get(type);
            data.writeInt(delay.time);
            data.writeBoolean(delay.assigned);
            data.writeBoolean(delay.in);
        }
    }
}
