/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the shows, memories and memory sequences (cues) the console keeps, its memory screen lock,
 * and its show backups and restores.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVApolloBackRestoreError;
import com.welvevia.adv.datatypes.ADVAudioPackData;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MCSRefreshDiskSpaceMonitorDisplayCmd;
import com.welvevia.adv.datatypes.MemScreenStateCmd;
import com.welvevia.adv.datatypes.MemoriesCmd;
import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.MemoryScreenState.ScreenState;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.ShowsCmd;
import com.welvevia.adv.datatypes.SummaBackupShowsTotalSize;
import com.welvevia.adv.datatypes.SummaShowBackup;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.adv.datatypes.memseq.ADVCurrentCuesData;
import com.welvevia.adv.datatypes.memseq.ADVMemorySequenceData;
import com.welvevia.adv.datatypes.memseq.ADVSequenceScreenMemoriesData;
import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.adv.datatypes.memseq.CueUuid;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;
import com.welvevia.adv.datatypes.memseq.SequenceUuid;
import com.welvevia.adv.datatypes.memseq.ShowUuid;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.DMDeskCommandProcessedCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.FileConflictResponse;
import com.welvevia.panel.comms.KLV.deskcommands.MCDeleteMemsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCDeleteShowsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCLoadMemCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCLoadShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCMemLockCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRenameShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRequestMemDataCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSBackupShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSRestoreShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSaveMemCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSaveShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCShowDefaultStatusCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSummaGetShowSizesCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.comms.KLV.deskcommands.RestoreFileCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RestoreProgressCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RestoreProgressResponse;
import com.welvevia.panel.comms.KLV.deskcommands.RestoreProgressType;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.CueMove;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCAddCueToSequenceCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCBulkMoveCuesCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCClearSequenceCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCDeleteCueCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCGetSequenceMemoryListCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCLoadCueCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCLoadMemSequenceCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCRenumberSequenceCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCSequenceSettingsCmd;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.samplerate.SampleRate;
import com.welvevia.panel.event.MemoryDeskCommandEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The shows of the stand-in console, in memory: each show with its memories and its memory
 * sequence (the cues), the current show and memory, the memory screen lock and the space left on
 * its show disks. It answers the requests that {@code com.welvevia.memory.MemoryModel} sends (show
 * and memory data, load, save, delete, rename, default status, the lock) with the memory replies
 * that model takes in; the cue
 * commands with the sequence keys the cue page registers; and the show backup and restore
 * commands, a show backup being a zip archive that holds the show's description
 * ({@code show.xml}) and its memories ({@code memories.txt}); a restored show overwrites the show
 * of the same client, series and name.
 */
final class StandInShows {

    private static final WelveviaLogger LOG = WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS);

    private static final String DATE_PATTERN = "dd/MM/yyyy HH:mm:ss";
    /** The size of a full chunk of a streamed show. */
    private static final int CHUNK = 20000000;
    private static final String SHOW_XML = "show.xml";
    private static final String MEMORIES = "memories.txt";
    /** The size of each show disk, in bytes. */
    private static final long DISK_SIZE = 64L * 1024 * 1024 * 1024;

    private static final ADVKey CURRENT_MEMORY = new ADVKey(ADVBaseKey.ADVMemoryScreenCurrentMemory);
    private static final ADVKey SEQUENCE = new ADVKey(ADVBaseKey.ADVMemorySequenceData);
    private static final ADVKey SEQUENCE_MEMORIES = new ADVKey(ADVBaseKey.ADVSequenceScreenMemoriesData);
    private static final ADVKey CURRENT_CUES = new ADVKey(ADVBaseKey.ADVCurrentCuesData);
    private static final ADVKey BACKUP_SIZE = new ADVKey(ADVBaseKey.ADVSummaBackupShowsTotalSize);
    private static final ADVKey BACKUP_DATA = new ADVKey(ADVBaseKey.ADVSummaShowBackup);
    private static final ADVKey BACKUP_RESTORE_STATUS = new ADVKey(ADVBaseKey.ADVApolloShowBackupRestoreError);

    /** One show of the console. */
    static final class Show {
        final long id;
        final String uuid = UUID.randomUUID().toString();
        final SequenceUuid sequenceUuid = new SequenceUuid(UUID.randomUUID().toString());
        String client;
        String series;
        String name;
        String description;
        String date;
        int sampleRate;
        boolean template;
        final List<MemoryObject> memories = new ArrayList<MemoryObject>();
        final List<CueData> cues = new ArrayList<CueData>();
        boolean externalControl;
        boolean sequenceCueView;
        CueUuid currentCue;

        Show(long id, String client, String series, String name, String description, int sampleRate, boolean template) {
            this.id = id;
            this.client = client;
            this.series = series;
            this.name = name;
            this.description = description;
            this.sampleRate = sampleRate;
            this.template = template;
            this.date = now();
        }

        ShowObject toShowObject() {
            return new ShowObject(new UINT32(id), new ADVString(uuid), new ADVString(client), new ADVString(series),
                                  new ADVString(name), new ADVString(description), new ADVString(date),
                                  new UINT8(sampleRate), new ADVBoolean(template));
        }
    }

    private final StandInConsole console;
    private final List<Show> shows = new ArrayList<Show>();
    private long nextId = 1;
    private Show current;
    private MemoryObject currentMemory;

    /** The handlers that have asked for show or memory data: they are told of every change. */
    private final Set<IncomingMsgHandler> handlers = new LinkedHashSet<IncomingMsgHandler>();
    /** The handler holding the memory screen lock, and for what; null when the lock is free. */
    private IncomingMsgHandler lockHolder;
    private MCMemLockCmd.LockRequest lockType;

    /** The shows of the backup under way, in the order they are sent. */
    private final List<Show> backup = new ArrayList<Show>();
    private int backupSent;
    /** The file being restored, as its chunks come in. */
    private final ByteArrayOutputStream restoring = new ByteArrayOutputStream();
    /** A legacy restore under way: its files (the description first), and the show read from it. */
    private boolean legacyRestore;
    private int legacyFiles;
    private Show legacyShow;

    private StandInShows(StandInConsole console) {
        this.console = console;
    }

    static synchronized void register(StandInConsole console) {
        StandInShows part = new StandInShows(console);
        part.seed();
        console.addHandler(MCRequestMemDataCmd.class, new StandInConsole.Handler<MCRequestMemDataCmd>() {
            public void handle(MCRequestMemDataCmd command, MasterControllerLayer from) {
                part.request(command, from);
            }
        });
        console.addHandler(MCLoadShowCmd.class, new StandInConsole.Handler<MCLoadShowCmd>() {
            public void handle(MCLoadShowCmd command, MasterControllerLayer from) {
                part.loadShow(command, from);
            }
        });
        console.addHandler(MCSaveShowCmd.class, new StandInConsole.Handler<MCSaveShowCmd>() {
            public void handle(MCSaveShowCmd command, MasterControllerLayer from) throws Exception {
                part.saveShow(command, from);
            }
        });
        console.addHandler(MCDeleteShowsCmd.class, new StandInConsole.Handler<MCDeleteShowsCmd>() {
            public void handle(MCDeleteShowsCmd command, MasterControllerLayer from) {
                part.deleteShows(command, from);
            }
        });
        console.addHandler(MCRenameShowCmd.class, new StandInConsole.Handler<MCRenameShowCmd>() {
            public void handle(MCRenameShowCmd command, MasterControllerLayer from) {
                part.renameShow(command, from);
            }
        });
        console.addHandler(MCShowDefaultStatusCmd.class, new StandInConsole.Handler<MCShowDefaultStatusCmd>() {
            public void handle(MCShowDefaultStatusCmd command, MasterControllerLayer from) {
                part.defaultStatus(command, from);
            }
        });
        console.addHandler(MCMemLockCmd.class, new StandInConsole.Handler<MCMemLockCmd>() {
            public void handle(MCMemLockCmd command, MasterControllerLayer from) {
                part.lock(command, from);
            }
        });
        console.addHandler(MCLoadMemCmd.class, new StandInConsole.Handler<MCLoadMemCmd>() {
            public void handle(MCLoadMemCmd command, MasterControllerLayer from) {
                part.loadMemory(command, from);
            }
        });
        console.addHandler(MCSaveMemCmd.class, new StandInConsole.Handler<MCSaveMemCmd>() {
            public void handle(MCSaveMemCmd command, MasterControllerLayer from) {
                part.saveMemory(command, from);
            }
        });
        console.addHandler(MCDeleteMemsCmd.class, new StandInConsole.Handler<MCDeleteMemsCmd>() {
            public void handle(MCDeleteMemsCmd command, MasterControllerLayer from) {
                part.deleteMemories(command, from);
            }
        });

        console.addHandler(MCLoadMemSequenceCmd.class, new StandInConsole.Handler<MCLoadMemSequenceCmd>() {
            public void handle(MCLoadMemSequenceCmd command, MasterControllerLayer from) {
                part.sendSequence();
            }
        });
        console.addHandler(MCGetSequenceMemoryListCmd.class, new StandInConsole.Handler<MCGetSequenceMemoryListCmd>() {
            public void handle(MCGetSequenceMemoryListCmd command, MasterControllerLayer from) {
                part.sendSequenceMemories();
            }
        });
        console.addHandler(MCAddCueToSequenceCmd.class, new StandInConsole.Handler<MCAddCueToSequenceCmd>() {
            public void handle(MCAddCueToSequenceCmd command, MasterControllerLayer from) throws Exception {
                part.addCue(command, from);
            }
        });
        console.addHandler(MCDeleteCueCmd.class, new StandInConsole.Handler<MCDeleteCueCmd>() {
            public void handle(MCDeleteCueCmd command, MasterControllerLayer from) {
                part.deleteCues(command, from);
            }
        });
        console.addHandler(MCBulkMoveCuesCmd.class, new StandInConsole.Handler<MCBulkMoveCuesCmd>() {
            public void handle(MCBulkMoveCuesCmd command, MasterControllerLayer from) {
                part.moveCues(command, from);
            }
        });
        console.addHandler(MCClearSequenceCmd.class, new StandInConsole.Handler<MCClearSequenceCmd>() {
            public void handle(MCClearSequenceCmd command, MasterControllerLayer from) {
                part.clearSequence(command, from);
            }
        });
        console.addHandler(MCRenumberSequenceCmd.class, new StandInConsole.Handler<MCRenumberSequenceCmd>() {
            public void handle(MCRenumberSequenceCmd command, MasterControllerLayer from) {
                part.renumberSequence(command, from);
            }
        });
        console.addHandler(MCSequenceSettingsCmd.class, new StandInConsole.Handler<MCSequenceSettingsCmd>() {
            public void handle(MCSequenceSettingsCmd command, MasterControllerLayer from) {
                part.sequenceSettings(command, from);
            }
        });
        console.addHandler(MCLoadCueCmd.class, new StandInConsole.Handler<MCLoadCueCmd>() {
            public void handle(MCLoadCueCmd command, MasterControllerLayer from) {
                part.loadCue(command, from);
            }
        });

        console.addHandler(MCSummaGetShowSizesCmd.class, new StandInConsole.Handler<MCSummaGetShowSizesCmd>() {
            public void handle(MCSummaGetShowSizesCmd command, MasterControllerLayer from) throws Exception {
                part.showSizes(command, from);
            }
        });
        console.addHandler(MCSBackupShowCmd.class, new StandInConsole.Handler<MCSBackupShowCmd>() {
            public void handle(MCSBackupShowCmd command, MasterControllerLayer from) throws Exception {
                part.sendNextBackup();
            }
        });
        console.addHandler(DMDeskCommandProcessedCmd.class, new StandInConsole.Handler<DMDeskCommandProcessedCmd>() {
            public void handle(DMDeskCommandProcessedCmd command, MasterControllerLayer from) throws Exception {
                part.processed(command, from);
            }
        });
        console.addHandler(MCSRestoreShowCmd.class, new StandInConsole.Handler<MCSRestoreShowCmd>() {
            public void handle(MCSRestoreShowCmd command, MasterControllerLayer from) throws Exception {
                part.restoreChunk(command, from);
            }
        });
        console.addHandler(RestoreProgressCmd.class, new StandInConsole.Handler<RestoreProgressCmd>() {
            public void handle(RestoreProgressCmd command, MasterControllerLayer from) {
                part.restoreProgress(command, from);
            }
        });
        console.addHandler(RestoreFileCmd.class, new StandInConsole.Handler<RestoreFileCmd>() {
            public void handle(RestoreFileCmd command, MasterControllerLayer from) {
                part.restoreFile(command, from);
            }
        });
    }

    /**
     * A default show to make new shows from, and a current show with two memories and a sequence
     * of two cues.
     */
    private void seed() {
        Show template = addShow("Welvevia", "Defaults", "Default Show", "Factory default show", 0, true);
        template.memories.add(newMemory(new MemoryUuid(), "Default", "Default memory"));
        Show news = addShow("Studio A", "News", "Evening News", "Weekday evening bulletin", 0, false);
        news.memories.add(newMemory(new MemoryUuid(), "Opening", "Titles and presenter"));
        news.memories.add(newMemory(new MemoryUuid(), "Interview", "Two guests"));
        for (int i = 0; i < news.memories.size(); i++) {
            MemoryObject memory = news.memories.get(i);
            CueData cue = new CueData();
            cue.setLabel(new BigDecimal(i + 1));
            cue.setDescription(memory.getLabel().getStringData());
            setMemory(cue, memory);
            news.cues.add(cue);
        }
        current = news;
        console.putValue(SEQUENCE, sequenceData(news));
        console.putValue(SEQUENCE_MEMORIES, new ADVSequenceScreenMemoriesData(news.memories));
    }

    private Show addShow(String client, String series, String name, String description, int sampleRate, boolean template) {
        Show show = new Show(nextId++, client, series, name, description, sampleRate, template);
        shows.add(show);
        return show;
    }

    // ----- show and memory data -----

    private void request(MCRequestMemDataCmd command, MasterControllerLayer from) {
        IncomingMsgHandler handler = from.getMsgHandler();
        handlers.add(handler);
        switch (command.getRequestType()) {
            case ALL_SHOWS:
                reply(handler, new ShowsCmd(RequestType.ALL_SHOWS, showObjects(false)));
                break;
            case ALL_DEFAULTS:
                reply(handler, new ShowsCmd(RequestType.ALL_DEFAULTS, showObjects(true)));
                break;
            case CURRENT_SHOW:
                reply(handler, currentShowCmd(RequestType.CURRENT_SHOW));
                reply(handler, memoriesCmd());
                if (currentMemory != null) {
                    reply(handler, new MemoriesCmd(RequestType.MEMORY, Collections.singletonList(currentMemory)));
                }
                reply(handler, new MemScreenStateCmd(stateFor(handler)));
                sendDiskSpace();
                break;
            case ALL_MEMORIES:
                reply(handler, memoriesCmd());
                break;
            default:
                LOG.info("Stand-in console: no show data for " + command.getRequestType());
                break;
        }
    }

    private void loadShow(MCLoadShowCmd command, MasterControllerLayer from) {
        Show show = find(command.getShowUuid().getStringData());
        if (show == null) {
            LOG.warn("Stand-in console: no show " + command.getShowUuid());
            return;
        }
        handlers.add(from.getMsgHandler());
        makeCurrent(show);
    }

    /**
     * A new show starts from the show it is made from (a default show, or the current show for
     * Save As) with a copy of its memories and cues, and becomes the current show.
     */
    private void saveShow(MCSaveShowCmd command, MasterControllerLayer from) throws IOException {
        handlers.add(from.getMsgHandler());
        Show source = find(command.getSourceUuid().getStringData());
        Show show = addShow(command.getClient().getStringData(), command.getSeries().getStringData(),
                            command.getName().getStringData(), command.getDescription().getStringData(),
                            command.getSampleRate().getValue(), command.getDefaultStatus().getValue());
        if (source != null) {
            show.sampleRate = source.sampleRate;
            show.memories.addAll(source.memories);
            for (CueData cue : source.cues) {
                show.cues.add(copy(cue));
            }
        }
        sendShowLists();
        makeCurrent(show);
    }

    private void deleteShows(MCDeleteShowsCmd command, MasterControllerLayer from) {
        for (ADVString uuid : command.getShowUuids()) {
            Show show = find(uuid.getStringData());
            if (show != null && show != current) {
                shows.remove(show);
            }
        }
        sendShowLists();
    }

    private void renameShow(MCRenameShowCmd command, MasterControllerLayer from) {
        Show show = find(command.getShowUuid().getStringData());
        if (show != null) {
            show.name = command.getName().getStringData();
            show.description = command.getDescription().getStringData();
            showChanged(show);
        }
    }

    private void defaultStatus(MCShowDefaultStatusCmd command, MasterControllerLayer from) {
        Show show = find(command.getShowUuid().getStringData());
        if (show != null) {
            show.template = command.getDefaultStatus().getValue();
            showChanged(show);
        }
    }

    private void showChanged(Show show) {
        sendShowLists();
        if (show == current) {
            broadcast(currentShowCmd(RequestType.CURRENT_SHOW));
        }
    }

    private void makeCurrent(Show show) {
        current = show;
        currentMemory = null;
        broadcast(currentShowCmd(RequestType.SHOW));
        broadcast(memoriesCmd());
        sendSequence();
        sendSequenceMemories();
    }

    // ----- the memory screen lock -----

    /**
     * The lock goes to the handler that asks while it is free (or already its own); that handler
     * sees the action as its own, the others see it under way elsewhere. Asked for while another
     * holds it, a load or save fails. A cancel frees it, whoever holds it.
     */
    private void lock(MCMemLockCmd command, MasterControllerLayer from) {
        IncomingMsgHandler handler = from.getMsgHandler();
        handlers.add(handler);
        if (command.getLockRequest() == MCMemLockCmd.LockRequest.CANCEL) {
            unlock();
            return;
        }
        if (lockHolder != null && lockHolder != handler) {
            ScreenState refused = command.getLockRequest() == MCMemLockCmd.LockRequest.LOAD ? ScreenState.STATE_LOAD_FAILED
                        : command.getLockRequest() == MCMemLockCmd.LockRequest.SAVE ? ScreenState.STATE_SAVE_FAILED : stateFor(handler);
            reply(handler, new MemScreenStateCmd(refused));
            return;
        }
        lockHolder = handler;
        lockType = command.getLockRequest();
        for (IncomingMsgHandler each : handlers) {
            reply(each, new MemScreenStateCmd(stateFor(each)));
        }
    }

    private ScreenState stateFor(IncomingMsgHandler handler) {
        if (lockHolder == null) {
            return ScreenState.STATE_IDLE;
        }
        boolean own = lockHolder == handler;
        switch (lockType) {
            case LOAD:
                return own ? ScreenState.STATE_THIS_LOADING : ScreenState.STATE_LOADING;
            case SAVE:
                return own ? ScreenState.STATE_THIS_SAVING : ScreenState.STATE_SAVING;
            default:
                return own ? ScreenState.STATE_THIS_DELETING : ScreenState.STATE_DELETING;
        }
    }

    private void unlock() {
        lockHolder = null;
        lockType = null;
        broadcast(new MemScreenStateCmd(ScreenState.STATE_IDLE));
    }

    // ----- memories -----

    private void loadMemory(MCLoadMemCmd command, MasterControllerLayer from) {
        MemoryObject memory = findMemory(current, command.getMemory().getUuid());
        if (memory != null) {
            takeCurrentMemory(memory);
        }
        unlock();
    }

    /**
     * A new memory is added to the current show; an existing one is saved again in place, with a
     * new date.
     */
    private void saveMemory(MCSaveMemCmd command, MasterControllerLayer from) {
        MemoryObject old = findMemory(current, command.getMemoryUuid());
        MemoryObject memory = new MemoryObject(command.getMemoryUuid(), command.getLabel(), command.getDescription(),
                                               new ADVString(old == null ? now() : old.getDateCreated().getStringData()),
                                               new ADVString(now()), new ADVString("1"));
        if (old == null) {
            current.memories.add(memory);
        } else {
            current.memories.set(current.memories.indexOf(old), memory);
        }
        broadcast(memoriesCmd());
        takeCurrentMemory(memory);
        sendSequenceMemories();
        sendDiskSpace();
        if (lockHolder != null) {
            unlock();
        }
    }

    private void deleteMemories(MCDeleteMemsCmd command, MasterControllerLayer from) {
        for (MemoryUuid uuid : command.getMemoryUuids()) {
            MemoryObject memory = findMemory(current, uuid);
            if (memory != null) {
                current.memories.remove(memory);
                if (memory == currentMemory) {
                    currentMemory = null;
                }
            }
        }
        broadcast(memoriesCmd());
        sendSequenceMemories();
        sendDiskSpace();
        unlock();
    }

    /**
     * Tells the memory server's listeners how full the show disk of the console's one processor,
     * the primary, is: each memory takes one percent.
     */
    private void sendDiskSpace() {
        int memories = 0;
        for (Show show : shows) {
            memories += show.memories.size();
        }
        int percentFree = Math.max(0, 100 - memories);
        reply(MemoryMsgDistributor.getInstance(),
              new MCSRefreshDiskSpaceMonitorDisplayCmd("Primary", BigInteger.valueOf(DISK_SIZE), percentFree));
    }

    private void takeCurrentMemory(MemoryObject memory) {
        currentMemory = memory;
        broadcast(new MemoriesCmd(RequestType.MEMORY, Collections.singletonList(memory)));
        console.setValue(CURRENT_MEMORY, memory);
    }

    // ----- the memory sequence (cues) -----

    private void addCue(MCAddCueToSequenceCmd command, MasterControllerLayer from) throws IOException {
        Show show = sequenceShow(command.getSequenceUuid());
        CueData cue = copy(command.getCueData());
        MemoryObject memory = findMemory(show, cue.getMemoryUuid());
        if (command.getAddCueOptions() != null && Arrays.asList(command.getAddCueOptions()).contains(MCAddCueToSequenceCmd.AddCueOption.SAVE_MEMORY)) {
            memory = newMemory(cue.getMemoryUuid().isSet() ? cue.getMemoryUuid() : new MemoryUuid(), cue.getMemoryLabel(),
                               cue.getMemoryDescription());
            show.memories.add(memory);
            if (show == current) {
                broadcast(memoriesCmd());
                sendSequenceMemories();
            }
        }
        if (memory != null) {
            setMemory(cue, memory);
        }
        int at = show.cues.indexOf(cue);
        if (at >= 0) {
            show.cues.set(at, cue);
        } else {
            show.cues.add(cue);
        }
        sequenceChanged(show);
    }

    private void deleteCues(MCDeleteCueCmd command, MasterControllerLayer from) {
        Show show = sequenceShow(command.getSequenceUuid());
        for (CueUuid uuid : command.getCueUuids()) {
            CueData cue = findCue(show, uuid);
            if (cue != null) {
                show.cues.remove(cue);
            }
        }
        sequenceChanged(show);
    }

    private void moveCues(MCBulkMoveCuesCmd command, MasterControllerLayer from) {
        Show show = sequenceShow(command.getSequenceUuid());
        for (CueMove move : command.getCueMoves()) {
            CueData cue = findCue(show, move.getCueUuid());
            if (cue != null) {
                cue.setLabel(move.getNewLabel());
            }
        }
        sequenceChanged(show);
    }

    private void clearSequence(MCClearSequenceCmd command, MasterControllerLayer from) {
        Show show = sequenceShow(command.getSequenceUuid());
        show.cues.clear();
        show.currentCue = null;
        sequenceChanged(show);
    }

    private void renumberSequence(MCRenumberSequenceCmd command, MasterControllerLayer from) {
        Show show = sequenceShow(command.getSequenceUuid());
        for (int i = 0; i < show.cues.size(); i++) {
            show.cues.get(i).setLabel(new BigDecimal(i + 1));
        }
        sequenceChanged(show);
    }

    private void sequenceSettings(MCSequenceSettingsCmd command, MasterControllerLayer from) {
        Show show = sequenceShow(command.getSequenceUuid());
        show.externalControl = command.isExternalControl();
        show.sequenceCueView = command.isSequenceCueView();
        sequenceChanged(show);
    }

    /**
     * Makes a cue the current one (the previous, current or next one, or the one named) and
     * loads its memory.
     */
    private void loadCue(MCLoadCueCmd command, MasterControllerLayer from) {
        List<CueData> cues = current.cues;
        CueData cue;
        if (command.getCueUuid() != null) {
            cue = findCue(current, command.getCueUuid());
        } else {
            int at = current.currentCue == null ? -1 : cues.indexOf(findCue(current, current.currentCue));
            if (command.getCueActionType() == MCLoadCueCmd.CueActionType.NEXT) {
                at++;
            } else if (command.getCueActionType() == MCLoadCueCmd.CueActionType.PREVIOUS) {
                at--;
            }
            cue = at >= 0 && at < cues.size() ? cues.get(at) : null;
        }
        if (cue == null) {
            return;
        }
        current.currentCue = cue.getUuid();
        MemoryObject memory = findMemory(current, cue.getMemoryUuid());
        if (memory != null) {
            takeCurrentMemory(memory);
        }
        sendCurrentCues();
    }

    /** The sequence named, or the current show's when it names none that the console has. */
    private Show sequenceShow(SequenceUuid sequenceUuid) {
        for (Show show : shows) {
            if (show.sequenceUuid.equals(sequenceUuid)) {
                return show;
            }
        }
        return current;
    }

    private void sequenceChanged(Show show) {
        Collections.sort(show.cues, new Comparator<CueData>() {
            public int compare(CueData a, CueData b) {
                return a.getLabel().compareTo(b.getLabel());
            }
        });
        if (show == current) {
            sendSequence();
        }
    }

    /** Sends the current show's sequence, and its current cues, to the cue page. */
    private void sendSequence() {
        console.setValue(SEQUENCE, sequenceData(current));
        sendCurrentCues();
    }

    private void sendSequenceMemories() {
        console.setValue(SEQUENCE_MEMORIES, new ADVSequenceScreenMemoriesData(current.memories));
    }

    private void sendCurrentCues() {
        List<CueData> cues = current.cues;
        int at = current.currentCue == null ? -1 : cues.indexOf(findCue(current, current.currentCue));
        console.setValue(CURRENT_CUES, new ADVCurrentCuesData(at >= 0 ? cues.get(at).getUuid() : noCue(),
                                                              at + 1 < cues.size() ? cues.get(at + 1).getUuid() : noCue(),
                                                              at > 0 ? cues.get(at - 1).getUuid() : noCue()));
    }

    /** A copy of the sequence: the page renumbers the cues it holds while they are dragged. */
    private static ADVMemorySequenceData sequenceData(Show show) {
        List<CueData> cues = new ArrayList<CueData>();
        for (CueData cue : show.cues) {
            cues.add(copy(cue));
        }
        return new ADVMemorySequenceData(new ShowUuid(show.uuid), show.sequenceUuid, cues, show.externalControl,
                                         show.sequenceCueView);
    }

    private static CueData copy(CueData cue) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            cue.write(bytes);
            return new CueData(new ByteArrayInputStream(bytes.toByteArray()));
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The uuid of no cue. */
    private static CueUuid noCue() {
        try {
            return new CueUuid(new DataInputStream(new ByteArrayInputStream(new byte[2])));
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void setMemory(CueData cue, MemoryObject memory) {
        cue.setMemoryUuid(memory.getUuid());
        cue.setMemoryLabel(memory.getLabel().getStringData());
        cue.setMemoryDescription(memory.getDescription().getStringData());
    }

    // ----- show backup -----

    /**
     * Keeps the shows to back up and reports the size of their backups.
     */
    private void showSizes(MCSummaGetShowSizesCmd command, MasterControllerLayer from) throws IOException {
        backup.clear();
        backupSent = 0;
        long size = 0;
        for (ADVString uuid : command.getShowIds()) {
            Show show = find(uuid.getStringData());
            if (show != null) {
                backup.add(show);
                size += backupOf(show).length;
            }
        }
        console.push(BACKUP_SIZE, new SummaBackupShowsTotalSize(size), null);
    }

    /** Streams the next show of the backup; the program acknowledges each file it has written. */
    private void sendNextBackup() throws IOException {
        if (backupSent >= backup.size()) {
            return;
        }
        Show show = backup.get(backupSent++);
        byte[] data = backupOf(show);
        int offset = 0;
        do {
            int length = Math.min(CHUNK, data.length - offset);
            console.push(BACKUP_DATA, new SummaShowBackup(show.uuid, Arrays.copyOfRange(data, offset, offset + length)), null);
            offset += length;
            if (length == CHUNK && offset == data.length) {
                console.push(BACKUP_DATA, new SummaShowBackup(show.uuid, new byte[0]), null);
            }
        } while (offset < data.length);
    }

    private void processed(DMDeskCommandProcessedCmd command, MasterControllerLayer from) throws IOException {
        if (command.getProcessedCommandId() == DeskCommand.CommandID.MC_SUMMA_BACKUP_SHOWS_CMD.getID()) {
            sendNextBackup();
        }
    }

    /** A show backup: a zip archive with the show's description and its memories. */
    private byte[] backupOf(Show show) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(SHOW_XML));
        zip.write(describe(show).getBytes("UTF-8"));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry(MEMORIES));
        StringBuilder memories = new StringBuilder();
        for (MemoryObject memory : show.memories) {
            memories.append(line(memory.getLabel().getStringData(), memory.getDescription().getStringData(),
                                 memory.getDateCreated().getStringData(), memory.getLastSavedDate().getStringData()));
        }
        zip.write(memories.toString().getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    private String describe(Show show) {
        ADVData pack = console.getValue(new ADVKey(ADVBaseKey.ADVAudioPackData));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<show>"
                    + element("title", show.name) + element("client", show.client) + element("project", show.series)
                    + element("description", show.description)
                    + element("sampleRate", SampleRate.getBySampleRate(show.sampleRate).getName())
                    + element("lastSaved", show.date) + element("defaultShow", show.template ? "1" : "0")
                    + (pack instanceof ADVAudioPackData ? element("packName", ((ADVAudioPackData) pack).getAudioPackName()) : "")
                    + "</show>\n";
    }

    private static String element(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }

    private static String line(String... fields) {
        StringBuilder line = new StringBuilder();
        for (String field : fields) {
            line.append(line.length() == 0 ? "" : "\t").append(field.replace('\t', ' ').replace('\n', ' '));
        }
        return line.append('\n').toString();
    }

    // ----- show restore -----

    /**
     * Collects the chunks of a file; a chunk shorter than a full one ends it. A show backup then
     * becomes a show of the console and the program is told the show is done (an empty message)
     * or why it is not. In a legacy restore the first file is the show's description.
     */
    private void restoreChunk(MCSRestoreShowCmd command, MasterControllerLayer from) throws IOException {
        restoring.write(command.getData(), 0, command.getChunkSize());
        if (command.getChunkSize() == CHUNK) {
            return;
        }
        byte[] file = restoring.toByteArray();
        restoring.reset();
        if (legacyRestore) {
            if (legacyFiles++ == 0) {
                legacyShow = readDescription(new ByteArrayInputStream(file));
            }
            return;
        }
        Show show = readBackup(file);
        String message = "";
        if (show == null) {
            message = "The file is not a show backup";
        } else {
            restore(show);
        }
        // the program never registers this key (ConsoleMsgDistributor's unregistrable keys): the
        // console sends it to the panel that restores
        from.getMsgHandler().processAudioDisplayDataChangeEvent(
                    new AudioDisplayDataChangeEvent(BACKUP_RESTORE_STATUS, new ADVApolloBackRestoreError(false, message), null));
    }

    /**
     * A legacy restore: START, the files of the show, END. At its end a show whose name is taken
     * is a conflict for the operator to settle (overwrite it, rename, or cancel).
     */
    private void restoreProgress(RestoreProgressCmd command, MasterControllerLayer from) {
        if (command.getProgressType() == RestoreProgressType.START) {
            legacyRestore = true;
            legacyFiles = 0;
            legacyShow = null;
            restoring.reset();
            return;
        }
        legacyRestore = false;
        IncomingMsgHandler handler = from.getMsgHandler();
        if (legacyShow == null) {
            reply(handler, new RestoreProgressResponse(RestoreProgressType.ERROR));
        } else if (findSame(legacyShow) != null) {
            reply(handler, new FileConflictResponse(FileConflictResponse.ConflictType.CONFLICT_CAN_OVERWRITE, new ADVString(legacyShow.name),
                                                    new ADVString("show"), "Show", Collections.<String>emptyList()));
        } else {
            restoreLegacyShow(handler, legacyShow.name);
        }
    }

    /**
     * A restored show takes the place of the show with the same client, series and name (the
     * operator has agreed to overwrite it), or is added.
     */
    private void restore(Show show) {
        Show old = findSame(show);
        if (old != null) {
            old.description = show.description;
            old.date = show.date;
            old.sampleRate = show.sampleRate;
            old.template = show.template;
            old.memories.clear();
            old.memories.addAll(show.memories);
            old.cues.clear();
            old.currentCue = null;
            sendShowLists();
            if (old == current) {
                makeCurrent(old);
            }
            return;
        }
        shows.add(show);
        sendShowLists();
    }

    private void restoreFile(RestoreFileCmd command, MasterControllerLayer from) {
        IncomingMsgHandler handler = from.getMsgHandler();
        if (legacyShow == null || command.getFileCmdType() == RestoreFileCmd.FileCmdTypes.CANCEL) {
            legacyShow = null;
            reply(handler, new RestoreProgressResponse(RestoreProgressType.END));
        } else {
            restoreLegacyShow(handler, command.getFileCmdType() == RestoreFileCmd.FileCmdTypes.RENAME ? command.getNewName() : legacyShow.name);
        }
    }

    private void restoreLegacyShow(IncomingMsgHandler handler, String name) {
        legacyShow.name = name;
        restore(legacyShow);
        legacyShow = null;
        reply(handler, new RestoreProgressResponse(RestoreProgressType.END));
    }

    /** The show a backup holds, or null when it is not a zip archive with a description. */
    private Show readBackup(byte[] file) throws IOException {
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file));
        Show show = null;
        List<String> memories = new ArrayList<String>();
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            if (entry.getName().equals(SHOW_XML)) {
                show = readDescription(new NonClosing(zip));
            } else if (entry.getName().equals(MEMORIES)) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                    text.write(buffer, 0, n);
                }
                memories.addAll(Arrays.asList(text.toString("UTF-8").split("\n")));
            }
        }
        if (show != null) {
            for (String line : memories) {
                String[] fields = line.split("\t", -1);
                if (fields.length == 4) {
                    show.memories.add(new MemoryObject(new MemoryUuid(), new ADVString(fields[0]), new ADVString(fields[1]),
                                                       new ADVString(fields[2]), new ADVString(fields[3]), new ADVString("1")));
                }
            }
        }
        return show;
    }

    /** The show a description tells of, or null when it is not one. */
    private Show readDescription(InputStream in) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            String title = field(root, "title");
            if (title.isEmpty()) {
                return null;
            }
            Show show = new Show(nextId++, field(root, "client"), field(root, "project"), title, field(root, "description"),
                                 0, "1".equals(field(root, "defaultShow")));
            for (int code = 0; SampleRate.getBySampleRate(code) != SampleRate.UNKNOWN; code++) {
                if (SampleRate.getBySampleRate(code).getName().equals(field(root, "sampleRate"))) {
                    show.sampleRate = code;
                }
            }
            if (!field(root, "lastSaved").isEmpty()) {
                show.date = field(root, "lastSaved");
            }
            return show;
        } catch (Exception ex) {
            LOG.info("Stand-in console: not a show description (" + ex + ")");
            return null;
        }
    }

    private static String field(Element root, String name) {
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase(name)) {
                return node.getTextContent().trim();
            }
        }
        return "";
    }

    /** Keeps the XML parser from closing the zip archive at the end of an entry. */
    private static final class NonClosing extends FilterInputStream {
        NonClosing(InputStream in) {
            super(in);
        }

        @Override
        public void close() {
            // the archive goes on
        }
    }

    // ----- replies -----

    private void sendShowLists() {
        broadcast(new ShowsCmd(RequestType.ALL_SHOWS, showObjects(false)));
        broadcast(new ShowsCmd(RequestType.ALL_DEFAULTS, showObjects(true)));
        sendDiskSpace();
    }

    private ShowsCmd currentShowCmd(RequestType type) {
        List<ShowObject> list = new ArrayList<ShowObject>();
        if (current != null) {
            list.add(current.toShowObject());
        }
        return new ShowsCmd(type, list);
    }

    private MemoriesCmd memoriesCmd() {
        return new MemoriesCmd(RequestType.ALL_MEMORIES, current == null ? Collections.<MemoryObject>emptyList()
                    : new ArrayList<MemoryObject>(current.memories));
    }

    private List<ShowObject> showObjects(boolean templates) {
        List<ShowObject> list = new ArrayList<ShowObject>();
        for (Show show : shows) {
            if (show.template == templates) {
                list.add(show.toShowObject());
            }
        }
        return list;
    }

    private void broadcast(MemoryDeskCmd reply) {
        for (IncomingMsgHandler handler : handlers) {
            reply(handler, reply);
        }
    }

    /** A reply to one handler; this runs on the stand-in's thread, where the answers go out. */
    private static void reply(IncomingMsgHandler handler, MemoryDeskCmd reply) {
        handler.processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(reply));
    }

    // ----- lookups -----

    private Show find(String uuid) {
        for (Show show : shows) {
            if (show.uuid.equals(uuid)) {
                return show;
            }
        }
        return null;
    }

    /** The show of the same client, series and name, as the program compares them, or null. */
    private Show findSame(Show other) {
        for (Show show : shows) {
            if (show.client.equalsIgnoreCase(other.client) && show.series.equalsIgnoreCase(other.series)
                        && show.name.equalsIgnoreCase(other.name)) {
                return show;
            }
        }
        return null;
    }

    private static MemoryObject findMemory(Show show, MemoryUuid uuid) {
        if (show != null) {
            for (MemoryObject memory : show.memories) {
                if (memory.getUuid().equals(uuid)) {
                    return memory;
                }
            }
        }
        return null;
    }

    private static CueData findCue(Show show, CueUuid uuid) {
        for (CueData cue : show.cues) {
            if (cue.getUuid().equals(uuid)) {
                return cue;
            }
        }
        return null;
    }

    private static MemoryObject newMemory(MemoryUuid uuid, String label, String description) {
        String now = now();
        return new MemoryObject(uuid, new ADVString(label), new ADVString(description), new ADVString(now),
                                new ADVString(now), new ADVString("1"));
    }

    private static String now() {
        return new SimpleDateFormat(DATE_PATTERN).format(new Date());
    }
}
