/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Sets the default pre-send settings of an aux buss.
 */
public class MCAuxDefaults extends AbstractFieldCmd {

    private final int auxNumber;
    private final int position;
    private final boolean presendCutFader;
    private final boolean presendCutCut;
    private final boolean presendCutFaderOpen;
    private final boolean birdBeater;

    public MCAuxDefaults(int auxNumber, int position, boolean presendCutFader, boolean presendCutCut,
                boolean presendCutFaderOpen, boolean birdBeater) {
        super(DeskCommand.CommandID.MC_AUX_DEFAULTS, auxNumber, position, presendCutFader, presendCutCut, presendCutFaderOpen, birdBeater);
        this.auxNumber = auxNumber;
        this.position = position;
        this.presendCutFader = presendCutFader;
        this.presendCutCut = presendCutCut;
        this.presendCutFaderOpen = presendCutFaderOpen;
        this.birdBeater = birdBeater;
    }

    public int getAuxNumber() {
        return auxNumber;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPresendCutFader() {
        return presendCutFader;
    }

    public boolean isPresendCutCut() {
        return presendCutCut;
    }

    public boolean isPresendCutFaderOpen() {
        return presendCutFaderOpen;
    }

    public boolean isBirdBeater() {
        return birdBeater;
    }
}
