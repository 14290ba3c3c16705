package com.welvevia.consolepc.portalias.model.tree.backup;

import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.adv.datatypes.ShowBackupObjectCmd;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNamesList;
import com.welvevia.consolepc.gui.FileCopyDialog;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFilenameTreeNode;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.filechooser.util.WelveviaFileChooserUtil;
import com.welvevia.util.FileUtil;
import com.welvevia.util.event.EventType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * This is the backup model for the port alias model.
 */
public class PortAliasBackupFileNameSelectionTreeModel extends PortAliasFileNameSelectionTreeModel {

    /**
     * Files are written to the operating system temp folder until setFilelocation is called.
     */
    private String filelocation = ShowBackupObjectCmd.OS_TEMP;

    /**
     * backupsize is the number of files expected in the batch, and backupCount is the one-based
     * number of the file being received.
     */
    private int backupsize = 0;
    private int backupCount = 1;

    private List<ShowBackupObjectCmd> filesToSaveList;

    /**
     * Needs a name so that it can be differentiated from other views on the same
     * controller.
     * @param name The name of the model.
     */
    public PortAliasBackupFileNameSelectionTreeModel(String name) {
        super(name);
    }

    public String getFilelocation() {
        return filelocation;
    }

    /**
     * Location of the backup file on the file system.
     * @param filelocation
     */
    public void setFilelocation(String filelocation) {
        this.filelocation = filelocation;
        // Changing the location asks for the file names again.
        requestFileNames();
    }

    /**
     * Clear the model and setup the backup files list.
     * @param fileNameList
     */
    public void update(List<PortAliasFilenameTreeNode> fileNameList){
        // An inaccessible location shows an error and leaves the list and counters as they were.
        File homeFile = new File(filelocation);
        boolean accessible = WelveviaFileChooserUtil.isFileAccessable(homeFile);
        if (!accessible) {
            WelveviaFileChooserUtil.showFileWritingErrorMessage(homeFile);
            return;
        }
        backupsize= fileNameList.size();
        backupCount = 1;
        // The list is created only here, so a transfer that arrives before the first update throws
        // a NullPointerException.
        filesToSaveList = new ArrayList<ShowBackupObjectCmd>();
        super.update(fileNameList);
    }

    /**
     * The backup model always lazy loads the port alias table.
     * @return <CODE>true</CODE> port alias table is always lazy loaded, <CODE>false<CODE> not lazy load.
     */
    @Override
    protected boolean isLazyLoadPortAliasTable() {
        return true;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // The temp directory is deleted only when a batch has been partly collected.
        if (filesToSaveList != null && !filesToSaveList.isEmpty()) {
            File dir = new File(ShowBackupObjectCmd.OS_TEMP + "/" + ShowBackupObjectCmd.DEFAULT_TEMP);
            FileUtil.deleteDirectory(dir);
            filesToSaveList.clear();
        }
    }

    /**
      * Deals with the events from Advice.
      * @param eventType The Advice type.
      * @param closure Event wrapper.
      * @param source The Object that is sending the event.
      */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Both event types assume the closure is an AudioDisplayDataChangeEvent.
        if (eventType == PortAliasControllerImpl.BACKUP_FILES_LIST) {
            AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
            updateModel((MemoryDeskCmd) event.getData());
         }
        if(eventType == PortAliasControllerImpl.FILENAMES_UPDATE){
            AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
            if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Processing eventS -->" +  event);
            }
            PortAliasFileNamesList filemane = (PortAliasFileNamesList) event.getData();
             if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("filemane.isActiveList()-->" +  filemane.isActiveList()
                        +  "\n modeltype " + getPortAliasFileNameType().name() + " class " + getClass().getSimpleName());
            }
                setPortAliasFilenameList(filemane.getPortAliasFileNames());
        }
    }

    /**
     * Based on the advice create the backup files that are required.
     * @param command The command that has the backup files and streams.
     */
    private void updateModel(MemoryDeskCmd command) {
        RequestType memCommandType = command.getMemoryDeskCommandType();

        // Only SHOW_FILE_TRANSFER commands are handled, and other command types are ignored.
        switch(memCommandType) {
            case SHOW_FILE_TRANSFER:
                ShowBackupObjectCmd showBackupObjectCmd = (ShowBackupObjectCmd) command;
                if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
                    WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS)
                            .debug("backup file --? " + showBackupObjectCmd.getFileName()
                                    + ", lenght " + showBackupObjectCmd.getLength());
                }
                updateFilesToSaveList(showBackupObjectCmd);

                break;
        }
    }

    /**
     * Collects the backup files received from the console and shows the progress.
     * When all the files have been received they are copied to the file location,
     * asking for confirmation when a file already exists unless yes to all is
     * chosen; cancel aborts.
     * @param showBackupObjectCmd The backup file object received from the console.
     */
    private void updateFilesToSaveList(ShowBackupObjectCmd showBackupObjectCmd) {
        filesToSaveList.add(showBackupObjectCmd);
        // The first file of a batch opens the glass pane with a progress bar from 0 to backupsize.
        if (backupCount == 1) {
            ParentFrameHolder.instance().showGlass("Obtaining the filenames to backup", true);
            ParentFrameHolder.instance().setProgressPanel(0, backupsize);
            ParentFrameHolder.instance().setShouldTimeout(true);
        }
        ParentFrameHolder.instance().updateProgess(backupCount,
                "Retrieving filename : " + showBackupObjectCmd.getFileName());

        // Copying starts once the count reaches the expected size. If backupsize is 0, the first
        // file received starts it.
        if (backupCount >= backupsize) {
            filesToSaveList.iterator();

            try {
                // invokeAndWait runs the dialogs on the event dispatch thread and blocks this
                // thread until they finish. Swing throws if it is called from the dispatch thread
                // itself.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // The timeout is turned off while the user answers the overwrite dialogs.
                        ParentFrameHolder.instance().setShouldTimeout(false);
                        boolean canceled = false;
                        // Starting at YES copies files that do not exist yet without a prompt.
                        FileCopyDialog.FileCopyOption copyOption = FileCopyDialog.FileCopyOption.YES;
                        for (Iterator iterator2 = filesToSaveList.iterator(); !canceled
                                && iterator2.hasNext();) {
                            ShowBackupObjectCmd type = (ShowBackupObjectCmd) iterator2
                                    .next();
                            File srcFile = new File(type.getPath());
                            // Modified dates are in seconds, and 1000L makes the millisecond
                            // product a long. 1,700,000,000 seconds becomes 1,700,000,000,000 ms.
                            srcFile.setLastModified(type.getModifiedDate() * 1000L);
                            File dstFile = new File(filelocation
                                    + File.separator
                                    + type.getFileName());
                            try {
                                // Names that resolve outside the location, for example through
                                // ".." segments, are logged and skipped, and the loop goes on.
                                if (!isInsideFolder(new File(filelocation + File.separator), dstFile)) {
                                    throw new IOException("Backup file name is outside the file location: "
                                            + type.getFileName());
                                }

                                // After YES_TO_ALL no more prompts are shown; otherwise each
                                // existing destination is asked about.
                                if (copyOption != FileCopyDialog.FileCopyOption.YES_TO_ALL && dstFile.exists()) {
                                    copyOption = FileCopyDialog.showFileCopy(
                                            ParentFrameHolder.instance()
                                                    .getMainFrame(), srcFile.getName(), srcFile.length(), type.getModifiedDate() * 1000L,
                                            dstFile.length(), dstFile.lastModified());
                                } else if (copyOption != FileCopyDialog.FileCopyOption.YES_TO_ALL) {
                                    copyOption = FileCopyDialog.FileCopyOption.YES;
                                }
                                if (copyOption == FileCopyDialog.FileCopyOption.YES_TO_ALL
                                        || copyOption == FileCopyDialog.FileCopyOption.YES) {
                                    if (!dstFile.exists()) {
                                        dstFile.createNewFile();
                                    }
                                    writeFile(srcFile, dstFile);
                                    dstFile.setLastModified(
                                            type.getModifiedDate() * 1000L);
                                } else if (copyOption == FileCopyDialog.FileCopyOption.CANCEL) {
                                    // Cancel stops the loop and leaves the remaining files
                                    // uncopied, but the temp files are still removed below.
                                    canceled = true;
                                }
                            } catch (IOException e) {
                                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failed tp wrtied file", e);
                            }
                        }
                        // The temp directory and list are cleared whether the copy finished or was
                        // cancelled.
                        File dir = new File(ShowBackupObjectCmd.OS_TEMP + "/"
                                + ShowBackupObjectCmd.DEFAULT_TEMP);
                        FileUtil.deleteDirectory(dir);
                        filesToSaveList.clear();
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // The file names are requested again and the glass pane is removed even if
            // invokeAndWait failed.
            requestFileNames();
            ParentFrameHolder.instance().removeGlass();
        }
         // The count also advances past the last file, and the next batch is reset to one by
         // update.
         backupCount++;
    }

    /**
     * Checks that a file resolves to a location below the given folder.
     * @param folder The folder the file has to stay in.
     * @param file The file to check.
     * @return <CODE>true</CODE> when the file is below the folder.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        // Canonical paths resolve ".." and links. The trailing separator stops a sibling such as
        // "backup2" from matching the base "backup".
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Write a file to a location on the file system (hard disk).
     * @param srcFile The source file which is in the temp director.
     * @param dstFile The destination file on the OS hard disk.
     */
    protected void writeFile(File srcFile, File dstFile) throws IOException {
        try {
            // A copy failure is printed here and rethrown, so the caller's catch sees
            // it.
            FileUtil.fastFileCopyFile(srcFile, dstFile);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

    }
}
