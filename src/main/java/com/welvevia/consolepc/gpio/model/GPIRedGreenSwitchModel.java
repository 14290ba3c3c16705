/*
 * GPI model for mon spill customer switch LEDs, with one position per entry in the given list. The
 * function, switch number and mon spill number for each position are read from that list entry,
 * not from one shared function. Every accessor except getLabel holds gpiModelLock, so calls from
 * different threads do not interleave.
 */
package com.welvevia.consolepc.gpio.model;

import com.welvevia.adv.datatypes.GPIMonSpillPanelData;
import com.welvevia.util.GPIOFunctions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class GPIRedGreenSwitchModel extends GPIModel {

   /**
    * Hides GPIModel's own values list; every read and write goes through the overrides below.
    */
   private ArrayList<String> values = new ArrayList<String>();
   private List<GPIMonSpillPanelData> list;

   ReentrantLock gpiModelLock = new ReentrantLock();

   public GPIRedGreenSwitchModel(List<GPIMonSpillPanelData> list) {
      this.list = list;
      for (GPIMonSpillPanelData monSpillPanelData : list) {
         values.add( monSpillPanelData.getDisplayString());
      }
   }

   @Override
   public String getValue(int position) {
      gpiModelLock.lock();
     try{
         return values.get(position);
      }finally {
         gpiModelLock.unlock();
     }
   }

   @Override
   public GPIOFunctions.GPIFunctionID getFunction(int position) {
      gpiModelLock.lock();
     try{
         return list.get(position).getGpiFunctionID();
      }finally {
         gpiModelLock.unlock();
     }
   }

   @Override
   public int getFunctionIndex(int position) {
      gpiModelLock.lock();
     try{
         // The switch number stands in as the function index, from 0 to 7 for lists built by
         // GPIMonSpillPanelDataHolder.
         return list.get(position).getSwitchNumber();
      }finally {
         gpiModelLock.unlock();
     }
   }

   @Override
   protected void addValue(String description) {
      gpiModelLock.lock();
     try{
       values.add(description);
     }finally {
         gpiModelLock.unlock();
     }
   }

   @Override
   public int valuesCount() {
      gpiModelLock.lock();
     try{
         return values.size();
      }finally {
         gpiModelLock.unlock();
     }
   }

   @Override
   public int getMonSpillNumber(int position) {
      gpiModelLock.lock();
     try{
         return list.get(position).getMonPanelNumber();
      }finally {
         gpiModelLock.unlock();
     }
   }

   @Override
   public String getLabel() {
      // The label is fixed, because the superclass function is null here.
      return "Spill Mon Panel Customer Switch Illumination";
   }
}
