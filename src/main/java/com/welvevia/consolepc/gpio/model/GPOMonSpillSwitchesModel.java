package com.welvevia.consolepc.gpio.model;

import com.welvevia.adv.datatypes.GPOMonSpillPanelData;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.config.Surface;
import com.welvevia.consolepc.config.FaderBlock;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.panel.PanelType;
import com.welvevia.util.GPIOFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Cycles through the faders looking for all Mon Spills.
 * When a Mon spill is found, the list of Mon Numbers is 'dished out'
 * and an object created.
 * This list is repeated for the 8 Buttons.
 */
public class GPOMonSpillSwitchesModel {

   /**
    * EnumSet iterates in enum declaration order. createList needs at least 8 entries, or
    * toArray()[i] throws ArrayIndexOutOfBoundsException.
    */
   private EnumSet<GPIOFunctions.GPOFunctions> functions =
      GPIOFunctions.GPOFunctions.getGPOSwitchFunctions();

   /**
    * Shared by all instances, and each construction replaces it.
    */
   private static List<GPOMonSpillPanelData> gpoDataList = new ArrayList<GPOMonSpillPanelData>();



   public GPOMonSpillSwitchesModel(){
      createList();
   }

   private void createList(){
      gpoDataList = new ArrayList<GPOMonSpillPanelData>();
      List<FaderBlock> faders = HardwareConfig.getInstance().getFaders();

      List<Integer>monSpillNumberList = HardwareConfig.getInstance().getMonSpillNumberList(Surface.PRIMARY);
      // With no numbers the list stays empty, so getGpoDataList tries again.
      if (monSpillNumberList == null) {
         return;
      }
      // Sorts in place so panels take mon numbers in ascending order.
      Collections.sort(monSpillNumberList);
      // cycle round faders
      int listIndex = 0;
      for (FaderBlock block : faders) {
         for(PanelData panelData : block.getPanels()){
            if(PanelType.isAnyTypeOfSpill(panelData.getType())){
               // found a mon spill
               int monNumber = -1;
               // Spill panels beyond the count of mon numbers get no entries.
               if(listIndex < monSpillNumberList.size()){
                  monNumber = monSpillNumberList.get(listIndex++);
               }
               if(monNumber != -1){
                  // Eight entries per panel, one per switch function. Mon 4 gives "SpillMon 4 "
                  // plus the function description.
                  for (int i = 0; i < 8; i++){
                     GPIOFunctions.GPOFunctions gpoFunctions = (GPIOFunctions.GPOFunctions) functions.toArray()[i];
                     // gpo button 1 /2...
                     gpoDataList.add(new GPOMonSpillPanelData(
                        gpoFunctions,
                        monNumber,
                        "SpillMon "+monNumber +" "+gpoFunctions.getDescription(),i));
                  }
               }
            }
         } // for panels
      } // for faders
   }

   public List<GPOMonSpillPanelData> getGpoDataList(){
      // Rebuilds only while empty, such as when there were no spill panels or mon numbers.
      if (gpoDataList.isEmpty()) {
         createList();
      }
      return gpoDataList;
   }
}
