/*
 * Turns a list of list entities into HPOPortHolder objects, in input order, keeping only entries
 * whose descriptor is an HPOPortDescriptor. The owner desk, set at construction or through
 * setStrOwnerDesk, is passed to every holder built by later generate calls.
 */
package com.welvevia.consolepc.io.model.holder;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.HPOPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;

import java.util.ArrayList;
import java.util.List;

public class HPOPortHoldersGenerator {

    private String strOwnerDesk;


    public HPOPortHoldersGenerator(String strOwnerDesk) {
        this.strOwnerDesk = strOwnerDesk;
    }

    public List<HPOPortHolder> generate(List<ListEntity> entities){
        List<HPOPortHolder> result = new ArrayList<HPOPortHolder>();

        for (ListEntity entry : entities) {
            GenericPortDescriptor portListingDescriptor = entry.getPortDesc();
            // The instanceof check skips null and non-HPO descriptors, which guarantees the cast
            // inside the HPOPortHolder constructor succeeds.
            if (portListingDescriptor instanceof HPOPortDescriptor) {
                HPOPortHolder holder = new HPOPortHolder(portListingDescriptor, strOwnerDesk);
                result.add(holder);
            }
        }

        return result;
    }

    public void setStrOwnerDesk(String strOwnerDesk) {
        this.strOwnerDesk = strOwnerDesk;
    }
}
