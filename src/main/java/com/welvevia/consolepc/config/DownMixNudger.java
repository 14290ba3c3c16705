/*
 * Nudges the value in the selected cell of the downmix table. Table column 1 maps to model
 * configuration 0, and the row selects the value within that configuration. The press value is
 * added or subtracted, the result is limited to -1000..100, and it is sent to the desk as a
 * GlobalDefaultsCmd. The local model is not changed here.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.DefaultDownMixRows;
import com.welvevia.adv.datatypes.DownMixData;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.DownMixDefault;
import com.welvevia.panel.comms.KLV.deskcommands.GlobalDefaultsCmd;
import com.welvevia.panel.gui.buttons.NudgeHelper;
import com.welvevia.panel.gui.table.AutoWidthTable;

import java.io.IOException;

import javax.swing.table.AbstractTableModel;

public class DownMixNudger implements NudgeHelper {

    private static final int MAX = 100;
    private static final int MIN = -1000;

    private AutoWidthTable table;
    private AbstractTableModel tableModel;
    private DownMixModel downMixModel;


    public DownMixNudger(AutoWidthTable table, DownMixTableModel tableModel, DownMixModel downMixModel){
        this.table = table;
        this.tableModel = tableModel;
        this.downMixModel = downMixModel;
    }


    public void nudge(int direction, int pressValue, int index) {
        int row = table.getSelectedRow();
        int column = table.getSelectedColumn();

        // Table column 0 is not a configuration, so column - 1 picks the config: column 3 reads
        // getData(2).
        DownMixData data = downMixModel.getData(column - 1);
        int currentValue = data.getDataValue(row).getValue();


        // direction 1 nudges the value downwards
        if (direction == 1) {
            // Example: current 50 and press 10 give 40 for direction 1 and 60 otherwise; 95 + 10 =
            // 105 is clamped to 100.
            pressValue = 0 - pressValue;
        }

        currentValue += pressValue;

        if (currentValue > MAX) {
            currentValue = MAX;
        }
        else if (currentValue < MIN) {
            currentValue = MIN;
        }

        updateMcs(row, currentValue, "", column);
    }

    public void sendMsgToMcs(int index) {

    }

    private void updateMcs(int row, int value, String string, int column) {
        try {
            // The row picks a DefaultDownMixRows constant by ordinal and column - 1 picks a
            // DownMixDefault constant, so the table's order must match both enum orders. An
            // IOException is only printed.
            GlobalDefaultsCmd globalDefaultsCmd = new GlobalDefaultsCmd(DefaultDownMixRows.values()[row], value, string, DownMixDefault.values()[column - 1]);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(globalDefaultsCmd);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
