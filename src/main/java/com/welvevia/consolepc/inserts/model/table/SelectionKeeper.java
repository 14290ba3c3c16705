package com.welvevia.consolepc.inserts.model.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A table selection kept across a table refresh: the ids of the selected inserts (the rows are
 * found again by id) and the selected columns.
 */
public class SelectionKeeper {

    private final List<Integer> ids = new ArrayList<Integer>();
    private int[] columns = new int[0];

    /** The ids of the selected inserts; the list itself, to be filled by the caller. */
    public List<Integer> getIds() {
        return ids;
    }

    public int[] getColumns() {
        return columns.clone();
    }

    public void setColumns(int[] columns) {
        this.columns = columns == null ? new int[0] : columns.clone();
    }
}
