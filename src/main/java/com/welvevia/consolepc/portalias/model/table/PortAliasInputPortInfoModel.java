/*
 * Input port info model used for port aliases; every shown override delegates straight to
 * InputPortInfoModel, except hashCode, which adds 1 to the inherited value.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.adv.datatypes.IOListSummaryData;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.paneldisplaycommon.ports.IOList;

import java.util.Set;

public class PortAliasInputPortInfoModel extends InputPortInfoModel {

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        super.dataChange(dataChange);
    }

    @Override
    protected Set<Integer> processIOListSummaryData(IOListSummaryData listSummaryData) {
        return super.processIOListSummaryData(listSummaryData);
    }

    @Override
    public void requestListContents(IOList newIOList, IOList oldIOList) {
        super.requestListContents(newIOList, oldIOList);
    }


    @Override
    public int hashCode() {
        return super.hashCode() + 1;
    }

    @Override
    public boolean equals(Object obj) {
        // Two objects count as equal exactly when their hash codes match.
        return obj.hashCode() == hashCode();
    }
}
