/*
 * Keeps a radio-button panel in step with its data: after the object is passed to the base class,
 * an Integer selects the button at that child index of the panel, and any other type selects
 * nothing.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.views.VIRadioButtonPanel;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

public class RadioButtonHandler extends AbstractDataHandlingStrategy
{
    protected VIRadioButtonPanel panel;

    @Override
    public void setDataObject(Object obj)
    {
        super.setDataObject(obj);
        if (obj instanceof Integer)
        {
            int num = (Integer) obj;
            AbstractButton b = (AbstractButton)panel.getComponent(num);
            b.setSelected(true);
        }

    }

    @Override
    public void setControl(JComponent control)
    {
        // setControl has to run before an Integer data object arrives, because setDataObject reads
        // this field.
        this.panel = (VIRadioButtonPanel)control;
    }


}
