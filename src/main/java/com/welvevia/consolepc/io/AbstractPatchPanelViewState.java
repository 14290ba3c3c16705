/*
 * Derives button enablement from a controller state supplied by the subclass.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;

public abstract class AbstractPatchPanelViewState {

	/**
	 * Enabled only while the HPO sort order is Numeric.
	 */
	public boolean isSortInputByPortButtonEnabled() {
		return getState().getSortOrderHPO().equals(AbstractPortTableModel.SortOrder.Numeric);

	}

	abstract protected AbstractPatchPanelControllerState getState();
}
