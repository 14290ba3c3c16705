/*
 * Asks the user, in a modal dialog, whether to overwrite files that already exist, listing each
 * conflict's client, series, show and date in a four-column table. A caller constructs it against
 * a parent component, then calls showDialog with a Mode and the conflict list. showDialog builds
 * the whole view on each call and then blocks in setVisible until the dialog closes. Either button
 * records the answer and disposes the dialog, after which isOverwrite tells the caller whether
 * Overwrite was pressed. The inner table model reads the conflict list held by the dialog.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import org.jdesktop.swingx.VerticalLayout;
import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public class OverwriteShowFilesDialog extends JDialog implements ActionListener {

    /**
     * Chooses the dialog title; the two values differ only in whether they name a backup or a
     * restore.
     */
    public enum Mode {

        BACKUP("Overwrite Existing File(s) on Backup"), RESTORE("Overwrite Existing File(s) on Restore");

        private String title;

        Mode(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }


    private static final String IMAGE_PATH = "images/PCSCREENS/MAIN_APPLICATION/";

    // Welvevia icon used for the dialog instance.
    private static final ImageIcon WELVEVIA_ICON = ImageMgr.getImageIcon(IMAGE_PATH + "PC-App-64x64.png");

    private static final String DIALOG_HEADER = "Are you sure you want to overwrite the existing file(s) ?";

    /**
     * The order of these names must match the column indexes in CustomTableModel.getValueAt and
     * the preferred widths set in createFoldersPresetsTable.
     */
    private final String[] columnNames = new String[]{ShowCols.CLIENT_LBL.toString(),
            ShowCols.SERIES_LBL.toString(), ShowCols.SHOW_LBL.toString(), ShowCols.LAST_SAVED.toString()};

    private static final int TABLE_WIDTH = 700;
    private static final int TABLE_HEIGHT = 200;

    private static final int TABLE_HEADER_HEIGHT = 24;

    private static final float CLIENT_PROP = 20f / 100f;
    private static final float SERIES_PROP = 20f / 100f;
    private static final float SHOW_PROP = 40f / 100f;
    private static final float DATE_PROP = 20f / 100f;

    private Component parent = null;

    private Mode mode;

    private List<ShowConflict> conflictFiles;

    private AutoWidthTable table = null;

    private JButton overwriteButton = null;
    private JButton cancelButton = null;

    private GuiUtils guiUtils = new GuiUtils();

    /**
     * Stays false until Overwrite is pressed, so on a first showing a dialog closed by the window
     * control reports no overwrite.
     */
    private boolean userChoice;

    public OverwriteShowFilesDialog(Component parent) {
        // Passing true makes the dialog modal to the frame that owns the parent, which is what
        // makes showDialog block.
        super(JOptionPane.getFrameForComponent(parent), true);
        this.parent = parent;
        setIconImage(WELVEVIA_ICON.getImage());
        setResizable(false);
        setModal(true);
    }



    public void showDialog(Mode mode, List<ShowConflict> conflictFiles){
        this.mode = mode;
        this.conflictFiles = conflictFiles;
        // The mode and list must be stored first, because generateDialog reads the title from the
        // mode and the table model reads the list.
        generateDialog();

        // The dialog is modal, so this call returns only after actionPerformed disposes the dialog
        // or it is otherwise closed.
        setVisible(true);
    }


    private void generateDialog() {
        setTitle(mode.getTitle());
        final JPanel contentPane = new JPanel(new BorderLayout());

        contentPane.add(generateView(), BorderLayout.CENTER);

        setContentPane(contentPane);
        // pack must run before positioning, so that setLocationRelativeTo centres the dialog using
        // its final size.
        pack();

        setLocationRelativeTo(parent);
    }


    private JPanel generateView() {
        final JPanel panel = new JPanel(new VerticalLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 12));

        JLabel header = new JLabel(DIALOG_HEADER);
        header.setFont(new Font("", Font.PLAIN, 13));
        header.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(Box.createVerticalStrut(16));
        panel.add(header);
        panel.add(Box.createVerticalStrut(16));

        // Add the conflicting files table.
        panel.add(createFoldersPresetsTable());
        panel.add(Box.createVerticalStrut(12));
        panel.add(new JSeparator());

        // Right-aligned row, so the buttons sit at the dialog's right edge with 5-pixel gaps above
        // and below.
        JPanel horizontalPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 5));
        horizontalPanel.setBorder(BorderFactory.createEmptyBorder());

        // Create a nested panel to hold the buttons.
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder());
        final BoxLayout boxLayout = new BoxLayout(buttonPanel, BoxLayout.X_AXIS);
        buttonPanel.setLayout(boxLayout);

        overwriteButton = new JButton("Overwrite");
        cancelButton = new JButton("Cancel");
        overwriteButton.setFocusable(false);
        cancelButton.setFocusable(false);

        // Both buttons share this dialog as their listener; actionPerformed tells them apart by
        // the event source.
        overwriteButton.addActionListener(this);
        cancelButton.addActionListener(this);

        buttonPanel.add(overwriteButton);
        buttonPanel.add(Box.createHorizontalStrut(4));
        buttonPanel.add(cancelButton);

        horizontalPanel.add(buttonPanel);

        panel.add(horizontalPanel);

        return panel;
    }


    private JScrollPane createFoldersPresetsTable() {
        table = new AutoWidthTable();
        table.setDefaultRenderer(String.class, new SubstanceDefaultTableCellRenderer());
        table.getTableHeader().setPreferredSize(new Dimension(table.getTableHeader().getWidth(),
                TABLE_HEADER_HEIGHT));
        // The four column indexes below exist only once the model is installed; their widths of
        // 140, 140, 280 and 140 add up to 700, the scroll pane's width.
        table.setModel(new CustomTableModel());
        table.getColumnModel().getColumn(0).setPreferredWidth(140);
        table.getColumnModel().getColumn(1).setPreferredWidth(140);
        table.getColumnModel().getColumn(2).setPreferredWidth(280);
        table.getColumnModel().getColumn(3).setPreferredWidth(140);

        table.setFocusable(false);
        // AbstractTableModel cells are not editable by default, and with focus and cell selection
        // off the table only displays data.
        table.setCellSelectionEnabled(false);

        // Create the scroll pane and add the table to it.
        final JScrollPane scrollPane = new JScrollPane(table);

        // Set up the scroll pane.
        scrollPane.setPreferredSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        GuiUtils.bigifyScrollBar(scrollPane);
        return scrollPane;
    }

    // Custom table model used to display the conflicting show files.
    private class CustomTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            // The table is built only inside showDialog, after the list has been stored, so this
            // reads the caller's current list.
            return conflictFiles.size();
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public String getColumnName(int columnIndex) {
            String result = "";
            // An index past the four names gets an empty header.
            if (columnIndex < columnNames.length) {
                result = columnNames[columnIndex];
            }
            return result;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            String result = "";
            // An empty list or a row past its end gives an empty string, as does any column index
            // other than 0 to 3.
            if (conflictFiles.size() > 0 && rowIndex < conflictFiles.size()) {

                switch (columnIndex) {
                    case 0:
                        result = conflictFiles.get(rowIndex).getClient();
                        break;

                    case 1:
                        result = conflictFiles.get(rowIndex).getSeriesProject();
                        break;

                    case 2:
                        result = conflictFiles.get(rowIndex).getNameTitle();
                        break;

                    case 3:
                        result = conflictFiles.get(rowIndex).getDate();
                        break;

                    default:
                        break;
                }
            }
            return result;
        }
    }

    public boolean isOverwrite(){
        return userChoice;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // Sources are compared by identity against the button fields that generateView assigned.
        if (e.getSource() == overwriteButton) {

            userChoice = true;
        } else if (e.getSource() == cancelButton) {
            userChoice = false;
        }
        // Runs for any source, and disposing ends the modal wait in showDialog so the caller can
        // then read isOverwrite.
        dispose();
    }
}
