/*
 * Holds one FaderInsertPatchTableEntry together with display fields for a single row of the patch
 * table. createInputRows builds one row per entry of a FaderInsertPatchView, keeping list order,
 * and fills in only the entry. The other fields stay null or false until their setters run, and
 * several of those setters are package-private, so only classes in this package can fill them in.
 */
package com.welvevia.consolepc.inserts.model.table;

import com.welvevia.adv.datatypes.FaderInsertPatchTableEntry;
import com.welvevia.adv.datatypes.FaderInsertPatchView;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to hold a row of the insert patch table
 */
public class InsertPatchRow {

    /** Table columns */
    public enum InsertPatchCols {
        /**
         * Constant order sets the column order. This nested enum is a different type from the
         * top-level InsertPatchCols in the same package.
         */
        PATCH("Connected Source", "WWWWWWWWWWWWW"),
        LEG("Leg Type", "WWWWWWWWW"),
        TYPE("Fader Type", "WWWWW"),
        LBL("Label", "WWWWWV"),
        FDR("Fader", "WWW"),
        LYR("Layer", "WW");

        private final String colName;
        private final String colWidth;

        private InsertPatchCols(String name, String colWidth) {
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
    }

    private String blockName;
    private String blockLabel;
    private String layer;

    private DeskConstants.PathType type;

    /**
     * Can only be set by createInputRows, because its setter is private.
     */
    private FaderInsertPatchTableEntry entry;

    private boolean clone;
    private String remoteNetworkName;

    /**
     * Generate the list of rows based on a view
     *
     * @param view the view
     * @return the list of rows
     */
    public static List<InsertPatchRow> createInputRows(FaderInsertPatchView view) {
        // An empty entry list produces an empty row list; view must not be null.
        List<InsertPatchRow> rows = new ArrayList<InsertPatchRow>();
        ArrayList<FaderInsertPatchTableEntry> entries = view.getPatchTableEntries();

        for (FaderInsertPatchTableEntry tableEntry : entries) {
            InsertPatchRow row = new InsertPatchRow();
            row.setEntry(tableEntry);
            rows.add(row);
        }

        return rows;
    }

    public String getBlockName() {
        return blockName;
    }

    void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    String getBlockLabel() {
        return blockLabel;
    }

    void setBlockLabel(String blockLabel) {
        this.blockLabel = blockLabel;
    }

    public FaderInsertPatchTableEntry getEntry() {
        return entry;
    }

    private void setEntry(FaderInsertPatchTableEntry entry) {
        this.entry = entry;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public DeskConstants.PathType getType() {
        return type;
    }

    public void setType(DeskConstants.PathType type) {
        this.type = type;
    }

    public void setClone(boolean clone) {
        this.clone = clone;
    }

    /**
     * Is the fader a clone of another fader.
     * @return true or false
     */
    public boolean isClone() {
        return clone;
    }

    String getRemoteNetworkName() {
        return remoteNetworkName;
    }

    void setRemoteNetworkName(String remoteNetworkName) {
        this.remoteNetworkName = remoteNetworkName;
    }
}
