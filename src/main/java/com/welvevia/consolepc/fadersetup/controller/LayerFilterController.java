/*
 * Answers layer-filter queries by reading a LayerFilterModel supplied through setLayerFilterModel.
 * Every query method dereferences that model, so it must be set before the first call. The model's
 * A/B status decides how many sub-layers are reported and which of sub-layers A and B count as
 * enabled.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.LayerFilterModel;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LayerFilterController extends AbstractFilterController implements ActionListener {

    public static final EventType LAYER_FILTER_MODEL_UPDATED = new DefaultEventType();

    /**
     * Sub-layer count reported for any A/B status other than LAYER_A_AND_B.
     */
    private static final int SINGLE_LAYER_RESPONSE = 1;


    private LayerFilterModel layerFilterModel;


    public void setLayerFilterModel(LayerFilterModel layerFilterModel) {
        this.layerFilterModel = layerFilterModel;
    }


    @Override
    public void actionPerformed(ActionEvent e) {

    }


    /**
     * Uses the model's maximum only when both A and B are active. For example, status LAYER_A_ONLY
     * returns 1 whatever getMaxSubLayers() holds.
     */
    public int getSubLayerCount() {
        if (layerFilterModel.getAbStatus() == LayerFilterModel.ABLayerStatus.LAYER_A_AND_B) {
            return layerFilterModel.getMaxSubLayers();
        } else {
            return SINGLE_LAYER_RESPONSE;
        }
    }


    public int getLayerCount() {
        return layerFilterModel.getMaxLayers();
    }


    public boolean isBLayerAvailable() {
        return layerFilterModel.isbAvailable();
    }


    public boolean isLayerEnabled(Integer layerId) {
        return layerFilterModel.isLayerEnabled(layerId);
    }


    /**
     * A is enabled under LAYER_A_AND_B or LAYER_A_ONLY, and B under LAYER_A_AND_B or LAYER_B_ONLY.
     * For example, LAYER_B_ONLY gives false for LAYER_A and true for LAYER_B. A null sub-layer or
     * any other value leaves the result false.
     */
    public boolean isSubLayerEnabled(FaderSetupModel.SubLayer subLayer) {
        boolean result = false;
        if (subLayer == FaderSetupModel.SubLayer.LAYER_A) {
            if ((layerFilterModel.getAbStatus() == LayerFilterModel.ABLayerStatus.LAYER_A_AND_B ||
                    layerFilterModel.getAbStatus() == LayerFilterModel.ABLayerStatus.LAYER_A_ONLY)) {
                result = true;
            }
        } else if (subLayer == FaderSetupModel.SubLayer.LAYER_B) {
            if ((layerFilterModel.getAbStatus() == LayerFilterModel.ABLayerStatus.LAYER_A_AND_B ||
                    layerFilterModel.getAbStatus() == LayerFilterModel.ABLayerStatus.LAYER_B_ONLY)) {
                result = true;
            }
        }
        return result;
    }


    public LayerFilterModel.ABLayerStatus getAbStatus() {
        return layerFilterModel.getAbStatus();
    }




}
