package com.welvevia.util;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Constants of the console shared by the pages: button sizes, and the enums of the console's
 * values (path types and widths, I/O styles and views, layers, filters, ...). An enum that the
 * console sends or receives as a number is sent as its ordinal unless it has an id.
 */
public final class DeskConstants {

    /** Size of a standard page button. */
    public static final Dimension DIMENSION_BTN = new Dimension(115, 50);
    /** Size of a look-up button (narrower than a standard one). */
    public static final Dimension DIMENSION_LOOKUP_BTN = new Dimension(90, 50);
    /** Size of a large page button. */
    public static final Dimension LARGE_DIMENSION_BTN = new Dimension(150, 60);
    /** Size of a small page button. */
    public static final Dimension SMALL_DIMENSION_BTN = new Dimension(80, 35);
    /** Size of a square button. */
    public static final Dimension SQ_DIM_BTN = new Dimension(50, 50);

    private DeskConstants() {
    }

    /**
     * The width of a path or buss: how many audio legs it has. The label is the short form (as
     * action commands carry it), the long label the one shown on buttons and in tables.
     */
    public enum Format {
        NO_WIDTH(0, "", "None", 0),
        MONO(1, "M", "Mono", 1),
        STEREO(2, "ST", "Stereo", 2),
        SURROUND_5_1(3, "5.1", "5.1", 6),
        MONO_ODD(4, "MO", "Mono Odd", 1),
        MONO_EVEN(5, "ME", "Mono Even", 1),
        DUAL_MONO(6, "DM", "Dual Mono", 2),
        QUAD_MONO(7, "QM", "Quad Mono", 4),
        REMOTE_PLACEHOLDER(8, "R", "Remote", 0);

        private final int id;
        private final String label;
        private final String longLabel;
        private final int legCount;

        Format(int id, String label, String longLabel, int legCount) {
            this.id = id;
            this.label = label;
            this.longLabel = longLabel;
            this.legCount = legCount;
        }

        public int getId() {
            return id;
        }

        /** The short label. */
        public String getLabel() {
            return label;
        }

        /** The label shown on width buttons and in tables. */
        public String getWidthLongLabel() {
            return longLabel;
        }

        /** The number of audio legs (DSP resources) that this width takes. */
        public int getLegCount() {
            return legCount;
        }

        /**
         * The format whose short or long label is {@code label} (case ignored). The button texts
         * that the pages put in place of a long label are understood too: "No Bus"/"No Buss" is
         * NO_WIDTH and the combined "Mono Odd/Even" button is MONO_EVEN. NO_WIDTH when none
         * matches.
         */
        public static Format getFormatByLabel(String label) {
            if (label == null) {
                return NO_WIDTH;
            }
            String l = label.trim();
            if ("No Bus".equalsIgnoreCase(l) || "No Buss".equalsIgnoreCase(l)) {
                return NO_WIDTH;
            }
            if ("Mono Odd/Even".equalsIgnoreCase(l)) {
                return MONO_EVEN;
            }
            for (Format f : values()) {
                if (f.longLabel.equalsIgnoreCase(l)) {
                    return f;
                }
            }
            return getFormatByShortLabel(l);
        }

        /** The format whose short label is {@code label} (case ignored), or NO_WIDTH. */
        public static Format getFormatByShortLabel(String label) {
            if (label == null) {
                return NO_WIDTH;
            }
            for (Format f : values()) {
                if (f.label.equalsIgnoreCase(label.trim())) {
                    return f;
                }
            }
            return NO_WIDTH;
        }

        /**
         * Whether {@code format} is a down-mix of a wider format, which gets no width button. None
         * of the widths that a buss can be set to is one.
         */
        public static boolean isDownMix(Format format) {
            return false;
        }

        @Override
        public String toString() {
            return longLabel;
        }
    }

    /** The type of an audio path. */
    public enum PathType {
        TYPE_UNSPECIFIED("Unspecified", EnumSet.noneOf(Format.class)),
        CHANNEL("Channel", EnumSet.of(Format.MONO, Format.STEREO, Format.SURROUND_5_1)),
        GROUP("Group", EnumSet.of(Format.NO_WIDTH, Format.MONO, Format.STEREO, Format.SURROUND_5_1)),
        MAIN("Main", EnumSet.of(Format.NO_WIDTH, Format.MONO, Format.STEREO, Format.SURROUND_5_1)),
        AUX("Aux", EnumSet.of(Format.NO_WIDTH, Format.MONO, Format.STEREO)),
        TRACK("Track", EnumSet.of(Format.NO_WIDTH, Format.STEREO, Format.MONO_ODD, Format.MONO_EVEN)),
        DIRECT_OUTPUT("Direct Output", EnumSet.of(Format.MONO, Format.STEREO, Format.SURROUND_5_1)),
        EXTERNAL_INPUT("External Input", EnumSet.of(Format.MONO, Format.STEREO, Format.SURROUND_5_1)),
        VCA_MASTER("VCA Master", EnumSet.noneOf(Format.class)),
        REMOTE_CHANNEL("Remote Channel", EnumSet.of(Format.REMOTE_PLACEHOLDER)),
        REMOTE_AUX("Remote Aux", EnumSet.of(Format.REMOTE_PLACEHOLDER));

        private final String description;
        private final EnumSet<Format> validFormats;

        PathType(String description, EnumSet<Format> validFormats) {
            this.description = description;
            this.validFormats = validFormats;
        }

        public String getDescription() {
            return description;
        }

        /** The widths that a path of this type can be set to, in Format order (a copy). */
        public EnumSet<Format> getValidFormats() {
            return EnumSet.copyOf(validFormats.isEmpty() ? EnumSet.noneOf(Format.class) : validFormats);
        }

        @Override
        public String toString() {
            return description;
        }
    }

    /** The kind of I/O port (or port list) that a page works on. */
    public enum IOStyleID {
        Input, Output, DeskOutput, HPI, HPO, GPI, GPO, Invalid
    }

    /** The hardware type of an I/O port. */
    public enum IOTypeID {
        AES, SDI, HYDRAMODULE, EmberGPIO
    }

    /** The column views of the I/O port tables. */
    public enum IOView {
        Mono, Stereo, Desc, Diag
    }

    /**
     * The fader layers. SCRATCH (ordinal 0) is the desk's own scratch layer; the numbered layers
     * follow, so that a layer's ordinal is its number (LAYER1 is 1). An audio pack has up to
     * {@link #MAX_LAYERS} numbered layers.
     */
    public enum LayerNumber {
        SCRATCH("Desk Layer"),
        LAYER1, LAYER2, LAYER3, LAYER4, LAYER5, LAYER6, LAYER7, LAYER8,
        LAYER9, LAYER10, LAYER11, LAYER12, LAYER13, LAYER14, LAYER15, LAYER16;

        /** The most numbered layers there are. */
        public static final int MAX_LAYERS = 16;

        private final String description;

        LayerNumber() {
            this.description = null;
        }

        LayerNumber(String description) {
            this.description = description;
        }

        /** "Desk Layer", or "Layer n" for layer n. */
        public String getDescription() {
            return description != null ? description : "Layer " + ordinal();
        }
    }

    /** Which sublayers (A, B or both) a fader list shows. */
    public enum SublayerFilterTypes {
        ALL_SUBLAYERS, SUBLAYER_A, SUBLAYER_B
    }

    /** Which channel widths a fader list shows. */
    public enum ChannelFilterTypes {
        ALL_CHANNELS, MONO_CHANNELS, STEREO_CHANNELS, SURROUND_CHANNELS
    }

    /** Which paths a fader list shows. */
    public enum PathFilter {
        ALL("All"), CHANNELS("Channels"), GROUPS("Groups"), MAINS("Mains"), AUXES("Auxes"), TRACKS("Tracks");

        private final String description;

        PathFilter(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /** The log levels offered for a panel. */
    public enum LogLevel {
        DEBUG, INFO, WARN, ERROR, FATAL
    }

    /** Where in the path a send is taken from. */
    public enum SendPosition {
        PRE_EQ("Pre EQ"), PRE_FADER("Pre Fader"), POST_FADER("Post Fader");

        private final String description;

        SendPosition(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        /** The positions that an aux send can be set to. */
        public static SendPosition[] getPositionsForAuxes() {
            return new SendPosition[] {PRE_FADER, POST_FADER};
        }

        /** The positions that a track send can be set to. */
        public static SendPosition[] getPositionsForTracks() {
            return new SendPosition[] {PRE_EQ, PRE_FADER, POST_FADER};
        }
    }

    /** The sync sources of the console. */
    public enum SyncSource {
        INTERNAL("Internal"), WORD_CLOCK("Word Clock"), VIDEO("Video"), AES("AES"), MADI("MADI");

        private final String description;

        SyncSource(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /** The kind of label that a fader shows. */
    public enum FaderLabelType {
        NOT_VALID, LABEL_USER_FADER
    }

    /** Whether dynamic channel labels are on. */
    public enum DynLabOn {
        DYN_CHAN_LAB_OFF, DYN_CHAN_LAB_ON
    }

    /** Which label a dynamic channel label shows first. */
    public enum DynamicLabels {
        DYN_LAB_USER, DYN_LAB_INHERITED, DYN_LAB_HPB
    }

    /** The label kinds of a port. */
    public enum Labels {
        LABEL_LOCAL, LABEL_ALIAS, LABEL_NET_USER, LABEL_NET_SYSTEM, LABEL_USER_FADER
    }

    /**
     * The audio packs (console software families) that shows and presets are made with: this
     * console's own family, and SUMMA, whose shows and presets this console cannot take. Stored
     * as the ordinal.
     */
    public enum AudioPacks {
        CONSOLE, SUMMA;

        /** The pack's name as shown: its constant name in title case. */
        public String getPackName() {
            return name().charAt(0) + name().substring(1).toLowerCase();
        }

        /** Whether the pack is of this console's family (so its presets can be loaded here). */
        public boolean isApolloOrArtemisAudioPack() {
            return this == CONSOLE;
        }
    }

    /** The kind of label that a path carries. */
    public enum LabelType {
        PATH_LABEL, TONE_LABEL
    }

    /** The audio width of a path as its configuration holds it. */
    public enum PathConfigAudioType {
        MONO, STEREO
    }

    /** The kind of fader resource that a patch view lists. */
    public enum ResourceType {
        INSERTS, DIRECT_OUTPUTS
    }
}
