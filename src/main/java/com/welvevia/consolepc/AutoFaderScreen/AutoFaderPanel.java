/*
 * Shows a Swing panel with two tables side by side: auto fader triggers on the left and the fader
 * patch view for one layer on the right. Both table models and both renderers read one shared
 * AutoFaderModel, whose events reach eventGenerated and refresh the tables and the button states.
 * The buttons act on the current selections: Patch links one trigger row to the selected fader
 * rows, Remove sends the selected fader rows for unpatching, and Global Bypass toggles bypass in
 * the model. The layer button and the A, B and A/B filter buttons send desk commands through
 * ConsoleMsgDistributor to change the fader view. activate must be called to start receiving model
 * and jump-to-fader events, and cleanup undoes that registration.
 */
package com.welvevia.consolepc.AutoFaderScreen;

import com.welvevia.adv.datatypes.AutoFaderViewEntry;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.consolepc.config.jumptofader.model.JumpToFaderInterface;
import com.welvevia.consolepc.config.jumptofader.model.JumpToFaderListener;
import com.welvevia.consolepc.config.jumptofader.view.JumpToFaderPopup;
import com.welvevia.consolepc.io.dialog.LayerSelectDialog;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.MCUpdateAutoFaderPatchView;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.panel.gui.table.TableColumnModelListenerAdapter;
import com.welvevia.util.Cleaner;
import com.welvevia.util.CornerNames;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Implements JumpToFaderInterface by offering the fader table and the current layer, and by
 * reacting in jumpToFaderUpdate when jump-to-fader state changes.
 */
public class AutoFaderPanel extends JPanel implements CEventListener, Cleaner,JumpToFaderInterface {

    /**
     * Drawn in the FDR column of the fader table next to faders whose clone flag is set.
     */
    private static final ImageIcon CLONE = ImageMgr.getImageIcon("images/MODEBUTS/blackclone.png");
    /**
     * Pixel height of each row in the trigger table.
     */
    private static final int AUTO_FADER_TABLE_ROW_HEIGHT = 26;
    /**
     * Right-hand fader patch table; it allows multiple-interval row selection, and its selected
     * rows are what patch and remove send to the model.
     */
    private AutoWidthTable autoFaderFaderTable;
    /**
     * Left-hand trigger table, restricted to a single selection; its selected row is the trigger
     * that patchButtonAction patches.
     */
    private LinkLayerFaderRenderedTable autoFaderTable;
    private AutoFaderTableModel autoFaderTableModel;
    private AutoFaderFaderTableModel autoFaderFaderTableModel;
    /**
     * Shared by both table models and both renderers; its events drive every refresh in this
     * panel.
     */
    private AutoFaderModel autoFaderModel;
    private JButton removeButton;
    private JButton patchButton;
    private JButton bButton;
    private JButton abButton;
    private JButton aButton;

    /**
     * Passed to exitCellEditing: SKIP_PARTIAL_CHANGES is used when a different memory is recalled,
     * and SAVE_PARTIAL_CHANGES is used before a patch or a remove.
     */
    enum ExitCellEditingMode {
        SAVE_PARTIAL_CHANGES,
        SKIP_PARTIAL_CHANGES
    }

    /**
     * Starts at SCRATCH to match the initial layerLabel text; jumpToFaderUpdate picks its branch
     * by comparing this value with SCRATCH.
     */
    private DeskConstants.LayerNumber layer = DeskConstants.LayerNumber.SCRATCH;
    private JLabel layerLabel;
    /**
     * Holds the A, B and A/B buttons so that only one is selected; it is reset to A/B whenever the
     * layer changes.
     */
    private ButtonGroup filterButtons;
    private JumpToFaderListener jumpToFaderListener = new JumpToFaderListener();
    private final JButton globalBypassButton;
    /**
     * Captured from the fresh button before it is painted red, so that turning bypass off restores
     * the look-and-feel default.
     */
    private final Color normalButtonColour;
    private final JButton layerButton;
    /**
     * Last memory seen; it stays null until the first memory change event arrives.
     */
    private MemoryObject memoryObject;


    /**
     * Dispatches model events by type; event types not listed here are ignored. Two different
     * types both end in autofaderUpdate.
     */
    public void eventGenerated(EventType eventType, Object e, Object source) {


        if (eventType.equals(AutoFaderModel.AUTO_FADER_FADER_CONTROL_UPDATE)){
            faderUpdate();
        }else if (eventType.equals(AutoFaderModel.AUTO_FADER_CONTROL_UPDATE)) {

            autofaderUpdate();
        }else if (eventType.equals(AutoFaderModel.GLOBAL_FADER_UPDATE)) {

            // Red marks global bypass as active; otherwise the saved default colour is put back.
            globalBypassButton.setBackground(autoFaderModel.isGlobalBypass() ? Color.RED : normalButtonColour);
        } else if (eventType.equals(AutoFaderModel.AUTOFADER_TRIGGER_TABLE_UPDATE)) {
            autofaderUpdate();
        } else if (eventType.equals(AutoFaderModel.AUTO_FADER_MEMORY_CHANGE_EVENT)) {
            // The payload is cast to MemoryObject, so this event type must always carry one.
            checkForMemoryChange((MemoryObject) e);
        }
    }

    public AutoFaderPanel() {
        // With no layout manager, every component below is placed by its own setBounds.
        setLayout(null);

        autoFaderModel = new AutoFaderModel();
        autoFaderTableModel = new AutoFaderTableModel(autoFaderModel);
        autoFaderTable = new LinkLayerFaderRenderedTable(autoFaderModel);
        autoFaderTable.createDefaultColumnsFromModel();
        // Check if we can do a better highlight.
        autoFaderTable.setShowGrid(false);
        autoFaderTable.setShowHorizontalLines(true);

        autoFaderTable.setFillsViewportHeight(true);
        autoFaderTable.setRowHeight(AUTO_FADER_TABLE_ROW_HEIGHT);
        autoFaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        autoFaderTable.setCellSelectionEnabled(true);
        autoFaderTable.setModel(autoFaderTableModel);
        autoFaderTable.setColumnSelectionAllowed(false);
        // Single selection means patchButtonAction sees at most one trigger row, which is exactly
        // what it needs in order to send a patch.
        autoFaderTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

        JScrollPane autoFaderTableScrollPane = new JScrollPane(autoFaderTable);
        autoFaderTableScrollPane.setBounds(2, 70, 640, 674);
        autoFaderTable.setFillsViewportHeight(true);
        autoFaderTableScrollPane.setViewportView(autoFaderTable);
        GuiUtils.bigifyScrollBar(autoFaderTableScrollPane);
        autoFaderTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        //Background for the list of triggers.
        AutoFaderCellRenderer autoFaderCellRenderer = new AutoFaderCellRenderer();

        // The renderer is attached to the columns that exist at this point; columns created later
        // would not carry it.
        for(int i=0; i<autoFaderTable.getColumnModel().getColumnCount(); i++){
            autoFaderTable.getColumnModel().getColumn(i).setCellRenderer(autoFaderCellRenderer);
        }
        add(autoFaderTableScrollPane);

        autoFaderFaderTable = new AutoWidthTable();
        autoFaderFaderTableModel = new AutoFaderFaderTableModel(autoFaderModel);
        // add listeners
        autoFaderTableModel.addTableModelListener(new TableModelListenerAdapter());
        autoFaderFaderTableModel.addTableModelListener(new TableModelListenerAdapter());
        
        autoFaderFaderTable.createDefaultColumnsFromModel();
        autoFaderFaderTable.setShowGrid(true);
        autoFaderFaderTable.setFillsViewportHeight(true);
        autoFaderFaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        autoFaderFaderTable.setColumnSelectionAllowed(false);
        autoFaderFaderTable.setRowSelectionAllowed(true);
        autoFaderFaderTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane autoFaderFaderTableScrollPane = new JScrollPane(autoFaderFaderTable);
        autoFaderFaderTableScrollPane.setBounds(760, 70, 400, 674);
        autoFaderFaderTable.setModel(autoFaderFaderTableModel);
        autoFaderFaderTable.setFillsViewportHeight(true);

        autoFaderFaderTableScrollPane.setViewportView(autoFaderFaderTable);
        GuiUtils.bigifyScrollBar(autoFaderFaderTableScrollPane);
        autoFaderTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Registered as the class default rather than per column, so it also applies to columns
        // the table creates after the structure change fired in faderUpdate.
        autoFaderFaderTable.setDefaultRenderer(Object.class, new AutoFaderFaderCellRenderer());

        add(autoFaderFaderTableScrollPane);

        JPanel patchingButtonPanel = new JPanel();
        patchButton = new JButton();
        patchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                patchButtonAction();
            }
        });
        GuiUtils.setupLargeButton(patchButton);
        patchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        patchButton.setText("<HTML><CENTER>Patch</CENTER></HTML>");
        SunBug4783068Fixer.attach(patchButton);
        // Stays disabled until both tables have a selected row, as checked by isPatchEnable.
        patchButton.setEnabled(false);
        patchingButtonPanel.add(patchButton);
        patchingButtonPanel.setBounds(380, 800, 90, 90);
        add(patchingButtonPanel);


        JPanel globalBypassPanel = new JPanel();
        globalBypassButton = new JButton();
        normalButtonColour = globalBypassButton.getBackground();
        globalBypassPanel.add(globalBypassButton);
        GuiUtils.setupLargeButton(globalBypassButton);
        globalBypassButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                autoFaderModel.bypassAction();
            }
        });
        globalBypassButton.setText("<HTML><CENTER>Global Bypass</CENTER></HTML>");
        // Red until the first GLOBAL_FADER_UPDATE sets the colour from the model's bypass state.
        globalBypassButton.setBackground(Color.RED);
        globalBypassPanel.setBounds(38, 800, 270, 90);
        add(globalBypassPanel);

        JPanel removeButtonPanel = new JPanel();
        removeButton  = new JButton();
        removeButtonPanel.add(removeButton);
        GuiUtils.setupLargeButton(removeButton);
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeButtonAction();
            }
        });
        removeButton.setText("<HTML><CENTER>Remove</CENTER></HTML>");
        SunBug4783068Fixer.attach(removeButton);

        // Column-selection changes refresh the buttons only while the event is still adjusting,
        // unlike the row listeners below, which wait until adjusting ends.
        autoFaderTable.getColumnModel().addColumnModelListener(new TableColumnModelListenerAdapter(){

            public void columnSelectionChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    tableCellSelectionAction();
                }
            }
        });

        // Once a trigger row selection settles, Patch and Remove are re-evaluated.
        autoFaderTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    tableCellSelectionAction();
                }
            }
        });

        // The same re-evaluation happens when the fader row selection settles.
        autoFaderFaderTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    faderTableCellSelectionAction();
                }
            }
        });


        layerButton = new JButton();
        layerButton.setFocusable(false);
        layerButton.setPreferredSize(new Dimension(70,50));
        layerButton.setMinimumSize(new Dimension(70,50));
        layerButton.setMaximumSize(new Dimension(70,50));

        // If sending the desk command throws, layerButtonAction stops before setLayer, so the
        // layer, the label and the filter stay as they were.
        layerButton .addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 try {
                     layerButtonAction();
                 } catch (IOException e1) {
                     e1.printStackTrace();
                 }
             }
         });


        layerButton.setText("<HTML><CENTER>Select<P>Layer</CENTER></HTML>");
        SunBug4783068Fixer.attach(layerButton);
        GuiUtils.setupButton(layerButton);
        layerButton.setBounds(760, 5, 70, 50);
        add(layerButton);


        layerLabel = new JLabel();
        layerLabel.setFont(PanelFont.PC_14_BOLD);
        // Shows SCRATCH at start so the label agrees with the layer field.
        layerLabel.setText(DeskConstants.LayerNumber.SCRATCH.getDescription());
        layerLabel.setBounds(850, 15, 200, 50);
        add(layerLabel);

        bButton = new JButton();
        GuiUtils.setupLargeButton(bButton);
        bButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Each filter button passes its own model so that it becomes the one selected
                    // in the group.
                    filterButtonAction(DeskConstants.SublayerFilterTypes.SUBLAYER_B, bButton.getModel());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
        GuiUtils.setSideConstant(bButton, CornerNames.RIGHT);
        bButton.setText("<HTML><CENTER>B</CENTER></HTML>");
        SunBug4783068Fixer.attach(bButton);
        
        aButton = new JButton();
        SunBug4783068Fixer.attach(aButton);
        GuiUtils.setupLargeButton(aButton);
        aButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    filterButtonAction(DeskConstants.SublayerFilterTypes.SUBLAYER_A, aButton.getModel());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
        GuiUtils.setSideConstant(aButton, CornerNames.LEFT);
        aButton.setText("<HTML><CENTER>A</CENTER></HTML>");
        abButton  = new JButton();
        GuiUtils.setupLargeButton(abButton);
        abButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    filterButtonAction(DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS, abButton.getModel());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
        GuiUtils.setSideConstant(abButton, CornerNames.MIDDLE);
        abButton.setText("<HTML><CENTER>A/B</CENTER></HTML>");
        JLabel displayLabel = new JLabel("Display");
        displayLabel.setBounds(936, 772, 80, 40);
        add(displayLabel);
        JPanel filterButtonPanel = new JPanel();

        filterButtonPanel.add(removeButton);
        filterButtonPanel.add(aButton);
        filterButtonPanel.add(abButton);
        filterButtonPanel.add(bButton);
        filterButtonPanel.setBounds(760, 800, 400, 400);
        add(filterButtonPanel);
        filterButtons = new ButtonGroup();
        filterButtons.add(aButton);
        filterButtons.add(bButton);
        filterButtons.add(abButton);
        // A/B, meaning all sublayers, is the default filter.
        filterButtons.setSelected(abButton.getModel(), true);
    }


    /**
     * The first call only stores the memory. Later calls compare UUIDs: the same UUID does
     * nothing, while a different one (stored X, incoming Y) stores Y, cancels any edit without
     * saving it, and clears both selections. Clearing fires the selection listeners, which disable
     * Patch and Remove.
     */
    private void checkForMemoryChange(MemoryObject memObject) {

        if (memoryObject != null) {
            // This means we have recalled a new memory.
            if (!memObject.getUuid().equals(memoryObject.getUuid())) {
                memoryObject = memObject;
                // Make sure that if an auto fader table cell is being edited that it is cancelled.
                autoFaderTable.exitCellEditing(ExitCellEditingMode.SKIP_PARTIAL_CHANGES);
                // clear the auto fader patches seletion.
                autoFaderFaderTable.clearSelection();
                // clear the auto fader selection.
                autoFaderTable.clearSelection();
            }
        }
        else {
            memoryObject = memObject;
        }
    }


    /**
     * Fader selection changes affect both buttons, because Patch needs a fader row and Remove
     * looks at the patched state of the selected fader rows.
     */
    protected void faderTableCellSelectionAction() {
        updatePatchButtonState();
        updateRemoveButtonState();
    }

    private void updatePatchButtonState() {
        patchButton.setEnabled(isPatchEnable());
    }

    private void updateRemoveButtonState() {
        removeButton.setEnabled(isRemoveEnable());
    }

    /**
     * Reads the chosen layer once setVisible returns and uses it as an index into
     * LayerNumber.values(), so the dialog must return a valid ordinal. The command is sent before
     * the local layer is updated. It carries no sublayer filter, so the filter buttons are reset
     * to A/B to match, and stale fader selections are cleared.
     */
    private void layerButtonAction() throws IOException {
        LayerSelectDialog layerSelect = new LayerSelectDialog(JOptionPane.getFrameForComponent(this),
                "Select Faders", true, layer);
        GuiUtils.setComponentSize(layerSelect, 500, 400);
        layerSelect.setLocationRelativeTo(layerButton);
        layerSelect.setVisible(true);
        MCUpdateAutoFaderPatchView mAutoFaderPatchView = new MCUpdateAutoFaderPatchView(
                DeskConstants.LayerNumber.values()[layerSelect.getLayer()]);
        ConsoleMsgDistributor.getInstance().sendDeskCommand(mAutoFaderPatchView);
        setLayer(DeskConstants.LayerNumber.values()[layerSelect.getLayer()]);
        layerLabel.setText(layer.getDescription());
        filterButtons.setSelected(abButton.getModel(), true);
        autoFaderFaderTable.clearSelection();

    }

    private void setLayer(DeskConstants.LayerNumber layerNumber) {
        this.layer = layerNumber;
    }

    private DeskConstants.LayerNumber getLayerNumber(){
        return layer;
    }


    /**
     * Trigger selection changes also re-evaluate both buttons.
     */
    protected void tableCellSelectionAction() {
        updatePatchButtonState();
        updateRemoveButtonState();
    }

    /// Jump to fader functionality. 
    private void setupJumpToFader() {
        // Passes isFaderPressed as false, so only the highlight branch on SCRATCH or the
        // remove-all branch of jumpToFaderUpdate can run here.
        jumpToFaderUpdate(JumpToFaderPopup.isJumpingEnabled(), false);
    }

    /**
     * Only the fader table takes part in jump-to-fader.
     */
    public Vector<JTable> getTableForJumpToFader() {
        Vector<JTable> v = new Vector<JTable>();
        v.add(autoFaderFaderTable);
        return v;
    }

    /**
     * The table argument is ignored; the current layer is returned for any table.
     */
    public DeskConstants.LayerNumber getLayerForJumpToFader(JTable table) {
        return getLayerNumber();
    }

    /**
     * Has three cases. If a fader is pressed while the layer is not SCRATCH, the panel is switched
     * to SCRATCH later on the event queue and the fader table is returned. If update is set, the
     * layer is always SCRATCH on this path; a highlight happens only when no fader was pressed.
     * Otherwise all previous jump selections are removed. Only the first case returns a non-empty
     * vector.
     */
    public Vector<JTable> jumpToFaderUpdate(boolean update, boolean isFaderPressed) {
        Vector<JTable> infectedTable = new Vector<JTable>();

        if (isFaderPressed && getLayerNumber() != DeskConstants.LayerNumber.SCRATCH) {
            // Deferred with invokeLater so the switch runs after the current event. If the send
            // throws, the layer, the label and the filter are left unchanged.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        MCUpdateAutoFaderPatchView mAutoFaderPatchView = new MCUpdateAutoFaderPatchView(
                                DeskConstants.LayerNumber.SCRATCH);
                        ConsoleMsgDistributor.getInstance().sendDeskCommand(mAutoFaderPatchView);
                        setLayer(DeskConstants.LayerNumber.SCRATCH);
                        layerLabel.setText(layer.getDescription());
                        filterButtons.setSelected(abButton.getModel(), true);
                        JumpToFaderListener.setTableCentralized(true);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            });
            infectedTable.add(autoFaderFaderTable);
        } else if (update && (isFaderPressed || getLayerNumber() == DeskConstants.LayerNumber.SCRATCH)) {
            if (!isFaderPressed) {
                JumpToFaderListener.highLightRow(autoFaderFaderTable);
            }
        } else {
            JumpToFaderListener.removePreviousSelection(JumpToFaderListener.Remove.RemoveAll);
        }

        return infectedTable;
    }
    /// End of Jump to fader functionality.

    private boolean isPatchEnable() {
        // getSelectedRow returns -1 when nothing is selected, so both tables must have at least
        // one row and a selection.
        boolean isSelectedRowInAutoFaderFaderTable = autoFaderFaderTable.getRowCount() > 0 && autoFaderFaderTable.getSelectedRow() > -1;
        boolean isSelectedRowInAutoFaderTable = autoFaderTable.getRowCount() > 0 && autoFaderTable.getSelectedRow() > -1;
        return isSelectedRowInAutoFaderFaderTable &&  isSelectedRowInAutoFaderTable;
    }


    /**
     * Returns true as soon as any selected fader row has a non-empty String in the AUTOFADER
     * column. For example, with rows 2 and 5 selected, where row 2 holds "" and row 5 holds a
     * name, the result is true. Rows that hold no String count as unpatched, and an empty
     * selection gives false.
     */
    private boolean isRemoveEnable(){

        for (int i = 0; i < autoFaderFaderTable.getSelectedRows().length; i++) {
            int row = autoFaderFaderTable.getSelectedRows()[i];

            Object o = autoFaderFaderTable.getValueAt(row, AutoFaderFaderTableModel.AutoFaderFaderCols.AUTOFADER.ordinal());
            if (o instanceof String) {
             if (!"".equals(o)){
                 return true;
             }
            }

        }
        return false;
    }

    /**
     * The group selection is set before sending, so a failed send still leaves the button shown as
     * selected. values()[ordinal()] resolves to the current layer itself, and the command carries
     * that layer with the chosen filter.
     */
    private void filterButtonAction(DeskConstants.SublayerFilterTypes sublayerFilterTypes, ButtonModel buttonModel)  throws IOException {


        filterButtons.setSelected(buttonModel, true);
        MCUpdateAutoFaderPatchView mAutoFaderPatchView = new MCUpdateAutoFaderPatchView(
                DeskConstants.LayerNumber.values()[getLayerNumber().ordinal()], sublayerFilterTypes);
        ConsoleMsgDistributor.getInstance().sendDeskCommand(mAutoFaderPatchView);
        autoFaderFaderTable.clearSelection();



    }


    /**
     * Sends every selected fader row, including unpatched ones, and leaves the model to decide.
     * Clearing the trigger selection fires its listener, which disables Patch; pending edits are
     * kept rather than discarded.
     */
    private void removeButtonAction() {
        int[] faderRows = autoFaderFaderTable.getSelectedRows();
        autoFaderModel.sendRemovePatch(faderRows);
        autoFaderTable.clearSelection();
        autoFaderTable.exitCellEditing(ExitCellEditingMode.SAVE_PARTIAL_CHANGES);
    }

    /**
     * Selections are read before exitCellEditing commits any open edit. A patch is sent only for
     * exactly one trigger row and at least one fader row; for example, trigger row 3 with fader
     * rows {0, 4} sends sendPatch(3, {0, 4}), and any other combination sends nothing.
     */
    private void patchButtonAction() {
        int autoFaderRows[] = autoFaderTable.getSelectedRows();
        int faderRows[]= autoFaderFaderTable.getSelectedRows();
        autoFaderTable.exitCellEditing(ExitCellEditingMode.SAVE_PARTIAL_CHANGES);
        if (autoFaderRows.length == 1 && faderRows.length > 0){
            autoFaderModel.sendPatch(autoFaderRows[0], faderRows);
        }
    }

    /**
     * Notifies both models of changed data, reloads the trigger model from the model's trigger
     * table, and then re-evaluates the buttons because rows may have gone or moved.
     */
    private void autofaderUpdate() {
        autoFaderTableModel.fireTableRowsUpdated(0, autoFaderTable.getRowCount());
        autoFaderTableModel.fireTableDataChanged();
        autoFaderFaderTableModel.fireTableDataChanged();
        autoFaderTableModel.refreshTable(autoFaderModel.getAutoFaderTriggerTable());
        tableCellSelectionAction();
    }

    /**
     * The structure change lets the fader table rebuild its columns, after which the jump-to-fader
     * highlight or clearing is applied again.
     */
    private void faderUpdate() {
        autoFaderFaderTableModel.fireTableRowsUpdated(0, autoFaderFaderTable.getRowCount());
        autoFaderFaderTableModel.fireTableStructureChanged();
        setupJumpToFader();
    }


    /**
     * Registers this panel for model events before activating the model, then joins the
     * jump-to-fader listener and reactivates its model.
     */
    public void activate() {
        autoFaderModel.addEDTListener(this);
        autoFaderModel.activate();
        jumpToFaderListener.addToListener(this);
        JumpToFaderListener.reactivateModel();
    }

    /**
     * Stops the model first, then drops this panel from model and jump-to-fader notifications,
     * reversing activate.
     */
    public void cleanup() {

        autoFaderModel.cleanup();
        autoFaderModel.removeListener(this);
        jumpToFaderListener.removeFromListener(this);
    }

    /**
     * Re-evaluates only the Patch button on model changes; the Remove state is refreshed only by
     * selection changes and autofaderUpdate.
     */
    private class TableModelListenerAdapter implements TableModelListener{
        @Override
        public void tableChanged(TableModelEvent e) {
            updatePatchButtonState();
        }
    }
    

    /**
     * Paints the trigger table with alternating row colours, a blue label column and a selection
     * colour that overrides both. It does not call the superclass renderer, so all colouring and
     * the value come from this method.
     */
    public static class AutoFaderCellRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.setBackground(backgroundColour(row));
            setFont(table.getFont()); 

            if (column == AutoFaderTableModel.AutoFaderCols.AUTO_FADER_LABEL.ordinal()){
                super.setBackground(ColourPalette.PORT_BLUE);
            }

            if (isSelected) {
                setBackground(ColourPalette.SELECTED);
            }

            setValue(value);

            Color back = getBackground();
            // When the final background equals an opaque table's background, the renderer becomes
            // transparent and lets the table paint that colour; otherwise it fills the cell
            // itself.
            boolean colorMatch = (back != null) && back.equals(table.getBackground()) && table.isOpaque();
            setOpaque(!colorMatch);
            return this;
        }


        private boolean isEven(int row) {
            boolean even = false;
            // Rows 0, 2 and 4 count as even and are LIGHT; rows 1, 3 and 5 are DARK.
            if (row % 2 == 0) {
                even = true;
            }
            return even;
        }

        private Color backgroundColour(int row) {
            return (isEven(row) ? ColourPalette.LIGHT : ColourPalette.DARK);
        }

    }

    /**
     * Runs the default rendering first, then replaces the background with the row stripe and adds
     * a clone icon, a blue AUTOFADER column and sublayer colours taken from the model's view
     * entry.
     */
    public static class AutoFaderFaderCellRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            super.setBackground(backgroundColour(row));
            setFont(table.getFont());
            AutoFaderModel model = ((AutoFaderFaderTableModel) table.getModel()).getAutoFaderModel();
            AutoFaderViewEntry autoFaderViewEntry =  model.getAutoFaderViewEntry();

            // Rows beyond the end of the view entry list keep only the stripe and whatever the
            // superclass rendering set.
            if (row >= autoFaderViewEntry.getAutoFaderViewTableEntryList().size()){
                return this;
            }

            // The renderer component is reused for every cell, so the icon from an earlier cell is
            // cleared first.
            setIcon(null);
            if (column == AutoFaderFaderTableModel.AutoFaderFaderCols.FDR.ordinal()) {
                // Cloned faders show the CLONE icon, with the text placed before it.
                if (autoFaderViewEntry.getMCloned(row).getValue()) {
                    setHorizontalTextPosition(SwingConstants.LEADING);
                    setIcon(CLONE);
                }
            }

            if (column == AutoFaderFaderTableModel.AutoFaderFaderCols.AUTOFADER.ordinal()) {
                super.setBackground(ColourPalette.PORT_BLUE);
            }

            // The FDR and LAYER columns are coloured by sublayer: 0 gives the A colour and 1 gives
            // the B colour, while any other value keeps the stripe set earlier.
            if (column == AutoFaderFaderTableModel.AutoFaderFaderCols.FDR.ordinal() || column == AutoFaderFaderTableModel.AutoFaderFaderCols.LAYER.ordinal()) {
                if (autoFaderViewEntry != null && autoFaderViewEntry.getSubLayer(row).getValue() == 0) {
                    super.setBackground(ColourPalette.A_LAYER_COLOUR);
                } else if (autoFaderViewEntry != null && autoFaderViewEntry.getSubLayer(row).getValue() == 1) {
                    super.setBackground(ColourPalette.B_LAYER_COLOUR);
                }

            }

            setValue(value);

            Color back = getBackground();
            boolean colorMatch = (back != null) && back.equals(table.getBackground()) && table.isOpaque();
            setOpaque(!colorMatch);
            return this;
        }


        /**
         * Uses the same parity rule as the trigger renderer, so both tables stripe alike: even
         * rows are LIGHT and odd rows are DARK.
         */
        private boolean isEven(int row) {
            boolean even = false;
            if (row % 2 == 0) {
                even = true;
            }
            return even;
        }

        private Color backgroundColour(int row) {
            return (isEven(row) ? ColourPalette.LIGHT : ColourPalette.DARK);
        }

    }



}
