/*
 * The display model behind the table. setFunctions stores every row, collects their data keys and
 * keeps a separate list of the rows that are not TitleFunction headings. dataChange uses the key
 * index of incoming TxRehTableData to pick a row from that list, copies the neither, tx and reh
 * values into its modes and refreshes the table. Both setFunctions and setTxRehTableModel must run
 * before any data arrives.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.TxRehTableData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TXRehModel extends AbstractDisplayModel {

    private List<TxRehFunction> tableFunctions;

    private final List<TxRehFunction> activeFunctions = new ArrayList<TxRehFunction>();

    private TXRehTableModel txRehTableModel;

    private final Set<ADVKey> advKeys = new HashSet<ADVKey>();

    public TXRehModel() {
        super();


    }


    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        ADVData advData = dataChange.getData();
        if (advData instanceof TxRehTableData) {
            // The index counts non-title rows only: with rows [title, A, B], index 1 picks B.
            TxRehFunction function = activeFunctions.get(dataChange.getEncKey().getIndex());
            function.getNeither().setData(((TxRehTableData) advData).getNeitherValue());
            function.getTx().setData(((TxRehTableData) advData).getTxValue());
            function.getReh().setData(((TxRehTableData) advData).getRehValue());
            // Fires a full table refresh rather than an update for one row.
            txRehTableModel.fireTableDataChanged();
        }
    }


    @Override
    public void activate() {

        WelveviaLogger.debug(LoggingCategory.MIC_OPEN, "TXRehModel activating with keys :" + advKeys.toString());
        super.activate();
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        return advKeys;
    }

    public int getListSize() {
        return tableFunctions.size();
    }


    public TxRehFunction getFunction(int rowIndex) {
        if (rowIndex >= 0 && rowIndex <tableFunctions.size()) {
            return tableFunctions.get(rowIndex);
        } else {
            return null;
        }
    }


    /**
     * Calling this again adds to the key set and the active list without clearing them.
     */
    public void setFunctions(List<TxRehFunction> springFunctions) {
        this.tableFunctions = springFunctions;

        for (TxRehFunction function : springFunctions) {
            ADVKey key = function.getKey();
            // TitleFunction returns a null key, so headings add nothing to the key set.
            if (key != null) {
                advKeys.add(key);
            }
            if (!(function instanceof TitleFunction)) {
                activeFunctions.add(function);
            }
        }
    }

    public void setTxRehTableModel(TXRehTableModel txRehTableModel) {
        this.txRehTableModel = txRehTableModel;
    }
}
