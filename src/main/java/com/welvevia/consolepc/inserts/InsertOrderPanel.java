/*
 * Shows the inserts of one selected insert list in a table whose view stays sorted by set id, and
 * lets the user group the selected inserts into sets and move a single insert up or down. The list
 * buttons on the left send a "ListSelection" property change that records currentList and reloads
 * the table model. Model events about list changes reload the table from the buttons' selected
 * list and look currentList up again by name. Every edit goes to EditInsertInfoModel with
 * currentList and the selected entities, which are mapped from view rows to model rows first.
 * activate registers this panel for model events and cleanup unregisters it, so the two calls are
 * meant to be paired.
 */
package com.welvevia.consolepc.inserts;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.consolepc.inserts.model.data.EditInsertInfoModel;
import com.welvevia.consolepc.inserts.model.data.InsertListHandler;
import com.welvevia.consolepc.inserts.model.table.InsertCols;
import com.welvevia.consolepc.inserts.model.table.InsertOrderTableModel;
import com.welvevia.consolepc.inserts.sorter.InsertOrderRowSorter;
import com.welvevia.consolepc.io.dialog.MessageDialog;
import com.welvevia.consolepc.io.dialog.SetSelectionDialog;
import com.welvevia.panel.gui.BasePanel;
import com.welvevia.panel.gui.WelveviaScrollPane;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;

/**
 * Listens in two ways: as a PropertyChangeListener for list selection from the list buttons, and
 * as a CEventListener for list events from the model.
 */
public class InsertOrderPanel extends BasePanel implements PropertyChangeListener, CEventListener {
    /** Model used for editing the insert lists */
    private EditInsertInfoModel editInsertInfoModel;
    /** Insert order table model */
    private InsertOrderTableModel insertOrderTableModel = new InsertOrderTableModel();
    /** The default sort-order */
    private InsertOrderRowSorter<InsertOrderTableModel>sorter = new InsertOrderRowSorter<InsertOrderTableModel>(insertOrderTableModel);
    /** The current insert list */
    private ADVInsertListType currentList;

    private BasicButton addToSetBtn;
    private BasicButton createSetBtn;
    private JButton downButton;
    /**
     * Holds the message text area; it is hidden except while showInfo has a message to show.
     */
    private JScrollPane infoScroll;
    private JTextArea infoTA;
    private InsertListBtns ioListBtns;
    private JLabel jLabel1;
    private JSeparator jSeparator2;
    private JPanel listManipPanel;
    private AutoWidthTable insertTable;
    private WelveviaScrollPane portTableScroll;
    private BasicButton removeFromSetBtn;
    private JButton upButton;

    /**
     * The model is stored first because initComponents does not use it but ioListBtns.init does.
     */
    public InsertOrderPanel(EditInsertInfoModel newEditPortInfoModel){
        editInsertInfoModel = newEditPortInfoModel;
        // Must run before clearInfo and the ioListBtns calls, since it creates infoScroll, infoTA
        // and ioListBtns; calling them earlier would throw a NullPointerException.
        initComponents();
        clearInfo();
        ioListBtns.init(this, editInsertInfoModel);
        ioListBtns.setActive(false);
        // The sorter was built over insertOrderTableModel during field setup, which works because
        // that field is declared and set just above it.
        insertTable.setRowSorter(sorter);
        RowSorter.SortKey sortKey = new RowSorter.SortKey(
		    			InsertCols.SET_ID.ordinal(), SortOrder.ASCENDING);
        ArrayList<RowSorter.SortKey> alist = new ArrayList<RowSorter.SortKey>(1);
        alist.add(sortKey);
        // The set-id column is marked not sortable before the key is set, then the key is applied
        // and one sort runs. Rows therefore start in ascending set-id order, so the inserts of
        // each set sit together.
        sorter.setSortable(InsertCols.SET_ID.ordinal(), false);
        sorter.setSortKeys(alist);
        sorter.sort();
        // Overrides the SINGLE_SELECTION set on the selection model in initComponents. The later
        // call wins, so several rows can be chosen for the set buttons.
        insertTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * Captures the change of the currently selected list in the lists buttons
     * changes insert table model so this panel displays the selected list.
     *
     * @param evt Event contain the newly selected list
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored. The new value is cast without a check, so the sender
        // must send an ADVInsertListType (or null) under this name.
        if(evt.getPropertyName().equals("ListSelection")){
            currentList = (ADVInsertListType) evt.getNewValue();
            // The table shows the newly selected list right away, with no event from the model in
            // between.
            insertOrderTableModel.changeToList(currentList);
        }
    }

    /**
     * Receives list change events from the model
     *
     * @param eventType the id of the event
     * @param closure The element
     * @param source  The sender of the event
     */

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Both event types lead to the same full reload. Any other event type is ignored.
        if (eventType == InsertListHandler.LISTS_CHANGED || eventType == InsertListHandler.LIST_CONTENTS_CHANGED)
        {
            // Reloads from ioListBtns.getSelectedList(), not from currentList, so the table
            // follows whatever the buttons have selected.
            listsChanged();
            //The current list might have been replaced with a new one.
            // (As can happen with import e.g.)
            // so ensure current list is coherent with model..
            if(currentList!=null){
                // Looks the list up again by name so that later edits point at the list object the
                // model now holds. If no list with that name is found, currentList takes whatever
                // findList returns.
                currentList = editInsertInfoModel.findList(currentList.getListName());
            }
        }

    }

    /*
     * Make sure only one insert is selected.
     * @return True if single selection
     */
    private boolean checkSingleSelection() {
        // Returns true only when exactly one row is selected. With zero rows it shows a hint and
        // also opens a dialog; with two or more it shows only the hint; with one it hides any
        // earlier hint.
        boolean ok = true;
        int selectedRowCount = insertTable.getSelectedRowCount();
        if(selectedRowCount == 0 ){
                 showInfo("Select an insert");
                MessageDialog dia = new MessageDialog("Please select a Insert");
                dia.setVisible(true);
                ok=false;
        }else if(selectedRowCount > 1 ){
            showInfo("Only one Insert can be moved at a time");
            ok = false;
        } else {
            clearInfo();
        }
        return ok;
    }

    /**
     * Setting the text before making the area visible means it never appears with stale text.
     */
    private void showInfo(String info){
        infoTA.setText(info);
        infoScroll.setVisible(true);
    }
    /**
     * Hides the message area and empties it, so the next showInfo starts from a blank area.
     */
    private void clearInfo(){
        infoScroll.setVisible(false);
        infoTA.setText("");
    }

   /**
    * Returns the entity for every selected view row, in the order getSelectedRows gives them. If
    * nothing is selected it shows a dialog and returns an empty list, never null, so callers only
    * need to test for emptiness.
    */
   private List<InsertListEntity> getSelectedListEntities(){
         List<InsertListEntity> selectedEntities = new ArrayList<InsertListEntity>();
        int[] selRows = insertTable.getSelectedRows();
        for(int rowIndex:selRows){
            addSelectedRow(selectedEntities, rowIndex);
        }
        if(selectedEntities.size()==0){
            MessageDialog dia = new MessageDialog("Please select Inserts for the Set");
            dia.setVisible(true);
        }
        return selectedEntities;
    }

    private void addSelectedRow(List<InsertListEntity> selectedEntities, int tableRow) {
       // The sorter can reorder rows, so view row 0 need not be model row 0. Reading the model
       // without this conversion would pick the wrong insert.
       int modelRow = insertTable.convertRowIndexToModel(tableRow);
       InsertListEntity lhsEntity = insertOrderTableModel.getListEntity(modelRow);
       selectedEntities.add(lhsEntity);
    }

    /**
     * getSelectedRow gives the lowest selected view row, or -1 when nothing is selected; in that
     * case the method returns null.
     */
    private InsertListEntity getSelectedListEntity() {
        InsertListEntity selEntity = null;
         int selectedRow = insertTable.getSelectedRow();
        if (selectedRow > -1) {
            int modelRow = insertTable.convertRowIndexToModel(selectedRow);
            selEntity = insertOrderTableModel.getListEntity(modelRow);
        }
        return selEntity;
    }

    /**
     * Gathers the set ids already used anywhere in currentList, not only in the selected rows. If
     * there are none, the selection becomes a new set. Otherwise the user picks one of those sets
     * from a dialog.
     */
    private void addToSet(){
        final List<InsertListEntity> selectedEntities = getSelectedListEntities();
         if (!selectedEntities.isEmpty()) {
            // The TreeSet removes duplicates and keeps the ids in ascending order for the dialog.
            // For example, entities with set ids 3, 1, 3 and 65535 give {1, 3}.
            Set<Integer> allSetsInList = new TreeSet<Integer>();
            for (InsertListEntity listEntity : currentList.getListEntities()) {
                int portSetId = listEntity.getInsertSetId();
                // 65535 marks an insert that belongs to no set
                if (portSetId != 65535) {
                    allSetsInList.add(listEntity.getInsertSetId());
                }
            }
            if (allSetsInList.size() == 0) {
                // createSet reads the selection again itself; because the selection was just found
                // non-empty, its empty-selection dialog does not appear here.
                createSet();
            } else {
                final SetSelectionDialog setSelDia = new SetSelectionDialog(allSetsInList);
                // The model is changed only when the dialog fires "CLOSED". selectedEntities is
                // final because the listener captures it, which fixes the rows that were selected
                // when the dialog opened.
                setSelDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        // If the dialog is closed without OK, the model is left unchanged.
                        if (setSelDia.isOK()) {
                            editInsertInfoModel.addToSet(currentList, selectedEntities, setSelDia.getSelectedList());
                        }
                    }
                });
                setSelDia.setVisible(true);
            }
        }
    }

    private void createSet(){
        List<InsertListEntity> selectedEntities = getSelectedListEntities();
         // An empty selection has already produced a dialog in getSelectedListEntities, so this
         // only skips the model call.
         if (selectedEntities.size() > 0) {
             editInsertInfoModel.createSet(currentList, selectedEntities);
         }
    }

    /**
     * Same flow as createSet: a non-empty selection is passed to the model together with
     * currentList.
     */
    private void removeFromSet(){
          List<InsertListEntity> selectedEntities = getSelectedListEntities();
         if (selectedEntities.size() > 0) {
             editInsertInfoModel.removePortsFromSet(currentList, selectedEntities);
         }
    }

    private void moveUp(){
         // A move needs exactly one selected row; with none or several the model is not called and
         // a hint is shown instead.
         if(checkSingleSelection()){
            InsertListEntity entity = getSelectedListEntity();
            // This check guards against a missing selection, although after a passed
            // single-selection check the entity is expected to be present.
            if (entity != null) {
                editInsertInfoModel.moveListEntityUp(entity, currentList);
            }
        }
    }
     private void moveDown(){
         if(checkSingleSelection()){
            InsertListEntity entity = getSelectedListEntity();
            if (entity != null) {
                editInsertInfoModel.moveListEntityDown(entity, currentList);
            }
        }
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Creates and lays out the widgets: the list buttons on the left, the insert table in the
        // middle, and on the right the set buttons, the move arrows and the message area.
        portTableScroll = new WelveviaScrollPane();
        insertTable = new AutoWidthTable();
        listManipPanel = new JPanel();
        jSeparator2 = new JSeparator();
        jLabel1 = new JLabel();
        upButton = new JButton();
        downButton = new JButton();
        infoScroll = new JScrollPane();
        infoTA = new JTextArea();
        createSetBtn = new BasicButton();
        removeFromSetBtn = new BasicButton();
        addToSetBtn = new BasicButton();
        ioListBtns = new InsertListBtns("Order");

        // The vertical scroll bar is always shown, which keeps the table width steady as rows are
        // added or removed.
        portTableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        GuiUtils.bigifyScrollBar(portTableScroll);

        insertTable.setModel(insertOrderTableModel);
        // This single selection mode is replaced by the constructor with multiple interval
        // selection.
        insertTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        portTableScroll.setViewportView(insertTable);

        listManipPanel.setOpaque(false);

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Move Inserts In Set");

        upButton.setIcon(ImageMgr.getImageIcon("images/misc/upArrow.gif"));
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                upButtonActionPerformed(evt);
            }
        });

        downButton.setIcon(ImageMgr.getImageIcon("images/misc/downArrow.gif"));
        downButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                downButtonActionPerformed(evt);
            }
        });

        // With both scroll bars off and line wrap on, a message must fit in the 5 rows set below,
        // or part of it will not be visible.
        infoScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        infoScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        infoScroll.setOpaque(false);

        infoTA.setColumns(20);
        infoTA.setEditable(false);
        infoTA.setLineWrap(true);
        infoTA.setRows(5);
        infoTA.setAutoscrolls(false);
        infoTA.setFocusable(false);
        infoTA.setOpaque(false);
        infoScroll.setViewportView(infoTA);

        createSetBtn.setText("Create Set");
        createSetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createSetBtnActionPerformed(evt);
            }
        });

        removeFromSetBtn.setText("Remove From Set");
        removeFromSetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeFromSetBtnActionPerformed(evt);
            }
        });

        addToSetBtn.setText("Add To Set");
        addToSetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addToSetBtnActionPerformed(evt);
            }
        });

        GroupLayout listManipPanelLayout = new GroupLayout(listManipPanel);
        listManipPanel.setLayout(listManipPanelLayout);
        listManipPanelLayout.setHorizontalGroup(
            listManipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(listManipPanelLayout.createSequentialGroup()
                .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(listManipPanelLayout.createSequentialGroup()
                .addGroup(listManipPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(listManipPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.LEADING, listManipPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(listManipPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(listManipPanelLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(upButton, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
                            .addComponent(downButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addGap(27, 27, 27))
            .addGroup(listManipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(infoScroll, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addGap(27, 27, 27))
            .addGroup(listManipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(createSetBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(24, Short.MAX_VALUE))
            .addGroup(listManipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(addToSetBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(24, Short.MAX_VALUE))
            .addGroup(listManipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(removeFromSetBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(24, Short.MAX_VALUE))
        );

        // Gives the three set buttons the same width; later calls also give them the same height
        // and give the two arrow buttons the same height.
        listManipPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {addToSetBtn, createSetBtn, removeFromSetBtn});

        listManipPanelLayout.setVerticalGroup(
            listManipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(listManipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGap(18, 18, 18)
                .addComponent(createSetBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(addToSetBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(removeFromSetBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(24, 24, 24)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(upButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(downButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15)
                .addComponent(infoScroll, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        listManipPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {downButton, upButton});

        listManipPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {addToSetBtn, createSetBtn, removeFromSetBtn});

        // Configures ioListBtns to ignore the default list before it is laid out and initialised.
        ioListBtns.setIgnoreDefaultList(true);

        // This layout contains only a flexible gap, which gives ioListBtns a preferred size of 93
        // by 746 and a minimum of zero; it places no components itself.
        GroupLayout ioListBtnsLayout = new GroupLayout(ioListBtns);
        ioListBtns.setLayout(ioListBtnsLayout);
        ioListBtnsLayout.setHorizontalGroup(
            ioListBtnsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 93, Short.MAX_VALUE)
        );
        ioListBtnsLayout.setVerticalGroup(
            ioListBtnsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 746, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // From left to right: list buttons at their preferred width, then the table with a
        // preferred width of 510 that takes any extra space, an 18-pixel gap, and the control
        // panel at a fixed 146.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ioListBtns, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(portTableScroll, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(listManipPanel, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The three columns share the height. The table prefers 758 and can grow, and the list
        // buttons stretch to match it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(portTableScroll, GroupLayout.DEFAULT_SIZE, 758, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(ioListBtns, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(listManipPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
        );
    }

    private void upButtonActionPerformed(ActionEvent evt) {
        moveUp();
    }

    private void downButtonActionPerformed(ActionEvent evt) {
        moveDown();
    }

    private void createSetBtnActionPerformed(ActionEvent evt) {
        createSet();
    }

    private void addToSetBtnActionPerformed(ActionEvent evt) {
  addToSet();
    }

    private void removeFromSetBtnActionPerformed(ActionEvent evt) {
         removeFromSet();
    }

    /**
     * Used as callback for registration when the panel this contains
     * become active.
     */
    public void activate() {
        // The listener is added before list contents are requested. If the model reports the
        // contents through a LIST_CONTENTS_CHANGED event, that event then reaches eventGenerated.
        ioListBtns.setActive(true);
        editInsertInfoModel.addEDTListener(this);
        editInsertInfoModel.requestListContents(ioListBtns.getSelectedList());
        // Reloads the table at once from whatever the model holds now, without waiting for an
        // event.
        listsChanged();

    }


    /**
     * Reloads the table from the selected list while keeping the selected insert selected if it is
     * still in the list.
     */
    private void listsChanged() {
         // The entity is read before the model changes, because after the reload the old view row
         // may belong to a different insert. Only the lowest selected row is remembered, so a
         // multi-row selection is reduced to one row.
         InsertListEntity entity = getSelectedListEntity();
        insertOrderTableModel.changeToList(ioListBtns.getSelectedList());
        if (entity != null) {
             // A result of -1 means the entity is no longer in the list, and then nothing is
             // selected again.
             int modelRow = insertOrderTableModel.getRowForEntity(entity);
            if (modelRow > -1) {
                // The row is converted from model to view, the opposite of addSelectedRow, because
                // the selection model works with view rows.
                int tableRow = insertTable.convertRowIndexToView(modelRow);
            insertTable.getSelectionModel().setSelectionInterval(tableRow, tableRow);
            }
        }
    }

    /**
     * Used as callback for deregistration when the panel this contains
     * become inactive.
     */
    public void cleanup() {
        // Undoes activate: the buttons are deactivated and this panel stops receiving model events
        // until activate is called again.
        ioListBtns.setActive(false);
        editInsertInfoModel.removeListener(this);
    }
}
