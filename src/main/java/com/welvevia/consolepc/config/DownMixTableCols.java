/*
 * Defines the downmix table columns in display order, and each ordinal is used as the column
 * index. Names are blank, so headers are empty, and the widths are sample text for sizing.
 */
package com.welvevia.consolepc.config;

public enum DownMixTableCols {
	LABEL("", "WWWWWWWWWWWWWWWWWWWWWWW"),
	WELVEVIA_DEFAULT("", "WWWW"),
	DEFAULT1("", "WWWW"),
	DEFAULT2("", "WWWW"),
	DEFAULT3("", "WWWW"),
	DEFAULT4("", "WWWW"),
	DEFAULT5("", "WWWW");

	private String colName;
	private String colWidth;

	DownMixTableCols(String name, String width) {
		colName = name;
		colWidth = width;
	}

	public String getColWidth() {
		return colWidth;
	}

	@Override
	public String toString() {
		return colName;
	}

}
