package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVAssignmentScreenFaderData;
import com.welvevia.adv.datatypes.ADVAssignmentScreenGlobalData;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.adv.datatypes.ADVPathModelData;
import com.welvevia.adv.datatypes.UserAndFaderData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.consolepc.config.jumptofader.model.AssignmentScreenGlobalDataModel;
import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.model.AbstractPathModel;
import com.welvevia.consolepc.fadersetup.model.EmptyPathModel;
import com.welvevia.consolepc.fadersetup.model.FaderSelectionModel;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.LayerFilterModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.consolepc.fadersetup.model.PathModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * The Main Controller for the FaderSetup Plugin. Handles events on the MCS side
 * sent to create the <code>FaderSetupModel</code> used by the plugin. The
 * controller extends
 * <code>AbstractDisplayModel</code>, and acts as a broker for the other
 * controllers used in the plugin.
 * <p>
 * The <code>FADERSETUP_FADER_FOLLOWS_SURFACE</code> is fired when the fader focus on the surface changes.
 * <p>
 * The <code>FADERSETUP_FADER_MODEL_UPDATED</code> tells the view that the model has been built up. The
 * <code>FaderSetupModel</code> is used by both the view and the controller. The controller obtains the
 * path assignments from the MCS via the <code>dataChange</code> method. The data looked at
 * is the <code>ADVAssignmentScreenFaderKey</code> data and is registered by the <code>getADVKeys</code> method.
 * <p>
 * When the data is received the <code>dataChange</code> method is called with a <code>AudioDisplayDataChangeEvent</code>
 * instance. The event holds an instance of <code>ADVAssignmentScreenFaderData</code> that has a 
 * <code>isSnapShot</code> flag; if true, this data contains the path assignments for all known path locations.
 * If <code>false</code> then only some of the fader assignments are updated.
 * <p>
 * When the snapshot data is received in the <code>processSnapshot</code> method, the snapshot map is stored
 * and the upDateFromSnapshot method rebuilds the model from it.
 * When partial snippets are received, the data is passed to the processSnippet method, which updates the model.
 */
public class FaderSetupController extends AbstractDisplayModel implements CEventListener {

	private boolean useMCS = true;

	public static final EventType FADERSETUP_GLOBAL_MODEL_UPDATED = new DefaultEventType();
	public static final EventType FADERSETUP_FADER_MODEL_UPDATED = new DefaultEventType();
	public static final EventType FADERSETUP_FADER_FOLLOWS_SURFACE = new DefaultEventType();
	public static final EventType FADERSETUP_FADER_MODEL_FRAGMENT_UPDATED = new DefaultEventType();

	private FaderSelectionModel faderSelectionModel;
	private FaderSetupModel faderSetupModel;
	private SplitController splitController;
	private RangeChanger rangeCheckController;
	private PathSelectionController pathSelectionController;
	private String pathKeyDebugFilter;
	private LayerFilterModel layerFilterModel;
	private UserAndFaderData userAndFaderData;


	/**
	 *
	 * @param faderBlockIndex
	 * @return List list of fader numbers for this fader section.
	 */
	public List<Integer> getFaderNumbersForBlock(int faderBlockIndex) {
		return faderSetupModel.getFaderNumbersForBlock(faderBlockIndex);
	}

	/**
	 *
	 * @return List The fader Number List.
	 */
	public List<Integer> getFaderNumberList() {
		return faderSetupModel.getFaderNumberList();
	}


	public List<String> getAllPatchedResourceLabels() {
		return faderSetupModel.getAllPatchedResourceLabels();
	}

	/**
	 *
	 * @return List returns a list of the remote network labels
	 */
	public List<String> getAllRemoteNetworkabels() {
		return faderSetupModel.getAllRemoteNetworkabels();
	}


	/**
	 *
	 * @return boolean true if a dual fader panel is present, else false
	 */
	public boolean isDualFaderPanelPresent() {
		return faderSetupModel.isDualFaderPanelPresent();
	}


	/**
	 * Give a pathKey with a particular SubLayer return the opposite key.
	 *
	 * @param key pathKey to get the opposite full fader paths
	 * @return PathKey
	 */
	public PathKey getOppositeSubLayerPathKey(PathKey key) {
		FaderSetupModel.SubLayer opSubLayer = key.getSubLayer() == FaderSetupModel.SubLayer.LAYER_A ?
				FaderSetupModel.SubLayer.LAYER_B :
				FaderSetupModel.SubLayer.LAYER_A;
		PathKey result = new PathKey(key.getLayer(), key.getNumber(), opSubLayer,
				key.getFaderBlock());
		result.setDualFaderPresent(isDualFaderPanelPresent());
		return result;
	}

	/**
	 * @return Integer - The number of fader sections in the hardware config.
	 */
	public Integer getFaderSectionsInConfigCount() {
		return faderSetupModel.getFaderSectionsInConfigCount();
	}

	public void setFaderSetupModel(FaderSetupModel faderSetupModel) {
		this.faderSetupModel = faderSetupModel;
	}

	public void setSplitController(SplitController splitController) {
		this.splitController = splitController;
	}

	public void setRangeCheckController(RangeCheckController rangeCheckController) {
		this.rangeCheckController = rangeCheckController;
	}

	public void setFaderSelectionModel(FaderSelectionModel faderSelectionModel) {
		this.faderSelectionModel = faderSelectionModel;
	}


	public void setLayerFilterModel(LayerFilterModel layerFilterModel) {
		this.layerFilterModel = layerFilterModel;
	}

	public void setEdtListeners(List<CEventListener> listeners) {
		for (CEventListener cEventListener : listeners) {
			addEDTListener(cEventListener);
		}
	}


	/**
	 * Adds the fadersetup controller as a listener to the assignment screen
	 * global data model and requests a snapshot refresh.
	 */
	public void activate() {
		super.activate();
		AssignmentScreenGlobalDataModel.getInstance().addCallingThreadListener(this);
		AssignmentScreenGlobalDataModel.getInstance().refreshSnapshot();
	}


	/**
	 * Cleans up the listeners; see the <code>activate</code> method of this
	 * instance to see what listeners are removed.
	 */
	public void cleanup() {
		super.cleanup();
		AssignmentScreenGlobalDataModel.getInstance().removeListener(this);
	}

	/**
	 * Receives global events for assignment screen updates
	 *
	 * @param eventType - the event type
	 * @param closure   - may or may not hold event specific data - no data
	 * @param source    - source of the event
	 */
	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {
		if (eventType.equals(AssignmentScreenGlobalDataModel.ASSIGNMENT_SCREEN_UPDATED)) {
			updateGlobalData((ADVData) closure);
			splitController.setFaderSetupModel(faderSetupModel);
			splitController.update();
			setupGlobalData();

			// if the snapShotData flag is true then
			// follow fader access.
			if (userAndFaderData != null &&
					userAndFaderData.isSnapShotData().getValue()) {
				followFaderAccess(userAndFaderData);
			}

		}
	}

	/**
	 * Sends out events to say the fader model and the global
	 * model have been updated.
	 */
	private void setupGlobalData() {
		fireEventChanged(FADERSETUP_FADER_MODEL_UPDATED, null, this);
		fireEventChanged(FADERSETUP_GLOBAL_MODEL_UPDATED, null, this);
	}


	/**
	 * Receives data from Adv KEys used to monitor the fader assignments.
	 * There are two types of data, snapshot data which represents a complete snapshot of the entire fader
	 * assignment set up. When this data is seen, the whole path model map is rebuilt.
	 * Partial updates or snippet data contain small bits of path assignments and may contain just one
	 * path for example, and are merged into the existing model.
	 *
	 * @param dataChange an instance of AudioDisplayDataChangeEvent
	 */


	@Override
	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
		WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("USING MCS " + useMCS);
		if (dataChange.getData() instanceof UserAndFaderData) {
			/* see eventGenerated method above.
			 * The userAndFaderData data type has a specific
			 * isSnapShot variable that is checked there.
			 */
			userAndFaderData = (UserAndFaderData) dataChange.getData();
			followFaderAccess(userAndFaderData);
		}
		else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVAssignmentScreenFaderKey) {
			ADVData data = (ADVData) dataChange.getData();
			if (data instanceof ADVAssignmentScreenFaderData) {
				ADVAssignmentScreenFaderData advAssignmentScreenFaderData = (ADVAssignmentScreenFaderData) data;
				boolean snapshot = advAssignmentScreenFaderData.isSnapShot();
				if (snapshot) {
					synchronized (faderSetupModel) {
						synchronized (faderSelectionModel) {
							processSnapshot(advAssignmentScreenFaderData);
							rangeCheckController.doRangeCheck();
						}
					}
				} else {
					synchronized (faderSetupModel) {
						synchronized (faderSelectionModel) {
							rangeCheckController.doRangeCheck(advAssignmentScreenFaderData);
							processSnippet(advAssignmentScreenFaderData);
							fireEventChanged(FADERSETUP_FADER_MODEL_FRAGMENT_UPDATED, faderSetupModel.getSnippetPanelKeyList(), this);
						}
					}
				}
			}
		}
		else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVMemoryScreenCurrentMemory) {
			rangeCheckController.dismissDialog();
			setupGlobalData();
		}
	}

	/**
	 * Follow The Fader Access Updates.
	 * Fires <code>FADERSETUP_FADER_FOLLOWS_SURFACE</code> with the path key for the given
	 * fader data, if a path model exists for that key.
	 *
	 * @param userAndFaderData - fader data from the surface
	 */
	private void followFaderAccess(UserAndFaderData userAndFaderData) {

		if (userAndFaderData != null) {
            PathKey key = getPathFromUserAndFaderData(userAndFaderData);
            if (key != null) {
                AbstractPathModel pathmodel = faderSetupModel.getPathModel(key);
                if (pathmodel != null) {
                    List<PathKey> pathKeyList = new ArrayList<PathKey>();
                    pathKeyList.add(key);
                    fireEventChanged(FADERSETUP_FADER_FOLLOWS_SURFACE, pathKeyList, this);
                }
            }
		}
	}


	/**
	 * Returns the path key for the userANdFaderData instance
	 *
	 * @param userAndFaderData - data from surface giving fader data
	 * @return PathKey, or null if the section is not valid
	 */
	private PathKey getPathFromUserAndFaderData(UserAndFaderData userAndFaderData) {
		int section = userAndFaderData.getSectionNo().getValue();
		if (!HardwareConfig.getInstance().sectionValid(section)) {
			return null;
		}
		// Fader Number to select, made zero based below.
		int faderNumber = HardwareConfig.getInstance().getFaderNumberFromPanelPosition(
				userAndFaderData.getSectionNo().getValue(),
				userAndFaderData.getFaderNo().getValue());
		faderNumber--;
		FaderSetupModel.SubLayer subLayer = FaderSetupModel.SubLayer.values()[userAndFaderData.getSubLayerNo().getValue()];
		return new PathKey(userAndFaderData.getLayerNo().getValue(), faderNumber, subLayer, userAndFaderData.getSectionNo().getValue());
	}

	/**
	 * Updates the dual fader panel flag, the fader section counts, the user split data
	 * and the layer availability from the global data, then rebuilds the model from the snapshot.
	 *
	 * @param data - ADVData instance.
	 */
	private void updateGlobalData(ADVData data) {
		if (data instanceof ADVAssignmentScreenGlobalData) {
			ADVAssignmentScreenGlobalData advAssignmentScreenGlobalData = (ADVAssignmentScreenGlobalData) data;
			faderSetupModel.setDualFaderPanelPresent(advAssignmentScreenGlobalData.isDualFaderPanelPresent());
			faderSetupModel.setFaderSectionsInPrimarySurface(
					advAssignmentScreenGlobalData.getNumberFaderSectionsInPrimarySurface());
			faderSetupModel.setUserSplitData(advAssignmentScreenGlobalData.getPersistentUserSplitData());
			faderSetupModel.setFaderSectionsInConfigCount(advAssignmentScreenGlobalData.getNumberFaderSectionsInHardwareConfig());
			faderSetupModel.setFaderSectionsInShowCount(advAssignmentScreenGlobalData.getNumberFaderSectionsInShow());
			layerFilterModel.setbAvailable(!advAssignmentScreenGlobalData.isbLayerOff());
			upDateFromSnapshot();
		}
	}

	private void upDateFromSnapshot() {
		// Sorted: the model keeps its keys in the order they are added, and its fader number list
		// reads them in surface order.
		Map<PathKey, AbstractPathModel> tempMap = new TreeMap<PathKey, AbstractPathModel>();
		Map<ADVPathKey, ADVPathModelData> snapshotMap = faderSetupModel.getSnapshotMap();
		if (snapshotMap != null) {
			Iterator iterator = snapshotMap.keySet().iterator();
			while (iterator.hasNext()) {
				ADVPathKey advPathKey = (ADVPathKey) iterator.next();
				PathKey pathKey = new PathKey(advPathKey);
				if (pathKey.getNumber() < 2000) {
					pathKey.setDualFaderPresent(faderSetupModel.isDualFaderPanelPresent());
					ADVPathModelData advPathModelData = snapshotMap.get(advPathKey);
					AbstractPathModel pathModel;
					if (advPathModelData.getPathType() == DeskConstants.PathType.TYPE_UNSPECIFIED) {
						pathModel = new EmptyPathModel(advPathModelData);
					} else {
						pathModel = new PathModel(advPathModelData);
					}
					tempMap.put(pathKey, pathModel);
					faderSetupModel.updateLockedFaderList(pathKey.getNumber(), pathKey, pathModel);
				}
			}

			for (PathKey currentKey : tempMap.keySet()) {
				final AbstractPathModel pathModel = tempMap.get(currentKey);
				if (faderSetupModel.isLockedFaderIndex(currentKey.getNumber()) && !pathModel.isLocked()) {
					pathModel.setLockSibling(true);
				} else {
					pathModel.setLockSibling(false);
				}
			}

			// Can now update the model.
			faderSetupModel.clearPathModelMap();
			faderSetupModel.addAllPathModels(tempMap);
		}
	}

	private void processSnippet(ADVAssignmentScreenFaderData advAssignmentScreenFaderData) {
		PathKey jumpToFaderPathKey = userAndFaderData != null ? getPathFromUserAndFaderData(userAndFaderData) : null;
		AbstractPathModel prvPathModel = null;
		if (jumpToFaderPathKey != null) {
			prvPathModel = faderSetupModel.getPathModel(jumpToFaderPathKey);
		}
		faderSetupModel.clearSnippetMap();
		List<PathKey> snippetKeyList = new ArrayList<PathKey>();
		Iterator iterator = advAssignmentScreenFaderData.getPathModelMap().keySet().iterator();
		while (iterator.hasNext()) {
			ADVPathKey advPathKey = (ADVPathKey) iterator.next();
			PathKey pathKey = new PathKey(advPathKey);
			snippetKeyList.add(pathKey);
			if (pathKey.getNumber() < 2000) {
				pathKey.setDualFaderPresent(faderSetupModel.isDualFaderPanelPresent());
				ADVPathModelData advPathModelData = (ADVPathModelData) advAssignmentScreenFaderData.getPathModelMap().get(
						advPathKey);
				AbstractPathModel pathModel;
				if (advPathModelData.getPathType() == DeskConstants.PathType.TYPE_UNSPECIFIED) {
					pathModel = new EmptyPathModel(advPathModelData);
				} else {
					pathModel = new PathModel(advPathModelData);
				}
				faderSetupModel.updateLockedFaderList(pathKey.getNumber(), pathKey, pathModel);
				faderSetupModel.addToSnippetMap(pathKey, pathModel);
				faderSetupModel.addPathModel(pathKey, pathModel);
			}
		}


		if (prvPathModel != null &&
				pathSelectionController.getActionInProgress() == ActiveAction.NONE) {
			/* If the path model type of the jump to fader path has changed
			 * then reselect that fader. Only do this if the action of
			 * the PathSelectionController is NONE.
			 */
			reselectFaderIfSnippetChanged(prvPathModel, faderSetupModel.getPathModel(jumpToFaderPathKey));
		}

		//Here we set the lock sibling flag for all paths of the snippet
		for (PathKey pathKey : snippetKeyList) {
			AbstractPathModel currentMod = faderSetupModel.getPathModel(pathKey);
			if (faderSetupModel.isLockedFaderIndex(pathKey.getNumber())) {
				//checking locked paths
				if (currentMod != null) {
					if (currentMod.isLocked()) {
						currentMod.setLockSibling(false);
					} else {
						currentMod.setLockSibling(true);
					}
				}
			} else {
				if (currentMod != null) {
					currentMod.setLockSibling(false);
				}
			}
			if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)) {
				WelveviaLogger.debug(LoggingCategory.FADER_SETUP, "key : " + pathKey.toString());
				if (currentMod != null) {
					WelveviaLogger.debug(LoggingCategory.FADER_SETUP, "lockSibling : " + currentMod.isLockSibling());
				}
			}

		}
		if (WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_MODEL).isDebugEnabled()) {
			if (pathKeyDebugFilter != null) {
				WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_MODEL).debug(
						"Processed snippet FaderSetupModel State =  " + faderSetupModel.toString(pathKeyDebugFilter));
			}
			else {
				WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_MODEL).debug(
						"Processed snippet FaderSetupModel State =  " + faderSetupModel.toString());
			}
		}

	}


	private void reselectFaderIfSnippetChanged(AbstractPathModel prvPathModel, AbstractPathModel currentPathModel) {
		if (prvPathModel != null) {
			if (currentPathModel == null) {
				return;
			}
			if (prvPathModel.getClass().equals(currentPathModel.getClass())) {
				return;
			}
			// Not the same class
			followFaderAccess(userAndFaderData);
		}
	}


	/**
	 * The main Processor of the paths from the snapshot
	 *
	 * @param advAssignmentScreenFaderData the advanced data module containing snapshot path info
	 */
	private void processSnapshot(final ADVAssignmentScreenFaderData advAssignmentScreenFaderData) {
		if (WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_MODEL).isDebugEnabled()) {
			if (pathKeyDebugFilter != null) {
				WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_MODEL).debug(
						"Processed SnapShot FaderSetupModel State =  " + faderSetupModel.toString(pathKeyDebugFilter));
			}
			else {
				WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_MODEL).debug(
						"Processed SnapShot FaderSetupModel State =  " + faderSetupModel.toString());
			}
		}
		faderSetupModel.setSnapshotMap(advAssignmentScreenFaderData.getPathModelMap());
		upDateFromSnapshot();
	}

	/**
	 * The adv keys from getADVKeys are only returned if use MCS is set to true.
	 *
	 * @return boolean useMCS memory control server
	 */
	public boolean isUseMCS() {
		return useMCS;
	}


	public Set<ADVKey> getADVKeys() {
		HashSet<ADVKey> keys = new HashSet<ADVKey>();
		WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug(
				"USING MCS " + useMCS + " Add The Adv Keys");
		if (useMCS) {
			keys.add(new ADVKey(ADVBaseKey.ADVAssignmentScreenFaderKey));
			keys.add(new ADVKey(ADVBaseKey.ADVJumpToFaderData));
			keys.add(new ADVKey(ADVBaseKey.ADVMemoryScreenCurrentMemory));
		}
		return keys;
	}

	void setUserAndFaderData(UserAndFaderData userAndFaderData) {
		this.userAndFaderData = userAndFaderData;
	}


	public void setPathKeyDebugFilter(String filterValue) {
		this.pathKeyDebugFilter = filterValue;
	}

	/**
	 * Starts the controller with test data: ADV keys are not registered, the path keys
	 * are assigned to fader blocks and the model update events are fired after a delay.
	 *
	 * @throws Exception
	 */
	public void startup() throws Exception {

		useMCS = false;

		WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("USING MCS " + useMCS + " ADV Keys wont be registered using test data");

		splitController.update();

		for (PathKey key : faderSetupModel.getPathKeyList()) {
			key.setDualFaderPresent(isDualFaderPanelPresent());
			int blockIndex = (key.getNumber() - 1) / FaderSetupModel.PANEL_FADER_COUNT;
			key.setFaderBlock(blockIndex);
			WelveviaLogger.debug(LoggingCategory.FADER_SETUP, "Setup key " + key.toString() + " with fader block " + key
					.getFaderBlock());
			if (blockIndex >= faderSetupModel.getFaderSectionsInConfigCount()) {
				AbstractPathModel mod = faderSetupModel.getPathModel(key);
				mod.setAccessible(false);
			}
		}
		new DelayStarter(1, this);
	}


	private class DelayStarter {

		Timer timer;
		final AbstractDisplayModel model;

		public DelayStarter(int seconds, AbstractDisplayModel model) {
			this.model = model;
			timer = new Timer();
			timer.schedule(new DelayStartTask(), seconds * 1000);
		}

		class DelayStartTask extends TimerTask {

			public void run() {
				model.fireEventChanged(LayerFilterController.LAYER_FILTER_MODEL_UPDATED, null, this);
				model.fireEventChanged(FADERSETUP_FADER_MODEL_UPDATED, null, this);
				model.fireEventChanged(FADERSETUP_GLOBAL_MODEL_UPDATED, null, this);
				timer.cancel();
			}
		}
	}


	public void setPathSelectionController(PathSelectionController pathSelectionController) {
		this.pathSelectionController = pathSelectionController;
	}
}
