/*
 * Collects the state of one fader strip for an accessibility status announcement and turns it into
 * text. Callers push fader block data, fader data, area section modes, the shared flag, and a
 * visible flag plus text for each Left/Right to Both and gain/trim item through the setters.
 * Nothing is computed until toString or getFaderDataForDisplay is called. Both build a
 * comma-separated sentence from the fader fields and translate the width code through widthMap.
 * Both end with appendGainTrimInfo, so they share the same gain and trim tail.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.adv.datatypes.FaderData;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.util.AbstractMap;
import java.util.HashMap;

public class VIStatusNotifierData {
    /**
     * Compared with the translated width, not the raw code; it equals the text widthMap stores for
     * its empty-string key, so that code is what forces the level to -100 in both builders.
     */
    private static final String NO_PATH = "No path";
    private static final String SPACE = " ";
    private static final String COMMA_SPACE = ", ";
    private FaderBlockData faderBlockData;    
    private FaderData faderData;    
    /**
     * The selected flags only choose between selected and unselected wording; the matching visible
     * flag decides whether the segment appears at all.
     */
    private boolean leftToBothSelected = false;    
    private boolean rightToBothSelected = false;    
    private boolean leftToBothVisible = false;    
    private boolean rightToBothVisible = false;    
    /**
     * Each visible flag gates its text in appendGainTrimInfo, where the text is appended as given.
     */
    private boolean hydraGainsVisible = false;    
    private boolean hydraGainsLeftRightVisible = false;    
    private boolean hydraUniqueGainVisible = false;   
    private String hydraGainsText;
    private String hydraGainsLeftRightText;
    private String hydraUniqueGainText;
    private boolean inputUniqueTrimVisible = false;
    private boolean inputHighLowTrimsVisible = false;
    private boolean inputLeftRightTrimsVisible = false;
    private String inputHighLowTrimsText;      
    private String inputLeftRightTrimsText;      
    private String inputUniqueTrimText;      
    private boolean shared;

    /**
     * Translates FaderBlockData width codes into spoken words; a code with no entry yields null,
     * and both builders then speak the raw code instead.
     */
    private final AbstractMap<String,String> widthMap;
	/**
	 * Read only by getFaderLevel, which uses the first area section path to choose between the
	 * overall and the plain level.
	 */
	private AreaSectionModes areaSectionModes;
	
	public VIStatusNotifierData() {
		widthMap = new HashMap<String, String>();
		widthMap.put("", "No path");    
		widthMap.put("M", "Mono");    
		widthMap.put("ST", "Stereo");
		widthMap.put("5.1", "5.1");
	}
	
		
	public void setFaderBlockData(FaderBlockData faderBlockData) {
		this.faderBlockData = faderBlockData;
	}
	
	
	public void setFaderData(FaderData faderData) {
		this.faderData = faderData;
	}


	public void setLeftToBothSelected(boolean leftToBothSelected) {
		this.leftToBothSelected = leftToBothSelected;
	}


	public void setRightToBothSelected(boolean rightToBothSelected) {
		this.rightToBothSelected = rightToBothSelected;
	}


	public void setHydraGainsText(String text) {
		this.hydraGainsText =text;
	}
		
	public void setHydraUniqueGainText(String text) {
		this.hydraUniqueGainText=text;
	}
	
	public void setInputUniqueTrimText(String text) {
		this.inputUniqueTrimText=text;
	}  
	
	public void setInputHighLowTrimsText(String text) {
		this.inputHighLowTrimsText=text;
	}  
	

	public void setLeftToBothVisible(boolean leftToBothVisible) {
		this.leftToBothVisible = leftToBothVisible;
	}


	public void setRightToBothVisible(boolean rightToBothVisible) {
		this.rightToBothVisible = rightToBothVisible;
	}


	public void setHydraGainsVisible(boolean hydraGainVisible) {
		this.hydraGainsVisible = hydraGainVisible;
	}


	public void setUniqueHydraGainVisible(boolean hydraUniqueGainVisible) {
		this.hydraUniqueGainVisible = hydraUniqueGainVisible;
	}


	public void setInputHighLowTrimsVisible(boolean inputHighLowTrimsVisible) {
		this.inputHighLowTrimsVisible = inputHighLowTrimsVisible;
	}

	public void setInputUniqueTrimVisible(boolean inputUniqueTrimVisible) {
		this.inputUniqueTrimVisible = inputUniqueTrimVisible;
	}
	
	public void setHydraGainsLeftRightVisible(boolean hydraGainsLeftRightVisible) {
		this.hydraGainsLeftRightVisible = hydraGainsLeftRightVisible;
	}  
	
	public void setHydraGainsLeftRightText(String hydraGainsLeftRightText) {
		this.hydraGainsLeftRightText = hydraGainsLeftRightText;
	}
	
	public void setInputLeftRightTrimsText(String inputLeftRightTrimsText) {
		this.inputLeftRightTrimsText = inputLeftRightTrimsText;
	}  
	
	public void setInputLeftRightTrimsVisible(boolean inputLeftRightTrimsVisible) {
		this.inputLeftRightTrimsVisible = inputLeftRightTrimsVisible;
	}
			
	public void setAreaSectionModeData(AreaSectionModes areaSectionModes) {
		this.areaSectionModes = areaSectionModes;
	}
	
	public void setIsShared(boolean isShared) {
		shared = isShared;
	}


	public FaderBlockData getFaderBlockData() {
		return faderBlockData;
	}


	public FaderData getFaderData() {
		return faderData;
	}
		
	public boolean isShared(){
		return shared;
	}
	
	/*
	 * Overall level for component 0 of the first area section path, the plain level otherwise.
	 */
	public short getFaderLevel(){
		// Any missing link in the chain to the first path ID yields 0, which
		// getFaderDataForDisplay then speaks as level 0.0.
		if(areaSectionModes == null || areaSectionModes.getAreaSectionPath(0, 0) == null || areaSectionModes.getAreaSectionPath(0, 0).getPathID() == null){
			WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, "getFaderLevel() returning 0 due to a null");
			return 0;
		} else if(areaSectionModes.getAreaSectionPath(0, 0).getPathID().getComponent() == 0){
			WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, "Component =0; getFaderLevel() returning faderData.getOverallLevel(): " + faderData.getOverallLevel());
			return faderData.getOverallLevel();
		} else {
			WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, "Component =" + areaSectionModes.getAreaSectionPath(0, 0).getPathID().getComponent() + "; getFaderLevel() returning faderData.getLevel(): " + faderData.getLevel());
			return faderData.getLevel();
		}
	}
	
	
	/**
	 * Works without faderData: with it, the level comes from getOverallLevel whatever the
	 * component, unlike getFaderDataForDisplay; without it, the level stays -100.0. When
	 * faderBlockData is null, only the Left/Right to Both segments and the gain/trim tail are
	 * produced. Every segment ends with ", ", so the text keeps a trailing separator.
	 */
	@Override
	public String toString() {
		StringBuilder statusInfo = new StringBuilder();
		
			if(faderBlockData != null){
				String faderName = faderBlockData.getFaderName();
				
				// The last character of the name is the letter and the rest is the number: "12A"
				// gives "12" and, once quoted below, "'A'", spoken together as 12'A'. An empty
				// name leaves both empty.
				String faderNumber = "".equals(faderName) ? "" : faderName.substring(0, faderName.length() - 1);
				String faderLetter = "".equals(faderName) ? "" :faderName.substring(faderName.length() - 1);
				faderLetter = "".equals(faderLetter) ? "" : "'" + faderLetter + "'";
				String faderLayer = faderBlockData.getLayerString();
				String faderWidth = widthMap.get(faderBlockData.getWidth());
				String faderLabel = faderBlockData.getLeftLegString();
				// An empty label is spoken as No label here; getFaderDataForDisplay speaks it as
				// given.
				faderLabel = faderLabel.equalsIgnoreCase("") ?"No label":faderLabel;
				double faderLevel = -100.0;
				if(faderData != null){
					// The raw level is divided by 10.0, so an overall level of -125 is spoken as
					// -12.5.
					faderLevel = faderData.getOverallLevel() / 10.0;
				}
				// A no-path width overrides any level with -100, so this text never reports a real
				// level for a strip without a path.
				if(NO_PATH.equals(faderWidth)){
				    faderLevel = -100;		
				}
				
				// Fader and Layer are spoken only for a named fader, for example: Fader 12'A',
				// Layer 1, Path width Stereo, Label Vox, Level -12.5, Not Shared, then any further
				// segments.
				if(!"".equals(faderName)){
					statusInfo.append("Fader");
					statusInfo.append(SPACE);
					statusInfo.append(faderNumber);
					statusInfo.append(faderLetter);
					statusInfo.append(COMMA_SPACE);
					statusInfo.append("Layer");
					statusInfo.append(SPACE);
					statusInfo.append(faderLayer);
					statusInfo.append(COMMA_SPACE);
				}
				statusInfo.append("Path width");
				statusInfo.append(SPACE);
				if(faderWidth == null){ // unknown width code, show it as is
					statusInfo.append(faderBlockData.getWidth());
				}else{
					statusInfo.append(faderWidth);
				}
				
				statusInfo.append(COMMA_SPACE);
				statusInfo.append("Label");
				statusInfo.append(SPACE);
				statusInfo.append(faderLabel);
				statusInfo.append(COMMA_SPACE);
				statusInfo.append("Level");
				statusInfo.append(SPACE);
				statusInfo.append(faderLevel);
				statusInfo.append(COMMA_SPACE);
				statusInfo.append(shared ? "Shared" : "Not Shared");
				statusInfo.append(COMMA_SPACE);
			}
			if(leftToBothVisible){
				statusInfo.append("Left to Both");
				statusInfo.append(SPACE);
				statusInfo.append(leftToBothSelected ? "selected":"unselected");
				statusInfo.append(COMMA_SPACE);
			}
			if(rightToBothVisible){
				statusInfo.append("Right to Both");
				statusInfo.append(SPACE);
				statusInfo.append(rightToBothSelected ? "selected":"unselected");
				statusInfo.append(COMMA_SPACE);
			}
			
			appendGainTrimInfo(statusInfo);
			
			return statusInfo.toString();
	}
	
	/**
	 * Returns an empty string unless both faderBlockData and faderData are set, which also keeps
	 * getFaderLevel from reaching a null faderData. Unlike toString, it leads with the cut state
	 * and puts Layer after Path width. It separates each heading from its value with ", " rather
	 * than a space. It takes its level from getFaderLevel, so the component of the first area
	 * section path decides between the overall and the plain level.
	 */
	public String getFaderDataForDisplay() {
		StringBuilder faderInfo = new StringBuilder();
	     
		if ((faderBlockData!=null)&&(faderData!=null)){     
		     
			String faderName = faderBlockData.getFaderName();	
			String faderWidth = widthMap.get(faderBlockData.getWidth());
			
			String faderNumber = "".equals(faderName) ? "" : faderName.substring(0, faderName.length() - 1);
			String faderLetter = "".equals(faderName) ? "" :faderName.substring(faderName.length() - 1);
			faderLetter = "".equals(faderLetter) ? "" : "'" + faderLetter + "'";
			String faderLayer = faderBlockData.getLayerString();
			String faderLabel = faderBlockData.getLeftLegString();
			// getFaderLevel returns 0 when area section data is missing, so the level is then
			// spoken as 0.0 rather than -100.
			double faderLevel = getFaderLevel() / 10.0;
			if(NO_PATH.equals(faderWidth)){
				faderLevel = -100;
			}
				
			// Cut is reported only for a strip that has a path; a no-path strip, or one with
			// nothing cut, is announced as Assigned.
			if (faderData.anyCut()&&!NO_PATH.equals(faderWidth)){
				 faderInfo.append("Cut");
			 	 faderInfo.append(",");	          
			}else{
				 faderInfo.append("Assigned");
			  	 faderInfo.append(",");
			}
			
			faderInfo.append(SPACE);
			
			// For fader 12A in stereo the text starts: Assigned, Fader, 12'A', Path width Stereo,
			// Layer, then the layer string.
			if(!"".equals(faderName)){
				faderInfo.append("Fader");
				faderInfo.append(COMMA_SPACE);
				faderInfo.append(faderNumber);
				faderInfo.append(faderLetter);
				faderInfo.append(COMMA_SPACE);		
			}
			faderInfo.append("Path width");
			faderInfo.append(SPACE);
			if(faderWidth == null){ // unknown width code, show it as is
				faderInfo.append(faderBlockData.getWidth());						
			}else{
				faderInfo.append(faderWidth);					
			}
					
			if(!"".equals(faderName)){
				faderInfo.append(COMMA_SPACE);
				faderInfo.append("Layer");
				faderInfo.append(COMMA_SPACE);
				faderInfo.append(faderLayer);
			}

			faderInfo.append(COMMA_SPACE);
			faderInfo.append("Label");
			faderInfo.append(COMMA_SPACE);
			faderInfo.append(faderLabel);
			faderInfo.append(COMMA_SPACE);
			faderInfo.append("Level");
			faderInfo.append(COMMA_SPACE);
			faderInfo.append(faderLevel);
			faderInfo.append(COMMA_SPACE);
			faderInfo.append(shared ? "Shared" : "Not Shared");
			faderInfo.append(COMMA_SPACE);
			if(leftToBothVisible){
				 faderInfo.append("Left to Both");
			 	 faderInfo.append(SPACE);
			 	 faderInfo.append(leftToBothSelected ? "selected":"unselected");
			 	 faderInfo.append(COMMA_SPACE);
			}
			if(rightToBothVisible){
				 faderInfo.append("Right to Both");
			 	 faderInfo.append(SPACE);
			 	 faderInfo.append(rightToBothSelected ? "selected":"unselected");
			 	 faderInfo.append(COMMA_SPACE);
			}	
			
			appendGainTrimInfo(faderInfo);
		}

		return faderInfo.toString();
	}
	
	/**
	 * Appends the visible items in a fixed order: unique gain, gains, left/right gains, then
	 * unique trim, high/low trims and left/right trims. Gain texts get a leading space and a
	 * trailing ", ", while trim texts get only a leading space, so the last trim closes the
	 * sentence without a separator. A visible item whose text was never set is appended as the
	 * word null by StringBuilder.
	 */
	private void appendGainTrimInfo(StringBuilder info) {
		if (hydraUniqueGainVisible) {
			info.append(SPACE).append(hydraUniqueGainText).append(COMMA_SPACE);
		}
		if(hydraGainsVisible){
			info.append(SPACE).append(hydraGainsText).append(COMMA_SPACE);
		}
		if(hydraGainsLeftRightVisible){
			info.append(SPACE).append(hydraGainsLeftRightText).append(COMMA_SPACE);
		}
		if(inputUniqueTrimVisible){
			info.append(SPACE).append(inputUniqueTrimText);
		}
		if(inputHighLowTrimsVisible){
			info.append(SPACE).append(inputHighLowTrimsText);
		}		
		if (inputLeftRightTrimsVisible) {
			info.append(SPACE).append(inputLeftRightTrimsText);
		}  
	}
}
