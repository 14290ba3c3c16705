/*
 * Mirrors one equaliser band of a channel, plus its EQ-in switches, from ADV data change events,
 * and turns that cached state into desk commands and display values. Each event replaces one
 * cached object and then refreshes the display and/or fires an enabled change. Command getters use
 * the alternate band index (advIndex + 8) while the shared alternate flag is set, and return
 * DeskControlId.EMPTY where a control does not apply. setFirstIndex must run before setADVIndex,
 * which fixes the band index and registers its keys. Null-object placeholders give the getters
 * something to read before the first event arrives.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.ChEqIn;
import com.welvevia.adv.datatypes.DynEqIn;
import com.welvevia.adv.datatypes.EQAlternate;
import com.welvevia.adv.datatypes.EqualiserBand;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullEQAlternate;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullEqualiserBand;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullFaderBlockData;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullInputStream;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.DeskConstants;

import java.io.IOException;

public class EQViControlModel extends AbstractViControlModel {
	/**
	 * Static, so an EQAlternate event received by any instance switches main/alternate selection
	 * for every instance at once.
	 */
	private static EQAlternate altData = new NullEQAlternate();  // shared by all instances
	/**
	 * Placeholders until dataChange stores real band and fader block data; transient keeps them
	 * out of Java serialization.
	 */
	private transient EqualiserBand mainEqualiserBand  = new NullEqualiserBand();
	private transient EqualiserBand altEqualiserBand = new NullEqualiserBand();
	private transient FaderBlockData faderBlockData = new NullFaderBlockData();
	/**
	 * Alternate bands use the main band index plus this offset, both in ADV keys and in commands.
	 * For example, band 3 maps to 11.
	 */
	private static final int ALTOFFSET = 8;
	/**
	 * Key indices of the four ChEqIn records and also their slots in chEqIns; odd values are the
	 * alternate variants.
	 */
	static final int EQ_1_4_INDEX = 0;
	static final int ALTEQ_1_4_INDEX = 1;
	static final int EQ_5_6_INDEX = 2;
	static final int ALTEQ_5_6_INDEX = 3;
	/**
	 * Key index of the DynEqIn record, also used as the ALL_EQ_IN command index in getSCEQCommand.
	 */
	public static final int EQ_SC_INDEX = 4;
	/**
	 * When advIndex equals this value and the alternate flag is off, the gain, frequency, response
	 * and Q commands return EMPTY on MAIN or GROUP paths.
	 */
	private static final int SC_INDEX = 7;
	/**
	 * Offset added by setADVIndex; changing it afterwards does not move keys that are already
	 * registered.
	 */
	private int firstIndex = 0;
	// indexed by EQ_1_4_INDEX .. ALTEQ_5_6_INDEX
	private final ChEqIn[] chEqIns = new ChEqIn[4];
	private DynEqIn dynEqIn; 
	
	/**
	 * Band keys are not added here because the band index is only known once setADVIndex is
	 * called.
	 */
	public EQViControlModel(){
		getADVKeys().add(new ADVKey(ADVBaseKey.ADVFaderBlock));
		getADVKeys().add(new ADVKey(ADVBaseKey.ADVChEqIn,EQ_1_4_INDEX));
		getADVKeys().add(new ADVKey(ADVBaseKey.ADVChEqIn,ALTEQ_1_4_INDEX));
		getADVKeys().add(new ADVKey(ADVBaseKey.ADVChEqIn,EQ_5_6_INDEX));
		getADVKeys().add(new ADVKey(ADVBaseKey.ADVChEqIn,ALTEQ_5_6_INDEX));
		getADVKeys().add(new ADVKey(ADVBaseKey.ADVDynEqIn,EQ_SC_INDEX));
	    initNulls();
	}
	
	/**
	 * An IOException is swallowed, so any entries not yet built at that point stay null.
	 */
	private void initNulls() {
	    try {
	        chEqIns[EQ_1_4_INDEX] = new ChEqIn(new NullInputStream());
	        chEqIns[ALTEQ_1_4_INDEX] = new ChEqIn(new NullInputStream());
	        chEqIns[EQ_5_6_INDEX] = new ChEqIn(new NullInputStream());
	        chEqIns[ALTEQ_5_6_INDEX] = new ChEqIn(new NullInputStream());
            dynEqIn = new DynEqIn(new NullInputStream());
	    }
	    catch (IOException e){
	    }
	}

	public void dataChange(AudioDisplayDataChangeEvent dataChange){
		ADVData data=dataChange.getData();
		if(data instanceof EqualiserBand){
			//The alternate and mainEqualiserBand are all on the same encKeys (main == index; alt == index+8)
			if(dataChange.getEncKey().getIndex() >= ALTOFFSET) {
				altEqualiserBand = (EqualiserBand)data;
			} else {
				mainEqualiserBand = (EqualiserBand)data;
			}
			callDisplayMethod();
			fireEventChanged(ENABLED_CHANGE, null);
        }
		else if (data instanceof EQAlternate){
			altData = (EQAlternate)data;
			callDisplayMethod();
			fireEventChanged(ENABLED_CHANGE, null);
		}
		else if (data instanceof FaderBlockData){
			// Fader block data only affects availability through isPathUnAvailable, so the display
			// method is not called.
			faderBlockData = (FaderBlockData)data;
	        fireEventChanged(ENABLED_CHANGE, null);
		}
        else if(data instanceof ChEqIn){
            ChEqIn chEqIn = (ChEqIn) data;
            int index = dataChange.getEncKey().getIndex();
            // Indices outside 0..3 are dropped, but the display is still refreshed.
            if (index >= EQ_1_4_INDEX && index <= ALTEQ_5_6_INDEX) {
                chEqIns[index] = chEqIn;
            }
            callDisplayMethod();
        }
        else if(data instanceof DynEqIn){ 
            dynEqIn = (DynEqIn) data;    //This object only refers to the SC EQ enable
            callDisplayMethod();
        }
        else if (data instanceof AreaSectionModes) {
            this.areaSectionModes = (AreaSectionModes)data;
            callDisplayMethod();
            
        }
		
	}
	
	/**
	 * In alternate mode the path check is skipped, e.g. advIndex 7 gives EQ_LEVEL 15 on any path,
	 * while without alternate advIndex 7 on a MAIN or GROUP path gives EMPTY.
	 */
	public DeskControlId getGainCommand(){
		//gain is only applicable to certain bands.
		//only bands where gain is enabled
		if(isGainOn()){
			if(altData.getChAlternate()){
				return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_LEVEL, advIndex + ALTOFFSET);
			}
			DeskConstants.PathType pathType = fetchPathType();
			if( (advIndex == SC_INDEX) && 
			    ((pathType == DeskConstants.PathType.MAIN) || (pathType == DeskConstants.PathType.GROUP)) )
			{
			    return DeskControlId.EMPTY;
			}
			return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_LEVEL, advIndex );			
		}
		return DeskControlId.EMPTY; 
	}

	/**
	 * Reads the band chosen by getEqBand, so the result follows the alternate flag.
	 */
	protected boolean isGainOn(){
		EqualiserBand.ResponseType eqBandResponseType = getEqBand().getResponseType();
		return (eqBandResponseType == EqualiserBand.ResponseType.BELL) ||
				(eqBandResponseType == EqualiserBand.ResponseType.HF_SHELF) ||
				(eqBandResponseType == EqualiserBand.ResponseType.LF_SHELF);
	}

	/**
	 * The flat index depends only on the alternate flag (2 or 0), never on advIndex.
	 */
	public DeskControlId getFlatCommand(){
		if(altData.getChAlternate()){
			return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_FLAT, 2);
		}
		return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_FLAT, 0);
	}

	public void setFirstIndex(int firstIndex){
		this.firstIndex = firstIndex;
	}
	/**
	 * For example, firstIndex 4 and index 2 give advIndex 6 and keys 14 and 6. Keys from an
	 * earlier call are not removed here.
	 */
	public void setADVIndex(int index){
		advIndex = index+ firstIndex;
		getADVKeys().add(new ADVKey(ADVBaseKey.ADVEqualiserBand, advIndex + ALTOFFSET));
		getADVKeys().add(new ADVKey(ADVBaseKey.ADVEqualiserBand, advIndex));
	}

	protected int getAdvIndex() {
		return advIndex;
	}

	public int getGain(){
		return getEqBand().getLevel();
	}

	protected EqualiserBand getEqBand(){
		if(altData.getChAlternate()){
			return altEqualiserBand;
		}
		return mainEqualiserBand;
	}

	@Override
	public boolean isBlankedForTrackPath() {
		return true;
	}

	@Override
	public boolean isBlankedForAuxPath() {
		return true;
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
	public boolean isPathUnAvailable(){
		return faderBlockData.getWidth().equalsIgnoreCase("");
	}

	public void noop(){
	}

	public int getFreq(){
		return getEqBand().getFrequency();
	}

	/**
	 * Same index scheme as getGainCommand, but with no response-type check.
	 */
	public DeskControlId getFreqCommand(){
		if(altData.getChAlternate()){
			return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_FREQ, advIndex + ALTOFFSET);
		}
		DeskConstants.PathType pathType = fetchPathType();
        if( (advIndex == SC_INDEX) && 
            ((pathType == DeskConstants.PathType.MAIN) || (pathType == DeskConstants.PathType.GROUP)) )
        {
            return DeskControlId.EMPTY;
        }
		return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_FREQ, advIndex);
	}
	
	/**
	 * These singleton listeners are added on top of the key-based registration in super.activate;
	 * cleanup removes them in the same order before calling super.cleanup.
	 */
	public void activate(){
		super.activate();
		ADVSingletonHelper.getInstance(ADVBaseKey.ADVAlternate).addDataChangeListener(this);
		ADVSingletonHelper.getInstance(ADVBaseKey.ADVFaderBlock).addDataChangeListener(this);
	    ADVSingletonHelper.getInstance(ADVBaseKey.ADVAreaSectionModes).addDataChangeListener(this);
	}

	public void cleanup(){
	    ADVSingletonHelper.getInstance(ADVBaseKey.ADVAlternate).removeDataChangeListener(this);
		ADVSingletonHelper.getInstance(ADVBaseKey.ADVFaderBlock).removeDataChangeListener(this);
	    ADVSingletonHelper.getInstance(ADVBaseKey.ADVAreaSectionModes).removeDataChangeListener(this);
		super.cleanup();
	}

	public DeskControlId getResponseCommand(){
		if(altData.getChAlternate()){
			return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_RESPONSE_TYPE, advIndex + ALTOFFSET);
		}
        DeskConstants.PathType pathType = fetchPathType();
        if( (advIndex == SC_INDEX) && 
                ((pathType == DeskConstants.PathType.MAIN) || (pathType == DeskConstants.PathType.GROUP)) ) {
            return DeskControlId.EMPTY;
        }
		return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_RESPONSE_TYPE, advIndex);
	}

	public DeskControlId getQCommand(){
		// Q applies only to BELL bands; any other response type yields EMPTY, whatever the path or
		// alternate state.
		if(getEqBand().getResponseType() == EqualiserBand.ResponseType.BELL){
			if(altData.getChAlternate()){
				return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_Q, advIndex + ALTOFFSET);
			}
	        DeskConstants.PathType pathType = fetchPathType();
	        if( (advIndex == SC_INDEX) && 
	           ((pathType == DeskConstants.PathType.MAIN) || (pathType == DeskConstants.PathType.GROUP)) ) {
	            return DeskControlId.EMPTY;
	        }
	        return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_Q, advIndex );			
		}
		return DeskControlId.EMPTY;  // as we are composing a key if q is disabled then we do not send a key
	}

	public int getQ(){
		return getEqBand().getQControl();
	}


	public DeskControlId getAltEQCommand(){
		return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.EQ_ALTERNATE, 0);
	}

	public boolean isAlt(){
		return altData.getChAlternate();
	}
	
	/**
	 * Gives index 1 in alternate mode and 0 otherwise; getEQ56Command gives 3 or 2 in the same
	 * way.
	 */
	public DeskControlId getEQ14Command(){
		return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.ALL_EQ_IN,  altData.getChAlternate() ? ALTEQ_1_4_INDEX : EQ_1_4_INDEX);
	}

	public DeskControlId getEQ56Command(){
		return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.ALL_EQ_IN,  altData.getChAlternate() ? ALTEQ_5_6_INDEX : EQ_5_6_INDEX);
	}
	
	/**
	 * The alternate flag does not change this index.
	 */
	public DeskControlId getSCEQCommand(){
	    return new DeskControlId(Feature.EQ_FEATURE, Control.EQFeature.ALL_EQ_IN, EQ_SC_INDEX);
    }
	   
    public boolean is14In(){
		if(altData.getChAlternate()){
			return chEqIns[ALTEQ_1_4_INDEX].getEQ1_4In();
		}
		return chEqIns[EQ_1_4_INDEX].getEQ1_4In();
	}

	public boolean is56In(){
		if(altData.getChAlternate()){
			return chEqIns[ALTEQ_5_6_INDEX].getEQ5_6In();
		}
		return chEqIns[EQ_5_6_INDEX].getEQ5_6In();
	}
	
	/**
	 * Reads the EQ1_2In flag of the cached DynEqIn.
	 */
	public boolean isSCEQIn(){
	    return dynEqIn.getEQ1_2In();
	}
	
	/**
	 * Returns the enum ordinal, so reordering ResponseType constants changes the numbers callers
	 * receive.
	 */
	public Integer getResponse(){
		EqualiserBand.ResponseType type;
		if(altData.getChAlternate()){
			type = altEqualiserBand.getResponseType();
		}
		else {
			type = mainEqualiserBand.getResponseType();
		}
		return type.ordinal();
	}
	
	public EQAlternate getAltData(){
		return altData;
	}
}
