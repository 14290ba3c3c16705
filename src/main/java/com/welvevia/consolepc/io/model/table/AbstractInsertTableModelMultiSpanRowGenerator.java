/*
 * Factory for rows of the multi-span insert model: the insert name comes from the view label and
 * the leg type from the entry's leg label. The model calls it once per row, and a subclass can be
 * supplied through setRowGenerator.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.InsertSendReturnPatchTableEntry;
import com.welvevia.adv.datatypes.InsertSendReturnView;

public class AbstractInsertTableModelMultiSpanRowGenerator {

    public AbstractInsertTableModelMultiSpanRow generate(InsertSendReturnView view, InsertSendReturnPatchTableEntry insertEntry, DestinationInformation destinationInformation, int nDestinationInformation){
        return new AbstractInsertTableModelMultiSpanRow(view.getLabel(), insertEntry.getLegLabel(), destinationInformation, nDestinationInformation);
    }

}
