/*
 * Alias port-list model for output ports, which passes the base class a static key for output
 * alias list data and reports the Output I/O style.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.util.DeskConstants;

public class OutputAliasPortInfoModel extends AbstractAliasPortInfoModel {
    private static ADVKey thiskey = new ADVKey(ADVBaseKey.ADVPortAliasOutputListData);

    public OutputAliasPortInfoModel() {
        super(thiskey);
    }

    @Override
    public DeskConstants.IOStyleID getIOStyle() {
        return DeskConstants.IOStyleID.Output;
    }


}
