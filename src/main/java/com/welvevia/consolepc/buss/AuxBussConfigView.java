/*
 * Builds the aux bus configuration panel: a table driven by AuxBussTableModel, a column of
 * width-format buttons, a permission panel and a send-position panel, all placed with fixed
 * SpringLayout offsets. Every width button shares one WidthButtonActionListener, and table
 * selection changes feed the parent's button-enabling check. A BussModel AUXES_UPDATED event
 * refreshes the changed row and stops any edit in progress. A POOL_SIZE event rewrites the DSP
 * available count.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.DspPoolState;
import com.welvevia.panel.gui.WelveviaScrollPane;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.paneldisplaycommon.busses.MultiLineHeaderRenderer;
import com.welvevia.util.CornerNames;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.EventType;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class AuxBussConfigView extends AbstractBussConfigView implements TableModelListener {

    /**
     * Used as minimum, current and preferred width, so the Width column keeps at least this size
     * after automatic sizing.
     */
    private static final int WIDTHCOLUMN_FIXED_WIDTH = 120;
    private SpringLayout springLayout;
    private AuxBussTableModel bussTableModel;
    private WelveviaScrollPane tableScroll;
    private JLabel bussesAvailableLabel;

    AuxBussConfigView(BussModel bussModel) {
        this.bussModel = bussModel;

        // Created before initComponents, which attaches it to the table and registers this view as
        // its listener.
        bussTableModel = new AuxBussTableModel(bussModel);
       // Set Width panel
        JPanel widthButtonPanel = new JPanel();
        add(widthButtonPanel);
        springLayout = new SpringLayout();

        // The button column spans x 965 to 1080 from the panel's left edge, to the right of the
        // table, which ends at 934.
        springLayout.putConstraint(SpringLayout.EAST, widthButtonPanel, 1080, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, widthButtonPanel, 965, SpringLayout.WEST, this);


        GridLayout gridLayout = new GridLayout(0, 1);
        formatButtons = new ArrayList<JButton>();
        // One button per valid aux format. Each starts disabled until a selection lets
        // checkWidthButtonsAvailability enable it.
        for (DeskConstants.Format format : DeskConstants.PathType.AUX.getValidFormats()) {
            JButton button = new JButton();
            button.setText(format.getWidthLongLabel());
            button.setEnabled(false);
            if(format == DeskConstants.Format.NO_WIDTH){
                // top
                GuiUtils.setSideConstant(button, CornerNames.TOP);
                // This text replaces the long label, so the parent's label lookup receives "No
                // Bus" for this button.
                button.setText("No Bus");
            }
            else if ( format == DeskConstants.Format.STEREO) {
                // bottom
                GuiUtils.setSideConstant(button, CornerNames.BOTTOM);
            }
            else {
                // middle button
                GuiUtils.setSideConstant(button, CornerNames.MIDDLE);

            }
            formatButtons.add(button);
            widthButtonPanel.add(button);
        }
        // initComponents creates bussTable, so the header renderers, column changes and label text
        // below must come after it.
        initComponents();
        setLayout(springLayout);
        setSize(2000, 2000);
        // Header renderer

        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

        // Every column gets the same renderer instance; the model's column names contain line
        // breaks, as in "Name\n(Edit)".
        Enumeration<TableColumn> colHeaderEnum = bussTable.getColumnModel().getColumns();
        while (colHeaderEnum.hasMoreElements()) {
            TableColumn tableCol = colHeaderEnum.nextElement();
            tableCol.setHeaderRenderer(renderer);
        }

        // Columns are auto-sized before any are moved or removed.
        bussTable.resizeColumns();

        // Only one contiguous block of rows can be selected, so the selected rows are always
        // adjacent.
        bussTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        bussTable.getColumnModel().moveColumn(4, 8);
        // Downmix column is not shown
        bussTable.removeColumn(bussTable.getColumnModel().getColumn(3));

        // Without a model there is no pool state, and the count label falls back to a blank.
        DspPoolState poolState = null;
        if(bussModel != null){
            poolState = bussModel.getDspPoolState();
        }

        // Set width Label
        JLabel setWidthLabel = new JLabel();
        setWidthLabel.setHorizontalAlignment(SwingConstants.CENTER);
        setWidthLabel.setText("Set Width");
        add(setWidthLabel);
        // The caption sits 34 to 50 px from the top; the button panel starts 5 px below it and
        // ends 170 px below it.
        springLayout.putConstraint(SpringLayout.SOUTH, widthButtonPanel, 170, SpringLayout.SOUTH, setWidthLabel);
        springLayout.putConstraint(SpringLayout.NORTH, widthButtonPanel, 5, SpringLayout.SOUTH, setWidthLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, setWidthLabel, 50, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, setWidthLabel, 34, SpringLayout.NORTH, this);

        // A single column with any number of rows, so the buttons stack vertically at equal
        // heights.
        widthButtonPanel.setLayout(gridLayout);
        springLayout.putConstraint(SpringLayout.EAST, setWidthLabel, 0, SpringLayout.EAST, widthButtonPanel);
        springLayout.putConstraint(SpringLayout.WEST, setWidthLabel, 0, SpringLayout.WEST, widthButtonPanel);

        if(poolState != null) {
            bussesAvailableLabel.setText(" " + poolState.getAuxPool());
        }
        else{
            bussesAvailableLabel.setText(" ");
        }
        // set width column to a fixed width
        setWidthColumnFixedWidth();

    }

    /**
     * Indexed by view position. Only columns after position 2 were moved or removed above, so
     * index WIDTH still names the Width column.
     */
    private void setWidthColumnFixedWidth() {
        TableColumnModel cModel = bussTable.getColumnModel();
        TableColumn column = cModel.getColumn(AbstractBussPCTableModel.WIDTH);
        column.setMinWidth(WIDTHCOLUMN_FIXED_WIDTH);
        column.setWidth(WIDTHCOLUMN_FIXED_WIDTH);
        column.setPreferredWidth(WIDTHCOLUMN_FIXED_WIDTH);
    }

    /**
     * Places the DSP caption and count along the top left. Below them is the table, from x 0 to
     * 934 and down to y 900. In the right-hand column, under the width buttons, sit the permission
     * panel (y 250 to 500) and the send-position panel (y 518 to 664).
     */
    private void initComponents() {
        JLabel bussAvailableLabelLabel = new JLabel();
        this.add(bussAvailableLabelLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, bussAvailableLabelLabel, 28, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, bussAvailableLabelLabel, 12, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, bussAvailableLabelLabel, 105, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, bussAvailableLabelLabel, 12, SpringLayout.WEST, this);

        // Sits just right of the caption; its placeholder text is overwritten by the constructor
        // with the pool count or a blank.
        bussesAvailableLabel = new JLabel();
        this.add(bussesAvailableLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, bussesAvailableLabel, 0, SpringLayout.SOUTH,
                bussAvailableLabelLabel);
        springLayout.putConstraint(SpringLayout.NORTH, bussesAvailableLabel, 12, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, bussesAvailableLabel, 329, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, bussesAvailableLabel, 0, SpringLayout.EAST,
                bussAvailableLabelLabel);

        tableScroll = new WelveviaScrollPane();
        GuiUtils.bigifyScrollBar(tableScroll);
        add(tableScroll);
        springLayout.putConstraint(SpringLayout.SOUTH, tableScroll, 900, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, tableScroll, 5, SpringLayout.SOUTH, bussAvailableLabelLabel);
        springLayout.putConstraint(SpringLayout.EAST, tableScroll, 934, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, tableScroll, 0, SpringLayout.WEST, this);

        bussTable = new AutoWidthTable();

        // Selection changes reach valueChanged, which recomputes which width buttons are enabled.
        bussTable.getSelectionModel().addListSelectionListener(this);

        bussAvailableLabelLabel.setText("DSP available:");
        bussesAvailableLabel.setText("show num of free DSP allocation");

        bussTable.setModel(bussTableModel);
        // Model changes reach tableChanged, which invalidates the scroll pane.
        bussTableModel.addTableModelListener(this);
        tableScroll.setViewportView(bussTable);
        tableScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        bussTable.getTableHeader().setResizingAllowed(false);

        // Set while the view columns still match the model order, before the constructor moves and
        // removes columns.
        bussTable.getColumnModel().getColumn(AbstractBussPCTableModel.WIDTH)
                .setCellRenderer(new WidthColumnRenderer());

        changingWidthPermissionPanel = new ChangingWidthPermissionPanel(bussTable);

        springLayout.putConstraint(SpringLayout.NORTH, changingWidthPermissionPanel, 250, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, changingWidthPermissionPanel, 1080, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.SOUTH, changingWidthPermissionPanel, 500, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.WEST, changingWidthPermissionPanel, 965, SpringLayout.WEST, this);
        this.add(changingWidthPermissionPanel);

        // All width buttons share one action listener that has access to the model, table and scroll pane

        WidthButtonActionListener widthButtonActionListener = new WidthButtonActionListener(bussTableModel,
                bussTable, tableScroll);

        // The same listener instance serves every button.
        for (JButton button : formatButtons) {
            button.addActionListener(widthButtonActionListener);
        }

        JPanel sendPositionsPanel = SendPositionPanel.createPanelForAuxes(bussTableModel, bussTable);

        springLayout.putConstraint(SpringLayout.NORTH, sendPositionsPanel, 518, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.SOUTH, sendPositionsPanel, 664, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, sendPositionsPanel, 1080, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, sendPositionsPanel, 965, SpringLayout.WEST, this);
        this.add(sendPositionsPanel);

    }


    /**
     * The closure is the aux index for AUXES_UPDATED and a DspPoolState for POOL_SIZE; other event
     * types are ignored.
     */
    public void eventGenerated( EventType eventType, Object closure, Object source ) {
        if (eventType == BussModel.AUXES_UPDATED) {
            auxUpdated(( Integer ) closure);
            // Stopping the editor commits any typed name through setValueAt, which sends it only
            // if it differs from the current value.
            if (bussTable.getCellEditor() != null) {
                bussTable.getCellEditor().stopCellEditing();
            }
        } else if (eventType == BussModel.POOL_SIZE) {
            // The closure is cast without a check, so a POOL_SIZE event carrying any other type
            // throws ClassCastException.
            bussesAvailableLabel.setText(" " + (( DspPoolState ) closure).getAuxPool());
        }

    }

    /**
     * bussUpdated repaints the given row and the one before it: index 3 refreshes rows 2 to 3,
     * while index 0 refreshes only row 0.
     */
    private void auxUpdated( Integer auxIndex ) {
        // aux name might have changed
        bussTableModel.bussUpdated(auxIndex);
    }


    protected AbstractBussPCTableModel getBussTableModel() {
        return bussTableModel;
    }


    /**
     * Read from the model on every call, so button checks use the current pool rather than the
     * label text.
     */
    protected int getBussPool() {
        return bussModel.getDspPoolState().getAuxPool();
    }


    /**
     * Marks the scroll pane for relayout after rows change; no revalidate is called here.
     */
    public void tableChanged(TableModelEvent e) {
        tableScroll.invalidate();
    }
}
