/*
 * Edit-port model for outputs that only passes the given OutputPortInfoModel to
 * AbstractEditPortInfoModel and adds no behaviour.
 */
package com.welvevia.consolepc.io.model;

import com.welvevia.consolepc.io.model.data.OutputPortInfoModel;

public class OutputEditPortInfoModel extends AbstractEditPortInfoModel{

    public OutputEditPortInfoModel(OutputPortInfoModel mcsPortInfoModel) {
        super(mcsPortInfoModel);
    }
}
