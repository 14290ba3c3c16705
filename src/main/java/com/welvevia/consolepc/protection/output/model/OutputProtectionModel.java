/*
 * Collects output protection rows in a SimpleOrderedHashMap keyed by remote port id and returns
 * the stored rows as a list of values.
 */
package com.welvevia.consolepc.protection.output.model;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.util.collections.SimpleOrderedHashMap;

import java.util.List;

public class OutputProtectionModel {
    private static final int HASH_CAPACITY = 200;
    private static final float HASH_LOAD_FACTOR = 0.75f;
    private SimpleOrderedHashMap<RemotePortID, OutputProtectionData> outputProtectionData = new SimpleOrderedHashMap<RemotePortID, OutputProtectionData>(HASH_CAPACITY,
            HASH_LOAD_FACTOR);


    /**
     * The constructor is package-private, so only code in this model package can create one.
     */
    OutputProtectionModel() {
    }

    public void addOutputProtectionData(OutputProtectionData outputProtection) {
        // The key is the row's port id, so a second row for the same port is stored under the same
        // key as the first.
        outputProtectionData.put(outputProtection.getRemotePortId(), outputProtection);
    }

    public boolean hasData() {
        return outputProtectionData.size() != 0;
    }

    public void clearData() {
        outputProtectionData.clear();
    }

    public List<OutputProtectionData> getData() {
        return outputProtectionData.values();
    }
}
