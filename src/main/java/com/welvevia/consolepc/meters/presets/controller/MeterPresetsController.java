/*
 * Keeps the list of meter presets that the preset dialogs read, rebuilt from a MeterPresetsModel.
 * When the model fires its updated event, the controller wraps each PresetEntity in the meter
 * preset folder as a MeterPreset and fires METER_PRESETS_UPDATED to its own listeners. When the
 * model fires its error event, the message carried in the closure is stored and
 * METER_PRESET_ERROR_EVENT is fired. The model must be supplied through the constructor or the
 * setter before activate. activate subscribes to the model and cleanup unsubscribes.
 */
package com.welvevia.consolepc.meters.presets.controller;

import com.welvevia.consolepc.meters.presets.MeterPresetConstants;
import com.welvevia.consolepc.meters.presets.data.MeterPreset;
import com.welvevia.consolepc.meters.presets.model.MeterPresetsModel;
import com.welvevia.presets.bean.PresetEntity;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.ArrayList;
import java.util.List;

public class MeterPresetsController extends SwingEventNotifier implements Cleaner, CEventListener {

    /**
     * Fired only after meterPresets has been rebuilt, so listeners reading getMeterPresets see the
     * new list.
     */
    public static final EventType METER_PRESETS_UPDATED = new DefaultEventType();
    /**
     * Fired only after error is set, so getError returns the message that belongs to this event.
     */
    public static final EventType METER_PRESET_ERROR_EVENT = new DefaultEventType();

    private MeterPresetsModel meterPresetsModel;
    /**
     * Null until the first model update; getMeterPresets turns that into an empty list.
     */
    private List<MeterPreset> meterPresets;
    private String error;

    public MeterPresetsController() {
    }

    public MeterPresetsController(MeterPresetsModel meterPresetsModel) {
        this.meterPresetsModel = meterPresetsModel;
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == MeterPresetsModel.PRESETS_MODEL_UPDATED) {
            createMeterPresets();
            fireEventChanged(METER_PRESETS_UPDATED);
        } else if (eventType == MeterPresetsModel.PRESET_MODEL_ERROR_EVENT) {
            error = (String)closure;
            fireEventChanged(METER_PRESET_ERROR_EVENT);
        }
    }

    private void createMeterPresets() {
        // A fresh list on every update, so presets gone from the model also disappear here.
        meterPresets = new ArrayList<MeterPreset>();
        // A folder with no list leaves meterPresets empty rather than null.
        if(meterPresetsModel.getPresetsList().getList(MeterPresetConstants.METER_PRESET_FOLDER_ID) != null) {
            for (PresetEntity preset : meterPresetsModel.getPresetsList().getList(MeterPresetConstants.METER_PRESET_FOLDER_ID)) {
                meterPresets.add(new MeterPreset(preset));
            }
        }
    }

    public List<MeterPreset> getMeterPresets() {
        // Callers get a copy, so sorting or changing it does not touch the controller's list.
        return meterPresets != null ? new ArrayList<MeterPreset>(meterPresets) : new ArrayList<MeterPreset>();
    }

    @Override
    public void activate() {
        // The listener is added before the model is activated, so events the model fires from then
        // on reach this controller.
        meterPresetsModel.addCallingThreadListener(this);
        meterPresetsModel.activate();
    }

    @Override
    public void cleanup() {
        meterPresetsModel.cleanup();
        meterPresetsModel.removeListener(this);
    }

    public String getError() {
        return error;
    }

    public void setMeterPresetsModel(MeterPresetsModel meterPresetsModel) {
        this.meterPresetsModel = meterPresetsModel;
    }

}
