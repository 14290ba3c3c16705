/*
 * Port-list model for inputs, which gives the base class the input list-data key and input
 * port-list type, and reports the Input I/O style.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.util.DeskConstants;

public class InputPortInfoModel extends PortInfoModel {

    private static ADVKey key = new ADVKey(ADVBaseKey.ADVInpListData);

    public InputPortInfoModel() {
        super(key, ADVBaseKey.ADVInpPortListType);
    }

    @Override
    public DeskConstants.IOStyleID getIOStyle() {
        return DeskConstants.IOStyleID.Input;
    }

}
