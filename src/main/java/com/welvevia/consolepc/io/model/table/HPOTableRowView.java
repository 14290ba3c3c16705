/*
 * Holds the display values of one HPO table row, which is either a whole port or one connected
 * destination of it. Its destination cell depends on the port state: an unavailable message for
 * offline or unsupported-sample-rate ports, otherwise the destination itself.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;

class HPOTableRowView extends ConnectedDestinationRowView {
	private final String hydraPatchPoint;
	private final String description;
	private final String diagnostics;
	private final boolean isOffline;
	private final boolean isUnsupportedSampleRate;
	
	HPOTableRowView(String hydraPatchPoint, 
			String description, 
			String diagnostics, 
			boolean isOffline,
			boolean isUnsupportedSampleRate,
			DestinationInformation destinationInformation,
			int nDestinationInformation) {
		super(destinationInformation,nDestinationInformation);
		this.hydraPatchPoint = hydraPatchPoint;
		this.description = description;
		this.diagnostics = diagnostics;
		this.isOffline = isOffline;
		this.isUnsupportedSampleRate = isUnsupportedSampleRate;
		// Also assigned here after the super call.
		this.destinationInformation = destinationInformation;
	}
	
	
	String getHydraPatchPoint() {
		return hydraPatchPoint;
	}
	

	public String getDescription() {
		return description;
	}
	

	public String getDiagnostics() {
		return diagnostics;
	}
	
	Object getDestinationInformationView(){
		// Offline is checked first, so a port that is both offline and at an unsupported rate
		// shows the false-flagged message; the flag tells the two messages apart.
		if (isOffline) {
			return new ConnectedDestinationsInformationUnavailableMessage(false);
		} else if (isUnsupportedSampleRate) {
			return new ConnectedDestinationsInformationUnavailableMessage(true);
		} else {
			// Null for a port that has no destination row.
			return destinationInformation;   
		}
	}
}
