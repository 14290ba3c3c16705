/*
 * Routes display events and listener registration requests through a single private dispatcher,
 * processMsg, which chooses a handler from the event's runtime type. The public add, remove,
 * remove-all and send-all calls each wrap their arguments in an event object and feed it back into
 * processMsg on the caller's thread, so they follow the same path as incoming events. ADV key
 * listeners live in the shared ADVPanelListener singleton, while DisplayEventListeners are kept in
 * this object's own list. Key changes bound for the master controller are grouped by panel and
 * section and handed to sendKeys, which, like the connection and comms methods, has an empty body
 * here.
 */
package com.welvevia.consolepc.network;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.PanelADVKeys;
import com.welvevia.panel.comms.ADVPanelListener;
import com.welvevia.panel.comms.IncomingMsgHandler;
import com.welvevia.panel.comms.KLV.deskcommands.MCADVPanelMapChangeCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCHardwareConfigLimitsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCInitHardwareConfigCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSRestart;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.event.AddADVKeysEvent;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.panel.event.DisplayEventListener;
import com.welvevia.panel.event.DisplayUpdateEvent;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import com.welvevia.panel.event.RemoveADVKeysEvent;
import com.welvevia.panel.event.RemoveAllADVKeysEvent;
import com.welvevia.panel.event.SendAllADVKeysEvent;
import com.welvevia.panel.event.TemplateSelectionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DummyConsoleMsgDistributor implements IncomingMsgHandler, Runnable {

    /**
     * Listeners that receive memory desk command events; addListener keeps each listener in it at
     * most once.
     */
    private final List<DisplayEventListener> displayEventListeners = new ArrayList<DisplayEventListener>();
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DummyConsoleMsgDistributor instance;


    private DummyConsoleMsgDistributor() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    static public DummyConsoleMsgDistributor getInstance() {
        if (instance == null) {
            instance = new DummyConsoleMsgDistributor();
        }

        return instance;
    }

    public MsgHandlerType getMsgHandlerType() {
        return MsgHandlerType.CONSOLPC;
    }

    public void shutDownConnection() {
    }

    public void startConnection(String host) {
    }

    public PanelLocation getPanelLocation() {
        return null;
    }

    public void initComms(PanelLocation location) {
    }

    public void initComms(PanelLocation location, boolean startGui) {
    }

    @Override
    public void processAudioDisplayDataChangeEvent(AudioDisplayDataChangeEvent event) {
        processMsg(event);
    }

    public void processDisplayUpdatedEvent(DisplayUpdateEvent event) {
        processMsg(event);
    }

    public void processTemplateSelectionEvent(TemplateSelectionEvent event) {
        processMsg(event);
    }

    @Override
    public void processMemoryDeskCommandEvent(MemoryDeskCommandEvent event) {
        processMsg(event);
    }

    public void disConnected() {
    }

    public void sendDeskCommand(WriteableDeskCommand writeableDeskCommand) {
    }

    public void sendControlPressEvent(DeskControlId deskControlID, int screenID, int areaID, boolean isPressed) {
    }


    public void run() {
    }

    /**
     * The instanceof chain is tested top to bottom and the first match wins, so reordering it
     * changes which handler runs for an event that matches several types; an event matching none
     * is silently ignored.
     */
    private void processMsg(DisplayUpdateEvent msg) {
        if (msg instanceof MCSRestart) {
            MCSRestart r = (MCSRestart) msg;
            if (r.isRestarted().getValue()) {
                // Both the ready and not-ready outcomes of the restart message are only logged;
                // nothing else in this class changes.
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).error("MCS has indicated that it is ready to receive messages");
            } else {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).error("MCS has indicated that it is not yet ready to receive messages");
            }
        } else if (msg instanceof AudioDisplayDataChangeEvent) {
            //perform the required display data model changes
            AudioDisplayDataChangeEvent audioDataMsg = (AudioDisplayDataChangeEvent) msg;
            // The encoded key selects which listeners, registered through
            // processAddADVKeyListener, receive this data change.
            ADVKey key = audioDataMsg.getEncKey();
            // The registered listeners are copied into a fresh list before dispatch, so a listener
            // that adds or removes registrations inside dataChange does not alter the collection
            // being iterated, and a null result counts as no listeners.
            List<DataChangeListener> listeners = new ArrayList<DataChangeListener>();
            Collection keyListeners = ADVPanelListener.getInstance().getADVListeners(key);
            if (keyListeners != null) {
                listeners.addAll(keyListeners);
            }
            if (listeners != null && !listeners.isEmpty()) {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("listeners were found for key " + key);
                for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                    DataChangeListener object = (DataChangeListener) iterator.next();
                    object.dataChange(audioDataMsg);
                }
            } else {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("no listeners for " + key);
            }
        } else if (msg instanceof TemplateSelectionEvent) {
            this.fireTemplateChangeEvent((TemplateSelectionEvent) msg);
        } else if (msg instanceof MemoryDeskCommandEvent) {
            this.fireMemoryDeskCommandEvent((MemoryDeskCommandEvent) msg);
        } else if (msg instanceof MCInitHardwareConfigCmd) {
            // Hardware configuration and limit commands are handed to the shared HardwareConfig
            // singleton rather than to any listener.
            HardwareConfig.getInstance().processCmd((MCInitHardwareConfigCmd) msg);
        } else if (msg instanceof MCHardwareConfigLimitsCmd) {
            HardwareConfig.getInstance().processLimitCmd((MCHardwareConfigLimitsCmd) msg);
        } else if (msg instanceof AddADVKeysEvent) {
            processAddADVKeyListener((AddADVKeysEvent) msg);
        } else if (msg instanceof RemoveADVKeysEvent) {
            processRemoveADVKeyListener((RemoveADVKeysEvent) msg);
        } else if (msg instanceof RemoveAllADVKeysEvent) {
            processRemoveAllADVKeys();
        } else if (msg instanceof SendAllADVKeysEvent) {
            processSendAllADVKeys();
        }
    }



    @Override
    public Object findExistingListeners(ADVKey advKey, Object obj) {
        return null;
    }

    @Override
    public void fireTemplateChangeEvent(TemplateSelectionEvent msg) {

    }

    @Override
    public void fireMemoryDeskCommandEvent(MemoryDeskCommandEvent msg) {
        for (DisplayEventListener displayEventListener : displayEventListeners) {
            displayEventListener.processMemoryDeskCommandEvent(msg);
        }
    }

    /**
     * Duplicates are rejected by contains, which uses equals, so registering the same listener
     * twice still delivers each event to it once.
     */
    public void addListener(DisplayEventListener listener) {
        if (!displayEventListeners.contains(listener)) {
            displayEventListeners.add(listener);
        }
    }

    /**
     * Removes one matching entry; an unknown listener leaves the list unchanged.
     */
    public void removeListener(DisplayEventListener key) {
        displayEventListeners.remove(key);
    }


    @Override
    public void addListener(ADVKey advKey, DataChangeListener eventListener) {

    }

    @Override
    public void addListener(Collection<ADVKey> advKeys, DataChangeListener eventListener) {
        // Defaults updateMCS to false, so keys are registered only locally and the master
        // controller is not told.
        this.addListener(advKeys, eventListener, false);
    }

    /**
     * Registers the event's listener locally for every key, but builds a separate list for the
     * master controller that leaves out the console-only direct output view key. For example, keys
     * [A, viewKey, B] with updateMCS true register all three, and only [A, B] is sent with ADD for
     * the listener's panel id.
     */
    protected void processAddADVKeyListener(AddADVKeysEvent addADVKeysEvent) {
        // Listener counts before and after are logged at debug level so that registration growth
        // can be traced.
        WelveviaLogger.getLogger(LoggingCategory.ADV_KEY_REGISTER).debug("ADVPanelListener size  Before -->" + ADVPanelListener.getInstance().getListenerSize());
        List<ADVKey> newAdvKeys = new ArrayList<ADVKey>();
        for (Iterator iterator = addADVKeysEvent.getAdvKey().iterator(); iterator.hasNext(); ) {
            ADVKey key = (ADVKey) iterator.next();
            ADVPanelListener.getInstance().addListener(key, addADVKeysEvent.getEventListener());

            if (key.getFeature() == Feature.JAVA_INTERNAL_FEATURE && ADVBaseKey.ADVDirectOutputViewUpdatedKey == key.getAdvBaseKey()) {
                // don't send it to DSP.
                // this is for console only.
                continue;
            }
            newAdvKeys.add(key);
        }
        WelveviaLogger.getLogger(LoggingCategory.ADV_KEY_REGISTER).debug("ADVPanelListener size  After -->" + ADVPanelListener.getInstance().getListenerSize());
        if (addADVKeysEvent.isUpdateMCS()) {
            // The panel id comes from the listener, so every key in one call goes to that
            // listener's panel.
            buildMasterControllerKeys(newAdvKeys, addADVKeysEvent.getEventListener().getPanelId(), MCADVPanelMapChangeCmd.TEditModes.ADD);
        }
    }

    @Override
    public void addListener(Collection<ADVKey> advKeys, DataChangeListener eventListener, boolean updateMCS) {
        // Runs at once on the calling thread through processMsg; no queue sits between the call
        // and the registration.
        this.processMsg(new AddADVKeysEvent(advKeys, eventListener, updateMCS));
    }

    /**
     * Mirror of processAddADVKeyListener: unregisters locally for every key and forwards all keys
     * except the console-only view key as a REMOVE for the listener's panel.
     */
    protected void processRemoveADVKeyListener(RemoveADVKeysEvent removeADVKeysEvent) {
        List<ADVKey> newAdvKeys = new ArrayList<ADVKey>();
        for (Iterator iterator = removeADVKeysEvent.getAdvKey().iterator(); iterator.hasNext(); ) {
            ADVKey key = (ADVKey) iterator.next();
            ADVPanelListener.getInstance().removeListener(key, removeADVKeysEvent.getEventListener());

            if (key.getFeature() == Feature.JAVA_INTERNAL_FEATURE && ADVBaseKey.ADVDirectOutputViewUpdatedKey == key.getAdvBaseKey()) {
                // don't send it to DSP.
                // this is for console only.
                continue;
            }

            newAdvKeys.add(key);
        }
        if (removeADVKeysEvent.isUpdateMCS()) {
            buildMasterControllerKeys(newAdvKeys, removeADVKeysEvent.getEventListener().getPanelId(), MCADVPanelMapChangeCmd.TEditModes.REMOVE);
        }
    }

    @Override
    public void removeListener(Collection<ADVKey> advKeys, DataChangeListener eventListener, boolean updateMCS) {
        this.processMsg(new RemoveADVKeysEvent(advKeys, eventListener, updateMCS));
    }

    @Override
    public void removeListener(Collection<ADVKey> advKeys, DataChangeListener eventListener) {
        // Defaults updateMCS to false, so the master controller is not told of the removal.
        this.removeListener(advKeys, eventListener, false);
    }

    @Override
    public void removeListener(ADVKey advKey, DataChangeListener eventListener) {

    }

    public void removeAllADVKeysListener() {
        this.processMsg(new RemoveAllADVKeysEvent());
    }

    /**
     * The key list is read before clearListeners so that the REMOVE message is built from the
     * registrations about to be dropped. It is sent for panel 0 and, unlike per-key removal, does
     * not filter out the console-only view key.
     */
    protected void processRemoveAllADVKeys() {
        buildMasterControllerKeys(ADVPanelListener.getInstance().getADVKeys(), 0, MCADVPanelMapChangeCmd.TEditModes.REMOVE);


        ADVPanelListener.getInstance().clearListeners();

    }

    public void updateMasterControllerKeys() {

    }

    /**
     * Goes through processMsg like the other requests, ending in buildAllMasterControllerKeys.
     */
    public void sendAllMasterControllerKeys() {
        this.processMsg(new SendAllADVKeysEvent());
    }

    protected void processSendAllADVKeys() {

        buildAllMasterControllerKeys();
    }

    /**
     * Sends every currently registered key as a REPLACE for panel 0.
     */
    private void buildAllMasterControllerKeys() {
        buildMasterControllerKeys(ADVPanelListener.getInstance().getADVKeys(), 0, MCADVPanelMapChangeCmd.TEditModes.REPLACE);
    }

    /**
     * Does nothing for an empty list. Otherwise it nests the given list, not a copy, as panelId →
     * {0 → keys}; for example keys [A, B], panel 3 and ADD produce {3: {0: [A, B]}} passed to
     * sendKeys.
     */
    private void buildMasterControllerKeys(List<ADVKey> keys, int panelId, MCADVPanelMapChangeCmd.TEditModes mode) {
        if (!keys.isEmpty()) {
            Map<Integer, Map<Integer, Collection<ADVKey>>> keysToSend = new HashMap<Integer, Map<Integer, Collection<ADVKey>>>();
            // all keys are sent for the caller's panel id, in section 0
            int sectionId = 0;
            Map<Integer, Collection<ADVKey>> sectionKeys = new HashMap<Integer, Collection<ADVKey>>();
            sectionKeys.put(sectionId, keys);
            keysToSend.put(panelId, sectionKeys);

            sendKeys(keysToSend, mode);
        }
    }



    @Override
    public void sendKeys(Map<Integer, Map<Integer, Collection<ADVKey>>> panelMap, MCADVPanelMapChangeCmd.TEditModes mode) {

    }


    public List<PanelADVKeys> getADVPanelKeys(int panid) {
        return null;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void processPostTemplateLoaded() {
    }


}
