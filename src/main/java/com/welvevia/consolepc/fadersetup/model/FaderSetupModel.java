/*
 * Synchronized store behind the fader setup screen. An insertion-ordered map from PathKey to path
 * model holds the paths shown on the surface, and a second ordered map holds the current snippet.
 * Fader lists are read by walking the ordered key list, so the order in which paths are added
 * decides what getFaderNumberList and getFaderNumbersForBlock return. Subclasses supply
 * createPathKey, which setPathMap uses to turn string keys into keys. The class also keeps panel
 * counts, user split data, a snapshot map and a map from fader index to the key of each locked
 * fader.
 */
package com.welvevia.consolepc.fadersetup.model;

import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.adv.datatypes.ADVPathModelData;
import com.welvevia.consolepc.UserSplitData;
import com.welvevia.domain.persistent.PersistentUserSplitData;
import com.welvevia.util.StringUtils;
import com.welvevia.util.collections.OrderedList;
import com.welvevia.util.collections.SimpleOrderedHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class FaderSetupModel {
	/**
	 * When split data is set, getUserSplits returns exactly this many entries.
	 */
	private static final int MAX_USER_SPLITS = 3;
	public static final int PANEL_FADER_COUNT = 8;
	private static final int MAX_NUMBER_FADER_PANELS = 21;
	private static final int NUM_LAYERS = 12;
	
    public enum SubLayer {
        LAYER_A("A"),
        LAYER_B("B");

        private final String subLayerId;

        SubLayer(String subLayerId) {
            this.subLayerId = subLayerId;
        }

        @Override
        public String toString() {
            return subLayerId;
        }
    }
	
	/**
	 * Sizes the path map for the largest surface: 21 panels × 8 faders × 2 sub-layers × 12 layers
	 * = 4032 keys.
	 */
	private static final int hashCapacity = MAX_NUMBER_FADER_PANELS * PANEL_FADER_COUNT * SubLayer.values().length * NUM_LAYERS;

	/**
	 * An ordered map of PathKey objects to path models whose iteration order is defined by
	 * the order of insertion. This holds the paths shown on the UI.
	 */
    private final SimpleOrderedHashMap<PathKey , AbstractPathModel> pathModelMap =
            new SimpleOrderedHashMap<PathKey, AbstractPathModel>(hashCapacity, 0.75f);
    /**
     * Stays null until setUserSplitData is called; getUserSplits then returns an empty list.
     */
    private PersistentUserSplitData pUserSplitData;
    private int faderSectionsInShowCount;
    private int faderSectionsInConfigCount;
    private int faderSectionsInPrimarySurface;
    private boolean dualFaderPanelPresent = true;
    /**
     * Keyed by ADVPathKey rather than PathKey, so lookups convert with getADVPathKey; the map is
     * held by reference and replaced as a whole.
     */
    private Map<ADVPathKey, ADVPathModelData> snapshotMap;
    
    /**
     * An ordered map of PathKey objects to path models which stores the paths of the
     * current snippet. The iteration order is the order of insertion.
     */
    private final Map<PathKey, AbstractPathModel> snippetMap = new SimpleOrderedHashMap<PathKey, AbstractPathModel>();
    
    /**
     * Maps fader indexes to the keys of the paths that are locked.
     */
    private final Map<Integer, PathKey> lockedFaderMap = new HashMap<Integer, PathKey>();

	public synchronized int getFaderSectionsInPrimarySurface() {
		return faderSectionsInPrimarySurface;
	}

    public synchronized void setFaderSectionsInPrimarySurface(int faderSectionsInPrimarySurface) {
		this.faderSectionsInPrimarySurface = faderSectionsInPrimarySurface;
	}

    public synchronized List<PathKey> getPathKeyList(){
    	return pathModelMap.getKeyList();
    }
    
    /**
     * Empty slots are skipped, and every non-empty model is cast to PathModel, so a non-empty
     * entry of another type throws ClassCastException; labels come out in insertion order.
     */
    public synchronized List<String> getAllPatchedResourceLabels() {
    	PathModel pathMod;
    	List<String> result = new ArrayList<String>();
    	for(PathKey key : pathModelMap.getKeyList()) {
    		AbstractPathModel mod = pathModelMap.get(key);
    		if(!mod.isEmpty()) {
    			pathMod = (PathModel)mod;
    			result.add(pathMod.getFaderLabel());
    		}
    	}
    	return result;
    }
    
    /**
     * Only paths with a non-empty remote network name contribute, each as the name, a space, then
     * the remote resource id.
     */
    public synchronized List<String> getAllRemoteNetworkabels(){
    	PathModel pathMod;
    	List<String> result = new ArrayList<String>();
    	for (PathKey key : pathModelMap.getKeyList()) {
    		AbstractPathModel mod = pathModelMap.get(key);
    		if (!mod.isEmpty()){
    			pathMod = (PathModel)mod;
    			if (StringUtils.isNotEmpty(pathMod.getRemoteNetworkName())){
    				result.add(pathMod.getRemoteNetworkName() + " " + pathMod.getRemoteResId());
    			}
    		}
    	}
    	return result;
    }

    /**
	 * @return the path model for the given key
	 */
	public synchronized AbstractPathModel getPathModel(PathKey key) {
		return pathModelMap.get(key);
	}
	
	/**
	 * Builds the key for the fader numbered one lower on the same layer, sub-layer and block, and
	 * returns it only if the key list holds it. For example, fader 5 gives fader 4's key, or null.
	 * A new key is built, so the lookup depends on equals, not identity.
	 */
	public synchronized PathKey getPathKeyBefore(PathKey paramKey){
		PathKey prvKey = new PathKey(paramKey.getLayer(), 
					paramKey.getNumber()-1,
					paramKey.getSubLayer(),
					paramKey.getFaderBlock());
		
		return pathModelMap.getKeyList().contains(prvKey) ? prvKey : null;
	}
	
	public synchronized boolean isDualFaderPanelPresent() {
		return dualFaderPanelPresent;
	}

	public synchronized void setDualFaderPanelPresent(boolean dualFaderPanelPresent) {
		this.dualFaderPanelPresent = dualFaderPanelPresent;
	}
	
	/**
	 * Splits getFaderNumberList into consecutive runs of PANEL_FADER_COUNT and returns the run at
	 * faderBlockIndex. With 24 faders, f counts 1 to 24 and curBlockIndex steps after f=8 and
	 * after f=16, so block 1 holds list positions 8 to 15. An index past the last block gives an
	 * empty list.
	 */
	public synchronized List<Integer> getFaderNumbersForBlock(int faderBlockIndex) {
		List<Integer> allNumberList = getFaderNumberList();
		List<Integer> result = new ArrayList<Integer>();
		int f = 0;
		int curBlockIndex = 0;
		for (Integer faderNumber: allNumberList){
			if (faderBlockIndex == curBlockIndex){
				result.add(faderNumber);
			}
			f++;
			if (f % PANEL_FADER_COUNT == 0 && f != 0){
				curBlockIndex++;
			}
		}
		return result;
	}
	
	/**
	 * Collects fader numbers from the start of the ordered key list and stops at the first key on
	 * another layer or sub-layer, so only that leading run counts. An empty map gives an empty
	 * list.
	 */
	public synchronized List<Integer> getFaderNumberList(){
        List<Integer> result = new ArrayList<Integer>();
        Iterator<PathKey> it = pathModelMap.getKeyList().iterator();
        if(!it.hasNext()){
        	return result;
        }
        PathKey currentKey = it.next();
        Integer firstLayer = currentKey.getLayer();
        SubLayer firstSubLayer = currentKey.getSubLayer();
        result.add(currentKey.getNumber());
        boolean looping = true;
        while(it.hasNext() && looping){
        	currentKey = it.next();
        	// firstLayer is unboxed by intValue, so the layer test compares values rather than
        	// Integer references.
        	if(currentKey.getSubLayer() == firstSubLayer && 
        			currentKey.getLayer() == firstLayer.intValue()){
        		result.add(currentKey.getNumber());
        	}else{
        		looping = false;
        	}
        }
        return result;
	}
	
	public synchronized void setFaderSectionsInShowCount(int faderSectionsInShowCount) {
		this.faderSectionsInShowCount = faderSectionsInShowCount;
	}

	/**
	 * @param faderSectionsInConfigCount
	 */
	public synchronized void setFaderSectionsInConfigCount(int faderSectionsInConfigCount) {
		this.faderSectionsInConfigCount = faderSectionsInConfigCount;
	}

	/**
	 * This will return an index into the pathmodel map which will allow the surface to be limited to the number of 
	 * panels configured.
	 * @return
	 */
	synchronized int getSurfaceEndIndex() {
		return faderSectionsInConfigCount;
	}
	
	/**
	 * removes the specific path model
	 * @param pathKey
	 */
	synchronized void removePathModel(PathKey pathKey) {
		this.pathModelMap.remove(pathKey);
    }
	
	/**
	 * @param map
	 */
    public synchronized void addAllPathModels(Map<PathKey, AbstractPathModel> map){
        this.pathModelMap.putAll(map);
    }
    
    public synchronized void addPathModel(PathKey pathKey, AbstractPathModel pathModel){
        this.pathModelMap.put(pathKey, pathModel);
    }

    /**
     * A fresh key from the subclass's createPathKey is filled in by setPathFromString before it is
     * stored.
     */
    private synchronized void addPathModel(String keyStr, AbstractPathModel pathModel){
    	PathKey key = createPathKey();
    	key.setPathFromString(keyStr);
        this.pathModelMap.put(key, pathModel);
    }
    
    /**
     * Entries are added in the argument map's iteration order without clearing first, so paths
     * already held stay unless clearPathModelMap is called before.
     */
    public synchronized void setPathMap(final Map<String, AbstractPathModel> faderMap){
    	for(Map.Entry<String, AbstractPathModel> entry : faderMap.entrySet()){
    		this.addPathModel(entry.getKey(), entry.getValue());
    	}
    }

	public synchronized int getFaderSectionsInShowCount() {
		return faderSectionsInShowCount;
	}

	/**
	 * @return int count
	 */
	public synchronized int getFaderSectionsInConfigCount() {
		return faderSectionsInConfigCount;
	}

	/**
	 * Returns a list of user split data
	 * ready for display.
	 * @return list of UserSplitData
	 */
	public synchronized List<UserSplitData> getUserSplits(){
		// Reads split slots 0 to MAX_USER_SPLITS-1 from the persistent data, pairing each id with
		// its fader section.
		List<UserSplitData> result = new ArrayList<UserSplitData>();
		if (pUserSplitData != null){
			for(int i=0;i<MAX_USER_SPLITS;i++){
				result.add(new UserSplitData(pUserSplitData.getId(i),
						pUserSplitData.getFaderSection(i)));
			}
		}
		return result;
	}

	public synchronized void setUserSplitData(PersistentUserSplitData resource) {
		this.pUserSplitData = resource;
	}


	protected abstract PathKey createPathKey();

    /**
	 * Used to get a map of the current snippets in the snippet panel.
	 * @return Map<PathKey,AbstractPathModel> snippetmap
	 */
	private Map<PathKey, AbstractPathModel> getSnippets(){
		// Copies snippetMap into a new ordered map so callers never iterate the live map; this
		// method is reached only through the synchronized getSnippetPanelKeyList.
		Map<PathKey,AbstractPathModel> map = new SimpleOrderedHashMap<PathKey,AbstractPathModel>();
		map.putAll(snippetMap);
    	
		return map;
	}
	
	/**
	 * Returns the list of keys for snippets in the snippet panel.
	 */
	public synchronized List<PathKey> getSnippetPanelKeyList(){
		// The cast holds because getSnippets always builds a SimpleOrderedHashMap; the copy's key
		// list keeps the snippet insertion order.
		OrderedList<PathKey> panelList = (OrderedList<PathKey>) getSnippets();
		return panelList.getKeyList();
	}
    
    public synchronized void clearPathModelMap(){
    	pathModelMap.clear();
    }

	public synchronized void clearSnippetMap() {
		snippetMap.clear();
	}
	
	public synchronized void addToSnippetMap(PathKey pathKey, AbstractPathModel pathModel){
		snippetMap.put(pathKey, pathModel);
	}

	public synchronized Map<ADVPathKey, ADVPathModelData> getSnapshotMap() {
		return snapshotMap;
	}

	public synchronized void setSnapshotMap(
			Map<ADVPathKey, ADVPathModelData> snapshotMap) {
		this.snapshotMap = snapshotMap;
	}
	
	
	/**
	 * Records or drops one fader index according to the model's lock flag. A locked model adds
	 * id→key unless that index is already present, in which case the first key is kept. An
	 * unlocked model removes the index only when its key is mapped under some index. For example,
	 * locking at index 3 and then unlocking the same key at 3 clears index 3.
	 */
	public synchronized void updateLockedFaderList(Integer id, PathKey pathKey, AbstractPathModel model){
		if(model.isLocked() && !lockedFaderMap.keySet().contains(id)){
			lockedFaderMap.put(id, pathKey);
		}else if (!model.isLocked() && lockedFaderMap.containsValue(pathKey)){
			lockedFaderMap.remove(id);
		}
	}
	
	public synchronized boolean isLockedFaderIndex(Integer index){
		return lockedFaderMap.keySet().contains(index);
	}

	@Override
	public String toString() {
		return "FaderSetupModel [pathModelMap=" + pathModelMap + ", pUserSplitData=" + pUserSplitData
				+ ", faderSectionsInShowCount=" + faderSectionsInShowCount + ", faderSectionsInConfigCount="
				+ faderSectionsInConfigCount + ", faderSectionsInPrimarySurface=" + faderSectionsInPrimarySurface
				+ ", dualFaderPanelPresent=" + dualFaderPanelPresent + ", snapshotMap=" + snapshotMap + ", snippetMap="
				+ snippetMap + "]";
	}

	/**
	 * Debug string for one path. pathFilter is "layer:number:sub", where a sub of "A" or "a" picks
	 * sub-layer A and anything else picks B; for example, "2:5:A" means layer 2, fader 5,
	 * sub-layer A. The filter key uses block 0. Too few parts throw
	 * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
	 */
	public String toString(String pathFilter) {
		String[] pathSplit = pathFilter.split(":");
		int layer = Integer.parseInt(pathSplit[0]);
		int number = Integer.parseInt(pathSplit[1]);
		SubLayer sub = (pathSplit[2].equals("A") || pathSplit[2].equals("a")) ? SubLayer.LAYER_A : SubLayer.LAYER_B;
		PathKey filterKey = new PathKey(layer, number, sub, 0);
		return "FaderSetupModel [pathModelMap=" + filterKey.toString() + filterPathMap(pathModelMap, filterKey) + ", pUserSplitData=" + pUserSplitData
				+ ", faderSectionsInShowCount=" + faderSectionsInShowCount + ", faderSectionsInConfigCount="
				+ faderSectionsInConfigCount + ", faderSectionsInPrimarySurface=" + faderSectionsInPrimarySurface
				+ ", dualFaderPanelPresent=" + dualFaderPanelPresent + ", snapshotMap=" + filterKey.toString() + filterSnapshotMap(snapshotMap, filterKey)
				+ ", snippetMap=" + filterKey.toString() + filterPathMap(snippetMap, filterKey) + "]";
	}

	private AbstractPathModel filterPathMap(Map<PathKey, AbstractPathModel> map, PathKey key) {
		return (map != null) ? map.get(key) : null;
	}

	/**
	 * A null map gives null; otherwise the key is converted to its ADVPathKey before the lookup.
	 */
	private ADVPathModelData filterSnapshotMap(Map<ADVPathKey, ADVPathModelData> map, PathKey key) {
		return (map != null) ? map.get(key.getADVPathKey()) : null;
	}

}
