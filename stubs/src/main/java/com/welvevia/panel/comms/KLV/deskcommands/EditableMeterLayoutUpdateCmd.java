/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.domain.persistent.PersistentTFTData;
import java.io.IOException;

/**
 * Sends an edited meter (TFT) layout.
 */
public class EditableMeterLayoutUpdateCmd extends AbstractFieldCmd {

    private final PersistentTFTData tftData;

    public EditableMeterLayoutUpdateCmd(PersistentTFTData tftData) throws IOException {
        super(DeskCommand.CommandID.EDITABLE_METER_LAYOUT_UPDATE, tftData);
        this.tftData = tftData;
    }

    public PersistentTFTData getTftData() {
        return tftData;
    }
}
