/*
 * Renders the AutoFader table so that selection follows AutoFader groups. Every row whose
 * AutoFader ID matches that of the lead selection row is drawn as selected, whatever the list
 * selection holds. Focus is drawn only on the lead cell, and only while the table owns focus.
 * exitCellEditing ends an open edit, keeping the typed text only in SAVE_PARTIAL_CHANGES mode.
 */
package com.welvevia.consolepc.AutoFaderScreen;

import com.welvevia.panel.gui.table.MultiSpanCellTable;

import java.awt.Component;

import javax.swing.table.TableCellRenderer;

class LinkLayerFaderRenderedTable extends MultiSpanCellTable
{
	private final AutoFaderModel model;

	public LinkLayerFaderRenderedTable(AutoFaderModel afModel)
	{
		super();
		this.model = afModel;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
		Object value = getValueAt(row, column);
		boolean isSelected = false;

		// A row is shown as selected when it belongs to the same AutoFader as the lead row
		isSelected = isAnyFaderCellSelected(row);

		// Place focus around the lead cell
		boolean rowIsLead =(selectionModel.getLeadSelectionIndex() == row);
		boolean colIsLead =(columnModel.getSelectionModel().getLeadSelectionIndex() == column);
		boolean hasFocus = (rowIsLead && colIsLead) && isFocusOwner();

		return renderer.getTableCellRendererComponent(this, value, isSelected, hasFocus, row, column);
	}

	private boolean isAnyFaderCellSelected(int row)
	{
		int lead = selectionModel.getLeadSelectionIndex();
		if (model.getAutoFaderTriggerTable() == null){
			return false;
		}
		int conFadersListSize = model.getAutoFaderTriggerTable().getAfControlledFaders().size();
		// Get AutoFaderID of 'focused row'
		if (lead != -1 && lead < conFadersListSize && row < conFadersListSize)
		{
			int selectedAutoFaderID = model.getAutoFaderTriggerTable().getAfControlledFader(lead).getAutoFaderID();
			int thisAutoFaderID = model.getAutoFaderTriggerTable().getAfControlledFader(row).getAutoFaderID();
			return thisAutoFaderID == selectedAutoFaderID;
		}
		else
		{
			return false;
		}
	}

	public void exitCellEditing(AutoFaderPanel.ExitCellEditingMode mode)
	{
		if (getCellEditor() != null)
		{
			if (mode == AutoFaderPanel.ExitCellEditingMode.SAVE_PARTIAL_CHANGES)
				getCellEditor().stopCellEditing();
			else
				getCellEditor().cancelCellEditing();
		}
	}

}
