/*
 * Pairs up the input patch entries of a direct input view for a two-sided table. createInputRows
 * walks the view's input-1 entries in order. Each even-indexed entry starts a new row as its left
 * side, and the following odd-indexed entry fills that row's right side. The nested enum supplies
 * the column headers and width strings. The block name is kept in a single field that two setters
 * write.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.DirectInputView;

import java.util.ArrayList;
import java.util.List;

public class DirInputRow implements RowEntry {


	private String blockName;
	private AbstractPatchTableEntry lHSEntry;
	private AbstractPatchTableEntry rHSEntry;


	/**
	 * Each constant pairs a header text with a width string, and toString returns the header;
	 * getIndex returns the ordinal, so the declaration order fixes each column's index.
	 */
	public static enum DirInputCols {
        LBL("Input Name", "WWWWWWWWWW"),
        LEFT_LEG("Port Conn", "WWWWWWWWW"),
        RIGHT_LEG("Port Conn", "WWWWWWWWW"),
        LEFT_PATCH("Left_Patch", "WWWWWWWWWWWWW"),
        RIGHT_PATCH("Right Patch", "WWWWWWWWWWWWWWWWWWWWW");

        private String colName;
        private String colWidth;

        DirInputCols(String name, String colWidth) {
            colName = name;
            this.colWidth = colWidth;
        }

        public String getColWidth() {
            return colWidth;
        }

        public String toString() {
            return colName;
        }

        public static int getIndex(DirInputCols port) {
            return port.ordinal();
        }
    }
	
	
	public void setBlockName(String faderName) {
		this.blockName = faderName;
	}
	
	public static List<DirInputRow> createInputRows(DirectInputView view) {
		
        List<DirInputRow> rows = new ArrayList<DirInputRow>();
        
        List<AbstractPatchTableEntry> input1Entries = view.getInput1Entries();

		// Initialised before the loop so that the row variable is always assigned when the
		// trailing add below reads it.
		DirInputRow row = new DirInputRow();
        for (int i = 0; i < input1Entries.size(); i++) {
        	AbstractPatchTableEntry input1 = input1Entries.get(i);
        	
        	// A row is added only once its right side is set. With 5 entries, indices 0/1 and 2/3
        	// form two full rows, and index 4 leaves a third row with only a left side, which the
        	// odd-size check adds. An empty list gives no rows.
        	if (i % 2 == 0) {
                row = new DirInputRow();
                row.setLHSEntry(input1);
            } else {
                row.setRHSEntry(input1);
                rows.add(row);
            }
        	
        }
        //odd number add one more
        if ((input1Entries.size() % 2) != 0) {
            rows.add(row);
        }
        
        return rows;
	}
	
	
	public String getBlockName() {
		return blockName;
	}

	/**
	 * Writes the same field as setBlockName, so either setter sets what getBlockName returns.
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
