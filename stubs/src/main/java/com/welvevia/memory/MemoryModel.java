// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.memory;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MemScreenStateCmd;
import com.welvevia.adv.datatypes.MemoriesCmd;
import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.MemoryScreenErrorMsgCmd;
import com.welvevia.adv.datatypes.MemoryScreenState;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.ShowsCmd;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.IncomingMsgHandler;
import com.welvevia.panel.comms.KLV.deskcommands.MCDeleteMemsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCDeleteShowsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCLoadMemCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCLoadShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCMemLockCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCMemResponseCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRenameShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRequestMemDataCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSaveMemCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSaveShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCShowDefaultStatusCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RemoteResourceMismatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DisplayEventListener;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import com.welvevia.panel.event.TemplateSelectionEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The program's side of the console's shows and memories, shared by every screen that shows them
 * (the Shows and Memories page, the Backup page's show list, the accessibility memory control, the
 * access panel and the option pages that need a current show).
 * <p>
 * It sends the show and memory requests through its message handler
 * ({@link IncomingMsgHandler#sendDeskCommand}), keeps what the console reports back (the user and
 * default shows, the current show, the memories of the current show, the current memory, the state
 * of the memory screen lock and the last error) and fires {@link #MEMORY_UPDATE} with the reply as
 * closure after each reply has been taken in, so that the screens read the new state from here.
 * <p>
 * The console answers as {@link MemoryDeskCommandEvent}s through the message handler, which hands
 * them to this model as a {@link DisplayEventListener}; the model registers itself with the handler
 * given to {@link #setMsgHandler(IncomingMsgHandler)} and stays registered, so the current show
 * follows the console while no memory screen is shown. The replies, by request type:
 * <ul>
 * <li>ALL_SHOWS, ALL_DEFAULTS: a ShowsCmd with the user shows, resp. the default shows;</li>
 * <li>CURRENT_SHOW: a ShowsCmd whose list holds the current show (empty when there is none), or a
 * CurrentShowUpdateCmd, which only tells that the current show's details are to be shown
 * again;</li>
 * <li>SHOW: a ShowsCmd holding the show that has just been loaded (it becomes the current
 * show);</li>
 * <li>ALL_MEMORIES: a MemoriesCmd with the memories of the current show;</li>
 * <li>MEMORY: a MemoriesCmd holding the memory just loaded or saved (the current memory);</li>
 * <li>SCREEN_STATE: a MemScreenStateCmd with the state of the memory screen as this panel sees
 * it;</li>
 * <li>MEMORY_SCREEN_ERROR: a MemoryScreenErrorMsgCmd;</li>
 * <li>an MCMemResponseCmd with status false (or of type ERROR): the request failed, its error
 * message is kept for {@link #getErrorMsg()};</li>
 * <li>INACCESSIBLE_LOAD, INACCESSIBLE_SAVE (MCMemResponseCmd), DUPLICATE_SHOW,
 * NON_WELVEVIA_DEFAULT_SHOWS: passed on to the screens;</li>
 * <li>a RemoteResourceMismatchCommand: fired as {@link #REMOTE_RESOURCE_MISMATCH}.</li>
 * </ul>
 * The current memory also comes as the value of the key ADVMemoryScreenCurrentMemory, which the
 * wrapping screen models register for ({@link #getADVKeysSet()}) and hand on to
 * {@link #dataChange(AudioDisplayDataChangeEvent)}.
 */
public final class MemoryModel extends SwingEventNotifier implements DisplayEventListener {

    /** Fired after a reply of the console has been taken in; the closure is the reply. */
    public static final EventType MEMORY_UPDATE = new DefaultEventType("MEMORY_UPDATE");

    /**
     * Fired when the console reports that the remote resources of the show don't match the
     * console's; the closure is the RemoteResourceMismatchCommand.
     */
    public static final EventType REMOTE_RESOURCE_MISMATCH = new DefaultEventType("REMOTE_RESOURCE_MISMATCH");

    private static final MemoryModel INSTANCE = new MemoryModel();

    /** No show: the uuid sent with the requests that concern no particular show. */
    private static final ADVString NO_SHOW = new ADVString("");

    private final WelveviaLogger logger = WelveviaLogger.getLogger(LoggingCategory.MEMORIES);

    private volatile IncomingMsgHandler msgHandler;

    private volatile ShowsCmd showsCmd = new ShowsCmd(RequestType.ALL_SHOWS, Collections.<ShowObject>emptyList());
    private volatile ShowsCmd defaultShows = new ShowsCmd(RequestType.ALL_DEFAULTS, Collections.<ShowObject>emptyList());
    private volatile MemoriesCmd memoriesCmd = new MemoriesCmd(RequestType.ALL_MEMORIES, Collections.<MemoryObject>emptyList());
    private volatile ShowObject currentShow;
    private volatile MemoryObject currentMem = new MemoryObject();

    private volatile MemoryScreenState.ScreenState screenState = MemoryScreenState.ScreenState.STATE_INITIALISING;
    private volatile MemoryScreenState.ScreenState lastStateFromController = MemoryScreenState.ScreenState.STATE_INITIALISING;
    private volatile String errorMsg = "";

    /** The command that {@link #resendLastCommand()} sends: the last memory save, overriding. */
    private volatile WriteableDeskCommand resendCommand;

    private MemoryModel() {
    }

    public static MemoryModel getInstance() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ message handler

    /**
     * Sets the handler that the requests go through and that hands the replies to this model. The
     * model leaves the listeners of the handler it had and joins those of the new one.
     */
    public synchronized void setMsgHandler(IncomingMsgHandler handler) {
        if (handler == msgHandler) {
            return;
        }
        if (msgHandler != null) {
            msgHandler.removeListener(this);
        }
        msgHandler = handler;
        if (handler != null) {
            handler.addListener(this);
        }
    }

    public IncomingMsgHandler getMsgHandler() {
        return msgHandler;
    }

    private void send(WriteableDeskCommand command) throws IOException {
        IncomingMsgHandler handler = msgHandler;
        if (handler == null) {
            throw new IOException("No message handler to send " + command);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Sending " + command);
        }
        handler.sendDeskCommand(command);
    }

    /**
     * Makes sure that the replies reach this model: a screen that uses the model activates it
     * before it sends its requests.
     */
    public void activate() {
        IncomingMsgHandler handler = msgHandler;
        if (handler != null) {
            handler.addListener(this);
        }
    }

    /**
     * Called when a screen stops using the model. The model stays registered with its handler, so
     * the current show (window title, access panel, option pages) keeps following the console.
     */
    public void cleanup() {
        if (logger.isDebugEnabled()) {
            logger.debug("MemoryModel cleanup, current show " + currentShow + ", state " + screenState);
        }
    }

    /**
     * @return the keys whose values the model takes in through
     *         {@link #dataChange(AudioDisplayDataChangeEvent)}: the current memory
     */
    public Set<ADVKey> getADVKeysSet() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVMemoryScreenCurrentMemory));
        return keys;
    }

    // ------------------------------------------------------------------ replies

    /**
     * Takes in the current memory (key ADVMemoryScreenCurrentMemory) and fires
     * {@link #MEMORY_UPDATE} with it.
     */
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVMemoryScreenCurrentMemory
            && dataChange.getData() instanceof MemoryObject) {
            currentMem = (MemoryObject) dataChange.getData();
            fireEventChanged(MEMORY_UPDATE, currentMem, this);
        }
    }

    /**
     * Takes in a reply of the console and fires {@link #MEMORY_UPDATE} (or
     * {@link #REMOTE_RESOURCE_MISMATCH}) with it.
     */
    public void processMemoryDeskCommandEvent(MemoryDeskCommandEvent event) {
        MemoryDeskCmd cmd = event.getMemoryDeskCmd();
        if (cmd == null) {
            return;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Received " + cmd);
        }
        if (cmd instanceof RemoteResourceMismatchCommand) {
            fireEventChanged(REMOTE_RESOURCE_MISMATCH, cmd, this);
            return;
        }
        if (cmd instanceof MCMemResponseCmd) {
            MCMemResponseCmd response = (MCMemResponseCmd) cmd;
            if (!response.getStatus().getValue() || response.getRequestType() == RequestType.ERROR) {
                response.setRequestType(RequestType.ERROR);
                errorMsg = text(response.getErrorMessage());
                logger.warn("Memory request failed: " + errorMsg);
            }
        }
        take(cmd);
        fireEventChanged(MEMORY_UPDATE, cmd, this);
    }

    private void take(MemoryDeskCmd cmd) {
        RequestType type = cmd.getMemoryDeskCommandType();
        if (type == null) {
            return;
        }
        switch (type) {
            case ALL_SHOWS:
                if (cmd instanceof ShowsCmd) {
                    showsCmd = (ShowsCmd) cmd;
                }
                break;
            case ALL_DEFAULTS:
                if (cmd instanceof ShowsCmd) {
                    defaultShows = (ShowsCmd) cmd;
                }
                break;
            case CURRENT_SHOW:
            case SHOW:
                if (cmd instanceof ShowsCmd) {
                    List<ShowObject> shows = ((ShowsCmd) cmd).getShowList();
                    takeCurrentShow(shows.isEmpty() ? null : shows.get(0));
                }
                break;
            case ALL_MEMORIES:
                if (cmd instanceof MemoriesCmd) {
                    memoriesCmd = (MemoriesCmd) cmd;
                }
                break;
            case MEMORY:
                if (cmd instanceof MemoriesCmd && !((MemoriesCmd) cmd).getMemList().isEmpty()) {
                    currentMem = ((MemoriesCmd) cmd).getMemList().get(0);
                }
                break;
            case SCREEN_STATE:
                if (cmd instanceof MemScreenStateCmd) {
                    takeScreenState(((MemScreenStateCmd) cmd).getScreenState());
                }
                break;
            case MEMORY_SCREEN_ERROR:
                if (cmd instanceof MemoryScreenErrorMsgCmd) {
                    errorMsg = text(((MemoryScreenErrorMsgCmd) cmd).getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Another show than the current one: the memory last loaded or saved belonged to the old
     * show, so it is forgotten until the console names one of the new show.
     */
    private void takeCurrentShow(ShowObject show) {
        ShowObject old = currentShow;
        String oldUuid = old == null ? null : text(old.getUuid());
        String newUuid = show == null ? null : text(show.getUuid());
        currentShow = show;
        if (oldUuid == null ? newUuid != null : !oldUuid.equals(newUuid)) {
            currentMem = new MemoryObject();
        }
    }

    /**
     * A refusal (load or save failed) is shown until the operator confirms it; the state of the
     * lock that the controller reports otherwise is kept apart, for
     * {@link #getLastStateFromController()}.
     */
    private void takeScreenState(MemoryScreenState.ScreenState state) {
        if (state == null) {
            return;
        }
        screenState = state;
        if (state != MemoryScreenState.ScreenState.STATE_LOAD_FAILED
            && state != MemoryScreenState.ScreenState.STATE_SAVE_FAILED) {
            lastStateFromController = state;
        }
    }

    private static String text(ADVString value) {
        return value == null ? "" : value.getStringData();
    }

    public void processTemplateSelectionEvent(TemplateSelectionEvent event) {
        // templates carry no show or memory data
    }

    public void processPostTemplateLoaded() {
        // templates carry no show or memory data
    }

    // ------------------------------------------------------------------ requests

    /**
     * Asks for the user shows; answered with ShowsCmd ALL_SHOWS.
     */
    public void requestShowData() throws IOException {
        send(new MCRequestMemDataCmd(RequestType.ALL_SHOWS, NO_SHOW, false));
    }

    /**
     * Asks for the default shows; answered with ShowsCmd ALL_DEFAULTS.
     */
    public void requestDefaultShowData() throws IOException {
        send(new MCRequestMemDataCmd(RequestType.ALL_DEFAULTS, NO_SHOW, false));
    }

    /**
     * Asks for what the new show dialogs need: the default shows to start from and the user shows
     * whose names are taken.
     */
    public void requestDefaultData() throws IOException {
        requestShowData();
        requestDefaultShowData();
    }

    /**
     * Asks for the current state of the memory screen: answered with ShowsCmd CURRENT_SHOW,
     * MemoriesCmd ALL_MEMORIES, MemoriesCmd MEMORY (when there is a current memory) and
     * MemScreenStateCmd.
     */
    public void requestInitialShowDataState() throws IOException {
        send(new MCRequestMemDataCmd(RequestType.CURRENT_SHOW, currentShowUuid(), false));
    }

    private ADVString currentShowUuid() {
        ShowObject show = currentShow;
        return show == null ? NO_SHOW : show.getUuid();
    }

    /**
     * Loads a show onto the desk.
     */
    public void loadShow(ShowObject show) throws IOException {
        send(new MCLoadShowCmd(show.getUuid()));
    }

    /**
     * Creates a show from a default show and makes it the current show.
     *
     * @param templateUuid  the uuid of the default show to start from
     * @param defaultStatus whether the new show is a default show itself
     */
    public void saveNewShow(ADVString templateUuid, ADVString client, ADVString series, ADVString showName,
                            ADVString description, UINT8 sampleRate, ADVBoolean defaultStatus) throws IOException {
        send(new MCSaveShowCmd(MCSaveShowCmd.SaveType.NEW_SHOW, templateUuid, client, series, showName,
                               description, sampleRate, defaultStatus));
    }

    /**
     * Saves a copy of a show (the current one) under another name and makes it the current show.
     *
     * @param sourceUuid    the uuid of the show to copy
     * @param defaultStatus whether the copy is a default show
     */
    public void saveShowAs(ADVString sourceUuid, ADVString client, ADVString series, ADVString showName,
                           ADVString description, UINT8 sampleRate, ADVBoolean defaultStatus) throws IOException {
        send(new MCSaveShowCmd(MCSaveShowCmd.SaveType.SAVE_AS, sourceUuid, client, series, showName,
                               description, sampleRate, defaultStatus));
    }

    /**
     * Deletes the shows with the given uuids.
     */
    public void deleteShows(List<String> showUuids) throws IOException {
        List<ADVString> uuids = new ArrayList<ADVString>();
        for (String uuid : showUuids) {
            uuids.add(new ADVString(uuid));
        }
        send(new MCDeleteShowsCmd(uuids));
    }

    /**
     * Renames the show at {@code row} of the user shows followed by the default shows.
     */
    public void renameShow(int row, String showName, String description) throws IOException {
        ShowObject show = getShowObjectAtRow(row);
        if (show == null) {
            throw new IOException("No show at row " + row);
        }
        send(new MCRenameShowCmd(show.getUuid(), new ADVString(showName), new ADVString(description)));
    }

    /**
     * Makes the show a default show, or an ordinary one.
     */
    public void changeShowDefaultStatus(ADVString showUuid, ADVBoolean defaultStatus) throws IOException {
        send(new MCShowDefaultStatusCmd(showUuid, defaultStatus));
    }

    /**
     * Loads the memory at {@code row} of the memories of the current show; sent while the load lock
     * is held ({@link #requestLoadLock()}).
     */
    public void loadMemory(int row) throws IOException {
        List<MemoryObject> memories = memoriesCmd.getMemList();
        if (row < 0 || row >= memories.size()) {
            throw new IOException("No memory at row " + row);
        }
        send(new MCLoadMemCmd(memories.get(row)));
    }

    /**
     * Saves the desk into a new memory; sent while the save lock is held.
     */
    public void saveNewMemory(MemoryUuid uuid, ADVString label, ADVString description) throws IOException {
        send(new MCSaveMemCmd(uuid, label, description, true, false));
        resendCommand = new MCSaveMemCmd(uuid, label, description, true, true);
    }

    /**
     * Saves the desk into the memory at {@code index} of the memories of the current show, keeping
     * its label and description; sent while the save lock is held.
     */
    public void overwriteMemory(int index) throws IOException {
        List<MemoryObject> memories = memoriesCmd.getMemList();
        if (index < 0 || index >= memories.size()) {
            throw new IOException("No memory at row " + index);
        }
        MemoryObject memory = memories.get(index);
        send(new MCSaveMemCmd(memory.getUuid(), memory.getLabel(), memory.getDescription(), false, false));
        resendCommand = new MCSaveMemCmd(memory.getUuid(), memory.getLabel(), memory.getDescription(), false, true);
    }

    /**
     * Sends the last memory save again, this time telling the console to save although some of
     * the show's resources are inaccessible (the operator's answer to INACCESSIBLE_SAVE).
     */
    public void resendLastCommand() throws IOException {
        WriteableDeskCommand command = resendCommand;
        if (command != null) {
            send(command);
        } else {
            logger.warn("No memory save to send again");
        }
    }

    /**
     * Deletes memories of the current show; sent while the delete lock is held.
     */
    public void deleteMemories(MemoryUuid[] memoryUuids) throws IOException {
        send(new MCDeleteMemsCmd(memoryUuids));
    }

    // ------------------------------------------------------------------ lock

    public void requestLoadLock() throws IOException {
        send(new MCMemLockCmd(MCMemLockCmd.LockRequest.LOAD));
    }

    public void requestSaveLock() throws IOException {
        send(new MCMemLockCmd(MCMemLockCmd.LockRequest.SAVE));
    }

    public void requestDeleteLock() throws IOException {
        send(new MCMemLockCmd(MCMemLockCmd.LockRequest.DELETE));
    }

    /**
     * Gives the lock back, or takes it from the panel that holds it.
     */
    public void requestCancelLock() throws IOException {
        send(new MCMemLockCmd(MCMemLockCmd.LockRequest.CANCEL));
    }

    /**
     * @return the state of the memory screen as shown now
     */
    public MemoryScreenState.ScreenState getScreenState() {
        return screenState;
    }

    /**
     * Sets the state shown, until the console reports another.
     */
    public void setScreenState(MemoryScreenState.ScreenState screenState) {
        this.screenState = screenState;
    }

    /**
     * @return the last state of the lock that the console reported, a refusal left aside
     */
    public MemoryScreenState.ScreenState getLastStateFromController() {
        return lastStateFromController;
    }

    // ------------------------------------------------------------------ state

    /**
     * @return the user shows (never null; empty until the console has sent them)
     */
    public ShowsCmd getShowsCmd() {
        return showsCmd;
    }

    /**
     * @return the default shows (never null; empty until the console has sent them)
     */
    public ShowsCmd getDefaultShows() {
        return defaultShows;
    }

    /**
     * @return the memories of the current show (never null)
     */
    public MemoriesCmd getMemoriesCmd() {
        return memoriesCmd;
    }

    /**
     * @return the current show, or null when there is none
     */
    public ShowObject getCurrentShow() {
        return currentShow;
    }

    /**
     * @return the memory last loaded or saved (an empty memory when there is none)
     */
    public MemoryObject getCurrentMem() {
        return currentMem;
    }

    /**
     * @return the message of the last failed request
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isDefaultCurrentShow() {
        ShowObject show = currentShow;
        return show != null && show.getDefaultStatus().getValue();
    }

    /**
     * Forgets the current show when it is a default show, with its memories, as when an operator
     * who may not work in a default show takes over.
     */
    public void loseDefaultShowData() {
        if (isDefaultCurrentShow()) {
            currentShow = null;
            memoriesCmd = new MemoriesCmd(RequestType.ALL_MEMORIES, Collections.<MemoryObject>emptyList());
            currentMem = new MemoryObject();
        }
    }

    /**
     * @return the show at {@code row} of the user shows followed by the default shows, or null
     */
    public ShowObject getShowObjectAtRow(int row) {
        List<ShowObject> shows = showsCmd.getShowList();
        if (row >= 0 && row < shows.size()) {
            return shows.get(row);
        }
        List<ShowObject> defaults = defaultShows.getShowList();
        int defaultRow = row - shows.size();
        if (defaultRow >= 0 && defaultRow < defaults.size()) {
            return defaults.get(defaultRow);
        }
        return null;
    }

    /**
     * @return the uuid of the default show at {@code row}, or null
     */
    public ADVString getDefaultShowUUid(int row) {
        List<ShowObject> defaults = defaultShows.getShowList();
        return row >= 0 && row < defaults.size() ? defaults.get(row).getUuid() : null;
    }

    /**
     * @return the user shows followed by the default shows
     */
    public List<ShowObject> fetchShowObjects() {
        List<ShowObject> shows = new ArrayList<ShowObject>(showsCmd.getShowList());
        shows.addAll(defaultShows.getShowList());
        return shows;
    }

    /**
     * @return the names of the default shows, in their order
     */
    public List<String> fetchDefaultShows() {
        List<String> names = new ArrayList<String>();
        for (ShowObject show : defaultShows.getShowList()) {
            names.add(text(show.getName()));
        }
        return names;
    }

    /**
     * @return the client of every show, in show order (a client may come more than once)
     */
    public List<String> fetchClients() {
        List<String> clients = new ArrayList<String>();
        for (ShowObject show : fetchShowObjects()) {
            clients.add(text(show.getClient()));
        }
        return clients;
    }

    /**
     * @return the series of every show, in show order
     */
    public List<String> fetchSeries() {
        List<String> series = new ArrayList<String>();
        for (ShowObject show : fetchShowObjects()) {
            series.add(text(show.getSeries()));
        }
        return series;
    }

    /**
     * @return the series of the shows of the given client
     */
    public List<String> fetchSeriesForClient(String client) {
        List<String> series = new ArrayList<String>();
        for (ShowObject show : fetchShowObjects()) {
            if (text(show.getClient()).equals(client)) {
                series.add(text(show.getSeries()));
            }
        }
        return series;
    }

    /**
     * @return the names of the user shows of the given series
     */
    public List<String> fetchShowsForSeries(String series) {
        return namesForSeries(showsCmd.getShowList(), series);
    }

    /**
     * @return the names of the default shows of the given series
     */
    public List<String> fetchDefaultShowsForSeries(String series) {
        return namesForSeries(defaultShows.getShowList(), series);
    }

    private static List<String> namesForSeries(List<ShowObject> shows, String series) {
        List<String> names = new ArrayList<String>();
        for (ShowObject show : shows) {
            if (text(show.getSeries()).equals(series)) {
                names.add(text(show.getName()));
            }
        }
        return names;
    }
}
