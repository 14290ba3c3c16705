/*
 * Creates a new length-limited document on each call, with a limit of 48 for show names and 200
 * for descriptions.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.panel.gui.editors.MaxLengthDocument;

public class ShowComponentHelper {

    public static MaxLengthDocument createNameDocument() {
        return new MaxLengthDocument(48);
    }

    public static MaxLengthDocument createDescriptionDocument() {
        return new MaxLengthDocument(200);
    }
}
