/*
 * Gathers functions that have no value range into one model, with one position per function and
 * the label "General Functions".
 */
package com.welvevia.consolepc.gpio.model;

import com.welvevia.util.GPIOFunctions;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class GeneralGPIModel extends GPIModel {
   ArrayList<GPIOFunctions.GPIFunctionID> funcs = new ArrayList<GPIOFunctions.GPIFunctionID>();

   ReentrantLock gpiModelLock = new ReentrantLock();

   /**
    * The value and the function are added together under the lock, so position n in values and in
    * funcs names the same function.
    */
   public void addFunction(GPIOFunctions.GPIFunctionID func) {
      gpiModelLock.lock();
     try{
         addValue(func.getDescription());
         funcs.add(func);
      }finally {
         gpiModelLock.unlock();
     }
   }

   @Override
   public GPIOFunctions.GPIFunctionID getFunction(int position) {
      gpiModelLock.lock();
     try{
         return funcs.get(position);
      }finally {
         gpiModelLock.unlock();
     }
   }

   @Override
   public int getFunctionIndex(int position) {
      // Always 0, because these functions carry no numbered values.
      return 0;
   }

   @Override
   public String getLabel() {
      return "General Functions";
   }
}
