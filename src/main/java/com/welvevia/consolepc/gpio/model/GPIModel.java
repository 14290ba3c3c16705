/*
 * Holds the display strings for one GPI function's values by position, along with that function.
 * Subclasses override the per-position lookups. The base model gives the same function for every
 * position and -1 as the mon spill number.
 */
package com.welvevia.consolepc.gpio.model;

import com.welvevia.adv.datatypes.GPIMonSpillPanelData;
import com.welvevia.util.GPIOFunctions;

import java.util.ArrayList;
import java.util.List;

public class GPIModel {

   private ArrayList<String> values = new ArrayList<String>();
   private GPIOFunctions.GPIFunctionID function;

   /**
    * Leaves function null, so getLabel and getFunctionIndex throw NullPointerException unless a
    * subclass overrides them.
    */
   public GPIModel() {
   }

   /**
    * With numericalValues false, no values are added.
    */
   public GPIModel(GPIOFunctions.GPIFunctionID func, boolean numericalValues) {
      function = func;
      if (numericalValues) {
         for (int i = 0; i < func.getMaxValue(); i++) {
            String description = "";
            if (func.isMiddleLabel()) {
               String funcDescription = func.getDescription();
               String[] words = funcDescription.split(" ");
               // A two-word description "A B" at i = 2 gives "A 3 B"; any other word count puts
               // the number at the end.
               if (words.length == 2) {
                  description = words[0] + " " + Integer.toString(i + 1) + " " + words[1];
               } else {
                  description = func.getDescription() + " " + Integer.toString(i + 1);
               }
            } else if (func.isIndexed()) {
               description = func.getDescription() + " " + Integer.toString(i + 1);
            } else {
               // Neither middle-labelled nor indexed, so the function supplies its own text for
               // each position.
               description = func.getDescription(i);
            }
            values.add(description);
         }
      }
   }

   /**
    * Values come from the panel data's display strings, and function stays null.
    */
   public GPIModel(List<GPIMonSpillPanelData> list) {
      for (GPIMonSpillPanelData monSpillPanelData : list) {
         values.add(monSpillPanelData.getDisplayString());
      }
   }

   public String getValue(int position) {
      return values.get(position);
   }

   public GPIOFunctions.GPIFunctionID getFunction(int position) {
      return function;
   }

   public int getFunctionIndex(int position) {
      return getFunction(position).getIndex(position);
   }

   protected void addValue(String description) {
      values.add(description);
   }

   public int valuesCount() {
      return values.size();
   }

   public String getLabel() {
      return function.getDescription();
   }

   public int getMonSpillNumber(int position) {
      return -1;
   }
}
