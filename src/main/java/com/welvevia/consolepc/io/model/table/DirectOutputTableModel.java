/*
 * Turns the direct-output views of a DirectOutputModel into a flat, read-only Swing table model
 * with merged cells. Each model event except POOL_SIZE rebuilds the rows under a write lock. First
 * each view gets a fader wrapper, then the wrappers expand into rows, one per destination, leg,
 * direct output or fader, depending on how deep the data goes, while ranges records the row span
 * of each level. Row reads and the rebuild share one read-write lock. Only the LEG_TYPE column
 * acts as a patch source or target, and CONNECTED_DESTINATION drives patch removal and patching
 * shortcuts, which use the controller given to setController.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.DirOpPatchTableEntry;
import com.welvevia.adv.datatypes.DirectOutputView;
import com.welvevia.adv.datatypes.MCOutputMultiPatchData;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.comparator.DestinationInformationComparator;
import com.welvevia.consolepc.io.controller.AbstractDirectOutputController;
import com.welvevia.consolepc.io.controller.DirectOutputController;
import com.welvevia.consolepc.io.controller.LayerSubLayerWidthInterface;
import com.welvevia.consolepc.io.model.data.DirectOutputModel;
import com.welvevia.consolepc.io.model.table.beans.DirectOutput;
import com.welvevia.consolepc.io.model.table.beans.Leg;
import com.welvevia.consolepc.io.model.util.RangeRows;
import com.welvevia.consolepc.io.model.util.RangeRowsUtils;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;
import com.welvevia.consolepc.io.renderer.DirectOutputTableRenderer;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.gui.table.AttributiveCellTableModel;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.panel.gui.table.CellAttribute;
import com.welvevia.panel.gui.table.CellSpan;
import com.welvevia.panel.gui.table.DefaultCellAttribute;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.PatchTag;
import com.welvevia.util.concurrency.WelveviaLock;
import com.welvevia.util.concurrency.IReentrantReadWriteLock;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.FaderRowEntryTableModel;
import com.welvevia.util.table.RendererSetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

/**
 * Each table row is one Holder in rowViews. cellAtt is replaced at the end of every rebuild, so
 * span and attribute queries follow the latest row layout.
 */
public class DirectOutputTableModel extends FaderRowEntryTableModel implements RendererSetter, CEventListener, PortTableModel, AutoColumnWidth, PatchSrcModel, AttributiveCellTableModel, ConnectedDestinationsIOModel, PatchableSourceModel, PatchingShortcutSrcDestColumn,
		ConnectedDestinationsKeepSelection {
	private static final long serialVersionUID = -8780945988108275317L;
	/**
	 * Guards faderViews, faderViewMap and rowViews between the rebuild and the row lookups, and
	 * can be swapped through setReentrantReadWriteLock.
	 */
	private IReentrantReadWriteLock lock = new WelveviaLock();

	/**
	 * The order of this list fixes the order of fader groups in the table.
	 */
	private final List<DirectOutputFaderView> faderViews = new ArrayList<DirectOutputFaderView>();

	/**
	 * Maps each wrapper back to the view it was built from, so addRowView can store that view with
	 * every row.
	 */
	private final Map<DirectOutputFaderView, DirectOutputView> faderViewMap = new HashMap<DirectOutputFaderView, DirectOutputView>();

	/**
	 * The index in this list equals the table row index.
	 */
	private final ArrayList<Holder> rowViews = new ArrayList<Holder>();
	private DefaultCellAttribute cellAtt = new DefaultCellAttribute();
	private final DestinationInformationComparator destinationInformationComparator = new DestinationInformationComparator();
	private DirectOutputTableModelRowViewGenerator rowViewGenerator = new DirectOutputTableModelRowViewGenerator();
	/**
	 * Collects the row spans per fader, direct output and leg. getRangeAssociated and the
	 * row-count methods read them, and inflateRowViews clears and refills them.
	 */
	private DirectOutputRangeRows ranges = new DirectOutputRangeRows(this);
	private final DirectOutputTableModelSelection dirOpSelectionModel = new DirectOutputTableModelSelection(this);
	/**
	 * Stays null until setController is called. getCurrentLayer and changeLayerSubLayerWidth test
	 * it with instanceof, so a missing controller means no current layer and no layer change.
	 */
	private AbstractDirectOutputController directOutputController;

	/**
	 * With a null model no listener is registered, so events never arrive and rowViews stays
	 * empty.
	 */
	public DirectOutputTableModel(DirectOutputModel newDirectOutput) {
		if (newDirectOutput != null) {
			newDirectOutput.addEDTListener(this);
		}
	}

	public void eventGenerated(EventType eventType, Object closure, Object source) {
		// POOL_SIZE events are ignored. Any other event casts its source to DirectOutputModel and
		// rebuilds every row before firing, so the table reads the new row count only after the
		// rebuild.
		if (!eventType.equals(DirectOutputModel.POOL_SIZE)) {
			DirectOutputModel model = (DirectOutputModel) source;
			processViews(model.getViews());
			fireTableDataChanged();
		}
	}

	private void processViews(ArrayList<DirectOutputView> views) {
		// One write lock covers both steps, so readers never see new fader views next to stale
		// rows.
		lockForWrite();
		try {
			generateFaderViews(views);
			inflateRowViews(faderViews);
		} finally {
			unlockForWrite();
		}
	}

	private void generateFaderViews(ArrayList<DirectOutputView> views) {
		// Both collections are emptied first, so views dropped from the model leave no rows
		// behind.
		faderViews.clear();
		faderViewMap.clear();
		for (DirectOutputView view : views) {
			DirectOutputFaderView faderView = new DirectOutputFaderView(view);
			faderViews.add(faderView);
			faderViewMap.put(faderView, view);
		}
	}

	/**
	 * Sorts the list returned by the leg in place with the comparator, so its rows come out in
	 * that order.
	 */
	private void sortConnectedDestinations(List<DestinationInformation> destinationInformation) {
		Collections.sort(destinationInformation, destinationInformationComparator);
	}

	/**
	 * Walks fader, direct output, leg and destination in turn. When a level is empty, the shorter
	 * generate overload adds one placeholder row in its place. Example: a fader with one direct
	 * output whose two legs have three destinations and none gives four rows. The leg span is 0 to
	 * 3, and the direct-output and fader spans are 0 to 4.
	 */
	protected void inflateRowViews(List<DirectOutputFaderView> faderViews) {
		rowViews.clear();
		ranges.clear();
		for (DirectOutputFaderView faderView : faderViews) {
			if (faderView.getDirectOutputs().size() > 0) {
				// Each start index is taken before its children are added. The matching end is
				// rowViews.size() afterwards, one past the group's last row, and ranges decides
				// whether the span is recorded.
				int initFaderRow = rowViews.size();
				for (DirectOutput directOutput : faderView.getDirectOutputs()) {
					if (directOutput.hasLegs()) {
						int initDirOPRow = rowViews.size();
						for (Leg leg : directOutput.getLegs()) {
							if (leg.hasDestinationsInformation()) {
								sortConnectedDestinations(leg.getDestinationInformations());
								int initLegRow = rowViews.size();
								for (DestinationInformation destinationInformation : leg.getDestinationInformations()) {
									DirectOutputTableModelRowView row = rowViewGenerator.generate(faderView, directOutput, leg, destinationInformation);
									addRowView(faderView, row);
								}
								ranges.addIfNecessaryRangeForLegs(initLegRow, rowViews.size());
							} else {
								DirectOutputTableModelRowView row = rowViewGenerator.generate(faderView, directOutput, leg, null);
								addRowView(faderView, row);
							}
						}
						ranges.addIfNecessaryRangeForDirOP(initDirOPRow, rowViews.size());
					} else {
						DirectOutputTableModelRowView row = rowViewGenerator.generate(faderView, directOutput);
						addRowView(faderView, row);
					}
				}
				ranges.addIfNecessaryRangeForFader(initFaderRow, rowViews.size());
			} else {
				DirectOutputTableModelRowView row = rowViewGenerator.generate(faderView);
				addRowView(faderView, row);
			}
		}
		// The attributes are built only after every span of the rebuild is known.
		cellAtt = ranges.generateCellAttributes();
	}

	private void addRowView(DirectOutputFaderView faderView, DirectOutputTableModelRowView row) {
		// faderViewMap was filled in the same locked rebuild, so each wrapper finds its source
		// view.
		Holder holder = new Holder(row, faderViewMap.get(faderView));
		rowViews.add(holder);
	}

	/**
	 * Returns how many rows share the direct-output span holding row. It returns 0 when row lies
	 * past the last row.
	 */
	public int getRowsAsociatedDirOP(int row) {
		int result = 0;
		lockForRead();
		try {
			if (row < rowViews.size()) {
				result = RangeRowsUtils.getRowCountAssociated(row, ranges.getRangesToCombineForDirOP());
			}
		} finally {
			unlockForRead();
		}
		return result;
	}

	/**
	 * Same as getRowsAsociatedDirOP, but counts the rows in the whole fader span.
	 */
	public int getTotalRowsChannel(int row) {
		int result = 0;
		lockForRead();
		try {
			if (row < rowViews.size()) {
				result = RangeRowsUtils.getRowCountAssociated(row, ranges.getRangesToCombineForFader());
			}
		} finally {
			unlockForRead();
		}
		return result;
	}

	@Override
	public FaderRowEntry getEntryForRow(int row) {
		FaderRowEntry result = null;
		if (rowIsInArray(row)) {
			result = getRowView(row).getRowView();
		} else {
			IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
			// The exception is never thrown; it exists only to capture the current stack frame for
			// the log.
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
		}
		return result;
	}

	private Holder getRowView(int row) {
		Holder holder;
		lockForRead();
		try {
			holder = rowViews.get(row);
		} finally {
			unlockForRead();
		}
		return holder;
	}

	public DirectOutputTableModelRowView getEntryRowView(int row) {
		return rowViews.get(row).getRowView();
	}

	@Override
	public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol) {
		DirOpPatchTableEntry entryForColRow = getEntryForColRow(inputCol, inputRow);
		if (entryForColRow != null) {
			return entryForColRow.getRpid();
		}
		return null;
	}

	@Override
	public String getColumnName(final int column) {
		return getColumnEnum(column).toString();
	}

	@Override
	public int getColumnCount() {
		// Exposes one column fewer than DirOpCols declares. getColumnEnum treats any higher index
		// as an error.
		return DirOpCols.values().length - 1;
	}

	@Override
	public int getRowCount() {
		return rowViews.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIsInArray(rowIndex)) {
			DirectOutputTableModelRowView selectedRow = getRowView(rowIndex).getRowView();
			DirOpCols col = getColumnEnum(columnIndex);
			switch (col) {
			case LYR:
				return selectedRow.getLayer();
			case FDR:
				return selectedRow.getFaderName();
			case WIDTH:
				return getWidthRow(selectedRow);
			case INP1_LABEL:
				return getFaderLabel(selectedRow);
			case DIR_OP_LABEL:
				return selectedRow.getOutput();
			case LEG_TYPE:
				return selectedRow.getLegType();
			case CONNECTED_DESTINATION:
				return selectedRow.getDestinationInformation() == null ? "" : selectedRow.getDestinationInformation();
			default:
				return "";
			}
		} else {
			IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
			return "";
		}
	}

	/**
	 * Rows on a remote path get a RemoteFaderLabels that pairs the remote network name with the
	 * fader label. Local rows get the plain label.
	 */
	private Object getFaderLabel(DirectOutputTableModelRowView selectedRow) {
		Object result = selectedRow.getFaderLabel();
		if (selectedRowHasRemotePath(selectedRow.getPathID())) {
			result = new RemoteFaderLabels(selectedRow.getRemoteNetworkName(), selectedRow.getFaderLabel());
		}
		return result;
	}

	/**
	 * For remote paths the width cell shows the path type instead of the width.
	 */
	private String getWidthRow(DirectOutputTableModelRowView selectedRow) {
		String result = selectedRow.getWidth();
		if (selectedRowHasRemotePath(selectedRow.getPathID())) {
			return selectedRow.getPathID().getType().toString();
		}
		return result;
	}

	private boolean selectedRowHasRemotePath(PathId pathId) {
		// A path counts as remote only for the types REMOTE_AUX and REMOTE_CHANNEL.
		return pathId.getType().equals(DeskConstants.PathType.REMOTE_AUX) || pathId.getType().equals(DeskConstants.PathType.REMOTE_CHANNEL);
	}

	private boolean rowIsInArray(int rowIndex) {
		return rowIndex > -1 && rowIndex < rowViews.size();
	}

	/**
	 * If DirOpCols had eight constants, indices 0 to 6 would map directly, while 7, -1 and above
	 * are logged and yield DEFAULT_ERROR, which lands in the default branch of each switch.
	 */
	private static DirOpCols getColumnEnum(final int columnIndex) {
		if (columnIndex > -1 && columnIndex < DirOpCols.values().length - 1) {
			return DirOpCols.values()[columnIndex];
		}
		IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
		WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
		return DirOpCols.DEFAULT_ERROR;
	}

	@Override
	public boolean isPatchTarget(int columnIndex) {
		// -1 is checked first, so an empty selection does not reach getColumnEnum and its error
		// log.
		if (columnIndex == -1) {
			return false;
		}
		switch (getColumnEnum(columnIndex)) {
		case LEG_TYPE:
			return true;
		default:
			return false;
		}
	}

	@Override
	public void setupTable(JTable newTable) {
		// Only the LEG_TYPE column is passed for colouring. The renderer is installed as the
		// Object default, so it covers every column that has no renderer of its own.
		ArrayList<Integer> columnsToIconify = new ArrayList<Integer>();
		ArrayList<Integer> columnsToColour = new ArrayList<Integer>();
		columnsToColour.add(DirOpCols.LEG_TYPE.ordinal());
		if (!columnsToIconify.isEmpty()) {
			WelveviaColumnRenderer.setIconHeaders(newTable, columnsToIconify, "images/io/smallfemale2.gif");
		}
		if (!columnsToColour.isEmpty()) {
			newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
		}
	}

	@Override
	public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
		return new DirectOutputTableRenderer(columns);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public DirOpPatchTableEntry getEntryForColRow(int destCol, int destRow) {
		if (destCol != -1 && destRow != -1) {
			if (destCol < getColumnCount()) {
				DirOpCols column = DirOpCols.values()[destCol];
				DirectOutputTableModelRowView row = (DirectOutputTableModelRowView) getEntryForRow(destRow);
				// getEntryForRow has already logged a bad row. This logs again with the exception
				// attached, then returns null.
				if (row == null) {
					IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
					WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0], exception);
					return null;
				}
				switch (column) {
				case LEG_TYPE:
					return row.getLegEntry();
				default:
					return null;
				}
			} else {
				IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
				WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public Feature getFeature() {
		return Feature.INPUT_FEATURE;
	}

	public Object getColumnWidth(final int columnIndex) {
		return getColumnEnum(columnIndex).getColWidth();
	}

	public boolean triggerDialog(int selectedRow, int selectedColumn) {
		if (selectedColumn != -1) {
			// A dialog is offered only for DIR_OP_LABEL cells whose view sits on a CHANNEL path.
			if (DirOpCols.DIR_OP_LABEL.equals(getColumnEnum(selectedColumn))) {
				DirectOutputView directOutputView = getRowView(selectedRow).getDirectOutputView();
				return (directOutputView != null && directOutputView.getPathID().getType().equals(DeskConstants.PathType.CHANNEL));
			}
		}
		return false;
	}

	@Override
	public ArrayList<ArrayList<PatchSource>> fetchPatchSources(int[] rows, int[] cols) {
		return fetchPatchSourcesFilteringDuplicates(rows, cols);
	}

	/**
	 * Ports are de-duplicated across the whole selection. If rows 0 and 1 both resolve to port P
	 * in LEG_TYPE, the result is [[P]]. Rows that add no new port are dropped, so outer indices
	 * need not match positions in rows.
	 */
	private ArrayList<ArrayList<PatchSource>> fetchPatchSourcesFilteringDuplicates(int[] rows, int[] cols) {
		HashSet<RemotePortID> processedPorts = new HashSet<RemotePortID>();
		ArrayList<ArrayList<PatchSource>> sources = new ArrayList<ArrayList<PatchSource>>();
		for (int row : rows) {
			ArrayList<PatchSource> rowSource = new ArrayList<PatchSource>();
			for (int col : cols) {
				RemotePortID portID = getPortIDAtRowCol(row, col);
				if (portID != null && !processedPorts.contains(portID)) {
					rowSource.add(getPortIDAtRowCol(row, col));
					processedPorts.add(portID);
				}
			}
			if (rowSource.size() > 0) {
				sources.add(rowSource);
			}
		}
		return sources;
	}

	public DirectOutputView getViewForRow(int row) {
		// Returns null for an out-of-range row, without logging.
		if (rowIsInArray(row)) {
			return getRowView(row).getDirectOutputView();
		}
		return null;
	}

	public boolean isMaintainSelection() {
		return false;
	}

	@Override
	public boolean isPatchSource(int row, int col) {
		return true;
	}

	@Override
	public MCInputMutiPatchCommandData generatePatchData(RemotePortID inputPort, boolean patch) {
		return null;
	}

	@Override
	public boolean isEnabled(PatchDestinationType type) {
		return true;
	}

	@Override
	public CellAttribute getCellAttribute() {
		return cellAtt;
	}

	public CellSpan getCellSpan() {
		return cellAtt;
	}

	@Override
	public boolean isSourcePatchable(int[] selectedRows, int[] selectedColumns) {
		// Returns true as soon as any selected cell is patchable; empty arrays give false.
		for (int selectedRow : selectedRows) {
			for (int selectedColumn : selectedColumns) {
				if (isSourcePatchable(selectedRow, selectedColumn)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isSourcePatchable(int selectedRow, int selectedColumn) {
		boolean sourcePatchable = false;
		if (rowIsInArray(selectedRow)) {
			// Only a LEG_TYPE cell in a row that carries a leg entry can be a patch source.
			sourcePatchable = getRowView(selectedRow).getRowView().getLegEntry() != null && selectedColumn == DirOpCols.LEG_TYPE.ordinal();
		}
		return sourcePatchable;
	}

	@Override
	public int getConnectedDestinationsColumn() {
		return DirOpCols.CONNECTED_DESTINATION.ordinal();
	}

	@Override
	public boolean hasConnectedDestination(int row) {
		// Placeholder rows built without a destination return null here, so they report false.
		return getRowView(row).getRowView().getDestinationInformation() != null;
	}

	@Override
	public boolean areConnectedDestinationsSelected(int[] selectedRows, int[] selectedColumns) {
		// selectedColumns must be sorted ascending, or binarySearch may miss the
		// connected-destinations column.
		if (Arrays.binarySearch(selectedColumns, getConnectedDestinationsColumn()) >= 0) {
			for (int selectedRow : selectedRows) {
				if (hasConnectedDestination(selectedRow)) {
					return true;
				}
			}
		}
		return false;
	}

	private DestinationInformation getDestinationInformationInRow(int row) {
		DestinationInformation result = null;
		DirectOutputTableModelRowView view = getRowView(row).getRowView();
		if (view != null) {
			result = view.getDestinationInformation();
		}
		return result;
	}

	@Override
	public boolean containsUnlockedDestinations(int[] selectedRows, int[] selectedColumns) {
		// Needs the same sorted column array. It is true when any selected row has a destination
		// that is not locked.
		if (Arrays.binarySearch(selectedColumns, getConnectedDestinationsColumn()) >= 0) {
			for (int selectedRow : selectedRows) {
				DestinationInformation destinationInformationInRow = getDestinationInformationInRow(selectedRow);
				if (destinationInformationInRow != null && !destinationInformationInRow.isLocked()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isPatchColumn(int column) {
		return DirOpCols.LEG_TYPE.equals(getColumnEnum(column));
	}

	@Override
	public int getPatchColumn() {
		return DirOpCols.LEG_TYPE.ordinal();
	}

	@Override
	public RangeRows getRangeAssociated(int row, int column) {
		RangeRows result = null;
		DirOpCols col = getColumnEnum(column);
		switch (col) {
		case LYR:
		case FDR:
		case WIDTH:
		case INP1_LABEL:
			result = RangeRowsUtils.getRangeAssociated(row, ranges.getRangesToCombineForFader());
			break;
		case DIR_OP_LABEL:
			result = RangeRowsUtils.getRangeAssociated(row, ranges.getRangesToCombineForDirOP());
			break;
		case LEG_TYPE:
			result = RangeRowsUtils.getRangeAssociated(row, ranges.getRangesToCombineForLegs());
			break;
		}
		return result;
	}

	@Override
	public MCOutputMultiPatchData generateRemovePatchData(int row) {
		MCOutputMultiPatchData result = null;
		DirOpPatchTableEntry entry = null;
		DestinationInformation destinationInformation = null;
		lockForRead();
		// Any exception while reading the row, an invalid row index included, is logged and gives
		// a null result.
		try {
			DirectOutputTableModelRowView view = (DirectOutputTableModelRowView) getEntryForRow(row);
			entry = view.getLegEntry();
			destinationInformation = view.getDestinationInformation();
		} catch (Exception e) {
			WelveviaLogger.error(LoggingCategory.EXCEPTIONS, "Trying to generate remove connected destinations patch");
		} finally {
			unlockForRead();
		}
		// The message is built outside the lock, from values already copied into locals.
		if ((entry != null) && (destinationInformation != null)) {
			result = generateRemovePatchData(entry, destinationInformation);
		}
		return result;
	}

	private MCOutputMultiPatchData generateRemovePatchData(DirOpPatchTableEntry entry, DestinationInformation destinationInformation) {
		MCOutputMultiPatchData multiPatchData = null;
		if (entry != null && destinationInformation != null) {
			RemotePortID remotePortID = entry.getRpid();
			RemotePortID destPortID = destinationInformation.getDestPortId();
			// Builds an unpatch from the leg port to the destination port: the flag is false and
			// the tag is NoPatch.
			multiPatchData = new MCOutputMultiPatchData(false, remotePortID, destPortID, PatchTag.NoPatch.ordinal());
		}
		return multiPatchData;
	}

	@Override
	public void sendPatchShortcutInfo(int col, int row) {
		PatchingShortcutInfo info = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
		// Acts only on a CONNECTED_DESTINATION cell that has a destination. The leg port goes in
		// as the destination and the connected destination's port as the source.
		if ((col == getConnectedDestinationsColumn()) && (hasConnectedDestination(row))) {
			info.setDestRemotePortID(getPortIDAtRowCol(row, DirOpCols.LEG_TYPE.ordinal()));
			info.setSrcRemotePortID(getDestinationInformationInRow(row).getDestPortId());
			info.setPathID(getDestinationInformationInRow(row).getPathId());
			info.sendToMCS();
		}
	}

	@Override
	public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {
		List<Integer> rows = new ArrayList<Integer>();
		boolean CHANGE_LAYER = true;
		// Check for selected destination on current layer/sublayer/width
		if (getCurrentLayer() == DeskConstants.LayerNumber.SCRATCH) {
			rows = locateSelectedShortcutPatch(list, !CHANGE_LAYER);
		}
		// If not found on current layout and valid PC layer then change layout and scan again
		if (rows.isEmpty()) {
			rows = locateSelectedShortcutPatch(list, CHANGE_LAYER);
		}
		return rows;
	}

	/**
	 * For each info, only the first row whose LEG_TYPE port matches its destination port is added.
	 */
	private List<Integer> locateSelectedShortcutPatch(List<PatchingShortcutInfo> list, boolean layerChange) {
		List<Integer> rows = new ArrayList<Integer>();
		for (PatchingShortcutInfo info : list) {
			if (layerChange) {
				// When layers may change, the scan stops and returns the rows found so far as soon
				// as an info's layer is below LAYER1, or as soon as the controller had to switch
				// layer, sublayer or width.
				if (info.getSelectedLayer() < DeskConstants.LayerNumber.LAYER1.ordinal() || changeLayerSubLayerWidth(info.getSelectedLayer()))
					return rows;
			}
			for (int row = 0; row < getRowCount(); row++) {
				DirOpPatchTableEntry entry = getEntryForColRow(DirOpCols.LEG_TYPE.ordinal(), row);
				if (entry != null && entry.getRpid().equals(info.getDestRemotePortID())) {
					rows.add(row);
					break;
				}
			}
		}
		return rows;
	}

	/**
	 * Returns true only when the controller implements the interface and is not already on layerNo
	 * with all sublayers and all channels. In that case it prepares reselection and resets the
	 * view before returning.
	 */
	private boolean changeLayerSubLayerWidth(int layerNo) {
		if (directOutputController instanceof LayerSubLayerWidthInterface) {
			LayerSubLayerWidthInterface layerSubLayer = (LayerSubLayerWidthInterface) directOutputController;
			if (layerSubLayer.getLayer().ordinal() != layerNo || layerSubLayer.getSubLayer() != DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS
					|| layerSubLayer.getBussWidth() != DeskConstants.ChannelFilterTypes.ALL_CHANNELS) {
				layerSubLayer.prepareReselectPatchingShortcut();
				layerSubLayer.setDefaultSubLayerAndWidth(layerNo);
				return true;
			}
		}
		return false;
	}

	private DeskConstants.LayerNumber getCurrentLayer() {
		DeskConstants.LayerNumber layer = null;
		// When the controller is missing or lacks this interface, the result is null, so the
		// SCRATCH check in selectShortcutTableColumn fails.
		if (directOutputController instanceof LayerSubLayerWidthInterface) {
			LayerSubLayerWidthInterface layerSubLayer = (LayerSubLayerWidthInterface) directOutputController;
			layer = layerSubLayer.getLayer();
		}
		return layer;
	}

	@Override
	public int getConnectedPatchColumn() {
		return DirOpCols.LYR.ordinal();
	}

	public void setController(DirectOutputController directOutputController) {
		this.directOutputController = directOutputController;
	}

	@Override
	public Object getActualSelection(int[] selectedRows, int[] selectedColumns) {
		return dirOpSelectionModel.getActualSelection(selectedRows, selectedColumns);
	}

	@Override
	public List<Integer> getSelectedRows(Object object) {
		return dirOpSelectionModel.getSelectedRows(object);
	}

	@Override
	public int[] getSelectedColumns(Object object) {
		return dirOpSelectionModel.getSelectedColumns(object);
	}

	/**
	 * Pairs a row view with the DirectOutputView it came from, which getViewForRow and
	 * triggerDialog use.
	 */
	private class Holder {
		final DirectOutputTableModelRowView rowView;
		final DirectOutputView directOutputView;

		private Holder(DirectOutputTableModelRowView rowView, DirectOutputView directOutputView) {
			this.rowView = rowView;
			this.directOutputView = directOutputView;
		}

		DirectOutputTableModelRowView getRowView() {
			return rowView;
		}

		DirectOutputView getDirectOutputView() {
			return directOutputView;
		}
	}

	private void lockForRead() {
		lock.lockForRead();
	}

	private void unlockForRead() {
		lock.unlockForRead();
	}

	private void lockForWrite() {
		lock.lockForWrite();
	}

	private void unlockForWrite() {
		lock.unlockForWrite();
	}

	public void setReentrantReadWriteLock(IReentrantReadWriteLock lock) {
		this.lock = lock;
	}

	/**
	 * The new generator and new ranges take effect at the next inflateRowViews; rows already built
	 * are not regenerated.
	 */
	public void setRowViewGenerator(DirectOutputTableModelRowViewGenerator rowViewGenerator) {
		this.rowViewGenerator = rowViewGenerator;
	}

	public void setRanges(DirectOutputRangeRows ranges) {
		this.ranges = ranges;
	}

}
