/*
 * Adapts the MemoryModel to the control model interface by forwarding lifecycle calls, ADV data,
 * listener registration and show data requests to it. Its ADV keys come from the memory model, so
 * the updates it receives are the ones the memory model consumes. Loading a memory goes out as a
 * desk command through the memory model's message handler.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.MemoriesCmd;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.MemoryScreenState;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.comms.KLV.deskcommands.MCLoadMemCmd;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.CEventListener;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public class ViMemoryModel extends AbstractViControlModel {

   private final transient MemoryModel memoryModel;

   public ViMemoryModel() {
      // Points the memory model's outgoing desk commands at the console message distributor, which
      // loadMemory relies on.
      memoryModel = MemoryModel.getInstance();
      memoryModel.setMsgHandler(ConsoleMsgDistributor.getInstance());
   }

   @Override
   public void activate() {
      super.activate();
      memoryModel.activate();
      // Requests default show data, then show data, then the initial show data state; if one
      // throws, the rest are skipped, the failure is only logged and the model stays activated.
      try {
         memoryModel.requestDefaultShowData();
         memoryModel.requestShowData();
         memoryModel.requestInitialShowDataState();
      } catch (IOException ex) {
         logger.warn("request show data ", ex);
      }
   }

   @Override
   public void cleanup() {
      super.cleanup();
      memoryModel.cleanup();
   }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChangeEvent) {
        memoryModel.dataChange(dataChangeEvent);
    }

   @Override
   public Set<ADVKey> getADVKeys() {
      return memoryModel.getADVKeysSet();
   }

   public MemoriesCmd getMemoriesCmd() {
      return memoryModel.getMemoriesCmd();
   }

   @Override
   public void addEDTListener(CEventListener listener) {
      // Listeners are registered on the memory model, so they receive its events rather than
      // events fired by this model.
      memoryModel.addEDTListener(listener);
   }

   public void requestShowData() throws IOException {
      memoryModel.requestShowData();
   }

   public void requestDefaultShowData() throws IOException {
      memoryModel.requestDefaultShowData();
   }

   public void requestInitialShowDataState() throws IOException{
      memoryModel.requestInitialShowDataState();
   }

   public List<MemoryObject> getMemList() {
      return getMemoriesCmd().getMemList();
   }

   public MemoryObject getCurrentMem() {
      return memoryModel.getCurrentMem();
   }

   public MemoryScreenState.ScreenState getScreenState() {
      return memoryModel.getScreenState();
   }

   public void requestLoadLock() throws IOException {
      memoryModel.requestLoadLock();
   }

   public void requestCancelLock() throws IOException {
      memoryModel.requestCancelLock();
   }

   public void loadMemory(MemoryObject memObject) throws IOException {
      // The guard avoids building the log string when debug output is off.
      if(WelveviaLogger.getLogger(LoggingCategory.ACCESSIBILITY_MODULE).isDebugEnabled()) {
         WelveviaLogger.getLogger(LoggingCategory.ACCESSIBILITY_MODULE).debug("ViMemoryModel.loadMemory()" + memObject.getUuid());
      }
      // Sends the load command straight through the message handler; nothing here waits for a
      // reply or changes the current memory.
      memoryModel.getMsgHandler().sendDeskCommand(new MCLoadMemCmd(memObject));
   }

}
