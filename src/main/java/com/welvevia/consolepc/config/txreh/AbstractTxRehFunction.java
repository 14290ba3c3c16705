/*
 * Holds one table row's title, subtitle, row index and its three modes, which subclasses create in
 * their constructors. getMode and getModes both use the order tx, reh, neither. getKey turns the
 * row index into the data key that ties incoming table data to this row.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;

import java.util.ArrayList;
import java.util.List;

public class AbstractTxRehFunction implements TxRehFunction {
    public static String TITLE = "TITLE";
    public static String SUBTITLE = "SUBTITLE";

    protected TxRehMode neither;
    protected TxRehMode tx;
    protected TxRehMode reh;

    protected String title = TITLE;
    protected String subtitle = SUBTITLE;

    protected int rowIndex;

    public AbstractTxRehFunction(String title, String subtitle, int rowIndex){
        this.title = title;
        this.subtitle = subtitle;
        this.rowIndex = rowIndex;
    }

    @Override
    public TxRehMode getTx() {
        return tx;
    }

    @Override
    public TxRehMode getReh() {
        return reh;
    }

    @Override
    public TxRehMode getNeither() {
        return neither;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle(){
        return subtitle;
    }

    @Override
    public TxRehMode getMode(int index){
        // Index 0 gives tx, 1 gives reh and 2 gives neither. Any other index, such as 3 or -1,
        // gives a new NullTxRehMode instead of null, so callers need no null check.
        switch (index){
        case 0 : return tx;
        case 1 : return reh;
        case 2 : return neither;
        default: return new NullTxRehMode();

        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public List<TxRehMode> getModes() {
        List<TxRehMode> modes = new ArrayList<TxRehMode>();
        modes.add(tx);
        modes.add(reh);
        modes.add(neither);
        return modes;
    }

    @Override
    public ADVKey getKey() {
        // The key's index is the row index, the same value MCMicOpenCmd writes first.
        return new ADVKey(ADVBaseKey.ADVTxRehTableData, rowIndex);
    }

    public int getRowIndex(){
        return rowIndex;
    }
}
