/*
 * Base Swing panel for editing port allocation lists: a list selector on the left, a sortable
 * table of the selected list's ports, and buttons to copy, move or remove ports and to create,
 * rename or remove lists. The shared AbstractEditPortInfoModel makes every list change; the panel
 * only collects the table selection, shows a dialog, and calls the model once that dialog closes
 * with OK. Model list events and the selector's "ListSelection" property event both reload the
 * table from ioListBtns' selected list and refresh the button states. Subclasses supply getType
 * and updateMicBussSettings, and callers must pair activate with cleanup so the modular-IO
 * listener is added and removed.
 */
package com.welvevia.consolepc.io;

import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.dialog.CopyMovePortsDialog;
import com.welvevia.consolepc.io.dialog.CreateNameDialog;
import com.welvevia.consolepc.io.dialog.MessageDialog;
import com.welvevia.consolepc.io.listnames.RenameListDialog;
import com.welvevia.consolepc.io.model.AbstractEditPortInfoModel;
import com.welvevia.consolepc.io.model.ModularIOEventModel;
import com.welvevia.consolepc.io.model.table.PortAllocTableModel;
import com.welvevia.consolepc.io.view.TblDecorator;
import com.welvevia.panel.gui.BasePanel;
import com.welvevia.panel.gui.WelveviaScrollPane;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.editors.MaxLengthDocument;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.IOName;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortAllocCols;
import com.welvevia.util.AlphaOrderRowSorter;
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

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * JPanel subclass, that acts as base for both Input and Output port allocation
 * Contains a table, and IOListBtns Jpanel with specific tables varying depending on if it's input or output specific table.
 * Will use abstract methods to specialise input and output panels
 */
public abstract class PortAllocPanel extends BasePanel
    implements CEventListener, PropertyChangeListener {

    private BasicButton copyPortsBtn;
    private BasicButton createListBtn;
    private BasicButton editListsBtn;
    /**
     * List selector shown in the left scroller; its selected list is the one the table and the
     * port and list buttons act on.
     */
    private IOListBtns ioListBtns;
    /**
     * Empty BorderLayout panel placed below the table; this class only creates and positions it.
     */
    protected JPanel micBussPanel;
    private BasicButton movePortsBtn;
    private JPanel portManipPanel;
    private AutoWidthTable portTable;
    private WelveviaScrollPane portTableScroll;
    private BasicButton removeList;
    private BasicButton removePorts;
    /**
     * Above this many lists the external scrollBar is shown, e.g. 20 lists show it and 19 hide it.
     */
    private static final int MAX_LISTS = 19;
    /**
     * Stand-alone scroll bar that shares the model of the list scroller's hidden vertical bar, so
     * dragging it scrolls the list buttons.
     */
    private JScrollBar scrollBar;

    /**
     * Shared model through which every list change is made; also the source of the list events
     * handled in eventGenerated.
     */
    protected AbstractEditPortInfoModel editPortInfoModel;

    /**
     * Built as a field initializer, so it already exists before the constructor body runs and
     * before portTable is created.
     */
    private PortAllocTableModel tableModel = new PortAllocTableModel();
    /**
     * Sorts the view only; every row index read from portTable must go through
     * convertRowIndexToModel before it is used with tableModel.
     */
    private AlphaOrderRowSorter<PortAllocTableModel> sorter = new AlphaOrderRowSorter(tableModel);

    /**
     * Creates new form PortAllocPanel
     */
    public PortAllocPanel(AbstractEditPortInfoModel portInfoModel) {
        // Must be set before initComponents, because the layout code and ioListBtns.init both rely
        // on the model.
        this.editPortInfoModel = portInfoModel;
        // At this point ioListBtns is still null, so the guard in listsChanged makes this call
        // return at once without touching portTable, which initComponents has not yet created.
        listsChanged();
        initComponents();
        // Gives the selector this panel as its property listener, so its "ListSelection" events
        // reach propertyChange.
        this.ioListBtns.init(this, editPortInfoModel);

        portTable.setRowSorter(sorter);

        // One sort key: ascending on the remote port name column, applied at once by sort() so the
        // first display is already ordered.
        RowSorter.SortKey sortKey =
            new RowSorter.SortKey(PortAllocCols.LEFT_REMOTE_PORT_NAME.ordinal(), SortOrder.ASCENDING);
        ArrayList<RowSorter.SortKey> alist = new ArrayList<RowSorter.SortKey>(1);
        alist.add(sortKey);
        sorter.setSortable(PortAllocCols.LEFT_REMOTE_PORT_NAME.ordinal(), true);
        sorter.setSortKeys(alist);
        sorter.sort();

        // Port name editor field built with MaxLengthDocument(20) and 20 columns, styled with the
        // same border and background as PortAllocTextfieldRenderer so a cell looks the same
        // whether it is being edited or not.
        JTextField textField =
            new JTextField(new MaxLengthDocument(20), "", 20);
        textField.setBorder(new LineBorder(new Color(0, 0x9e, 0xe0), 2));
        textField.setBackground(new Color(236, 249, 255));

        // TrimCellEditor wraps the field; one click starts editing instead of the default
        // text-field count of two.
        DefaultCellEditor portNameEditor =
            new TrimCellEditor(textField);

        portNameEditor.setClickCountToStart(1);

        PortAllocTextfieldRenderer portAllocTextfieldRenderer =
            new PortAllocTextfieldRenderer();
        // Editor and renderer are both looked up by view index equal to the enum ordinal, so this
        // relies on those columns keeping their ordinal position in the column model.
        portTable.getColumnModel()
            .getColumn(PortAllocCols.LEFT_PORT_NAME.ordinal())
            .setCellEditor(portNameEditor);
        portTable.getColumnModel()
            .getColumn(PortAllocCols.LEFT_PORT_NAME.ordinal())
            .setCellRenderer(portAllocTextfieldRenderer);

        // Description cells get a MaxLengthDocument(32) field and a plain DefaultCellEditor, so
        // they keep the default click count rather than the single click used for port names.
        JTextField descField =
            new JTextField(new MaxLengthDocument(32), "", 32);
        DefaultCellEditor descEditor = new DefaultCellEditor(descField);
        portTable.getColumnModel()
            .getColumn(PortAllocCols.DESC.ordinal())
            .setCellEditor(descEditor);

        portTable.getSelectionModel()
            .addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Ignores the intermediate events of a drag or shift-click, so
                    // updateMicBussSettings runs once per finished selection change.
                    if (!e.getValueIsAdjusting()) {
                        portsSelectedInTable();
                    }
                }
            });

        // Only with a model present does this panel receive list and modular-IO events through
        // eventGenerated.
        if (editPortInfoModel != null) {
            editPortInfoModel.addEDTListener(this);
        }

        // Listener created here but registered only by activate and removed by cleanup; on a
        // modular-IO change it refreshes all table rows and repaints the table.
        modIOPortAllocListener = new CEventListener() {

            public void eventGenerated(EventType eventType, Object closure, Object source) {
                if (eventType.equals(ModularIOEventModel.MOD_IO_CAHNGE_EVENT)) {
                    tableModel.fireTableDataChanged();
                    portTable.repaint();
                }

            }
        };
    }

    
    /**
     * Called through portsSelectedInTable every time the table selection settles, always on the
     * event dispatch thread.
     */
    protected abstract void updateMicBussSettings();
    
    /**
     * Holds the listener built in the constructor, so activate and cleanup pass the same instance
     * to add and remove.
     */
    CEventListener modIOPortAllocListener;
    
     @Override
    public void eventGenerated(EventType eventType, Object closure,
                               Object source) {
        // List changes are handled by a full reload in listsChanged and return early, so the
        // modular-IO check below is skipped for them.
        if (eventType == IOListHandler.LISTS_CHANGED ||
            eventType == IOListHandler.LIST_CONTENTS_CHANGED) {
            listsChanged();
            return;
        }

        // Unlike modIOPortAllocListener this path only fires the data change and does not also
        // call repaint.
        if (eventType == ModularIOEventModel.MOD_IO_CAHNGE_EVENT) {
            tableModel.fireTableDataChanged();
        }

    }

    /**
     * Reloads the table from the selected list while keeping the user on the same entity: the
     * selected row is saved as a ListEntity, the rows are rebuilt, and the entity is looked up
     * again, since a reload can move it to a different row index. Does nothing until both
     * tableModel and ioListBtns exist.
     */
    private void listsChanged() {
        if (tableModel != null && ioListBtns != null) {
            int currentRow = portTable.getSelectedRow();
            int currentCol = portTable.getSelectedColumn();

            ListEntity currentEntity = null;
            // A row of -1 means nothing is selected, and then no entity is remembered.
            if (-1 < currentRow && currentRow < tableModel.getRowCount()) {
                // The view row is converted to a model row because the sorter may show rows in a
                // different order.
                int modelRow = portTable.convertRowIndexToModel(currentRow);
                currentEntity = tableModel.getListEntityAtRow(modelRow);
            }

            // Replaces all rows with the entities of the list currently chosen in ioListBtns.
            tableModel.updateEntities(ioListBtns.getSelectedList());

            handleButtons();

            boolean cellEditorSet = false;
            if (currentEntity != null) {
                // A result of -1 means the entity is not in the reloaded list, and the selection
                // is left cleared.
                int row = tableModel.getRowForListEntity(currentEntity);
                if (row > -1) {
                    int viewRow = portTable.convertRowIndexToView(row);
                    int modelCol = portTable.convertColumnIndexToModel(currentCol);
                    // When the same cell is still editable, editing is restarted in it and its
                    // editor component takes focus, so a user typing in that cell keeps editing;
                    // otherwise only the selection is restored.
                    if (tableModel.isCellEditable(row, modelCol)) {
                        portTable.changeSelection(viewRow, currentCol, false, false);
                        portTable.editCellAt(viewRow, currentCol);
                        Object obj = portTable.getModel().getValueAt(row, modelCol);
                        portTable.getCellEditor(viewRow,
                                                currentCol).getTableCellEditorComponent(portTable, obj, true, viewRow,
                                                                                        currentCol).requestFocus();
                        cellEditorSet = true;

                    }
                    else {
                        portTable.changeSelection(viewRow, currentCol, false, false);
                    }
                }
            }

            
            // Recomputed on every list change, e.g. deleting the twentieth list brings the count
            // to 19 and hides the bar again.
            boolean scrollBarNeeded = (editPortInfoModel.getNumLists() > MAX_LISTS);
            scrollBar.setVisible(scrollBarNeeded);

            // Focus falls back to the table whenever no editor was restarted above.
            if (!cellEditorSet) {
                portTable.requestFocus();
            }
        }
    }

    /**
     * Gets the selected port from the table
     *
     * @return selected port, or null if no ports or more than 1 port is selected
     */

    protected RemotePortID getSelectedPort() {
        // Returns null both for no selection and for a multi-row selection; only a single selected
        // row yields a port.
        RemotePortID selectedPort = null;
        if (portTable.getSelectedRowCount() == 1) {
            int modelRow = portTable.convertRowIndexToModel(portTable.getSelectedRow());
            selectedPort = tableModel.getPortKeyAtRow(modelRow);
        }
        return selectedPort;
    }

    /**
     * Registers the modular-IO listener on the shared ModularIOEventModel singleton and then
     * activates it; cleanup undoes both.
     */
    public void activate() {
        ModularIOEventModel.getInstance().addWorkerListener(modIOPortAllocListener);
        ModularIOEventModel.getInstance().activate();
    }

    /**
     * Removes the listener and calls cleanup on the shared singleton, which other users of that
     * singleton also see.
     */
    public void cleanup() {
        ModularIOEventModel.getInstance().removeListener(modIOPortAllocListener);
        ModularIOEventModel.getInstance().cleanup();
    }




    /**
     * Never returns null: an empty selection gives an empty list, which the button handlers check
     * for.
     */
    protected List<RemotePortID> getSelectedPorts() {
        List<RemotePortID> selectedPorts = new ArrayList<RemotePortID>();


        // getSelectedRows gives view indices, each converted to a model row before the port key is
        // read.
        int[] rowSelection = portTable.getSelectedRows();
        
        for (int i = 0; i < rowSelection.length; i++) {
            int modelRow = portTable.convertRowIndexToModel(rowSelection[i]);
            selectedPorts.add(tableModel.getPortKeyAtRow(modelRow));
        }

        return selectedPorts;
    }
    
        
    /**
     * Called from initComponents while the superclass constructor is still running, so a subclass
     * implementation runs before that subclass's own fields are initialized and must not depend on
     * them.
     */
    public abstract String getType();

    private void initComponents() {
        micBussPanel = new JPanel();
        portManipPanel = new JPanel();
        scrollBar = new JScrollBar();
        copyPortsBtn = new BasicButton();
        editListsBtn = new BasicButton();
        createListBtn = new BasicButton();
        movePortsBtn = new BasicButton();
        removePorts = new BasicButton();
        removeList = new BasicButton();
        portTableScroll = new WelveviaScrollPane();
        // Anonymous inner-class
        portTable = new AutoWidthTable() {
            public Component prepareRenderer(TableCellRenderer renderer, int Index_row, int Index_col) {

                Component comp = super.prepareRenderer(renderer, Index_row, Index_col);

                if (!isCellSelected(Index_row, Index_col)) {
                    comp.setBackground(Color.white);
                }
                TblDecorator tblDecorator = new TblDecorator(comp);
                tblDecorator.setBackground(comp.getBackground());
                return tblDecorator;

            }
        };

        // Selector name is built from getType, so the input and output panels get separate names.
        ioListBtns = new IOListBtns("Alloc " + getType());



        // Both scroll bars are hidden here; the separate scrollBar below takes over vertical
        // scrolling.
        JScrollPane scroller = new JScrollPane(ioListBtns,
                                               JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                                               JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroller.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        // Sharing the model links both bars: moving one moves the other. It stays hidden until
        // listsChanged finds more than MAX_LISTS lists.
        scrollBar.setModel(scroller.getVerticalScrollBar().getModel());
        scrollBar.setVisible(false);
        micBussPanel.setLayout(new BorderLayout());

        // Each button label is given as two strings, one per line.
        copyPortsBtn.setText(new String[] { "Copy", "Ports" });
        copyPortsBtn.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
        copyPortsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyPortsBtnActionPerformed(evt);
            }
        });

        editListsBtn.setText(new String[] { "Rename", "List" });
        editListsBtn.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
        editListsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editListsBtnActionPerformed(evt);
            }
        });

        createListBtn.setText(new String[] { "Create", "List" });
        createListBtn.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
        createListBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createListBtnActionPerformed(evt);
            }
        });

        movePortsBtn.setText(new String[] { "Move", "Ports" });
        movePortsBtn.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
        movePortsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                movePortsBtnActionPerformed(evt);
            }
        });

        removePorts.setText(new String[] { "Remove", "Ports" });
        removePorts.setPreferredSize(DisplayConstants.DEFAULT_BTN_SIZE);
        removePorts.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removePortsActionPerformed(evt);
            }
        });

        removeList.setText(new String[] { "Remove", "List" });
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
                    .addContainerGap(199, Short.MAX_VALUE))
        );

        // Links the widths of every button except removeList, and below the heights of every
        // button except removePorts and removeList.
        portManipPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {copyPortsBtn, createListBtn, editListsBtn, movePortsBtn, removePorts});

        portManipPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {copyPortsBtn, createListBtn, editListsBtn, movePortsBtn});



        portTableScroll.setBackground(new Color(0, 0, 0));
        // Horizontal scrolling is off and the vertical bar is always shown, so the table width is
        // fixed by the viewport.
        portTableScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        portTableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        portTableScroll.setEnabled(false);
        GuiUtils.bigifyScrollBar(portTableScroll);

        // The model is set before the column removal below, so the column model already holds one
        // column per table model column.
        portTable.setModel(tableModel);

        // Output panels hide the MIC_OPEN column from the view only; the table model still holds
        // it. getColumn takes a view index, which equals the ordinal here because no column has
        // been removed yet.
        if (this instanceof OutputPortAllocPanel) {
            portTable.getColumnModel().removeColumn(portTable.getColumnModel().getColumn(PortAllocCols.MIC_OPEN.ordinal()));
        }



        portTableScroll.setViewportView(portTable);

        // Fixed gaps of 100 wide and 1976 tall set the selector's own layout size.
        GroupLayout ioListBtnsLayout = new GroupLayout(ioListBtns);
        ioListBtns.setLayout(ioListBtnsLayout);
        ioListBtnsLayout.setHorizontalGroup(
            ioListBtnsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE)
        );
        ioListBtnsLayout.setVerticalGroup(
            ioListBtnsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 1976, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally: list scroller on the left; to its right, the table above a row made of the
        // external scrollBar, micBussPanel and portManipPanel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(scroller, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(scrollBar, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                            .addGap(17, 17, 17)
                            .addComponent(micBussPanel, GroupLayout.PREFERRED_SIZE, 324, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 1227, Short.MAX_VALUE)
                            .addComponent(portManipPanel, GroupLayout.PREFERRED_SIZE, 352, GroupLayout.PREFERRED_SIZE)
                            .addGap(9, 9, 9))
                        .addComponent(portTableScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1982, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Vertically: the list scroller spans the full height, while the table sits above the row
        // holding micBussPanel, scrollBar and portManipPanel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scroller, GroupLayout.DEFAULT_SIZE, 1976, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(portTableScroll, GroupLayout.DEFAULT_SIZE, 1271, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(micBussPanel, GroupLayout.DEFAULT_SIZE, 699, Short.MAX_VALUE)
                                .addComponent(scrollBar, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(portManipPanel, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 462, Short.MAX_VALUE)))))
                    .addContainerGap())
        );

    }

    /**
     * Copies the selected ports into a list chosen in a dialog; the ports are captured at click
     * time, so selection changes while the dialog is open have no effect on them.
     */
    private void copyPortsBtnActionPerformed(ActionEvent evt) {
        List<RemotePortID> selectedPorts = getSelectedPorts();
        // With no rows selected, only a message is shown and no dialog opens.
        if (selectedPorts.size() == 0) {
            MessageDialog dia = new MessageDialog("Select ports to copy");
            dia.setLocationRelativeTo(this);
            dia.setVisible(true);
        }
        else {
            CopyMovePortsDialog dia = new CopyMovePortsDialog(editPortInfoModel.getAllLists(), "Select List to copy Ports to:");
            // The model is changed only when the dialog fires its "CLOSED" property and reports
            // OK; cancelling leaves every list unchanged.
            dia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        CopyMovePortsDialog dia = (CopyMovePortsDialog) evt.getSource();
                        if (dia.isOK()) {
                            IOList selectedList = dia.getSelectedList();
                            editPortInfoModel.addToList(selectedList, selectedPorts);
                        }
                    }
                });
            dia.setLocationRelativeTo(this);
            dia.setVisible(true);
        }
    }

    /**
     * Renames the model's current list, read once before the dialog opens, so the rename targets
     * that list even if another is selected meanwhile.
     */
    private void editListsBtnActionPerformed(ActionEvent evt) {
        // All list names are handed to the dialog as a set.
        Set<IOName> lists = new HashSet<IOName>(editPortInfoModel.getAllLists());
        final IOList selectedList = editPortInfoModel.getCurrentList();
        RenameListDialog listsDia = new RenameListDialog(lists, selectedList);
        listsDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    RenameListDialog listsDia = (RenameListDialog) evt.getSource();
                    if (listsDia.isOK()) {
                        editPortInfoModel.renameList(selectedList, listsDia.getNewName());
                    }
                }
            });
        listsDia.setLocationRelativeTo(this);
        listsDia.setVisible(true);
    }

    /**
     * Creates a list from the currently selected ports; with no selection the list is created with
     * an empty port list, since no empty check is made here.
     */
    private void createListBtnActionPerformed(ActionEvent evt) {
        final List<RemotePortID> selectedPorts = getSelectedPorts();
        final CreateNameDialog createDia = new CreateNameDialog(editPortInfoModel.getListViews(), "list");
        createDia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    CreateNameDialog createDia = (CreateNameDialog) evt.getSource();
                    if (createDia.isOK()) {
                        String newName = createDia.getListName();
                        editPortInfoModel.createNewList(newName, selectedPorts);
                    }
                }
            });
        createDia.setLocationRelativeTo(this);
        createDia.setVisible(true);
    }

    /**
     * Checks run in order: an empty selection is reported first, then a default source list; only
     * when both pass does the target dialog open.
     */
    private void movePortsBtnActionPerformed(ActionEvent evt) {
        final List<RemotePortID> selectedPorts = getSelectedPorts();
        final IOList oldList = ioListBtns.getSelectedList();
        if (selectedPorts.size() == 0) {
            MessageDialog dia = new MessageDialog("Select ports to move");
            dia.setLocationRelativeTo(this);
            dia.setVisible(true);
        }
        else if (oldList.isDefaultList()) {
            MessageDialog dia = new MessageDialog("Cannot move ports from Default Lists");
            dia.setLocationRelativeTo(this);
            dia.setVisible(true);
        }
        else {
            CopyMovePortsDialog dia = new CopyMovePortsDialog(editPortInfoModel.getAllLists(), "Select List to move Ports to:");
            dia.addPropertyChangeListener("CLOSED", new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        CopyMovePortsDialog dia = (CopyMovePortsDialog) evt.getSource();
                        if (dia.isOK()) {
                            IOList newList = dia.getSelectedList();
                            // Passes the source list captured at click time, not the list selected
                            // when the dialog closes.
                            editPortInfoModel.moveToList(selectedPorts, oldList, newList);
                        }
                    }
                });
            dia.setLocationRelativeTo(this);
            dia.setVisible(true);
        }
    }

    private void removePortsActionPerformed(ActionEvent evt) {
        removePorts();
    }

    private void removeListActionPerformed(ActionEvent evt) {
        removeList();
    }

    /**
     * No selected list returns silently, a default list shows a message, and any other list is
     * deleted only after the confirmation returns OK_OPTION.
     */
    private void removeList() {
        final IOList selectedList = ioListBtns.getSelectedList();
        if (selectedList == null) {
            return;
        }
        if (selectedList.isDefaultList()) {
            MessageDialog dia = new MessageDialog("Cannot remove the Default Lists");
            dia.setLocationRelativeTo(this);
            dia.setVisible(true);
        }
        else {
            int returnVal = JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(this), "Are you sure you want to delete list " + selectedList.getName(), "Confirm delete",
                                                          JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
            if (returnVal == JOptionPane.OK_OPTION) {
                editPortInfoModel.deleteList(selectedList);
            }
        }
    }

    /**
     * A missing or default list is rejected before the selection is read, so both cases show the
     * same default-list message.
     */
    private void removePorts() {
        IOList selectedList = ioListBtns.getSelectedList();
        if (selectedList == null || selectedList.isDefaultList()) {
            MessageDialog dia = new MessageDialog("Cannot remove ports from Default Lists");
            dia.setLocationRelativeTo(this);
            dia.setVisible(true);
        }
        else {
            List<RemotePortID> selectedPorts = getSelectedPorts();
            if (selectedPorts.size() == 0) {
                MessageDialog dia = new MessageDialog("Select ports to remove");
                dia.setLocationRelativeTo(this);
                dia.setVisible(true);
            }
            else {
                editPortInfoModel.removePortsFromList(selectedList, selectedPorts);
            }
        }
    }

    /**
     * Runs updateMicBussSettings directly on the event dispatch thread and otherwise queues it
     * there with invokeLater.
     */
    private void portsSelectedInTable() {
        if (SwingUtilities.isEventDispatchThread()) {
            updateMicBussSettings();
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        updateMicBussSettings();
                    }
                });
        }
    }

    /*
     * Handles the "ListSelection" event, sent when an IOList is selected
     */

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Clearing the selection and cancelling any active edit first keeps a pending edit from
        // being written into a row of the newly loaded list.
        if (evt.getPropertyName().equals("ListSelection")) {
            portTable.clearSelection();
            TableCellEditor editor = portTable.getCellEditor();
            if (editor != null) {
                editor.cancelCellEditing();
            }
            // Unlike listsChanged, this reload makes no attempt to restore the previous selection.
            tableModel.updateEntities(ioListBtns.getSelectedList());
            handleButtons();
        }
    }

    /**
     * Enables or disables the rename, remove and move buttons by comparing the list name with
     * "Default List", not by isDefaultList; copy and create buttons are never disabled here. With
     * no selector or no selected list, the states are left as they were.
     */
    private void handleButtons() {
        if (ioListBtns != null) {
            IOList list = ioListBtns.getSelectedList();
            if (list != null) {
                if ("Default List".equals(list.getName())) {
                    editListsBtn.setEnabled(false);
                    removeList.setEnabled(false);
                    removePorts.setEnabled(false);
                    movePortsBtn.setEnabled(false);
                }
                else {
                    editListsBtn.setEnabled(true);
                    removeList.setEnabled(true);
                    removePorts.setEnabled(true);
                    movePortsBtn.setEnabled(true);
                }
            }
        }
    }

    /**
     * TabelCellRenderer for use with PortIO Tables
     */
    private static class PortAllocTextfieldRenderer extends DefaultTableCellRenderer {
        /**
         * Gives every port name cell, selected or not, the same blue border and pale background as
         * the port name editor field.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected,
                                                       boolean hasFocus, int row,
                                                       int column) {
            Component textField =
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            ((JComponent) textField).setBorder(new LineBorder(new Color(0, 0x9e, 0xe0), 2));
            textField.setBackground(new Color(236, 249, 255));
            return textField;
        }
    }

    /**
     * Stand-alone demo: a 3 by 3 table of ints in a frame, with only column 1 editable and a
     * single-click editor.
     */
    public static void main(String argv[]) {
        JFrame fr = new JFrame();


        AbstractTableModel model =
            new AbstractTableModel() {
                int array[][] = new int[3][3];

                @Override
                public void setValueAt(Object object, int row, int col) {
                    // Parses the edited text as an int, so non-numeric input throws
                    // NumberFormatException.
                    array[row][col] = Integer.parseInt((String) object);
                }

                @Override
                public Object getValueAt(int row, int col) {
                    return array[row][col];
                }

                @Override
                public int getColumnCount() {
                    return array[0].length;
                }

                @Override
                public int getRowCount() {
                    return array.length;
                }

                /** only the second column is editable */
                public boolean isCellEditable(int row, int col) {
                    // Only column index 1, the second column, accepts edits.
                    return col == 1;
                }

            };

        JTable table = new JTable(model);

        JTextField field = new JTextField();
        field.setBackground(new Color(200, 200, 250));
        DefaultCellEditor editor = new DefaultCellEditor(field);
        editor.setClickCountToStart(1);
        table.getColumnModel().getColumn(1).setCellEditor(editor);


        fr.add(table);
        fr.pack();
        fr.setVisible(true);
    }

    public JTable getTable() {
        return portTable;
    }

    /**
     * Clears the table selection before the visibility change, so a reshown panel starts with no
     * row selected; the clear also fires the selection listener and with it updateMicBussSettings.
     */
    @Override
    public void setVisible(boolean visible) {
        portTable.clearSelection();
        super.setVisible(visible);
    }
}
