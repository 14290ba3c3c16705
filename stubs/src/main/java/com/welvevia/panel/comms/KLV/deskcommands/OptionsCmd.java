/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An option file operation (save, open, load, delete, ...) on a file of an option type, with the
 * file data where the operation carries it.
 */
public class OptionsCmd extends AbstractFieldCmd {

    private final OtherOptionCommandType commandType;
    private final OtherOptionType optionType;
    private final String fileName;
    private final ByteArrayOutputStream data;

    public OptionsCmd(OtherOptionCommandType commandType, OtherOptionType optionType, String fileName) throws IOException {
        super(DeskCommand.CommandID.OPTIONS, commandType, optionType, fileName);
        this.commandType = commandType;
        this.optionType = optionType;
        this.fileName = fileName;
        this.data = null;
    }

    public OptionsCmd(OtherOptionCommandType commandType, OtherOptionType optionType, String fileName,
                ByteArrayOutputStream data) throws IOException {
        super(DeskCommand.CommandID.OPTIONS, commandType, optionType, fileName, data);
        this.commandType = commandType;
        this.optionType = optionType;
        this.fileName = fileName;
        this.data = data;
    }

    public OtherOptionCommandType getCommandType() {
        return commandType;
    }

    public OtherOptionType getOptionType() {
        return optionType;
    }

    public String getFileName() {
        return fileName;
    }

    public ByteArrayOutputStream getData() {
        return data;
    }
}
