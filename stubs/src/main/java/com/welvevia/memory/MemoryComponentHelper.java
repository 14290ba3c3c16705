// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.memory;

import com.welvevia.panel.gui.editors.MaxLengthDocument;

/**
 * Documents for the text fields of a memory: names are limited to 48 characters and descriptions
 * to 200, as for shows. Each call returns a new document.
 */
public final class MemoryComponentHelper {

    /** The longest memory name. */
    public static final int MAX_NAME_LENGTH = 48;

    /** The longest memory description. */
    public static final int MAX_DESCRIPTION_LENGTH = 200;

    private MemoryComponentHelper() {
    }

    public static MaxLengthDocument createNameDocument() {
        return new MaxLengthDocument(MAX_NAME_LENGTH);
    }

    public static MaxLengthDocument createDescriptionDocument() {
        return new MaxLengthDocument(MAX_DESCRIPTION_LENGTH);
    }
}
