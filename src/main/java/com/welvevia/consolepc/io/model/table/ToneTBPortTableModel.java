/*
 * Backs a JTable of ToneTBPort entries, one port per row and one ToneTBCols constant per column.
 * Cell values are read from the port; edits to MIC, DIGITAL and GAIN are not stored locally but
 * turned into desk commands by the port's builders and sent through ConsoleMsgDistributor. Patch,
 * unpatch and move operations act only on the first selected row, build at most one command, and
 * treat column 0 as the patch target. storeMovedPatches copies the moved source and unpatch
 * command into PatchDestModel's static lists, which getMovedPatchSources and
 * getMovedUnpatchCommands then return. setupTable must be called before SHARED_WITH is reported as
 * a List column.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.ToneTBPort;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.renderer.WelveviaBooleanRenderer;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.ToneTBPortTableRenderer;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.StringUtils;
import com.welvevia.util.table.RendererSetter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class ToneTBPortTableModel extends AbstractTableModel implements AutoColumnWidth, 
                                              RendererSetter, PatchDestNullChecker, MovablePatchesInterface, 
                                              PatchingShortcutSrcDestColumn{
    private static final long serialVersionUID = -4678528404982392245L;
    private static final int MIN_ROW_HEIGHT = 25;

    /**
     * Row data, replaced wholesale by updateEntities; while it is null every row lookup returns
     * null and the row count is zero.
     */
    private ArrayList<ToneTBPort> ports;
    /**
     * Snapshot of the last move built by storeMovedPatches; the copies in PatchDestModel's static
     * lists are what the move getters return.
     */
    private ArrayList<ArrayList<PatchSource>> patchedSources;
    private ArrayList<WriteableDeskCommand> unpatchDestinations;
    /**
     * Set by setupTable; getColumnClass reports SHARED_WITH as List only once this is non-null.
     */
    private JTable newTable;
    
    @Override
    public void setupTable(JTable newTable) {
        this.newTable = newTable;
        
        //special renderer stuff.
        ArrayList<Integer> columnsToIconify = new ArrayList<Integer>();
        // Columns given special rendering are the connected source, gain and the two Boolean
        // columns; the same ordinal list goes to both renderers below.
        ArrayList<Integer> columnsToRender = new ArrayList<Integer>();
        columnsToRender.add(ToneTBCols.PORT_NAME.ordinal());
        columnsToRender.add(ToneTBCols.GAIN.ordinal());
        columnsToRender.add(ToneTBCols.MIC.ordinal());
        columnsToRender.add(ToneTBCols.DIGITAL.ordinal());
        
        if (!columnsToIconify.isEmpty()) {
            WelveviaColumnRenderer.setIconHeaders(newTable,
                    columnsToIconify, "images" + File.separator + "io" + File.separator +
                            "smallfemale2.gif");
        }

        if (!columnsToRender.isEmpty()) {
            // JTable picks a default renderer by getColumnClass: MIC and DIGITAL report Boolean,
            // SHARED_WITH reports List, and the rest fall back to Object.
            newTable.setDefaultRenderer(Object.class, getRenderer(columnsToRender));        
            newTable.setDefaultRenderer(Boolean.class, new WelveviaBooleanRenderer(columnsToRender));
        }
        // List-class cells, which here means SHARED_WITH once newTable is set, get the striped
        // multi-line renderer with a minimum row height of 25.
        newTable.setDefaultRenderer(List.class, new SubstanceMultiLineTableCellRenderer(MIN_ROW_HEIGHT));
    }

    @Override
    public WelveviaColumnRenderer getRenderer(List<Integer> columns){
        return new ToneTBPortTableRenderer(columns);
    }


    /**
     * Returns Boolean.TRUE for the iconified MIC and DIGITAL columns to ask for automatic width;
     * every other column returns its sample width string from ToneTBCols.
     */
    public Object getColumnWidth(int columnIndex) {
        ToneTBCols col = ToneTBCols.values()[columnIndex];
        if (col.equals(ToneTBCols.DIGITAL) || col.equals(ToneTBCols.MIC)) {
            return Boolean.TRUE; //iconified header, auto adjust
        } else {
            return col.getColWidth();
        }
    }

    private ToneTBCols getColumnEnum(int column) {
        // Indexes at or past the 7 visible columns log MISMATCH_DATA and map to DEFAULT_ERROR, so
        // getColumnName shows the error text instead of throwing.
        if(column < getColumnCount()) {
            return ToneTBCols.values()[column];
        } else{
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
                    exception.getStackTrace()[0]);
            return ToneTBCols.DEFAULT_ERROR;
        }
        
    }

    public String getColumnName(int column) {
        return getColumnEnum(column).toString();
    }

    public Class<?> getColumnClass(int columnIndex) {
        // MIC and DIGITAL hold Boolean values, which routes them to WelveviaBooleanRenderer; other
        // columns fall back to AbstractTableModel's Object class.
        if (ToneTBCols.values()[columnIndex].equals(ToneTBCols.DIGITAL) || ToneTBCols.values()[columnIndex].equals(ToneTBCols.MIC)) {
            return Boolean.class;
        } else if (newTable != null && ToneTBCols.values()[columnIndex].equals(ToneTBCols.SHARED_WITH)) {
            return List.class;
        }

        return super.getColumnClass(columnIndex);
    }
    
    @Override
    public int getColumnCount() {
        // The last constant, DEFAULT_ERROR, is not a real column.
        return ToneTBCols.values().length - 1;
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ToneTBPort port = getToneTBPortAtRow(rowIndex);
        
        // Rows with no port, including every row while ports is null, show as empty.
        if (port == null) return null;
        
        switch (ToneTBCols.values()[columnIndex]) {
            case PORT_NAME:
                return getPortLabel(port);
            case TYPE:
                // A port flagged both analogue and digital shows DIGITAL, since that check runs
                // second; neither flag gives an empty string.
                String typeDesc = "";
                if(port.isAnaloguePort()){
                    typeDesc = "ANALOGUE";
                }
                if(port.isDigitalPort()){
                    typeDesc = "DIGITAL";
                }
                return typeDesc;
            case TALKBACK:
                return port.getPortName();
            case SHARED_WITH:
                return port.getSharedWith();
            case MIC:
                return port.isPhantomPower();
            case DIGITAL:
                return port.getSRC().getValue();
            case GAIN:
                long analogueGainCB = port.getAnalogueGainCB();
                // Dividing by 10 gives the dB figure shown; integer division truncates toward
                // zero, e.g. 235 gives "23dB" and -235 gives "-23dB".
                long analogueGainDB = analogueGainCB / 10;
                return Long.toString(analogueGainDB) + "dB";
        }
        return null;
    }

    private String getPortLabel(final ToneTBPort port) {
        return port.getPortLabel().getStringData();
    }

    public ToneTBPort getToneTBPortAtRow(int rowIndex){
        if(ports != null && rowIndex >= 0 && rowIndex < ports.size()){
            return ports.get(rowIndex);
        }
        return null;
    }
    
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        ToneTBPort port = getToneTBPortAtRow(rowIndex);
        ToneTBCols col = ToneTBCols.values()[columnIndex];
        // Edits are not stored in the model: each editable column builds a desk command from the
        // port and sends it through ConsoleMsgDistributor.
        if (col.equals(ToneTBCols.DIGITAL)) {
            WriteableDeskCommand command = port.buildSRC((Boolean) value);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        } else if (col.equals(ToneTBCols.MIC)) {
            WriteableDeskCommand command = port.buildPhantomPower((Boolean) value);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        } else if (col.equals(ToneTBCols.GAIN)) {
            // Gain accepts a Number as is, or text with an optional "dB" suffix, e.g. "23dB"
            // becomes 23, which is passed straight to buildAnalogueGainCB; other text makes
            // parseLong throw NumberFormatException.
            long gainCB = (value instanceof Number) ? ((Number) value).longValue()
                    : Long.parseLong(value.toString().replace("dB", "").trim());
            WriteableDeskCommand command = port.buildAnalogueGainCB(gainCB);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        }

        // AbstractTableModel's setValueAt has an empty body, so the port list is left unchanged
        // here.
        super.setValueAt(value, rowIndex, columnIndex);
    }

    @Override
    public ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] rows, int[] cols) {
        return generateUnpatchCmds(rows, cols, false);
    }

    public ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] rows, int[] cols, boolean moving) {

        // Only the first selected row is used, so the returned list holds exactly one command;
        // rows must be non-empty.
        ToneTBPort port = getToneTBPortAtRow(rows[0]);
        ArrayList<WriteableDeskCommand> list = new ArrayList<WriteableDeskCommand>();
        
        list.add(port.createUnpatchCommand(moving));
        
        return list;
    }

    @Override
    public ArrayList<ArrayList<PatchSource>> getMovedPatchSources() {
        return PatchDestModel.patchedSources;
    }

    @Override
    public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
        return PatchDestModel.unpatchDestinations;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        ToneTBCols col = ToneTBCols.values()[columnIndex];
        
        // Gain is editable only on analogue ports; MIC and DIGITAL are editable on every row, and
        // all other columns never.
        if (col.equals(ToneTBCols.GAIN)) {
            ToneTBPort port = getToneTBPortAtRow(rowIndex);
            return (port!=null) ? port.isAnaloguePort() : false;
        }
        
        return col.equals(ToneTBCols.DIGITAL) || col.equals(ToneTBCols.MIC);
    }

    @Override
    public void storeMovedPatches(int[] rows, int[] cols) {
        ArrayList<ArrayList<PatchSource>> sourceList = new ArrayList<ArrayList<PatchSource>>();
        // Only the first selected row is moved; its port's RemotePortID becomes the sole patch
        // source.
        int row = rows[0];
        
        ArrayList<PatchSource> sources = new ArrayList<PatchSource>();
        RemotePortID inputPort = this.getToneTBPortAtRow(row).getRpid();
        sources.add( inputPort);
        sourceList.add(sources);
                
        patchedSources = sourceList;
        // Built with moving set to true, unlike the plain generateUnpatchCmds overload.
        unpatchDestinations = this.generateUnpatchCmds(rows, cols, true);
        
        // PatchDestModel's lists are static and shared, so they are cleared first; the latest
        // stored move replaces any earlier one, and the move getters return these lists.
        PatchDestModel.patchedSources.clear();
        PatchDestModel.unpatchDestinations.clear();
        for (ArrayList<PatchSource> array : patchedSources) {
            PatchDestModel.patchedSources.add(array);
        }
        for (WriteableDeskCommand command : unpatchDestinations) {
            PatchDestModel.unpatchDestinations.add(command);
        }
    }
    
    @Override
    public int getRowCount() {
        return (ports!=null) ? ports.size() : 0;
    }

    public void updateEntities(ArrayList<ToneTBPort> newPorts) {
        // Stores the list by reference and fires no table event.
        this.ports = newPorts;        
    }

    public boolean isMaintainSelection() {
        return true;
    }

    @Override
    public boolean isPatchTarget(int selectedColumn) {
        // Column 0 is PORT_NAME, the connected-source column, the only one that takes patches.
        return (selectedColumn == 0);
    }

    @Override
    public boolean isColumnNotNull(int columnIndex, int rowIndex) {
        // True only for a patch-target cell whose row has a port.
        if (isPatchTarget(columnIndex)) {
            ToneTBPort portId = getToneTBPortAtRow(rowIndex);
            if (portId!=null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MCInputMutiPatchCommandData generatePatchData(RemotePortID inputPort, boolean patch) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean isEnabled(SrcType type) {
        // Every source type except HP_OUTPUTS is accepted.
        return type!=SrcType.HP_OUTPUTS;
    }

    @Override
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> sources, int[] rows, int cols) {
        // Delegates with moving set to false; the nested-list overloads use only the first inner
        // list and wrap the single column into an array.
        return generatePatchCmds(sources, rows, cols, false);        
    }

    @Override
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<PatchSource> sources,
                                         int[] selectedRows, 
                                         int[] selectedColumns) {

        return generatePatchCmds(sources,selectedRows, selectedColumns,false);
    }

    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<PatchSource> sources,
                                         int[] selectedRows, 
                                         int[] selectedColumns,
                                         boolean moving) {

        return buildPatchCmds(sources, selectedRows, selectedColumns, moving);
    }

    private ArrayList<WriteableDeskCommand> buildPatchCmds(ArrayList<ArrayList<PatchSource>> sources, int[] row, int col, boolean moving) {
        int[] cols = {col};
        // sources must hold at least one list, or get(0) throws.
        return generatePatchCmds(sources.get(0), row, cols, moving);        
    }

    private ArrayList<WriteableDeskCommand> buildPatchCmds(ArrayList<PatchSource> sourceList,
                                    int[] selectedRows,
                                    int[] selectedColumns,
                                    boolean moving) {
        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();

        // Only the first source and the first selected row count, so at most one patch command
        // results; a null source or a row without a port gives an empty list.
        PatchSource source = sourceList.get(0);

        ToneTBPort port = getToneTBPortAtRow(selectedRows[0]);

        if (port!=null && source!=null) {
            WriteableDeskCommand command = port.createPatchCommand( source, moving );
            commands.add(command);
        }
        return commands;
    }

    @Override
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> sources, int[] rows, int cols, boolean moving) {
        return buildPatchCmds(sources, rows, cols, moving);
    }
    
    public boolean hasSelectionContainsPatches(int selectedRow, int selectedColumn) {
        boolean result = false;

        ToneTBPort port = getToneTBPortAtRow(selectedRow);

        if (port!=null) {
            String patchLabel = getPortLabel(port);
     
            // True only in the PORT_NAME column, and only when the port's label is non-empty.
            if (ToneTBCols.PORT_NAME == getColumnEnum(selectedColumn) &&
                    StringUtils.isNotEmpty(patchLabel)  ) {
                result = true;
            }

        }
            
        
        return result;
    }

    /**
     * Returns true if the patch is a talkback port and
     * is not movable. (or Fader or other alias of an input)
     * @param selectedRow
     * @param selectedColumn
     * @return
     */
    @Override
    public boolean isSelectionContainsUnMovablePatches(int selectedRow, int selectedColumn) {
        // Any exception from a bad index is logged and treated as no unmovable patch.
        try {
            ToneTBPort port = getToneTBPortAtRow(selectedRow);

            if (port == null) {
                // Nothing here
                return false;
            }

            // Only PORT_NAME cells can hold an unmovable patch, and only when the port is an
            // offline alias.
            ToneTBCols col = ToneTBCols.values()[selectedColumn];

            if (col == ToneTBCols.PORT_NAME) {
                if (isEntryMovable(port) == false) {
                    return true;
                }
            }
        } catch (Exception e) {
            // E.g. selectedColumn is -1 as nothing is selected 
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in isSelectionContainsUnMovablePatches", e);
        }

        return false;
    }

    /**
     * The patch is moveable unless it is an offline Alias.
     * @param entry
     * @return
     */
    private boolean isEntryMovable(ToneTBPort entry) {
        boolean result = true;

        // A null entry counts as movable.
        if (entry!=null) {
            result = (entry.isOfflineAlias() == false);
        }

        return result;
    }

    @Override
    public void sendPatchShortcutInfo(int col, int row) {
        // Info is sent only when the PORT_NAME cell has a patch, with this port as destination and
        // its desk input as source; otherwise nothing is sent.
        PatchingShortcutInfo info = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
        if (this.getColumnEnum(col) == ToneTBCols.PORT_NAME) {
            ToneTBPort tbPort = this.getToneTBPortAtRow(row);
            if (this.hasSelectionContainsPatches(row, col)) {
                info.setDestRemotePortID(tbPort.getRpid());
                info.setSrcRemotePortID(tbPort.getDeskInputRPID());
                info.sendToMCS();
            }
        }        
    }

    @Override
    public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {
        List<Integer> rows = new ArrayList<Integer>();
        // For each info, only the first row whose port's desk input id matches the info's
        // destination is added, so two infos can add the same row twice.
        for(PatchingShortcutInfo info : list) {
            for(int row = 0; row < this.getRowCount(); row++) {
                ToneTBPort tbPort = getToneTBPortAtRow(row);
                if (tbPort.getDeskInputRPID().equals(info.getDestRemotePortID())) {
                    rows.add(row);
                    break;
                }
            }

        }
        return rows;
    }

    @Override
    public int getConnectedPatchColumn() {
        // The connected-patch column is the patch target, ordinal 0.
        return ToneTBCols.PORT_NAME.ordinal();
    }
}
