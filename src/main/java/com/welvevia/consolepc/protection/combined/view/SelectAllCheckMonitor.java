/*
 * Keeps the "select all" check boxes in step with the selection state of the input and output
 * protection tables. Every setter must be called first, supplying the two table models and the
 * four panels. Then init registers this object as a listener on both models. From then on, a
 * change to the selection column, or to the whole table, makes the monitor ask the source model
 * whether every row is selected. It pushes that answer to both panels for that side, and it only
 * logs events from any other model.
 */
package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.consolepc.protection.input.view.InputControlPanel;
import com.welvevia.consolepc.protection.input.view.InputProtectionTableModel;
import com.welvevia.consolepc.protection.output.view.OutputControlPanel;
import com.welvevia.consolepc.protection.output.view.OutputProtectionTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This class will monitor the InputTableModel and/or the OutputTableModel to monitor when all have been selected/deselected and set the tick
 * boxes appropriately.
 *
 */
public class SelectAllCheckMonitor implements TableModelListener {

    private InputProtectionTableModel inputProtectionTableModel;
    private OutputProtectionTableModel outputProtectionTableModel;
    private CombinationInputControlPanel combinationInputControlPanel;
    private CombinationOutputControlPanel combinationOutputControlPanel;
    private InputControlPanel inputControlPanel;
    private OutputControlPanel outputControlPanel;
    
    
    /**
     * Must be called after dependencies list required to be set have been set.
     */
    public void init(){
        // Both models are dereferenced here, so calling init before their setters throws
        // NullPointerException. All four panels are used on the first event, so they must be set
        // by then too.
        inputProtectionTableModel.addTableModelListener(this);
        outputProtectionTableModel.addTableModelListener(this);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Column 0 is the per-row selection flag. The input model's fireTableDataChanged and
        // fireTableRowsUpdated calls both report column -1, so every selection change there
        // reaches the branch below.
        int colIndex = e.getColumn();
        // Capture -1 which is a table update rather than explicit cell update.
        if (colIndex == 0 || colIndex == -1) {
            // The source is matched against the stored models, so the models passed to the setters
            // must be the same objects that fire the events.
            if (e.getSource().equals(inputProtectionTableModel)) {
                // For the input model this compares counts only, so an empty table with nothing
                // selected also reports all selected and sets the tick.
                if (inputProtectionTableModel.isAllSelected()) {
                    combinationInputControlPanel.setSelectAllTickState(true);
                    inputControlPanel.setSelectAllTickState(true);
                } else {
                    combinationInputControlPanel.setSelectAllTickState(false);
                    inputControlPanel.setSelectAllTickState(false);
                }
            } else if (e.getSource().equals(outputProtectionTableModel)) {
                if (outputProtectionTableModel.isAllSelected()) {
                    combinationOutputControlPanel.setSelectAllTickState(true);
                    outputControlPanel.setSelectAllTickState(true);
                } else {
                    combinationOutputControlPanel.setSelectAllTickState(false);
                    outputControlPanel.setSelectAllTickState(false);
                }
            } else {
                // Only a warning is logged here; no tick box is changed.
                WelveviaLogger
                    .warn(LoggingCategory.IO_PROTECTION, "Failed to recognize table model, select all check may not be correctly animated");
            }
        }
    }

    public void setInputProtectionTableModel(InputProtectionTableModel inputProtectionTableModel) {
        this.inputProtectionTableModel = inputProtectionTableModel;
    }

    public void setOutputProtectionTableModel(OutputProtectionTableModel outputProtectionTableModel) {
        this.outputProtectionTableModel = outputProtectionTableModel;
    }

    public void setCombinationInputControlPanel(CombinationInputControlPanel combinationInputControlPanel) {
        this.combinationInputControlPanel = combinationInputControlPanel;
    }

    public void setCombinationOutputControlPanel(CombinationOutputControlPanel combinationOutputControlPanel) {
        this.combinationOutputControlPanel = combinationOutputControlPanel;
    }
    
    public void setInputControlPanel(InputControlPanel inputControlPanel){
        this.inputControlPanel = inputControlPanel;
    }
    
    public void setOutputControlPanel(OutputControlPanel outputControlPanel){
        this.outputControlPanel = outputControlPanel;
    }



}
