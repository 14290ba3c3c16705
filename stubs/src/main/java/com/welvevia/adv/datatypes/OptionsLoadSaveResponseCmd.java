/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.OptionsResponseType;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

/**
 * The MCS's answer to creating, saving, opening, renaming or deleting an option file: what
 * happened and, on an error, the console's message ("" otherwise).
 */
public class OptionsLoadSaveResponseCmd extends MemoryDeskCmd {

    private final OptionsResponseType responseType;
    private final OtherOptionType optionType;
    private final ADVString errorMessage;

    public OptionsLoadSaveResponseCmd(OptionsResponseType responseType, OtherOptionType optionType,
                                      ADVString errorMessage, RequestType requestType) {
        super(requestType);
        this.responseType = responseType;
        this.optionType = optionType;
        this.errorMessage = errorMessage == null ? new ADVString("") : errorMessage;
    }

    public OptionsResponseType getResponseType() {
        return responseType;
    }

    public OtherOptionType getOptionType() {
        return optionType;
    }

    public String getErrorMessage() {
        return errorMessage.getStringData();
    }

    @Override
    public String toString() {
        return "OptionsLoadSaveResponseCmd[" + responseType + ", " + optionType + ", "
                + getMemoryDeskCommandType() + ", " + errorMessage + "]";
    }
}
