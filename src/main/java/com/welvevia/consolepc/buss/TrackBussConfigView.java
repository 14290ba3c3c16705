/*
 * Lays out the track buss configuration screen with a SpringLayout of fixed pixel offsets. The
 * screen holds a DSP-available count, the track table in a scroll pane, a column of width-format
 * buttons and a width-permission panel. The format buttons start disabled and share one listener,
 * which applies the chosen format to the table's selected rows. Desk events arrive through
 * eventGenerated: a track update refreshes that row in the model and ends any cell edit, and a
 * pool-size event updates the available count. The view also listens to its own model, to
 * invalidate the scroll pane.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

class TrackBussConfigView extends AbstractBussConfigView implements TableModelListener
{
    private TrackBussTableModel bussTableModel;
    private JLabel bussesAvailableLabel;
    private WelveviaScrollPane tableScroll;

    TrackBussConfigView(BussModel bussModel)
    {
        this.bussModel = bussModel;
        
        // The model is built first because the table, the listeners and the width-button listener
        // all use it.
        bussTableModel = new TrackBussTableModel(bussModel);
        JPanel widthButtonPanel = new JPanel();

        add(widthButtonPanel);
        SpringLayout springLayout = new SpringLayout();
        // All horizontal offsets are measured from the view's west edge; the button column spans x
        // 965 to 1080.
        springLayout.putConstraint(SpringLayout.EAST, widthButtonPanel, 1080, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, widthButtonPanel, 965, SpringLayout.WEST, this);
        JLabel setWidthLabel = new JLabel();
        add(setWidthLabel);
        // The caption's bottom is at y 50, so the button panel runs from y 55 down to y 220.
        springLayout.putConstraint(SpringLayout.SOUTH, widthButtonPanel, 170, SpringLayout.SOUTH, setWidthLabel);
        springLayout.putConstraint(SpringLayout.NORTH, widthButtonPanel, 55, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.SOUTH, setWidthLabel, 50, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, setWidthLabel, 34, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, setWidthLabel, 0, SpringLayout.EAST, widthButtonPanel);
        springLayout.putConstraint(SpringLayout.WEST, setWidthLabel, 0, SpringLayout.WEST, widthButtonPanel);
        setWidthLabel.setHorizontalAlignment(SwingConstants.CENTER);
        setWidthLabel.setText("Set Width");
        JLabel bussAvailableLabelLabel = new JLabel();
        add(bussAvailableLabelLabel);
        // The "DSP available:" caption occupies x 12 to 105 and y 12 to 28.
        springLayout.putConstraint(SpringLayout.SOUTH, bussAvailableLabelLabel, 28, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, bussAvailableLabelLabel, 12, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, bussAvailableLabelLabel, 105, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, bussAvailableLabelLabel, 12, SpringLayout.WEST, this);
        bussesAvailableLabel = new JLabel();
        add(bussesAvailableLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, bussesAvailableLabel, 0, SpringLayout.SOUTH, bussAvailableLabelLabel);
        springLayout.putConstraint(SpringLayout.NORTH, bussesAvailableLabel, 12, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, bussesAvailableLabel, 335, SpringLayout.WEST, this);
        // The count label starts where the caption ends and runs to x 335, sharing the caption's
        // bottom edge.
        springLayout.putConstraint(SpringLayout.WEST, bussesAvailableLabel, 0, SpringLayout.EAST, bussAvailableLabelLabel);
        tableScroll = new WelveviaScrollPane();
        add(tableScroll);
        // The table occupies x 0 to 934, from 5 px below the caption (y 33) down to y 900.
        springLayout.putConstraint(SpringLayout.SOUTH, tableScroll, 900, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, tableScroll, 5, SpringLayout.SOUTH, bussAvailableLabelLabel);
        springLayout.putConstraint(SpringLayout.EAST, tableScroll, 934, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, tableScroll, 0, SpringLayout.WEST, this);
        bussTable = new AutoWidthTable();
        GuiUtils.bigifyScrollBar(tableScroll);
        bussAvailableLabelLabel.setText("DSP available:");
        // This placeholder text is replaced at the end of the constructor.
        bussesAvailableLabel.setText("show num of free DSP allocation");
        bussTable.setModel(bussTableModel);
        bussTableModel.addTableModelListener(this);
        // Selection changes are handled through the superclass's ListSelectionListener
        // implementation.
        bussTable.getSelectionModel().addListSelectionListener(this);
        bussTable.getTableHeader().setResizingAllowed(false);
        tableScroll.setViewportView(bussTable);
        tableScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setLayout(springLayout);
        setSize(2000, 2000);
        GridLayout g1 = new GridLayout(0, 1);
        widthButtonPanel.setLayout(g1);
        formatButtons = new ArrayList<JButton>();
        // One listener instance serves every width button; it is given the model, the table and
        // the scroll pane it acts on.
        WidthButtonActionListener widthButtonActionListener = new WidthButtonActionListener(bussTableModel, bussTable, tableScroll);

        for (DeskConstants.Format format : DeskConstants.PathType.TRACK.getValidFormats())
        {
            JButton button = new JButton();
            formatButtons.add(button);
            button.setText(format.getWidthLongLabel());
            button.setEnabled(false);

            // NO_WIDTH is relabelled "No Bus" and styled as the top button; MONO_EVEN becomes the
            // combined "Mono Odd/Even" bottom button.
            if (format == DeskConstants.Format.NO_WIDTH)
            {
                button.setText("No Bus");
                GuiUtils.setSideConstant(button, CornerNames.TOP);
            }
            else if (format == DeskConstants.Format.MONO_EVEN)
            {
                button.setText("Mono Odd/Even");
                GuiUtils.setSideConstant(button, CornerNames.BOTTOM);
            }
            else
            {
                if (format == DeskConstants.Format.MONO_ODD)
                {
                    // MONO_ODD gets no visible button and no listener. The combined button covers
                    // it, because the table model splits the rows into odd and even tracks.
                    continue;
                }
                GuiUtils.setSideConstant(button, CornerNames.MIDDLE);
            }
            button.addActionListener(widthButtonActionListener);
            widthButtonPanel.add(button);
        }

        // The permission panel is built on the same table, so it follows the same selection.
        changingWidthPermissionPanel = new ChangingWidthPermissionPanel(bussTable);

        // Permission panel shares the button column (x 965..1080) at y 250..500.
        springLayout.putConstraint(SpringLayout.NORTH, changingWidthPermissionPanel, 250, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, changingWidthPermissionPanel, 1080, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.SOUTH, changingWidthPermissionPanel, 500, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.WEST, changingWidthPermissionPanel, 965, SpringLayout.WEST, this);
        add(changingWidthPermissionPanel);

        // switch on the multi line header
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration<TableColumn> colHeaderEnum = bussTable.getColumnModel().getColumns();
        while (colHeaderEnum.hasMoreElements())
        {
            TableColumn tableCol = colHeaderEnum.nextElement();
            // Header renderers are set on every column before any are removed, so the removed
            // columns also carry the renderer.
            tableCol.setHeaderRenderer(renderer);
        }

        // Hide columns 3 and 4 from the view.
        bussTable.getColumnModel().removeColumn(bussTable.getColumnModel().getColumn(4));
        // Column 4 is removed first so that index 3 still names the original column 3; in the
        // other order, the old column 4 would shift to index 3 and the wrong column would go.
        bussTable.getColumnModel().removeColumn(bussTable.getColumnModel().getColumn(3));

        // Only higher columns were removed, so view column 2 is still model column 2, the width
        // column that PreventChangeWidthSwitch also reads.
        bussTable.getColumnModel().getColumn(2).setCellRenderer(new WidthColumnRenderer());

        // A null model or null pool state leaves the count label as a single space.
        DspPoolState poolState = null;
        if (bussModel != null)
        {
            poolState = bussModel.getDspPoolState();
        }
        if (poolState != null)
        {
            bussesAvailableLabel.setText(" " + poolState.getTrackPool());
        }
        else
        {
            bussesAvailableLabel.setText(" ");
        }
    }

    public void eventGenerated(EventType type, Object closure, Object source)
    {
        if (type == BussModel.TRACKS_UPDATED)
        {
            // For TRACKS_UPDATED the closure is the updated track index as an Integer.
            trackUpdated((Integer)closure);
            if (bussTable.getCellEditor() != null)
            {
                // Stopping an active edit keeps an open editor from holding a value the update has
                // just replaced.
                bussTable.getCellEditor().stopCellEditing();
            }
        }
        else if (type == BussModel.POOL_SIZE)
        {
            // For POOL_SIZE the closure is the new DspPoolState; the leading space matches the
            // constructor's formatting.
            bussesAvailableLabel.setText(" " + ((DspPoolState)closure).getTrackPool());
        }
    }

    private void trackUpdated(Integer buss)
    {
        bussTableModel.bussUpdated(buss);
    }

    @Override
    protected AbstractBussPCTableModel getBussTableModel()
    {
        return bussTableModel;
    }

    @Override
    protected int getBussPool()
    {
        return bussModel.getDspPoolState().getTrackPool();
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        // Invalidating after each model change makes the scroll pane lay out again for the new
        // table contents.
        tableScroll.invalidate();
    }
}
