/*
 * Swing panel that shows the ports of one selected IO list in a table and lets the user group them
 * into sets or move a single port up or down. Each edit is handed to the AbstractEditPortInfoModel
 * with the current list. The panel then waits for that model's LISTS_CHANGED or
 * LIST_CONTENTS_CHANGED events to rebuild the table and restore the selection. A "ListSelection"
 * property change switches which list is shown. A sorter listener turns the move buttons off and
 * on each time the user changes the sort order on the set column, so moves are only possible in
 * the initial ascending order.
 */
package com.welvevia.consolepc.io;

import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.consolepc.io.dialog.MessageDialog;
import com.welvevia.consolepc.io.dialog.SetSelectionDialog;
import com.welvevia.consolepc.io.model.AbstractEditPortInfoModel;
import com.welvevia.consolepc.io.sorter.PortOrderRowSorter;
import com.welvevia.consolepc.io.view.TblDecorator;
import com.welvevia.panel.gui.BasePanel;
import com.welvevia.panel.gui.WelveviaScrollPane;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortOrderCols;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortOrderTableModel;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableCellRenderer;

/**
 * Subclasses supply getType, which picks the port type shown and labels the list buttons, plus
 * activate and cleanup.
 */
public abstract class AbstractPortOrderPanel extends BasePanel implements PropertyChangeListener, CEventListener {
    /**
     * Receives every edit request, is asked for fresh lists by id, and is the source of the change
     * events this panel listens to.
     */
    private AbstractEditPortInfoModel editPortInfoModel;
    /**
     * Built in a field initializer, so getType is called while the superclass is still being
     * constructed, before any subclass field is set; getType must not depend on subclass instance
     * state.
     */
    private PortOrderTableModel portOrderTableModel = new PortOrderTableModel(getType());
    /**
     * Sorts the view rows only; all model lookups go through convertRowIndexToModel or
     * convertRowIndexToView.
     */
    private PortOrderRowSorter<PortOrderTableModel> sorter = new PortOrderRowSorter<PortOrderTableModel>(portOrderTableModel);
    /**
     * The list the set and move actions act on; replaced with a new IOList whenever a list is
     * selected or the lists change, and set to null when the selected list no longer exists in the
     * model.
     */
    private IOList currentList;
    private JScrollPane ioListBtnPane;
    /**
     * Shown only while the sort order is reversed, so the user knows why the up and down buttons
     * are disabled.
     */
    private JLabel reverseOrderNotification = new JLabel("<html>Disabled when in<br/>Set reverse order</html>");

    /**
     * Toggles the move buttons on every SORT_ORDER_CHANGED event and ignores all other sorter
     * events.
     */
    class SorterListener implements RowSorterListener {
        /**
         * Three states: null before any user sort change, FALSE after an odd number of changes,
         * TRUE after an even number.
         */
        private Boolean reverseSort = null;


        /**
         * The listener is added after the constructor's own sort, so the first event comes from
         * the user clicking the set header and flips ascending to descending; null then falls into
         * the else branch and disables the buttons.
         */
        @Override
        public void sorterChanged(RowSorterEvent event) {
            if (event.getType() == RowSorterEvent.Type.SORT_ORDER_CHANGED) {
                // True only when the previous state was FALSE, that is after the second, fourth,
                // and later changes, when the order is back to ascending.
                if (reverseSort != Boolean.TRUE && reverseSort != null) {
                    upButton.setEnabled(true);
                    downButton.setEnabled(true);
                    reverseSort = Boolean.TRUE;
                    // The label's visibility change is deferred to a later event-queue run rather
                    // than made inside the sorter callback.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            reverseOrderNotification.setVisible(false);
                        }
                    });
                } else {
                    // Reached on the first change (null) and whenever the last state was TRUE;
                    // leaves the buttons disabled and records FALSE.
                    upButton.setEnabled(false);
                    downButton.setEnabled(false);
                    reverseSort = Boolean.FALSE;
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            reverseOrderNotification.setVisible(true);
                        }
                    });
                }

            }
        }
    }

    /**
     * Call order matters: initComponents creates every widget, clearInfo needs infoScroll,
     * ioListBtns.init needs ioListBtns, and the sorter setup needs portTable.
     */
    public AbstractPortOrderPanel(AbstractEditPortInfoModel editPortInfoModel) {
        this.editPortInfoModel = editPortInfoModel;
        initComponents();
        clearInfo();
        // The list buttons get this panel as a listener, which is how "ListSelection" property
        // changes reach propertyChange.
        ioListBtns.init(this, editPortInfoModel);

        portTable.setRowSorter(sorter);
        // A single sort key: the set column, ascending, so ports of the same set sit next to each
        // other.
        RowSorter.SortKey sortKey = new RowSorter.SortKey(PortOrderCols.SET.ordinal(), SortOrder.ASCENDING);
        ArrayList<RowSorter.SortKey> alist = new ArrayList<RowSorter.SortKey>(1);
        alist.add(sortKey);
        // Only the set column is explicitly made sortable; description, location and left port
        // name headers are made not sortable.
        sorter.setSortable(PortOrderCols.SET.ordinal(), true);
        sorter.setSortable(PortOrderCols.DESC.ordinal(), false);
        sorter.setSortable(PortOrderCols.LOCATION.ordinal(), false);
        sorter.setSortable(PortOrderCols.LEFT_PORT_NAME.ordinal(), false);
        // Keys are set and the sort run before SorterListener is added, so this initial sort does
        // not toggle the buttons.
        sorter.setSortKeys(alist);
        sorter.sort();
        sorter.addRowSorterListener(new SorterListener());

        // Removes the columns at the MIC_OPEN and LOCATION positions from the view's column model
        // only; the table model still holds their data.
        portTable.getColumnModel().removeColumn(portTable.getColumnModel().getColumn(PortOrderCols.MIC_OPEN.ordinal()));
        portTable.getColumnModel().removeColumn(portTable.getColumnModel().getColumn(PortOrderCols.LOCATION.ordinal()));
        // Runs after initComponents, so it replaces the single selection mode set there; the set
        // buttons need several rows, while the move buttons reject more than one.
        portTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Registers for model events, which arrive in eventGenerated.
        editPortInfoModel.addEDTListener(this);
        // Hidden at start because the initial sort is ascending.
        reverseOrderNotification.setVisible(false);
    }

    /**
     * Used for the table model, for each changeToList call, and in the list buttons' label.
     */
    public abstract String getType();


    /**
     * This is fired when a list is selected
     *
     * @param evt
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the "ListSelection" property is handled; the table is reloaded for the new list and
        // any other property is ignored.
        if (evt.getPropertyName().equals("ListSelection")) {
            currentList = new IOList((IOList) evt.getNewValue());
            portOrderTableModel.changeToList(currentList, getType());
        }
    }


    /**
     * This is fired when the lists or their contents are changed
     *
     * @param eventType
     * @param closure
     * @param source
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Have the currently selected list changed?
        if (eventType == IOListHandler.LISTS_CHANGED || eventType == IOListHandler.LIST_CONTENTS_CHANGED) {
            // Refresh the order
            listsChanged();
            // Runs after listsChanged has already reloaded the table from the list buttons; here
            // currentList is re-read from the model by id so later edits use the model's current
            // contents.
            if (currentList != null) {
                // get the list with the same id as the currently selected list; once it is deleted
                // none is selected and its ports leave the table
                IOList list = editPortInfoModel.getIOList(currentList.getListId());
                // A null result means the list is gone; the table is then emptied and the set and
                // move actions have no current list.
                currentList = list == null ? null : new IOList(list);
                if (list == null) {
                    portOrderTableModel.changeToList(null, getType());
                }
            }
        }
    }

    /**
     * This method shows an error unless exactly one row is selected and
     * returns whether exactly one row is selected.
     *
     * @return flag
     */
    private boolean checkSingleSelection() {
        // Example: two selected rows give a count of 2, so the info text is shown, no dialog
        // opens, and false is returned, so no move happens.
        boolean ok = true;
        // How many rows selected
        int selectedRowCount = portTable.getSelectedRowCount();
        // No selection both writes to the info area and opens a message dialog; more than one only
        // writes to the info area.
        if (selectedRowCount == 0) {
            showInfo("Select a port");
            MessageDialog dia = new MessageDialog("Please select a Port");
            dia.setLocationRelativeTo(this);
            dia.setVisible(true);
            ok = false;

        } else if (selectedRowCount > 1) {
            // Can't move more than one at a time.
            showInfo("Only one port can be moved at a time");
            ok = false;
        } else {
            // they selected exactly 1 so we clear the info.
            clearInfo();
        }
        // The caller still re-reads the selected entity and checks it for null before moving.
        return ok;
    }


    /**
     * Display some info
     *
     * @param info
     */
    private void showInfo(String info) {
        // The info area stays hidden until a message is shown, so it takes no visible space
        // otherwise.
        infoTA.setText(info);
        infoScroll.setVisible(true);
    }


    /**
     * Clear info and hide
     */
    private void clearInfo() {
        // Emptying the text as well keeps an old message from reappearing the next time the area
        // is shown.
        infoScroll.setVisible(false);
        infoTA.setText("");
    }


    /**
     * This gets a selected list of ListEntities from the table.
     *
     * @return list
     */
    private List<ListEntity> getSelectedListEntities() {
        // Collects one entity per selected view row, in the order JTable reports them, converted
        // through the sorter to model rows.
        List<ListEntity> selectedEntities = new ArrayList<ListEntity>();
        // An empty array when nothing is selected, which leads to the dialog below and an empty
        // result.
        int[] selRows = portTable.getSelectedRows();
        for (int rowIndex : selRows) {
            // Add this selected entity from the table
            selectedEntities.add(getEntityAtRow(rowIndex));
        }
        // The dialog is shown here, so callers only need to check for an empty list and return
        // quietly.
        if (selectedEntities.size() == 0) {
            MessageDialog dia = new MessageDialog("Please select Ports for the Set");
            dia.setLocationRelativeTo(this);
            dia.setVisible(true);
        }
        return selectedEntities;
    }


    /**
     * Get the List entity from the given table row
     *
     * @param tableRow
     * @return entity
     */
    private ListEntity getEntityAtRow(int tableRow) {
        // The view row must be converted because the sorter reorders rows; using the view index on
        // the model would pick the wrong port after sorting.
        int modelRow = portTable.convertRowIndexToModel(tableRow);
        return portOrderTableModel.getListEntity(modelRow);
    }


    /**
     * Get the selected entity in the table
     *
     * @return the list entity or null if none selected
     */
    private ListEntity getSelectedListEntity() {
        ListEntity selEntity = null;
        // With several rows selected this gives the first selected view row, so only that row's
        // entity is returned.
        int selectedRow = portTable.getSelectedRow();
        if (selectedRow > -1) {
            int modelRow = portTable.convertRowIndexToModel(selectedRow);
            selEntity = portOrderTableModel.getListEntity(modelRow);
        }
        return selEntity;
    }


    /**
     * If the current list has no sets, this becomes createSet; otherwise the user picks an
     * existing set in a dialog.
     */
    private void addToSet() {
        // Read once and captured, so the ports added are those selected when the button was
        // pressed, even if the selection changes while the dialog is open.
        final List<ListEntity> selectedEntities = getSelectedListEntities();
        if (!(selectedEntities.isEmpty())) {
            // Get all the Set Ids in the current list
            Set<Integer> allSetsInList = new TreeSet<>();
            // Gathers the distinct set ids in ascending order from every port of the list, not
            // only the selected ones.
            for (ListEntity listEntity : currentList.getListItems()) {
                // Has it a set id?
                int portSetId = listEntity.getPortSetId();
                // Ports with id 65535 are skipped. Example: ids 3, 65535, 1, 3 give the set {1, 3}
                // offered in the dialog.
                if (portSetId != 65535) {
                    allSetsInList.add(listEntity.getPortSetId());
                }
            }
            // With no set ids, createSet reads the selection again; since it was non-empty here,
            // no second dialog appears.
            if (allSetsInList.size() == 0) {
                // no sets create one
                createSet();
            } else {
                final SetSelectionDialog setSelDia = new SetSelectionDialog(allSetsInList);
                // The change is applied only when the dialog fires "CLOSED" and reports OK;
                // cancelling leaves the model untouched.
                setSelDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        // currentList is read when the dialog closes, not when it opened, so an
                        // event arriving in between changes which list object is passed.
                        if (setSelDia.isOK()) {
                            // Add to the selected list
                            editPortInfoModel.addToSet(currentList, selectedEntities, setSelDia.getSelectedList());
                        }
                    }
                });
                setSelDia.setLocationRelativeTo(this);
                setSelDia.setVisible(true);

            }
        }
    }


    /**
     * Makes one new set out of every selected port in the current list; with nothing selected the
     * user sees the dialog and no call is made.
     */
    private void createSet() {
        List<ListEntity> selectedEntities = getSelectedListEntities();
        if (selectedEntities.size() > 0) {
            // At least one was selected so make a set of them.
            editPortInfoModel.createSet(currentList, selectedEntities);
        }
    }


    /**
     * Removes the selected ports from their sets through the model; the table is redrawn once the
     * model's change event arrives.
     */
    private void removeFromSet() {
        List<ListEntity> selectedEntities = getSelectedListEntities();
        if (selectedEntities.size() > 0) {
            editPortInfoModel.removePortsFromSet(currentList, selectedEntities);
        }
    }


    /**
     * Runs only when exactly one row is selected; the buttons that call this are disabled while
     * the sort is reversed, which keeps "up" matching the list order.
     */
    private void moveUp() {
        if (checkSingleSelection()) {
            ListEntity entity = getSelectedListEntity();
            if (entity != null) {
                editPortInfoModel.moveListEntityUp(entity, currentList);
            }
        }
    }


    /**
     * Same checks as moveUp, with the model moving the entity one place the other way.
     */
    private void moveDown() {
        if (checkSingleSelection()) {
            ListEntity entity = getSelectedListEntity();
            if (entity != null) {
                editPortInfoModel.moveListEntityDown(entity, currentList);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        portTableScroll = new WelveviaScrollPane();
        // The overridden renderer paints every unselected cell white and wraps the component in a
        // TblDecorator; selected cells keep the background the renderer gave them.
        portTable = new AutoWidthTable(){

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int Index_row, int Index_col) {
                Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
                if (!this.isCellSelected(Index_row, Index_col)) {
                    comp.setBackground(Color.white);
                }
                // A new decorator is made for each cell render, and it takes the background chosen
                // just above.
                TblDecorator tblDecorator = new TblDecorator(comp);
                tblDecorator.setBackground(comp.getBackground());
                return tblDecorator;
            }
        };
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
        // The list buttons are labelled with "order " plus the port type, so each subclass gets
        // its own label.
        ioListBtns = new IOListBtns("order " + getType(), new Dimension(38, 1));
        ioListBtnPane = new JScrollPane();
        ioListBtnPane.setViewportView(ioListBtns);
        ioListBtnPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        ioListBtnPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // The list buttons sit in a scroll pane with vertical scrolling only, so a long set of
        // lists scrolls instead of widening the panel.
        GuiUtils.bigifyScrollBar(ioListBtnPane);
        ioListBtnPane.setBorder(null);

        // Always showing the vertical bar keeps the table width steady as rows come and go.
        portTableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        portTable.setModel(portOrderTableModel);
        // Replaced by multiple-interval selection in the constructor, which runs after this
        // method.
        portTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        portTableScroll.setViewportView(portTable);

        GuiUtils.bigifyScrollBar(portTableScroll);

        listManipPanel.setOpaque(false);

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Move Ports In Set");

        // Each button's listener forwards to a small handler method, which in turn calls the
        // action method.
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

        infoScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        infoScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        infoScroll.setOpaque(false);

        // Read-only, wrapped, not focusable and transparent, so the area reads as a label that can
        // hold several lines of messages.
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

        // The right-hand column stacks, top to bottom: the three set buttons, a separator, the
        // move label, up and down buttons, the reverse-order notice, and the info area.
        GroupLayout listManipPanelLayout = new GroupLayout(listManipPanel);
        listManipPanel.setLayout(listManipPanelLayout);
        listManipPanelLayout.setHorizontalGroup(
                listManipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(listManipPanelLayout.createSequentialGroup()
                                .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                .addContainerGap())
                        .addGroup(listManipPanelLayout.createSequentialGroup()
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
                                                        .addComponent(downButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(reverseOrderNotification, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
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
        // The three set buttons share one width and, further down, one height, so the column lines
        // up whatever their text.
        listManipPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{addToSetBtn, createSetBtn, removeFromSetBtn});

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
                                .addGap(12, 12, 12)
                                .addComponent(reverseOrderNotification, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(15, 15, 15)
                                .addComponent(infoScroll, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        // Up and down are linked to the same height so the two arrows line up.
        listManipPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{downButton, upButton});
        listManipPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{addToSetBtn, createSetBtn, removeFromSetBtn});

        // The default list is not offered in this panel's list buttons.
        ioListBtns.setIgnoreDefaultList(true);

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

        // Main layout: list buttons on the left, the table taking the spare width (510 preferred),
        // and the right-hand column fixed at 146 wide.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(ioListBtnPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(portTableScroll, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addComponent(listManipPanel, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(portTableScroll, GroupLayout.DEFAULT_SIZE, 758, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(ioListBtnPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addContainerGap())
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(listManipPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addContainerGap())))
        );
    }

    /**
     * These handlers only forward to the action methods, which hold all checks.
     */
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
     * Reloads the table from the list buttons' selected list and then selects the previously
     * selected port again, since reloading the model would otherwise lose it.
     */
    private void listsChanged() {
        // Must be read before changeToList, because after the reload the old view row may point to
        // a different port or none.
        ListEntity entity = getSelectedListEntity();
        // With no list selected in the buttons, the table and currentList are left as they are.
        if (ioListBtns.getSelectedList() != null) {
            // The current list has changed so show the new current list in the table.
            portOrderTableModel.changeToList(ioListBtns.getSelectedList(), getType());
            currentList = new IOList(ioListBtns.getSelectedList());
        }
        // Only the first selected port is restored; with several rows selected the others are
        // dropped.
        if (entity != null) {
            // Select the previously selected entity
            int modelRow = portOrderTableModel.getRowForEntity(entity);
            // A result of -1 means the port is no longer in the list, so nothing is selected.
            if (modelRow > -1) {
                // Select the relevant table row.
                int tableRow = portTable.convertRowIndexToView(modelRow);
                // The model row is mapped back through the sorter to a view row before selecting
                // it, because rows are sorted by set.
                portTable.getSelectionModel().setSelectionInterval(tableRow, tableRow);
            }
        }
    }

    /**
     * Declared here with no body; each concrete panel supplies it.
     */
    public abstract void activate();

    public abstract void cleanup();

    /**
     * Widgets created in initComponents; they are all null until that method has run in the
     * constructor.
     */
    private BasicButton addToSetBtn;
    private BasicButton createSetBtn;
    private JButton downButton;
    private JScrollPane infoScroll;
    private JTextArea infoTA;
    /**
     * Shows the available lists and reports the selected one both through property changes and
     * through getSelectedList in listsChanged.
     */
    private IOListBtns ioListBtns;
    private JLabel jLabel1;
    private JSeparator jSeparator2;
    private JPanel listManipPanel;
    /**
     * Holds the port rows; its row sorter is set in the constructor after initComponents has
     * created it.
     */
    private AutoWidthTable portTable;
    private WelveviaScrollPane portTableScroll;
    private BasicButton removeFromSetBtn;
    private JButton upButton;

}
