/*
 * Boolean cell renderer that greys out checkboxes in the listed columns when the tone and talkback
 * port on that row cannot use them. Only ToneTBPortTableModel tables are affected. A MIC cell is
 * enabled only for an analogue port, and a DIGITAL cell only for a digital port.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.ToneTBPort;
import com.welvevia.consolepc.io.model.table.ToneTBCols;
import com.welvevia.consolepc.io.model.table.ToneTBPortTableModel;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public class WelveviaBooleanRenderer extends SubstanceDefaultTableCellRenderer.BooleanRenderer {
	ArrayList<Integer> columns;
	public WelveviaBooleanRenderer(ArrayList<Integer> columns) {
		this.columns = columns;
	}

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component entry = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The port lookup needs the model row, because sorting or filtering can make the view row
        // differ.
        int rowForModel = table.convertRowIndexToModel(row);
        if (columns.contains(column)) {
        	TableModel model = table.getModel();
        	if (model instanceof ToneTBPortTableModel) {
        		ToneTBPort port = ((ToneTBPortTableModel)model).getToneTBPortAtRow(rowForModel);
        		// The view column index is used directly as the ToneTBCols ordinal, so column 2 in
        		// the view maps to the third enum constant.
        		ToneTBCols col = ToneTBCols.values()[column];
        		if (col == ToneTBCols.MIC) {
        			// A null port disables the cell rather than leaving it enabled.
        			entry.setEnabled((port != null && port.isAnaloguePort()));
        		} else if (col == ToneTBCols.DIGITAL) {
        			entry.setEnabled(port != null && port.isDigitalPort());
        		}
        	}
        }
        return entry;
    }    
	
}
