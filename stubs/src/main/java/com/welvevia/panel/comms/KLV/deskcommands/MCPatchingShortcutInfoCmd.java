/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.ByteArrayOutputStream;

/**
 * Sends the patching shortcut selection, already written as bytes.
 */
public class MCPatchingShortcutInfoCmd extends AbstractFieldCmd {

    private final ByteArrayOutputStream data;

    public MCPatchingShortcutInfoCmd(ByteArrayOutputStream data) {
        super(DeskCommand.CommandID.MC_PATCHING_SHORTCUT_INFO, data);
        this.data = data;
    }

    public ByteArrayOutputStream getData() {
        return data;
    }
}
