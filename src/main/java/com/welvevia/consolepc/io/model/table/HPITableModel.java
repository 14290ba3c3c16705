package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationPortDescriptor;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.HPIPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.HPITableRenderer;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.LockState;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.PatchTag;
import com.welvevia.util.StringUtils;
import com.welvevia.util.VirtualHID;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class HPITableModel extends DestinationPortInfoModel implements MovablePatchesInterface, UnLockedPatchesInterface {

	private String strOwnerDesk;


	
	public HPITableModel(PatchTag tag) {
		super(tag);
	}

	public int getColumnCount() {
		return HPIPortCols.values(getView()).length;
	}

	public String getColumnName(int col) {
		return HPIPortCols.values(getView())[col].toString();
	}

	/**
	 * Returns null for an index beyond the columns shown in the current view.
	 */
	public HPIPortCols getColumnEnum(int columnIndex) {
        if(HPIPortCols.isColumnVisible(getView(), columnIndex)) {
		    return HPIPortCols.values(getView())[columnIndex];
        }
        return null;
	}

    private int getColumnIndex(HPIPortCols column) {
        return HPIPortCols.getIndex(getView(), column);
    }

    public boolean hasSelectionContainsPatches(int selectedRow, int selectedColumn) {
        boolean resul= false;
        GenericPortDescriptor port = getEditablePort(getPortIDAtRowCol(selectedRow, selectedColumn));
        if (port != null && port instanceof HPIPortDescriptor) {
            String patchLabel = getPatchPort(port);
            // Only the PATCH cell of an HPI port with a non-empty patch label counts as patched.
            if (HPIPortCols.PATCH == getColumnEnum(selectedColumn) &&
            		StringUtils.isNotEmpty(patchLabel)) {
            	resul = true;
            }
        }
        return resul;
    }

    public void setOwnerDesk(String strDeskName) {
        strOwnerDesk=strDeskName;
    }

    /**
     *
     * @param rowIndex The Row to work out the value for
     * @param columnIndex The Column to work out the value for
     * @return The value as a String, should just be returned as an Object
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
         // Columns not shown in this view display nothing
        if(!HPIPortCols.isColumnVisible(getView(), columnIndex))
            return "";

        String value = "";

        HPIPortCols col = getColumnEnum(columnIndex);
        GenericPortDescriptor port = getEditablePort(getPortIDAtRowCol(rowIndex,columnIndex));
        if (port != null && port instanceof HPIPortDescriptor) {
            switch (col) {

                case PORT_NAME:
                	HPIPortDescriptor descriptor = (HPIPortDescriptor) port;
                    if (port.isAliased()) {
                        value = descriptor.getAliasName();
                    } else {
                        value = descriptor.getPortName();
                    }
                    // Any lock state other than Unlocked wraps the name in HTML; the text itself
                    // is unchanged.
                    if (!LockState.Unlocked.equals(descriptor.getLockstate())) {
                    	value = "<html><body>"+value+"</body></html>";
                    }
                    break;

                case PATCH:
                    value = getPatchLabel(port);

                    break;

                case DESC:
                    value = port.getDesc();

                     break;

                case DIAG:
                    VirtualHID hid=new VirtualHID(port.getPortID().getHardwareId());
                    // The port index is shown 1-based, so port index 0 is displayed as "HPI : 1".
                    value=strOwnerDesk +" - "+ hid.getUnitId() + " : HPI : " + (port.getPortID().getPortIndex()+1);
                    break;
            }
            return value;
        }
        // Cells whose port is missing or not an HPI port show an empty string.
        return   "";

    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public Object getColumnWidth(int columnIndex) {

        if(HPIPortCols.isColumnVisible(getView(), columnIndex)) {
            HPIPortCols colValue = getColumnEnum(columnIndex);
            return colValue.getColWidth();
        }
        // Fallback width template for a column the view does not show.
        return "WWW";

    }



    public void setupTable(JTable newTable) {
        super.setupTable(newTable);
        // Add a renderer which allows us to specify icons for the column headers.
        ArrayList<Integer> columnsToIconify = new ArrayList<Integer>();

        //Colour the patch and port name columns.
        ArrayList<Integer> columnsToColour = new ArrayList<Integer>();

        // PORT_NAME is excluded by no view, so both columns are coloured, at their positions
        // within the current view.
        if(HPIPortCols.getIndex(getView(), HPIPortCols.PORT_NAME) != -1) {
            columnsToColour.add(HPIPortCols.getIndex(getView(),HPIPortCols.PATCH));
            columnsToColour.add(HPIPortCols.getIndex(getView(),HPIPortCols.PORT_NAME));
        }


        //If there are any columns to be iconified, add the icon using the renderer.
        if (!columnsToIconify.isEmpty()) {
            WelveviaColumnRenderer.setIconHeaders(newTable,
                    columnsToIconify,
                    "images" + File.separator + "io" + File.separator + "smallfemale2.gif");
        }

        //If there are any columns to be coloured, colour the cell if the port is patched or disabled
        if (!columnsToColour.isEmpty()) {
            newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
        }
    }

    public com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        return new HPITableRenderer(columns);
    }


    public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol) {

        // first lets convert to a 'normal' row / col of table during half view.

        HPIPortCols col = getColumnEnum(inputCol);

    	int listIndex;
        // In pair view each table row covers two list entries. The list index is 2 * row plus an
        // offset taken from the column index. For example, row 3 with PORT_NAME at column 1 maps
        // to entry 7.
        if (viewAsPairs()) {
        	// we need to calculate the list index should be
        	listIndex = 2 * inputRow;
            // An unshown column has no entry in pair view; in single view the row alone picks the
            // entry.
            if (col == null) {
            	return null;
            }
            if (col.equals(HPIPortCols.PORT_NAME)) {
            	listIndex += inputCol;
            } else if (col.equals(HPIPortCols.PATCH)) {
            	// we need to take 2 off  the PATCH amount
            	listIndex += inputCol-2;
            }
            
        } else {
        	listIndex = inputRow;
        }
        GenericPortDescriptor patchPort = getEditablePortAtRow(listIndex);
        if(patchPort == null){
            return null;
        }

        GenericPortDescriptor descriptor =  patchPort;
        if (descriptor != null) {
            return descriptor.getPortID();
        }

        return null;
    }

    /**
     * Return whether the column  is a target for patching
     *
     * @param selectedColumn the column we are working with
     * @return true as every column is a target for patching
     */
    public boolean isPatchTarget(int selectedColumn) {
        return true;
    }


    /**
     * Patching is disabled for HP output sources.
     *
     * @return true if can patch, false other wise.
     */
    public boolean isEnabled(SrcType type) {
        if (type == SrcType.HP_OUTPUTS) {
            return false;
        }
        return true;
    }


    /**
     * Retrieve all the Movable patches commands that can be patched
     */
    @Override
    public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
        // Returns the shared static list itself, which storeMovedPatches refills.
        return PatchDestModel.unpatchDestinations;
    }

    @Override
    public void storeMovedPatches(int[] rows, int[] col) {
        // The superclass fills the DestinationPortInfoModel lists first. Both PatchDestModel lists
        // are then cleared and refilled from them, so they hold only the latest move.
        super.storeMovedPatches(rows, col);
        PatchDestModel.patchedSources.clear();
        PatchDestModel.unpatchDestinations.clear();
        for (ArrayList<PatchSource> array :  DestinationPortInfoModel.patchedSources) {
            PatchDestModel.patchedSources.add(array);
        }


        for (WriteableDeskCommand command :  DestinationPortInfoModel.unpatchDestinations) {
            PatchDestModel.unpatchDestinations.add(command);
        }

    }

    /**
     * Retrieve all the Movable patches sources that can be patched
     */
    @Override
    public ArrayList<ArrayList<PatchSource>> getMovedPatchSources() {
        return PatchDestModel.patchedSources;
    }


    /**
     * Return true if there are  patches on a row / col  that must not to be unpatched, otherwise will return false
     *
     * @param selectedRow the row to check
     * @param selectedColumn the column to check
     * @return true if the cell holds a patch that cannot be moved
     */
    @Override
    public boolean isSelectionContainsUnMovablePatches(int selectedRow, int selectedColumn) {
        try {

            HPIPortCols col = getColumnEnum(selectedColumn);
            GenericPortDescriptor port = getEditablePort(getPortIDAtRowCol(selectedRow, selectedColumn));
            // A port that is not an HPIPortDescriptor makes this cast throw; the exception is
            // logged and the cell is reported as not unmovable.
            HPIPortDescriptor descriptor = (HPIPortDescriptor) port;
            if (descriptor != null) {
                if (col == HPIPortCols.PATCH && !isEntryMovable(descriptor)) {
                    return true;
                }
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in isSelectionContainsUnMovablePatches", e);
        }
        return false;
    }

    private boolean isEntryMovable(DestinationPortDescriptor entry) {
        boolean result = true;
        if (entry != null) {

            result = !entry.isOfflineAlias();
        }
        return result;
    }

    /**
     * Return true if the given cell holds an UnLocked patch.
     */
    @Override
    public boolean isSelectionContainsUnLockedPatches(int selectedRow, int selectedColumn, boolean checkEmptyPatch) {
        HPIPortCols col = getColumnEnum(selectedColumn);
        GenericPortDescriptor port = getEditablePort(getPortIDAtRowCol(selectedRow, selectedColumn));
        DestinationPortDescriptor descriptor = (DestinationPortDescriptor) port;
        String patchLabel = getPatchPort(port);

        if (descriptor != null) {
            if (col == HPIPortCols.PATCH && isEntryUnLocked(descriptor)) {
                // With checkEmptyPatch set, an unlocked PATCH cell counts even when no source is
                // patched.
                if (checkEmptyPatch || StringUtils.isNotEmpty(patchLabel)) {
                    return true;
                }
            }
        }
        return false;
    }

	/*
	 * Send the patching shortcut info for an existing patch in the patch column. */
	@Override
	public void sendPatchShortcutInfo(int col, int tableRow) {

		if(getColumnEnum(col) == HPIPortCols.PATCH) {

			// The patch check and the list lookup use the model row, not the table row passed in.
			int row = this.convertRowToModel(tableRow);

			
            //Store the SrcRemotePortID and DstRemotePortID for later use.
            if (hasSelectionContainsPatches(row, col)) {
                PatchingShortcutInfo info = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
        		ListEntity entity = getListEntities().get(row);
        		info.setDestRemotePortID(getDescriptor(row, HPIPortCols.PORT_NAME.ordinal()).getLocalPatchedPortId());
        		info.setSrcRemotePortID(entity.getRemotePortID());
        		info.sendToMCS();
			}
		}
	}
	public int getConnectedPatchColumn(){
		// PATCH is first in every view, so its ordinal 0 is also its column index in each view.
		return HPIPortCols.PATCH.ordinal();
	}
}
