/*
 * Unwraps the Boolean held in shared input data and hands it to the check-box handling; any other
 * object is ignored and never reaches the base class.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.data.SharedInputData;

public class SharedInputDataCheckBoxHandler extends CheckBoxHandler
{
    @Override
    public void setDataObject(Object dataObj)
    {
        if (dataObj instanceof SharedInputData)
        {
            SharedInputData<Boolean> sharedGainData = (SharedInputData<Boolean>) dataObj;
            super.setDataObject(sharedGainData.getValue());
        }
    }

}
