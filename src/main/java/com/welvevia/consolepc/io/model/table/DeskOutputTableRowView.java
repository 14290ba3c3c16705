/*
 * Display data for one desk output row: the port name and leg description. From the superclass it
 * also carries an optional destination and that destination's position in the port's sorted
 * destination list.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;

class DeskOutputTableRowView extends ConnectedDestinationRowView {

    /**
     * The port name
     */
	private String portName;

    /**
     * The leg description of the port
     */
    private String leftPort;

	/**
	 * nDestinationInformation is the destination's index within the port's sorted list, counted
	 * from 0 by inflateRowViews.
	 */
	DeskOutputTableRowView(String portName, String leftPort,
			DestinationInformation destinationInformation,
			int nDestinationInformation) {
		super(destinationInformation, nDestinationInformation);
		 this.portName = portName;
         this.leftPort = leftPort;
	}

	
	/**
	 * Used for a port without destinations. The superclass no-argument constructor leaves the
	 * destination null and its position 0, which getValueAt shows as an empty destination cell.
	 */
	DeskOutputTableRowView(String portName, String legDescription) {
		 this.portName = portName;
         this.leftPort = legDescription;
            }
	
	public String getPortName() {
		return portName;
	}

	public String getLeftPort() {
		return leftPort;
	}
}
