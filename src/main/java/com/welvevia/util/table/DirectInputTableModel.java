package com.welvevia.util.table;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.DirectInputView;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.io.model.data.DirectInputModel;
import com.welvevia.consolepc.io.model.table.DirInputRow;
import com.welvevia.consolepc.io.model.table.DirInputRow.DirInputCols;
import com.welvevia.consolepc.io.model.table.RowEntry;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.DirectInputTableRenderer;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.StringUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Table Model for the directinput table
 */

public class DirectInputTableModel extends RowEntryTableModel implements RendererSetter, CEventListener {

    ArrayList<DirInputRow> rows = new ArrayList<DirInputRow>();
    private DirectInputModel directInput;

    /**
     * Constructor
     *
     * @param newDirInput
     */

    public DirectInputTableModel( DirectInputModel newDirInput ) {
        directInput = newDirInput;
        // Events from the data model arrive on the event dispatch thread and trigger a full
        // rebuild of rows in eventGenerated.
        directInput.addEDTListener( this );
    }

    /**
     * Processes the DIrectInput Views
     */

    public void processViews( ArrayList<DirectInputView> views ) {

        // Rows are rebuilt from scratch. Callers must fire a table change afterwards, as
        // eventGenerated does.
        rows.clear();

        for( DirectInputView view : views ) {
            processView( view );
        }
    }

    /**
     * @return the number of rows in the table
     */

    public int getRowCount() {
        return rows.size();
    }


    /**
     * @param tableRow row number
     * @return the entry for the given row
     */

    public RowEntry getEntryForRow( int tableRow ) {
        // An index past the end falls back to the last row when there is at least one row.
        // Otherwise it returns null.
        if(tableRow < rows.size()){
            return rows.get(tableRow);
        }
        else if(rows.size() > 0){
            return rows.get(rows.size() - 1);
        }

        return null;


    }

    /**
     * Util to process a view
     *
     * @param view
     */

    private void processView( DirectInputView view ) {
        List<DirInputRow> viewChannels = DirInputRow.createInputRows( view );
        // The view label is set on the first row only, so each block name appears once, at the top
        // of its block.
        if( !viewChannels.isEmpty() ) {
            DirInputRow firstRow = viewChannels.get( 0 );
            firstRow.setBlockName( view.getLabel() );
        }
        rows.addAll( viewChannels );
    }


    /**
     * @param column column number
     * @return the column name for a specific column
     */

    public String getColumnName( int column ) {
        return (getColumnEnum(column)).toString();
    }

    /**
     * @return the number of columns in the table
     */

    public int getColumnCount() {
        return DirInputCols.values().length;
    }

    /**
     * Fetch the value of a cell
     *
     * @param rowIndex    row
     * @param columnIndex column
     * @return the value of a cell in the given column and row
     */

    public Object getValueAt( int rowIndex, int columnIndex ) {
        // Rows beyond the data show as blank cells instead of throwing.
        if(rowIndex >= rows.size()){
            return "";
        }

        DirInputRow selectedRow = rows.get( rowIndex );
        DirInputCols col = getColumnEnum( columnIndex );

        switch( col ) {
            case LBL:
                return selectedRow.getBlockName();
            case LEFT_LEG:
                return selectedRow.getLHSEntry() == null ? "" : selectedRow.getLHSEntry().getLegLabel();
            case RIGHT_LEG:
                return selectedRow.getRHSEntry() == null ? "" : selectedRow.getRHSEntry().getLegLabel();
            case LEFT_PATCH:
                return selectedRow.getLHSEntry() == null ? "" : selectedRow.getLHSEntry().getPortLabel();
            case RIGHT_PATCH:
                return fetchRightPortLabel( selectedRow );
        }
        return "";
    }

    private Object fetchRightPortLabel( DirInputRow selectedRow ) {
        // A row with a right entry must also have a left entry, because the left port label is
        // read to shorten the right one.
        return selectedRow.getRHSEntry() == null ? "" :
                StringUtils.differenceNotDigit( selectedRow.getLHSEntry().getPortLabel(), selectedRow.getRHSEntry().getPortLabel() );
    }

    private DirInputCols getColumnEnum( int columnIndex ) {
        // The index must be in 0 to DirInputCols count - 1, or this throws
        // ArrayIndexOutOfBoundsException.
        return DirInputCols.values()[columnIndex];
    }

    public void eventGenerated( EventType eventType, Object closure, Object source ) {
        // The source must be a DirectInputModel. Every event type causes a full rebuild and a
        // data-changed notification.
        processViews(((DirectInputModel)source).getViews());
        fireTableDataChanged();
    }

    /**
     * @param destCol  column of the clicked entry
     * @param destRow  row of the clicked entry
     * @return A AbstractPatchTableEntry for a given column and row
     */

    public AbstractPatchTableEntry getEntryForColRow( int destCol, int destRow ) {
        // -1 means no cell was hit. Columns beyond the enum are rejected, but a row past the end
        // still resolves through getEntryForRow.
        if( destCol == -1 || destRow ==-1 || destCol > DirInputCols.values().length - 1 ) {
            return null;
        }
        DirInputCols column = DirInputCols.values()[destCol];
        // Rows in this model are always DirInputRow, so the cast holds.
        DirInputRow channel = (DirInputRow)getEntryForRow( destRow );
        if( channel == null ) {
            return null;
        }
        switch( column ) {
            case LEFT_PATCH:
                return channel.getLHSEntry();
            case RIGHT_PATCH:
                return channel.getRHSEntry();
            default:
                return null;
        }
    }

    public void setupTable( JTable newTable ) {
        ArrayList<Integer> columnsToIconify = new ArrayList<Integer>();
        // Only the two patch columns get the icon header and icon rendering.
        columnsToIconify.add( DirInputCols.LEFT_PATCH.ordinal() );
        columnsToIconify.add( DirInputCols.RIGHT_PATCH.ordinal() );
        WelveviaColumnRenderer.setIconHeaders( newTable, columnsToIconify,
                "images"  + File.separator + "io"  + File.separator + "smallfemale2.gif" );
        newTable.setDefaultRenderer( Object.class, getRenderer( columnsToIconify ) );
    }


    /**
     * @param columns columns to render 
     * @return the cell renderer for this table
     */

    public WelveviaColumnRenderer getRenderer( List<Integer> columns ) {
        return new DirectInputTableRenderer( columns );
    }

    public Feature getFeature() {
        return Feature.DIRECT_INPUT_FEATURE;
    }

    @Override
    public boolean isPatchTarget( int columnIndex ) {

        // -1 means no column. Any other out-of-range index throws ArrayIndexOutOfBoundsException.
        if( columnIndex == -1 ) {
            return false;
        }

        DirInputCols column = DirInputCols.values()[columnIndex];

        return( column == DirInputCols.LEFT_PATCH || column == DirInputCols.RIGHT_PATCH );
    }      


    /**
     *  Should we use existing selection on patch.
     * @return boolean if the table selection model should be used rather than the table
     */
    public boolean isMaintainSelection() {
        // False, so patching uses the clicked cell and not the table's existing selection.
        return false;
    }
    
    
    @Override
    public MCInputMutiPatchCommandData generatePatchData(RemotePortID inputPort, boolean patch ) {
        throw new UnsupportedOperationException( "Not yet implemented" );
    }

    
    @Override
    public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
        // The moved-patch state lives in static lists on PatchDestModel, shared by every instance.
        return PatchDestModel.unpatchDestinations;
    }

    @Override
    public void storeMovedPatches(int[] sel, int[] desiredPorts){
        super.storeMovedPatches(sel, desiredPorts);
        // Replaces the shared static lists with a copy of the superclass results from this call.
        PatchDestModel.patchedSources.clear();
        PatchDestModel.unpatchDestinations.clear();
        for(ArrayList<PatchSource> array : super.patchedSources){
            PatchDestModel.patchedSources.add(array);
        }
        for(WriteableDeskCommand command : super.unpatchDestinations){
            PatchDestModel.unpatchDestinations.add(command);
        }
    }
    
    @Override
    public ArrayList<ArrayList<PatchSource>>  getMovedPatchSources() {
        return PatchDestModel.patchedSources;
    }

}
