/*
 * Tracks the fader of the path selected in area section (0,0) and turns its state into desk
 * commands and values. Area section events move the FaderData subscription with
 * ConsoleMsgDistributor to the key of the new path id. Fader, fader block, autofader and memory
 * isolate events replace the cached object and refresh the display. activate subscribes to the
 * autofader, fader block and area section singletons, and also to the FaderData key once one
 * exists; cleanup undoes the same subscriptions.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVMemoryIsolateOptions;
import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.AutoFaderData;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.adv.datatypes.FaderData;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullFaderBlockData;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullFaderData;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.DeskConstants;

import java.util.HashSet;

public class FaderViControlModel extends AbstractViControlModel {
	private transient FaderData faderData = new NullFaderData();
	/**
	 * Starts as a plain AutoFaderData instance rather than a null object.
	 */
	private transient AutoFaderData autoFaderData = new AutoFaderData();
	private transient FaderBlockData faderBlockData = new NullFaderBlockData();
	private ADVKey faderDataKey;
	private ADVMemoryIsolateOptions options;
	/**
	 * Holds at most the single FaderData key for the current path; activate and cleanup use it to
	 * resubscribe or unsubscribe.
	 */
	private HashSet<ADVKey> faderDataKeys = new HashSet<ADVKey>();
	private int currentFaderIndex;

	public void activate(){
		super.activate();
		ADVSingletonHelper.getInstance(ADVBaseKey.ADVAutoFaderData).addDataChangeListener(this);
		ADVSingletonHelper.getInstance(ADVBaseKey.ADVFaderBlock).addDataChangeListener(this);
		ADVSingletonHelper.getInstance(ADVBaseKey.ADVAreaSectionModes).addDataChangeListener(this);
		// Empty until the first area section event, so no FaderData subscription is made before a
		// path is known.
		if (faderDataKeys.size() > 0){
			ConsoleMsgDistributor.getInstance().addListener(faderDataKeys, this);
		}
	}

	public void cleanup(){
		ADVSingletonHelper.getInstance(ADVBaseKey.ADVAutoFaderData).removeDataChangeListener(this);
		ADVSingletonHelper.getInstance(ADVBaseKey.ADVFaderBlock).removeDataChangeListener(this);
		ADVSingletonHelper.getInstance(ADVBaseKey.ADVAreaSectionModes).removeDataChangeListener(this);
		if (faderDataKeys.size() > 0){
			ConsoleMsgDistributor.getInstance().removeListener(faderDataKeys, this, true);
		}
		super.cleanup();
	}


	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
		ADVData data=dataChange.getData();
		if(data instanceof FaderData){
			faderData = (FaderData)data;
			// Rebinds the display method's target only when the event's class is exactly the class
			// that declares displayMethod.
			if(data.getClass().equals(displayMethod.getDeclaringClass())){
				setDisplayMethodTarget(data);
			}
			callDisplayMethod();
		}
		else if(data instanceof FaderBlockData){
			faderBlockData = (FaderBlockData)data;
			try {
				// Maps the layer number into 1..8 and then to zero-based form, e.g. "9" gives
				// (9+7)%8+1 = 1, then 0, and "8" gives 8, then 7. A non-numeric layer string falls
				// back to 0.
				currentFaderIndex = (Integer.parseInt(faderBlockData.getLayerString()) + 7) % 8 + 1;
				currentFaderIndex --;  // arrays are zero based, spot is not
			}
			catch (NumberFormatException nfe){
				currentFaderIndex = 0;
			}
			if(data.getClass().equals(displayMethod.getDeclaringClass())){
				setDisplayMethodTarget(data);
			}
			callDisplayMethod();
		}
		else if(data instanceof AreaSectionModes){
			this.areaSectionModes = (AreaSectionModes)data;
			// Only the path of section (0,0) is followed.
			int pathId = areaSectionModes.getAreaSectionPath(0,0).getPathID().getID();
			// need to re add a fader data listener if faderDataKey is different to current selection
			if (faderDataKey == null ||  pathId !=  faderDataKey.getPathId()){
				// The old key is unsubscribed before the new one is added, so FaderData arrives
				// for one path at a time.
				if (faderDataKey !=null){
					faderDataKeys = new HashSet<ADVKey>();
					faderDataKeys.add(faderDataKey);
					ConsoleMsgDistributor.getInstance().removeListener(faderDataKeys, this, true);
				}
				faderDataKey = new ADVKey(ADVBaseKey.ADVFaderData);
				faderDataKey.setPathId(pathId);
				faderDataKeys = new HashSet<ADVKey>();
				faderDataKeys.add(faderDataKey);

				ConsoleMsgDistributor.getInstance().addListener(faderDataKeys, this, true);
			}
		}
		else if(data instanceof AutoFaderData){
			autoFaderData = (AutoFaderData)data;
			callDisplayMethod();
		}
		else if(data instanceof ADVMemoryIsolateOptions){
			options = (ADVMemoryIsolateOptions)data;
			callDisplayMethod();
		}

	}

	public DeskControlId getAutoFaderCommand() {
		return faderBlockData.getWidth().equals("") ? DeskControlId.EMPTY:
				new DeskControlId(Feature.AUTOFADER_PATH_FEATURE, Control.AutoFaderPathFeature.AUTO_FADER_TOGGLE);
	}

	/**
	 * Cut is offered only when section (0,0) has a path id, the path type is not MAIN, and the
	 * fader data is not cut-overridden.
	 */
	public DeskControlId getCutCommand() {
		return areaSectionModes != null && areaSectionModes.getAreaSectionPath(0,0) != null &&
				areaSectionModes.getAreaSectionPath(0,0).getPathID() != null &&
				!fetchPathType().equals(DeskConstants.PathType.MAIN)&& faderData != null && !faderData.isCutOverride() ?
				new DeskControlId(Feature.FADER_FEATURE, Control.FaderFeature.FADER_CUT) : DeskControlId.EMPTY ;
	}
	/**
	 * The shaft index is the zero-based layer position computed when the fader block data arrived.
	 */
	public DeskControlId getLevelCommand(){
		return faderBlockData.getWidth().equalsIgnoreCase("") ? DeskControlId.EMPTY:
				new DeskControlId(Feature.FADER_FEATURE, Control.FaderFeature.SHAFT_LEVEL, currentFaderIndex);
	}

	public DeskControlId getMemIsolateCommand(){
		if (options.isAnyIsolated()){
			return new DeskControlId(Feature.MEMORY_ISOLATES_FEATURE, Control.MemoryIsolatesFeature.PATH_MEMORY_ISOLATE);
		}
		return DeskControlId.EMPTY;
	}
	public boolean getIsolated(){
		boolean isolated = false;
		if (faderBlockData != null){
			isolated = faderBlockData.getIsolated();
		}
		return isolated;
	}

	public boolean isAutoFaderEnabled(){
		return autoFaderData.isAutoFaderEnabled();
	}

	public boolean isCut(){
		return faderData.anyCut();
	}

	public int getFaderLevel(){
		if (areaSectionModes != null && areaSectionModes.getAreaSectionPath(0,0) != null
				&& areaSectionModes.getAreaSectionPath(0,0).getPathID() != null ){
			// Component 0 reads the overall level and any other component reads the plain level;
			// without a path id the result is 0.
			if (areaSectionModes.getAreaSectionPath(0,0).getPathID().getComponent() == 0){
				return faderData.getOverallLevel();
			}
			return faderData.getLevel();
		}
		return 0;
	}
}
