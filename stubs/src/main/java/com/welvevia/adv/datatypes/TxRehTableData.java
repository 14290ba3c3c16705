/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One row of the transmission/rehearsal table: the value of its function in each of the three
 * console states (neither, transmission, rehearsal).
 */
public class TxRehTableData extends ADVData {

    private final INT32 neitherValue;
    private final INT32 txValue;
    private final INT32 rehValue;

    public TxRehTableData(INT32 neitherValue, INT32 txValue, INT32 rehValue) {
        this.neitherValue = neitherValue;
        this.txValue = txValue;
        this.rehValue = rehValue;
    }

    public INT32 getNeitherValue() {
        return neitherValue;
    }

    public INT32 getTxValue() {
        return txValue;
    }

    public INT32 getRehValue() {
        return rehValue;
    }

    @Override
    public String toString() {
        return "TxRehTableData[" + neitherValue + ", " + txValue + ", " + rehValue + "]";
    }
}
