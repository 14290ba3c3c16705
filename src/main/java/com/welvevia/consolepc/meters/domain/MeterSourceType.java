/*
 * Enumerates the kinds of meter source. Each constant fixes a legend, a short legend that may hold
 * HTML line breaks, the legend of its tab group, high and low background colours, a text colour, a
 * delay suffix and whether it is assignable. Every constant overrides getNumMeters: most ask the
 * AudioPackDisplayModel singleton for the current count of mains, groups, tracks, auxes, AFLs or
 * externals, and the rest return fixed numbers. MeterSource takes its colours, legends and delay
 * text from here, and getGroups gathers the distinct tab legends.
 */
package com.welvevia.consolepc.meters.domain;

import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

public enum MeterSourceType {

    //  Legend, short legend, tab group, high and low background colours, text colour, delay string, assignable
    MAINS("Main", "<html><center>Main Pre<br>Delay</center></html>", MeterSourceTabLegend.MAINS_PRE_OP_DELAY.legend, new Color(255, 0, 0), new Color(170, 0, 0), Color.WHITE, "(Pre Delay)", true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumMains();
        }
    },
    /**
     * MeterSource.toString replaces $idx with the one-based channel number, so channel 1 reads
     * "Main 2 Desk".
     */
    MAINS_DESK("Main $idx Desk", "<html><center>Main Desk<br>Pre Delay</center></html>", MeterSourceTabLegend.MAINS_PRE_OP_DELAY.legend, new Color(255, 0, 0), new Color(170, 0, 0), Color.WHITE, "(Pre Delay)", true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumMains();
        }
    },
    MAINS_LINE("Main $idx Line", "<html><center>Main Line <br>Pre Delay</center></html>", MeterSourceTabLegend.MAINS_PRE_OP_DELAY.legend, new Color(255, 0, 0), new Color(170, 0, 0), Color.WHITE, "(Pre Delay)", true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumMains();
        }
    },
    /**
     * The seven-argument constructor leaves the delay suffix empty.
     */
    GROUPS("Group", "Group", MeterSourceTabLegend.GROUPS.legend, new Color(0, 255, 255), new Color(0, 140, 140), Color.BLACK, true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumGroups();
        }
    },
    TRACKS("Track", "<html><center>Trk Pre<br>Delay</center></html>", MeterSourceTabLegend.TRACKS_PRE_OP_DELAY.legend, new Color(50, 90, 255), new Color(5, 5, 135), Color.WHITE, "(Pre Delay)", true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumTracks();
        }
    },
    AUXES("Aux", "<html><center>Aux Pre<br>Delay</center></html>", MeterSourceTabLegend.AUXES_PRE_OP_DELAY.legend, new Color(50, 151, 100), new Color(5, 102, 11), Color.WHITE, "(Pre Delay)", true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumAuxes();
        }
    },

    /**
     * Colours are MSTColors green lightened twice and darkened twice, matching layer 0 in
     * getColorH and getColorL. Faders are not assignable and report zero meters.
     */
    FADERS("Fader", "Fader", MeterSourceTabLegend.FADER_PATHS.legend, MSTColors.GREEN.getColor().brighter().brighter(), MSTColors.GREEN.getColor().darker().darker(), Color.BLACK, false) {
        public int getNumMeters() {
            return 0;
        }
    },
    /**
     * AFL, PFL and APFL all take their count from the maximum AFL count.
     */
    AFL("AFL", "AFL", MeterSourceTabLegend.OTHER.legend, new Color(255, 255, 0), new Color(210, 165, 0), Color.BLACK, true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumMaxAFLs();
        }
    },
    PFL("PFL", "PFL", MeterSourceTabLegend.OTHER.legend, new Color(255, 255, 0), new Color(210, 165, 0), Color.BLACK, true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumMaxAFLs();
        }
    },
    APFL("APFL", "APFL", MeterSourceTabLegend.OTHER.legend, new Color(201, 149, 255), new Color(108, 0, 108), Color.WHITE, true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumMaxAFLs();
        }
    },
    /**
     * Built with the six-argument constructor, so it is assignable and has no delay suffix.
     */
    EXTERNAL("External", "Ext", MeterSourceTabLegend.EXTERNALS.legend, new Color(255, 255, 153), new Color(128, 128, 0), Color.BLACK) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumExternals();
        }
    },
    /**
     * Fixed counts: four meter selects here, two control room meters and one mix minus below.
     */
    METER_SEL("MTR", "MTR", MeterSourceTabLegend.OTHER.legend, new Color(0, 200, 255), new Color(48, 108, 255), Color.BLACK, true) {
        public int getNumMeters() {
            return 4;
        }
    },
    CTRL_ROOM("Control room monitor", "CtrlRm", MeterSourceTabLegend.OTHER.legend, new Color(255, 190, 0), new Color(207, 107, 0), Color.BLACK, true) {
        public int getNumMeters() {
            return 2;
        }
    },
    MIX_MINUS("Mix minus", "MxMinus", MeterSourceTabLegend.OTHER.legend, new Color(189, 125, 93), new Color(71, 37, 5), Color.WHITE, true) {
        public int getNumMeters() {
            return 1;
        }
    },
    OTHER("Other", "Other", MeterSourceTabLegend.OTHER.legend, new Color(200, 200, 200), new Color(128, 128, 128), Color.BLACK, true) {
        public int getNumMeters() {
            return 0;
        }
    },
    /**
     * The post-delay variants sit in the plain Auxes, Tracks and Mains tabs and carry no delay
     * suffix.
     */
    AUXES_POST_DELAYED("Aux", "Aux", MeterSourceTabLegend.AUXES.legend, new Color(50, 151, 100), new Color(5, 102, 11), Color.WHITE, true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumAuxes();
        }
    },
    TRACKS_POST_DELAYED("Track", "Tracks", MeterSourceTabLegend.TRACKS.legend, new Color(50, 90, 255), new Color(5, 5, 135), Color.WHITE, true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumTracks();
        }
    },
    MAINS_POST_DELAYED("Main", "Main", MeterSourceTabLegend.MAINS.legend, new Color(255, 0, 0), new Color(170, 0, 0), Color.WHITE, true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumMains();
        }
    },
    MAINS_DESK_POST_DELAYED("Main $idx Desk", "MainDsk", MeterSourceTabLegend.MAINS.legend, new Color(255, 0, 0), new Color(170, 0, 0), Color.WHITE, true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumMains();
        }
    },
    MAINS_LINE_POST_DELAYED("Main $idx Line", "MainLn", MeterSourceTabLegend.MAINS.legend, new Color(255, 0, 0), new Color(170, 0, 0), Color.WHITE, true) {
        public int getNumMeters() {
            return AudioPackDisplayModel.getInstance().getNumMains();
        }
    },
    /**
     * Auto Minus and Off Air Conference report zero meters.
     */
    AUTO_MINUS("Auto Minus", "AM", MeterSourceTabLegend.OTHER.legend, new Color(255, 255, 0), new Color(10, 11, 165), Color.BLACK, true) {
        public int getNumMeters() {
            return 0;
        }
    },
    OFF_AIR_CONFERENCE("Off Air Conference", "OAC", MeterSourceTabLegend.OTHER.legend, new Color(255, 255, 0), new Color(10, 15, 115), Color.BLACK, true) {
        public int getNumMeters() {
            return 0;
        }
    };


    private final String legend;
    private final String shortLegend;
    private final String tabGroup;
    private Color colorH, colorL;
    private Color fgColor;
    private String delayString;
    private boolean assignable;

    MeterSourceType(String legend, String shortLegend, String tabGroup, Color colorH, Color colorL, Color fgColor, String delayString, boolean assignable) {
        this.legend = legend;
        this.shortLegend = shortLegend;
        this.tabGroup = tabGroup;
        this.colorH = colorH;
        this.colorL = colorL;
        this.fgColor = fgColor;
        this.delayString = delayString;
        this.assignable = assignable;
    }

    /**
     * Same as the eight-argument form, but with an empty delay suffix.
     */
    MeterSourceType(String legend, String shortLegend, String tabGroup, Color colorH, Color colorL, Color fgColor, boolean assignable) {
        this.legend = legend;
        this.shortLegend = shortLegend;
        this.tabGroup = tabGroup;
        this.colorH = colorH;
        this.colorL = colorL;
        this.fgColor = fgColor;
        delayString = "";
        this.assignable = assignable;
    }


    /**
     * Defaults to an empty delay suffix and assignable true.
     */
    MeterSourceType(String legend, String shortLegend, String tabGroup, Color colorH, Color colorL, Color fgColor) {
        this(legend, shortLegend, tabGroup, colorH, colorL, fgColor, "", true);
    }

    public boolean isAssignable() {
        return assignable;
    }

    public String toString() {
        return legend;
    }

    public String getLegend() {
        return legend;
    }

    public String getShortLegend() {
        return shortLegend;
    }

    public String getTabGroup() {
        return tabGroup;
    }

    /**
     * Each constant supplies its own body, so a new constant must define one.
     */
    public abstract int getNumMeters();

    public Color getColorH() {
        return colorH;
    }

    public Color getColorL() {
        return colorL;
    }

    public Color getFgColor() {
        return fgColor;
    }

    public String getDelayString() {
        return delayString;
    }

    /**
     * Only a type whose legend is "Fader", which among these constants is FADERS, varies by layer.
     * Layer 0 gives green lightened twice, layer 1 yellow lightened once, and any other layer
     * green lightened once. Other types ignore the layer.
     */
    public Color getColorH(int layer) {
        if ("Fader".equals(getLegend())) {
            switch (layer) {
                case 0:
                    return MSTColors.GREEN.getColor().brighter().brighter();
                case 1:
                    return MSTColors.YELLOW.getColor().brighter();
                default:
                    return MSTColors.GREEN.getColor().brighter();
            }
        }
        return getColorH();
    }

    /**
     * For faders, layer 1 gives yellow darkened twice. Every other layer gives green darkened
     * twice, the same as the FADERS constant's own low colour. Other types ignore the layer.
     */
    public Color getColorL(int layer) {
        if ("Fader".equals(getLegend())) {
            switch (layer) {
                case 0:
                    return MSTColors.GREEN.getColor().darker().darker();
                case 1:
                    return MSTColors.YELLOW.getColor().darker().darker();
                default:
                    return MSTColors.GREEN.getColor().darker().darker();
            }
        }
        return getColorL();
    }

    /**
     * Collects the tab groups of all source types.
     *
     * @return the set of tab group legends
     */
    public static Set<String> getGroups() {
        // Types that share a tab collapse into one entry, and iteration order is unspecified;
        // MeterSourceTabLegend.getSortOrder gives the tab order. Every MeterSourceTabLegend value
        // is used by some constant, so the set holds all ten legends.
        HashSet<String> s = new HashSet<String>();
        for (MeterSourceType x : MeterSourceType.values()) {
            s.add(x.getTabGroup());
        }
        return s;
    }

}
