package com.welvevia.consolepc.inserts;

import com.welvevia.consolepc.io.renderer.AutoRendererTable;
import com.welvevia.util.event.CEventListener;

//internal interface to enforce how the view is used by its controller
interface InsertPatchPanelInterface extends CEventListener {
    /**
     * The controller takes both tables once, in its constructor, and installs its own models on
     * them.
     */
    AutoRendererTable getDestTable();
    AutoRendererTable getInputTable();
}
