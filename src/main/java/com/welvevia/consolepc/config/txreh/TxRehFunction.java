/*
 * Describes one row of transmit/rehearse settings: a titled function with an optional subtitle and
 * a key, plus its modes, each of which holds data, supplies a control and reacts to action events.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.adv.ADVKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;

public interface TxRehFunction {

    public TxRehMode getTx();

    public TxRehMode getReh();

    public TxRehMode getNeither();

    public String getTitle();

    public void setTitle(String title);

    public TxRehMode getMode(int idx);

    public List<TxRehMode> getModes();

    public String getSubTitle();

    public ADVKey getKey();

    public interface TxRehMode extends ActionListener {

        public void setData(Object data);

        public Object getData();

        public JComponent getControl();

        public void actionPerformed(ActionEvent e);

    }
}
