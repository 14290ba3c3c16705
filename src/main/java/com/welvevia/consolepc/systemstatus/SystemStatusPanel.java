/*
 * Shows console system status messages in a sorted, filtered table, with toggle buttons for the
 * error, warning and info categories and for cleared messages, and a text area with the selected
 * message's description. The constructor lays out the table and controls, calls setUpFilters to
 * add a message-type filter and a pending-flag filter to the filter applier from
 * SystemStatusManager's model, and then calls model.updateEntities to apply them. actionPerformed
 * changes the type set or the pending filter and refreshes the model. valueChanged shows the
 * description, marks the row read and records its ID, and a table model listener uses that ID to
 * reselect the same message after each model change.
 */
package com.welvevia.consolepc.systemstatus;

import com.welvevia.consolepc.WelveviaPagePanel;
import com.welvevia.consolepc.gui.YesNoButton;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.paneldisplaycommon.busses.MultiLineHeaderRenderer;
import com.welvevia.systemstatus.SystemStatusConstants.SystemStatusMessageType;
import com.welvevia.systemstatus.SystemStatusManager;
import com.welvevia.util.AlphaOrderRowSorter;
import com.welvevia.util.BooleanFilterer;
import com.welvevia.util.EnumFilterer;
import com.welvevia.util.FilterApplier;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * System status panel adds table to display console status events. Events can
 * be filtered on 4 fields. Cleared/Pending. Error/Warning/Info.
 */
public class SystemStatusPanel extends WelveviaPagePanel
        implements ListSelectionListener {

    private static final long serialVersionUID = 1691128843430438911L;
    private JTextArea textArea;
    private SpringLayout springLayout_5;
    private SpringLayout springLayout_4;
    private SpringLayout springLayout_3;
    private SpringLayout springLayout_2;
    private JTable table;
    private SpringLayout springLayout;
    private SystemStatusTableModel model;
    private JLabel errorLbl;
    private JLabel warnLbl;
    private JLabel infoLbl;
    private FilterApplier filter;
    /**
     * Message types to show. It starts as every type except INFO and is passed to the enum filter
     * in setUpFilters.
     */
    private EnumSet<SystemStatusMessageType> msgTypes;
    /**
     * Filter on each row's pending flag. pendBtn switches it on or off.
     */
    private BooleanFilterer boolFilter;
    /**
     * Unselected means cleared messages stay hidden, because the pending filter is on whenever
     * this button is not selected.
     */
    private YesNoButton pendBtn;
    private YesNoButton errorYNBtn;
    private YesNoButton warnYNBtn;
    private YesNoButton infoYNBtn;
    /**
     * Sorts by ID and is installed as the table's row sorter, so view rows must be converted to
     * model rows before the model is read.
     */
    private AlphaOrderRowSorter<SystemStatusTableModel> sorter;
    private int lastSelectedRowID = -1; // -1 is never a real message ID

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        //refilter event when any of the buttons are pressed
        if (e.getSource().equals(pendBtn)) {
            // we want to see pending when it is not selected
            boolFilter.setFilterOn(!pendBtn.isSelected());
        } else if (e.getSource() instanceof YesNoButton) {
            // buttons that can add/remove message categories
            SystemStatusMessageType msg;
            // Any YesNoButton other than the error or warning button is mapped to INFO.
            if (e.getSource() == errorYNBtn) {
                msg = SystemStatusMessageType.ERROR;
            } else {
                if (e.getSource() == warnYNBtn) {
                    msg = SystemStatusMessageType.WARNING;
                } else {
                    msg = SystemStatusMessageType.INFO;
                }
            }
            // A selected button adds its type to the shown set and an unselected one removes it.
            // On an EnumSet, adding a type that is already present or removing one that is absent
            // does nothing.
            if (((YesNoButton) e.getSource()).isSelected()) {
                msgTypes.add(msg);
            } else {
                msgTypes.remove(msg);
            }
        }

        // Runs for every event, including sources that match neither branch, so the model
        // reapplies the current filter settings.
        model.updateEntities();
    }

    /**
     * SystemStatusPanel constructor.
     */
    public SystemStatusPanel() {
        // Everything is placed with SpringLayout constraints measured from this panel's edges, in
        // fixed pixel offsets.
        springLayout = new SpringLayout();
        setLayout(springLayout);

        JScrollPane scrollPane = new JScrollPane();
        add(scrollPane);
        // The scroll pane spans x 80 to 1195 and y 195 to 700, which is 1115 by 505 pixels.
        springLayout.putConstraint(SpringLayout.SOUTH, scrollPane, 700,
                SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, scrollPane, 195,
                SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, scrollPane, 1195,
                SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, scrollPane, 80,
                SpringLayout.WEST, this);
        // The override reads the model field, which is assigned after the table is built, so no
        // row may be converted before the model exists.
        table = new AutoWidthTable() {
            @Override
            public int convertRowIndexToModel(int viewRowIndex) {
                // view rows beyond the model's row count are passed through unconverted
                if (viewRowIndex < model.getRowCount())
                    return super.convertRowIndexToModel(viewRowIndex);
                else
                    return viewRowIndex;
            }
        };
        table.setRowHeight(25);
        scrollPane.setViewportView(table);
        GuiUtils.bigifyScrollBar(scrollPane);

        model = new SystemStatusTableModel();
        // After each model change, the rows are scanned for the message that was last selected and
        // selection is restored to it.
        model.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                // reselect the previously selected message after the model changes
                for (int i = 0; i < table.getRowCount(); i++) {
                    // getValueAt takes a view row and a view column, so using the ID ordinal
                    // assumes the columns stay in their model order.
                    Object o = table.getValueAt(i, SystemStatusCols.ID.ordinal());
                    // Rows with a null ID are skipped. A non-numeric ID would make parseInt throw
                    // NumberFormatException.
                    if (o != null &&
                            Integer.parseInt(o.toString()) == lastSelectedRowID) {
                        // Selects only this row, with toggle and extend both false, and stops at
                        // the first match. The change reaches valueChanged once that listener is
                        // registered.
                        table.changeSelection(i, 0, false, false);
                        break;
                    }
                }
            }
        });

        sorter = new AlphaOrderRowSorter<SystemStatusTableModel>(model);
        // The model is set before the sorter so the sorter is tied to the table's current model.
        table.setModel(model);
        table.setRowSorter(sorter);
        // IDs are sorted in descending order, so rows with IDs 3, 7 and 5 appear as 7, 5 and 3.
        SortKey sortKey = new SortKey(SystemStatusCols.ID.ordinal(),
                SortOrder.DESCENDING);
        ArrayList<SortKey> alist = new ArrayList<SortKey>(1);
        alist.add(sortKey);

        sorter.setSortable(SystemStatusCols.ID.ordinal(), true);
        sorter.setSortKeys(alist);
        // Sorts now so the first display is already in ID order.
        sorter.sort();

        // Renderers are attached by column ordinal, so this relies on the model's column order
        // matching SystemStatusCols.
        table.getColumnModel().getColumn(SystemStatusCols.CAT.ordinal()).setCellRenderer(new SystemStatusCategoryRenderer());
        table.getColumnModel().getColumn(SystemStatusCols.READ.ordinal()).setCellRenderer(new SystemStatusReadCellRenderer());

        // This changes the table headers to support multiple lines
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        // Every column shares the same header renderer instance.
        Enumeration<TableColumn> colHeaderEnum = table.getColumnModel().getColumns();
        while (colHeaderEnum.hasMoreElements()) {
            TableColumn tableCol = colHeaderEnum.nextElement();
            tableCol.setHeaderRenderer(renderer);


        }


        // Strip of category toggles. GridLayout(1, 0) makes one row with any number of columns, so
        // the error, warning and info cells get equal widths.
        JPanel panel = new JPanel();
        panel.setBorder(new LineBorder(Color.GRAY, 1, false));
        GridLayout gridLayout = new GridLayout(1, 0);
        panel.setLayout(gridLayout);
        add(panel);
        // The strip is 399 pixels wide, starting at the scroll pane's left edge, and runs from y
        // 30 to 185.
        springLayout.putConstraint(SpringLayout.EAST, panel, 399,
                SpringLayout.WEST, scrollPane);
        springLayout.putConstraint(SpringLayout.WEST, panel, 0,
                SpringLayout.WEST, scrollPane);
        springLayout.putConstraint(SpringLayout.SOUTH, panel, 185,
                SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, panel, 30,
                SpringLayout.NORTH, this);

        // Filters are installed before the buttons exist. They are applied later by the
        // updateEntities call at the end of the constructor.
        setUpFilters();

        JPanel panel_2 = new JPanel();
        springLayout_2 = new SpringLayout();
        panel_2.setLayout(springLayout_2);
        panel.add(panel_2);

        errorLbl = new JLabel();
        panel_2.add(errorLbl);
        // Each category label fills y 5 to 105 of its cell, with the text centred under the icon.
        springLayout_2.putConstraint(SpringLayout.SOUTH, errorLbl, 105,
                SpringLayout.NORTH, panel_2);
        springLayout_2.putConstraint(SpringLayout.NORTH, errorLbl, 5,
                SpringLayout.NORTH, panel_2);
        springLayout_2.putConstraint(SpringLayout.EAST, errorLbl, 0,
                SpringLayout.EAST, panel_2);
        springLayout_2.putConstraint(SpringLayout.WEST, errorLbl, 0,
                SpringLayout.WEST, panel_2);
        errorLbl.setVerticalAlignment(SwingConstants.BOTTOM);
        errorLbl.setHorizontalAlignment(SwingConstants.CENTER);
        errorLbl.setIcon(ImageMgr.getImageIcon("images/misc/errorawacs_48x48.png"));
        errorLbl.setText("Error");
        errorLbl.setHorizontalTextPosition(SwingConstants.CENTER);
        errorLbl.setVerticalTextPosition(SwingConstants.BOTTOM);
        errorYNBtn = new YesNoButton();
        // Starts selected to match msgTypes, which contains ERROR after setUpFilters.
        errorYNBtn.setSelected(true);
        errorYNBtn.addActionListener(this);
        panel_2.add(errorYNBtn);
        // Each toggle sits 5 pixels below its label, is 35 pixels tall and is inset 40 pixels from
        // each side of its cell.
        springLayout_2.putConstraint(SpringLayout.SOUTH, errorYNBtn, 40,
                SpringLayout.SOUTH, errorLbl);
        springLayout_2.putConstraint(SpringLayout.NORTH, errorYNBtn, 5,
                SpringLayout.SOUTH, errorLbl);
        springLayout_2.putConstraint(SpringLayout.EAST, errorYNBtn, -40,
                SpringLayout.EAST, panel_2);
        springLayout_2.putConstraint(SpringLayout.WEST, errorYNBtn, 40,
                SpringLayout.WEST, panel_2);

        JPanel panel_3 = new JPanel();
        // Left and right 1-pixel borders draw the dividers between the three cells.
        panel_3.setBorder(new MatteBorder(0, 1, 0, 1, Color.GRAY));
        springLayout_3 = new SpringLayout();
        panel_3.setLayout(springLayout_3);
        panel.add(panel_3);

        warnLbl = new JLabel();
        panel_3.add(warnLbl);
        springLayout_3.putConstraint(SpringLayout.EAST, warnLbl, 0,
                SpringLayout.EAST, panel_3);
        springLayout_3.putConstraint(SpringLayout.WEST, warnLbl, 0,
                SpringLayout.WEST, panel_3);
        springLayout_3.putConstraint(SpringLayout.SOUTH, warnLbl, 105,
                SpringLayout.NORTH, panel_3);
        springLayout_3.putConstraint(SpringLayout.NORTH, warnLbl, 5,
                SpringLayout.NORTH, panel_3);
        warnLbl.setVerticalAlignment(SwingConstants.BOTTOM);
        warnLbl.setHorizontalAlignment(SwingConstants.CENTER);
        warnLbl.setText("Warn");
        warnLbl.setHorizontalTextPosition(SwingConstants.CENTER);
        warnLbl.setVerticalTextPosition(SwingConstants.BOTTOM);
        warnLbl.setIcon(ImageMgr.getImageIcon("images/misc/important.png"));
        warnYNBtn = new YesNoButton();
        // Starts selected because WARNING is in the initial type set.
        warnYNBtn.setSelected(true);
        warnYNBtn.addActionListener(this);
        panel_3.add(warnYNBtn);
        springLayout_3.putConstraint(SpringLayout.SOUTH, warnYNBtn, 40,
                SpringLayout.SOUTH, warnLbl);
        springLayout_3.putConstraint(SpringLayout.NORTH, warnYNBtn, 5,
                SpringLayout.SOUTH, warnLbl);
        springLayout_3.putConstraint(SpringLayout.EAST, warnYNBtn, -40,
                SpringLayout.EAST, panel_3);
        springLayout_3.putConstraint(SpringLayout.WEST, warnYNBtn, 40,
                SpringLayout.WEST, panel_3);

        JPanel panel_4 = new JPanel();
        springLayout_4 = new SpringLayout();
        panel_4.setLayout(springLayout_4);
        panel.add(panel_4);

        infoYNBtn = new YesNoButton();

        infoYNBtn.addActionListener(this);
        // Starts unselected because INFO is left out of the initial type set.
        infoYNBtn.setSelected(false);

        panel_4.add(infoYNBtn);
        springLayout_4.putConstraint(SpringLayout.EAST, infoYNBtn, -40,
                SpringLayout.EAST, panel_4);
        springLayout_4.putConstraint(SpringLayout.WEST, infoYNBtn, 40,
                SpringLayout.WEST, panel_4);
        infoLbl = new JLabel();
        panel_4.add(infoLbl);
        // These constraints refer to infoLbl, which is added to the panel just before them.
        // SpringLayout resolves constraints at layout time, so this order works.
        springLayout_4.putConstraint(SpringLayout.SOUTH, infoYNBtn, 40,
                SpringLayout.SOUTH, infoLbl);
        springLayout_4.putConstraint(SpringLayout.NORTH, infoYNBtn, 5,
                SpringLayout.SOUTH, infoLbl);
        springLayout_4.putConstraint(SpringLayout.EAST, infoLbl, 0,
                SpringLayout.EAST, panel_4);
        springLayout_4.putConstraint(SpringLayout.WEST, infoLbl, 0,
                SpringLayout.WEST, panel_4);
        springLayout_4.putConstraint(SpringLayout.SOUTH, infoLbl, 105,
                SpringLayout.NORTH, panel_4);
        springLayout_4.putConstraint(SpringLayout.NORTH, infoLbl, 5,
                SpringLayout.NORTH, panel_4);
        infoLbl.setVerticalAlignment(SwingConstants.BOTTOM);
        infoLbl.setHorizontalAlignment(SwingConstants.CENTER);
        infoLbl.setText("Info");
        infoLbl.setHorizontalTextPosition(SwingConstants.CENTER);
        infoLbl.setVerticalTextPosition(SwingConstants.BOTTOM);
        infoLbl.setIcon(ImageMgr.getImageIcon("images/misc/Info48x48.png"));

        JPanel panel_5 = new JPanel();
        panel_5.setBorder(new LineBorder(Color.GRAY, 1, false));
        springLayout_5 = new SpringLayout();
        panel_5.setLayout(springLayout_5);
        add(panel_5);
        springLayout.putConstraint(SpringLayout.SOUTH, panel_5, 0,
                SpringLayout.SOUTH, panel);
        springLayout.putConstraint(SpringLayout.NORTH, panel_5, 30,
                SpringLayout.NORTH, this);
        // The cleared-messages box spans x 480 to 613 from the strip's left edge, 133 pixels wide,
        // and its bottom lines up with the strip's bottom.
        springLayout.putConstraint(SpringLayout.EAST, panel_5, 613,
                SpringLayout.WEST, panel);
        springLayout.putConstraint(SpringLayout.WEST, panel_5, 480,
                SpringLayout.WEST, panel);

        JLabel showClearedLabel = new JLabel();

        showClearedLabel.setText("Cleared");
        showClearedLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        showClearedLabel.setHorizontalAlignment(SwingConstants.CENTER);
        showClearedLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        showClearedLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        showClearedLabel.setIcon(ImageMgr.getImageIcon("images/misc/flag.png"));

        panel_5.add(showClearedLabel);
        springLayout_5.putConstraint(SpringLayout.EAST, showClearedLabel, 0,
                SpringLayout.EAST, panel_5);
        springLayout_5.putConstraint(SpringLayout.WEST, showClearedLabel, 0,
                SpringLayout.WEST, panel_5);
        springLayout_5.putConstraint(SpringLayout.SOUTH, showClearedLabel, 105,
                SpringLayout.NORTH, panel_5);
        springLayout_5.putConstraint(SpringLayout.NORTH, showClearedLabel, 5,
                SpringLayout.NORTH, panel_5);

        pendBtn = new YesNoButton();
        pendBtn.addActionListener(this);
        // Starting unselected matches the pending filter being switched on in setUpFilters.
        pendBtn.setSelected(false);
        panel_5.add(pendBtn);
        springLayout_5.putConstraint(SpringLayout.SOUTH, pendBtn, 40,
                SpringLayout.SOUTH, showClearedLabel);
        springLayout_5.putConstraint(SpringLayout.NORTH, pendBtn, 5,
                SpringLayout.SOUTH, showClearedLabel);
        // The right edge is measured from the label, which itself fills panel_5's width, giving
        // the same 40-pixel inset as the other toggles.
        springLayout_5.putConstraint(SpringLayout.EAST, pendBtn, -40,
                SpringLayout.EAST, showClearedLabel);
        springLayout_5.putConstraint(SpringLayout.WEST, pendBtn, 40,
                SpringLayout.WEST, panel_5);

        //filter applied after buttons created
        model.updateEntities();
        // From this point, every selection change, including the reselection done by the model
        // listener, runs valueChanged.
        table.getSelectionModel().addListSelectionListener(this);

        textArea = new JTextArea();
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        add(textArea);
        // The description area matches the scroll pane's width and runs from 5 pixels below its
        // label down to y 900.
        springLayout.putConstraint(SpringLayout.EAST, textArea, 0,
                SpringLayout.EAST, scrollPane);
        springLayout.putConstraint(SpringLayout.WEST, textArea, 0,
                SpringLayout.WEST, scrollPane);

        JLabel messageDescriptionLabel = new JLabel();
        messageDescriptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messageDescriptionLabel.setText("Message Description");
        add(messageDescriptionLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, textArea, 900,
                SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, textArea, 5,
                SpringLayout.SOUTH, messageDescriptionLabel);
        // The label is 16 pixels tall, sits 5 pixels under the scroll pane and spans x 405 to 740.
        springLayout.putConstraint(SpringLayout.SOUTH, messageDescriptionLabel,
                21, SpringLayout.SOUTH, scrollPane);
        springLayout.putConstraint(SpringLayout.NORTH, messageDescriptionLabel,
                5, SpringLayout.SOUTH, scrollPane);
        springLayout.putConstraint(SpringLayout.EAST, messageDescriptionLabel,
                740, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, messageDescriptionLabel,
                405, SpringLayout.WEST, this);
    }

    /**
     * Set up the table filters.
     */
    private void setUpFilters() {
        // set up the filter for the table.
        filter = SystemStatusManager.getModel().getFilter();

        // Filters rows by message type against msgTypes.
        EnumFilterer<SystemStatusMessageType> enumFilter = new EnumFilterer<SystemStatusMessageType>();

        // info messages are hidden by default
        msgTypes = EnumSet.complementOf(EnumSet.of(SystemStatusMessageType.INFO));

        enumFilter.setEnumSet(msgTypes);
        enumFilter.setFilterOn(true);

        boolFilter = new BooleanFilterer();
        // filters on the pending flag of each row
        boolFilter.setFilter(true);
        // The pending filter starts switched on, so cleared rows are hidden until pendBtn is
        // selected.
        boolFilter.setFilterOn(true);

        // Both filters go into the applier held by SystemStatusManager's model. They only take
        // effect when the model runs updateEntities.
        filter.addFilter(enumFilter);
        filter.addFilter(boolFilter);

    }

    /**
     * All components are built in the constructor, so this does nothing.
     */
    @Override
    protected void initComponents() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        try {
            // The status model's lock is held while this method reads and marks rows, and the
            // finally block releases it on every path, including the early return.
            SystemStatusManager.getModel().getLock().lock();
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) {
                // Only the final event of a selection gesture is handled, so a row is read and
                // marked once.
                return;
            }

            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            if (lsm.isSelectionEmpty()) {
                //no rows are selected
                textArea.setText("");
            } else {
                // With more than one row selected, the topmost selected view row is used.
                int selectedRow = lsm.getMinSelectionIndex();
                // Sorting and filtering reorder rows, so the view index has to be converted before
                // the model is read or written.
                int modelIndex = table.convertRowIndexToModel(selectedRow);

                textArea.setText(model.getDescriptionForRow(modelIndex));

                //set it to read
                model.setValueAt(true, modelIndex, SystemStatusCols.READ.ordinal());
                // The ID is recorded, not the row index, because the row index can change when the
                // model updates. The model listener matches on this ID to reselect the row.
                lastSelectedRowID =
                        Integer.parseInt(model.getValueAt(modelIndex,
                                SystemStatusCols.ID.ordinal()).toString());
            }
        } finally {
            SystemStatusManager.getModel().getLock().unlock();
        }

    }
}
