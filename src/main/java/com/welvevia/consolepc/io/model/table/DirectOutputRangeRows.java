/*
 * Collects row spans whose cells should be merged in the direct output table, in three groups:
 * fader, direct output and leg. Callers clear the lists, add spans while laying out rows, and then
 * call generateCellAttributes. That method builds a DefaultCellAttribute sized to the model's
 * current row and column counts and combines each span in the columns for its group.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.consolepc.io.model.util.RangeRows;
import com.welvevia.panel.gui.table.DefaultCellAttribute;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class DirectOutputRangeRows {

    private AbstractTableModel directOutputTableModel;
    private List<RangeRows> rangesToCombineForFader = new ArrayList<RangeRows>();
    private List<RangeRows> rangesToCombineForDirOP = new ArrayList<RangeRows>();
    private List<RangeRows> rangesToCombineForLegs = new ArrayList<RangeRows>();

    public DirectOutputRangeRows(AbstractTableModel directOutputTableModel) {
        this.directOutputTableModel = directOutputTableModel;
    }

    public void clear() {
        rangesToCombineForLegs.clear();
        rangesToCombineForDirOP.clear();
        rangesToCombineForFader.clear();
    }

    public void addIfNecessaryRangeForFader(int initFaderRow, int finalFaderRow) {
        // A span is kept only when the final row exceeds the initial row by more than one. For
        // example, (3, 5) is stored, while (3, 4) and (3, 3) are ignored; the leg and direct
        // output methods below apply the same rule.
        if( (finalFaderRow - initFaderRow) > 1 ) {
            rangesToCombineForFader.add(new RangeRows(initFaderRow,finalFaderRow));
        }
    }

    public void addIfNecessaryRangeForDirOP(int initDirOPRow, int finalDirOPRow) {
        if( (finalDirOPRow - initDirOPRow) > 1 ) {
            rangesToCombineForDirOP.add(new RangeRows(initDirOPRow,finalDirOPRow));
        }

    }

    public void addIfNecessaryRangeForLegs(int initLegRow, int finalLegRow) {
        if( (finalLegRow - initLegRow) > 1 ) {
            rangesToCombineForLegs.add(new RangeRows(initLegRow,finalLegRow));
        }
    }

    public DefaultCellAttribute generateCellAttributes() {
        // Dimensions are read from the model at call time, so stored spans must fit its current
        // row count.
        DefaultCellAttribute resul = new DefaultCellAttribute(directOutputTableModel.getRowCount(), directOutputTableModel.getColumnCount());

        // Columns are picked by DirOpCols ordinals, so these merges follow that enum's declaration
        // order.
        for (RangeRows range : rangesToCombineForLegs) {
            resul.combine(range.getIntervalValues(), new int[]{DirOpCols.LEG_TYPE.ordinal()} );
        }

        for (RangeRows range : rangesToCombineForDirOP) {
            resul.combine(range.getIntervalValues(), new int[]{DirOpCols.DIR_OP_LABEL.ordinal()} );
        }

        // A fader span merges four columns over the same rows: layer, fader, width and fader
        // label.
        for (RangeRows range : rangesToCombineForFader) {
            resul.combine(range.getIntervalValues(), new int[]{DirOpCols.LYR.ordinal()} );
            resul.combine(range.getIntervalValues(), new int[]{DirOpCols.FDR.ordinal()} );
            resul.combine(range.getIntervalValues(), new int[]{DirOpCols.WIDTH.ordinal()} );
            resul.combine(range.getIntervalValues(), new int[]{DirOpCols.INP1_LABEL.ordinal()} );
        }


        return resul;
    }

    public List<RangeRows> getRangesToCombineForFader() {
        return rangesToCombineForFader;
    }

    public List<RangeRows> getRangesToCombineForDirOP() {
        return rangesToCombineForDirOP;
    }

    public List<RangeRows> getRangesToCombineForLegs() {
        return rangesToCombineForLegs;
    }
}
