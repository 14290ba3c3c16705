/*
 * Fills a combo box with the names of an injected enum's constants and selects items pushed in
 * from outside. setInjectedEnum must come before setControl, which reads the injected value's
 * class. contains compares each item's text with a MemoryObject's label string.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.adv.datatypes.MemoryObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class ComboBoxHandler extends AbstractDataHandlingStrategy {

    public JComboBox jComboBox;

    private Object injected;

    /**
     * Starts false, so the first setDataObject call is skipped and the second applied; it flips on
     * every call.
     */
    private boolean waiting;

    @SuppressWarnings("unchecked")
    public ComboBoxHandler() {
        super();
    }

    public void setDataObject(Object dataObject) {
        // Only every second update is applied
        if (waiting == true) {
            this.dataObject = dataObject;
            jComboBox.setSelectedItem(dataObject);
        }
        waiting = !waiting;
    }

    @SuppressWarnings("unchecked")
    public void setControl(JComponent jComponent) {
        jComboBox = (JComboBox) jComponent;

        Class<? extends java.lang.Enum> enumClass = (Class<? extends Enum>) injected.getClass();
        Enum[] enums = enumClass.getEnumConstants();
        // An enum constant with its own body belongs to an anonymous subclass that reports no
        // constants, so the constants are taken from the enclosing enum instead.
        if (enums == null) {
            java.lang.Class<?> outerClass = enumClass.getEnclosingClass();
            enums = (Enum[]) outerClass.getEnumConstants();
        }
        for (Enum num : enums) {
            jComboBox.addItem(num.toString());
        }

        jComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
    }

    public boolean contains(Object o) {
        int size = jComboBox.getItemCount();
        for (int i = 0; i < size; i++) {
            // Items are cast to String, which holds because setControl adds toString names; o must
            // be a MemoryObject.
            String obj = (String) jComboBox.getItemAt(i);
            if (obj.equals(((MemoryObject) o).getLabel().getStringData())) {
                return true;
            }
        }
        return false;
    }

    public void setInjectedEnum(Object injected) {
        this.injected = injected;
    }
}
