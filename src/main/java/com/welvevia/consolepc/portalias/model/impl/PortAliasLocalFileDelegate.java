/*
 * Serves port-alias backup files from a local folder and publishes results as display-update
 * events on ConsoleMsgDistributor rather than returning them. requestAliasFilenames lists matching
 * files on a background thread, and requestPortaliases parses one chosen file into alias records.
 * activate registers with the notifier the keys those events carry. The option type fixed at
 * construction picks the .pti or .pto extension, and it sets the input flag sent with a backup
 * command. Saving an array hands the files to a desk command, and the other operations do nothing
 * here.
 */
package com.welvevia.consolepc.portalias.model.impl;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.INT32;
import com.welvevia.adv.datatypes.UINT64;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNameImpl;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNamesList;
import com.welvevia.adv.datatypes.portalias.PortAliasImpl;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.portalias.domain.PortAliasDirectoryFileName;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasDelagateController;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.consolepc.portalias.model.tree.backup.PortAliasBackupFileNameSelectionTreeModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.DMBackupRestorePortAliasFilesCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.filechooser.util.WelveviaFileChooserUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PortAliasLocalFileDelegate
        implements PortAliasDelagateController {
    /**
     * Set once by the constructor. PORT_ALIAS_INPUT selects .pti files and input=true, and any
     * other value selects .pto files and input=false.
     */
    private OtherOptionType optionType;

    /**
     * Enum.valueOf needs the exact constant name, so any other string throws
     * IllegalArgumentException and no delegate is made.
     */
    public PortAliasLocalFileDelegate(String optionsCmdTypeOrdinal) {
        this.optionType = OtherOptionType.valueOf(optionsCmdTypeOrdinal);
    }

    @Override
    public void createPortAliasFileName(String name, PortAliasModel aliasModel) {
    }

    @Override
    public void deletePortAliasFilename(PortAliasFileName entity, PortAliasModel aliasModel) {
    }

    @Override
    public void renamePortAliasFileName(PortAliasFileName entity, String name, PortAliasModel aliasModel) {
    }

    @Override
    public void requestAliasFilenames(final PortAliasModel aliasModel) {
        // The listing runs on its own thread, so the caller returns at once and the result arrives
        // later as an event, not as a return value.
        new Thread() {
            @Override
            public void run() {
                List<PortAliasFileName> PortaliasfileList = new ArrayList<>();

                // aliasModel must be a PortAliasBackupFileNameSelectionTreeModel. The folder path
                // is read once here and kept for the comparison made before publishing.
                String fileLocation = ((PortAliasBackupFileNameSelectionTreeModel) aliasModel).getFilelocation();
                File rootFolder = new File(fileLocation);
                Collection<File> files = new HashSet<File>();
                // An unreachable folder yields an empty array, so an empty list is still published
                // and clears the shown names.
                String[] listofFiles = (WelveviaFileChooserUtil.isFileAccessable(rootFolder)) ? rootFolder.list() : new String[0];
                for (int i = 0; i < listofFiles.length; i++) {
                    // Only names ending in the option's extension are kept; for an input delegate,
                    // "a.pti" is kept and "a.pto" is skipped.
                    String ext = (PortAliasLocalFileDelegate.this.optionType == OtherOptionType.PORT_ALIAS_INPUT) ? ".pti" : ".pto";
                    if (listofFiles[i].endsWith(ext)) {
                        files.add(new File(rootFolder.getAbsolutePath() + "/" + listofFiles[i]));
                    }
                }
                // The HashSet keeps no order, so the published list is not sorted by name.
                for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
                    File filefound = (File) iterator.next();
                    PortAliasFileName fileName = new PortAliasDirectoryFileName(filefound);
                    // The display name drops everything from the last dot on, so "bank.pti"
                    // becomes "bank"; the extension filter guarantees a dot exists.
                    fileName.setName(filefound.getName().substring(0, filefound.getName().lastIndexOf(".")));
                    PortaliasfileList.add(fileName);
                }

                int index = (PortAliasLocalFileDelegate.this.optionType == OtherOptionType.PORT_ALIAS_INPUT) ? 0 : 1;
                // Index 0 of ADVPortaliasFilenames is the key that activate maps to
                // FILENAMES_UPDATE.
                ADVKey key = new ADVKey(ADVBaseKey.ADVPortaliasFilenames, 0);
                AudioDisplayDataChangeEvent event =
                        new AudioDisplayDataChangeEvent(key, new PortAliasFileNamesList(PortaliasfileList, true), null);
                // Listings run side by side: one of a folder since left (the temp folder the page
                // opens at) is dropped, else it may come in after the new folder's and replace it.
                synchronized (PortAliasLocalFileDelegate.this) {
                    if (fileLocation.equals(((PortAliasBackupFileNameSelectionTreeModel) aliasModel).getFilelocation())) {
                        ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(event);
                    }
                }
            }
        }
                .start();
    }

    @Override
    public void requestAliasFilenamesList() {
    }

    @Override
    public void requestPortaliases(PortAliasFileName entity, PortAliasModel aliasModel) {

        try {
            File filefound = ((PortAliasDirectoryFileName) entity).getLocation();
            InputStream is = new FileInputStream(filefound);
            // The buffer is sized to the whole file, and the loop repeats reads until it is full
            // or the stream ends, because one read may return fewer bytes. For example, a
            // 1000-byte file read as 600 then 400 bytes ends at offset 1000.
            byte[] bytes = new byte[(int) filefound.length()];
            int offset = 0;
            int numRead = 0;
            try {
                for (; (offset < bytes.length) && ((numRead = is.read(bytes, offset, bytes.length - offset)) >= 0);
                      offset += numRead) {
                }
            } finally {
                is.close();
            }
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.clear();
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);

            // File signature
            PortAliasFileName fileName = new PortAliasFileNameImpl();
            // Strips the last four characters, so "bank.pti" gives "bank"; this relies on the
            // four-character extension the listing filters on.
            fileName.setName(filefound.getName().substring(0, filefound.getName().length() - 4));
            // Reading the two 64-bit values advances the stream past the 16-byte signature to the
            // 32-bit entry count.
            UINT64 signature1 = new UINT64(input);
            UINT64 signature2 = new UINT64(input);

            // The count sets how many PortAliasImpl records are read in turn. A negative count
            // makes the ArrayList constructor throw, which the catch below logs.
            INT32 numListEntities = new INT32(input);
            List<PortAlias> portAliaslist = new ArrayList(numListEntities.getValue());
            for (int index = 0; index < numListEntities.getValue(); index++) {
                portAliaslist.add(new PortAliasImpl(input));
            }
            fileName.setPortAliaslist(portAliaslist);
            input.close();

            // Published on ADVPortaliasFilenamesAlias index 0, which activate maps to
            // FILENAME_ALIAS_REFRESH_UPDATE.
            ADVKey key = new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 0);
            AudioDisplayDataChangeEvent event = new AudioDisplayDataChangeEvent(key, fileName, null);
            ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(event);
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to request Port Alias filenames  to local files " + entity.getName(), e);
        }
    }

    @Override
    public void savePortAliasFilename(PortAliasFileName entity, PortAliasModel aliasModel) {
    }

    @Override
    public void savePortAliasFilename(PortAliasFileName[] entity, PortAliasModel aliasModel) {
        try {
            boolean input = (this.optionType == OtherOptionType.PORT_ALIAS_INPUT);
            // The array goes out as a single BACKUP desk command through MemoryMsgDistributor;
            // nothing is written to disk in this method.
            DMBackupRestorePortAliasFilesCmd cmd = new DMBackupRestorePortAliasFilesCmd(DMBackupRestorePortAliasFilesCmd.TYPE.BACKUP, input, entity);
            MemoryMsgDistributor.getInstance().sendDeskCommand(cmd);
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to save Port Alias filenames  to local files ", e);
        }
    }

    @Override
    public void validatePortAliasFilenames(PortAliasFileName[] entity, PortAliasModel treeModel) {
    }

    /**
     * Maps each event key to the notifier's update kind. The filename-list and file-content keys
     * match the ones published by the two request methods above.
     */
    @Override
    public void activate(PortAliasControllerModelEventNotifier notfier) {
        if (optionType == optionType.PORT_ALIAS_INPUT)
            notfier.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenames, 0), PortAliasControllerModelEventNotifier.FILENAMES_UPDATE);
        else

            notfier.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenames, 0),
                    PortAliasControllerModelEventNotifier.FILENAMES_UPDATE);
        notfier.addADVKey(new ADVKey(ADVBaseKey.ADVMCSFilesBackup, 0), PortAliasControllerModelEventNotifier.BACKUP_FILES_LIST);
        notfier.addADVKey(new ADVKey(ADVBaseKey.ADVMCSPrepareFilesBackup, 0), PortAliasControllerModelEventNotifier.BACKUP_FILES_LIST);
        notfier.addADVKey(new ADVKey(ADVBaseKey.ADVDuplicatesPortaliasFilenames, 0),
                PortAliasControllerModelEventNotifier.DUPLICATE_ACTIVE_FILENAMES_UPDATE);
        notfier.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 0),
                PortAliasControllerModelEventNotifier.FILENAME_ALIAS_REFRESH_UPDATE);
    }

    @Override
    public void cleanup(PortAliasControllerModelEventNotifier notfier) {
    }
}
