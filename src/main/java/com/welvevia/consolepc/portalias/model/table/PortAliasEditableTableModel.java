/*
 * Gives the port alias table model the editing features: renaming aliases in column 0, finding and
 * selecting duplicate names, mapping a list of ports onto the selected rows, adding and removing
 * aliases, and CSV import and export. Rows are read from getPortAliasList(). Edits go to the
 * PortAliasFileName held by getPortAliasFileNameModel(). Each change that alters the list or an
 * alias then calls setDirty(), so the owning file model marks itself unsaved. The column layout
 * depends on the file type: output files have no Mic Open column. The last column is always a
 * hidden one whose value is the PortAlias object itself.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class PortAliasEditableTableModel extends PortAliasListSelectableTableModel {

    private static final long serialVersionUID = -4440413862593334273L;

    /**
     * Default headers for non-output files; the constructor swaps in the three-column set for
     * ALIAS_OUTPUT, and getHiddenColumm() derives the hidden index from this array's length.
     */
    String[] colNames = new String[]{"Alias Name", "Mic Open", "Port Name", "HIDDEN"};

    /**
     * Taken only by getOccurrencesForName; the other scans of the alias list in this class run
     * without it.
     */
    private Lock lock;

    public PortAliasEditableTableModel(String name) {
        super(name);
        lock = new ReentrantLock();
        // Must run before the comparator is installed, because getHiddenColumm() reads
        // colNames.length: 4 columns put the hidden column at 3, while output files get 3 columns
        // and index 2.
        if (getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_OUTPUT) {
            colNames = new String[]{"Alias Name", "Port Name", "HIDDEN"};
        }
        setTableSorterComparator(getHiddenColumm(), viewSorter, true);
    }


    @Override
    public String getColumnName(int column) {
        return colNames[column];
    }

    @Override
    public int getColumnCount() {
        return colNames.length;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Only the alias name column reports JTextField as its class; every other column keeps the
        // superclass answer.
        if (columnIndex == 0)
            return JTextField.class;
        else
            return super.getColumnClass(columnIndex);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // An out-of-range row gives null rather than an exception; getAliasName relies on this to
        // return null.
        if (rowIndex < 0 || rowIndex >= getPortAliasList().size()) {
            return null;
        }
        PortAlias pa = getPortAliasList().get(rowIndex);
        // Column meaning shifts with the file type: for output files, 1 is the port name and 2 is
        // the hidden PortAlias, while other files have Mic Open at 1, port name at 2 and the
        // hidden PortAlias at 3.
        switch (columnIndex) {
            case 0:
                return pa.getName();
            case 1:
                if (getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_OUTPUT) {
                    return pa.getPortName();
                } else {
                    return pa.getMicOpenDesc();
                }

            case 2:
                if (getPortAliasFileNameType() == PortAliasFileNameType.ALIAS_OUTPUT)
                    return pa;
                else {
                    return pa.getPortName();
                }

            case 3:
                return pa;
        }
        return null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the alias name can be edited in the table; setValueAt passes other columns to the
        // superclass.
        return (columnIndex == 0);
    }

    /**
     * Get all the postioins of the name
     *
     * @param name the name to search for
     * @return the list all the same names exist
     */
    protected List<Integer> getAllPostionsForAlias(String name) {
        List<Integer> duplist = new ArrayList<Integer>();
        for (int index = 0; index < getPortAliasList().size(); index++) {
            PortAlias portalias = getPortAliasList().get(index);
            if (name.equals(portalias.getName())) {
                // Stores the sorted view position rather than the list index, so the result can go
                // straight into a table ListSelectionModel, which works in view rows.
                duplist.add(getTableRowSorter().convertRowIndexToView(index));
            }
        }
        return duplist;
    }

    /**
     * Select the duplivate fields
     *
     * @param dupAlias  the current list if dupliacte names
     * @param selModel  the list selection model
     */
    public void selectDuplicates(List<PortAlias> dupAlias, ListSelectionModel selModel) {
        // Each duplicated name is looked up once, even if it appears several times in dupAlias, so
        // no row positions are collected twice.
        List<String> uniqueDupList = new ArrayList<String>();
        List<Integer> dupPosition = new ArrayList<Integer>();

        Iterator<PortAlias> it = dupAlias.iterator();
        while (it.hasNext()) {
            PortAlias alis = it.next();
            if (!uniqueDupList.contains(alis.getName())) {
                uniqueDupList.add(alis.getName());
            }
        }
        Iterator<String> it2 = uniqueDupList.iterator();
        while (it2.hasNext()) {
            String aliasname = it2.next();
            // Collects every row carrying the name, including the first occurrence, so the whole
            // group of clashing rows gets selected.
            dupPosition.addAll(getAllPostionsForAlias(aliasname));
        }

        Iterator<Integer> it3 = dupPosition.iterator();
        while (it3.hasNext()) {
            Integer integer = it3.next();
            // Selection is added one row at a time and is never cleared first, so rows already
            // selected stay selected.
            selModel.addSelectionInterval(integer, integer);
        }
    }

    public boolean validateUniqueAliasName(String name) {
        // A name is unique only when no row currently has it; a row's own current name therefore
        // counts as a clash.
        return (getOccurrencesForName(name) == 0);
    }

    /**
     * Get how many times this name appears in the list
     *
     * @param name the name to look for
     * @return how many times it has appeared
     */
    public int getOccurrencesForName(String name) {
        int count = 0;
        try {
            lock.lock();

            for (int index = 0; index < getPortAliasList().size(); index++) {
                PortAlias portalias = getPortAliasList().get(index);
                if (portalias.getName().equals(name))
                    count++;
            }
        }
        finally {
            lock.unlock();
        }
        return count;
    }


    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            String current = getPortAliasList().get(rowIndex).getName();
            String prospective = aValue.toString();
            // A change counts only if the trimmed names differ, or if they match but the new text
            // is shorter. For example, "Mic1 " to "Mic1" is applied because trailing spaces are
            // removed, while "Mic1" to "Mic1 " is ignored.
            boolean ret1 = current.trim().equals(prospective.trim());
            boolean lessLength = prospective.length() < current.length();
            if (!ret1 || (ret1 && lessLength)) {
                if (WelveviaLogger.isDebugEnabled(LoggingCategory.PORT_ALIAS)) {
                    WelveviaLogger.debug(LoggingCategory.PORT_ALIAS, "set value at " + aValue);
                }
                getPortAliasList().get(rowIndex).setName(aValue.toString());
                setIgnoreUpdate(true);
                // Marks the owning file model unsaved and fires its refresh event.
                setDirty();
            }
        }
        else {
            super.setValueAt(aValue, rowIndex, columnIndex);
        }
    }

    public String getAliasName(int rowIndex) {
        Object ob = getValueAt(rowIndex, 0);
        return ob != null ? ob.toString() : null;
    }

    public List<PortAlias> getPortNamesAsList() {
        List<PortAlias> li = new ArrayList<PortAlias>();
        // Selected row numbers are used directly as indices into the alias list, and each
        // PortAlias is added in selection order.
        for (int i = 0; i < getSelectedRows().length; i++) {
            li.add(getPortAliasList().get(getSelectedRows()[i]));
        }
        return li;
    }

    /**
     * Replace the new or exisitng values to the current list
     *
     * @param portnames all the potrnames to process
     */
    public void replaceNewPortstoCurrentList(List<ListEntity> portnames) {
        // Ports are first written over the selected rows and the rows after them; only the ones
        // left over are added as new aliases, and then the file is marked dirty once more.
        List<ListEntity> notBeenREplacedLsit = replaceExistngNewPortstoCurrentList(portnames);
        addNewPortstoCurrentList(notBeenREplacedLsit);
        setDirty();
    }

    /**
     * Find the ports that already have an alias in the current file
     *
     * @param portnames the ports to check
     * @return the ports that already have an alias
     */
    public List<ListEntity> validatePorts(List<ListEntity> portnames) {
        List<ListEntity> duplicateList = new ArrayList<ListEntity>();
        for (int index = 0; index < portnames.size(); index++) {
            ListEntity portName = portnames.get(index);
            // A port counts as already aliased when some alias in the file has the same remote
            // port ID.
            PortAlias exisit = getPortAliasAsObject(portName);
            if (exisit != null) {
                duplicateList.add(portName);
            }
        }
        return duplicateList;
    }

    public boolean isDuplicatePort(ListEntity portname) {
        PortAlias exisit = getPortAliasAsObject(portname);
        return (exisit != null);
    }

    public List<ListEntity> replaceExistngNewPortstoCurrentList(List<ListEntity> portnames) {
        List<ListEntity> notBeenReplacedLsit = new ArrayList<ListEntity>();
        int index = 0;
        int lastselect = 0;
        // Pairs the i-th selected row with the i-th port and stops at whichever list runs out
        // first. A matched alias keeps its name and only takes the new port ID and port name.
        while (index < getSelectedRows().length && portnames.size() > index) {

            PortAlias portalias = getPortAliasList().get(getSelectedRows()[index]);
            if (portalias != null)  // might of gone off the edn of the list
            {
                portalias.setRemotePortId(portnames.get(index).getPortDesc().getPortID());
                portalias.setPortName(portnames.get(index).getPortDesc().getPortName());
            }
            else {
                // not replaced, returned to be added as a new alias
                notBeenReplacedLsit.add(portnames.get(index));
            }
            lastselect = getSelectedRows()[index];
            index++;
        }

        // With nothing selected, no row is overwritten at all.
        if (index == 0) {
            // no selected row, so every port is returned to be added as a new alias
            notBeenReplacedLsit.addAll(portnames);
            return notBeenReplacedLsit;
        }

        // remaining ports go into the rows following the last selected one
        lastselect = getTableRowSorter().convertRowIndexToView(lastselect);

        while (index < portnames.size()) {
            lastselect++;
            // Positions at or beyond the list size yield null, which sends that port to the
            // not-replaced list instead of reading past the end.
            PortAlias portalias = lastselect < getPortAliasList().size() ? getPortAlias(lastselect) : null;
            if (portalias != null) {
                portalias.setRemotePortId(portnames.get(index).getPortDesc().getPortID());
                portalias.setPortName(portnames.get(index).getPortDesc().getPortName());
            }
            else {
                // not replaced, returned to be added as a new alias
                notBeenReplacedLsit.add(portnames.get(index));
            }
            index++;
        }
        return notBeenReplacedLsit;
    }


    public void addNewPortstoCurrentList(List<ListEntity> portnames) {

        Iterator<ListEntity> it = portnames.iterator();
        while (it.hasNext()) {
            ListEntity po = it.next();
            // The file object builds each new alias from the port entity and appends it, so new
            // aliases land in the file's list, not in a table-only copy.
            PortAlias pa = getPortAliasFileNameModel().getPortAliasFileName().createNewPortAlias(po);
            getPortAliasFileNameModel().getPortAliasFileName().addPortAlias(pa);
        }
        setDirty();
    }

    public void createAliasFromCVF(String filename) {

        // Every alias read from the CSV file is appended without a check for duplicate names or
        // ports; duplicate names are caught later by the file model's validate().
        Collection<PortAlias> aliasNames = ReadCSVModel
                .readCSV(filename);

        Iterator<PortAlias> it = aliasNames.iterator();
        while (it.hasNext()) {
            PortAlias pa = it.next();
            getPortAliasFileNameModel().getPortAliasFileName().addPortAlias(pa);
        }
        setDirty();
    }

    public void exportAliasToCVF(String filename) {
        Collection<PortAlias> aliasNames = new ArrayList<PortAlias>();
        // Only the selected rows are written out, in selection order.
        for (int index = 0; index < getSelectedRows().length; index++) {
            PortAlias portalias = getPortAliasList().get(getSelectedRows()[index]);
            aliasNames.add(portalias);
        }

        ReadCSVModel.generateCSVFile(filename, aliasNames);
    }

    public void removeSelectedRows() {
        // The selected aliases are gathered as objects before any removal, so deleting one does
        // not shift the indices used to find the next.
        Iterator<PortAlias> it = getPortNamesAsList().iterator();
        while (it.hasNext()) {
            PortAlias portname = it.next();
            removeNewPortAlias(portname);

        }
        setDirty();
    }

    protected PortAlias getPortAliasAsObject(ListEntity portname) {
        List<PortAlias> alislist = getPortAliasFileNameModel().getPortAliasFileName().getPortAliaslist();
        PortAlias ret = null;
        Iterator<PortAlias> it = alislist.iterator();
        while (it.hasNext()) {
            PortAlias alis = it.next();
            // No break, so when several aliases share the port ID the last one in the list is
            // returned; null means the port has no alias.
            if (alis.getRemotePortId().equals(portname.getRemotePortID())) {
                ret = alis;
            }
        }
        return ret;
    }

    public void removeNewPortAlias(PortAlias portname) {

        // A null alias is ignored rather than passed on to the file.
        if (portname != null) {
            getPortAliasFileNameModel().getPortAliasFileName().removePortAlias(portname);
        }
    }

    @Override
    public int getHiddenColumm() {
        // Always the last column: 3 for the four-column layout, 2 for output files.
        return colNames.length - 1;
    }

}
