/*
 * Swing table model for patching fader inserts. It keeps one row per channel entry of each
 * FaderInsertPatchView and rebuilds all rows whenever the FaderInsertPatchModel it listens to
 * fires an event. Only the PATCH column holds patchable entries. The patch, unpatch and move
 * methods turn selected rows and source lists into desk commands built from those entries.
 * storeMovedPatches saves sources and unpatch commands that a later move reads back. The shortcut
 * methods find rows whose entry path id matches, first resetting the controller's layer filters
 * when they differ.
 */
package com.welvevia.consolepc.inserts.model.table;

import com.welvevia.adv.datatypes.FaderInsertPatchTableEntry;
import com.welvevia.adv.datatypes.FaderInsertPatchView;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.inserts.controller.FaderInsertPatchController;
import com.welvevia.consolepc.inserts.model.data.FaderInsertPatchModel;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.table.RemoteFaderLabels;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.FaderInsertPatchTableRenderer;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.StringUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.RendererSetter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class FaderInsertPatchTableModel
		extends AbstractTableModel
		implements RendererSetter, CEventListener, PatchDestModel, AutoColumnWidth, PatchingShortcutSrcDestColumn {
	/**
	 * Rebuilt on every model event, and a list index equals the table row.
	 */
	private final ArrayList<InsertPatchRow> rows = new ArrayList<InsertPatchRow>();
	/**
	 * Stays null until storeMovedPatches runs, so getMovedUnpatchCommands returns null before
	 * then.
	 */
	private ArrayList<WriteableDeskCommand> unpatchDestinations;
	private ArrayList<ArrayList<PatchSource>> patchedSources;


	/**
	 * Set through setController. selectShortcutTableColumn uses it without a null check, so it
	 * must be set before shortcut selection.
	 */
	private FaderInsertPatchController controller;

	public FaderInsertPatchTableModel(FaderInsertPatchModel newFaderInsertmodel) {
		// Registers this table so that the model's events reach eventGenerated, which rebuilds the
		// rows.
		newFaderInsertmodel.addEDTListener(this);
	}

	private void processViews(ArrayList<FaderInsertPatchView> views) {
		// Clearing first makes the rows reflect only the current views, with nothing carried over
		// from the last rebuild.
		rows.clear();
		for(FaderInsertPatchView view : views) {
			processView(view);
		}
	}

	public void setController(FaderInsertPatchController controller) {
		this.controller = controller;
	}

	private void processView(FaderInsertPatchView view) {
		List<InsertPatchRow> viewChannels = InsertPatchRow.createInputRows(view);

		// Only the first row of each view carries the block's name, clone flag, label, layer, type
		// and network name.
		if (!viewChannels.isEmpty()) {
			InsertPatchRow firstRow = viewChannels.get(0);
			firstRow.setBlockName(view.getName());
			firstRow.setClone(view.isClone());
			firstRow.setBlockLabel(view.getLabel());
			firstRow.setLayer(Integer.toString(view.getLayer()));
			firstRow.setType(view.getPathID().getType());
			firstRow.setRemoteNetworkName(view.getRemoteNetworkName());
		}
		else if (view.getPathID().getType().equals(DeskConstants.PathType.TYPE_UNSPECIFIED) || view.getPathID().getType().equals(DeskConstants.PathType.REMOTE_CHANNEL)) {
			InsertPatchRow emptyRow = new InsertPatchRow();
			emptyRow.setBlockName(view.getName());
			emptyRow.setLayer(Integer.toString(view.getLayer()));
			emptyRow.setBlockLabel(view.getLabel());
			emptyRow.setRemoteNetworkName(view.getRemoteNetworkName());
			// An unspecified type leaves the row's type null, so the TYPE cell shows "" and the
			// LBL cell shows the plain label.
			if(!view.getPathID().getType().equals(DeskConstants.PathType.TYPE_UNSPECIFIED)) {
				emptyRow.setClone(view.isClone());
				emptyRow.setType(view.getPathID().getType());
			}
			viewChannels.add(emptyRow);

		}

		rows.addAll(viewChannels);
	}

	@Override
	public String getColumnName(int column) {
		return getColumnEnum(column).toString();
	}

	@Override
	public int getColumnCount() {
		return InsertPatchRow.InsertPatchCols.values().length;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	public Object getColumnWidth(int columnIndex) {
		return getColumnEnum(columnIndex).getColWidth();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		InsertPatchRow selectedRow = getRowForIndex(rowIndex);
		if (selectedRow != null) {
			InsertPatchRow.InsertPatchCols col = getColumnEnum(columnIndex);
			switch (col) {
				case LYR:
					return selectedRow.getLayer();
				case FDR:
					return selectedRow.getBlockName();
				case LBL:
					// Remote channel and remote aux rows pair the network name with the label in a
					// RemoteFaderLabels. All other rows return just the label.
					if (selectedRow.getType() != null && (selectedRow.getType().equals(DeskConstants.PathType.REMOTE_CHANNEL) || selectedRow.getType().equals(DeskConstants.PathType.REMOTE_AUX))){
						return new RemoteFaderLabels(selectedRow.getRemoteNetworkName(), selectedRow.getBlockLabel());
					}else {
						return selectedRow.getBlockLabel();
					}
				case TYPE:
					return selectedRow.getType() == null ? "" : selectedRow.getType().toString();
				case LEG:
					return selectedRow.getEntry() == null ? "" : selectedRow.getEntry().getLegLabel();
				case PATCH:
					return getPatchLabel(selectedRow);
			}
		}
		// Row indexes outside the table give "".
		return "";
	}

	private String getPatchLabel(InsertPatchRow selectedRow) {
		return selectedRow.getEntry() == null ? "" : selectedRow.getEntry().getPortLabel();
	}



	public static InsertPatchRow.InsertPatchCols getColumnEnum(int columnIndex) {
		// No bounds check is made, so the index must be a valid column.
		return InsertPatchRow.InsertPatchCols.values()[columnIndex];
	}

	public void eventGenerated(EventType eventType, Object closure, Object source) {
		// The event source is cast directly, so events must come from a FaderInsertPatchModel.
		FaderInsertPatchModel thisModel = (FaderInsertPatchModel) source;
		processViews(thisModel.getViews());
		fireTableDataChanged();
	}


	public InsertPatchRow getChannelForRow(int tableRow) {
		return getRowForIndex(tableRow);
	}


	/**
	 * Returns an entry only for the PATCH column and an existing row. Any other column, an
	 * out-of-range row, or an exception (logged), for example from a bad column index, gives null.
	 */
	public FaderInsertPatchTableEntry getEntryForColRow(int destCol, int destRow) {
		try {
			InsertPatchRow.InsertPatchCols column = InsertPatchRow.InsertPatchCols.values()[destCol];
			InsertPatchRow channel = getChannelForRow(destRow);
            if (channel == null) {
                return null;
            }
			FaderInsertPatchTableEntry entry;
			switch (column) {
				case PATCH:
					entry = channel.getEntry();
					break;
				default:
					return null;
			}
			return entry;
		} catch (Exception e) {
			WelveviaLogger.getLogger(LoggingCategory.DIAGNOSTICS).error("Exception thrown: ", e);
			return null;
		}
	}

	@Override
	public void setupTable(JTable newTable) {
		// Only the PATCH column gets the coloured renderer. The icon list stays empty, so the
		// icon-header step is skipped.
		ArrayList<Integer> columnsToColour = new ArrayList<Integer>();
		columnsToColour.add(InsertPatchRow.InsertPatchCols.PATCH.ordinal());
		ArrayList<Integer> columnsToIconify = new ArrayList<Integer>();

		if (!columnsToIconify.isEmpty()) {
			WelveviaColumnRenderer.setIconHeaders(newTable, columnsToIconify, "images/io/smallfemale2.gif");
		}

		if (!columnsToColour.isEmpty()) {
			newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
		}
	}

	@Override
	public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
		return new FaderInsertPatchTableRenderer(columns);
	}

	@Override
	public boolean isPatchTarget(int columnIndex) {
		// -1 means no column, so it is not a target.
		if (columnIndex == -1) {
			return false;
		}
		InsertPatchRow.InsertPatchCols column = InsertPatchRow.InsertPatchCols.values()[columnIndex];
		return column == InsertPatchRow.InsertPatchCols.PATCH;
	}

	@Override
	public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> sources, int[] row, int col) {
		return generatePatchCmds(sources, row, col, false);
	}

	@Override
	public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> sources, int[] row, int col, boolean moving) {
		// Fills rows in order, starting at row[0]. Each source list goes to the next row that
		// yields a command, and rows without an entry are passed over. For example, with row[0] =
		// 3, two lists and no entry at row 4, the first list patches row 3, and the second tries
		// row 4 and then patches row 5. Once getRowCount is reached, remaining lists get nothing.
		int initialDestinationRow = row[0];
		ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();
		for (ArrayList<PatchSource> sourceList : sources) {
			// Lists holding only nulls are skipped without using up a row.
			if (existsAnySource(sourceList)) {
				while (initialDestinationRow < getRowCount()) {
					boolean isPatchAvailable = createPatchCmd(col, initialDestinationRow, commands, sourceList);
					initialDestinationRow++;
					if (isPatchAvailable) {
						break;
					}
				}
			}
		}
		return commands;
	}

	private boolean createPatchCmd(int col, int initialDestinationRow, ArrayList<WriteableDeskCommand> commands, ArrayList<PatchSource> sourceList) {
		boolean result = false;
		int destCol = col;
		// Sources map to consecutive columns starting at col, and only the one that lands on PATCH
		// produces a command. When col is PATCH, the first source is used and the rest fall on
		// later columns and are ignored.
		for (PatchSource source : sourceList) {
			if (destCol == InsertPatchRow.InsertPatchCols.PATCH.ordinal()) {
				FaderInsertPatchTableEntry entry = getEntryForColRow(destCol, initialDestinationRow);
				if (entry != null && source != null) {
					commands.add(entry.createPatchCommand(source));
					result = true;
				}
			}
			destCol++;
		}
		return result;
	}

	@Override
	public ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] selRows, int[] cols) {
		ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();
		for (int row : selRows) {
			for (int col : cols) {
				if (getEntryForColRow(col, row) != null) {
					// Only cells that yield an entry, which means PATCH cells in existing rows,
					// produce unpatch commands.
					commands.add(getEntryForColRow(col, row).createUnpatchCommand());
				}
			}
		}
		return commands;
	}

	@Override
	public ArrayList<ArrayList<PatchSource>> getMovedPatchSources() {
		return patchedSources;
	}

	@Override
	public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
		return unpatchDestinations;
	}

	@Override
	public void storeMovedPatches(int[] selRows, int[] cols) {
		ArrayList<ArrayList<PatchSource>> sources = new ArrayList<ArrayList<PatchSource>>();

		for (int row : selRows) {
			// One list is added per selected row, even when it ends up empty, so list order
			// matches selection order.
			ArrayList<PatchSource> patch = new ArrayList<PatchSource>();
			for (int col : cols) {
				FaderInsertPatchTableEntry patchEntry = getEntryForColRow(col, row);
				if (patchEntry != null) {
					patch.add(patchEntry.fetchPatchedSource());
				}
			}
			sources.add(patch);
		}
		patchedSources = sources;
		// Both values come from the same selection, so a move can unpatch the old cells and
		// repatch the saved sources.
		unpatchDestinations = generateUnpatchCmds(selRows, cols);
	}

	@Override
	public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<PatchSource> sourceList, int[] selectedRows, int[] selectedColumns) {
		ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();
		for (int row : selectedRows) {
			// Within each row, the i-th source goes to the i-th selected column. Extra sources
			// carry on into the columns after the last selected one, so columns {5} with three
			// sources use 5, 6 and 7. Extra columns without a source are skipped.
			int max = Math.max(selectedColumns.length, sourceList.size());
			int col = 0;
			for (int i = 0; i < max; i++) {
				PatchSource source = null;
				if (i < selectedColumns.length) {
					col = selectedColumns[i];
				}
				else {
					col++;
				}

				if (i < sourceList.size()) {
					source = sourceList.get(i);
				}

				FaderInsertPatchTableEntry entry = getEntryForColRow(col, row);
				if (entry != null && source != null) {
					commands.add(entry.createPatchCommand(source));
				}
			}
		}
		return commands;
	}

	public boolean isMaintainSelection() {
		return true;  
	}

	@Override
	public MCInputMutiPatchCommandData generatePatchData(RemotePortID inputPort, boolean patch) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean isEnabled(SrcType type) {
	    return true;
	}

	private boolean isPatched(InsertPatchRow row) {
		// A row counts as patched when its entry has a non-empty port label.
		return StringUtils.isNotEmpty(getPatchLabel(row));
	}

	public boolean hasSelectionContainsPatches(int selectedRow, int selectedColumn) {
		boolean result = false;
		InsertPatchRow row = getRowForIndex(selectedRow);
		if (row != null) {
			if (isPatchTarget(selectedColumn)) {
				if (isPatched(row)) {
					result = true;
				}
			}
		}
		return result;
	}

	private InsertPatchRow getRowForIndex(int index) {
		InsertPatchRow row = null;
		if (index >= 0 && index < rows.size()) {
			row = rows.get(index);
		}
		return row;
	}

	private boolean existsAnySource(ArrayList<PatchSource> sourceList) {
		boolean result = false;
		for (PatchSource patchSource : sourceList) {
			if (patchSource != null) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void sendPatchShortcutInfo(int col, int row) {
		PatchingShortcutInfo info = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
		// Info is sent only for a PATCH cell in a patched row. Otherwise nothing is sent.
		if(getColumnEnum(col) == InsertPatchRow.InsertPatchCols.PATCH){
			InsertPatchRow patchRow = getRowForIndex(row);
			if(patchRow != null && isPatched(patchRow)){
				info.setPathID(patchRow.getEntry().getPathId());
				info.sendToMCS();
			}
		}
	}

	@Override
	public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {
		List<Integer> rows = new ArrayList<Integer>();
		// On the scratch layer, the current rows are searched first.
		if(controller.getLayer() != null && controller.getLayer() == DeskConstants.LayerNumber.SCRATCH){
			rows = locateSelectedShortcutPatch(list);
		}
		// A search also runs when the first found nothing and the filters already match. When
		// changeLayerSubLayerWidth has to reset them, an empty list is returned and the controller
		// prepares to reselect.
		if(rows.isEmpty() && !changeLayerSubLayerWidth(layerOrListIndex)){//empty is used checked incase selected row found b4 layer change
			rows = locateSelectedShortcutPatch(list);
		}
		return rows;
	}


	private List<Integer> locateSelectedShortcutPatch(List<PatchingShortcutInfo> infoList) {
		List<Integer> rows = new ArrayList<Integer>();
		for(PatchingShortcutInfo info : infoList){
			// For each info, the first row whose PATCH entry has an equal path id is taken, so
			// each info adds at most one row.
			for(int row = 0; row < getRowCount(); row++ ){
				FaderInsertPatchTableEntry entry = getEntryForColRow(getConnectedPatchColumn(), row);
				if(entry != null && info.getPathId().equals(entry.getPathId())){
					rows.add(row);
					break;
				}
			}
		}
		return rows;
	}

	private boolean changeLayerSubLayerWidth(long layerNo) {
		if(controller != null){
			// The layer ordinal is compared with layerNo. Any sublayer or width filter other than
			// all then also triggers a reset to the defaults for that layer.
			if((controller.getLayer() != null && controller.getLayer().ordinal() != layerNo) || 
					controller.getSubLayer() != DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS || 
					controller.getBussWidth() != DeskConstants.ChannelFilterTypes.ALL_CHANNELS){
				controller.prepareReselectPatchingShortcut();
				controller.setDefaultSubLayerAndWidth((int) layerNo);
				return true;
			}
		}
		return false;
	}
	@Override
	public int getConnectedPatchColumn() {
		return InsertPatchRow.InsertPatchCols.PATCH.ordinal();
	}


}
