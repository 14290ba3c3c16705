/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor, ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Acknowledges to the MCS that this desk has joined its panel group. No payload.
 */
public class MCPanelJoinedGroupCmd extends AbstractFieldCmd {

    public MCPanelJoinedGroupCmd() {
        super(DeskCommand.CommandID.MC_PANEL_JOINED_GROUP);
    }
}
