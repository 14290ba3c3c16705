/*
 * Answers meter-format queries for a multi-console system by sending each source type to a
 * different origin. Main busses ask the owned BussModel, fader meters ask the injected
 * FaderPathModel, and groups, tracks and auxes are fixed at mono. setListening starts and stops
 * the BussModel and registers this model as its listener, and getADVKeys merges the buss model's
 * keys with the inherited ones. Formats cannot be written through this model.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.buss.BussModel;
import com.welvevia.consolepc.meters.domain.MeterSourceType;
import com.welvevia.consolepc.meters.model.FaderPathModel;
import com.welvevia.consolepc.meters.model.FormatModel;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

/**
 * Format model for multi-console system.
 */
public class McsFormatModel extends BasicMeterModel implements FormatModel, CEventListener {
    /**
     * Created with the model; setListening activates and cleans up this same instance.
     */
    BussModel bussModel = new BussModel();
    
    /**
     * Must be set through setFaderPathModel before getFormat is asked about FADERS, since that
     * branch calls it directly.
     */
    FaderPathModel faderPathModel;

    @Override
    public void setListening(boolean listening) {
        if (listening) {
            bussModel.activate();
            bussModel.addEDTListener(this);
        } else {
            bussModel.cleanup();
            bussModel.removeListener(this);            
        }
    }
    
    @Override
    public Set<ADVKey> getADVKeys() {
        // A set, so a key reported by both the superclass and the buss model appears once.
        HashSet<ADVKey> tot = new HashSet<ADVKey>();
        
        tot.addAll(super.getADVKeys());
        tot.addAll(bussModel.getADVKeys());
        
        return tot;
    }

    @Override
    public DeskConstants.Format getFormat(MeterSourceType type, int channelNum) {
        DeskConstants.Format f = DeskConstants.Format.NO_WIDTH;
        
        // Example: (MAINS, 2) returns the buss model's format for main 2, while (GROUPS, 2)
        // returns MONO without consulting anything; a type outside these five yields NO_WIDTH.
        if (type == MeterSourceType.MAINS) {
            f = bussModel.getMainFormat(channelNum);
        } else if (type == MeterSourceType.GROUPS) {
            f = DeskConstants.Format.MONO;
        } else if (type == MeterSourceType.TRACKS) {
            f = DeskConstants.Format.MONO;
        } else if (type == MeterSourceType.AUXES) {
            f = DeskConstants.Format.MONO;
        } else if (type == MeterSourceType.FADERS) {
            f = faderPathModel.getFormat(channelNum);
        } else {
            f = DeskConstants.Format.NO_WIDTH;
        }
       
        return f;
    }

    @Override
    public void setFormat(MeterSourceType type, int channelNum, DeskConstants.Format format) {
        // we can't set format from this linkage
    }
    
    /**
     * Events from the buss model are not used.
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure,
            Object source) {
        
    }

    public void setFaderPathModel(FaderPathModel faderPathModel) {
        this.faderPathModel = faderPathModel;
    }
}
