/*
 * Tracks the latest fader block, fader data and area section modes that arrive as data change
 * events, and tells listeners when the fader labels or the fader data changed. A fader block
 * update restarts a 500 ms timer and sets blockFlag. If fader data arrives before the timer fires,
 * the flag is cleared, the timer is stopped and one FADERLBL_UPDATED is fired; otherwise the timer
 * fires it. Fader data with no block pending fires FADER_DATA_UPDATED.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.adv.datatypes.FaderData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Timer;

public class CurrentFaderModel extends AbstractDisplayModel implements ActionListener{
	private FaderBlockData faderBlockData;
	private FaderData faderData;
	private transient AreaSectionModes areaSectionModes;
	public final static EventType FADERLBL_UPDATED = new DefaultEventType();
	public final static EventType FADER_DATA_UPDATED = new DefaultEventType();
	/**
	 * The Swing Timer calls actionPerformed on the event dispatch thread. Because each block
	 * update restarts it, a burst of blocks gives one label event 500 ms after the last block.
	 */
	Timer timer = new Timer( 500, this );// time to wait before noticing change in faderBlock
	boolean blockFlag = false;
	@Override
	public Set<ADVKey> getADVKeys(){
		// Builds a new set on every call, listing the three base keys this model handles.
		Set<ADVKey> keys = new HashSet<>();
		 keys.add(new ADVKey(ADVBaseKey.ADVFaderBlock));
		 keys.add(new ADVKey(ADVBaseKey.ADVFaderData));
		 keys.add(new ADVKey(ADVBaseKey.ADVAreaSectionModes));
		return keys;
		
	}
	
	public void dataChange(AudioDisplayDataChangeEvent dataChange){
		if (dataChange.getData() instanceof FaderBlockData) {			
			WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, "FaderBlockData");
			timer.restart();
			blockFlag = true;
			faderBlockData = (FaderBlockData)dataChange.getData();
			
		} else if(dataChange.getData() instanceof FaderData) {
			faderData = (FaderData)dataChange.getData();
			WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, "FaderData Cut :"+faderData.anyCut() +" blockflag "+blockFlag);
			if (blockFlag){
				blockFlag= false;
				timer.stop();
				fireEventChanged(FADERLBL_UPDATED);
			} else {
				fireEventChanged(FADER_DATA_UPDATED);
			}
		} else if(dataChange.getData() instanceof AreaSectionModes) {
			WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, "AreaSectionModes");
			areaSectionModes = (AreaSectionModes)dataChange.getData();
		}
	}
	
	public FaderBlockData getFaderBlockData() {
		return faderBlockData;
	}
	
	public FaderData getFaderData() {
		return faderData;
	}
	
	public AreaSectionModes getAreaSectionModes(){
		return areaSectionModes; 
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Stopping the timer here makes it act once; blockFlag stays true, so the next fader data
		// also fires FADERLBL_UPDATED.
		timer.stop();
		fireEventChanged(FADERLBL_UPDATED);
	}
}
