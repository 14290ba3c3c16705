/*
 * Base for one mode cell, holding the Swing control that subclasses create and the current data
 * value.
 */
package com.welvevia.consolepc.config.txreh;

import javax.swing.JComponent;

public abstract class AbstractTxRehMode implements TxRehFunction.TxRehMode {
    protected JComponent control;
    protected Object data;

    @Override
    public JComponent getControl(){
        return control;
    }

    @Override
    public Object getData(){
        return data;
    }

}
