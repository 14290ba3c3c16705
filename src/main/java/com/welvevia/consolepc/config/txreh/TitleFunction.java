/*
 * A heading row that has only a title. Every mode getter returns a new NullTxRehMode, getModes
 * returns an empty list, the subtitle is empty and the key is null. As a result, TXRehModel
 * neither adds a key for it nor sends data to it.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.adv.ADVKey;

import java.util.ArrayList;
import java.util.List;

public class TitleFunction implements TxRehFunction{

    private String title;

    public TitleFunction(String title){
        this.setTitle(title);
    }
    @Override
    public TxRehMode getTx() {
        return new NullTxRehMode();
    }

    @Override
    public TxRehMode getReh() {
        return new NullTxRehMode();
    }

    @Override
    public TxRehMode getNeither() {
        return new NullTxRehMode();
    }

    @Override
    public TxRehMode getMode(int col) {
        return new NullTxRehMode();
    }

    @Override
    public List<TxRehMode> getModes() {
        return new ArrayList<TxRehMode>();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubTitle() {
        return "";
    }

    @Override
    public ADVKey getKey() {
        // The null key is what makes TXRehModel skip this row when it collects keys.
        return null;
    }
}
