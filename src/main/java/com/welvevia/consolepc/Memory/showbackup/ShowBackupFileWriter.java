package com.welvevia.consolepc.Memory.showbackup;

import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.SummaShowBackup;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Writes one show at a time from streamed chunks. The open stream and the in-progress flag persist
 * between calls until a file ends.
 */
public class ShowBackupFileWriter {

   private boolean processingFileChunks;
   private FileOutputStream fos;

   public boolean writeChunks(SummaShowBackup summaShowBackup, Map<String, ShowObject> showsToBackupMap, String destination) {
      try {
         if (!processingFileChunks) {
            if (showsToBackupMap.containsKey(summaShowBackup.getBackupId())) {
               processingFileChunks = true;
               ShowObject show = showsToBackupMap.get(summaShowBackup.getBackupId());
               // For client A, series B and name "News 10:00" this gives
               // A-B-News-10-00.WelveviaShow, or .WelveviaShowTemplate for a default show.
               String filePath = new File(destination + "/").getAbsolutePath() +
                     System.getProperty("file.separator") +
                     show.getClient() + "-" +
                     show.getSeries() + "-" +
                     show.getName().getStringData().replace("/", "-").replace(" ", "-").replace(":", "-") + "." +
                     ((show.getDefaultStatus().getValue()) ? "WelveviaShowTemplate" : "WelveviaShow");

               File showFile = new File(filePath);
               // An existing file is replaced by an empty one because the stream below opens in
               // append mode.
               if (showFile.exists()) {
                  showFile.delete();
                  showFile.createNewFile();
               } else {
                  showFile.createNewFile();
               }
               fos = new FileOutputStream(filePath, true);
               processingFileChunks = writeToFile(summaShowBackup);
            } else {
               // An unknown id writes nothing and returns false, which the controller reports as a
               // show not found.
               WelveviaLogger.getLogger(LoggingCategory.SHOWS).error("Show " + summaShowBackup.getBackupId() + " is not recognized");
            }
         } else {
            processingFileChunks = writeToFile(summaShowBackup);
         }
      } catch (IOException e) {
         processingFileChunks = false;
         WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
      } finally {
         // The stream is closed once the file is finished, after an IOException, or when the show
         // is unknown.
         if (!processingFileChunks) {
            IOUtils.closeQuietly(fos);
         }
      }
      return processingFileChunks;
   }

   //Writes bytes to file, returns true if processing can continue/streaming of file has not finished yet
   private boolean writeToFile(SummaShowBackup summaShowBackup) throws IOException {
      fos.write(summaShowBackup.getBackupData());
      fos.flush();
      //Chunks of 20MBs will continue to be streamed if/when the console has finished streaming the file it will have written all the bytes and this will be false
      return summaShowBackup.getChunkSize() == 20000000;
   }
}
