/*
 * Abstract Swing table model whose rows are the port aliases of the file held by a
 * PortAliasFileNameModel, read live on each call. activate registers it as a listener on that
 * model, and a refresh-update event triggers a one-time initial sort, a possible selection reset
 * and fireTableDataChanged. List selection events from the view are converted into model row
 * indices and reported to StateListeners as enabled or disabled. A ReentrantLock guards the
 * selected rows and the ignore flag, which both event handling and selection handling touch.
 * setPortAliasFileNameModel must be called before activate, cleanup or setDirty. Subclasses supply
 * the columns and cell values, because the defaults here give no columns and null values.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.adv.datatypes.SetListEntity;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.consolepc.io.comparator.SetListComparator;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.StateListener;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortSetTableModel;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public abstract class PortAliasListSelectableTableModel extends AbstractTableModel implements CEventListener,
		Cleaner,
		ListSelectionListener,
		PortAliasModel,
		PortSetTableModel {

	private static final long serialVersionUID = -8320155396664806117L;

	protected Comparator<SetListEntity> viewSorter = new SetListComparator(this);

	/**
	 * Model (not view) indices of the selected rows; null when nothing is selected or after a
	 * reset, and read and written only under the lock.
	 */
	private int[] selectedRows;

	private PortAliasFileNameModel portAliasFileNameModel;

	private TableRowSorter tableRowSorter;

	/** set once the initial sort has been applied on the first refresh update */
	private boolean hasbeenSorted = false;

	/**
	 * when set, the next refresh update skips the initial sort; cleared after each event
	 */
	private boolean ignoreUpdate;

	protected DefaultListSelectionModel selectionModel;

	private PortAliasFileNameType portAliasFileNameType;

	String regExp;

	private List<StateListener> stateListeners = new ArrayList<StateListener>();

	/**
	 * Guards selectedRows and ignoreUpdate, which both the event callback and the selection
	 * callback write.
	 */
	private Lock lock = new ReentrantLock();

	public PortAliasListSelectableTableModel(String name) {
		// The sorter wraps this model, so getPortAlias and setupSelectedRows can convert view rows
		// to model rows through it.
		tableRowSorter = new TableRowSorter(this);
		// Enum.valueOf throws IllegalArgumentException when the name matches no
		// PortAliasFileNameType constant.
		portAliasFileNameType = PortAliasFileNameType.valueOf(name);
	}

	/**
	 * With sortOnupdates true, the sorter re-sorts whenever this model fires an update; the
	 * comparator replaces the default one for that column.
	 */
	protected void setTableSorterComparator(int col, Comparator comparator, boolean sortOnupdates) {
		tableRowSorter.setComparator(col, comparator);
		tableRowSorter.setSortable(col, true);
		tableRowSorter.setSortsOnUpdates(sortOnupdates);
	}

	public TableRowSorter getTableRowSorter() {
		return tableRowSorter;
	}

	protected void setIgnoreUpdate(boolean flag) {
		try {
			lock.lock();
			ignoreUpdate = flag;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void activate() {
		// Calling this before setPortAliasFileNameModel throws a NullPointerException, because the
		// getter returns the unset field.
		getPortAliasFileNameModel().addCallingThreadListener(this);
	}

	@Override
	public void cleanup() {
		getPortAliasFileNameModel().removeListener(this);

	}

	protected void setDirty() {
		getPortAliasFileNameModel().setDirty();
	}

	public void addStateListener(StateListener state) {
		// Duplicates are ignored, so each listener is told once per state change.
		if (!stateListeners.contains(state)) {
			stateListeners.add(state);
		}
	}

	public void removeStateListener(StateListener state) {
		if (stateListeners.contains(state)) {
			stateListeners.remove(state);
		}
	}

	protected void fireStateChanges(boolean newstate) {
		Iterator<StateListener> iterator = stateListeners.iterator();
		while (iterator.hasNext()) {
			StateListener type = iterator.next();
			type.setEnabled(newstate, this);
		}
	}

	@Override
	public PortAliasFileNameType getPortAliasFileNameType() {
		return portAliasFileNameType;
	}

	@Override
	public int getRowCount() {
		return getPortAliasList().size();
	}

	public PortAliasFileNameModel getPortAliasFileNameModel() {
		return portAliasFileNameModel;
	}

	public boolean isFileNameOpen() {
		return getPortAliasFileNameModel().isFileNameOpen();
	}

	public void setPortAliasFileNameModel(PortAliasFileNameModel portAliasFileNameModel) {
		this.portAliasFileNameModel = portAliasFileNameModel;
	}

	/**
	 * Returns the file's own list when both the model and its file are present, otherwise a fresh
	 * empty list, which makes the row count 0.
	 */
	public List<PortAlias> getPortAliasList() {
		if (getPortAliasFileNameModel() != null) {
			if (getPortAliasFileNameModel().getPortAliasFileName() != null) {
				return getPortAliasFileNameModel().getPortAliasFileName().getPortAliaslist();
			}
		}
		return new ArrayList<PortAlias>();
	}

	public PortAlias getPortAlias(int row) {
		PortAlias alias = null;
		// The row is a view index; it is mapped through the sorter before indexing, and the method
		// returns null when there is no file or the mapped row is past the list end.
		int convertedRow = getTableRowSorter().convertRowIndexToModel(row);
		if (getPortAliasFileNameModel() != null) {
			if (getPortAliasFileNameModel().getPortAliasFileName() != null && getPortAliasFileNameModel().getPortAliasFileName()
					.getPortAliaslist()
					.size() > convertedRow) {
				alias = getPortAliasFileNameModel().getPortAliasFileName().getPortAliaslist().get(convertedRow);
			}
		}
		return alias;
	}

	public int[] getSelectedRows() {
		try {
			lock.lock();
			return selectedRows;
		} finally {
			lock.unlock();
		}
	}

	public boolean hasRowsSelected() {
		return (getSelectedRows() != null && getSelectedRows().length > 0);
	}

	public void eventGenerated(EventType eventType, Object closure, Object source) {
		// The reset happens before the lock is taken; resetSelectedData takes the same reentrant
		// lock itself.
		if (eventType == PortAliasControllerImpl.FILENAME_ALIAS_RESET) {
			resetSelectedData();
		}

		try {
			lock.lock();
			if (eventType == PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE) {
				// sort once on the hidden column (or the first column) on the first refresh
				if (!ignoreUpdate && !hasbeenSorted) {
					hasbeenSorted = true;
					// getHiddenColumm returns -1 here, so column 0 is used unless a subclass names
					// a hidden column; toggling an unsorted column sorts it ascending.
					int col = getHiddenColumm() > -1 ? getHiddenColumm() : 0;
					getTableRowSorter().toggleSortOrder(col);
				}
				if (WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()) {
					WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS)
							.debug("Refreshing table --> " + this.getClass().getSimpleName());
				}
				// With no file open the list is empty, so the old model indices are dropped.
				if (!isFileNameOpen()) {
					resetSelectedData();
				}
				fireTableDataChanged();
			}
			// Cleared after every event, not just refresh ones, so setIgnoreUpdate(true) skips the
			// initial sort only when the very next event is the refresh.
			ignoreUpdate = false;

		} finally {
			lock.unlock();
		}
	}

	protected void resetSelectedData() {
		try {
			lock.lock();
			selectedRows = null;
		} finally {
			lock.unlock();
		}
	}

	public int getHiddenColumm() {
		return -1;
	}

	/**
	 * Example: view rows 2 and 4 selected gives min 2 and max 4, a scratch array of 3, n = 2, and
	 * a result holding the two model indices.
	 */
	private void setupSelectedRows(ListSelectionModel selectionModel) {
		int iMin = selectionModel.getMinSelectionIndex();
		int iMax = selectionModel.getMaxSelectionIndex();
		try {
			lock.lock();
			if ((iMin == -1) || (iMax == -1)) {
				selectedRows = new int[0];
			}
			int[] rvTmp = new int[1 + (iMax - iMin)];
			int n = 0;
			for (int i = iMin; i <= iMax; i++) {
				if (selectionModel.isSelectedIndex(i)) {
					// store the model index of each selected view row
					rvTmp[n++] = getTableRowSorter().convertRowIndexToModel(i);
				}
			}
			int[] rv = new int[n];
			System.arraycopy(rvTmp, 0, rv, 0, n);
			selectedRows = rv;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		selectionModel = (DefaultListSelectionModel) e.getSource();
		// Only records the selection when its highest view index lies within the model's row
		// count; for example, max index 5 with 5 rows clears the selection instead.
		if (selectionModel.getMinSelectionIndex() > -1 && selectionModel.getMaxSelectionIndex() > -1 && selectionModel.getMaxSelectionIndex() < getTableRowSorter()
				.getModelRowCount()) {
			setupSelectedRows(selectionModel);
		} else {
			try {
				lock.lock();
				selectedRows = null;
			} finally {
				lock.unlock();
			}
		}
		// Listeners are enabled exactly when at least one row is selected after this event.
		fireStateChanges(hasRowsSelected());
	}

	@Override
	public int getColumnCount() {
		return 0;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return null;
	}

	/**
	 * gets the first port of the set.
	 * 
	 * @return PortAlias
	 */
	@Override
	public SetListEntity getFirstPortOfSet(int setNumber) {
		PortAlias foundalias = null;
		Iterator<PortAlias> iterator = getPortAliasList().iterator();
		// Linear scan that stops at the first alias in the set whose position is 0; it returns
		// null when the set has no such alias.
		while (iterator.hasNext() && foundalias == null) {
			PortAlias alias = iterator.next();
			if (alias.getAliasSet() == setNumber) {
				if (alias.getAliasSetPos() == 0) {
					foundalias = alias;
				}
			}
		}
		return foundalias;
	}

	public void setUseViewSorter(boolean useViewSorter) {
		tableRowSorter.getSortKeys();
		tableRowSorter.toggleSortOrder(getHiddenColumm());
	}

	private static class PortAliasTableRowSorter extends TableRowSorter {

		@Override
		public Comparator getComparator(int column) {
			return super.getComparator(column);
		}
	}

}
