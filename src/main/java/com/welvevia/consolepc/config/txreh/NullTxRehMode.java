/*
 * An inert mode with no control or data, whose actions and data updates do nothing.
 */
package com.welvevia.consolepc.config.txreh;

import java.awt.event.ActionEvent;

public class NullTxRehMode extends AbstractTxRehMode {

   public NullTxRehMode(){

   }

    @Override
    public void actionPerformed(ActionEvent e) {

    }

    @Override
    public void setData(Object data) {

    }
}
