/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The answer to an I/O protection (port conflict) report: the port changes chosen, whether to
 * load them or cancel, whether the console may overwrite, and the patchset the report started
 * with.
 */
public class MCPortActionCmd extends AbstractFieldCmd {

    private final List<ProtectionDataKey> portActions;
    private final boolean load;
    private final boolean overwrite;
    private final long startPatchset;

    public MCPortActionCmd(List<ProtectionDataKey> portActions, boolean load, boolean overwrite, long startPatchset)
                throws IOException {
        super(DeskCommand.CommandID.MC_PORT_ACTION, copy(portActions), load, overwrite, startPatchset);
        this.portActions = copy(portActions);
        this.load = load;
        this.overwrite = overwrite;
        this.startPatchset = startPatchset;
    }

    /**
     * No port changes, as a cancel carries.
     */
    public MCPortActionCmd(boolean load, boolean overwrite, long startPatchset) throws IOException {
        this(Collections.<ProtectionDataKey>emptyList(), load, overwrite, startPatchset);
    }

    private static List<ProtectionDataKey> copy(List<ProtectionDataKey> keys) {
        return Collections.unmodifiableList(new ArrayList<ProtectionDataKey>(keys));
    }

    public List<ProtectionDataKey> getPortActions() {
        return portActions;
    }

    public boolean isLoad() {
        return load;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public long getStartPatchset() {
        return startPatchset;
    }
}
