package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.consolepc.protection.input.view.InputControlPanel;
import com.welvevia.consolepc.protection.input.view.InputProtectionTableModel;
import com.welvevia.consolepc.protection.output.view.OutputControlPanel;
import com.welvevia.consolepc.protection.output.view.OutputProtectionTableModel;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Class to monitor when the checkboxes in both input and output are changed and set the state of the load
 * button accordingly.
 * Also the Input Changes warning is only visible when an input is changed and required to be loaded.
 */
public class LoadButtonMonitor implements TableModelListener
{
    /**
     * All five collaborators must be set before init, because init and tableChanged use them
     * without null checks.
     */
    private InputProtectionTableModel inputProtectionTableModel;
    private OutputProtectionTableModel outputProtectionTableModel;
    private CombinationOutputControlPanel combinationOutputControlPanel;
    private InputControlPanel inputControlPanel;
    private OutputControlPanel outputControlPanel;
    
    public LoadButtonMonitor()
    {
        
    }
    
    /**
     * Listening to both models means a tick in either table re-evaluates every Load button.
     */
    public void init()
    {
        inputProtectionTableModel.addTableModelListener(this);
        outputProtectionTableModel.addTableModelListener(this);
    }
    
    @Override
    public void tableChanged(TableModelEvent e)   
    {
        // -1 is TableModelEvent.ALL_COLUMNS, which a whole-table data or structure change reports.
        int colIndex = e.getColumn();
        
        // Only react to the checkbox column (0) or to changes covering all columns (-1)
        if (colIndex == 0 || colIndex == -1)
        {
            // In the single-table branches below, the other table's own panel button is disabled.
            // For example, if both tables had ticks and the output ticks are cleared,
            // outputControlPanel's Load button is disabled.
            if (inputProtectionTableModel.hasOneOrMoreSelections() && outputProtectionTableModel.hasOneOrMoreSelections())
            {
                combinationOutputControlPanel.setLoadButtonEnabledState(true);
                combinationOutputControlPanel.setInputChangeLabelVisible(true);
                inputControlPanel.setLoadButtonEnabledState(true);
                outputControlPanel.setLoadButtonEnabledState(true);
            }
            else if (inputProtectionTableModel.hasOneOrMoreSelections())
            {
                outputControlPanel.setLoadButtonEnabledState(false);
                combinationOutputControlPanel.setLoadButtonEnabledState(true);
                combinationOutputControlPanel.setInputChangeLabelVisible(true);
                inputControlPanel.setLoadButtonEnabledState(true);               
            }
            else if (outputProtectionTableModel.hasOneOrMoreSelections())
            {
                inputControlPanel.setLoadButtonEnabledState(false);
                combinationOutputControlPanel.setLoadButtonEnabledState(true);
                combinationOutputControlPanel.setInputChangeLabelVisible(false);
                outputControlPanel.setLoadButtonEnabledState(true);                
            }
            else // No selections in either table so disable the load button 
            {
                combinationOutputControlPanel.setLoadButtonEnabledState(false);
                combinationOutputControlPanel.setInputChangeLabelVisible(false);
                inputControlPanel.setLoadButtonEnabledState(false);
                outputControlPanel.setLoadButtonEnabledState(false);                
            }
        }
    }

    public void setInputProtectionTableModel(
            InputProtectionTableModel inputProtectionTableModel)
    {
        this.inputProtectionTableModel = inputProtectionTableModel;
    }

    public void setOutputProtectionTableModel(
            OutputProtectionTableModel outputProtectionTableModel)
    {
        this.outputProtectionTableModel = outputProtectionTableModel;
    }

    public void setCombinationOutputControlPanel(
            CombinationOutputControlPanel combinationOutputControlPanel)
    {
        this.combinationOutputControlPanel = combinationOutputControlPanel;
    }

    public void setInputControlPanel(InputControlPanel inputControlPanel)
    {
        this.inputControlPanel = inputControlPanel;
    }

    public void setOutputControlPanel(OutputControlPanel outputControlPanel)
    {
        this.outputControlPanel = outputControlPanel;
    }
}
