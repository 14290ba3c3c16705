/*
 * Lists the backed-up show table columns, each with a header label returned by toString and a
 * width string returned by getColWidth.
 */
package com.welvevia.consolepc.Memory;

public enum BackedUpShowCols {

	CLIENT_LBL("Client / User", "WWWWWWWWWWW"),
	SERIES_LBL("Series / Project", "WWWWWWWWWWW"),
	SHOW_LBL("Show", "WWWWWWWWWW"),
	SHOW_DESC("Show Description", "WWWWWWWWWWWWWWWWW"),
	SAMPLE_RATE("Sample Rate", "WWWWWWW"),
	LAST_SAVED("Last Saved", "WWWWWWWWWWWW"),
	DEFAULT("Default", "W"),
	/**
	 * DEFAULT_ERROR has an empty width string and an "Error" label.
	 */
	DEFAULT_ERROR("Error", ""),
	/**
	 * HTML labels let Swing render these headers on two centered lines.
	 */
	DESK_TYPE("<html><center>Desk<br>Type<center></html>", "WWWWW"),
	LEGACY_SHOW("<html><center>Legacy<br>Show</center></html>", "");

    private String colWidth;

    private String colName;

    private BackedUpShowCols(String name, String colWidth) {
        colName = name;
        this.colWidth = colWidth;
    }
    
    public String getColWidth() {
        return colWidth;
    }

	public String toString() {
		return colName;
	}
}
