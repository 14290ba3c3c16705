/*
 * Holds the mutable state shared by a patch panel controller and its view state: move mode, the
 * HPO and HPI sort orders, the selected source and output lists with their styles, the source type
 * and the insert-sends list name. Fields change only through the setters and toggleMoving, which
 * apply no checks.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.DeskConstants;

public abstract class AbstractPatchPanelControllerState {
	
	private boolean moving = false;
	/**
	 * Both sort orders start as Numeric, which leaves the sort-by-port button enabled in the view
	 * state.
	 */
	private AbstractPortTableModel.SortOrder sortOrderHPO = AbstractPortTableModel.SortOrder.Numeric;
	private AbstractPortTableModel.SortOrder sortOrderHPI = AbstractPortTableModel.SortOrder.Numeric;
	/**
	 * Null until a list is chosen; the controller treats null as no selection and then falls back
	 * to a default list.
	 */
	private IOList selectedSourceList;
	

	//Keeps track of the style of the input list
	private DeskConstants.IOStyleID currentInputStyle;
	/**
	 * Compared with INSERT_SEND to decide whether list updates refresh inserts instead of the
	 * input table; it starts as null.
	 */
	private SrcType sourceType;
	private String insertSendsListName;
	
	private IOList selectedOutputList;
	private DeskConstants.IOStyleID selectedOutputStyle;

	
	public boolean isMoving() {
		return moving;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public void toggleMoving() {
		this.moving = !moving;
	}

	public AbstractPortTableModel.SortOrder getSortOrderHPO() {
		return sortOrderHPO;
	}

	public void setSortOrderHPO(AbstractPortTableModel.SortOrder sortOrderInputHPB) {
		this.sortOrderHPO = sortOrderInputHPB;
	}

	public AbstractPortTableModel.SortOrder getSortOrderHPI() {
		return sortOrderHPI;
	}

	public void setSortOrderHPI(AbstractPortTableModel.SortOrder sortOrderHPI) {
		this.sortOrderHPI = sortOrderHPI;
	}

	public IOList getSelectedSourceList() {
		return selectedSourceList;
	}

	public void setSelectedSourceList(IOList selectedSourceList) {
		this.selectedSourceList = selectedSourceList;
	}

	public void setSelectedOutputList(IOList selectedOutputList) {
		this.selectedOutputList = selectedOutputList;
	}

	public void setSelectedOutputStyle(DeskConstants.IOStyleID selectedOutputStyle) {
		this.selectedOutputStyle = selectedOutputStyle;
	}

	public IOList getSelectedOutputList() {
		return selectedOutputList;
	}

	public DeskConstants.IOStyleID getSelectedOutputStyle() {
		return selectedOutputStyle;
	}
	
	public DeskConstants.IOStyleID getCurrentInputStyle() {
		return currentInputStyle;
	}

	public void setSourceType(SrcType sourceType) {
		this.sourceType = sourceType;
	}
	
	public void setCurrentInputStyle(DeskConstants.IOStyleID currentInputStyle) {
		this.currentInputStyle = currentInputStyle;
	}
	
	public SrcType getSourceType() {
		return sourceType;
	}
	
	public String getInsertSendsListName() {
		return insertSendsListName;
	}

	public void setInsertSendsListName(String insertSendsListName) {
		this.insertSendsListName = insertSendsListName;
	}
}
