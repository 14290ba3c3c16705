/*
 * Abstract two-column table model (Name, Type) listing the entries of one IO list taken from a
 * selected PortInfoModel. The selected model starts as the constructor's model, and subclasses
 * switch it through the package-private setters. Any event from a model this table listens to
 * simply fires a data change, and rows are re-read from the selected model on each call. Selection
 * events record the selected view row indices and tell StateListeners whether anything is
 * selected, and getPortNames maps those indices to entries.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.consolepc.network.IOBoxModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.StateListener;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public abstract class PortIOModel extends AbstractTableModel implements ListSelectionListener, Cleaner, CEventListener {

	private final String[] colNames = new String[] {
			"Name",
			"Type" };

	/**
	 * Default source, and the only model the base activate and cleanup register with; subclasses
	 * register their extra models themselves.
	 */
	private final PortInfoModel portInfoModel;

	/**
	 * Source of the displayed rows; it is either the default model or one chosen by a subclass.
	 */
	private PortInfoModel selectedPortInfoModel;

	private final DeskNamesModel deskModel = new DeskNamesModel();

	private int[] selectedRows;

	private final List<StateListener> stateListeners = new ArrayList<StateListener>();

	PortIOModel(PortInfoModel portInfoModel) {
		this.portInfoModel = portInfoModel;
		this.selectedPortInfoModel = portInfoModel;
	}

	public PortInfoModel getPortInfoModel() {
		return portInfoModel;
	}

	public DeskNamesModel getDeskNamesModel() {
		return deskModel;
	}

	private PortInfoModel getSelectedPortInfoModel() {
		return selectedPortInfoModel;
	}

	void setSelectedPortInfoModel(PortInfoModel selectedPortInfoModel) {
		this.selectedPortInfoModel = selectedPortInfoModel;
	}

	void setSelectedPortInfoModelByDefault() {
		this.selectedPortInfoModel = portInfoModel;
	}

	/**
	 * Every event type triggers a full table refresh, with no filtering.
	 */
	public void eventGenerated(EventType eventType, Object closure, Object source) {
		fireTableDataChanged();
	}

	@Override
	public void activate() {
		getPortInfoModel().addCallingThreadListener(this);
		getPortInfoModel().activate();
		deskModel.activate();
	}

	@Override
	public void cleanup() {
		getPortInfoModel().cleanup();
		getPortInfoModel().removeListener(this);
		deskModel.cleanup();
	}

	public void addStateListener(StateListener state) {
		if (stateListeners.contains(state) == false) {
			stateListeners.add(state);
		}
	}

	private void fireStateChanges(boolean newstate) {
		Iterator<StateListener> iterator = stateListeners.iterator();
		while (iterator.hasNext()) {
			StateListener type = iterator.next();
			type.setEnabled(newstate, this);
		}
	}

	private IOList getDefaultList() {
		// When the model has no current list, the table falls back to the IO list with id 0 of the
		// first view, but only if that view has lists; otherwise the result is null and the table
		// shows no rows.
		IOList initialList = getSelectedPortInfoModel().getCurrentList();
		if (initialList == null) {
			List<ViewDetails> viewList = getSelectedPortInfoModel().getListViews();
			if (viewList.isEmpty() == false) {
				ViewDetails details = viewList.get(0);
				if (details.getIoLists().isEmpty() == false) {
					initialList = details.getIOListById(0);
				}
			}
		}
		return initialList;
	}

	private List<ListEntity> getPortIOList() {
		if (getDefaultList() == null) {
			return new ArrayList<ListEntity>();
		}
		return getDefaultList().getListItems();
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
	public int getRowCount() {
		return getPortIOList().size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		List<ListEntity> portIOList = getPortIOList();
		// An out-of-range row logs the top stack frame under MISMATCH_DATA and returns null rather
		// than throwing.
		if (rowIndex < getRowCount()) {
			ListEntity alias = portIOList.get(rowIndex);
			switch (columnIndex) {
			case 0:
				return alias.getName();
			case 1:
				ListEntity inobject = alias;
				// The type column resolves the entry's port description to a name through the
				// Required IO box list.
				return IOBoxModel.getInstance(IOBoxModel.IOBoxListType.Required).getPortTypeName(inobject.getPortDesc());
			}
		}
		else {
			IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
		}
		return null;
	}

	public List<ListEntity> getPortNames() {
		List<ListEntity> li = new ArrayList<ListEntity>();
		for (int i = 0; i < getSelectedRows().length; i++) {
			// The stored indices are looked up in the list as it is now, so they refer to rows as
			// they stood at the last selection event.
			li.add(getPortIOList().get(getSelectedRows()[i]));
		}
		return li;
	}

	private int[] getSelectedRows() {
		return selectedRows;
	}

	public boolean hasRowsSelected() {
		return (getSelectedRows() != null && getSelectedRows().length > 0);
	}

	private void setupSelectedRows(ListSelectionModel selectionModel) {
		int iMin = selectionModel.getMinSelectionIndex();
		int iMax = selectionModel.getMaxSelectionIndex();
		if ((iMin == -1) || (iMax == -1)) {
			selectedRows = new int[0];
		}
		int[] rvTmp = new int[1 + (iMax - iMin)];
		int n = 0;
		for (int i = iMin; i <= iMax; i++) {
			if (selectionModel.isSelectedIndex(i)) {
				// Raw view indices are stored, with no sorter conversion, because this model has
				// no row sorter.
				rvTmp[n++] = i;
			}
		}
		int[] rv = new int[n];
		System.arraycopy(rvTmp, 0, rv, 0, n);
		selectedRows = rv;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		DefaultListSelectionModel selectionModel = (DefaultListSelectionModel) e.getSource();
		setupSelectedRows(selectionModel);
		int selectedRows[] = getSelectedRows();
		// Listeners are enabled exactly when at least one row is selected.
		fireStateChanges((selectedRows.length > 0));
	}

}
