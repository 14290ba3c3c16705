/*
 * Alias port-list model for input ports, which passes the base class a static key for input alias
 * list data and reports the Input I/O style.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.util.DeskConstants;

public class InputAliasPortInfoModel extends AbstractAliasPortInfoModel {
    private static ADVKey thiskey = new ADVKey(ADVBaseKey.ADVPortAliasInputListData);

    public InputAliasPortInfoModel() {
        super(thiskey);
    }

    @Override
    public DeskConstants.IOStyleID getIOStyle() {
        return DeskConstants.IOStyleID.Input;
    }


}
