/*
 * Sends the meter configuration to the desk as desk commands through the apply and revert hooks of
 * AbstractApplyRevertBehaviour. Apply turns the MeterConfigModel into PersistentTFTData with the
 * MeterConfigFacade, then sends a SAVE_LOAD TFT_SETUP command carrying the file name and that
 * data. Revert sends a LOAD TFT_SETUP command with only the file name. Both first require a
 * current show.
 */
package com.welvevia.consolepc.meters.controller;

import com.welvevia.consolepc.gui.commonoption.gui.behaviours.AbstractApplyRevertBehaviour;
import com.welvevia.consolepc.meters.MeterConfigFacade;
import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.domain.persistent.PersistentTFTData;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.OptionsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionCommandType;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;

import java.io.IOException;

public class MeterApplyRevertBehaviour extends AbstractApplyRevertBehaviour {

    private MeterConfigFacade meterConfigFacade;

    private MeterConfigModel meterConfigModel;

    @Override
    public void apply() {

        //Are we in the context of a show?
        if(!existsCurrentShow()) {
            // With no current show the user is warned and nothing is converted or sent.
            showNoShowWarning();
            return;
        }

        // A null model makes apply a silent no-op; once a model is set, the facade must be set
        // too, since it is then used unconditionally.
        if (meterConfigModel != null) {

            PersistentTFTData tftData = meterConfigFacade.convertModelToPersistentTftData(meterConfigModel);
            String fileName = fetchFileName();
            // A failed conversion or a missing file name skips the send without any warning.
            if(tftData != null && fileName != null) {

                try {
                    ConsoleMsgDistributor.getInstance().sendDeskCommand(
                            new OptionsCmd(OtherOptionCommandType.SAVE_LOAD, OtherOptionType.TFT_SETUP, fileName,tftData.getModelDataToWrite()));
                } catch (IOException ioExc) {
                    // An upload failure is only logged, and apply still returns normally.
                    WelveviaLogger.error(LoggingCategory.METER, "Failed to upload data : " + ioExc.toString());
                }
            }
        }
    }

    @Override
    public void revert() {

        //Are we in the context of a show?
        if(!existsCurrentShow()) {
            showNoShowWarning();
            return;
        }

        // Revert uses neither the model nor the facade, so it works before they are set.
        String fileName = fetchFileName();

        if (fileName != null) {
            try {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(
                        new OptionsCmd(OtherOptionCommandType.LOAD, OtherOptionType.TFT_SETUP, fileName));
            } catch (IOException ex) {
                WelveviaLogger.getLogger(LoggingCategory.OPTIONS).error("Failed to open file", ex);
            }
        }
    }

    public void setMeterConfigFacade(MeterConfigFacade meterConfigFacade) {
        this.meterConfigFacade = meterConfigFacade;
    }

    public void setMeterConfigModel(MeterConfigModel meterConfigModel) {
        this.meterConfigModel = meterConfigModel;
    }
}
