/*
 * Packs a mic-open setting into a desk command. The constructor writes three INT32 values into a
 * byte buffer: the function's row index, the mode index and the mic-open value. getLength and
 * write then report and copy those bytes under the table command ID.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.adv.datatypes.INT32;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MCMicOpenCmd implements WriteableDeskCommand {


    protected ByteArrayOutputStream baos = new ByteArrayOutputStream();

    public MCMicOpenCmd(AbstractTxRehFunction function, int deskControlMode, int micOpen){

        try {
            INT32 index = new INT32(function.getRowIndex());
            index.write(baos);

            INT32 mode = new INT32(deskControlMode);
            mode.write(baos);

            INT32 openMode = new INT32(micOpen);
            openMode.write(baos);

        } catch (IOException e) {
            // On a write failure only the first stack frame is logged, and getLength reports
            // whatever shorter buffer remains.
            WelveviaLogger.debug(LoggingCategory.MIC_OPEN, e.getStackTrace()[0]);
        }

    }

    public UINT32 getLength() {
        return new UINT32(baos.size());
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(DeskCommand.CommandID.MC_TXREHTABLE_CMD.getID());
    }

    public void write(OutputStream os) throws IOException {
        os.write(baos.toByteArray());
    }
}
