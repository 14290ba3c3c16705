/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.DefaultDownMixRows;
import java.io.IOException;

/**
 * Sets one cell of the down-mix defaults table: a row, a column and its value.
 */
public class GlobalDefaultsCmd extends AbstractFieldCmd {

    private final DefaultDownMixRows row;
    private final int value;
    private final String text;
    private final DownMixDefault column;

    public GlobalDefaultsCmd(DefaultDownMixRows row, int value, String text, DownMixDefault column) throws IOException {
        super(DeskCommand.CommandID.GLOBAL_DEFAULTS, row, value, text, column);
        this.row = row;
        this.value = value;
        this.text = text;
        this.column = column;
    }

    public DefaultDownMixRows getRow() {
        return row;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public DownMixDefault getColumn() {
        return column;
    }
}
