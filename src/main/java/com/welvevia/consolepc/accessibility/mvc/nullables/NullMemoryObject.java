/*
 * Null object for a memory object whose UUID is a new default-constructed MemoryUuid on each call.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;

public class NullMemoryObject extends MemoryObject {

    @Override
    public MemoryUuid getUuid() {
        return new MemoryUuid();
    }

}
