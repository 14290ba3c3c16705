/*
 * Holds a display snapshot of one input port descriptor. An InputPortInfo built from the
 * descriptor supplies the name, type, description, diagnostics and mic-open text once, in the
 * constructor. The descriptor and its connected destinations are kept for PortHolder. The strings
 * do not follow later changes to the descriptor, so a fresh holder must be generated to show them.
 */
package com.welvevia.consolepc.io.model.holder;

import com.welvevia.adv.datatypes.ConnectedDestinations;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.consolepc.io.model.ModularIOEventModel;
import com.welvevia.consolepc.io.model.table.InputPortInfo;
import com.welvevia.consolepc.io.model.table.PortHolder;

public class InputPortHolder implements PortHolder{
    private String name;
    private String type;
    private String description;
    private String diagnostics;
    private String micOpen;
    private ConnectedDestinations connectedDestinations;
    private GenericPortDescriptor portListingDescriptorType;


    public InputPortHolder(GenericPortDescriptor portListingDescriptorType, ModularIOEventModel modularIOListenerModel) {
        InputPortInfo portInfo = new InputPortInfo(portListingDescriptorType);
        this.name = portInfo.getPortName();
        this.type = portInfo.getPortType();
        this.description = portInfo.getPortDesc();
        // Diagnostics are the only value computed with the event model; the model is passed
        // straight through from InputPortHoldersGenerator.
        this.diagnostics = portInfo.getPortDiag(modularIOListenerModel);
        this.micOpen = portInfo.getPortMicOpen();

        this.portListingDescriptorType = portListingDescriptorType;
        // This cast throws ClassCastException for any non-input descriptor;
        // InputPortHoldersGenerator filters with instanceof first, so holders built there never
        // fail at this line.
        InputPortDescriptor portDescriptor = (InputPortDescriptor) portListingDescriptorType;
        this.connectedDestinations = portDescriptor.getConnectedDestinations();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getDiagnostics() {
        return diagnostics;
    }

    public String getMicOpen() {
        return micOpen;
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
