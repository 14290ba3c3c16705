/*
 * Caches per-bus configuration pushed from the desk and sends bus setting commands back to it.
 * initKeys registers the ADV keys for the DSP pool, the audio pack data and every aux, track,
 * group and main slot, filling each list with nulls in advance. dataChange then stores incoming
 * data at the event key's index and fires a matching event to listeners. Getters read these
 * caches, while the send methods build desk command objects and pass them to the
 * ConsoleMsgDistributor singleton. For mains, incoming data is compared with the cached copy
 * first, so changed delay settings mark their MainsType dirty.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.AuxConfigData;
import com.welvevia.adv.datatypes.DspPoolState;
import com.welvevia.adv.datatypes.GroupConfigData;
import com.welvevia.adv.datatypes.MainConfigData;
import com.welvevia.adv.datatypes.TrackConfigData;
import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCAuxDefaults;
import com.welvevia.panel.comms.KLV.deskcommands.MCBusWidthLockBulkCmd;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.paneldisplaycommon.busses.MCBussnameCmd;
import com.welvevia.paneldisplaycommon.busses.MCDownMixFormatCommand;
import com.welvevia.paneldisplaycommon.busses.MCSendPositionBulkCmd;
import com.welvevia.paneldisplaycommon.busses.MCWidthBulkCmd;
import com.welvevia.paneldisplaycommon.busses.MCWidthCmd;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BussModel extends AbstractDisplayModel {

    /**
     * Event types fired by dataChange; the payload is the index of the changed slot, except for
     * POOL_SIZE, which carries the DspPoolState itself.
     */
    public static final EventType AUXES_UPDATED = new DefaultEventType();
    static final EventType TRACKS_UPDATED = new DefaultEventType();
    public static final EventType MAINS_UPDATED = new DefaultEventType();
    static final EventType GROUPS_UPDATED = new DefaultEventType();
    static final EventType POOL_SIZE = new DefaultEventType();

    /**
     * Guards activate so that the superclass activation runs once until cleanup resets the flag.
     */
    private boolean isActive = false;
    /**
     * Key set returned by getADVKeys; it is filled once, in the constructor.
     */
    private final Set<ADVKey> advKeys = new HashSet<ADVKey>();
    /**
     * Each list is filled with nulls in advance, one per index, so dataChange can call set at any
     * registered index; a slot stays null until its first update.
     */
    private List<AuxConfigData> auxConfigData = new ArrayList<AuxConfigData>();
    private List<TrackConfigData> trackConfigData = new ArrayList<TrackConfigData>();
    private List<GroupConfigData> groupConfigData = new ArrayList<GroupConfigData>();
    private List<MainConfigData> mainConfigData =  new ArrayList<MainConfigData>();
    private DspPoolState dspPool = new DspPoolState();

    public BussModel(){
        initKeys();
    }

    @Override
    public void activate(){
        // Repeated activate calls skip super.activate while the model is already active; cleanup
        // clears the flag so the next activate runs it again.
        if(!isActive){
            super.activate();
        }
        setActive(true);
    }

    @Override
    public void cleanup() {
       super.cleanup();
       setActive(false);
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    private void initKeys(){
        advKeys.add(new ADVKey(ADVBaseKey.ADVDspPool, 0));
        advKeys.add(new ADVKey(ADVBaseKey.ADVAudioPackData));

        // 48 auxes, 96 tracks, 48 groups and 16 mains; each key index matches the list slot that
        // dataChange fills for it.
        for(int auxIndex = 0; auxIndex < 48; auxIndex++){
            advKeys.add(new ADVKey(ADVBaseKey.ADVAuxConfigData, auxIndex));
            auxConfigData.add(null);
        }

        for(int trackIndex = 0; trackIndex < 96; trackIndex++){
            advKeys.add(new ADVKey(ADVBaseKey.ADVTrackConfigData, trackIndex));
            trackConfigData.add(null);
        }

        for(int groupIndex = 0; groupIndex < 48; groupIndex++){
            advKeys.add(new ADVKey(ADVBaseKey.ADVGroupConfigData, groupIndex));
            groupConfigData.add(null);
        }

        for(int mainIndex = 0; mainIndex < 16; mainIndex++){
            advKeys.add(new ADVKey(ADVBaseKey.ADVMainConfigData, mainIndex));
            mainConfigData.add(null);
        }
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        return advKeys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent event) {
        // Dispatches on the runtime type of the payload; an index outside the list makes set throw
        // IndexOutOfBoundsException.
        if(event.getData() instanceof AuxConfigData){
            int auxIndex = event.getEncKey().getIndex();
            auxConfigData.set(auxIndex, (AuxConfigData)event.getData());
            fireEventChanged(AUXES_UPDATED, auxIndex, this);
        }
        else if(event.getData() instanceof TrackConfigData){
            int trackIndex = event.getEncKey().getIndex();
            trackConfigData.set(trackIndex, (TrackConfigData)event.getData());
            fireEventChanged(TRACKS_UPDATED, trackIndex, this);
        }
        else if(event.getData() instanceof MainConfigData){
            int index = event.getEncKey().getIndex();
            MainConfigData eventData = (MainConfigData) event.getData();
            // The cached copy is read before it is overwritten so that setDirtied compares old
            // against new; on the first update origData is null and nothing is marked dirty.
            MainConfigData origData = mainConfigData.get(index);
            setDirtied(eventData, origData);
            mainConfigData.set(index, (MainConfigData)event.getData());
            fireEventChanged(MAINS_UPDATED, index, this);
        }
        else if(event.getData() instanceof GroupConfigData){
            int index = event.getEncKey().getIndex();
            groupConfigData.set(index, (GroupConfigData)event.getData());
            fireEventChanged(GROUPS_UPDATED, index, this);
        }
        else if(event.getData() instanceof DspPoolState){
            // Pool state is replaced whole rather than stored by index.
            dspPool =  (DspPoolState)event.getData();
            fireEventChanged(POOL_SIZE, dspPool, this);
        }
    }

    DspPoolState getDspPoolState(){
        return dspPool;
    }

    public TrackConfigData getTrackConfigData(int trackIndex) {
        return trackConfigData.get(trackIndex);
    }

    public AuxConfigData getAuxConfigData(int auxIndex) {
        // Only aux lookups are bounds-checked, returning null for indexes outside 0 to 47; the
        // other getters throw instead.
        if(auxIndex > -1 && auxIndex < auxConfigData.size()){
            return auxConfigData.get(auxIndex);
        }
        else {
            return null;
        }
    }

    public GroupConfigData getGroupConfigData(int groupIndex){
        return groupConfigData.get(groupIndex);
    }

    public MainConfigData getMainConfigData(int mainIndex){
        return mainConfigData.get(mainIndex);
    }

    public DeskConstants.Format getMainFormat(int mainIndex){
        // Returns NO_WIDTH until config data for that main has arrived; getGroupFormat works the
        // same way.
        DeskConstants.Format format = DeskConstants.Format.NO_WIDTH;
        MainConfigData configData = mainConfigData.get(mainIndex);
        if(configData != null){
            format = configData.getWidth();
        }
        return format;
    }

    public DeskConstants.Format getGroupFormat(int groupIndex){
        DeskConstants.Format format = DeskConstants.Format.NO_WIDTH;
        GroupConfigData configData = groupConfigData.get(groupIndex);
        if(configData != null){
            format = configData.getWidth();
        }
        return format;
    }

    public void sendWidth(DeskConstants.Format newFormat, DeskConstants.PathType pathType, int bussIndex){
        // Each send method builds a command object and hands it to the ConsoleMsgDistributor
        // singleton; an IOException is logged and not rethrown, so callers get no failure signal.
        try {
            MCWidthCmd mcWidthCmd = new MCWidthCmd(pathType, bussIndex, newFormat);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(mcWidthCmd);
        }  catch (IOException ex) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Cannot send Format cmd", ex);
        }
    }

    /**
     * Sends one command carrying all the bus indexes, where sendWidth sends one command per bus.
     */
    void sendBulkWidths(DeskConstants.PathType pathType, DeskConstants.Format newFormat, java.util.List<UINT16> bussIndexList){
        try {
            MCWidthBulkCmd mcWidthCmd = new MCWidthBulkCmd(pathType, newFormat, bussIndexList);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(mcWidthCmd);
        }  catch (IOException ex) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Cannot send Format cmd", ex);
        }
    }
    
    void sendBusWidthLockBulkCommand(DeskConstants.PathType pathType, boolean widthLocked, List<UINT16> bussIndexList){
    	try {
            MCBusWidthLockBulkCmd mcWidthLockCmd = new MCBusWidthLockBulkCmd(pathType, widthLocked, bussIndexList);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(mcWidthLockCmd);
        }  catch (IOException ex) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Cannot send Format cmd", ex);
        }
    }

    void sendBulkSendPosition(DeskConstants.PathType pathType, DeskConstants.SendPosition sendPosition, java.util.List<UINT16> bussIndexList) {
        try {
            MCSendPositionBulkCmd mcSendPositionBulkCmd = new MCSendPositionBulkCmd(pathType, sendPosition, bussIndexList);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(mcSendPositionBulkCmd);
        }  catch (IOException ex) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Cannot send Send Position cmd", ex);
        }
    }

    void updateDownMixFormat(DeskConstants.PathType pathType, int bussIndex, MainConfigData.DownMixFormat format){
        try {
            MCDownMixFormatCommand mcDownMixFormatCmd = new MCDownMixFormatCommand(pathType, bussIndex, format);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(mcDownMixFormatCmd);
        }  catch (IOException ex) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Cannot send Format cmd", ex);
        }
    }

    void sendAuxDefaults(int auxNumber, int position, boolean presendCutFader, boolean presendCutCut, boolean presendCutFaderOpen,
            boolean birdBeater){
        // Carries the complete flag set for one aux send position, as built by
        // AuxBussTableModel.setValueAt; no IOException is caught here.
        MCAuxDefaults mcDefaultsCmd = new MCAuxDefaults(auxNumber, position, presendCutFader, presendCutCut,
                presendCutFaderOpen, birdBeater);
        ConsoleMsgDistributor.getInstance().sendDeskCommand(mcDefaultsCmd);
    }

    void sendBussname(String bussname, DeskConstants.PathType pathType, int bussIndex){
        try {
            MCBussnameCmd mcCmd = new MCBussnameCmd(pathType, bussIndex, bussname);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(mcCmd);
        }  catch (IOException ex) {
            // Logs through the inherited logger field rather than through WelveviaLogger.
            logger.error("Cannot send Bussname cmd", ex);
        }
    }

    public Object getConfigData(DeskConstants.PathType type) {
        return null;
    }

    public boolean isDirty(MainConfigData.MainsType mainsType) {
        // The dirty flag lives on the MainsType enum constant, so every MainConfigData and every
        // BussModel instance in the JVM shares it.
        return mainsType.isDirty();
    }

    public void setDirty(MainConfigData.MainsType mainsType, boolean b) {
        mainsType.setDirty(b);
    }

    private void setDirtied(MainConfigData eventData, MainConfigData origData) {
        // Marks a type dirty when its delay time or delay assignment differs. Flags are only ever
        // set here, never cleared; clearing is left to setDirty. For example, if only one type's
        // delay time changes, only that constant is marked.
        if (eventData != null && origData != null) {
            for (MainConfigData.MainsType type : MainConfigData.MainsType.values()) {
                if (eventData.getDelayTime(type) != origData.getDelayTime(type)) {
                    type.setDirty(true);
                }
                if (eventData.isDelayAssigned(type) != origData.isDelayAssigned(type)) {
                    type.setDirty(true);
                }
            }
        }
    }
}
