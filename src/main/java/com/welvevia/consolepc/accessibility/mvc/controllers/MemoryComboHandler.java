package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.adv.datatypes.MemoriesCmd;
import com.welvevia.adv.datatypes.MemoryObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Fills a combo box with memory labels from a MemoriesCmd and selects the label of a single
 * MemoryObject.
 */
public class MemoryComboHandler extends AbstractDataHandlingStrategy {

   private JComboBox jComboBox;
   private String selectedItem = null;

   @Override
   public void setDataObject(Object dataObject) {
      super.setDataObject(dataObject);
      if (dataObject instanceof MemoriesCmd) {
         if (jComboBox.getSelectedItem() != null) {
            selectedItem = (String)jComboBox.getSelectedItem();
         }
         jComboBox.removeAllItems();
         List<MemoryObject> memories = ((MemoriesCmd)dataObject).getMemList();
         for (MemoryObject memoryObject : memories) {
            // Labels already in the box are skipped, so duplicate labels appear once.
            if (!contains(memoryObject)) {
               jComboBox.addItem(memoryObject.getLabel().toString());
            }
         }
         // Restores the previous selection after the list is rebuilt.
         jComboBox.setSelectedItem(selectedItem);
      } else if (dataObject instanceof MemoryObject) {
         jComboBox.setSelectedItem(((MemoryObject)dataObject).getLabel().getStringData());
         selectedItem = ((MemoryObject)dataObject).getLabel().getStringData();
      }
   }

   @Override
   public void setControl(JComponent jComponent) {
      jComboBox = (JComboBox)jComponent;
      jComboBox.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            // Any combo action reapplies the last data object received.
            setDataObject(dataObject);
         }
      });
   }

   public boolean contains(Object o) {
      int size = jComboBox.getItemCount();
      for (int i = 0; i < size; i++) {
         String obj = (String)jComboBox.getItemAt(i);
         // Assumes every item is a String and that the argument is a MemoryObject.
         if (obj.equals(((MemoryObject)o).getLabel().getStringData())) {
            return true;
         }
      }
      return false;
   }

}
