/*
 * Connected-destinations model whose removal of the destination at a position produces an insert
 * unallocate command.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.panel.comms.KLV.deskcommands.MCInsertUnallocateCmd;

public interface ConnectedDestinationsInsertModel extends ConnectedDestinationsModel {

    MCInsertUnallocateCmd generateRemovePatchData(int npos);

}
