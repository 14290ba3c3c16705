/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: its port-alias files (input and output), the sets of them that are active, and the backup
 * of alias files to the memory server.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.IOListSummaryData;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.PortListType;
import com.welvevia.adv.datatypes.RemotePortAliasID;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.ShowBackupObjectCmd;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNameImpl;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNamesList;
import com.welvevia.adv.datatypes.portalias.PortAliasImpl;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.DMBackupRestorePortAliasFilesCmd;
import com.welvevia.panel.comms.KLV.deskcommands.LoadPortAliasFilesCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.util.DeskConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The port-alias files of the stand-in console. The files themselves are option files
 * ({@code PORT_ALIAS_INPUT} / {@code PORT_ALIAS_OUTPUT}, kept by {@link StandInOptionFiles}); this
 * part gives them their meaning and answers what is particular to them:
 * <ul>
 * <li>opening a file sends its aliases, as a {@link PortAliasFileName}, under
 * {@code ADVPortaliasFilenamesAlias} (index 1 for inputs, 2 for outputs);</li>
 * <li>{@code LoadPortAliasFilesCmd} moves files into or out of the active set of their type; the
 * active files are the lists of {@code ADVPortAliasInputListData} / {@code ADVPortAliasOutputListData}
 * (one view, "Default"), each list holding its file's aliases. Files whose aliases clash with an
 * active file's (the same alias on another port) are not made active: they are sent back, with
 * the active files they clash with, under {@code ADVDuplicatesPortaliasFilenames} (index 1 or 2);</li>
 * <li>{@code DMBackupRestorePortAliasFilesCmd} BACKUP streams each named file, as a temporary file,
 * with a {@link ShowBackupObjectCmd} under {@code ADVMCSFilesBackup}; VALIDATE answers, under
 * {@code ADVDuplicateRestore}, with the named files that the console already holds.</li>
 * </ul>
 */
final class StandInPortAlias {

    private static final WelveviaLogger LOG = WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS);

    /** Bytes of a file's header: two 64-bit signature values and the 32-bit count of aliases. */
    private static final int HEADER = 8 + 8 + 4;

    private static final String VIEW = "Default";

    private final StandInConsole console;
    private final StandInOptionFiles files;
    private final Set<String> activeInputs = new LinkedHashSet<String>();
    private final Set<String> activeOutputs = new LinkedHashSet<String>();

    private StandInPortAlias(StandInConsole console, StandInOptionFiles files) {
        this.console = console;
        this.files = files;
    }

    static void register(StandInConsole console) throws IOException {
        StandInPortAlias aliases = new StandInPortAlias(console, StandInOptionFiles.getInstance());
        aliases.files.addReader(OtherOptionType.PORT_ALIAS_INPUT, aliases.reader(OtherOptionType.PORT_ALIAS_INPUT));
        aliases.files.addReader(OtherOptionType.PORT_ALIAS_OUTPUT, aliases.reader(OtherOptionType.PORT_ALIAS_OUTPUT));
        console.addHandler(LoadPortAliasFilesCmd.class, new StandInConsole.Handler<LoadPortAliasFilesCmd>() {
            public void handle(LoadPortAliasFilesCmd command, MasterControllerLayer from) throws Exception {
                aliases.load(command, from);
            }
        });
        console.addHandler(DMBackupRestorePortAliasFilesCmd.class, new StandInConsole.Handler<DMBackupRestorePortAliasFilesCmd>() {
            public void handle(DMBackupRestorePortAliasFilesCmd command, MasterControllerLayer from) throws Exception {
                aliases.backupRestore(command, from);
            }
        });

        // a file of each type, the input one active
        aliases.files.putFile(OtherOptionType.PORT_ALIAS_INPUT, "Studio A", contents(aliasFile("Studio A",
                    "Presenter", "Mic 1", "Guest", "Mic 2")));
        aliases.files.putFile(OtherOptionType.PORT_ALIAS_OUTPUT, "Truck Feeds", contents(aliasFile("Truck Feeds",
                    "Truck L", "AES 1", "Truck R", "AES 2")));
        aliases.activeInputs.add("Studio A");
        aliases.putActive(true);
        aliases.putActive(false);
    }

    private StandInOptionFiles.Reader reader(final OtherOptionType type) {
        final ADVKey key = new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, type == OtherOptionType.PORT_ALIAS_INPUT ? 1 : 2);
        return new StandInOptionFiles.Reader() {
            public Map<ADVKey, ADVData> read(byte[] contents) throws IOException {
                return read("", contents);
            }

            @Override
            public Map<ADVKey, ADVData> read(String name, byte[] contents) throws IOException {
                return Collections.<ADVKey, ADVData>singletonMap(key, (ADVData) aliasFile(name, contents));
            }
        };
    }

    /**
     * A file as the program writes it: two signature values, the count, then each alias. A new
     * file holds only an empty count.
     */
    static PortAliasFileNameImpl aliasFile(String name, byte[] contents) throws IOException {
        PortAliasFileNameImpl file = new PortAliasFileNameImpl();
        file.setName(name);
        if (contents != null && contents.length >= HEADER) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(contents));
            in.readLong();
            in.readLong();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                file.addPortAlias(new PortAliasImpl(in));
            }
        }
        return file;
    }

    /**
     * A seed file of alias and port name pairs, each alias in its own set.
     */
    private static PortAliasFileNameImpl aliasFile(String name, String... aliasAndPort) {
        PortAliasFileNameImpl file = new PortAliasFileNameImpl();
        file.setName(name);
        for (int i = 0; i + 1 < aliasAndPort.length; i += 2) {
            PortAliasImpl alias = new PortAliasImpl();
            alias.setName(aliasAndPort[i]);
            alias.setPortName(aliasAndPort[i + 1]);
            alias.setAliasSet(i / 2);
            alias.setAliasSetPos(0);
            file.addPortAlias(alias);
        }
        return file;
    }

    private static byte[] contents(PortAliasFileName file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        file.write(out);
        return out.toByteArray();
    }

    private PortAliasFileNameImpl stored(OtherOptionType type, String name) throws IOException {
        byte[] contents = files.getFile(type, name);
        return contents == null ? null : aliasFile(name, contents);
    }

    /**
     * Makes files active or inactive, then sends the active lists.
     */
    private synchronized void load(LoadPortAliasFilesCmd command, MasterControllerLayer from) throws IOException {
        boolean input = command.isInput();
        OtherOptionType type = input ? OtherOptionType.PORT_ALIAS_INPUT : OtherOptionType.PORT_ALIAS_OUTPUT;
        Set<String> active = input ? activeInputs : activeOutputs;
        List<String> names = new ArrayList<String>();
        Collections.addAll(names, command.getFileNames());
        if (command.isActive()) {
            List<PortAliasFileName> clashing = clashing(type, active, names);
            if (!clashing.isEmpty()) {
                console.push(new ADVKey(ADVBaseKey.ADVDuplicatesPortaliasFilenames, input ? 1 : 2),
                            new PortAliasFileNamesList(clashing, true), null);
                return;
            }
            for (String name : names) {
                if (files.getFile(type, name) != null) {
                    active.add(name);
                }
            }
        } else {
            active.removeAll(names);
        }
        sendActive(input);
    }

    /**
     * The files to make active that hold an alias that an active file gives another port, then
     * those active files: the duplicates dialog splits them by what is active.
     */
    private List<PortAliasFileName> clashing(OtherOptionType type, Set<String> active, List<String> names) throws IOException {
        Map<String, PortAliasFileNameImpl> activeFiles = new LinkedHashMap<String, PortAliasFileNameImpl>();
        for (String name : active) {
            if (!names.contains(name)) {
                activeFiles.put(name, stored(type, name));
            }
        }
        List<PortAliasFileName> clashing = new ArrayList<PortAliasFileName>();
        Set<PortAliasFileName> clashingActive = new LinkedHashSet<PortAliasFileName>();
        for (String name : names) {
            PortAliasFileNameImpl file = stored(type, name);
            if (file == null) {
                continue;
            }
            for (PortAlias alias : file.getPortAliaslist()) {
                for (PortAliasFileNameImpl activeFile : activeFiles.values()) {
                    for (PortAlias activeAlias : activeFile.getPortAliaslist()) {
                        if (activeAlias.getName().equals(alias.getName()) && !activeAlias.getPortName().equals(alias.getPortName())) {
                            if (!clashing.contains(file)) {
                                clashing.add(file);
                            }
                            clashingActive.add(activeFile);
                        }
                    }
                }
            }
        }
        clashing.addAll(clashingActive);
        return clashing;
    }

    private void sendActive(boolean input) throws IOException {
        for (Map.Entry<ADVKey, ADVData> value : active(input).entrySet()) {
            console.setValue(value.getKey(), value.getValue());
        }
    }

    private void putActive(boolean input) throws IOException {
        for (Map.Entry<ADVKey, ADVData> value : active(input).entrySet()) {
            console.putValue(value.getKey(), value.getValue());
        }
    }

    /**
     * The summary of the active lists, then each list's aliases under its key.
     */
    private Map<ADVKey, ADVData> active(boolean input) throws IOException {
        OtherOptionType type = input ? OtherOptionType.PORT_ALIAS_INPUT : OtherOptionType.PORT_ALIAS_OUTPUT;
        DeskConstants.IOStyleID style = input ? DeskConstants.IOStyleID.Input : DeskConstants.IOStyleID.Output;
        Map<ADVKey, ADVData> values = new LinkedHashMap<ADVKey, ADVData>();
        List<IOListSummaryData.ListDesc> lists = new ArrayList<IOListSummaryData.ListDesc>();
        int id = 0;
        for (String name : input ? activeInputs : activeOutputs) {
            lists.add(new IOListSummaryData.ListDesc(id, name, false, new UINT32(0L), Collections.singletonList(new ADVString(VIEW))));
            List<ListEntity> entities = new ArrayList<ListEntity>();
            int port = 0;
            for (PortAlias alias : stored(type, name).getPortAliaslist()) {
                // an alias saved without a port of the console's gets one of its list
                RemotePortID portId = alias.getRemotePortId() != null && alias.getRemotePortId().isValidPort()
                            ? alias.getRemotePortId() : new RemotePortID(id + 1, port);
                // an input's alias is an input port (the GPI and GPO pages read its mic-open bus)
                GenericPortDescriptor descriptor = input
                            ? new InputPortDescriptor(new RemotePortAliasID(portId, alias.getName()),
                                        alias.getPortName(), port++, DeskConstants.IOTypeID.AES, style)
                            : new GenericPortDescriptor(new RemotePortAliasID(portId, alias.getName()),
                                        alias.getPortName(), port++, DeskConstants.IOTypeID.AES, style);
                entities.add(new ListEntity(descriptor, alias.getAliasSet(), alias.getAliasSetPos()));
            }
            values.put(new ADVKey(ADVBaseKey.ADVPortAliasListType, (style.ordinal() << 8) | (id & 0xFF)), new PortListType(name, entities));
            id++;
        }
        values.put(new ADVKey(input ? ADVBaseKey.ADVPortAliasInputListData : ADVBaseKey.ADVPortAliasOutputListData),
                    new IOListSummaryData(lists, Collections.singletonList(VIEW)));
        return values;
    }

    private void backupRestore(DMBackupRestorePortAliasFilesCmd command, MasterControllerLayer from) throws IOException {
        OtherOptionType type = command.isInput() ? OtherOptionType.PORT_ALIAS_INPUT : OtherOptionType.PORT_ALIAS_OUTPUT;
        if (command.getType() == DMBackupRestorePortAliasFilesCmd.TYPE.VALIDATE) {
            // the files of the request that the console holds already
            List<DMBackupRestorePortAliasFilesCmd.FileNames> held = new ArrayList<DMBackupRestorePortAliasFilesCmd.FileNames>();
            for (PortAliasFileName file : command.getFiles()) {
                byte[] contents = files.getFile(type, file.getName());
                if (contents != null) {
                    held.add(new DMBackupRestorePortAliasFilesCmd.FileNames(file.getName(), contents.length, System.currentTimeMillis() / 1000L));
                }
            }
            console.push(new ADVKey(ADVBaseKey.ADVDuplicateRestore, 0),
                        new DMBackupRestorePortAliasFilesCmd(command.getType(), command.isInput(), held), null);
            return;
        }
        // BACKUP: each file as a temporary file, streamed to the program
        File folder = new File(ShowBackupObjectCmd.OS_TEMP, ShowBackupObjectCmd.DEFAULT_TEMP);
        folder.mkdirs();
        String extension = command.isInput() ? ".pti" : ".pto";
        for (PortAliasFileName file : command.getFiles()) {
            byte[] contents = files.getFile(type, file.getName());
            if (contents == null) {
                LOG.info("Stand-in console: no port-alias file " + file.getName() + " to back up");
                continue;
            }
            File temp = new File(folder, file.getName() + extension);
            OutputStream out = new FileOutputStream(temp);
            try {
                out.write(contents);
            } finally {
                out.close();
            }
            console.push(new ADVKey(ADVBaseKey.ADVMCSFilesBackup, 0), new ShowBackupObjectCmd(temp.getName(), temp.getAbsolutePath(),
                        temp.length(), System.currentTimeMillis() / 1000L), null);
        }
    }
}
