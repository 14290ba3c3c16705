/*
 * Holds a display snapshot of one HPO port descriptor. The constructor reads the name, description
 * and diagnostics once, through an HPOPortInfo built from the descriptor. It also keeps the
 * descriptor and its connected destinations for the PortHolder interface. The string getters
 * return values captured at construction, so a new holder must be built to reflect later
 * descriptor changes.
 */
package com.welvevia.consolepc.io.model.holder;

import com.welvevia.adv.datatypes.ConnectedDestinations;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.HPOPortDescriptor;
import com.welvevia.consolepc.io.model.table.HPOPortInfo;
import com.welvevia.consolepc.io.model.table.PortHolder;

public class HPOPortHolder implements PortHolder{
    private String name;
    private String description;
    private String diagnostics;
    private ConnectedDestinations connectedDestinations;
    private GenericPortDescriptor portListingDescriptorType;


    public HPOPortHolder(GenericPortDescriptor portListingDescriptorType, String strOwnerDesk) {
        HPOPortInfo portInfo = new HPOPortInfo(portListingDescriptorType);
        this.name = portInfo.getPortName();
        this.description = portInfo.getPortDesc();
        // Diagnostics are the only value that depends on the owner desk passed in by
        // HPOPortHoldersGenerator.
        this.diagnostics = portInfo.getPortDiag(strOwnerDesk);

        this.portListingDescriptorType = portListingDescriptorType;
        // This cast throws ClassCastException for any other descriptor kind;
        // HPOPortHoldersGenerator checks with instanceof before constructing, so its path never
        // fails here.
        HPOPortDescriptor portDescriptor = (HPOPortDescriptor) portListingDescriptorType;
        this.connectedDestinations = portDescriptor.getConnectedDestinations();
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDiagnostics() {
        return diagnostics;
    }

    @Override
    public ConnectedDestinations getConnectedDestinations() {
        return connectedDestinations;
    }

    @Override
    public GenericPortDescriptor getPortListingDescriptorType() {
        return portListingDescriptorType;
    }
}
