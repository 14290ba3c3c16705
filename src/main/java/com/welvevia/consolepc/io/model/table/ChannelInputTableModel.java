/*
 * A Swing table model that shows which sources are patched to each fader's channel inputs, one
 * group of rows per fader view. processViews rebuilds the row list under the write lock, and every
 * read method takes the read lock on the same list. The input1 flag picks whether the label,
 * source and mic-open columns show leg 1 or leg 2 of each row. Edits are not stored in the rows;
 * setValueAt sends a desk command through ConsoleMsgDistributor. Shortcut lookups drive the
 * controller passed to setController, so that call must come first.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.ChannelPatchTableEntry;
import com.welvevia.adv.datatypes.FaderPatchView;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.consolepc.MultiPortPatch;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchingShortcutConstants.ShortcutInfo;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.controller.ChannelInputController;
import com.welvevia.consolepc.io.model.table.ChannelRow.ChannelCols;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.ChannelInputTableRenderer;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.MCChannelInputNameCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.panel.gui.table.EditorModel;
import com.welvevia.paneldisplaycommon.busses.MCBussnameCmd;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.DeskConstants.ChannelFilterTypes;
import com.welvevia.util.DeskConstants.FaderLabelType;
import com.welvevia.util.DeskConstants.PathType;
import com.welvevia.util.DeskConstants.SublayerFilterTypes;
import com.welvevia.util.FixedLengthEditor;
import com.welvevia.util.StringUtils;
import com.welvevia.util.table.FaderRowEntryTableModel;
import com.welvevia.util.table.RendererSetter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ChannelInputTableModel extends FaderRowEntryTableModel implements
		RendererSetter, AutoColumnWidth, MultiPortPatch, EditorModel,
		MovablePatchesInterface, PatchingShortcutSrcDestColumn{

	/**
	 * Used in setupTable as the minimum, current and preferred width of the CONNECTED_SOURCE
	 * column.
	 */
	private static final int COLUMN_SIZE = 100;

	/**
	 * Character limit of the FixedLengthEditor that getEditor returns for the INP1_LABEL column.
	 */
	private static final int MAX_CHARS_FOR_USER_NAME = 25;

	private static final long serialVersionUID = -3758851187088602944L;

	/**
	 * Guards channels. It is reentrant, so processViews can call processView while holding the
	 * write lock, and read methods can call getEntryForRow while already holding the read lock.
	 */
	private final ReentrantReadWriteLock CHANNELS_READ_WRITE_LOCK = new ReentrantReadWriteLock();

	/**
	 * The list index is the table row index, and each view's rows sit next to each other with its
	 * top row first.
	 */
	private final ArrayList<ChannelRow> channels = new ArrayList<>();

	private boolean input1 = true;

	/**
	 * Dereferenced without a null check in selectShortcutTableColumn and the methods it calls.
	 */
	private ChannelInputController channelInputController;

	/**
	 * Replaces every row: an empty views list leaves an empty table. The change event fires once,
	 * after the lock is released, so listeners see the whole rebuilt list rather than a partial
	 * one.
	 */
	public void processViews(ArrayList<FaderPatchView> views) {
		CHANNELS_READ_WRITE_LOCK.writeLock().lock();
		try {
			channels.clear();
			for (FaderPatchView view : views) {
				processView(view);
			}
		}
		finally {
			CHANNELS_READ_WRITE_LOCK.writeLock().unlock();
		}
		fireTableDataChanged();
	}

	@Override
	public ChannelRow getEntryForRow(int tableRow) {
		CHANNELS_READ_WRITE_LOCK.readLock().lock();
		try {
			// Out-of-range rows give null, but a negative index still throws from ArrayList.get.
			if (channels.isEmpty() || tableRow >= channels.size()) {
				return null;
			}
			return channels.get(tableRow);
		}
		finally {
			CHANNELS_READ_WRITE_LOCK.readLock().unlock();
		}
	}

	/**
	 * A view with channel rows gets its view-level labels, label types, remote data and clone flag
	 * on the first row. A view with none gets one placeholder top row so the fader still appears
	 * in the table.
	 */
	private void processView(FaderPatchView view) {
		CHANNELS_READ_WRITE_LOCK.writeLock().lock();
		try {
			// In the empty case the placeholder is added to this list, so createChannelRows must
			// return a modifiable list.
			List<ChannelRow> viewChannels = ChannelRow.createChannelRows(view);
			if (!viewChannels.isEmpty()) {
				ChannelRow firstRow = viewChannels.get(0);
				firstRow.setTopRow(true);
				firstRow.setCloned(view.getCloned());
				firstRow.setInp1Label(view.getInp1Label());
				firstRow.setInp2Label(view.getInp2Label());
				firstRow.seteLabelType1(view.getLabelType1());
				firstRow.seteLabelType2(view.getLabelType2());
				firstRow.setRemoteNetworkName(view.getRemoteNetworkName());
				firstRow.setRemoteResId(view.getRemoteResId());
			}
			else {
				ChannelRow emptyRow = new ChannelRow();
				emptyRow.setTopRow(true);
				emptyRow.setFdrName(view.getLabel());
				// Only non-channel placeholders keep the view's path id. setValueAt and
				// isCellEditable read this id to choose the rename command.
				if (view.getPathID().getType() != PathType.CHANNEL) {
					emptyRow.setFaderPathID(view.getPathID());
				}
				emptyRow.setLayer(Integer.toString(view.getLayer()));
				// Blank labels are skipped, so the row keeps its default label.
				if (!StringUtils.isEmpty(view.getInp1Label())) {
					emptyRow.setInp1Label(view.getInp1Label());
				}
				if (!StringUtils.isEmpty(view.getInp2Label())) {
					emptyRow.setInp2Label(view.getInp2Label());
				}
				emptyRow.seteLabelType1(view.getLabelType1());
				emptyRow.seteLabelType2(view.getLabelType2());
				emptyRow.setRemoteNetworkName(view.getRemoteNetworkName());
				emptyRow.setRemoteResId(view.getRemoteResId());
				emptyRow.setCloned(view.getCloned());
				viewChannels.add(emptyRow);
			}
			
			channels.addAll(viewChannels);
		}
		finally {
			CHANNELS_READ_WRITE_LOCK.writeLock().unlock();
		}
	}

	@Override
	public String getColumnName(int column) {
		return getColumnEnum(column).toString();
	}

	@Override
	public int getColumnCount() {
		CHANNELS_READ_WRITE_LOCK.readLock().lock();
		try {
			return ChannelCols.values().length;
		}
		finally {
			CHANNELS_READ_WRITE_LOCK.readLock().unlock();
		}
	}

	@Override
	public int getRowCount() {
		CHANNELS_READ_WRITE_LOCK.readLock().lock();
		try {
			return channels.size();
		}
		finally {
			CHANNELS_READ_WRITE_LOCK.readLock().unlock();
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		CHANNELS_READ_WRITE_LOCK.readLock().lock();
		try {
			if (rowIndex >= channels.size()) {
				return "";
			}
			ChannelRow selectedRow = channels.get(rowIndex);
			ChannelCols col = getColumnEnum(columnIndex);
			switch (col) {
				case LAYER:
					return selectedRow.isTopRow() ? selectedRow.getLayer() : "";
				case FDR:
					return selectedRow.isTopRow() ? selectedRow.getFaderName() : "";
				case INP1_LABEL:
                	PathId faderPathId = selectedRow.getFaderPathID();
                	// Remote faders return a RemoteFaderLabels object rather than a String, so the
                	// renderer can show the network name next to the label.
                	if (faderPathId != null && (faderPathId.getType().equals(PathType.REMOTE_CHANNEL)
                			|| faderPathId.getType().equals(PathType.REMOTE_AUX))) {
                		RemoteFaderLabels labels = new RemoteFaderLabels(selectedRow.getRemoteNetworkName(),
                				isInput1() ? selectedRow.getInp1Label() : selectedRow.getInp2Label());
                		return labels; //Special case for remote fader labels, we want both the remote network name and the input label
                	}
					return isInput1() ? selectedRow.getInp1Label() : selectedRow.getInp2Label();
				case TYPE:
					return selectedRow.fetchLegLabel();
				case CONNECTED_SOURCE:
					return getConnectedSourceLabel(selectedRow);
				case INP1_MO:
					return isInput1() ? selectedRow.fetchInp1MicOpen() : selectedRow.fetchInp2MicOpen();
			}
		}
		finally {
			CHANNELS_READ_WRITE_LOCK.readLock().unlock();
		}
		return "";
	}


	/**
	 * Gives NOT_VALID for rows past the end; otherwise gives the label type of whichever input is
	 * shown.
	 */
	public DeskConstants.FaderLabelType getLabelTypeAt(int rowIndex) {
		FaderLabelType result = FaderLabelType.NOT_VALID;
		CHANNELS_READ_WRITE_LOCK.readLock().lock();
		try {
			if (rowIndex < channels.size()) {
				ChannelRow selectedRow = channels.get(rowIndex);
				result = isInput1() ? selectedRow.geteLabelType1() : selectedRow.geteLabelType2();
			}
		}
		finally {
			CHANNELS_READ_WRITE_LOCK.readLock().unlock();
		}
		return result;
	}
	
	/**
	 * Gives "" when the shown input has no patch entry. hasSelectionContainsPatches treats "" as
	 * unpatched.
	 */
	private String getConnectedSourceLabel(ChannelRow selectedRow) {
		String result = "";
		if (isInput1()) {
			if (selectedRow.getInp1Entry() != null) {
				result = selectedRow.getInp1Entry().getPortLabel();
			}
		}
		else if (selectedRow.getInp2Entry() != null) {
			result = selectedRow.getInp2Entry().getPortLabel();
		}
		return result;
	}

	/**
	 * Maps the index straight to an enum ordinal, so -1 or an index past the end throws.
	 * isPatchTarget therefore checks -1 first.
	 */
	public static ChannelCols getColumnEnum(int columnIndex) {
		return ChannelCols.values()[columnIndex];
	}

	@Override
	public boolean isPatchTarget(int columnIndex) {
		if (columnIndex == -1) {
			return false;
		}
		switch (getColumnEnum(columnIndex)) {
		case CONNECTED_SOURCE:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Only the label cell of a top row can be edited. It needs a patch entry on the shown input,
	 * or a fader path that is neither CHANNEL nor unspecified. For example, a channel top row with
	 * nothing patched on input 2 is read-only while input 2 is shown.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		CHANNELS_READ_WRITE_LOCK.readLock().lock();
		try {
			// Unlike getEntryForRow, this throws for a row past the end.
			ChannelRow selectedRow = channels.get(rowIndex);
			if (ChannelCols.INP1_LABEL.equals(getColumnEnum(columnIndex)) && selectedRow.isTopRow()) {
				ChannelPatchTableEntry entry = getEntryForColRow(ChannelCols.CONNECTED_SOURCE.ordinal(),rowIndex);
				return entry != null || (selectedRow.getFaderPathID().getType() != PathType.CHANNEL && selectedRow.getFaderPathID().getType() != PathType.TYPE_UNSPECIFIED);
			}
			return false;
		}
		finally {
			CHANNELS_READ_WRITE_LOCK.readLock().unlock();
		}
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		try {
			Object newValue = value;
			if (!newValue.equals(getValueAt(rowIndex, columnIndex))) {
				WriteableDeskCommand command = null;	
				ChannelRow selectedRow = getEntryForRow(rowIndex);
				PathId faderPathID = selectedRow.getFaderPathID();
				if (faderPathID.isType(PathType.CHANNEL)) {
					// isCellEditable only lets CHANNEL rows be edited when this entry exists, and
					// the command names the entry's channel index.
					ChannelPatchTableEntry entry = getEntryForColRow(ChannelCols.CONNECTED_SOURCE.ordinal(), rowIndex);
					command = new MCChannelInputNameCmd(faderPathID, new UINT8(entry.getChannelIndex()), ((String) newValue).trim());
				}
				
				//Remote Network Fader
				else if (faderPathID.isType(PathType.REMOTE_CHANNEL)) {
						// Remote channels address the input by position: 0 for input 1 and 1 for
						// input 2.
						command = new MCChannelInputNameCmd(faderPathID, new UINT8(isInput1() ? 0 : 1), ((String) newValue).trim());
				}
				else if (!faderPathID.isType(PathType.TYPE_UNSPECIFIED)) {
					// Every other type except unspecified is renamed as a bus, and this name is
					// sent without trimming.
					command = new MCBussnameCmd(faderPathID.getType(), faderPathID.getNumber(), (String) newValue);
				}
				if (command != null) {
					ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
				}
			}
		}
		catch (IOException e) {
			WelveviaLogger.error(LoggingCategory.EXCEPTIONS, e);
		}
	}

	@Override
	public void setupTable(JTable newTable) {
		ArrayList<Integer> columnsToColour = new ArrayList<>();
		columnsToColour.add(ChannelCols.CONNECTED_SOURCE.ordinal());
		TableColumnModel cModel = newTable.getColumnModel();
		if (ChannelCols.CONNECTED_SOURCE.ordinal() < cModel.getColumnCount()) {
			TableColumn column = cModel.getColumn(ChannelCols.CONNECTED_SOURCE.ordinal());
			setColumnSize(column);
		}
		if (!columnsToColour.isEmpty()) {
			newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
		}
	}

	@Override
	public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
		return new ChannelInputTableRenderer(columns);
	}

	/**
	 * Only the label column gets an editor; every other column gets null.
	 */
	public TableCellEditor getEditor(int column) {
		TableCellEditor editor = null;
		if (column == ChannelCols.INP1_LABEL.ordinal()) {
			editor = new FixedLengthEditor(MAX_CHARS_FOR_USER_NAME, FixedLengthEditor.Option.SelectAll);
		}
		return editor;
	}

	private void setColumnSize(TableColumn column) {
		column.setMinWidth(COLUMN_SIZE);
		column.setWidth(COLUMN_SIZE);
		column.setPreferredWidth(COLUMN_SIZE);
	}

	@Override
	public ChannelPatchTableEntry getEntryForColRow(int destCol, int destRow) {
		if (destCol != -1 && destRow != -1) {
			ChannelRow channel = this.getEntryForRow(destRow);
			if (channel == null) {
				return null;
			}
			return isInput1() ? channel.getInp1Entry() : channel.getInp2Entry();
		}
		return null;
	}

	@Override
	public Feature getFeature() {
		return Feature.INPUT_FEATURE;
	}

	public Object getColumnWidth(int columnIndex) {
		return getColumnEnum(columnIndex).getColWidth();
	}

	/**
	 * Returns the index of the first row whose fader name equals faderString, or -1 if no row
	 * matches or the string is null.
	 */
	public int getRowForChannel(String faderString) {
		CHANNELS_READ_WRITE_LOCK.readLock().lock();
		try {
			for (ChannelRow channel : channels) {
				if ((channel.getFaderName() != null) && (channel.getFaderName().equals(faderString))) {
					return channels.indexOf(channel);
				}
			}
		}
		finally {
			CHANNELS_READ_WRITE_LOCK.readLock().unlock();
		}
		return -1;
	}

	public boolean isInput1() {
		return input1;
	}

	/**
	 * Every input-dependent column changes, so the whole table is refreshed.
	 */
	public void setInput1(boolean input1) {
		this.input1 = input1;
		fireTableDataChanged();
	}

	/**
	 * Gives 0 for rows past the end.
	 */
	public int getTotalLegsChannel(int row) {
		 int resul = 0;
		 CHANNELS_READ_WRITE_LOCK.readLock().lock();
		 try {
			 if(row < channels.size()){
				 resul = channels.get(row).getTotalLegs();
			 }
		 }
		 finally {
			 CHANNELS_READ_WRITE_LOCK.readLock().unlock();
		 }
		 return resul;
	}

	public boolean isMaintainSelection() {
		return false;
	}

	@Override
	public MCInputMutiPatchCommandData generatePatchData(RemotePortID inputPort, boolean patch) {
		return null;
	}
	
	/**
	 * The superclass fills its own lists first. These are then copied into PatchDestModel's static
	 * lists, replacing their contents, and both getters below return those shared static lists.
	 */
	public void storeMovedPatches(int[] selectedRows, int[] selectedCols) {
		super.storeMovedPatches(selectedRows, selectedCols);
		PatchDestModel.patchedSources.clear();
		PatchDestModel.unpatchDestinations.clear();
		PatchDestModel.patchedSources.addAll(super.patchedSources);
		PatchDestModel.unpatchDestinations.addAll(super.unpatchDestinations);
	}

	@Override
	public ArrayList<ArrayList<PatchSource>> getMovedPatchSources() {
		return PatchDestModel.patchedSources;
	}

	@Override
	public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
		return PatchDestModel.unpatchDestinations;
	}
	
	/**
	 * True only for a CONNECTED_SOURCE cell whose shown input has a non-empty port label. The
	 * column is converted before the check, so an invalid column throws.
	 */
	public boolean hasSelectionContainsPatches(int selectedRow, int selectedColumn) {
		boolean result = false;
		CHANNELS_READ_WRITE_LOCK.readLock().lock();
		try {
			if (selectedRow < channels.size()) {
				ChannelRow row = channels.get(selectedRow);
				ChannelCols col = getColumnEnum(selectedColumn);
				String patchLabel = getConnectedSourceLabel(row);
				if ((col == ChannelCols.CONNECTED_SOURCE) && StringUtils.isNotEmpty(patchLabel)) {
					result = true;
				}
			}
		}
		finally {
			CHANNELS_READ_WRITE_LOCK.readLock().unlock();
		}
		return result;
	}

	@Override
	public boolean isSelectionContainsUnMovablePatches(int selectedRow, int selectedColumn) {
		try {
			CHANNELS_READ_WRITE_LOCK.readLock().lock();
			try {
				ChannelPatchTableEntry entry = getEntryForColRow(selectedColumn, selectedRow);
				if (entry != null) {
					if (!isEntryMovable(entry)) {
						return true;
					}
				}
			}
			finally {
				CHANNELS_READ_WRITE_LOCK.readLock().unlock();
			}
		}
		catch (Exception e) {
			WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in isSelectionContainsUnMovablePatches", e);
		}
		return false;
	}

	private boolean isEntryMovable(ChannelPatchTableEntry entry) {
		boolean result = true;
		if (entry != null) {
			result = !entry.isOfflineAlias();
		}
		return result;
	}

	@Override
	public void sendPatchShortcutInfo(int col, int row) {
		if (getColumnEnum(col) == ChannelCols.CONNECTED_SOURCE) {
			if (hasSelectionContainsPatches(row, col)) {
				PatchingShortcutInfo info = new PatchingShortcutInfo(ShortcutInfo.EXISTING);
				ChannelPatchTableEntry entry = getEntryForColRow(col, row);
				info.setPathID(entry.getPathId());
				info.setDestRemotePortID(entry.getRpid());
				info.setSrcRemotePortID(entry.getDeskInputRPID());
				info.setInput1Or2((short)(isInput1() ? 1 : 2));
				info.sendToMCS();
			}
		} 
	}

	@Override
	public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {
		List <Integer> rows = new ArrayList<>();
		boolean CHANGE_LAYER = true;
		if (channelInputController.getLayerNumber() == DeskConstants.LayerNumber.SCRATCH) {
			rows = locateSelectedShortcutPatch(list, false);
		}
		
		if (rows.isEmpty()) {
				rows = locateSelectedShortcutPatch(list, CHANGE_LAYER);
		}
		
		return rows;
	}
	
	/**
	 * Finds at most one row per info: the first row whose entry has the same path id. In
	 * layer-change mode it stops at the first info whose layer is below LAYER1 or that forced the
	 * controller to change filters, and returns the rows found so far.
	 */
	private List <Integer> locateSelectedShortcutPatch(List <PatchingShortcutInfo> list, boolean layerChange) {
		List <Integer> rows = new ArrayList<>();
		for (PatchingShortcutInfo info : list) {
			if (layerChange && (info.getSelectedLayer() < DeskConstants.LayerNumber.LAYER1.ordinal() || changeLayerSubLayerWidth(info.getSelectedLayer()))) {
				break;
			}
			
			// Calls input12ButtonPress(true) when the info's value is 0 and input 2 is shown, and
			// input12ButtonPress(false) when the value is 1 and input 1 is shown.
			if (info.getInput1Or2() == 0 && !isInput1()) {
				   channelInputController.input12ButtonPress(true);
			  }
			else if (info.getInput1Or2() == 1 && isInput1()) {
			   channelInputController.input12ButtonPress(false);
			}
			
			// getRowCount and getEntryForColRow each lock separately, so the rows can be rebuilt
			// between calls during this scan.
			for (int row = 0; row < getRowCount(); row++) {
				ChannelPatchTableEntry entry = getEntryForColRow(getConnectedPatchColumn(), row);
				if (entry != null && info.getPathId().equals(entry.getPathId())) {
					rows.add(row);
					break;
				}
			}
		}
		return rows;
	}

	/**
	 * Returns false when the controller already shows layerNo with all sublayers and all channels.
	 * Otherwise it resets the controller to that layer's defaults and returns true. For example,
	 * layer 2 filtered to one sublayer, with info layer 2, resets and returns true.
	 */
	private boolean changeLayerSubLayerWidth(int layerNo) {
		if (channelInputController.getLayerNumber() != null && channelInputController.getLayerNumber().ordinal() == layerNo
				 && channelInputController.getSubLayer() == SublayerFilterTypes.ALL_SUBLAYERS
				 && channelInputController.getBussWidth() == ChannelFilterTypes.ALL_CHANNELS) {
				 return false;
			 }
		channelInputController.prepareReselectPatchingShortcut();
		channelInputController.setDefaultSubLayerAndWidth(layerNo);
		return true;
	}
	
	@Override
	public int getConnectedPatchColumn() {
		return ChannelCols.CONNECTED_SOURCE.ordinal();
	}
	
	public void setController(ChannelInputController channelInputController) {
		this.channelInputController = channelInputController;
	}
}
