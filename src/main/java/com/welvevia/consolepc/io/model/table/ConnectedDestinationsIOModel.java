/*
 * Connected-destinations model whose removal of the destination at a position produces output
 * multi-patch data.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.MCOutputMultiPatchData;

public interface ConnectedDestinationsIOModel extends ConnectedDestinationsModel {

    MCOutputMultiPatchData generateRemovePatchData(int npos);
}
