/*
 * Collects input protection rows in a SimpleOrderedHashMap keyed by each row's ProtectionDataKey.
 * The map is created with an initial capacity of 200 and a load factor of 0.75. Rows go in through
 * addInputProtectionData, and getData hands the stored values back as a List.
 */
package com.welvevia.consolepc.protection.input.model;

import com.welvevia.panel.comms.KLV.deskcommands.ProtectionDataKey;
import com.welvevia.util.collections.SimpleOrderedHashMap;

import java.util.List;

public class InputProtectionModel {

    private static final int HASH_CAPACITY = 200;
    
    private static final float HASH_LOAD_FACTOR = 0.75f;
    
    private SimpleOrderedHashMap<ProtectionDataKey, InputProtectionData> inputProtectionData = new SimpleOrderedHashMap<ProtectionDataKey,
                                                                                                                        InputProtectionData>(HASH_CAPACITY,
                                                                                                                                             HASH_LOAD_FACTOR);

    /**
     * Package-private, so only classes in the model package can create an instance.
     */
    InputProtectionModel() {
    }


    public void addInputProtectionData(InputProtectionData inputProtection) {
        inputProtectionData.put(inputProtection.getKey(), inputProtection);
    }

    public boolean hasData(){
        // True as soon as at least one row has been added since the last clearData.
        return inputProtectionData.size() != 0;
    }
    
    public void clearData() {
        inputProtectionData.clear();
    }

    public List<InputProtectionData> getData() {
        return inputProtectionData.values();
    }

}
