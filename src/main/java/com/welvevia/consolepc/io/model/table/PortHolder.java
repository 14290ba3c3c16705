/*
 * Implemented by objects that can supply a port's connected destinations and its port descriptor.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.ConnectedDestinations;
import com.welvevia.adv.datatypes.GenericPortDescriptor;

public interface PortHolder {

    public ConnectedDestinations getConnectedDestinations();
    public GenericPortDescriptor  getPortListingDescriptorType();

}
