package com.welvevia.consolepc.presets.model.table;

/**
 * Enum to hold the presets columns
 */
enum PresetsCols {
    /**
     * Width strings are sample text whose length sets the column width.
     */
    LABEL("Presets", "WWWWWWWWWWWWWWWWW"),
    DESCRIPTION("Description", "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW"),
    DESK_TYPE("<html><center>Desk<br>Type<center></html>", "WWWWWW"),
    DATE_MODIFIED("Date Modified", "WWWWWWWWWWWWWW"),
    /**
     * Must stay the last constant because getCount drops exactly one value from the end.
     */
    DEFAULT_ERROR("Error", "");

    private String colName;
    private String colWidth;

    /**
     * @param name the column label
     * @param colWidth a string used for column width, based on longest value
     */
    private PresetsCols(String name, String colWidth) {
        this.colName = name;
        this.colWidth = colWidth;
    }

    /**
     * @return total number of columns with the default value excluded
     */
    public static int getCount() {
        // Five constants minus DEFAULT_ERROR gives 4.
        return PresetsCols.values().length - 1;
    }

    public String getColWidth() {
        return colWidth;
    }

    @Override
    public String toString() {
        return colName;
    }
}
