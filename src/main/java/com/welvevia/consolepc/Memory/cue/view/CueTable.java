/*
 * Shows cue rows in a styled table whose cell renderer, when decoration is on, draws column 1 of
 * the previous, current and next cue rows as coloured buttons in the sidebar's colours. All other
 * cells are drawn as plain styled text, and an empty column 2 shows "No memory" in italic grey.
 * Selected rows are painted yellow while the table reports a drag, and white otherwise.
 */
package com.welvevia.consolepc.Memory.cue.view;

import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.model.CueModel;
import com.welvevia.consolepc.Memory.cue.view.common.StyleTable;
import com.welvevia.consolepc.Memory.cue.view.common.StyleTableDecorator;
import com.welvevia.consolepc.io.view.TblDecorator;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CueTable extends StyleTable {
    private CueController cueController;
    /**
     * When false, column 1 is never decorated and every cell goes through the plain-text path.
     */
    private boolean isDecorated;

    public CueTable(CueController cueController, boolean isDecorated) {
        this.cueController = cueController;
        this.isDecorated = isDecorated;

        // Registered for Object.class, so it renders every column whose class resolves to Object.
        setDefaultRenderer(Object.class, new Renderer());
    }

    private class Renderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // String.valueOf turns a null cell into "null", so only a truly empty string gets the
            // "No memory" text below.
            String stringValue = String.valueOf(value);
            TextStyle textStyle = TextStyle.BODY_TEXT;

            TblDecorator decorator = null;

            // Only rows that are both selected and part of an active drag get the yellow
            // background.
            boolean isDragging = isSelected && (table instanceof StyleTable) && ((StyleTable) table).isDragging();

            if (isDecorated && column == 1) {
                CueModel model = cueController.getModel();
                CueData previousCue = model.getPreviousCue();
                CueData currentCue = model.getCurrentCue();
                CueData nextCue = model.getNextCue();
                // indexOf returns -1 for a cue that is not in the list, which never equals a real
                // row, so that row stays undecorated; if two roles map to the same row, the
                // earlier branch wins (previous, then current, then next).
                int previousCueRow = model.getCueList().indexOf(previousCue);
                int currentCueRow = model.getCueList().indexOf(currentCue);
                int nextCueRow = model.getCueList().indexOf(nextCue);

                if (row == previousCueRow) {
                    decorator = new CueTableDecorator(component, CueSidebar.CUE_BUTTON_UP, previousCue.getDescription(), null, TextStyle.BODY_TEXT);
                }
                else if (row == currentCueRow) {
                    decorator = new CueTableDecorator(component, CueSidebar.CUE_BUTTON_CURRENT, currentCue.getDescription(), null, TextStyle.BODY_TEXT_WHITE);
                }
                else if (row == nextCueRow) {
                    decorator = new CueTableDecorator(component, CueSidebar.CUE_BUTTON_DOWN, nextCue.getDescription(), null, TextStyle.BODY_TEXT);
                }
            }

            if (decorator == null) {
                if (column == 2 && stringValue.isEmpty()) {
                    stringValue = "No memory";
                    textStyle = TextStyle.TABLE_ITALIC_GREY;
                }

                decorator = new StyleTableDecorator(component, stringValue, textStyle);
            }

            // These colours override whatever the superclass set for selection or focus, so
            // selection itself shows no highlight.
            decorator.setForeground(Color.BLACK);
            decorator.setBackground(isDragging ? Color.YELLOW : Color.WHITE);

            return decorator;
        }
    }
}
