// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.memseq;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.MemoryObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The memories of the current show, that cues of the sequence can recall.
 */
public class ADVSequenceScreenMemoriesData extends ADVData {

    private final List<MemoryObject> memoryList;

    public ADVSequenceScreenMemoriesData(List<MemoryObject> memoryList) {
        this.memoryList = new ArrayList<MemoryObject>(memoryList);
    }

    public List<MemoryObject> getMemoryList() {
        return memoryList;
    }

    @Override
    public String toString() {
        return "Sequence memories " + memoryList;
    }
}
