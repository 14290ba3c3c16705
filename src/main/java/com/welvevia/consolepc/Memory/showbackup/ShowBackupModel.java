package com.welvevia.consolepc.Memory.showbackup;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVApolloBackRestoreError;
import com.welvevia.adv.datatypes.SummaBackupShowsTotalSize;
import com.welvevia.adv.datatypes.SummaShowBackup;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.StringUtils;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns ADV updates for backup size, backup data and backup errors into events for the controller.
 */
public class ShowBackupModel extends AbstractDisplayModel {

   public static final EventType BACKUP_SIZE_EVENT = new DefaultEventType();
   public static final EventType BACKUP_DATA_EVENT = new DefaultEventType();
   public static final EventType BACKUP_ERROR_EVENT = new DefaultEventType();

   private ADVKey backupShowsTotalSize;
   private ADVKey showBackupDataADVKey;
   private ADVKey showErrorStringADVKey;
   private final Set<ADVKey> keys = new HashSet<ADVKey>();

   /**
    * Get a list of ADVKeys for the model. These are the ADV values that the model will listen to and
    * be notified of as and when they change.
    *
    * @return list of ADVKeys this model will listen to.
    */
   @Override
   public Set<ADVKey> getADVKeys() {
      // The key fields are only assigned here, so dataChange can match nothing until this has run.
      backupShowsTotalSize = new ADVKey(ADVBaseKey.ADVSummaBackupShowsTotalSize);
      showBackupDataADVKey = new ADVKey(ADVBaseKey.ADVSummaShowBackup);
      showErrorStringADVKey = new ADVKey(ADVBaseKey.ADVApolloShowBackupRestoreError);
      keys.add(backupShowsTotalSize);
      keys.add(showBackupDataADVKey);
      keys.add(showErrorStringADVKey);
      return keys;
   }

   /**
    * This method is called whenever ADV data changes on an ADVKey that has been registered via the
    * getADVKeys method. This is the mechanism by which ADV data is delivered to the model. ONLY
    * The ADV keys that have been requested will cause this method to be called, i.e. when the
    * key data changes on.
    * This method is most normally called from the PC messaging thread.
    *
    * @param dataChange Contains the ADVKey / ADVData that has changed.
    */
   @Override
   public void dataChange(AudioDisplayDataChangeEvent dataChange) {
      if (dataChange.getEncKey().equals(backupShowsTotalSize)) {
         final SummaBackupShowsTotalSize summaBackupShowsTotalSize = (SummaBackupShowsTotalSize) dataChange.getData();
         // The controller starts the disk-space check from this event.
         fireEventChanged(BACKUP_SIZE_EVENT, summaBackupShowsTotalSize, this);
      }
      if (dataChange.getEncKey().equals(showBackupDataADVKey)) {
         final SummaShowBackup showBackupData = (SummaShowBackup) dataChange.getData();
         // Each chunk is passed on unchanged; the writer decides from its chunk size whether the
         // file is finished.
         fireEventChanged(BACKUP_DATA_EVENT, showBackupData, this);
      } else if (dataChange.getEncKey().equals(showErrorStringADVKey)) {
         final ADVApolloBackRestoreError errorMessage = (ADVApolloBackRestoreError) dataChange.getData();
         // Empty messages and errors from restores are dropped. Only backup errors reach the
         // controller, as plain text.
         if (StringUtils.isNotEmpty(errorMessage.getString()) && errorMessage.isBackup()) {
            fireEventChanged(BACKUP_ERROR_EVENT, errorMessage.getString(), this);
         }
      }
   }
}
