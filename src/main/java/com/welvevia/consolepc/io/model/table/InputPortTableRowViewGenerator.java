/*
 * Builds a row view by copying a holder's name, description, diagnostics, mic-open text, offline
 * flag and sample-rate flag, paired with one destination and its index. generateRowViews calls it
 * once per destination, or once with null.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.consolepc.io.model.holder.InputPortHolder;

class InputPortTableRowViewGenerator {
    InputPortTableRowView generate(InputPortHolder portHolder, DestinationInformation destinationInformation
            , int nDestinationInformation) {
        return new InputPortTableRowView(portHolder.getName()
                , portHolder.getDescription()
                , portHolder.getDiagnostics()
                , portHolder.getMicOpen()
                , portHolder.getPortListingDescriptorType().isOffline()
                , portHolder.getPortListingDescriptorType().isUnsupportedSampleRate()
                , destinationInformation, nDestinationInformation);
    }
}
