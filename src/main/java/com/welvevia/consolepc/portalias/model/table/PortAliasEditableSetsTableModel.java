/*
 * Backs the table in which port aliases are grouped into numbered sets and ordered inside them.
 * Each alias has a set number and a position within that set, and 0xffff in either field means it
 * has none. addToSet, createSet and removeFromSet rewrite these pairs for the selected model rows
 * and renumber the sets they affect to positions 0..n-1, while moveUp and moveDown swap positions
 * with a neighbour. The move methods also save, under a lock, the view rows where the moved
 * aliases land, and eventGenerated reselects those rows on a refresh update. getGroupPosition
 * compares a row's set with its neighbours in view order to classify where the row sits in its
 * group.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.swing.GroupRowTableEnum;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PortAliasEditableSetsTableModel extends PortAliasListSelectableTableModel {

    private static final long serialVersionUID = 799704676661121835L;
    /**
     * For output alias files the constructor drops the mic-open column, which shifts the port name
     * to column 2 and the hidden alias to column 3 in getValueAt.
     */
    String[]      colNames = {"Set", "Alias Name", "Mic Open", "Port Name", "HIDDEN"};
    /**
     * View row indices to reselect after the next refresh, written by moveUp and moveDown; null
     * means there are none, and every access takes lock.
     */
    private int[] copySelectedRows;
    private Lock  lock     = new ReentrantLock();

    public PortAliasEditableSetsTableModel(String controlId) {
        super(controlId);
        if (getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_OUTPUT) {
            colNames = new String[]{"Set", "Alias Name", "Port Name", "HIDDEN"};
        }
        PortAliasSetComparator po = new PortAliasSetComparator();
        // Column 0 yields the whole alias, so this comparator sorts alias objects; it is also
        // registered to receive the row sorter's events.
        setTableSorterComparator(0, po, false);
        getTableRowSorter().addRowSorterListener(po);
        setTableSorterComparator(getHiddenColumm(), viewSorter, true);
    }

    @Override
    public void eventGenerated(EventType event, Object closure, Object source) {
        super.eventGenerated(event, closure, source);
        if (event == PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE) {
            if (isFileNameOpen() &&
                    getPortAliasList().size() == 0) {
                resetSelectedData();
            }
            try {
                lock.lock();
                // These entries were already converted to view rows when moveUp or moveDown saved
                // them, so they are added as they are, without clearing the existing selection
                // first.
                if (copySelectedRows != null && copySelectedRows.length > 0) {
                    for (int i = 0; i < copySelectedRows.length; i++) {
                        selectionModel.addSelectionInterval(copySelectedRows[i], copySelectedRows[i]);
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    protected void resetSelectedData() {
        try {
            lock.lock();
            copySelectedRows = null;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int colIndex) {
        PortAlias portAlias = getPortAliasList().get(rowIndex);
        switch (colIndex) {
            case 0:
                return portAlias;
            case 1:
                return portAlias.getName();
            case 2:
                if (getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_OUTPUT) {
                    return portAlias.getPortName();
                }
                return portAlias.getMicOpenDesc();
            case 3:
                if (getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_OUTPUT) {
                    return portAlias;
                }
                return portAlias.getPortName();
            case 4:
                return portAlias;
        }
        return null;
    }

    public int getColumnCount() {
        return colNames.length;
    }

    public String getColumnName(int column) {
        return colNames[column];
    }

    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return PortAliasSetComparator.class;
        }
        return super.getColumnClass(columnIndex);
    }

    /**
     * Returns the highest position in the set, ignoring 0xffff, or -1 for an empty set, so the
     * caller's +1 appends: positions 0,1,2 give 2 and the new alias gets 3, while an empty set
     * gives position 0.
     */
    private int getLastSetPos(int set) {
        int setPo = -1;
        for (PortAlias portalias : getPortAliasList()) {
            if ((portalias.getAliasSet() == set) &&
                    (portalias.getAliasSetPos() != 0xffff) &&
                    (portalias.getAliasSetPos() > setPo)) {
                setPo = portalias.getAliasSetPos();
            }
        }
        return setPo;
    }

    /**
     * Returns the alias in the same set with the smallest position above setPos, or null when
     * setPos is already the last; getPrevPortAlias mirrors this with the largest position below.
     */
    private PortAlias getNextPortAlias(int set, int setPos) {
        PortAlias foundalias = null;
        for (PortAlias portalias : getPortAliasList()) {
            if ((portalias.getAliasSet() == set) &&
                    (portalias.getAliasSetPos() > setPos)) {
                if (foundalias == null) {
                    foundalias = portalias;
                } else {
                    if (foundalias.getAliasSetPos() > portalias.getAliasSetPos()) {
                        foundalias = portalias;
                    }
                }
            }
        }
        return foundalias;
    }

    private PortAlias getPrevPortAlias(int set, int setPos) {
        PortAlias foundalias = null;
        for (PortAlias portalias : getPortAliasList()) {
            if ((portalias.getAliasSet() == set) &&
                    (portalias.getAliasSetPos() < setPos)) {
                if (foundalias == null) {
                    foundalias = portalias;
                } else {
                    if (foundalias.getAliasSetPos() < portalias.getAliasSetPos()) {
                        foundalias = portalias;
                    }
                }
            }
        }
        return foundalias;
    }

    private List<PortAlias> getPortAliasForSet(int set) {
        List<PortAlias> foundaliasList = new ArrayList<PortAlias>();
        for (PortAlias portalias : getPortAliasList()) {
            if ((portalias.getAliasSet() == set)) {
                foundaliasList.add(portalias);
            }
        }
        // The aliases are sorted with the same comparator as column 0, so renumbering follows that
        // order.
        Collections.sort(foundaliasList, new PortAliasSetComparator());
        return foundaliasList;
    }

    public List<Integer> getPortAliasSets() {
        List<Integer> setsList = new ArrayList<Integer>();
        for (PortAlias portalias : getPortAliasList()) {
            int newSEt = portalias.getAliasSet();
            // An alias in set 0xffff belongs to no set, so that value is never listed; the result
            // is ascending and has no duplicates, which createSet relies on to find the highest
            // set number.
            if ((newSEt != 0xffff) &&
                    (!setsList.contains(newSEt))) {
                setsList.add(newSEt);
            }
        }
        Collections.sort(setsList);
        return setsList;
    }

    /**
     * Matches by set and position rather than by identity and returns the first model index where
     * both are equal, or -1; two aliases sharing a set and position resolve to the first one.
     */
    private int getPortAliasIndex(PortAlias portAlias) {
        int foundIndex = -1;
        for (int i = 0; (i < getPortAliasList().size()) && (foundIndex == -1); i++) {
            PortAlias portalias = getPortAliasList().get(i);
            if ((portalias.getAliasSet() == portAlias.getAliasSet()) &&
                    (portalias.getAliasSetPos() == portAlias.getAliasSetPos())) {
                foundIndex = i;
            }
        }
        return foundIndex;
    }

    public void addToSet(int set) {
        List<Integer> oldSets = new ArrayList<Integer>();
        // Selected indices are used directly as alias list indices, as in the other edit methods.
        for (int i = 0; i < getSelectedRows().length; i++) {
            PortAlias alias = getPortAliasList().get(getSelectedRows()[i]);
            if (alias != null) {
                int oldSet = alias.getAliasSet();
                if ((oldSet != 0xffff) && (!oldSets.contains(oldSet))) {
                    oldSets.add(oldSet);
                }
                // Clearing the position first keeps getLastSetPos from counting this alias when it
                // already belongs to the target set; for example, re-adding the alias at position
                // 2 of 0,1,2 gives it 2 again instead of 3.
                alias.setAliasSetPos(0xffff);
                alias.setAliasSet(set);
                alias.setAliasSetPos(getLastSetPos(set) + 1);
            }
        }
        // Renumber the sets the aliases came from so their positions stay 0..n-1.
        for (Integer oldSet : oldSets) {
            List<PortAlias> listForSet = getPortAliasForSet(oldSet);
            for (int i = 0; i < listForSet.size(); i++) {
                listForSet.get(i).setAliasSetPos(i);
            }
        }
        setDirty();
    }

    public void createSet() {
        // Clears the saved view rows so a later refresh does not reselect rows from an earlier
        // move.
        try {
            lock.lock();
            copySelectedRows = null;
        } finally {
            lock.unlock();
        }
        // Set numbers start at 1; otherwise the new set is one above the highest in use, so sets 1
        // and 3 give 4 and gaps left by emptied sets are never reused.
        int newSet = 1;
        if (getPortAliasSets().size() > 0) {
            newSet = getPortAliasSets().get(getPortAliasSets().size() - 1) + 1;
        }
        addToSet(newSet);
    }

    public void removeFromSet() {
        List<Integer> setsList = new ArrayList<Integer>();
        for (int i = 0; i < getSelectedRows().length; i++) {
            PortAlias alias = getPortAliasList().get(getSelectedRows()[i]);
            if (alias != null) {
                /* Collect any sets from which a port may have been removed,
                   so we can reorder if necessary */
                int newSEt = alias.getAliasSet();
                if ((newSEt != 0xffff) && (!setsList.contains(newSEt))) {
                    setsList.add(newSEt);
                }
                // Both fields become 0xffff, the value the rest of the model treats as not in any
                // set.
                alias.setAliasSetPos(65535);
                alias.setAliasSet(65535);
            }
        }
        for (Integer set : setsList) {
            /* get all the ports still in this set and renumber them if
               necessary */
            List<PortAlias> lisrForSet = getPortAliasForSet(set);
            for (int i = 0; i < lisrForSet.size(); i++) {
                PortAlias alias = lisrForSet.get(i);
                alias.setAliasSetPos(i);
            }
        }
        resetSelectedData();
        setDirty();
    }

    public void moveUp() {
        try {
            lock.lock();
            // Starts from the current selection and replaces each entry with the view row of the
            // alias it will swap with, which is where the moved alias ends up; if any selected
            // alias is already first in its set, the saved rows become null and the null check
            // skips later entries.
            copySelectedRows = new int[getSelectedRows().length];
            System.arraycopy(getSelectedRows(), 0, copySelectedRows, 0,
                    copySelectedRows.length);
            for (int i = 0; i < getSelectedRows().length; i++) {
                PortAlias alias = getPortAliasList().get(
                        getSelectedRows()[i]);
                PortAlias prevalias = getPrevPortAlias(alias.getAliasSet(),
                        alias.getAliasSetPos());
                if (prevalias != null) {
                    int aliasindex = getPortAliasIndex(prevalias);
                    if (aliasindex > -1) {
                        if (copySelectedRows != null) {
                            copySelectedRows[i] = getTableRowSorter().convertRowIndexToView(aliasindex);
                        }
                    }
                } else {
                    copySelectedRows = null;
                }
            }
        } finally {
            lock.unlock();
        }
        // The swaps run in a second pass that looks up each neighbour again after the earlier
        // swaps. With aliases A, B, C at positions 0, 1, 2 and B listed before C, B first swaps
        // with A, then C swaps with A at position 1, giving B, C, A, so the block moves up
        // together.
        for (int i = 0; i < getSelectedRows().length; i++) {
            PortAlias alias = getPortAliasList().get(
                    getSelectedRows()[i]);
            PortAlias prevalias = getPrevPortAlias(alias.getAliasSet(),
                    alias.getAliasSetPos());
            if ((alias != null) && (prevalias != null)) {
                int aliasSetPos = alias.getAliasSetPos();
                alias.setAliasSetPos(prevalias.getAliasSetPos());
                prevalias.setAliasSetPos(aliasSetPos);
            }
        }
        setDirty();
    }

    public void moveDown() {
        try {
            lock.lock();
            copySelectedRows = new int[getSelectedRows().length];
            System.arraycopy(getSelectedRows(), 0, copySelectedRows, 0,
                    copySelectedRows.length);
            // Walks the selection backwards to mirror moveUp. With A, B, C at positions 0, 1, 2
            // and A listed before B, B swaps with C first, then A swaps with C, giving C, A, B.
            for (int i = getSelectedRows().length - 1; i > -1; i--) {
                PortAlias alias = getPortAliasList().get(
                        getSelectedRows()[i]);
                PortAlias nextalias = getNextPortAlias(alias.getAliasSet(),
                        alias.getAliasSetPos());
                if (nextalias != null) {
                    int aliasindex = getPortAliasIndex(nextalias);
                    if (aliasindex > -1) {
                        if (copySelectedRows != null) {
                            copySelectedRows[i] = getTableRowSorter().convertRowIndexToView(aliasindex);
                        }
                    }
                } else {
                    copySelectedRows = null;
                }
            }
            // Unlike moveUp, the swaps and setDirty run while the lock is still held, and a
            // selected alias with no successor also clears the saved rows here.
            for (int i = getSelectedRows().length - 1; i > -1; i--) {
                PortAlias alias = getPortAliasList().get(
                        getSelectedRows()[i]);
                PortAlias nextalias = getNextPortAlias(alias.getAliasSet(),
                        alias.getAliasSetPos());
                if ((alias != null) && (nextalias != null)) {
                    int aliasSetPos = alias.getAliasSetPos();
                    alias.setAliasSetPos(nextalias.getAliasSetPos());
                    nextalias.setAliasSetPos(aliasSetPos);
                } else {
                    copySelectedRows = null;
                }
            }
            setDirty();
        } finally {
            lock.unlock();
        }
    }

    /**
     * gets the alias Group Position
     *
     * @param rowView the view row always (not the table row)
     * @return the alias Group Position
     */
    public GroupRowTableEnum getGroupPosition(int rowView, int columnView) {
        // A row in a set gets ALL when no neighbour in view order shares its set, FIRST or LAST
        // when it starts or ends a run, and END_MIDDLE inside a run; in view column 1 of an input
        // alias file these become TOP_MIDDLE, BOTTOM_MIDDLE and NONE, but ALL stays ALL. For
        // example, view rows in sets 2, 2, 2, 0xffff give FIRST, END_MIDDLE, LAST and
        // NOT_IN_GROUP.
        GroupRowTableEnum groupedAlias = GroupRowTableEnum.NOT_IN_GROUP;
        int row = getTableRowSorter().convertRowIndexToModel(rowView);
        PortAlias currentAlias = getPortAliasList().get(row);
        if (currentAlias.getAliasSet() != 0xffff) {
            if (rowView == 0) {
                if (columnView == 1 && getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_INPUT) {
                    groupedAlias = GroupRowTableEnum.TOP_MIDDLE;
                } else {
                    groupedAlias = GroupRowTableEnum.FIRST;
                }
                // a single row has no neighbour below it
                if (rowView + 1 >= getRowCount()) {
                    groupedAlias = GroupRowTableEnum.ALL;
                } else {
                    PortAlias nextAlias = getPortAliasList().get(getTableRowSorter().convertRowIndexToModel(rowView + 1));
                    if (nextAlias.getAliasSet() != currentAlias.getAliasSet()) {
                        groupedAlias = GroupRowTableEnum.ALL;
                    }
                }
            } else if (rowView == getRowCount() - 1) {
                if (columnView == 1 && getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_INPUT) {
                    groupedAlias = GroupRowTableEnum.BOTTOM_MIDDLE;
                } else {
                    groupedAlias = GroupRowTableEnum.LAST;
                }
                // rowView is not 0 in this branch, so the row above it exists.
                PortAlias prevAlias = getPortAliasList().get(getTableRowSorter().convertRowIndexToModel(rowView - 1));
                if (prevAlias.getAliasSet() != currentAlias.getAliasSet()) {
                    groupedAlias = GroupRowTableEnum.ALL;
                }
            } else {
                PortAlias prevAlias = getPortAliasList().get(getTableRowSorter().convertRowIndexToModel(rowView - 1));

                PortAlias nextAlias = getPortAliasList().get(getTableRowSorter().convertRowIndexToModel(rowView + 1));
                if (prevAlias.getAliasSet() == currentAlias.getAliasSet() && nextAlias.getAliasSet() == currentAlias.getAliasSet()) {
                    if (columnView == 1 && getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_INPUT) {
                        groupedAlias = GroupRowTableEnum.NONE;
                    } else {
                        groupedAlias = GroupRowTableEnum.END_MIDDLE;
                    }
                } else if (prevAlias.getAliasSet() != currentAlias.getAliasSet() && nextAlias.getAliasSet() != currentAlias.getAliasSet()) {
                    groupedAlias = GroupRowTableEnum.ALL;
                } else if (prevAlias.getAliasSet() != currentAlias.getAliasSet()) {
                    if (columnView == 1 && getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_INPUT) {
                        groupedAlias = GroupRowTableEnum.TOP_MIDDLE;
                    } else {
                        groupedAlias = GroupRowTableEnum.FIRST;
                    }
                } else if (columnView == 1 && getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_INPUT) {
                    groupedAlias = GroupRowTableEnum.BOTTOM_MIDDLE;
                } else {
                    groupedAlias = GroupRowTableEnum.LAST;
                }
            }
        }
        return groupedAlias;
    }

    public int getHiddenColumm() {
        return colNames.length - 1;
    }

}
