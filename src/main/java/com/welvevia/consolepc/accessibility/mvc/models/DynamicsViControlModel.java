/*
 * Dynamics control model that exposes compressor values for display and builds desk control ids
 * for the compressor controls of one ADV index. From construction it listens to the fader block
 * and area section mode keys, and it adds the dynamics and compressor keys once setADVIndex
 * supplies an index. Each data change stores the incoming object, points the display method at the
 * newest CompressorData when that method is declared on CompressorData, and then runs the display
 * method again. The control is blanked when the fader block width is empty and on remote channel
 * paths.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.CompressorData;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullFaderBlockData;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

public class DynamicsViControlModel extends AbstractViControlModel {

    private CompressorData compressorData;
    private transient FaderBlockData faderBlockData;
    
    public DynamicsViControlModel() {
        compressorData = new CompressorData();
        // The null-object fader block gives isPathUnAvailable a width to read before real data
        // arrives.
        faderBlockData= new NullFaderBlockData();
        getADVKeys().add(new ADVKey(ADVBaseKey.ADVFaderBlock));
        getADVKeys().add(new ADVKey(ADVBaseKey.ADVAreaSectionModes));
    }

    @Override
	public void dataChange(AudioDisplayDataChangeEvent dataChange)  {

        if(dataChange.getData() instanceof CompressorData){
            compressorData = (CompressorData)dataChange.getData();
        }
        else if (dataChange.getData() instanceof FaderBlockData) {
            faderBlockData = (FaderBlockData)dataChange.getData();
        }
        else if (dataChange.getData() instanceof AreaSectionModes) {
            areaSectionModes = (AreaSectionModes)dataChange.getData();
        }
        
        // Each update replaces the CompressorData object, so a display method declared on that
        // class must be pointed at the newest instance before it runs.
        if(displayMethod != null && displayMethod.getDeclaringClass().equals(CompressorData.class) ) {
        	setDisplayMethodTarget(compressorData);
        }

        // This runs for every event type, including fader block and area mode updates.
        callDisplayMethod();
    }

	public DeskControlId getCompAttackCommand() {
		
		// Each command id carries advIndex, which is still -1 if setADVIndex has not been called
		// yet.
		return new DeskControlId(Feature.DYNAMICS_FEATURE, Control.DynamicsFeature.DYNAMICS_COMP_ATTACK, advIndex);
	}

	public DeskControlId getAutoRecCommand() {
		
		return new DeskControlId(Feature.DYNAMICS_FEATURE, Control.DynamicsFeature.DYNAMICS_COMP_AUTO, advIndex);
	}

	public DeskControlId getCompInCommand() {
		
		return new DeskControlId(Feature.DYNAMICS_FEATURE, Control.DynamicsFeature.DYNAMICS_COMP_IN, advIndex);
	}

	public DeskControlId getCompRecoveryCommand() {
		
		return new DeskControlId(Feature.DYNAMICS_FEATURE, Control.DynamicsFeature.DYNAMICS_COMP_RECOV, advIndex);
	}

	public int getCompRecovery() {
		// If auto recovery is on then show blank string in compressor recovery. Return 0
		// in order to achieve this.
		
		if (compressorData.isCompAuto()) {
			return 0;
		}
		return compressorData.getCompRecovery();
	}

	public DeskControlId getRatioCommand() {
		
		return new DeskControlId(Feature.DYNAMICS_FEATURE, Control.DynamicsFeature.DYNAMICS_COMP_RATIO_FINE, advIndex);
	}

	public DeskControlId getMakeupGainCommand() {
		
		return new DeskControlId(Feature.DYNAMICS_FEATURE, Control.DynamicsFeature.DYNAMICS_MAKE_UP_GAIN, advIndex);
	}
	
	public DeskControlId getThresholdCommand() {
		
		return new DeskControlId(Feature.DYNAMICS_FEATURE, Control.DynamicsFeature.DYNAMICS_COMP_THRESH, advIndex);
	}
	
	public void setADVIndex(int index) {
		// Only the first index is accepted; once the -1 sentinel is gone, later calls neither
		// change advIndex nor add keys.
		if (advIndex ==-1) {
			advIndex = index;
			getADVKeys().add(new ADVKey(ADVBaseKey.ADVDynamicsData, index));
			getADVKeys().add(new ADVKey(ADVBaseKey.ADVCompressorData, index));
		}
	}    
	
    @Override
    public boolean isBlankedForNoPath() {
        return true;
    }

    @Override
    public boolean isBlankedForRemotePath() {
        return true;
    }

    @Override
    public boolean isPathUnAvailable() {
        // Comparing with the empty string is an emptiness test, so the width must not be null or
        // this throws.
        return faderBlockData.getWidth().equalsIgnoreCase("");
    }
}
