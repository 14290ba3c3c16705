/*
 * Edit model for input ports, which hands the given input port-info model to the shared edit base.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.consolepc.io.model.AbstractEditPortInfoModel;

public class InputEditPortInfoModel extends AbstractEditPortInfoModel {
    public InputEditPortInfoModel(InputPortInfoModel mcsPortInfoModel) {
        super(mcsPortInfoModel);
    }
}
