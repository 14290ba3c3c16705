/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the option files the console keeps (surface layouts, user sections, meter layouts,
 * port-alias files, ...) and its answers to the file commands.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.adv.datatypes.OptionsFilePathCmd;
import com.welvevia.adv.datatypes.OptionsLoadSaveResponseCmd;
import com.welvevia.domain.persistent.PersistentUserSplitData;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.MCRenameOptionFileCommand;
import com.welvevia.panel.comms.KLV.deskcommands.OptionsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OptionsResponseType;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionCommandType;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.KLV.deskcommands.RequestOptionFilePathCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The option files of the stand-in console, in memory: per option type, the files by name (their
 * bytes as the program wrote them), the file in use on the desk (the active one) and the file being
 * edited. It answers {@code RequestOptionFilePathCmd}, {@code OptionsCmd} and
 * {@code MCRenameOptionFileCommand} with {@link OptionsFilePathCmd}s and
 * {@link OptionsLoadSaveResponseCmd}s, sent as memory replies and, to the handlers that registered
 * {@code ADVOptionsFilePathCmd} or {@code ADVOptionsLoadSaveResponseCmd}, as data changes.
 * <p>
 * A file's contents mean something to the console only through a {@link Reader} of its option type
 * (added by the part that owns that type with {@link #addReader}): opening a file sends the values
 * it holds to the registered keys, loading one makes them the console's values.
 */
final class StandInOptionFiles {

    /**
     * Turns the bytes of an option file into the console values it sets.
     */
    interface Reader {

        Map<ADVKey, ADVData> read(byte[] contents) throws IOException;

        /**
         * The values a named file sets: by default those of its contents alone.
         */
        default Map<ADVKey, ADVData> read(String name, byte[] contents) throws IOException {
            return read(contents);
        }
    }

    /**
     * Sends what a file holds that is no console value (a surface layout) when it is opened or
     * loaded.
     */
    interface Sender {

        void send(byte[] contents, boolean load, MasterControllerLayer to) throws IOException;
    }

    private static final WelveviaLogger LOG = WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS);

    /** The extension the console gives an option file in its listings. */
    private static final String EXTENSION = ".opt";

    private static final ADVKey FILE_PATH_KEY = new ADVKey(ADVBaseKey.ADVOptionsFilePathCmd, 0);
    private static final ADVKey RESPONSE_KEY = new ADVKey(ADVBaseKey.ADVOptionsLoadSaveResponseCmd, 0);

    private static StandInOptionFiles instance;

    private final StandInConsole console;
    private final Map<OtherOptionType, Map<String, byte[]>> files = new EnumMap<OtherOptionType, Map<String, byte[]>>(OtherOptionType.class);
    private final Map<OtherOptionType, String> active = new EnumMap<OtherOptionType, String>(OtherOptionType.class);
    private final Map<OtherOptionType, String> editing = new EnumMap<OtherOptionType, String>(OtherOptionType.class);
    private final Map<OtherOptionType, Reader> readers = new EnumMap<OtherOptionType, Reader>(OtherOptionType.class);
    private final Map<OtherOptionType, Sender> senders = new EnumMap<OtherOptionType, Sender>(OtherOptionType.class);
    /** The layer of the option file command being answered: its handler takes what a sender sends. */
    private MasterControllerLayer answering;

    private StandInOptionFiles(StandInConsole console) {
        this.console = console;
        for (OtherOptionType type : OtherOptionType.values()) {
            files.put(type, new TreeMap<String, byte[]>());
        }
    }

    static synchronized void register(StandInConsole console) {
        StandInOptionFiles optionFiles = new StandInOptionFiles(console);
        instance = optionFiles;
        console.addHandler(RequestOptionFilePathCmd.class, new StandInConsole.Handler<RequestOptionFilePathCmd>() {
            public void handle(RequestOptionFilePathCmd command, MasterControllerLayer from) {
                optionFiles.request(command, from);
            }
        });
        console.addHandler(OptionsCmd.class, new StandInConsole.Handler<OptionsCmd>() {
            public void handle(OptionsCmd command, MasterControllerLayer from) throws Exception {
                optionFiles.options(command, from);
            }
        });
        console.addHandler(MCRenameOptionFileCommand.class, new StandInConsole.Handler<MCRenameOptionFileCommand>() {
            public void handle(MCRenameOptionFileCommand command, MasterControllerLayer from) {
                optionFiles.rename(command, from);
            }
        });
        // the user sections file holds the six bytes of the console's user splits
        optionFiles.addReader(OtherOptionType.USER_SECTIONS_SETUP, new Reader() {
            public Map<ADVKey, ADVData> read(byte[] contents) throws IOException {
                return Collections.<ADVKey, ADVData>singletonMap(new ADVKey(ADVBaseKey.ADVUserSplits),
                            new PersistentUserSplitData(new ByteArrayInputStream(contents)));
            }
        });
    }

    /**
     * The option files of the stand-in console, once registered (parts named after this one in
     * the console's parts can use it in their own {@code register}).
     */
    static synchronized StandInOptionFiles getInstance() {
        return instance;
    }

    /**
     * Gives the files of an option type a meaning: the values they set.
     */
    synchronized void addReader(OtherOptionType type, Reader reader) {
        readers.put(type, reader);
    }

    /**
     * Gives the files of an option type that hold no console values their sender.
     */
    synchronized void addSender(OtherOptionType type, Sender sender) {
        senders.put(type, sender);
    }

    /**
     * @return a copy of the file's bytes, or null when there is no such file
     */
    synchronized byte[] getFile(OtherOptionType type, String name) {
        byte[] contents = files.get(type).get(baseName(name));
        return contents == null ? null : contents.clone();
    }

    /**
     * Adds or replaces a file, without answering anything: for seeds.
     */
    synchronized void putFile(OtherOptionType type, String name, byte[] contents) {
        files.get(type).put(baseName(name), contents.clone());
    }

    /**
     * Makes a file the one in use on the desk, without answering anything: for seeds.
     */
    synchronized void setActive(OtherOptionType type, String name) {
        active.put(type, baseName(name));
    }

    /**
     * @return the name of the file in use on the desk, or null
     */
    synchronized String getActive(OtherOptionType type) {
        return active.get(type);
    }

    /**
     * {@code true} asks for the list of all the files of the type, {@code false} for the one in use.
     * The list goes out only when asked for: a page opens its file dialog when it comes.
     */
    private synchronized void request(RequestOptionFilePathCmd command, MasterControllerLayer from) {
        if (command.isAllFiles()) {
            reply(from, fileList(command.getOptionType()));
        } else {
            reply(from, current(command.getOptionType(), RequestType.CURRENT_OPTION_DATA, active));
        }
    }

    private synchronized void options(OptionsCmd command, MasterControllerLayer from) throws IOException {
        answering = from;
        OtherOptionType type = command.getOptionType();
        Map<String, byte[]> typeFiles = files.get(type);
        String name = baseName(command.getFileName());
        byte[] data = command.getData() == null ? new byte[0] : command.getData().toByteArray();
        switch (command.getCommandType()) {
            case SAVE_AS:
                if (typeFiles.containsKey(name)) {
                    reply(from, response(type, OptionsResponseType.ERROR_CREATING_FILE, "File already exists: " + name));
                    break;
                }
                // a new name is saved as SAVE saves it
            case PORT_ALIAS_RESTORE:
                // a port-alias file restored from a backup too
            case SAVE:
                if (name.isEmpty()) {
                    reply(from, response(type, OptionsResponseType.ERROR_SAVING_FILE, "No file name"));
                    break;
                }
                typeFiles.put(name, data);
                editing.put(type, name);
                // SAVE answers FILE_SAVED; a new file (SAVE_AS, a restored port-alias file) CREATE_FILE_NO_CONFLICT
                reply(from, response(type, command.getCommandType() == OtherOptionCommandType.SAVE
                            ? OptionsResponseType.FILE_SAVED : OptionsResponseType.CREATE_FILE_NO_CONFLICT, ""));
                reply(from, current(type, RequestType.CURRENT_EDIT_OPTIONS_DATA, editing));
                break;
            case OPEN:
                // an empty name opens the file in use
                String toOpen = name.isEmpty() ? active.get(type) : name;
                if (toOpen == null || !typeFiles.containsKey(toOpen)) {
                    reply(from, response(type, OptionsResponseType.ERROR_OPENING_FILE, name.isEmpty() ? "No file in use" : "No such file: " + name));
                    break;
                }
                editing.put(type, toOpen);
                reply(from, current(type, RequestType.CURRENT_EDIT_OPTIONS_DATA, editing));
                apply(type, toOpen, typeFiles.get(toOpen), false);
                break;
            case SAVE_LOAD:
                if (name.isEmpty()) {
                    reply(from, response(type, OptionsResponseType.ERROR_SAVING_FILE, "No file name"));
                    break;
                }
                typeFiles.put(name, data);
                editing.put(type, name);
                reply(from, current(type, RequestType.CURRENT_EDIT_OPTIONS_DATA, editing));
                load(type, name, from);
                break;
            case LOAD:
                if (!typeFiles.containsKey(name)) {
                    reply(from, response(type, OptionsResponseType.ERROR_LOADING_FILE, "No such file: " + name));
                    break;
                }
                load(type, name, from);
                break;
            case DELETE:
                if (typeFiles.remove(name) == null) {
                    reply(from, response(type, OptionsResponseType.ERROR_DELETING_FILE, "No such file: " + name));
                    break;
                }
                forget(active, type, name);
                forget(editing, type, name);
                reply(from, response(type, OptionsResponseType.FILE_DELETED, ""));
                break;
            default:
                LOG.info("Stand-in console: option file command " + command.getCommandType() + " is not answered");
                break;
        }
    }

    private void rename(MCRenameOptionFileCommand command, MasterControllerLayer from) {
        OtherOptionType type = command.getOptionType();
        synchronized (this) {
            Map<String, byte[]> typeFiles = files.get(type);
            String oldName = baseName(command.getOldName());
            String newName = baseName(command.getNewName());
            if (!typeFiles.containsKey(oldName) || newName.isEmpty()
                        || (typeFiles.containsKey(newName) && !command.isOverwrite() && !newName.equals(oldName))) {
                reply(from, response(type, OptionsResponseType.ERROR_RENAMING_FILE,
                            typeFiles.containsKey(newName) ? "File already exists: " + newName : "Cannot rename " + oldName));
                return;
            }
            typeFiles.put(newName, typeFiles.remove(oldName));
            if (oldName.equals(active.get(type))) {
                active.put(type, newName);
            }
            if (oldName.equals(editing.get(type))) {
                editing.put(type, newName);
            }
            reply(from, response(type, OptionsResponseType.FILE_RENAMED, ""));
            reply(from, current(type, RequestType.CURRENT_EDIT_OPTIONS_DATA, editing));
        }
    }

    /**
     * Puts the file in use on the desk: its values become the console's.
     */
    private void load(OtherOptionType type, String name, MasterControllerLayer from) throws IOException {
        active.put(type, name);
        reply(from, current(type, RequestType.CURRENT_OPTION_DATA, active));
        apply(type, name, files.get(type).get(name), true);
    }

    /**
     * Sends the values the file holds to the handlers that registered their keys; when loading,
     * they also become the console's values.
     */
    private void apply(OtherOptionType type, String name, byte[] contents, boolean load) throws IOException {
        Reader reader = readers.get(type);
        if (reader == null) {
            if (senders.containsKey(type)) {
                senders.get(type).send(contents, load, answering);
                return;
            }
            LOG.info("Stand-in console: the contents of " + type + " files set no values here");
            return;
        }
        for (Map.Entry<ADVKey, ADVData> value : reader.read(name, contents).entrySet()) {
            if (load) {
                console.setValue(value.getKey(), value.getValue());
            } else {
                console.push(value.getKey(), value.getValue(), null);
            }
        }
    }

    private static void forget(Map<OtherOptionType, String> names, OtherOptionType type, String name) {
        if (name.equals(names.get(type))) {
            names.remove(type);
        }
    }

    private OptionsFilePathCmd fileList(OtherOptionType type) {
        List<String> list = new ArrayList<String>();
        for (String name : files.get(type).keySet()) {
            list.add(entry(type, name));
        }
        return new OptionsFilePathCmd(type, RequestType.ALL_OPTIONS_DATA, list);
    }

    /**
     * The file in use or being edited, or an empty list when there is none.
     */
    private static OptionsFilePathCmd current(OtherOptionType type, RequestType requestType, Map<OtherOptionType, String> names) {
        String name = names.get(type);
        List<String> list = name == null ? Collections.<String>emptyList() : Collections.singletonList(entry(type, name));
        return new OptionsFilePathCmd(type, requestType, list);
    }

    private static OptionsLoadSaveResponseCmd response(OtherOptionType type, OptionsResponseType responseType, String message) {
        return new OptionsLoadSaveResponseCmd(responseType, type, new ADVString(message), RequestType.DEFAULT);
    }

    /**
     * Sends the reply as a memory reply and, as a data change, to the handlers that registered
     * its key.
     */
    private void reply(MasterControllerLayer to, MemoryDeskCmd reply) {
        console.sendMemoryReply(to, reply);
        console.push(reply instanceof OptionsFilePathCmd ? FILE_PATH_KEY : RESPONSE_KEY, reply, null);
    }

    /**
     * How a file is named in the console's listings: port-alias files by their name, the others
     * as a file with the option files' extension.
     */
    private static String entry(OtherOptionType type, String name) {
        if (type == OtherOptionType.PORT_ALIAS_INPUT || type == OtherOptionType.PORT_ALIAS_OUTPUT) {
            return name;
        }
        return name + EXTENSION;
    }

    /**
     * The name of the file that a name or listed path means: "a/b/name.opt" and "name" both mean
     * "name"; null means "".
     */
    private static String baseName(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.endsWith(EXTENSION) ? name.substring(0, name.length() - EXTENSION.length()) : name;
    }
}
