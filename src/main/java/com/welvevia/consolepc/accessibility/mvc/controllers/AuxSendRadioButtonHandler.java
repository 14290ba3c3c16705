/*
 * Selects the radio button that matches an aux send mode. A Short of 1 maps to the id Aux Pre
 * Fader and 4 to Aux Post Fader. Every radio button in the inherited panel whose CONTROL_ID_KEY
 * client property equals that id is selected.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class AuxSendRadioButtonHandler extends RadioButtonHandler{
    @Override
    public void setDataObject(Object dataObject) {
        super.setDataObject(dataObject);
        // Codes other than 1 and 4, or a value that is not a Short, match neither mode name.
        String id = "";
        if (dataObject instanceof Short) {
            int n = (Short) dataObject;
            switch(n) {
            case 1:
                id = "Aux Pre Fader";
                break;
            case 4:
                id = "Aux Post Fader";
                break;
            }
        }
        Component[] c = panel.getComponents();
        for(Component component : c) {
            if(component instanceof JRadioButton) {
                // Get the id from the radio button and select the corresponding button
                // if found.
                Object buttonId = ((JComponent)component).getClientProperty("CONTROL_ID_KEY");
                 if(id.equals(buttonId)) {
                    AbstractButton button = (AbstractButton)component;
                    button.setSelected(true);
                }
            }
        }
    }
    
}
