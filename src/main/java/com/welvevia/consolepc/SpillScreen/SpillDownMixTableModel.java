/*
 * Adapts the down-mix data to the spill table: columns come from SpillDownMixTableCols and rows
 * from SpillDefaultDownMixLabels, both by ordinal. The label column shows row descriptions,
 * CURRENT reads the current set from DownMixCurrentModel, and the six default columns read stored
 * sets from the DownMixModel passed in. Level cells show the stored value divided by ten as dB
 * text, or OFF at or below the floor.
 */
package com.welvevia.consolepc.SpillScreen;

import com.welvevia.adv.datatypes.DownMixData;
import com.welvevia.consolepc.config.DownMixCurrentModel;
import com.welvevia.consolepc.config.DownMixModel;
import com.welvevia.panel.gui.table.AutoColumnWidth;

import javax.swing.table.AbstractTableModel;

public class SpillDownMixTableModel extends AbstractTableModel implements AutoColumnWidth {
    /**
     * Floor in stored units: any value of -1000 or lower is shown as OFF.
     */
    private static final int OFF = -1000;
    private DownMixModel downMixModel;

    public SpillDownMixTableModel(DownMixModel downMixModel){
        this.downMixModel = downMixModel;
    }

    @Override
    public Object getColumnWidth(int columnIndex) {
        return SpillDownMixTableCols.values()[columnIndex].getColWidth();
    }

    @Override
    public int getColumnCount() {
        return SpillDownMixTableCols.values().length;
    }

    @Override
    public int getRowCount() {
        return SpillDefaultDownMixLabels.values().length;
    }

    @Override
    public String getColumnName(int col) {
            return SpillDownMixTableCols.values()[col].toString();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch(SpillDownMixTableCols.values()[columnIndex]){

            case LABEL: return SpillDefaultDownMixLabels.values()[rowIndex].getDescription();
            case CURRENT: return getCellText(rowIndex, DownMixCurrentModel.getInstance().getCurrentDownMixData());
            case WELVEVIA_DEFAULT:
            case DEFAULT1:
            case DEFAULT2:
            case DEFAULT3:
            case DEFAULT4:
            // Column ordinal minus 2 maps WELVEVIA_DEFAULT (2) to stored set 0 and DEFAULT5 (7) to
            // set 5.
            case DEFAULT5: return getCellText(rowIndex, downMixModel.getData(columnIndex - 2));
            default:
                return "";
        }
    }

    /**
     * Null data gives an empty cell. Row zero shows the set's LoRo name; any other row index goes
     * straight to getDataValue, so the data's value order must match the label row order.
     */
    private String getCellText(int rowIndex, DownMixData downMixData) {
        if (downMixData == null){
            return "";
        }

        if (rowIndex == SpillDefaultDownMixLabels.ROW_ZERO.ordinal()){
            return downMixData.getLoRoData().getName().getStringData();
        }
        else{
            return stringVal(downMixData.getDataValue(rowIndex).getValue());
        }

    }

    private String stringVal(double val) {
        // Stored values are in tenths of a dB: 60 gives "6.0 dB", -35 gives "-3.5 dB", and -1000
        // gives "OFF".
        return val <= OFF ? "OFF" :  String.valueOf(val /10) + " " + "dB";
    }
}
