package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.AuxConfigData;
import com.welvevia.adv.datatypes.AuxSendState;
import com.welvevia.adv.datatypes.GpRoutingBS;
import com.welvevia.adv.datatypes.GroupConfigData;
import com.welvevia.adv.datatypes.MainConfigData;
import com.welvevia.adv.datatypes.MnRoutingBS;
import com.welvevia.adv.datatypes.SendState;
import com.welvevia.adv.datatypes.TrackConfigData;
import com.welvevia.adv.datatypes.TrackRouting;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullAuxSendState;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullSendState;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullTrackRouting;
import com.welvevia.consolepc.buss.BussModel;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

/**
 * Data model for input routing options. Mostly just reconstitutes and merges information pertaining to routing. We can
 * determine which control we are for using the index and then get whatever information we need.
 */
public class RoutingVIControlModel extends AbstractViControlModel implements CEventListener {
    //Routing tab current path data
    // Aux Data
    private BussModel bussModel;
    /**
     * Null-object defaults let getAuxLevel, isAuxOn, isTrackRouting and getTrackPosition answer
     * before any data has arrived. gpRoutingBS and mnRoutingBS have no such default, so their
     * getters check for null instead.
     */
    private AuxSendState auxSendState = new NullAuxSendState();
    private GpRoutingBS gpRoutingBS;
    private MnRoutingBS mnRoutingBS;
    private TrackRouting trackRouting = new NullTrackRouting();
    private SendState sendState = new NullSendState();
    private ADVBaseKey key;

    /**
     * Grabs data pertaining to auxes, trackroute, groups or main and stores it.
     *
     * @param dataChange The current change of data.
     */
    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        ADVData data = dataChange.getData();

        if (data instanceof AuxSendState) {
            // Aux send states can arrive for other indices, so only the one whose key index
            // matches this control's index is kept. All other data types below are stored whatever
            // their index.
            if (dataChange.getEncKey().getIndex() == advIndex) auxSendState = (AuxSendState) data;
        } else if (data instanceof GpRoutingBS) {
            gpRoutingBS = (GpRoutingBS) data;
        } else if (data instanceof MnRoutingBS) {
            mnRoutingBS = (MnRoutingBS) data;
        } else if (data instanceof TrackRouting) {
            trackRouting = (TrackRouting) data;
        } else if (data instanceof SendState) {
            sendState = (SendState) data;
        } else if (data instanceof AreaSectionModes) {
            areaSectionModes = (AreaSectionModes) data;
        }

        // Only an exact class match becomes the display target, because equals on classes does not
        // match subclasses. The display method is called after every update, matched or not.
        if (data.getClass().equals(displayMethod.getDeclaringClass())) setDisplayMethodTarget(data);
        callDisplayMethod();
    }

    /**
     * Gets the aux send level for the Aux this control is representing.
     *
     * @return The Aux send level as an integer.
     */
    public int getAuxLevel() {
        return auxSendState.getLevel();
    }

    /**
     * Determines if the aux send is on for the Aux this control is representing.
     *
     * @return True if the aux send is on, false if it is off.
     */
    public boolean isAuxOn() {
        return auxSendState.isOn();
    }

    /**
     * Gets the {@link DeskControlId} associated with changes to aux send level.
     *
     * @return Aux send level control id.
     */
    public DeskControlId getAuxLevelCommand() {
        if (isAuxDisabled()) {
            return DeskControlId.EMPTY;
        }

        return new DeskControlId(Feature.AUX_SEND_FEATURE, Control.AuxSendFeature.AUX_SEND_LEVEL, advIndex);
    }

    /**
     * Aux commands are blanked when the index is -1, when the aux has no config or is disabled, or
     * when the current path is a main.
     */
    private boolean isAuxDisabled() {
        return advIndex == -1
                || getAuxConfigData() == null
                || getAuxConfigData().isDisabled()
                || fetchPathType() == DeskConstants.PathType.MAIN;
    }

    /**
     * Gets the {@link DeskControlId} associated with changes to the state of the Aux send.
     *
     * @return Aux send state control id.
     */
    public DeskControlId getAuxRouteCommand() {
        if (isAuxDisabled()) {
            return DeskControlId.EMPTY;
        }

        return new DeskControlId(Feature.AUX_SEND_FEATURE, Control.AuxSendFeature.AUX_SEND_ON, advIndex);
    }

    /**
     * Gets the {@link DeskControlId} associated with changes to the setting for the pre fader position for the aux
     * send.
     *
     * @return Aux send pre fader control id.
     */
    public DeskControlId getAuxPreFaderCommand() {
        if (isAuxDisabled()) {
            return DeskControlId.EMPTY;
        }

        // AUX_POSITION takes the position as its index: 1 selects pre fader, and 4 in
        // getAuxPostFaderCommand selects post fader.
        return new DeskControlId(Feature.AUX_SEND_FEATURE, Control.AuxSendFeature.AUX_POSITION, 1);
    }

    /**
     * Gets the {@link DeskControlId} associated with changes to the setting for the post fader position for the aux
     * send.
     *
     * @return Aux send post fader control id.
     */
    public DeskControlId getAuxPostFaderCommand() {
        if (isAuxDisabled()) {
            return DeskControlId.EMPTY;
        }

        return new DeskControlId(Feature.AUX_SEND_FEATURE, Control.AuxSendFeature.AUX_POSITION, 4);
    }

    /**
     * Gets the {@link DeskControlId} used to select the aux this control is representing.
     *
     * @return Aux select control id.
     */
    public DeskControlId getAuxSelectCommand() {
        // There is no isAuxDisabled check here, so this id is built for any index, including -1.
        return new DeskControlId(Feature.BUSS_OUTPUTS_FEATURE, Control.BussOutputsFeature.AUX_SELECTION, advIndex);
    }

    /**
     * Gets the configuration of the aux this control is representing.
     *
     * @return The aux config data from the buss model.
     */
    protected AuxConfigData getAuxConfigData() {
        return bussModel.getAuxConfigData(advIndex);
    }

    /**
     * Gets the {@link DeskControlId} associated with with changes to Group routing information.
     *
     * @return Group routing control id.
     */
    public DeskControlId getGroupRouteCommand() {
        GroupConfigData groupConfigData = null;
        try {
            // An index beyond the buss model's group range throws, and that is treated the same as
            // having no command.
            groupConfigData = bussModel.getGroupConfigData(advIndex);
        } catch (IndexOutOfBoundsException ex) {
            return DeskControlId.EMPTY;
        }

        // A group path may not route to its own group. For example, group path 3 with advIndex 3
        // gives EMPTY.
        if (fetchPathType() == DeskConstants.PathType.MAIN
                || groupConfigData == null
                || groupConfigData.isDisabled()
                || (fetchPathType() == DeskConstants.PathType.GROUP && fetchPathID() == advIndex)) {
            return DeskControlId.EMPTY;
        }

        return new DeskControlId(Feature.ROUTING_FEATURE, Control.RoutingFeature.ROUTE_GROUP, advIndex);
    }

    /**
     * Determines if we are routed to the group this control is representing or not.
     *
     * @return True if we are routed, false otherwise.
     */
    public boolean isGroupRouting() {
        return gpRoutingBS != null && gpRoutingBS.getGroupRouting(advIndex);
    }

    /**
     * Gets the {@link DeskControlId} associated with changes to the main routing information of the source the
     * controller is representing.
     *
     * @return Main routing control id.
     */
    public DeskControlId getMainRouteCommand() {
        MainConfigData configData = null;
        try {
            configData = bussModel.getMainConfigData(advIndex);
        } catch (IndexOutOfBoundsException ex) {
            return DeskControlId.EMPTY;
        }

        // Unlike groups, a main path is not blocked outright. It may route to other mains, but not
        // to itself.
        if (configData == null
                || configData.isDisabled()
                || (fetchPathType() == DeskConstants.PathType.MAIN && fetchPathID() == advIndex)) {
            return DeskControlId.EMPTY;
        }

        return new DeskControlId(Feature.ROUTING_FEATURE, Control.RoutingFeature.ROUTE_MAIN, advIndex);
    }

    /**
     * Determines if we are routed to the main this control is representing or not.
     *
     * @return True if we are routed, false otherwise.
     */
    public boolean isMainRouting() {
        return (mnRoutingBS != null) && mnRoutingBS.getRouting(advIndex);
    }

    /**
     * Gets the {@link DeskControlId} associated with changes to the routing status of the source to the track we are
     * representing.
     *
     * @return Track route control id.
     */
    public DeskControlId getTrackRouteCommand() {
        TrackConfigData trackConfigData = null;
        try {
            // The try also covers isTrackDisabled, so an out-of-range index from either call gives
            // EMPTY.
            trackConfigData = bussModel.getTrackConfigData(advIndex);

            if (trackConfigData == null
                    || trackConfigData.isDisabled()
                    || fetchPathType() == DeskConstants.PathType.MAIN
                    || isTrackDisabled()) {
                return DeskControlId.EMPTY;
            }
        } catch (IndexOutOfBoundsException ex) {
            return DeskControlId.EMPTY;
        }

        return new DeskControlId(Feature.TRACK_SEND_FEATURE, Control.TrackSendFeature.TRACK_ROUTING_CONTROL, advIndex);
    }

    /**
     * Determines if we are routed to the track this control is representing or not.
     *
     * @return True if we are routed, false otherwise.
     */
    public boolean isTrackRouting() {
        // Any route value above 0 counts as routed.
        return trackRouting.getTrackRoute(advIndex) > 0;
    }

    /**
     * Determines if track patching is off for the current path.
     *
     * @return True if the track patch is off, false otherwise.
     */
    public boolean isTrackDisabled() {
        // Only the path at area 0, section 0 is consulted.
        return areaSectionModes.getAreaSectionPath(0, 0).getPathID().trkPatchOff();
    }

    /**
     * Gets the {@link DeskControlId} associated with changes to the level of the track send.
     *
     * @return The command to change track level.
     */
    public DeskControlId getTrackLevelCommand() {
        if(fetchPathType() == DeskConstants.PathType.MAIN){
            return DeskControlId.EMPTY;
        }

        // Level and position commands use index 0 rather than advIndex, so they do not depend on
        // which track this control shows.
        return new DeskControlId(Feature.TRACK_SEND_FEATURE, Control.TrackSendFeature.TRACK_SEND_LEVEL_CONTROL, 0);
    }

    /**
     * Gets the {@link DeskControlId} associated to changing the position of the track send to be pre EQ.
     *
     * @return Track send position pre EQ control id.
     */
    public DeskControlId getTrackPreEQCommand() {
        if(fetchPathType() == DeskConstants.PathType.MAIN){
            return DeskControlId.EMPTY;
        }

        return new DeskControlId(Feature.TRACK_SEND_FEATURE, Control.TrackSendFeature.TRACK_POSITION, 0);
    }

    /**
     * Gets the {@link DeskControlId} associated to changing the position of the track send to be pre fader.
     *
     * @return Track send position pre fader control id.
     */
    public DeskControlId getTrackPreFaderCommand() {
        if(fetchPathType() == DeskConstants.PathType.MAIN){
            return DeskControlId.EMPTY;
        }

        return new DeskControlId(Feature.TRACK_SEND_FEATURE, Control.TrackSendFeature.TRACK_POSITION, 2);
    }

    /**
     * Gets the {@link DeskControlId} associated to changing the position of the track send to be post fader or post EQ.
     *
     * @return Track send position post control id.
     */
    public DeskControlId getTrackPostCommand() {
        if(fetchPathType() == DeskConstants.PathType.MAIN){
            return DeskControlId.EMPTY;
        }

        return new DeskControlId(Feature.TRACK_SEND_FEATURE, Control.TrackSendFeature.TRACK_POSITION, 5);
    }

    /**
     * Gets the position of the track send as an option index. If the position is unknown it defaults to pre-EQ.
     *
     * @return 0 for pre-EQ, 1 for pre fader, 2 for post.
     */
    public int getTrackPosition() {
        // Raw send positions map to option indices: 0 to 0, 2 to 1 and 5 to 2, matching the
        // arguments used by the three track position commands. Any other value falls back to 0, so
        // a position of 3 reads as pre-EQ.
        int pos = 0;

        switch (sendState.getPosition()) {
            case 0:
                pos = 0;
                break;
            case 2:
                pos = 1;
                break;
            case 5:
                pos = 2;
        }

        return pos;
    }

    /**
     * Stores the ADVBaseKey for this control, which we can use for retrieving data when we need to set our index for
     * the control via ADVBaseKey.
     *
     * @param key The ADVBaseKey for this control.
     */
    @Override
    public void setADVBaseKey(ADVBaseKey key) {
        // The key is only stored here and is passed to the parent in setADVIndex. It must
        // therefore be set before setADVIndex, or the parent receives a null key.
        this.key = key;
    }

    /**
     * Sets the index for this control model, which determines how we build controls attached to the controller and what
     * data we are populated with. For instance, an index of -1 disables the aux commands. Also passes the key and index
     * on to the parent class, so that we don't miss any event callbacks based on ADVBaseKey and index.
     *
     * @param index The index to use.
     */
    @Override
    public void setADVIndex(int index) {
        // advIndex is assigned first because the else branch and all command builders read it.
        advIndex = index;

        // Group, main and track routing data is not indexed, so they listen on index 0
        if (displayMethodName.equalsIgnoreCase("isGroupRouting")
                || displayMethodName.equalsIgnoreCase("isMainRouting")
                || displayMethodName.equalsIgnoreCase("isTrackRouting")) {
            super.setADVBaseKey(key, 0);
        } else {
            super.setADVBaseKey(key, advIndex);
        }
    }

    /**
     * Run all the needed methods when the controlModel is activated.
     */
    @Override
    public void activate() {
        // This listener and the buss model are activated before the index probe, so they are set
        // up even when the index turns out to be out of range.
        ADVSingletonHelper.getInstance(ADVBaseKey.ADVAreaSectionModes)
                .addDataChangeListener(this);

        bussModel.activate();
        try {
            // This is called only for its exception: it throws for an index out of range, which
            // skips the listener and super.activate.
            bussModel.getTrackConfigData(advIndex);
            bussModel.addEDTListener(this);
            super.activate();
        } catch(IndexOutOfBoundsException ex) {
            /* Index out of range: leave the model inactive */
        }
    }

    /**
     * Run cleanup for the models.
     */
    @Override
    public void cleanup() {
        ADVSingletonHelper.getInstance(ADVBaseKey.ADVAreaSectionModes).removeDataChangeListener(this);
        bussModel.cleanup();
        bussModel.removeListener(this);

        super.cleanup();
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Only Integer closures carry an aux index. An AUXES_UPDATED event for this control's aux
        // fires ENABLED_CHANGE, so the view re-reads the aux commands, which depend on the aux
        // config.
        if (closure instanceof Integer) {
            Integer index = (Integer) closure;
            if (eventType == BussModel.AUXES_UPDATED && advIndex == index) {
                fireEventChanged(ENABLED_CHANGE, closure);
            }
        }
    }

    /**
     * This must be set before activate or any command getter, because bussModel is used without a
     * null check.
     */
    public void setBussModel(BussModel bussModel) {
        this.bussModel = bussModel;
    }

    @Override
    public boolean isPathUnAvailable() {
        return fetchPathType() == DeskConstants.PathType.TYPE_UNSPECIFIED;
    }

    /**
     * Blanked for no path, remote, aux and track paths. Group and main paths stay visible and are
     * handled inside each command getter instead.
     */
    @Override
    public boolean isBlankedForNoPath() {
        return true;
    }

    @Override
    public boolean isBlankedForRemotePath() {
        return true;
    }

    @Override
    public boolean isBlankedForGroupPath() {
        return false;
    }

    @Override
    public boolean isBlankedForMainPath() {
        return false;
    }

    @Override
    public boolean isBlankedForAuxPath() {
        return true;
    }

    @Override
    public boolean isBlankedForTrackPath() {
        return true;
    }

}
