/*
 * Adds nothing to RowEntryTableRenderer except passing the multi-span columns through.
 */
package com.welvevia.consolepc.io.renderer;

import java.util.List;

public class DirectInputTableRenderer extends RowEntryTableRenderer {

    public DirectInputTableRenderer(List<Integer> multiSpanColumns) {
        super(multiSpanColumns);
    }


}
