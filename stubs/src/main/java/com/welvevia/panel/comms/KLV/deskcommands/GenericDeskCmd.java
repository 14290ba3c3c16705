/*
 * Part of the replacement for the console maker's desk command library; written from this
 * project's callers. The command that the command factories make.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * A desk command made by one of the command factories ({@link LabelPriorityCommandFactory},
 * {@link PresetCommandFactory}, {@link EmberPlusStatusCmdFactory}): its id tells what it does,
 * and {@link #getFieldValues()} holds its values in order.
 */
public final class GenericDeskCmd extends AbstractFieldCmd {

    public GenericDeskCmd(DeskCommand.CommandID commandId, Object... fields) {
        super(commandId, fields);
    }
}
