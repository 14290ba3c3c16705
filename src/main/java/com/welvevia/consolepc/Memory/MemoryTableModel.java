/*
 * Adapts the memory list held by the shared memory model into Swing table rows: each row is one
 * MemoryObject from the model's MemoriesCmd, and each column shows one of its fields as text. Row
 * count and cell values both read the command afresh on every call, so a missing command gives an
 * empty table and an unreadable row gives an empty string. A standalone main parses five
 * timestamps and prints them before and after sorting.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.MemoriesCmd;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.memory.AbstractMemoryTableModel;
import com.welvevia.memory.MemoryCols;
import com.welvevia.util.WelveviaDateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MemoryTableModel extends AbstractMemoryTableModel {

    private static final long serialVersionUID = -7037779611517592658L;

    /**
     * @param consolePCMemoryModel the model providing the base memory model to use.
     */
    public MemoryTableModel(ConsolePCMemoryModel consolePCMemoryModel) {
        // Wraps the memory model held by the given ConsolePCMemoryModel; the class keeps no other
        // state of its own.
        super(consolePCMemoryModel.getMemoryModel());

    }


    /* (non-Javadoc)
      * @see javax.swing.table.TableModel#getRowCount()
      */
    @Override
    public int getRowCount() {
        // Zero unless a MemoriesCmd is present; otherwise one row per entry in its list, so three
        // MemoryObjects give three rows.
        int retVal = 0;
        if (memoryModel.getMemoriesCmd() != null) {
            retVal = memoryModel.getMemoriesCmd().getMemList().size();
        }
        return retVal;
    }

    /* (non-Javadoc)
      * @see javax.swing.table.TableModel#getValueAt(int, int)
      */
    @Override
    public Object getValueAt(int row, int column) {
        String value = "";
        MemoryCols col = getColumnEnum(column);
        // A column that maps to DEFAULT_ERROR returns an empty string before the memory model is
        // read.
        if (col == MemoryCols.DEFAULT_ERROR) {
            return value;
        }
        MemoriesCmd memCmd = memoryModel.getMemoriesCmd();
        if (memCmd != null) {
            // A row at or beyond the list size is never read; it goes to the else branch and still
            // returns an empty string.
            if (row < memCmd.getMemList().size()) {
                MemoryObject memObject = memoryModel.getMemoriesCmd().getMemList().get(row);
                // Each listed column returns the getStringData text of one MemoryObject field; any
                // other column leaves the empty string.
                switch (col) {
                    case MEM_LBL:
                        value = memObject.getLabel().getStringData();
                        break;
                    case MEM_DESC:
                        value = memObject.getDescription().getStringData();
                        break;
                    case LAST_SAVED:
                        value = memObject.getLastSavedDate().getStringData();
                        break;
                    case DATE_CREATE:
                        value = memObject.getDateCreated().getStringData();
                        break;
                    case VERSION:
                        value = memObject.getVersion().getStringData();
                        break;
                    default:
                        break;
                }
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                // Element 0 of the stack trace of an exception created here is this method's own
                // frame, so the log records where the mismatch was found without anything being
                // thrown.
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            }
        }
        return value;
    }


    public static void main(String[] args) {
        String timestampToParse = "11/01/2010 10:45:29";
        String timestampToParse1 = "11/02/2010 10:45:29";
        String timestampToParse2 = "12/01/2010 10:45:29";
        String timestampToParse3 = "12/02/2010 10:45:29";
        String timestampToParse4 = "15/05/2010 10:45:29";
        System.out.println("Timestamp : " + timestampToParse);
        SimpleDateFormat timestampFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date d = null;
        Date d1 = null;
        Date d2 = null;
        Date d3 = null;
        Date d4 = null;
        List<Date> list = new ArrayList<Date>();
        try {
            d = WelveviaDateUtils.parseDate(timestampToParse);
            d1 = WelveviaDateUtils.parseDate(timestampToParse1);
            d2 = WelveviaDateUtils.parseDate(timestampToParse2);
            d3 = WelveviaDateUtils.parseDate(timestampToParse3);
            d4 = WelveviaDateUtils.parseDate(timestampToParse4);
            // The adds run only after all five parses succeed, so one failed parse leaves the list
            // empty and the later dates null, which print as "null".
            list.add(d);
            list.add(d1);
            list.add(d2);
            list.add(d3);
            list.add(d4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Date " + d);
        System.out.println("Date1 " + d1);
        System.out.println("Date2 " + d2);
        System.out.println("Date3 " + d3);
        System.out.println("Date4 " + d4);
        for (Date date : list) {
            System.out.println("IN List " + date);
        }

        // Date's natural ordering is chronological, so this printout lists the parsed times in
        // ascending order whatever order they were added in.
        Collections.sort(list);
        for (Date date : list) {
            System.out.println("Sort IN List " + date);
        }

    }
}
