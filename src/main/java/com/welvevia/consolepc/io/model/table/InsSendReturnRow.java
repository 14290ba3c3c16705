/*
 * Holds one table row that pairs up to two patch-table entries (left and right) under a block
 * label, and defines the column layout for insert-return tables. createInputRows splits a view's
 * input-1 entries into consecutive pairs. InsReturnCols.getValues picks all five columns for
 * stereo or three for mono, and getIndex maps a column to its position in that layout.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.InsertSendReturnView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 *  InsSendReturnRow is the row for the Insert Return when stereo or not.
 *
 */
public class InsSendReturnRow implements RowEntry {

    private String blockName;
    private AbstractPatchTableEntry lHSEntry;
    private AbstractPatchTableEntry rHSEntry;

    /**
     * Columns are declared in display order. EnumSet iterates in ordinal order, so positions
     * follow this declaration order whatever order getValues lists them in.
     */
    public enum InsReturnCols {
        LEFT_PATCH("Connected Source", "WWWWWWWWWWWWW"),
        LEFT_LEG("Leg Type", "WWWWWWWWW"),
        LBL("Insert Name", "WWWWWWWWWW"),
        RIGHT_LEG("Leg", "WWWWWWWWW"),
        RIGHT_PATCH("Connected Source", "WWWWWWWWWWWWWWWWWWWWW");

        private String colName;
        private String colWidth;

        private InsReturnCols(String name, String colWidth) {
            colName = name;
            this.colWidth = colWidth;
        }

        public String getColWidth() {
            return colWidth;
        }

        @Override
        public String toString() {
            return colName;
        }

        /**
         * Counts through the layout's set in ordinal order to find the column's position; for
         * example, mono gives LEFT_PATCH 0, LEFT_LEG 1, LBL 2. It returns -1 when the column isn't
         * in the layout, such as RIGHT_PATCH in mono.
         */
        public static int getIndex(InsReturnCols port, boolean stereo) {
            EnumSet<InsReturnCols> ports = getValues(stereo);
            int counter = 0;
            for (InsReturnCols value : ports) {
                if (value.equals(port)) {
                    return counter;
                }
                counter++;
            }

            return -1;
        }

        public static EnumSet<InsReturnCols> getValues(boolean stereo) {
            if (stereo) {
                return EnumSet.allOf(InsReturnCols.class);
            } else {
                // Mono keeps only the first three ordinals, so each of these columns has a
                // position equal to its ordinal in both layouts.
                return EnumSet.of(LBL, LEFT_LEG, LEFT_PATCH);
            }
        }

    }

    public void setBlockName(String faderName) {
        this.blockName = faderName;
    }

    public static List<InsSendReturnRow> createInputRows(InsertSendReturnView view) {
        List<InsSendReturnRow> rows = new ArrayList<InsSendReturnRow>();
        List<AbstractPatchTableEntry> input1Entries = view.getInput1Entries();

        InsSendReturnRow row = new InsSendReturnRow();
        for (int i = 0; i < input1Entries.size(); i++) {
            AbstractPatchTableEntry input1 = input1Entries.get(i);
            // Even indexes open a new row with a left entry, and odd ones complete it with a right
            // entry and add it. For example, entries e0, e1, e2 give rows (e0, e1) and (e2, no
            // right entry).
            if (i % 2 == 0) {
                row = new InsSendReturnRow();
                row.setLHSEntry(input1);
            } else {
                row.setRHSEntry(input1);
                rows.add(row);
            }
        }

        // Adds the trailing half row when the count is odd. An empty list returns no rows, because
        // 0 is even and the first placeholder row is never added.
        if (input1Entries.size() % 2 != 0) {
            rows.add(row);
        }

        return rows;
    }

    public String getBlockName() {
        return blockName;
    }

    /**
     * Sets the same field as setBlockName.
     */
    public void setFaderName(String faderName) {
        this.blockName = faderName;
    }

    public AbstractPatchTableEntry getLHSEntry() {
        return lHSEntry;
    }

    public void setLHSEntry(AbstractPatchTableEntry entry) {
        this.lHSEntry = entry;
    }

    public AbstractPatchTableEntry getRHSEntry() {
        return rHSEntry;
    }

    public void setRHSEntry(AbstractPatchTableEntry entry) {
        this.rHSEntry = entry;
    }
}
