/*
 * Turns each port-alias file operation into a desk command, so results arrive later as events on
 * the keys activate registers, not as return values. Create, open, save, list and restore go
 * through ConsoleMsgDistributor; delete, rename and validate go through MemoryMsgDistributor.
 * Restoring reads each chosen local file into memory and sends it as a PORT_ALIAS_RESTORE command.
 * It also starts a one-shot Swing timer per file that publishes progress, and the last timer
 * re-requests the file list. The option type fixed at construction goes into every command.
 */
package com.welvevia.consolepc.portalias.model.impl;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVProgressUpdate;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.portalias.domain.PortAliasDirectoryFileName;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasDelagateController;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.DMBackupRestorePortAliasFilesCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRenameOptionFileCommand;
import com.welvevia.panel.comms.KLV.deskcommands.OptionsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionCommandType;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.KLV.deskcommands.RequestOptionFilePathCmd;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

import javax.swing.Timer;

public class PortAliasRestoreFileDelegate
    implements PortAliasDelagateController {
  /**
   * Set once by the constructor, so each command carries the option type this delegate was built
   * for.
   */
  private OtherOptionType optionType;

  /**
   * Enum.valueOf accepts only an exact constant name and throws IllegalArgumentException for
   * anything else.
   */
  public PortAliasRestoreFileDelegate(String optionsCmdTypeOrdinal) {
    this.optionType = OtherOptionType.valueOf(optionsCmdTypeOrdinal);
  }

  @Override
  public void createPortAliasFileName(String name, PortAliasModel aliasModel) {
    try {
      if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
        WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for Creating filename -->" + name);
      }
      // SAVE_AS carries only the name with no alias data attached, unlike SAVE below.
      OptionsCmd cmd = new OptionsCmd(OtherOptionCommandType.SAVE_AS, this.optionType, name);
      ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
    } catch (Exception e) {
      WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to Save Create new Port Alias filename " + name, e);
    }
  }


  @Override
  public void deletePortAliasFilename(PortAliasFileName entity, PortAliasModel aliasModel) {


    try {
      if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
        WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for Deleting filename -->" + entity.getName());
      }

      // The list is re-requested straight after DELETE is sent, without waiting for any reply.
      OptionsCmd cmd = new OptionsCmd(OtherOptionCommandType.DELETE, this.optionType, entity.getName());
      MemoryMsgDistributor.getInstance().sendDeskCommand(cmd);
      requestAliasFilenames(aliasModel);
    } catch (IOException e) {
      WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to delete Port Alias " + entity.getName(), e);
    }
  }

  @Override
  public void renamePortAliasFileName(PortAliasFileName entity, String name, PortAliasModel aliasModel) {
    try {
      if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
        WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for renaming filename -->" + entity.getName() + " to " + name);
      }
      // Sends the old and new names in one command; unlike delete, the list is not re-requested
      // here.
      MCRenameOptionFileCommand cmd = new MCRenameOptionFileCommand(this.optionType, entity.getName(), name, false);
      MemoryMsgDistributor.getInstance().sendDeskCommand(cmd);
    } catch (IOException e) {
      WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to delete Port Alias " + entity.getName(), e);
    }
  }

  /**
   * The model is ignored, and the listing always comes from the request below.
   */
  @Override
  public void requestAliasFilenames(PortAliasModel aliasModel) {
    requestAliasFilenamesList();
  }

  @Override
  public void requestAliasFilenamesList() {
    try {
      // activate maps ADVOptionsFilePathCmd to FILENAMES_UPDATE.
      RequestOptionFilePathCmd cmd = new RequestOptionFilePathCmd(this.optionType, true);
      if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
        WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS)
            .debug("Request to MCS for Loading all Input alias filenames--> optionType " + this.optionType.name());
      }
      ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
    } catch (IOException e) {
      WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to load Port Alias Filenames", e);
    }
  }

  @Override
  public void requestPortaliases(PortAliasFileName entity, PortAliasModel aliasModel) {
    try {
      if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
        WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug(" Request to MCS for Opening filename -->" + entity.getName());
      }
      // OPEN sends only the file name; nothing is read locally here, unlike the local-file
      // delegate.
      OptionsCmd cmd = new OptionsCmd(OtherOptionCommandType.OPEN, this.optionType, entity.getName());
      ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
    } catch (Exception e) {
      WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to Load Port Alias filename " + entity.getName(), e);
    }
  }

  @Override
  public void savePortAliasFilename(PortAliasFileName entity, PortAliasModel aliasModel) {

    try {
      if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
        WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Request to MCS for Saving filename -->" + entity.getName());
      }

      // The entity writes its own serialised form into the buffer that travels with SAVE. A write
      // failure lands in the catch, and nothing is sent.
      ByteArrayOutputStream modelDataBaos = new ByteArrayOutputStream();
      entity.write(modelDataBaos);
      OptionsCmd cmd = new OptionsCmd(OtherOptionCommandType.SAVE, this.optionType, entity.getName(), modelDataBaos);
      ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
    } catch (Exception e) {
      WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to Save Port Alias filename " + entity.getName(), e);
    }
  }

  @Override
  public void savePortAliasFilename(PortAliasFileName[] entity, PortAliasModel aliasModel) {

    try {
      // Each entity must be a PortAliasDirectoryFileName pointing at a local file. An IOException
      // stops the loop, and files already sent keep their timers running.
      for (int i = 0; i < entity.length; i++) {
        ByteArrayOutputStream modelDataBaos = new ByteArrayOutputStream();

        File file = ((PortAliasDirectoryFileName) entity[i]).getLocation();
        InputStream input = new FileInputStream(file);
        OutputStream output = modelDataBaos;

        ReadableByteChannel inputChannel = Channels.newChannel(input);
        WritableByteChannel outputChannel = Channels.newChannel(output);
        // The finally closes both channels even if the copy fails, so the file stream is released
        // before the exception leaves the loop.
        try {
          FileUtil.fastChannelCopy(inputChannel, outputChannel);
        } finally {
          inputChannel.close();
          outputChannel.close();
        }

        if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
          WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS)
              .debug("Request to restore filename filename -->" + entity[i].getName());
        }
        // The whole file, byte for byte, is sent under the entity's name.
        OptionsCmd cmd = new OptionsCmd(OtherOptionCommandType.PORT_ALIAS_RESTORE, this.optionType, entity[i].getName(), modelDataBaos);
        ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);

        // Progress counts from 1, so three files give 1/3, 2/3 and 3/3.
        ADVProgressUpdate progUpdate = new ADVProgressUpdate(i + 1, entity.length, "Restoring .. " + entity[i].getName());
        // Delays of 80, 160 and 240 ms for the first three files make the timers fire in file
        // order on the Swing event thread.
        Timer timer = new Timer(80 * (i + 1), new ProgressUpdateTimerListener(progUpdate, aliasModel));
        timer.start();
      }
    } catch (IOException e) {
      WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to save Port Alias filenames  to local files ", e);
    }
  }

  /**
   * Publishes one stored progress value when its timer fires and then stops the timer, because a
   * Swing Timer repeats by default.
   */
  private class ProgressUpdateTimerListener
      implements ActionListener {
    final ADVProgressUpdate progUpdate;
    final PortAliasModel aliasModel;

    public ProgressUpdateTimerListener(ADVProgressUpdate progUpdate, PortAliasModel aliasMode) {
      this.progUpdate = progUpdate;
      this.aliasModel = aliasMode;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
      ADVKey key = new ADVKey(ADVBaseKey.ADVPROGRESS_UPDATE, 0);
      AudioDisplayDataChangeEvent event = new AudioDisplayDataChangeEvent(key, this.progUpdate, null);
      ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(event);
      ((Timer) evt.getSource()).stop();

      // With the values set above, only the last file's timer matches (for example 3 of 3) and
      // refreshes the list. An empty array starts no timers and so never refreshes.
      if (this.progUpdate.getCurrentProgress() == this.progUpdate.getMaxNumberToProgress()) {
        PortAliasRestoreFileDelegate.this.requestAliasFilenames(this.aliasModel);
      }
    }
  }

  @Override
  public void validatePortAliasFilenames(PortAliasFileName[] entity, PortAliasModel treeModel) {

    try {
      boolean input = (this.optionType == OtherOptionType.PORT_ALIAS_INPUT);
      // VALIDATE sends the whole array in one command, whereas restore sends one command per file.
      DMBackupRestorePortAliasFilesCmd cmd = new DMBackupRestorePortAliasFilesCmd(DMBackupRestorePortAliasFilesCmd.TYPE.VALIDATE, input, entity);
      MemoryMsgDistributor.getInstance().sendDeskCommand(cmd);
    } catch (IOException e) {
      WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Failes to save Port Alias filenames  to local files ", e);
    }


  }

  @Override
  public void activate(PortAliasControllerModelEventNotifier notfier) {
    // The alias-refresh key index follows the option type: 1 for PORT_ALIAS_INPUT and 2 for any
    // other.
    if (this.optionType == OtherOptionType.PORT_ALIAS_INPUT) {
      notfier.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 1),
          PortAliasControllerModelEventNotifier.FILENAME_ALIAS_REFRESH_UPDATE);
    } else {
      notfier.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 2),
          PortAliasControllerModelEventNotifier.FILENAME_ALIAS_REFRESH_UPDATE);
    }
    notfier.addADVKey(new ADVKey(ADVBaseKey.ADVDuplicateRestore, 0),
        PortAliasControllerModelEventNotifier.DUPLICATE_ACTIVE_FILENAMES_UPDATE);
    notfier.addADVKey(new ADVKey(ADVBaseKey.ADVOptionsFilePathCmd, 0), PortAliasControllerModelEventNotifier.FILENAMES_UPDATE);
    notfier.addADVKey(new ADVKey(ADVBaseKey.ADVOptionsLoadSaveResponseCmd, 0),
        PortAliasControllerModelEventNotifier.SAVE_FILE_VALIDATE_LIST);
    // ADVPROGRESS_UPDATE index 0 is the key ProgressUpdateTimerListener publishes, so each timer's
    // progress reaches PROGRESS_UPDATE.
    notfier.addADVKey(new ADVKey(ADVBaseKey.ADVPROGRESS_UPDATE, 0), PortAliasControllerModelEventNotifier.PROGRESS_UPDATE);
  }

  @Override
  public void cleanup(PortAliasControllerModelEventNotifier notfier) {
  }
}
