/*
 * Mirrors an ADVBoolean or Boolean data object onto a checkbox, treating any other type as false.
 * It then reports the raw data object and the box's visibility to the status notifier updater when
 * one is set. setControl must be called before setDataObject.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckBoxHandler extends AbstractDataHandlingStrategy {
    private JCheckBox jCheckBox;

    /**
     * Update data object and change boolean state to match.
     *
     * @param dataObject
     */
    @Override
    public void setDataObject(Object dataObject) {
        super.setDataObject(dataObject);
        boolean selected = false;
        if (dataObject instanceof ADVBoolean) {
            selected = ((ADVBoolean) dataObject).getValue();
        } else if (dataObject instanceof Boolean) {
            selected = ((Boolean) dataObject).booleanValue();
        }
        // Only a real change is applied and logged, so repeating the current state leaves the box
        // untouched.
        if (selected != jCheckBox.isSelected()) {
            WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE,
                    jCheckBox.getName() + " set " + (selected ? "selected " : "not selected ") + "BY MCS NOT SWING");
            jCheckBox.setSelected(selected);
        }

        VIStatusNotifierUpdater updater = getVIStatusNotifierUpdater();
        if (updater != null) {
            updater.updateStatusNotifier(dataObject, jCheckBox.isVisible());
        }
    }


    public void setControl(JComponent jComponent) {
        jCheckBox = (JCheckBox) jComponent;
    }
}
