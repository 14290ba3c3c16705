/*
 * A row whose three modes are ToggleMode switches, with neither on index 0, tx on 1 and reh on 2.
 */
package com.welvevia.consolepc.config.txreh;

public class ToggleFunction extends AbstractTxRehFunction {

    ToggleFunction(String title, String subtitle, int rowIndex){
        super(title, subtitle, rowIndex);
        neither = new ToggleMode(0, this);
        tx = new ToggleMode(1, this);
        reh = new ToggleMode(2, this);
    }




}
