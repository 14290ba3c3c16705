/*
 * Applies one width to every selected row of the buss table when a width button is pressed.
 * actionPerformed reads the button's label to get the target Format and checks the selected rows
 * for a change that would shrink or remove an existing bus. If it finds one, it asks the user
 * once. Only on confirmation, or when no warning is needed, does it drop width-protected rows
 * (kept only with technician access) and pass the remaining row indexes to the model's
 * sendBulkWidth.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.BussConfigData;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.DeskConstants.Format;
import com.welvevia.util.access.AccessRole;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class WidthButtonActionListener implements ActionListener{

    private final AbstractBussPCTableModel bussTableModel;
    private final AutoWidthTable bussTable;
    private final JComponent parentComponent;

    public WidthButtonActionListener(AbstractBussPCTableModel bussTableModel, AutoWidthTable bussTable, JComponent parentComponent) {
        this.bussTableModel = bussTableModel;
        this.bussTable = bussTable;
        this.parentComponent = parentComponent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The pressed button's label is the key for the target format, so the button text must
        // match a Format label.
        String text = ((JButton)e.getSource()).getText();
        Format selectedFormat = Format.getFormatByLabel(text);
        int[] selectedRows = bussTable.getSelectedRows();
        //are we downsizing???
        boolean changeWidths = true;
        //if so need to warn user
        for(int selectedRow : selectedRows){
            // Column 2 holds the row's BussConfigData, and an empty cell counts as NO_WIDTH,
            // meaning no existing bus.
            BussConfigData bussConfigData = (BussConfigData)bussTable.getValueAt(selectedRow, 2);
            Format format = bussConfigData == null ? Format.NO_WIDTH : bussConfigData.getWidth();
            String title = null;
            String[] message = null;
            String[] popupButtonOptions = null;
            // An existing bus moving to a different real width warns only when the change is a
            // reduction; widening, such as MONO to STEREO, skips this row through continue.
            if(format != Format.NO_WIDTH && selectedFormat != format && selectedFormat != Format.NO_WIDTH){
                if(!widthReduced(format, selectedFormat)){
                    continue;
                }
                title = "Change Bus Widths?";
                message = new String[]{"Are you sure you want to change the width of the selected buses?",
                        " ",
                        "-All direct outputs will be removed",
                        "-Some output patches may be removed",
                        " "
                                       };

                popupButtonOptions = new String[]{"<html><p align=center>Change<br>Width</html>",
                                                  "Cancel"};
            }
            else if(format != Format.NO_WIDTH && selectedFormat == Format.NO_WIDTH){
                title = "Remove Buses?";
                //check if ok to remove buses
                message = new String[]{"Are you sure you want to remove these buses?", 
                                        " ",
                                         "Any direct outputs, patching, settings and routing to these buses",
                                        "will be deleted",
                                         " "
                                       };
                popupButtonOptions = new String[]{"Remove", "Cancel"};
            }
            // Only the first row that needs a warning opens the dialog, and the break makes one
            // answer cover the whole selection; with no such row, changeWidths stays true.
            if(title != null){
                int selectedOption = JOptionPane.showOptionDialog(parentComponent, message, title,
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null, popupButtonOptions, "Cancel");
                // With custom options, showOptionDialog returns the chosen option's index, so 0
                // (YES_OPTION) is the first option, "Change Width" or "Remove", while Cancel or
                // closing the dialog gives false.
                changeWidths = (selectedOption == JOptionPane.YES_OPTION);
                break;
            }
        }

        if(changeWidths){
            List<Integer> filteredRows = new ArrayList<Integer>();
            for(int selectedRow : bussTable.getSelectedRows()){
                BussConfigData configData = bussTableModel.getConfigData(selectedRow);
                // A row without config data is treated as protected, so it is sent only when the
                // technician role is enabled.
                boolean widthProtected = configData == null || configData.isWidthProtected();
                if(widthProtected){
                    if(AccessRole.TECHNICIAN.isEnabled()){
                        filteredRows.add(selectedRow);
                    }
                }
                else{
                    filteredRows.add(selectedRow);
                }
            }
            // The filtered list may be empty when every selected row is protected.
            bussTableModel.sendBulkWidth(selectedFormat, filteredRows);
        }

    }

    /**
     * Only STEREO to MONO and SURROUND_5_1 to STEREO or MONO count as reductions; any other pair
     * returns false.
     */
    private boolean widthReduced(Format format, Format selectedFormat) {
            return (format == Format.STEREO && selectedFormat == Format.MONO)
                || (format == Format.SURROUND_5_1 && (selectedFormat == Format.STEREO || selectedFormat == Format.MONO));

    }

}
