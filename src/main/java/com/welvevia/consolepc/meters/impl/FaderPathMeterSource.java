/*
 * Lets a fader-path meter follow layer A, layer B or follow A/B, all including dynamics. The
 * selected option index links three things: the sublayer set in optionChanged, the letter added to
 * the channel label, and the per-option background colours for the FADERS type. initOptions does
 * the reverse and picks the option that matches the current sublayer.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.domain.MeterAssignment;
import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.consolepc.meters.domain.MeterSourceType;
import com.welvevia.consolepc.meters.domain.SubLayer;

import java.awt.Color;

class FaderPathMeterSource extends MeterSource {

    /**
     * Indexed by the selected option, so the order must match the three options added in the
     * constructor; for example, index 2, Follow A/B, adds "AB".
     */
    private static String[] legends = {"A", "B", "AB"};

    public FaderPathMeterSource() {
        addOption("Layer A incl Dyn");
        addOption("Layer B incl Dyn");
        addOption("Follow A/B incl Dyn");
        setAssignment(MeterAssignment.FADER_INPUT_LEVEL_AND_DYNAMICS);
        setDynamicsMode(MeteringTypes.DynamicsMode.LEVEL_AND_DYNAMICS1);
    }

    @Override
    public String getChannelLabel() {
        // The base label gets a suffix; for example, with "Layer B incl Dyn" picked, index 1 adds
        // "B".
        return super.getChannelLabel() + legends[getOptions().getSelectedIndex()];
    }

    @Override
    public void initOptions() {
        // A sublayer other than these three leaves the current selection as it is.
        if (getSubLayer() == SubLayer.A_SUBLAYER) {
            getOptions().setSelectedOption("Layer A incl Dyn", false);
        } else if (getSubLayer() == SubLayer.B_SUBLAYER) {
            getOptions().setSelectedOption("Layer B incl Dyn", false);
        } else if (getSubLayer() == SubLayer.FOLLOW_AB_SUBLAYER) {
            getOptions().setSelectedOption("Follow A/B incl Dyn", false);
        }
    }

    @Override
    public void optionChanged() {
        switch (getOptions().getSelectedIndex()) {
            case 0:
                setSubLayer(SubLayer.A_SUBLAYER);
                break;
            case 1:
                setSubLayer(SubLayer.B_SUBLAYER);
                break;
            case 2:
                setSubLayer(SubLayer.FOLLOW_AB_SUBLAYER);
                break;
            default:
                break;
        }
        // Assignment and dynamics mode are set again after every option change, even when the
        // index matched no case.
        setAssignment(MeterAssignment.FADER_INPUT_LEVEL_AND_DYNAMICS);
        setDynamicsMode(MeteringTypes.DynamicsMode.LEVEL_AND_DYNAMICS1);
    }


    @Override
    public Color getBgColorH() {
        // Only the FADERS type picks colours by selected option; any other type uses its single
        // colour.
        if (type == MeterSourceType.FADERS) {
            return type.getColorH(options.getSelectedIndex());
        }
        return type.getColorH();
    }

    @Override
    public Color getBgColorL() {
        if (type == MeterSourceType.FADERS) {
            return type.getColorL(options.getSelectedIndex());
        }
        return type.getColorL();
    }
}
