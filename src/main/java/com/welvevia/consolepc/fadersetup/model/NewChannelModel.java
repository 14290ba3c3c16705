/*
 * Holds the resources offered on the new channel screen: group, main, aux and track lists plus a
 * mono resource count, all filled from assignment-screen resource data. As a display model it
 * names the data it wants through getADVKeys. dataChange routes matching events into
 * updateResourceData, which replaces all five values together. The lists are stored and returned
 * by reference and stay null until the first update.
 */
package com.welvevia.consolepc.fadersetup.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVAssignmentScreenResourceData;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.NewChannelAux;
import com.welvevia.adv.datatypes.NewChannelGroup;
import com.welvevia.adv.datatypes.NewChannelMain;
import com.welvevia.adv.datatypes.NewChannelTrack;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This will hold all the available resources for the new channel screen.
 * The resources include default Group, Main, Aux and Track
 */
public class NewChannelModel extends AbstractDisplayModel {

	/**
	 * True by default; when false, getADVKeys returns an empty set, so this model requests no
	 * resource key.
	 */
	private boolean useMCS = true;
    private List<NewChannelGroup> groupData;
    private List<NewChannelMain> mainData;
    private List<NewChannelAux> auxData;
    private List<NewChannelTrack> trackData;

    private int monoResourceCount;

	public void setMonoResourceCount(final int resourceCount) {
		this.monoResourceCount = resourceCount;
	}
	
	public int getMonoResourceCount() {
		return monoResourceCount;
	}
    public List<NewChannelGroup> getGroupData() {
        return groupData;
    }

    public List<NewChannelMain> getMainData() {
        return mainData;
    }

    public List<NewChannelAux> getAuxData() {
        return auxData;
    }

    public List<NewChannelTrack> getTrackData() {
        return trackData;
	}

    public void setGroupData(List<NewChannelGroup> groups) {
        groupData = groups;
    }

    public void setMainsData(List<NewChannelMain> mainsList) {
        mainData = mainsList;
    }

    public void setAuxData(List<NewChannelAux> auxList) {
        auxData = auxList;
    }

    public void setTrackData(List<NewChannelTrack> trackList) {
        trackData = trackList;
    }
        
    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
    	// Only events for the assignment-screen resource key are handled; every other event is
    	// ignored.
    	if (dataChange.getADVBaseKey() == ADVBaseKey.ADVAssignmentScreenResourceKey){
			WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("RESOURCE");
			updateResourceData(dataChange.getData());
    	}
    }
		
	public void updateResourceData(ADVData advData) {
		// Data of any other type is ignored and the previous values stay; otherwise all five
		// values are replaced from the new data.
		if (advData instanceof ADVAssignmentScreenResourceData){
			ADVAssignmentScreenResourceData data = (ADVAssignmentScreenResourceData)advData;
			setMonoResourceCount(data.getMonoResources());
			setMainsData(data.getMainData());
			setGroupData(data.getGroupData());
			setAuxData(data.getAuxData());
			setTrackData(data.getTrackData());
		}
	}
	
	@Override
	public Set<ADVKey> getADVKeys() {
		// A new set is built on each call, so callers may change it without affecting this model.
		HashSet<ADVKey> keys = new HashSet<ADVKey>();
		if (useMCS) {
			keys.add(new ADVKey(ADVBaseKey.ADVAssignmentScreenResourceKey));
		}
		return keys;
	}
	
	public void setUseMCS(boolean useMCS) {
		this.useMCS = useMCS;
	}

}
