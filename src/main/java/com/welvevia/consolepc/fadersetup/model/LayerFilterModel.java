/*
 * Tracks which layers and sub-layers the fader setup filter has enabled. The layer count comes
 * from the audio pack display model at construction, and each layer from 1 to that count starts
 * enabled. Sub-layer visibility is a separate A/B status, forced to A-only when B is marked
 * unavailable. The two-argument isLayerEnabled applies the sub-layer checks first and falls back
 * to the per-layer flag only when none of them rule the sub-layer out.
 */
package com.welvevia.consolepc.fadersetup.model;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;

import java.util.HashMap;
import java.util.Map;

public class LayerFilterModel {

	private final int maxLayers;
	public enum ABLayerStatus{LAYER_A_ONLY, LAYER_B_ONLY, LAYER_A_AND_B};
	private ABLayerStatus abStatus = ABLayerStatus.LAYER_A_AND_B;
	private final Map<Integer, Boolean> layerStatusMap = new HashMap<Integer, Boolean>();
	private boolean bAvailable = true;
	
	
	public ABLayerStatus getAbStatus() {
		return abStatus;
	}

	/**
	 * AudioPackDisplayModel's singleton must already report the layer count here; maxLayers cannot
	 * change afterwards.
	 */
	public LayerFilterModel() {
		AudioPackDisplayModel apdModel = AudioPackDisplayModel.getInstance();
		maxLayers = apdModel.getNumLayers();
		setupAllLayersOn();
	}
	
	/**
	 * Unboxes the stored flag, so a layer id outside 1 to maxLayers has no entry and throws
	 * NullPointerException.
	 */
	public boolean isLayerEnabled(final Integer layerId) {
		return layerStatusMap.get(layerId);		
	}
	
	/**
	 * Return the enable state of the Layer and SubLayer
	 * @param layerId
	 * @param targetLayer
	 * @return boolean
	 */
	public boolean isLayerEnabled(final Integer layerId, FaderSetupModel.SubLayer targetLayer){
		boolean result;
		// For example, with abStatus LAYER_A_ONLY, layer 3 sub-layer B gives false even if layer 3
		// is on, while sub-layer A falls through to the layer map.
		if (!bAvailable && targetLayer == FaderSetupModel.SubLayer.LAYER_B){
			result = false;
		}else if (abStatus == ABLayerStatus.LAYER_B_ONLY && targetLayer == FaderSetupModel.SubLayer.LAYER_A){
			result = false;
		}else if (abStatus == ABLayerStatus.LAYER_A_ONLY && targetLayer == FaderSetupModel.SubLayer.LAYER_B){
			result = false;
		}else{
			result = layerStatusMap.get(layerId);
		}
		return result;
	}
	
	private void setupAllLayersOn() {
		
		for(int x = 1; x < (maxLayers + 1); x++) {
			layerStatusMap.put(x, true);			
		}		
		if(WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)) {
			WelveviaLogger.debug(LoggingCategory.FADER_SETUP, "Setup " + maxLayers + " layers");
		}
	}
	
	public int getMaxLayers() {
		return maxLayers;
	}
	
	public int getMaxSubLayers() {
		return FaderSetupModel.SubLayer.values().length;
	}
	
	/**
	 * Counts the true flags for ids 1 to maxLayers.
	 */
	public int getActiveLayerCount() {
		int result = 0;
		
		for(int x = 1; x < (maxLayers + 1); x++) {
			if(layerStatusMap.get(x)) {
				result++;
			}
		}
		
		return result;
	}

	public boolean isbAvailable() {
		return bAvailable;
	}

	/**
	 * Marking B unavailable forces A-only; setting it available again leaves abStatus as it was.
	 */
	public void setbAvailable(boolean bAvailable) {
		this.bAvailable = bAvailable;
		if (!this.bAvailable){
			abStatus = ABLayerStatus.LAYER_A_ONLY;
		}
	}
	
}
