/*
 * Builds InputPortHolder objects from a list of list entities, keeping input order and skipping
 * entries whose descriptor is not an InputPortDescriptor. The event model given at construction is
 * shared by every holder, and each holder uses it only to compute its diagnostics.
 */
package com.welvevia.consolepc.io.model.holder;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.consolepc.io.model.ModularIOEventModel;

import java.util.ArrayList;
import java.util.List;

public class InputPortHoldersGenerator {

    private ModularIOEventModel modularIOListenerModel;

    public InputPortHoldersGenerator(ModularIOEventModel modularIOListenerModel) {
        this.modularIOListenerModel = modularIOListenerModel;
    }

    public List<InputPortHolder> generate(List<ListEntity> entities){
        List<InputPortHolder> result = new ArrayList<InputPortHolder>();

        for (ListEntity entry : entities) {
            GenericPortDescriptor portListingDescriptor = entry.getPortDesc();
            // The instanceof check rejects null and other descriptor kinds, so the cast in the
            // InputPortHolder constructor cannot fail from here; a null entities list throws
            // NullPointerException at the loop.
            if (portListingDescriptor instanceof InputPortDescriptor) {
                InputPortHolder holder = new InputPortHolder(portListingDescriptor, modularIOListenerModel);
                result.add(holder);
            }
        }

        return result;
    }

}
