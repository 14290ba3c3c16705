/*
 * Shows a width cell as centred text: the Format's long label, otherwise the value's toString, or
 * empty text for null.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.util.DeskConstants.Format;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class WidthButtonRenderer extends DefaultTableCellRenderer {

        public WidthButtonRenderer() {
            super();
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                    boolean isSelected, boolean hasFocus, int row, int column) {

            // DefaultTableCellRenderer returns itself, so this cast holds, and comp and this are
            // the same object.
            WidthButtonRenderer comp =  (WidthButtonRenderer) super.getTableCellRendererComponent(table,value, isSelected, hasFocus,row, column);
            if(value instanceof Format){
                Format width = (Format) value;
                comp.setText(width.getWidthLongLabel());
            }
            else{
                comp.setText(value == null ? "" : value.toString());
            }
            return this;
        }
}
