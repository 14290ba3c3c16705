/*
 * Shows two side-by-side tables of IO boxes, one listing boxes that are online and one listing
 * boxes this desk requires, and sends desk commands to move boxes between the two lists. The Add
 * and Remove buttons both go through actionPerformed to updateReqList, which reads each selected
 * row's hardware ID and sends one command per row. The panel never edits either table itself. Both
 * tables share one Renderer that paints offline rows red with an icon and flags sample-rate
 * mismatches. activate and cleanup pass on to both table models and to the desk-names and memory
 * singletons.
 */
package com.welvevia.consolepc.network;

import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.samplerate.SampleRate;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;

/**
 * Acts as its own listener for both buttons and takes part in the Cleaner activate/cleanup cycle.
 */
public class RequiredNetworkPanel extends JPanel implements ActionListener, Cleaner {

    private final JTable requiredTable;
    private final JTable onlineTable;
    private final JButton addButton;
    private final JButton removeButton;

    //this is a really dodgy way of making the offline boxes appear red
    private static final String OFFLINE_IDENTIFIER = "OFFLINE";

    public RequiredNetworkPanel() {
        // Column shares for both tables, indexed by column number; they total 100, so the columns
        // exactly fill TABLE_WIDTH.
        final int[] COL_WIDTHS_IN_PERCENT = {30, 30, 25, 15};
        final int TABLE_WIDTH = 500;
        this.setFont(new Font("Sans", Font.BOLD, 14));
        SpringLayout springLayout = new SpringLayout();
        this.setLayout(springLayout);

        JScrollPane scrollPane = new JScrollPane();
        this.add(scrollPane);
        // The online list sits 15 px from the left edge with its right edge at x = TABLE_WIDTH,
        // and spans from 60 px below the top to 30 px above the bottom.
        springLayout.putConstraint(SpringLayout.SOUTH, scrollPane, -30, SpringLayout.SOUTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, scrollPane, 60, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, scrollPane, TABLE_WIDTH, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, scrollPane, 15, SpringLayout.WEST, this);

        // use an AutoWidthTable to get columns that scale with the size of the table/viewport
        onlineTable = new AutoWidthTable() {
            @Override
            public void resizeColumns() {
                // Ignores the real viewport width and always sizes from the fixed TABLE_WIDTH of
                // 500.
                setColumnWidths(onlineTable, TABLE_WIDTH, COL_WIDTHS_IN_PERCENT);
            }
        };
        GuiUtils.bigifyScrollBar(scrollPane);
        // The same model class serves both tables; only the list type passed in decides which
        // boxes it holds.
        onlineTable.setModel(new IoBoxTableModel(IOBoxModel.IOBoxListType.Online));
        onlineTable.setDefaultRenderer(Object.class, new Renderer());
        scrollPane.setViewportView(onlineTable);

        JPanel buttonPanel = new JPanel();
        GridLayout gridLayout1 = new GridLayout(0, 1);
        gridLayout1.setVgap(5);
        buttonPanel.setLayout(gridLayout1);
        this.add(buttonPanel);
        // The button column is 5 px right of the online list and runs vertically from y = 74 to y
        // = 165.
        springLayout.putConstraint(SpringLayout.SOUTH, buttonPanel, 165, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, buttonPanel, 74, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.WEST, buttonPanel, 5, SpringLayout.EAST, scrollPane);

        addButton = new JButton();
        addButton.setText("Add >>");
        addButton.addActionListener(this);
        buttonPanel.add(addButton);

        removeButton = new JButton();
        removeButton.setText("<< Remove");
        removeButton.addActionListener(this);
        buttonPanel.add(removeButton);

        JScrollPane requiredScrollPane = new JScrollPane();
        this.add(requiredScrollPane);
        // The required list is placed relative to the button column and shares its top and bottom
        // edges with the online list, so the two tables stay the same height.
        springLayout.putConstraint(SpringLayout.WEST, requiredScrollPane, 100, SpringLayout.WEST, buttonPanel);
        springLayout.putConstraint(SpringLayout.EAST, requiredScrollPane, 600, SpringLayout.EAST, buttonPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, requiredScrollPane, 0, SpringLayout.SOUTH, scrollPane);
        springLayout.putConstraint(SpringLayout.NORTH, requiredScrollPane, 0, SpringLayout.NORTH, scrollPane);

        // use an AutoWidthTable to get columns that scale with the size of the table/viewport
        requiredTable = new AutoWidthTable() {
            @Override
            public void resizeColumns() {
                setColumnWidths(requiredTable, TABLE_WIDTH, COL_WIDTHS_IN_PERCENT);
            }
        };
        requiredTable.setModel(new IoBoxTableModel(IOBoxModel.IOBoxListType.Required));
        requiredTable.setDefaultRenderer(Object.class, new Renderer());
        requiredScrollPane.setViewportView(requiredTable);
        GuiUtils.bigifyScrollBar(requiredScrollPane);

        JLabel onlineLabel = new JLabel();
        onlineLabel.setFont(new Font("Sans", Font.BOLD, 14));
        onlineLabel.setText("Online");
        this.add(onlineLabel);
        springLayout.putConstraint(SpringLayout.NORTH, onlineLabel, 30, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.WEST, onlineLabel, 175, SpringLayout.WEST, this);

        JLabel requiredLabel = new JLabel();
        requiredLabel.setFont(new Font("Sans", Font.BOLD, 14));
        requiredLabel.setText("Required");
        this.add(requiredLabel);
        springLayout.putConstraint(SpringLayout.NORTH, requiredLabel, 30, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.WEST, requiredLabel, 925, SpringLayout.WEST, this);
    }


    /**
     * Sets the preferred width of exactly columns 0 to 3, so the table model needs at least four
     * columns and a percentage array of at least four entries.
     */
    private void setColumnWidths(JTable table, int tableWidth, int[] colWidthsInPercent) {
        TableColumnModel colMod = table.getColumnModel();
        int columnCount = 4;
        for (int colNum = 0; colNum < columnCount; colNum++) {
            TableColumn tableCol = colMod.getColumn(colNum);
            tableCol.setPreferredWidth(getColumnWidth(tableWidth, colWidthsInPercent[colNum]));
        }
    }

    /**
     * For example, with width 500 one percent is 5.0, so 30 gives 150, 25 gives 125 and 15 gives
     * 75, for 500 in total; fractions are truncated.
     */
    private int getColumnWidth(int tableWidth, int colWidthInPercent) {
        double onePerCentOfTableWidth = (tableWidth / 100.0);
        return (int) (onePerCentOfTableWidth * colWidthInPercent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Compares by identity with the stored buttons, so events from any other source are
        // ignored.
        if (e.getSource() == addButton) {
            addAction();
        } else if (e.getSource() == removeButton) {
            removeAction();
        }
    }

    /**
     * Asks for confirmation first, because removing a required box also drops this desk's labels
     * and patches that use it.
     */
    private void removeAction() {
        String message = "<html><body> Removing boxes from the required list will:<br>";
        message += "<br> - Remove all box and port 'local' labels on this desk,";
        message += "<br> - Remove all patching involving this desk's inputs and outputs using the removed box(es),";
        message += "<br> - Remove all port to port patches made by this desk using the removed box(es).";
        message += "<br><br>";
        message += "Are you sure you want to remove it?";
        message += "<br><br></body></html>";
        // Changes the OK label globally so the confirm dialog shows "Remove"; it is set back after
        // the dialog closes.
        UIManager.put("OptionPane.okButtonText", "Remove");
        int result = JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(this), message, "Confirm Remove", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

        // Cancel or closing the dialog sends nothing.
        if (result == JOptionPane.OK_OPTION) {
            // Each selected row produces its own remove command; if nothing is selected, nothing
            // is sent.
            int[] rows = requiredTable.getSelectedRows();
            for (int row : rows) {
                updateReqList(row, false);
            }
        }
        // Restored whatever the user chose, so that later option panes show "OK" again.
        UIManager.put("OptionPane.okButtonText", "OK");
    }

    /**
     * Reads the hardware ID from the online table when adding and from the required table when
     * removing, so the row index must belong to that table.
     */
    private void updateReqList(int row, boolean isAdd) {
        TableModel tableModel = isAdd ? onlineTable.getModel() : requiredTable.getModel();
        IoBoxTableModel model = (IoBoxTableModel) tableModel;
        long hardwareID = model.getHardwareIDForRow(row);
        try {
            MCRequiredResourceCmd command = new MCRequiredResourceCmd(hardwareID, isAdd);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        } catch (IOException e1) {
            // A failed send is only printed, so the loop in the caller goes on to the remaining
            // rows.
            e1.printStackTrace();
        }
    }

    /**
     * Adds without confirmation and sends one add command per selected online row.
     */
    private void addAction() {
        int[] rows = onlineTable.getSelectedRows();
        for (int row : rows) {
            updateReqList(row, true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void activate() {
        ((IoBoxTableModel) onlineTable.getModel()).activate();
        ((IoBoxTableModel) requiredTable.getModel()).activate();
        // Activates the desk names and the memory model alongside the tables; the Renderer reads
        // the current show's sample rate from the memory model.
        DeskNamesModel.getInstance().activate();
        ConsolePCMemoryModel.getInstance().activate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cleanup() {
        ((IoBoxTableModel) onlineTable.getModel()).cleanup();
        ((IoBoxTableModel) requiredTable.getModel()).cleanup();
        // Mirrors activate, releasing the same four models.
        DeskNamesModel.getInstance().cleanup();
        ConsolePCMemoryModel.getInstance().cleanup();
    }

    /**
     * Loaded once per class and shared by every Renderer instance.
     */
    private static final Icon SAMPLE_RATE_WARNING_ICON =
            ImageMgr.getImageIcon("images/PCSCREENS/SAMPLE_RATE/warningIcon-kHz.png");

    private static final Icon OFFLINE_WARNING_ICON =
            ImageMgr.getImageIcon("images/PCSCREENS/SAMPLE_RATE/off-ribbon.png");

    /**
     * The renderer returns one reused label, so every branch below sets the icon explicitly to
     * keep an earlier cell's icon from showing in the next cell.
     */
    static class Renderer extends SubstanceDefaultTableCellRenderer {
        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Starts from the superclass label so that the normal selection and focus styling
            // applies before the status overrides.
            JLabel renderer = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Offline status takes priority: an offline row never shows the sample-rate icon.
            if (offline((IoBoxTableModel) table.getModel(), row)) {
                renderer.setForeground(Color.red);
                if (column == IoBoxTableModel.IoColumns.Description.ordinal()) {
                    // A negative gap draws the description text overlapping the offline icon.
                    renderer.setIconTextGap(-7);
                    renderer.setIcon(OFFLINE_WARNING_ICON);
                } else {
                    renderer.setIcon(null);
                }
            } else if (column == 0 && sampleRateWarning((IoBoxTableModel) table.getModel(), row)) {
                // Reached only for column 0 of an online row whose rate differs from the show's
                // rate.
                renderer.setIconTextGap(2);
                renderer.setIcon(SAMPLE_RATE_WARNING_ICON);
            } else {
                // Clears an icon that the reused label might still carry from another cell.
                renderer.setIcon(null);
            }
            return renderer;
        }

        private boolean sampleRateWarning(IoBoxTableModel model, int row) {
            // Looks up the SampleRate for the current show's rate and flags the row when its name
            // does not equal the row's Rate cell, so any mismatch in formatting also counts as a
            // warning.
            return !SampleRate.getBySampleRate(ConsolePCMemoryModel.getInstance().getCurrentShow().getSampleRate().getValue()).getName().equals(model.getValueAt(row, IoBoxTableModel.IoColumns.Rate.ordinal()));
        }

        private boolean offline(IoBoxTableModel model, int row) {
            // The row counts as offline only when its hidden status column holds exactly
            // OFFLINE_IDENTIFIER.
            return OFFLINE_IDENTIFIER.equals(model.getValueAt(row, IoBoxTableModel.IoColumns.StatusHiddenColumn.ordinal()));
        }
    }
}
