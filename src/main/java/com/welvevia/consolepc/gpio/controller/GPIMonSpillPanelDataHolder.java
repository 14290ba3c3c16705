package com.welvevia.consolepc.gpio.controller;

import com.welvevia.adv.datatypes.GPIMonSpillPanelData;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.config.Surface;
import com.welvevia.consolepc.config.FaderBlock;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.panel.PanelType;
import com.welvevia.util.GPIOFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cycles through the faders looking for all Mon Spills.
 * When a Mon spill is found, the list of Mon Numbers is 'dished out'
 * and an object created.
 * This list is repeated for the 8 Buttons.
 * Both R and G button type objects are created.
 */
public class GPIMonSpillPanelDataHolder {

   /**
    * Shared and rebuilt on every getDataList call. Models already built keep the older list.
    */
   private static List<GPIMonSpillPanelData> gpiDataList;

   private static void createList(){
      List<FaderBlock> faders = HardwareConfig.getInstance().getFaders();
      gpiDataList = new ArrayList<GPIMonSpillPanelData>();

      List<Integer>monSpillNumberList = HardwareConfig.getInstance().getMonSpillNumberList(Surface.PRIMARY);
      // Sorts in place so spill panels take mon numbers in ascending order, in fader and panel
      // order. Numbers [3, 1] with two spill panels give the first panel 1 and the second 3.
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
                  // Each panel adds 16 entries, red then green for each switch. Mon 2 gives
                  // "SpillMon 2 Sw 1 Red" with switch number 0, then the Green entry. Labels count
                  // from 1 and switch numbers from 0.
                  for (int i = 0; i < 8; i++){
                     // gpi button 1 /2...
                     gpiDataList.add(new GPIMonSpillPanelData(
                        GPIOFunctions.GPIFunctionID.SpillMonCustRedLED,
                        monNumber,
                        "SpillMon "+monNumber+" Sw "+(i+1)+" Red",i));
                     gpiDataList.add(new GPIMonSpillPanelData(
                        GPIOFunctions.GPIFunctionID.SpillMonCustGreenLED,
                        monNumber,
                        "SpillMon "+monNumber+" Sw "+(i+1)+" Green",i));
                  }
               }
            }
         } // for panels
      } // for faders
   }

   public static  List<GPIMonSpillPanelData> getDataList(){
      createList();
      return gpiDataList;
   }
}
