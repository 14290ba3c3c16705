package com.welvevia.consolepc.meters.domain;

/**
 * The legends for the tab panes on the meter page, the legend is used to group MeterSourceTypes together
 * and also are used to show the tabs on the meter page.
 * <p/>
 * Also specifies the order of the tabs on the meter page
 */
public enum MeterSourceTabLegend {

    MAINS("<html><center>Mains", 0),
    MAINS_PRE_OP_DELAY("<html><center>Mains,<br> Pre O/P Delay", 1),
    GROUPS("<html><center>Groups", 2),
    TRACKS("<html><center>Tracks", 3),
    TRACKS_PRE_OP_DELAY("<html><center>Tracks,<br> Pre O/P Delay", 4),
    AUXES("<html><center>Auxes", 5),
    AUXES_PRE_OP_DELAY("<html><center>Auxes,<br> Pre O/P Delay", 6),
    FADER_PATHS("<html><center>Fader Paths", 7),
    EXTERNALS("<html><center>Externals", 8),
    OTHER("<html><center>Other", 9);

    public String legend;
    /**
     * The order values run 0 to 9 in declaration order, which sets the tab order.
     */
    public int order;

    MeterSourceTabLegend(String legend, int order) {
        this.legend = legend;
        this.order = order;
    }

    /**
     * The match is on the exact HTML legend text. Unknown text sorts as 0, the same place as
     * MAINS.
     */
    public static int getSortOrder(String s) {
        for (MeterSourceTabLegend l : MeterSourceTabLegend.values()) {
            if (l.legend.equals(s)) {
                return l.order;
            }
        }
        return 0;
    }

}
