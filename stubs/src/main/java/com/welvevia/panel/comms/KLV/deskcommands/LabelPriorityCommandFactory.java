/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.util.DeskConstants;

/**
 * Makes the commands that choose which label the desk shows first.
 */
public final class LabelPriorityCommandFactory {

    private LabelPriorityCommandFactory() {
    }

    /**
     * Shows the given kind of port label first.
     */
    public static WriteableDeskCommand createLabelCommand(DeskConstants.Labels label) {
        return new GenericDeskCmd(DeskCommand.CommandID.LABEL_PRIORITY, label);
    }

    /**
     * Shows the given kind of dynamic channel label first.
     */
    public static WriteableDeskCommand createDynamicLabelCommand(DeskConstants.DynamicLabels label) {
        return new GenericDeskCmd(DeskCommand.CommandID.DYNAMIC_LABEL_PRIORITY, label);
    }

    /**
     * Switches dynamic channel labels on or off.
     */
    public static WriteableDeskCommand createSwitchDynamicLabelsCommand(DeskConstants.DynLabOn state) {
        return new GenericDeskCmd(DeskCommand.CommandID.DYNAMIC_LABELS_SWITCH, state);
    }

    /**
     * Switches dynamic channel labels on.
     */
    public static WriteableDeskCommand createSwitchONDynamicLabelsCommand() {
        return createSwitchDynamicLabelsCommand(DeskConstants.DynLabOn.DYN_CHAN_LAB_ON);
    }
}
