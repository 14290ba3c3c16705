/*
 * Returns a fixed format for each meter source type, ignores the channel number, and accepts no
 * format changes.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.consolepc.meters.domain.MeterSourceType;
import com.welvevia.consolepc.meters.model.FaderPathModel;
import com.welvevia.consolepc.meters.model.FormatModel;
import com.welvevia.util.DeskConstants;

/**
 * Format model returning fixed formats.
 */
public class MockFormatModel extends BasicMeterModel implements FormatModel {
    /**
     * Stored by setFaderPathModel; getFormat does not consult it, so FADERS get a fixed format.
     */
    FaderPathModel faderPathModel;

    /**
     * Returns the format for a given meter source.
     * 
     * This does not handle the fader path model.
     */
    @Override
    public DeskConstants.Format getFormat(MeterSourceType type, int channelNum) {
        
        DeskConstants.Format f = DeskConstants.Format.NO_WIDTH;
        
        // Only GROUPS give STEREO; MAINS, TRACKS, AUXES and FADERS give MONO, and any other type
        // gives NO_WIDTH. For example, (GROUPS, 7) and (GROUPS, 0) both return STEREO.
        if (type == MeterSourceType.MAINS) {
            f = DeskConstants.Format.MONO;
        } else if (type == MeterSourceType.GROUPS) {
            f = DeskConstants.Format.STEREO;
        } else if (type == MeterSourceType.TRACKS) {
            f = DeskConstants.Format.MONO;
        } else if (type == MeterSourceType.AUXES) {
            f = DeskConstants.Format.MONO;
        } else if (type == MeterSourceType.FADERS) {
            f = DeskConstants.Format.MONO;
        } else {
            f = DeskConstants.Format.NO_WIDTH;
        }
       
        return f; 
    }

    @Override
    public void setFormat(MeterSourceType type, int channelNum, DeskConstants.Format format) {
        // we can't set format from this linkage
    }
    
    public void setFaderPathModel(
            FaderPathModel faderPathModel) {
        this.faderPathModel = faderPathModel;
    }
}
