/*
 * Drives a show backup from the PC side. sendGetShowSize collects the selected shows by UUID,
 * fires BACKUP_START and asks the console for their total size. When ShowBackupModel reports that
 * size, the free space at the destination's root is checked on the Swing event thread, and the
 * code either fires BACKUP_ERROR or asks the console to start streaming. Each data chunk goes to
 * ShowBackupFileWriter, and each finished show is acknowledged to the console and reported as
 * BACKUP_UPDATE, or as BACKUP_END after the last one. activate must run before any events flow,
 * and setDestinationPath must be called before the size reply arrives, or the backup never starts.
 */
package com.welvevia.consolepc.Memory.showbackup;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.SummaBackupShowsTotalSize;
import com.welvevia.adv.datatypes.SummaShowBackup;
import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.Memory.ProgressUpdate;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.DMDeskCommandProcessedCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCSBackupShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSummaGetShowSizesCmd;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.gui.filechooser.util.WelveviaFileChooserUtil;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ShowBackupController extends SwingEventNotifier implements Cleaner, CEventListener {

   public static final EventType BACKUP_START = new DefaultEventType();
   public static final EventType BACKUP_UPDATE = new DefaultEventType();
   public static final EventType BACKUP_END = new DefaultEventType();
   public static final EventType BACKUP_ERROR = new DefaultEventType();
   public static final String FILE_SEP = System.getProperty("file.separator");

   private ShowBackupModel showBackupModel = new ShowBackupModel();

   private String destinationPath;
   /**
    * Counts shows whose files have finished in the current run. sendGetShowSize resets it to zero.
    */
   private int currentShowBackupCount = 0;
   /**
    * Maps a UUID string to its show. It is rebuilt by each sendGetShowSize call, which must run
    * before any data event arrives.
    */
   private Map<String, ShowObject> showsToBackupMap;

   /**
    * A single writer keeps the open stream and chunk state between data events, so only one show
    * can be streamed at a time.
    */
   private ShowBackupFileWriter showBackupFileWriter = new ShowBackupFileWriter();


   /**
    * Called when an event is generated.
    *
    * @param eventType     EventType.GENERIC_EVENT the event type is defined by the implementation of
    *                      the code which calls the eventGenerated method.
    * @param closure       The parameters passed in by the calling code.
    * @param eventNotifier the component/object which generates the event.
    */
   @Override
   public void eventGenerated(EventType eventType, Object closure, Object eventNotifier) {
      if (eventType.equals(ShowBackupModel.BACKUP_SIZE_EVENT)) {
         SummaBackupShowsTotalSize summaBackupShowsTotalSize = (SummaBackupShowsTotalSize) closure;
         // A zero total skips the disk check, so no MCSBackupShowCmd is sent and nothing is
         // streamed.
         if (summaBackupShowsTotalSize.getShowsSize() != 0) {
            checkAvailableDiskSpace(summaBackupShowsTotalSize.getShowsSize());
         }
      } else if (eventType.equals(ShowBackupModel.BACKUP_DATA_EVENT)) {
         SummaShowBackup summaShowBackup = (SummaShowBackup) closure;
         // Returns true while more chunks of this show are expected. It returns false once the
         // show is finished or writing has failed.
         boolean processingChunks = showBackupFileWriter.writeChunks(summaShowBackup, showsToBackupMap, destinationPath);
         if (!processingChunks) {
            //File transfer finished for file
            if (showsToBackupMap.containsKey(summaShowBackup.getBackupId())) {
               fileWriteComplete(showsToBackupMap.get(summaShowBackup.getBackupId()).getName().getStringData());
            } else {
               // An unrecognised id still counts as a completed show, so the console gets its
               // acknowledgement.
               showNotFound(summaShowBackup.getBackupId());
            }
         }
      } else if (eventType.equals(ShowBackupModel.BACKUP_ERROR_EVENT)) {
         String errorString = (String) closure;
         fireEventChanged(BACKUP_ERROR, errorString, this);
      }
   }

   /**
    * Performs required processing once a file has been fully streamed and written
    *
    * @param name Name of show backup.
    */
   private void fileWriteComplete(String name) {
      currentShowBackupCount++;
      // Acknowledges each completed show, up to the number requested.
      if (currentShowBackupCount <= showsToBackupMap.size()) {
         sendACKToMCSCommand();
      }

      // With 3 shows, counts 1 and 2 fire BACKUP_UPDATE, and count 3 fires BACKUP_END.
      if (currentShowBackupCount < showsToBackupMap.size()) {
         fireEventChanged(BACKUP_UPDATE, new ProgressUpdate(currentShowBackupCount, name));
      } else {
         fireEventChanged(BACKUP_END);
      }
   }

   private void showNotFound(String backupId) {
      // The show is counted as complete first, so the acknowledgement and progress still happen
      // before the error is reported.
      fileWriteComplete("Unknown Show");
      fireEventChanged(BACKUP_ERROR, "Failed to backup Unknown Show with backupId " + backupId, this);
   }

   public void sendGetShowSize(int[] rows, ConsolePCMemoryModel memoryModel) throws IOException {
      currentShowBackupCount = 0;
      List<ADVString> showIds = new ArrayList<ADVString>();
      showsToBackupMap = new HashMap<String, ShowObject>();
      for (int i = 0; i < rows.length; i++) {
         int row = rows[i];
         ShowObject show;
         //Rows past the end of the show list refer to the default shows
         if (row < memoryModel.getShowsCmd().getShowList().size()) {
            show = memoryModel.getShowsCmd().getShowList().get(row);
         } else {
            // With 5 listed shows, row 6 selects default show index 1.
            show = memoryModel.getDefaultShows().getShowList().get(row - memoryModel.getShowsCmd().getShowList().size());
         }

         // Shows with an empty UUID are skipped, because backup data is matched to shows by UUID.
         if (!"".equals(show.getUuid().getStringData())) {
            showIds.add(show.getUuid());
            showsToBackupMap.put(show.getUuid().getStringData(), show);
         }
      }

      // When no selected show has a UUID, nothing is fired or sent.
      if (!showIds.isEmpty()) {
         fireEventChanged(BACKUP_START, showIds.size(), this);
         ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCSummaGetShowSizesCmd(showIds));
      }
   }

   public void checkAvailableDiskSpace(final long fileSize) {
      if (destinationPath != null) {
         final File copyDir = new File(destinationPath + "/");
         // An inaccessible directory only shows a message, and the space check still runs
         // afterwards.
         if (!WelveviaFileChooserUtil.isFileAccessable(copyDir)) {
            WelveviaFileChooserUtil.showFileWritingErrorMessage(copyDir);
         }

         // invokeAndWait blocks the caller until the check has run on the event thread. An
         // interrupt or failure is only logged, so no backup command is sent.
         if (SwingUtilities.isEventDispatchThread()) {
            checkAvailableDiskSpace(copyDir, fileSize);
         } else {
            try {
               SwingUtilities.invokeAndWait(new Runnable() {
                  public void run() {
                     checkAvailableDiskSpace(copyDir, fileSize);
                  }
               });
            } catch (InterruptedException e) {
               WelveviaLogger.error(LoggingCategory.MEMORIES, e);
            } catch (InvocationTargetException e) {
               WelveviaLogger.error(LoggingCategory.MEMORIES, e);
            }
         }
      }
   }

   /**
    * Tell the console we have processed the current backup and are ready for more.
    */
   public void sendACKToMCSCommand() {
      try {
         // Acknowledges by sending the processed command for the backup-shows command ID. An
         // IOException is only logged.
         WriteableDeskCommand command = new DMDeskCommandProcessedCmd(DeskCommand.CommandID.MC_SUMMA_BACKUP_SHOWS_CMD.getID());
         ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
      } catch (IOException e) {
         WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
      }
   }

   // check for available disk space
   private void checkAvailableDiskSpace(File copyDir, long fileSize) {
      String subString = copyDir.getAbsolutePath();
      // The root is derived from the absolute path. For "/home/user/backups" the stripped string
      // "home/user/backups" gives index 4, so homeDir is "/home". For "C:\Backups" the index is 2,
      // giving "C:\".
      if ('/' == subString.charAt(0)) {
         subString = subString.substring(1);
      }
      int firstIndex = subString.indexOf(FILE_SEP);
      String homeDir = copyDir.getAbsolutePath();
      if (firstIndex != -1) {
         homeDir = copyDir.getAbsolutePath().substring(0, firstIndex + 1);
      }
      File homeFile = new File(homeDir);
      // Compares the usable space of that root against the combined size of all selected shows.
      if (homeFile.getUsableSpace() < fileSize) {
         fireEventChanged(BACKUP_ERROR, "Insufficient disk space\nBackup Failed", this);
      } else {
         ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCSBackupShowCmd());
      }
   }

   public void setDestinationPath(String destinationPath) {
      this.destinationPath = destinationPath;
   }

   @Override
   public void activate() {
      // The listener is registered before the model is activated.
      showBackupModel.addCallingThreadListener(this);
      showBackupModel.activate();
   }

   @Override
   public void cleanup() {
      // The model is cleaned up before this listener is removed.
      showBackupModel.cleanup();
      showBackupModel.removeListener(this);
   }
}
