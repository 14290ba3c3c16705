/*
 * Builds one Swing button for each group of selectable GPI functions and maps each button to the
 * model that lists the group's values. Clicking a button makes its model current and fires
 * MODEL_CHANGED with that model. Functions with a max value of zero share one general model behind
 * the "General Functions" button. The spill-mon red LED function gets one red/green switch model
 * built from the mon spill data, the green LED function adds nothing, and every other function
 * gets a numbered GPIModel. Until initialise runs, the map is empty and the model getters return
 * null.
 */
package com.welvevia.consolepc.gpio.controller;

import com.welvevia.consolepc.gpio.model.GPIModel;
import com.welvevia.consolepc.gpio.model.GPIRedGreenSwitchModel;
import com.welvevia.consolepc.gpio.model.GeneralGPIModel;
import com.welvevia.util.GPIOFunctions;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.JButton;

public class GPIFunctionsHelper extends SwingEventNotifier implements ActionListener {

   private HashMap<JButton, GPIModel> buttonMap = new HashMap<JButton, GPIModel>();
   private GPIModel currentModel;
   private boolean initialised = false;
   public static final EventType MODEL_CHANGED = new DefaultEventType();
   private GeneralGPIModel generalModel;
   private GPIRedGreenSwitchModel funcModel;

   public void initialise() {
      // Replacing the map means buttons from an earlier initialise call are no longer keys, so
      // setModel ignores their clicks.
      buttonMap = new HashMap<JButton, GPIModel>();
      generalModel = new GeneralGPIModel();

      for (GPIOFunctions.GPIFunctionID func : GPIOFunctions.GPIFunctionID.getValidFunctions()) {
         if (func.getMaxValue() == 0) {
            generalModel.addFunction(func);
         } else if (func.equals(GPIOFunctions.GPIFunctionID.SpillMonCustRedLED)) {
            // The list holds a red and a green entry for each of eight switches per mon spill, so
            // this one button covers both LED functions.
            funcModel = new GPIRedGreenSwitchModel(GPIMonSpillPanelDataHolder.getDataList());
            JButton funcButton = new JButton("Spill_Mon Panel Customer Switches");
            SunBug4783068Fixer.attach(funcButton);
            funcButton.setRolloverEnabled(false);
            funcButton.setFocusable(false);
            funcButton.addActionListener(this);
            buttonMap.put(funcButton, funcModel);
         } else if (func.equals(GPIOFunctions.GPIFunctionID.SpillMonCustGreenLED)) {
            // green LEDs are covered by the red/green switch model created for the red LED
         } else {
            GPIModel funcModel = new GPIModel(func, true);
            JButton funcButton = new JButton(func.getDescription());
            SunBug4783068Fixer.attach(funcButton);
            funcButton.setRolloverEnabled(false);
            funcButton.setFocusable(false);
            funcButton.addActionListener(this);
            buttonMap.put(funcButton, funcModel);
         }
      }
      JButton generalButton = new JButton("General Functions");
      SunBug4783068Fixer.attach(generalButton);
      generalButton.addActionListener(this);
      generalButton.setRolloverEnabled(false);
      buttonMap.put(generalButton, generalModel);

      // Set only after every button is mapped, so isInitialised returning true means getButtons is
      // complete.
      initialised = true;
   }


   @Override
   public void actionPerformed(ActionEvent e) {
      setModel(e.getSource());
   }

   private void setModel(Object source) {
      // Sources that are not in the map are ignored and no event fires.
      if (buttonMap.containsKey(source)) {
         currentModel = buttonMap.get(source);
         fireEventChanged(MODEL_CHANGED, currentModel);
      }
   }

   public boolean isInitialised() {
      return initialised;
   }

   public Collection<JButton> getButtons() {
      // HashMap key order is not stable, so the list is copied and sorted on every call.
      ArrayList<JButton> keys = new ArrayList<JButton>(buttonMap.keySet());
      // "General Functions" sorts first and the rest sort by label, so labels "Talk", "General
      // Functions" and "Aux" come out as "General Functions", "Aux", "Talk".
      Collections.sort(keys, new Comparator<JButton>() {
         @Override
         public int compare(JButton o1, JButton o2) {
            if (o1.getText().equals("General Functions")) {
               return -1;
            } else if (o2.getText().equals("General Functions")) {
               return 1;
            } else {
               return o1.getText().compareTo(o2.getText());
            }
         }
      });
      return keys;
   }

   public GPIModel getGeneralModel() {
      return generalModel;
   }

   /**
    * Stays null if initialise found no SpillMonCustRedLED among the valid functions.
    */
   public GPIModel getGPIRedGreenSwitchModel() {
      return funcModel;
   }

   public GPIModel getCurrentModel() {
      return currentModel;
   }
}
