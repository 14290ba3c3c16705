// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.memory;

/**
 * The columns of the memory tables, in column order: the ordinal of a constant is its column
 * index. DEFAULT_ERROR is no column; it stands for an index that names none and must stay last.
 */
public enum MemoryCols {
    MEM_LBL("Memory"),
    MEM_DESC("Description"),
    LAST_SAVED("Last Saved"),
    DATE_CREATE("Date Created"),
    VERSION("Version"),
    DEFAULT_ERROR("Error");

    private final String colName;

    MemoryCols(String colName) {
        this.colName = colName;
    }

    /**
     * @return the column heading
     */
    @Override
    public String toString() {
        return colName;
    }
}
