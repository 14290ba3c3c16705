/*
 * Gives meter code access to audio pack data, channel formats and fader paths, using three models
 * that are injected through setters. init must run after setAudioPackModel, because it reads the
 * model to build the audio pack Bound, which re-reads the model each time its update is called.
 * getFormat sends FADERS lookups to the fader path model and every other type to the format model.
 * getFaderPath turns lookup failures into a logged warning and a null result.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.FeaturesFacade;
import com.welvevia.consolepc.meters.domain.Bound;
import com.welvevia.consolepc.meters.domain.FaderPath;
import com.welvevia.consolepc.meters.domain.MeterSourceType;
import com.welvevia.consolepc.meters.model.AudioPackModel;
import com.welvevia.consolepc.meters.model.FaderPathModel;
import com.welvevia.consolepc.meters.model.FormatModel;
import com.welvevia.domain.AudioPackData;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class FeaturesFacadeImpl implements FeaturesFacade, CEventListener {

    /**
     * These are injected through the setters below; init and the getters use them directly, so
     * they must be set before use.
     */
    AudioPackModel audioPackModel;
    FormatModel formatModel;
    FaderPathModel faderPathModel;
    Bound<AudioPackData> audioPack;

    public void init() {
        // Overriding update makes this Bound re-read the model's current audio pack each time it
        // is notified, so callers can keep the same instance.
        audioPack = new Bound<AudioPackData>(audioPackModel.getAudioPack()) {
            @Override
            protected void update(EventType eventType, Object closure, Object source) {
                setValue(audioPackModel.getAudioPack());
            }
        };

    }


    @Override
    public Bound<AudioPackData> getAudioPackData() {
        return audioPack;
    }

    @Override
    public Bound<DeskConstants.Format> getFormat(MeterSourceType type, int channelNum) {
        if (type == MeterSourceType.FADERS) {
            // Each call wraps the format as it is at call time in a new Bound; update is not
            // overridden, so it does not follow later changes.
            return new Bound<>(faderPathModel.getFormat(channelNum));
        }
        return new Bound<>(formatModel.getFormat(type, channelNum));
    }

    @Override
    public FaderPath getFaderPath(int channelNum) {
        // Any Exception is logged and gives null, so callers must handle null.
        try {
            return faderPathModel.getPath(channelNum);
        } catch (Exception e) {
            WelveviaLogger.warn(LoggingCategory.METER, "Fader path lookup failed for channel " + channelNum, e);
            return null;
        }
    }

    /**
     * Events are received but ignored here.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
    }

    public void setAudioPackModel(AudioPackModel audioPackModel) {
        this.audioPackModel = audioPackModel;
    }

    public void setFormatModel(FormatModel formatModel) {
        this.formatModel = formatModel;
    }

    public void setFaderPathModel(FaderPathModel faderPathModel) {
        this.faderPathModel = faderPathModel;
    }

}
