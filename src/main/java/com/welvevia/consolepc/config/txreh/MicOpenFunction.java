/*
 * A row whose three modes are MicOpenMode pickers, with neither on mode index 0, tx on 1 and reh
 * on 2.
 */
package com.welvevia.consolepc.config.txreh;

public class MicOpenFunction extends AbstractTxRehFunction {

    MicOpenFunction(String title, String subtitle, int rowIndex){
        super(title, subtitle, rowIndex);
        neither = new MicOpenMode(0, this);
        tx = new MicOpenMode(1, this);
        reh = new MicOpenMode(2, this);

    }

}
