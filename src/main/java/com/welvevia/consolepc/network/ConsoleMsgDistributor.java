/*
 * Single shared hub between the MCS connection and the panel-side listeners. The
 * MasterControllerLayer created in initComms hands incoming display updates to this object, which
 * puts them on one bounded queue. Listener add, remove, remove-all and send-all requests go on the
 * same queue. A consumer thread runs run(): it takes each queued item and dispatches it by type in
 * processMsg, so listener bookkeeping and the key-map commands sent to the MCS happen in order
 * with data updates. Outgoing control presses, shaft events and desk commands skip the queue and
 * are sent straight to the MCS layer on the caller's thread. initComms must run first, because
 * most of those paths read mcsLayer without a null check.
 */
package com.welvevia.consolepc.network;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.common.gui.Distributor;
import com.welvevia.consolepc.Main;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.PanelADVKeys;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.panel.comms.ADVPanelListener;
import com.welvevia.panel.comms.GlobalKeyManager;
import com.welvevia.panel.comms.IncomingMsgHandler;
import com.welvevia.panel.comms.KLV.deskcommands.MCADVPanelMapChangeCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCHardwareConfigLimitsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCInitHardwareConfigCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCPanelJoinedGroupCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSRestart;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.comms.MasterControllerLayer;
import com.welvevia.panel.comms.panelcontrolevents.AbsoluteValueEvent;
import com.welvevia.panel.comms.panelcontrolevents.ControlPressEvent;
import com.welvevia.panel.comms.panelcontrolevents.ShaftRotateEvent;
import com.welvevia.panel.comms.status.MCSReady;
import com.welvevia.panel.comms.status.MCStatusMonitor;
import com.welvevia.panel.event.AddADVKeysEvent;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.ConsolePCAudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.panel.event.DisplayEventListener;
import com.welvevia.panel.event.DisplayUpdateEvent;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import com.welvevia.panel.event.RemoveADVKeysEvent;
import com.welvevia.panel.event.RemoveAllADVKeysEvent;
import com.welvevia.panel.event.SendAllADVKeysEvent;
import com.welvevia.panel.event.TemplateSelectionEvent;
import com.welvevia.panel.gui.PanelPaint;
import com.welvevia.systemstatus.SystemStatusManager;
import com.welvevia.util.MCSArrayBlockingQueue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Description: This clas is considered the main bus connection between the data received from MCS and the allocation to all panels.
 * It also received incoming PanelControl message and simply sends the control messages to Mcs.
 */
public final class ConsoleMsgDistributor implements IncomingMsgHandler, Runnable, Distributor {

    /**
     * Base keys that isFilterKey strips before any key map is sent to the MCS. The static block
     * fills this list once, and nothing here changes it afterwards.
     */
    private static final List<Object> unRegistrableKeys = new ArrayList<Object>();

    /**
     * Shared by every producer thread and the consumer thread in run(). It holds both data updates
     * and registration requests, so they are handled in the order they arrive; capacity is 10000.
     */
    private final MCSArrayBlockingQueue<DisplayUpdateEvent> msgQueue = new MCSArrayBlockingQueue<DisplayUpdateEvent>(10000, true);

    /**
     * Guarded by synchronizing on the list itself in every method that touches it.
     */
    private final List<DisplayEventListener> displayEventListeners = new ArrayList<DisplayEventListener>();

    /**
     * Null until initComms is called. Only shutDownConnection, startConnection and sendKeys check
     * it for null before use.
     */
    private MasterControllerLayer mcsLayer;

    /**
     * Passed to MasterControllerLayer, together with port 49153, by both initComms overloads.
     */
    private static final int DAFT_BUFFER_SIZE = 300000;
    /**
     * Created lazily on the first getInstance call.
     */
    private static ConsoleMsgDistributor instance;
    private PanelLocation location;
    private MCSReady mCSReady;
    /**
     * Read by run() to decide whether to start the GUI before it starts consuming. The default is
     * true, the two-argument initComms may set it to false, and initDistributer sets it back to
     * true.
     */
    private boolean startGui = true;
    /**
     * Used only by processRemoveAllADVKeys, to drop global keys from the removal list.
     */
    private final GlobalKeyManager global = GlobalKeyManager.getInstance();

    static {
        // Keys with these three base keys are never included in map change commands sent to the
        // MCS.
        unRegistrableKeys.add(ADVBaseKey.ADVDirectOutputViewUpdatedKey);
        unRegistrableKeys.add(ADVBaseKey.ADVApolloShowBackupRestoreError);
        unRegistrableKeys.add(ADVBaseKey.ADVPatchingShortcutCtrlKey);

    }

    /**
     * Private, so the only instance comes from getInstance.
     */
    private ConsoleMsgDistributor() {
    }

    /**
     * Not synchronized; the first call creates the instance and every later call returns the same
     * object.
     */
    public static ConsoleMsgDistributor getInstance() {
        if (instance == null) {
            instance = new ConsoleMsgDistributor();
        }

        return instance;
    }

    public MsgHandlerType getMsgHandlerType() {
        return MsgHandlerType.CONSOLPC;
    }

    public void shutDownConnection() {
        if (mcsLayer != null) {
            mcsLayer.shutDownConnection();
        }
    }

    /**
     * Does nothing if initComms has not yet created a layer.
     */
    public void startConnection(String address) {
        if (mcsLayer != null) {
            mcsLayer.startConnection(address);
        }
    }

    public PanelLocation getPanelLocation() {
        return location;
    }

    /**
     * Order matters: the layer is created with this object as its message handler and started,
     * then a new consumer thread is started. Each call creates another layer and another consumer
     * thread, and every such thread takes from the same queue.
     */
    public void initComms(PanelLocation panelLoc) {
        location = panelLoc;
        mcsLayer = new MasterControllerLayer(panelLoc, this, 49153, DAFT_BUFFER_SIZE);
        mcsLayer.startCommunications();
        // start listening
        new Thread(this, "ConsoleMsgDistributor").start();
    }

    public void initComms(PanelLocation panelLoc, boolean startGui) {
        location = panelLoc;
        // Set before the thread starts, so run() on the new thread sees the new value.
        this.startGui = startGui;
        mcsLayer = new MasterControllerLayer(panelLoc, this, 49153, DAFT_BUFFER_SIZE);
        mcsLayer.startCommunications();
        // start listening
        new Thread(this, "ConsoleMsgDistributor").start();
    }

    /**
     * Starts internal process of eating up messages.
     */
    public void initDistributer() {
        // Starts a consumer thread without creating an MCS layer. processDisplayUpdatedEvent reads
        // mcsLayer, so a layer must exist by the time events arrive.
        startGui = true;
        // start processing of message queue
        new Thread(this, "ConsoleMsgDistributor").start();
    }

    public void processAudioDisplayDataChangeEvent(AudioDisplayDataChangeEvent event) {
        // The wrapper is used both to find a stale copy in the queue and as the event that is
        // queued.
        ConsolePCAudioDisplayDataChangeEvent newEvent = new ConsolePCAudioDisplayDataChangeEvent(event);
        // Removes at most one queued event equal to the wrapper, by that class's equals. The fresh
        // wrapper then goes to the tail, so an older pending copy does not also get delivered.
        boolean valueFound = msgQueue.remove(newEvent);
        // All of this logging runs only when debug is enabled for MCS messages. The removal itself
        // happens whether or not logging is on.
        if (WelveviaLogger.getLogger(LoggingCategory.MCS_MESSAGES).isDebugEnabled()) {
            if (valueFound) {
                String msg = "Event have been removed from list " + newEvent.getADVBaseKey() + ", path " + newEvent.getExtendedData();
                WelveviaLogger.getLogger(LoggingCategory.MCS_MESSAGES).debug(msg);
            }
            WelveviaLogger.getLogger(LoggingCategory.MCS_MESSAGES).debug("Processing audio event , keyvalue " +
                        newEvent.getEncKey().getKeyValue() + ", base key -->" + newEvent.getEncKey().getAdvBaseKey() + ", index -->" +
                        newEvent.getEncKey().getIndex() + ", ext -->" + newEvent.getExtendedData() + " ,Is Panel able to paint -->" +
                        PanelPaint.getInstance().canPaint());
            String msg = "Size of MsgList -->" + msgQueue.size() + " , has all data been read -->" +
                        (!mcsLayer.isMcsActive());
            WelveviaLogger.getLogger(LoggingCategory.MCS_MESSAGES).debug(msg);
        }
        processDisplayUpdatedEvent(newEvent);
    }

    public void processDisplayUpdatedEvent(DisplayUpdateEvent msg) {
        msgQueue.offer(msg, false);
        // wake the consumer early when the MCS is idle or the queue backs up
        if (!mcsLayer.isMcsActive() || msgQueue.size() > 150) {
            msgQueue.forceNotify();
        }
    }

    /**
     * Template and memory desk events are only queued here. processMsg later dispatches them on
     * the consumer thread.
     */
    public void processTemplateSelectionEvent(TemplateSelectionEvent templateEvent) {
        processDisplayUpdatedEvent(templateEvent);
    }

    public void processMemoryDeskCommandEvent(MemoryDeskCommandEvent arg0) {
        processDisplayUpdatedEvent(arg0);
    }

    public void disConnected() {
        // The new Exception records the stack of the caller that reported the timeout.
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Time out connecting to the MCS " + mcsLayer.getMCSAddress(), new Exception());
    }

    /**
     * A null command is ignored. For a join-group command the command is sent first and the panel
     * is marked joined. If the audio pack has not been loaded, its keys are queued for
     * registration with updateMcs true, so their ADD map command reaches the MCS after the join.
     * Finally a hardware config update is requested.
     */
    public void sendDeskCommand(WriteableDeskCommand deskCommand) {
        if (deskCommand != null) {
            mcsLayer.sendMessageToMCS(deskCommand);
            if (deskCommand instanceof MCPanelJoinedGroupCmd) {
                MCStatusMonitor.getInstance().setPanelJoined(true);
                if (!AudioPackDisplayModel.getInstance().hasAudioPackBeenLoaded()) {
                    addListener(AudioPackDisplayModel.getInstance().getADVKeys(), AudioPackDisplayModel.getInstance(), true);
                }
                HardwareConfig.getInstance().requestUpdate();
            }
        }
    }

    public void sendControlPressEvent(DeskControlId deskCtrlId, int panelId, int sectionId, boolean pressed) {
        // Control events take the desk location from the MCS layer and are sent at once on the
        // calling thread, bypassing the queue.
        ControlPressEvent event = new ControlPressEvent(deskCtrlId, mcsLayer.getDeskLocation(), panelId, sectionId, pressed);
        mcsLayer.sendMessageToMCS(event);
    }

    public void sendShaftAbsoluteValueEvent(DeskControlId deskCtrlId, int panelId, int sectionId, int absoluateValue) {
        AbsoluteValueEvent event = new AbsoluteValueEvent(deskCtrlId, mcsLayer.getDeskLocation(), panelId, sectionId, absoluateValue);
        mcsLayer.sendMessageToMCS(event);
    }

    public void sendShaftRotateValueEvent(DeskControlId deskCtrlId, int panelId, int sectionId, int rotation) {
        ShaftRotateEvent event = new ShaftRotateEvent(deskCtrlId, mcsLayer.getDeskLocation(), panelId, sectionId, rotation);
        mcsLayer.sendMessageToMCS(event);
    }

    /**
     * The GUI, when requested, starts on this thread before any message is consumed. A failure
     * there is logged and consumption still begins.
     */
    public void run() {
        if (startGui) {
            try {
                Main.startGui();
            } catch (Throwable t) {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("FAILDED to start GUI", t);
            }
        }
        // The loop never exits. An interrupt or any Throwable from processMsg is logged and the
        // next message is taken, so one bad message does not stop the distributor.
        while (true) {
            try {
            	processMsg(msgQueue.take());
            } catch (InterruptedException ex1) {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("WOULD'V Stopped listening to network messages", ex1);
            } catch (Throwable ex) {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("WOULD'VE Stopped listening to network messages", ex);
            }
        }
    }

    /**
     * Dispatch goes by the first instanceof match in this chain. A message matching no branch is
     * dropped without logging.
     */
    private void processMsg(DisplayUpdateEvent msgFromMCS) {
        // A restart message with isRestarted false is only logged.
        if (msgFromMCS instanceof MCSRestart) {
            MCSRestart event = (MCSRestart) msgFromMCS;
            // On a restart flagged true, the MCSReady callback runs if one has been set, then
            // fresh system status data is requested.
            if (event.isRestarted().getValue()) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).error("MCS has indicated that it is ready to receive messages");
                if (getMCSReady() != null) {
                    getMCSReady().processMCSReady();
                }
                SystemStatusManager.getModel().requestSystemStatusData();
            } else {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).error("MCS has indicated that it is not yet ready to receive messages");
            }

        } else if (msgFromMCS instanceof AudioDisplayDataChangeEvent) {
            AudioDisplayDataChangeEvent clickONDataMsg = (AudioDisplayDataChangeEvent) msgFromMCS;
            List<DataChangeListener> advs = new ArrayList<DataChangeListener>();
            // The key object is changed in place. Its path id is set to the PathId value only for
            // the alternate-listener lookup, then overwritten with 0x00ffff00. The regular lookup
            // at 264, and every listener, therefore see that fixed value rather than the path id.
            if (clickONDataMsg.getExtendedData() instanceof PathId) {
                clickONDataMsg.getEncKey().setPathId(((PathId) clickONDataMsg.getExtendedData()).getID());
                Collection altList = ADVPanelListener.getInstance().getAlternateADVListeners(clickONDataMsg.getEncKey());
                if (altList != null) {
                    advs.addAll(altList);
                }
                clickONDataMsg.getEncKey().setPathId(0x00ffff00);
            }
            // Alternate listeners are notified before the regular ones. incrementBlockUpdate is
            // called once per message, and only when at least one alternate listener exists.
            if (advs.size() > 0) {
                clickONDataMsg.incrementBlockUpdate();
                long s = System.currentTimeMillis();
                Iterator i = advs.iterator();
                while (i.hasNext()) {
                    DataChangeListener object = (DataChangeListener) i.next();
                    long s1 = System.currentTimeMillis();
                    object.dataChange(clickONDataMsg);
                }
            }
            ADVKey key = clickONDataMsg.getEncKey();
            // Listeners are copied into a new list before iteration, so the loop does not walk
            // ADVPanelListener's own collection.
            List<DataChangeListener> listeners = new ArrayList<DataChangeListener>();
            Collection keyListeners = ADVPanelListener.getInstance().getADVListeners(key);
            if (keyListeners != null) {
                listeners.addAll(keyListeners);
            }
            if ((listeners != null) && !listeners.isEmpty()) {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("listeners were found for key " + key);
                Iterator<DataChangeListener> iter = listeners.iterator();
                while (iter.hasNext()) {
                    DataChangeListener object = iter.next();
                    object.dataChange(clickONDataMsg);
                }
            } else {
            	WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("no listeners for "+key);
            }
        } else if (msgFromMCS instanceof TemplateSelectionEvent) {
            TemplateSelectionEvent event = (TemplateSelectionEvent) msgFromMCS;
            fireTemplateChangeEvent(event);

        } else if (msgFromMCS instanceof MemoryDeskCommandEvent) {
            MemoryDeskCommandEvent event = (MemoryDeskCommandEvent) msgFromMCS;
            fireMemoryDeskCommandEvent(event);

        } else if (msgFromMCS instanceof MCInitHardwareConfigCmd) {
            // Both hardware config commands are handed to HardwareConfig on the consumer thread.
            HardwareConfig.getInstance().processCmd((MCInitHardwareConfigCmd) msgFromMCS);
        } else if (msgFromMCS instanceof MCHardwareConfigLimitsCmd) {
            HardwareConfig.getInstance().processLimitCmd((MCHardwareConfigLimitsCmd) msgFromMCS);
        } else if (msgFromMCS instanceof AddADVKeysEvent) {
            // These four branches apply the registration requests queued by the public add,
            // remove, remove-all and send-all methods.
            processAddADVKeyListener((AddADVKeysEvent) msgFromMCS);
        } else if (msgFromMCS instanceof RemoveADVKeysEvent) {
            processRemoveADVKeyListener((RemoveADVKeysEvent) msgFromMCS);
        } else if (msgFromMCS instanceof RemoveAllADVKeysEvent) {
            processRemoveAllADVKeys();
        } else if (msgFromMCS instanceof SendAllADVKeysEvent) {
            processSendAllADVKeys();
        }

    }

    public Object findExistingListeners(ADVKey key, Object listener) {
        return null;

    }

    public void fireTemplateChangeEvent(TemplateSelectionEvent event) {

    }

    /**
     * Listeners are called while the list lock is held. A callback that adds or removes a display
     * listener would change the list during this iteration.
     */
    public void fireMemoryDeskCommandEvent(MemoryDeskCommandEvent event) {
        synchronized (displayEventListeners) {
            for (DisplayEventListener displayEventListener : displayEventListeners) {
                displayEventListener.processMemoryDeskCommandEvent(event);
            }
        }
    }

    public void addListener(DisplayEventListener listener) {
        synchronized (displayEventListeners) {
            // Adding a listener that is already in the list has no effect.
            if (!displayEventListeners.contains(listener)) {
                displayEventListeners.add(listener);
            }
        }
    }

    /**
     * @return Returns the mCSReady.
     */
    public MCSReady getMCSReady() {
        return mCSReady;
    }

    /**
     * @param ready The mCSReady to set.
     */
    public void setMCSReady(MCSReady ready) {
        // Read in processMsg when the MCS reports a restart; it may be left null.
        mCSReady = ready;
    }

    public void removeListener(DisplayEventListener listener) {
        synchronized (displayEventListeners) {
            displayEventListeners.remove(listener);
        }
    }

    public void addListener(ADVKey consoleKey, DataChangeListener listener) {
    }

    /**
     * Uses updateMcs false, so the listener is registered locally and no ADD command goes to the
     * MCS.
     */
    public void addListener(Collection<ADVKey> advKey, DataChangeListener eventListener) {
        addListener(advKey, eventListener, false);
    }

    private void processAddADVKeyListener(AddADVKeysEvent addADVKeysEvent) {
        WelveviaLogger.getLogger(LoggingCategory.ADV_KEY_REGISTER).debug("ADVPanelListener size  Before -->" +
                    ADVPanelListener.getInstance().getListenerSize());
        // A fresh list is used because buildMasterControllerKeys removes filtered keys from the
        // list it is given, and the event's own collection must stay untouched.
        List<ADVKey> newAdvKeys = new ArrayList<ADVKey>();
        for (ADVKey key : addADVKeysEvent.getAdvKey()) {

            ADVPanelListener.getInstance().addListener(key, addADVKeysEvent.getEventListener());
            newAdvKeys.add(key);
        }
        WelveviaLogger.getLogger(LoggingCategory.ADV_KEY_REGISTER).debug("ADVPanelListener size  After -->" +
                    ADVPanelListener.getInstance().getListenerSize());
        // update mcs with new keys
        if (addADVKeysEvent.isUpdateMCS()) {
            // The ADD command is sent under the listener's panel id, after all of the keys have
            // been registered locally.
            buildMasterControllerKeys(newAdvKeys, addADVKeysEvent.getEventListener().getPanelId(), MCADVPanelMapChangeCmd.TEditModes.ADD);
        }

    }

    public void addListener(Collection<ADVKey> advKeys, DataChangeListener eventListener, boolean updateMcs) {
        // queued so that registration happens on the distributor thread
        msgQueue.add(new AddADVKeysEvent(advKeys, eventListener, updateMcs));
        
    }

    /**
     * The reverse of processAddADVKeyListener: local removal comes first, then an optional REMOVE
     * command under the listener's panel id.
     */
    private void processRemoveADVKeyListener(RemoveADVKeysEvent event) {
        List<ADVKey> newAdvKeys = new ArrayList<ADVKey>();
        for (ADVKey key : event.getAdvKey()) {
            ADVPanelListener.getInstance().removeListener(key, event.getEventListener());
            newAdvKeys.add(key);
        }
        // update mcs with new keys
        if (event.isUpdateMCS()) {
            buildMasterControllerKeys(newAdvKeys, event.getEventListener().getPanelId(), MCADVPanelMapChangeCmd.TEditModes.REMOVE);
        }

    }

    public void removeListener(Collection<ADVKey> advKeys, DataChangeListener listener, boolean updateMcs) {
    	String keyString="";
    	for(ADVKey key: advKeys){
    		keyString+=key.getBaseKeyClass()+", ";
    	}
    	WelveviaLogger.debug(LoggingCategory.DESK_SECTION, "Removing keys "+keyString);
        // Removal happens later on the consumer thread. updateMcs decides whether the MCS is sent
        // a REMOVE command.
        msgQueue.add(new RemoveADVKeysEvent(advKeys, listener, updateMcs));
    }

    public void removeListener(Collection<ADVKey> advKeys, DataChangeListener listener) {
        new Exception("RemoveListemer").printStackTrace();
    	String keyString="";
    	for(ADVKey key: advKeys){
    		keyString+=key.getBaseKeyClass()+", ";
    	}
    	WelveviaLogger.debug(LoggingCategory.DESK_SECTION, "Removing keys "+keyString);
        // Delegates with updateMcs false, so only local listeners are removed and the MCS is not
        // told.
        removeListener(advKeys, listener, false);
    }

    public void removeListener(ADVKey advKey, DataChangeListener eventListener) {
    }

    public void removeAllADVKeysListener() {
        // Queued, so the clear happens after any registrations that were queued earlier.
        msgQueue.add(new RemoveAllADVKeysEvent());
    }

    protected void processRemoveAllADVKeys() {
        // The key list is taken before clearListeners runs, and global keys are excluded from it.
        // The REMOVE command uses panel 0.
        List<ADVKey> removalKeyList = global.removeGlobalKeysFromList(ADVPanelListener.getInstance().getADVKeys());
        buildMasterControllerKeys(removalKeyList, 0, MCADVPanelMapChangeCmd.TEditModes.REMOVE);
        ADVPanelListener.getInstance().clearListeners();
    }

    public void updateMasterControllerKeys() {

    }

    public void sendAllMasterControllerKeys() {
        // Queued, so the REPLACE command covers every registration queued before this call.
        msgQueue.add(new SendAllADVKeysEvent());
    }

    protected void processSendAllADVKeys() {
        buildAllMasterControllerKeys();
    }

    private void buildAllMasterControllerKeys() {
        List<ADVKey> keys = ADVPanelListener.getInstance().getADVKeys();
        List<ADVKey> altKeys = ADVPanelListener.getInstance().getAlternativeADVKeys();
        if (altKeys != null) {
            // Regular and alternative keys are sent together in one REPLACE command.
            keys.addAll(altKeys);
        }
        // wipes the slate clean
        buildMasterControllerKeys(keys, 0, MCADVPanelMapChangeCmd.TEditModes.REPLACE);
    }

    /**
     * Filtering removes keys from the caller's list itself. For example, keys [A with a
     * java-internal feature, B] with panel 3 and ADD become the map {3: {0: [B]}}. If every key is
     * filtered out, nothing is sent.
     */
    private void buildMasterControllerKeys(List<ADVKey> keys, int panelId, MCADVPanelMapChangeCmd.TEditModes mode) {
        // strip out ADVKeys which are not sent to the MCS (java only or unregistrable keys)
        ListIterator<ADVKey> listIterator = keys.listIterator();
        while (listIterator.hasNext()) {
            ADVKey key = listIterator.next();
            if (isFilterKey(key)) {
                listIterator.remove();
            }
        }

        if (!keys.isEmpty()) {
            Map<Integer, Map<Integer, Collection<ADVKey>>> keysToSend = new HashMap<Integer, Map<Integer, Collection<ADVKey>>>();
            int sectionId = 0;

            Map<Integer, Collection<ADVKey>> sectionKeys = new HashMap<Integer, Collection<ADVKey>>();
            // Every key goes under section 0 of the single panel entry.
            sectionKeys.put(sectionId, keys);
            keysToSend.put(panelId, sectionKeys);
            sendKeys(keysToSend, mode);
        }
    }

    private boolean isFilterKey(ADVKey key) {
        // A key is held back if its feature is the java-internal feature or its base key is in
        // unRegistrableKeys.
        return Feature.JAVA_INTERNAL_FEATURE.equals(key.getFeature()) || unRegistrableKeys.contains(key.getAdvBaseKey());
    }

    /**
     * An IOException from building the command is logged and the keys are dropped. Nothing is sent
     * while there is no MCS layer.
     */
    public void sendKeys(Map<Integer, Map<Integer, Collection<ADVKey>>> panelMap, MCADVPanelMapChangeCmd.TEditModes mode) {
        WelveviaLogger.getLogger(LoggingCategory.ADV_KEY_REGISTER).debug("\n mode --> " + mode + "\n map " + panelMap);
        try {
            if (mcsLayer != null) {
                mcsLayer.sendMessageToMCS(new MCADVPanelMapChangeCmd(mode, panelMap));
            }
        } catch (IOException ex) {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Error create ADVKeys to send ", ex);
        }
    }

    public List<PanelADVKeys> getADVPanelKeys(int panid) {
        return null;
    }

    public void refresh() {

    }

    public void processPostTemplateLoaded() {
    }

	/**
	 * Checks only the regular key list, not alternative keys. It reflects only registrations the
	 * consumer thread has already processed.
	 */
	public boolean isKeyRegistered(ADVKey keytoCheck) {
		List<ADVKey> keys = ADVPanelListener.getInstance().getADVKeys();
		return keys.contains(keytoCheck);
	}

    /**
     * No null check, so this requires that initComms has run.
     */
    public String getMcsAddress() {
	return mcsLayer.getMCSAddress();
    }
}
