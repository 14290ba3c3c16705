/*
 * Builds the table rows for one external input view. createInputRows emits one row per table
 * entry. Only the first row carries the label, name, format and top-row flag. Every row carries
 * the view's index and lock state, and each row holds one entry. A view with no entries still
 * yields one top row with no entry.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.ExternalInputTableEntry;
import com.welvevia.adv.datatypes.ExternalInputViewEntry;
import com.welvevia.patch.LockState;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;

public class ExternalInputRow implements RowEntry {

	private int index;
	
	private String name;
	
	private DeskConstants.Format format; 
	
	private String label;
	
	private ExternalInputTableEntry entry;
	
	private boolean topRow;

    private LockState lockState;

		/**
		 * Each constant pairs a header text with a width string, and toString returns the header.
		 */
		public static enum ExtInputCols {
        
        CONNECTED_LABEL("Connected Source","WWWW"),
        LEG_LABEL("Type","WWWW"),
		FORMAT("Width","WWWW"),
        LABEL("Label (edit)","WWWW"),
		NAME("Name","WWWWW"),
		ICON("Lock","W"),
        DEFAULT_ERROR("Error","");

        private String colName;
        private String colWidth;
        
        ExtInputCols(String name, String colWidth) {
            colName = name;
            this.colWidth = colWidth;
        }
        
        public String getColWidth() {
            return colWidth;
        }
        
        public String toString() {
            return colName;
        }

        /**
         * Returns the constant's position in values(), which equals its ordinal; a null port
         * matches nothing and gives -1. The view argument does not affect the result.
         */
        public static int getIndex(DeskConstants.IOView view, ExtInputCols port) {
            int counter = 0;
            for (ExtInputCols value : ExtInputCols.values()) {
                if (value.equals(port)) {
                    return counter;
                }
                counter++;
            }
            return -1;
        }

        public String getColName() {
            return colName;
        }

        /**
         * Enum constants are single shared instances, so a header or width changed through these
         * setters is seen everywhere the constant is used.
         */
        public void setColName(String colName) {
            this.colName = colName;
        }

        public void setColWidth(String colWidth) {
            this.colWidth = colWidth;
        }
    }

	
	public static List<ExternalInputRow> createInputRows(ExternalInputViewEntry view) {
		
        List<ExternalInputRow> rows = new ArrayList<ExternalInputRow>();
        
        List<ExternalInputTableEntry> entries = view.getEntries();
        
        // This first row is the top row and the only one given the label, name and format.
        ExternalInputRow row = new ExternalInputRow();
        row.setIndex((int) view.getIndex());
        row.setLabel(view.getLabel());
        row.setName(view.getName());
        row.setFormat(view.getAudioFormat());
        row.setTopRow(true);
        row.setLockState(view.getLockState());
        // After each add, a fresh row with only the index and lock state is prepared for the next
        // entry. With 3 entries this gives 3 rows, the first marked top, and the last fresh row is
        // never added.
        for (int i = 0; i < entries.size(); i++) {
        	ExternalInputTableEntry entry = entries.get(i);
            row.setEntry(entry);
            rows.add(row);
            row = new ExternalInputRow();
            row.setLockState(view.getLockState());
            row.setIndex((int) view.getIndex());
        }
        //no entries, still add the top row
        if (entries.size() == 0) {
            rows.add(row);
        }

        return rows;
	}

    public void setLockState(LockState lockState) {
        this.lockState = lockState;
    }

    public LockState getLockState() {
        return lockState;
    }

    public boolean isLocked() {
        return LockState.isLocked(lockState);
    }


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns an empty string when no format is set, otherwise the format's long width label.
	 */
	public String getFormat() {
		return  format == null ? "" : format.getWidthLongLabel();
	}

	public void setFormat(String format) {
		// Resolves the format by its label through DeskConstants.Format; the other overload takes
		// the format directly.
		this.format = DeskConstants.Format.getFormatByLabel(format);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ExternalInputTableEntry getEntry() {
		return entry;
	}

	public void setEntry(ExternalInputTableEntry entry) {
		this.entry = entry;
	}

	public void setFormat(DeskConstants.Format format) {
		this.format = format;		
	}

	public boolean isTopRow() {
		return topRow;
	}
	
	public void setTopRow(boolean isTopRow) {
		this.topRow = isTopRow;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	
}
