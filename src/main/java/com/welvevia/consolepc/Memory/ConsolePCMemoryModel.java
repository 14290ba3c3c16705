/*
 * Gives the PC console one process-wide handle on the shared MemoryModel, forwarding lifecycle,
 * data-change, listener and show/memory requests to it unchanged. The single instance is built
 * when the class loads, and construction attaches the console's message distributor to the model
 * as its message handler. Many operations are package-private, so only the Memory package's tables
 * and panels can load, save, delete or lock shows and memories through it. Request methods pass
 * the model's IOException straight to the caller.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MemoriesCmd;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.MemoryScreenState;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.ShowsCmd;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.CEventListener;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 *
 *
 * A PC Console Specific Wrapper for the
 * {@link com.welvevia.memory.MemoryModel}
 *
 * This class encapsulates all of the Memory Information present for PC Console
 *
 */
public class ConsolePCMemoryModel extends AbstractDisplayModel {

    /**
     * Created eagerly at class load, so MemoryModel.getInstance and the handler setup run then,
     * not on first use.
     */
    private static final ConsolePCMemoryModel instance = new ConsolePCMemoryModel();

    /**
     * The wrapped shared model; every query and request below goes to it.
     */
    private final MemoryModel memoryModel;


    /**
     * Creates the ConsolePCMemoryModel
     *
     * This Singleton construction wraps up in an interface the shared
     * {@link MemoryModel} instance.
     *
     */
    private ConsolePCMemoryModel() {
        this.memoryModel = MemoryModel.getInstance();
        // Outgoing requests from the model go through the console's message distributor.
        memoryModel.setMsgHandler(ConsoleMsgDistributor.getInstance());
    }

    public static ConsolePCMemoryModel getInstance() {
        return instance;
    }

    @Override
    public void activate() {
        // The display model activates before the wrapped model, and cleanup keeps the same order.
        super.activate();
        memoryModel.activate();
    }

    @Override
    public void cleanup() {
        super.cleanup();
        memoryModel.cleanup();
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Incoming data changes go straight to the wrapped model, which updates the show and
        // memory state that the getters then read.
        memoryModel.dataChange(dataChange);
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        // The key set comes from the wrapped model, so this display model watches exactly the keys
        // the MemoryModel needs.
        return memoryModel.getADVKeysSet();
    }

    String getErrorMsg() {
        return memoryModel.getErrorMsg();
    }

    void requestShowData() throws IOException {
        memoryModel.requestShowData();
    }

    void requestDefaultShowData() throws IOException {
        memoryModel.requestDefaultShowData();
    }

    /**
     * May be null before show data has arrived; the table models check for that.
     */
    public ShowsCmd getShowsCmd() {
        return memoryModel.getShowsCmd();
    }

    ShowObject getShowObjectAtRow(int row) {
        return memoryModel.getShowObjectAtRow(row);
    }

    public ShowsCmd getDefaultShows() {
        return memoryModel.getDefaultShows();
    }

    public ShowObject getCurrentShow() {
        return memoryModel.getCurrentShow();
    }

    void changeShowDefaultStatus(ADVString uuid, ADVBoolean defaultStatus) throws IOException {
        memoryModel.changeShowDefaultStatus(uuid, defaultStatus);
    }

    void deleteShows(List<String> selectedShows) throws IOException {
        memoryModel.deleteShows(selectedShows);
    }

    /**
     * Identifies the show by table row, so the row must follow the wrapped model's own ordering.
     */
    void renameShow(int selectedRow, String series, String showName) throws IOException {
        memoryModel.renameShow(selectedRow, series, showName);
    }

    public MemoryModel getMemoryModel() {
        // Sets the handler again on every access, so any caller that gets the model here finds it
        // routed to the console distributor.
        memoryModel.setMsgHandler(ConsoleMsgDistributor.getInstance());
        return memoryModel;
    }

    MemoriesCmd getMemoriesCmd() {
        return memoryModel.getMemoriesCmd();
    }

    void requestInitialShowDataState() throws IOException {
        memoryModel.requestInitialShowDataState();
    }

    void loadShow(ShowObject selectedShow) throws IOException {
        memoryModel.loadShow(selectedShow);
    }

    void loadMemory(int row) throws IOException {
        memoryModel.loadMemory(row);
    }

    boolean isDefaultCurrentShow() {
        return memoryModel.isDefaultCurrentShow();
    }

    void deleteMemories(MemoryUuid[] selectedMems) throws IOException {
        memoryModel.deleteMemories(selectedMems);
    }

    public void saveNewShow(ADVString client, ADVString series, ADVString showName, ADVString description, ADVString otherText, UINT8 sampleRate, ADVBoolean defaultStatus) throws IOException {
        memoryModel.saveNewShow(client, series, showName, description, otherText, sampleRate, defaultStatus);
    }

    public void saveShowAs(ADVString client, ADVString series, ADVString showName, ADVString description, ADVString otherText, UINT8 sampleRate, ADVBoolean defaultStatus) throws IOException {
        memoryModel.saveShowAs(client, series, showName, description, otherText, sampleRate, defaultStatus);
    }

    public List<String> fetchClients() {
        return memoryModel.fetchClients();
    }

    public List<ShowObject> fetchShowObjects() {
        return memoryModel.fetchShowObjects();
    }

    public List<String> fetchShowsForSeries(String series) {
        return memoryModel.fetchShowsForSeries(series);
    }

    public List<String> fetchDefaultShowsForSeries(String series) {
        return memoryModel.fetchDefaultShowsForSeries(series);
    }

    public List<String> fetchSeriesForClient(String client) {
        return memoryModel.fetchSeriesForClient(client);
    }

    public List<String> fetchSeries() {
        return memoryModel.fetchSeries();
    }

    public void requestDefaultData() throws IOException {
        memoryModel.requestDefaultData();
    }

    public ADVString getDefaultShowUUid(int selectedRow) {
        return memoryModel.getDefaultShowUUid(selectedRow);
    }

    public List<String> fetchDefaultShows() {
        return memoryModel.fetchDefaultShows();
    }

    void saveNewMemory(MemoryUuid uuid, ADVString name, ADVString description) throws IOException {
        memoryModel.saveNewMemory(uuid, name, description);
    }

    void overwriteMemory(int selectedIndex) throws IOException {
        memoryModel.overwriteMemory(selectedIndex);
    }

    MemoryScreenState.ScreenState getScreenState() {
        return memoryModel.getScreenState();
    }

    @Override
    public void addEDTListener(CEventListener listener) {
        // Listeners are registered on the wrapped model, so they get its change events directly
        // rather than events from this wrapper.
        memoryModel.addEDTListener(listener);
    }

    @Override
    public void addCallingThreadListener(CEventListener listener) {
        memoryModel.addCallingThreadListener(listener);
    }

    /**
     * The four lock requests go through unchanged; the screen state returned by getScreenState and
     * getLastStateFromController reflects the controller's reply.
     */
    void requestLoadLock() throws IOException {
        memoryModel.requestLoadLock();
    }

    void requestSaveLock() throws IOException {
        memoryModel.requestSaveLock();
    }

    void requestDeleteLock() throws IOException {
        memoryModel.requestDeleteLock();
    }

    void requestCancelLock() throws IOException {
        memoryModel.requestCancelLock();
    }

    MemoryScreenState.ScreenState getLastStateFromController() {
        return memoryModel.getLastStateFromController();
    }

    MemoryObject getCurrentMem() {
        return memoryModel.getCurrentMem();
    }
}
