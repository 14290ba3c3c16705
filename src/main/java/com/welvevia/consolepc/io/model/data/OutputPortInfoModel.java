/*
 * Port-list model for outputs, which gives the base class the output list-data key and output
 * port-list type, and reports the Output I/O style.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.util.DeskConstants;

public class OutputPortInfoModel extends PortInfoModel {


    private static ADVKey key = new ADVKey(ADVBaseKey.ADVOutListData);

    public OutputPortInfoModel() {
        super(key, ADVBaseKey.ADVOutPortListType);
    }

    @Override
    public DeskConstants.IOStyleID getIOStyle() {
        return DeskConstants.IOStyleID.Output;
    }
}
