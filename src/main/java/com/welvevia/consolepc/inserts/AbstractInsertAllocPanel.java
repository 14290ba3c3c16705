/*
 * Shows the entries of one selected insert list in an editable table, with buttons to copy, move
 * or remove inserts and to create, rename or remove lists. A "ListSelection" property change
 * reloads the table for the newly chosen list. InsertListHandler list and contents events from the
 * edit model reload it while keeping the selected entity. Each list or insert action opens a
 * dialog and, when it closes with OK, calls EditInsertInfoModel, whose later events refresh the
 * view. activate and cleanup attach and detach this panel as a model listener.
 */
package com.welvevia.consolepc.inserts;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.adv.datatypes.InsertNameData;
import com.welvevia.consolepc.inserts.dialog.CopyMoveInsertsDialog;
import com.welvevia.consolepc.inserts.dialog.CreateInsertNameDialog;
import com.welvevia.consolepc.inserts.model.data.EditInsertInfoModel;
import com.welvevia.consolepc.inserts.model.data.InsertListHandler;
import com.welvevia.consolepc.inserts.model.table.InsertAllocTableModel;
import com.welvevia.consolepc.inserts.model.table.InsertCols;
import com.welvevia.consolepc.io.dialog.MessageDialog;
import com.welvevia.consolepc.io.listnames.RenameListDialog;
import com.welvevia.consolepc.io.renderer.AutoRendererTable;
import com.welvevia.panel.gui.BasePanel;
import com.welvevia.panel.gui.WelveviaScrollPane;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.editors.MaxLengthDocument;
import com.welvevia.paneldisplaycommon.ports.IOName;
import com.welvevia.util.DisplayConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.TrimCellEditor;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public abstract class AbstractInsertAllocPanel extends BasePanel implements CEventListener, PropertyChangeListener {

	/**
	 * Edit model that carries out list changes and emits change events; only the constructor
	 * checks it for null, and every other method uses it directly.
	 */
	protected EditInsertInfoModel editInsertInfoModel;
	/**
	 * Created in initComponents; holds the entities of the currently shown list and maps table
	 * rows to entities and insert keys.
	 */
	private InsertAllocTableModel tableModel;

	public AbstractInsertAllocPanel(EditInsertInfoModel portInfoModel) {
		this.editInsertInfoModel = portInfoModel;
		// Must run first, because it creates insertBtns and portTable, which the next lines use.
		initComponents();
		insertBtns.init(this, editInsertInfoModel);

		// MaxLengthDocument caps typed insert names at 12 characters in the NAME column.
		DefaultCellEditor insertNameEditor = new TrimCellEditor(new JTextField(new MaxLengthDocument(12), "", 12));

		portTable.getColumnModel().getColumn(InsertCols.NAME.ordinal()).setCellEditor(insertNameEditor);

		// With a null model no listener is registered here; activate registers one later.
		if (portInfoModel != null) {
			portInfoModel.addEDTListener(this);
		}
	}


	/**
	 * Only the two InsertListHandler event types trigger a refresh; closure and source are
	 * ignored.
	 */
	public void eventGenerated(EventType eventType, Object closure, Object source) {

		if ((eventType == InsertListHandler.LISTS_CHANGED)
			|| (eventType == InsertListHandler.LIST_CONTENTS_CHANGED)) {
			listsChanged();
		}
	}

	/**
	 * Reloads the table for the list chosen in insertBtns and tries to keep the user's place by
	 * remembering the entity under the selected row and finding it again after the reload.
	 * Example: an entity at row 3 that moves to row 5 gets row 5 selected in the same column, as
	 * long as that cell is editable. If the entity is gone (row -1), nothing is reselected.
	 */
	private void listsChanged() {
		// Skips events that arrive before initComponents has created these fields.
		if ((tableModel != null) && (insertBtns != null)) {
			int currentRow = portTable.getSelectedRow();
			int currentCol = portTable.getSelectedColumn();

			InsertListEntity currentEntity = null;
			// getSelectedRow returns -1 when nothing is selected, so currentEntity stays null and
			// no reselection happens.
			if (currentRow > -1) {
				currentEntity = tableModel.getListEntityAtRow(currentRow);
			}

			tableModel.updateEntities(insertBtns.getSelectedList());

			handleButtons();

			if (currentEntity != null) {
				int row = tableModel.getRowForListEntity(currentEntity);

				if (row > -1) {
					// Selection is restored only into an editable cell, but focus returns to the
					// table whenever the entity still exists.
					if (tableModel.isCellEditable(row, currentCol)) {
						portTable.changeSelection(row, currentCol, false, false);
					}

					portTable.requestFocusInWindow();
				}
			}
		}
	}


	/**
	 * Converts each selected view row to a model row before reading its insert key, so a sorted or
	 * filtered view still maps to the right entries. Returns an empty list when nothing is
	 * selected, and callers treat that as "select inserts first".
	 */
	protected List<InsertNameData> getSelectedPorts() {
		List<InsertNameData> selectedPorts = new ArrayList<InsertNameData>();

		for (int rowSelection : portTable.getSelectedRows()) {
			int modelRow = portTable.convertRowIndexToModel(rowSelection);
			selectedPorts.add(tableModel.getInsertKeyAtRow(modelRow));
		}

		return selectedPorts;
	}


	/**
	 * Builds the child components and lays them out with GroupLayout. The list chooser is on the
	 * left, the table is top right, and under the table sit micBussPanel and a panel holding two
	 * rows of buttons.
	 */
	private void initComponents() {

		micBussPanel = new JPanel();
		portManipPanel = new JPanel();
		copyPortsBtn = new BasicButton();
		editListsBtn = new BasicButton();
		createListBtn = new BasicButton();
		movePortsBtn = new BasicButton();
		removePorts = new BasicButton();
		removeList = new BasicButton();
		portTableScroll = new WelveviaScrollPane();
		tableModel = new InsertAllocTableModel();
		portTable = new AutoRendererTable();
		insertBtns = new InsertListBtns("Alloc");

		micBussPanel.setLayout(new BorderLayout());

		copyPortsBtn.setText(new String[] {"Copy","Inserts"});
		copyPortsBtn.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
		copyPortsBtn.addActionListener(new ActionListener() {


			public void actionPerformed(ActionEvent evt) {
				copyPortsBtnActionPerformed(evt);
			}
		});

		editListsBtn.setText(new String[] {"Rename","List"});
		editListsBtn.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
		editListsBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				editListsBtnActionPerformed(evt);
			}
		});

		createListBtn.setText(new String[] {"Create","List"});
		createListBtn.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
		createListBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				createListBtnActionPerformed(evt);
			}
		});

		movePortsBtn.setText(new String[] {"Move","Inserts"});
		movePortsBtn.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
		movePortsBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				movePortsBtnActionPerformed(evt);
			}
		});

		removePorts.setText(new String[] {"Remove","Inserts"});
		removePorts.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
		removePorts.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				removePortsActionPerformed(evt);
			}
		});

		removeList.setText(new String[] {"Remove", "List"});
		removeList.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
		removeList.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				removeListActionPerformed(evt);
			}
		});

		GroupLayout portManipPanelLayout = new GroupLayout(portManipPanel);
		portManipPanel.setLayout(portManipPanelLayout);
		portManipPanelLayout.setHorizontalGroup(
			portManipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(portManipPanelLayout.createSequentialGroup()
					.addGroup(portManipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(copyPortsBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(createListBtn, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(portManipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(portManipPanelLayout.createSequentialGroup()
							.addComponent(movePortsBtn, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(removePorts, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
						.addGroup(portManipPanelLayout.createSequentialGroup()
    					.addComponent(editListsBtn, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
    					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
    					.addComponent(removeList, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap())
		);
		// linkSize gives these four buttons one common width, overriding the 49, 50 and 93 sizes
		// given in the groups.
		portManipPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {copyPortsBtn, createListBtn, editListsBtn, movePortsBtn});
		portManipPanelLayout.setVerticalGroup(
			portManipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(portManipPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(portManipPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(copyPortsBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(movePortsBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(removePorts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(portManipPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(createListBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(editListsBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(removeList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(41, Short.MAX_VALUE))
		);
		// These five buttons share one height; removeList is not part of the link.
		portManipPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {copyPortsBtn, createListBtn, editListsBtn, movePortsBtn, removePorts});
		portTableScroll.setBackground(new Color(0, 0, 0));
		portTableScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// The vertical scroll bar is always shown and the horizontal one never is, so the table
		// width follows the viewport.
		portTableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		portTableScroll.setEnabled(false);

		portTable.setModel(tableModel);
		GuiUtils.bigifyScrollBar(portTableScroll);
		portTableScroll.setViewportView(portTable);

		// Gives insertBtns a GroupLayout made only of stretchable gaps, with a preferred size of
		// 100 by 737.
		GroupLayout ioListBtnsLayout = new GroupLayout(insertBtns);
		insertBtns.setLayout(ioListBtnsLayout);
		ioListBtnsLayout.setHorizontalGroup(
			ioListBtnsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 100, Short.MAX_VALUE)
		);
		ioListBtnsLayout.setVerticalGroup(
			ioListBtnsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 737, Short.MAX_VALUE)
		);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addComponent(insertBtns, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addComponent(micBussPanel, GroupLayout.PREFERRED_SIZE, 324, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 43, Short.MAX_VALUE)
							.addComponent(portManipPanel, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE))
						.addComponent(portTableScroll, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(insertBtns, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
							.addComponent(portTableScroll, GroupLayout.DEFAULT_SIZE, 652, Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(portManipPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(micBussPanel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE))))
					.addContainerGap())
		);
	}

	/**
	 * With no rows selected, shows a message and stops. Otherwise it opens a list picker and adds
	 * the selected inserts to the chosen list only if the dialog closes with OK. The selection is
	 * captured before the dialog opens, so later table changes do not alter what is copied.
	 */
	private void copyPortsBtnActionPerformed(ActionEvent evt) {
		List<InsertNameData> selectedPorts = getSelectedPorts();

		if (selectedPorts.size() == 0) {
			MessageDialog dia = new MessageDialog ("Select inserts to copy");
			dia.setLocationRelativeTo(null);
			dia.setVisible(true);
		} else {
			CopyMoveInsertsDialog dia = new CopyMoveInsertsDialog(editInsertInfoModel.getLists(), "Select List to copy inserts to:");
			dia.setLocationRelativeTo(null);
			// The "CLOSED" property change signals that the dialog has finished; the listener
			// reads the result from the event source.
			dia.addPropertyChangeListener("CLOSED", new PropertyChangeListener () {
				public void propertyChange(PropertyChangeEvent evt) {
					CopyMoveInsertsDialog dia = (CopyMoveInsertsDialog) evt.getSource();

					if (dia.isOK()) {
						ADVInsertListType selectedList = dia.getSelectedList();
						editInsertInfoModel.addToList(selectedList, selectedPorts);
					}
				}
      });

			dia.setVisible(true);
		}
  }

	/**
	 * Renames the list selected in insertBtns. The dialog receives a new HashSet built from the
	 * model's lists, so it works on its own collection.
	 */
	private void editListsBtnActionPerformed(ActionEvent evt) {
		Set<IOName> lists = new HashSet<IOName>(editInsertInfoModel.getLists());
		// Captured before the dialog opens, so the rename applies to this list even if the
		// selection changes while the dialog is up.
		final ADVInsertListType selectedList = insertBtns.getSelectedList();
		RenameListDialog listsDia = new RenameListDialog (lists, selectedList, 6);
		listsDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				RenameListDialog listsDia = (RenameListDialog) evt.getSource();

				if (listsDia.isOK()) {
					editInsertInfoModel.renameList(selectedList, listsDia.getNewName());
				}
			}
		});

		listsDia.setLocationRelativeTo(portTable);
		listsDia.setVisible(true);
	}

	/**
	 * Creates a new list holding the currently selected inserts. Unlike copy and move, an empty
	 * selection is not refused and is passed to createNewList as is.
	 */
	private void createListBtnActionPerformed(ActionEvent evt) {
		List<InsertNameData> selectedPorts = getSelectedPorts();

		CreateInsertNameDialog createDia = new CreateInsertNameDialog("list");
		createDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener () {
			public void propertyChange(PropertyChangeEvent evt) {
				CreateInsertNameDialog createDia = (CreateInsertNameDialog) evt.getSource();

				if (createDia.isOK()) {
					String newName = createDia.getListName();
					editInsertInfoModel.createNewList(newName, selectedPorts);
				}
			}
		});
		createDia.setLocationRelativeTo(null);
		createDia.setVisible(true);
	}

	/**
	 * Checks in order for an empty selection, then a default source list, and shows a message for
	 * whichever fails first. Otherwise the captured inserts move from oldList to the chosen list,
	 * but only after OK and with a non-null target.
	 */
	private void movePortsBtnActionPerformed(ActionEvent evt) {
		final List<InsertNameData> selectedPorts = getSelectedPorts();
		final ADVInsertListType oldList = insertBtns.getSelectedList();

		if (selectedPorts.size() == 0) {
			MessageDialog dia = new MessageDialog("Select inserts to move");
			dia.setLocationRelativeTo(null);
			dia.setVisible(true);
		} else if (oldList.isDefaultList()) {
			MessageDialog dia = new MessageDialog("Cannot move inserts from Default List");
			dia.setLocationRelativeTo(null);
			dia.setVisible(true);
		} else {
			CopyMoveInsertsDialog dia = new CopyMoveInsertsDialog(editInsertInfoModel.getLists(), "Select List to move inserts to:");
			dia.setLocationRelativeTo(null);
			dia.addPropertyChangeListener("CLOSED", new PropertyChangeListener () {
				public void propertyChange(PropertyChangeEvent evt) {
					CopyMoveInsertsDialog dia = (CopyMoveInsertsDialog) evt.getSource();

					if (dia.isOK()) {
						ADVInsertListType newList = dia.getSelectedList();
						if (newList != null) {
							editInsertInfoModel.moveToList(selectedPorts, oldList, newList);
						}
					}
				}
      });

			dia.setVisible(true);
		}
	}

	private void removePortsActionPerformed(ActionEvent evt) {
		removePorts();
	}

	private void removeListActionPerformed(ActionEvent evt) {
		removeList();
	}

	private void removeList() {
		ADVInsertListType selectedList = insertBtns.getSelectedList();
		if (selectedList != null && selectedList.isDefaultList()) {
			MessageDialog dia = new MessageDialog ("Cannot remove the Default List");
			dia.setLocationRelativeTo(null);
			dia.setVisible(true);
		}

		// The confirmation text uses an empty name when no list is selected.
		int selectionVal = JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(this), "Are you sure you want to delete list " + ((selectedList != null) ? selectedList.getListName() : ""),
				"Confirm delete", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

		// Deletion requires OK plus a non-null, non-default list; any other answer leaves the
		// model untouched.
		if ((selectionVal == JOptionPane.OK_OPTION) && (selectedList != null) && !selectedList.isDefaultList()) {
			editInsertInfoModel.deleteList(selectedList);
		}
	}

	/**
	 * Inserts can be removed only from a non-null, non-default list with a non-empty selection;
	 * each failed check shows its own message and changes nothing.
	 */
	private void removePorts() {
		// remove from selected list
		ADVInsertListType selectedList = insertBtns.getSelectedList();
		if ((selectedList != null) && !selectedList.isDefaultList()) {
			List<InsertNameData> selectedPorts = getSelectedPorts();

			if (selectedPorts.size() == 0) {
				MessageDialog dia = new MessageDialog("Select inserts to remove");
				dia.setLocationRelativeTo(null);
				dia.setVisible(true);
			} else {
				editInsertInfoModel.removeInsertsFromList(selectedList, selectedPorts);
			}
		} else {
			// Also reached when no list is selected at all, so that case shows the Default List
			// message too.
			MessageDialog dia = new MessageDialog("Cannot remove inserts from Default List");
			dia.setLocationRelativeTo(null);
			dia.setVisible(true);
		}
	}

	// Variables declaration - do not modify
	public InsertListBtns insertBtns;
	private BasicButton copyPortsBtn;
	private BasicButton createListBtn;
	private BasicButton editListsBtn;
	/**
	 * Visible to subclasses; it uses BorderLayout and sits below the table, left of the button
	 * panel.
	 */
	protected JPanel micBussPanel;
	private BasicButton movePortsBtn;
	private JPanel portManipPanel;
	private AutoRendererTable portTable;
	private WelveviaScrollPane portTableScroll;
	private BasicButton removeList;
	private BasicButton removePorts;
	// End of variables declaration


	public void cleanup() {
		// Stops model events from reaching this panel until activate registers it again.
		editInsertInfoModel.removeListener(this);
	}


	public void activate() {
		editInsertInfoModel.addEDTListener(this);
		// Refreshes right away, because changes made while the panel was detached produced no
		// events here.
		listsChanged();
	}


	/**
	 * Reacts only to "ListSelection". It clears the row selection and cancels any cell edit before
	 * reloading, so an unfinished edit is discarded rather than applied to rows of the newly
	 * loaded list. The new value must be an ADVInsertListType.
	 */
	public void propertyChange(PropertyChangeEvent evt) {

		if (evt.getPropertyName().equals("ListSelection")) {
			portTable.clearSelection();
			TableCellEditor editor = portTable.getCellEditor();
			if(editor != null){
				editor.cancelCellEditing();
			}
			tableModel.updateEntities((ADVInsertListType) evt.getNewValue());
			handleButtons();
		}
	}

	/**
	 * Decides by list name: exactly "Default List" disables rename, remove list, remove inserts
	 * and move, and any other name enables them. Copy and create are never changed here, and with
	 * no selected list nothing changes.
	 */
	private void handleButtons() {
		if(insertBtns != null){
			ADVInsertListType l = insertBtns.getSelectedList();
			if(l != null){

				if("Default List".equals(l.getListName())){
					editListsBtn.setEnabled(false);
					removeList.setEnabled(false);
					removePorts.setEnabled(false);
					movePortsBtn.setEnabled(false);
				}else{
					editListsBtn.setEnabled(true);
					removeList.setEnabled(true);
					removePorts.setEnabled(true);
					movePortsBtn.setEnabled(true);
				}
			}
		}
	}


}
