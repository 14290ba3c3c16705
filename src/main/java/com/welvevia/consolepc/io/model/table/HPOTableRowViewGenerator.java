/*
 * Builds an HPO table row view from a port holder, copying its name, description, diagnostics and
 * port state, plus one optional destination and its sub-row number.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.consolepc.io.model.holder.HPOPortHolder;

class HPOTableRowViewGenerator {

	public HPOTableRowView generate(HPOPortHolder portHolder,
			DestinationInformation destinationInformation,
			int nDestinationInformation) {
		// Values are read from the holder at build time, so the view does not change if the holder
		// does later.
		return new HPOTableRowView(portHolder.getName(),
				portHolder.getDescription(),
				portHolder.getDiagnostics(),
				portHolder.getPortListingDescriptorType().isOffline(),
				portHolder.getPortListingDescriptorType().isUnsupportedSampleRate(),
				destinationInformation,
				nDestinationInformation
				);
	}

}
