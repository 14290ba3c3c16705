/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVString;
import java.io.IOException;

/**
 * Sets one console setting of external control.
 */
public class ExternalControlCmd extends AbstractFieldCmd {

    private final ConsoleSettingID settingId;
    private final ADVString value;

    public ExternalControlCmd(ConsoleSettingID settingId, ADVString value) throws IOException {
        super(DeskCommand.CommandID.EXTERNAL_CONTROL, settingId, value);
        this.settingId = settingId;
        this.value = value;
    }

    public ConsoleSettingID getSettingId() {
        return settingId;
    }

    public ADVString getValue() {
        return value;
    }
}
