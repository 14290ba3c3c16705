/*
 * Builds the sub-pages of the MEMORY page when initComponents runs. Unless the application runs in
 * GPIO-only mode, it adds a shows-and-memories load/save page and a memory cues page. A backup
 * page is added in every case. Collaborators that are Spring beans are fetched by name from named
 * bean factories through SingletonBeanFactoryLocator. The load/save page and the backup page's
 * show list share the ConsolePCMemoryModel singleton.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.consolepc.WelveviaPagePanel;
import com.welvevia.consolepc.Main;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.CuePanel;
import com.welvevia.consolepc.Memory.showrestore.LegacyShowRestoreModel;
import com.welvevia.consolepc.PageButton;
import com.welvevia.consolepc.presets.PresetsPanelController;
import com.welvevia.consolepc.protection.combined.controller.ProtectionDialogMonitor;

import java.awt.event.ActionListener;

import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

/**
 * This is the MEMORY page panel
 */
public class MemoryPanel extends WelveviaPagePanel implements ActionListener {

   private CuePanel cuePanel;

   @Override
   protected void initComponents() {

      // In GPIO-only mode neither the load/save page nor the cue page is created, and cuePanel
      // stays null.
      if (!Main.isEnableGPIOOnly()) {

         cuePanel = new CuePanel(new CueController());

         // The protection dialog monitor comes from the ioprotection bean factory and is handed to
         // the load/save panel before that panel is added as a page.
         ProtectionDialogMonitor pdMonitor = (ProtectionDialogMonitor) SingletonBeanFactoryLocator.getInstance()
                                                                                                 .useBeanFactory("com.welvevia.jconsolepc.ioprotection")
                                                                                                 .getFactory()
                                                                                                 .getBean("protectionDialogMonitor");

         ConsolePCMemoryLoadSavePanel pan = new ConsolePCMemoryLoadSavePanel(ConsolePCMemoryModel.getInstance());
         pan.setProtectionDialogMonitor(pdMonitor);

         addPage(PageButton.SHOWS_AND_MEMS, pan);
         addPage(PageButton.MEMORY_CUES, cuePanel);
      }

      // The backup panel is a bean from the portalias factory. Its show list and presets panel are
      // filled in here before it is added as a page.
      BackupPanel backupPanel = (BackupPanel) SingletonBeanFactoryLocator.getInstance()
                                                                    .useBeanFactory("com.welvevia.jconsolepc.portalias")
                                                                    .getFactory()
                                                                    .getBean("backupPanel");

      // The show list is backed by the shared memory model together with a LegacyShowRestoreModel.
      backupPanel.setShowListPanel(new ShowListPanel(ConsolePCMemoryModel.getInstance(), new LegacyShowRestoreModel()));

      PresetsPanelController presetsPanelController = (PresetsPanelController) SingletonBeanFactoryLocator.getInstance()
                                                                                                          .useBeanFactory("com.welvevia.jconsolepc.presets")
                                                                                                          .getFactory()
                                                                                                          .getBean("presetsPanelController");

      // The presets panel shown inside the backup page is the one owned by the presets controller
      // bean, not a new instance.
      backupPanel.setPresetsPanel(presetsPanelController.getPresetsPanel());      
      addPage(PageButton.BACKUP, backupPanel);
   }
}
