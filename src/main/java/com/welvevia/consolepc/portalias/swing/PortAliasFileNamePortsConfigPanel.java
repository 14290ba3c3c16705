/*
 * Shows port aliases in an editable table, with buttons to import and export them as CSV, view
 * them in order, select or unselect all rows and remove the selected rows. The table, its row
 * sorter and its button states all come from one shared PortAliasEditableTableModel, so
 * setPortAliasEditableTableModel must run before init. Each button starts disabled, and a state
 * listener enables it when the model's file-name side reports open, in some cases also requiring
 * the flag the model passes in. While the panel is active it receives controller events, so it can
 * flag duplicate aliases and lift the glass pane once a load finishes. Edits to the alias column
 * are checked on each key release and again when the edit is committed.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.adv.datatypes.ShowBackupObjectCmd;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.consolepc.portalias.model.PortAliasColourScheme;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.model.table.PortAliasEditableTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.SwingStateListener;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public class PortAliasFileNamePortsConfigPanel extends JPanel implements CEventListener{
    /**
     * Shared with every inner listener, the renderer and the cell editor; init and the state
     * listeners read it directly, so it must be set before init runs.
     */
    private PortAliasEditableTableModel portAliasEditableTableModel;
    private JTable table;
    /**
     * Created on first use by either importCVS or exportCVS and then kept, so both dialogs share
     * one chooser, its filter and the directory last browsed.
     */
    private JFileChooser fileChooser;

    private PortAliasEditableTableModel getPortAliasEditableTableModel() {
        return portAliasEditableTableModel;
    }

    public void setPortAliasEditableTableModel(PortAliasEditableTableModel portAliasEditableTableModel) {
        this.portAliasEditableTableModel = portAliasEditableTableModel;
    }


    /**
     * Builds the panel as a north strip of file buttons, the scrolling table in the centre and a
     * south strip of selection buttons, then wires every button's enabled state to model
     * listeners.
     */
    public void init() {
        JPanel ioSurroundPanel = new JPanel();
        ioSurroundPanel.setLayout(new BorderLayout());

        JPanel ioSelectPanel = new JPanel();
       JPanel importSurroundPanel = new JPanel();

        importSurroundPanel.setBorder(BorderFactory.createEmptyBorder());

        FlowLayout fl = new FlowLayout();
        fl.setAlignment(FlowLayout.LEFT);
        importSurroundPanel.setLayout(fl);

        JButton importButton = new JButton("Import Aliases");
        importButton.addActionListener(new ImportActionListener());
        importButton.setFont(PanelFont.PC_14_BOLD);
        importButton.setPreferredSize(new Dimension(130, 30));
        importSurroundPanel.add(importButton, 0);

        JButton exportButton = new JButton("Export Aliases");
        exportButton.setFont(PanelFont.PC_14_BOLD);
        exportButton.setPreferredSize(new Dimension(130, 30));
        exportButton.addActionListener(new ExportActionListener());
        importSurroundPanel.add(exportButton);
        importSurroundPanel.setBackground(new Color(210, 210, 210));

        SortButton viewSortButton = new SortButton("View In Order");
        viewSortButton.setFont(PanelFont.PC_14_BOLD);
        viewSortButton.setPreferredSize(new Dimension(130, 30));
        viewSortButton.addActionListener(new SortViewActionListener());
        importSurroundPanel.add(viewSortButton);


        ioSelectPanel.setLayout(new BorderLayout());
        ioSelectPanel.setBackground(new Color(210, 210, 210));
        ioSelectPanel.add(importSurroundPanel, BorderLayout.CENTER);
        ioSurroundPanel.add(ioSelectPanel, BorderLayout.NORTH);
        ioSurroundPanel.setBackground(new Color(210, 210, 210));

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new BorderLayout());
        // Selecting any cell in column 0 starts editing it at once, tints the editor grey and
        // gives it focus, so typing goes straight into the alias text without a double-click.
        table = new JTable(getPortAliasEditableTableModel()){
            public void changeSelection(int row, int col, boolean toggle, boolean extend) {
                super.changeSelection(row, col, toggle, extend);
                if(col == 0 && editCellAt(row, col)){
                    getEditorComponent().setBackground(Color.LIGHT_GRAY);
                    getEditorComponent().requestFocusInWindow();

                }
            }

            // Only column 0, the alias name, can be edited; the other columns are read-only.
            public boolean isCellEditable(int row, int column) {
                return column == 0;
            }
        };
        table.setDefaultRenderer(Object.class, new PortAliasRenderer());
        // The sorter is owned by the model, which lets the model switch sorting on; the sort
        // button also listens to it so it can enable or disable itself after each sort change.
        table.setRowSorter(getPortAliasEditableTableModel().getTableRowSorter());
        getPortAliasEditableTableModel().getTableRowSorter().addRowSorterListener(viewSortButton);
        table.setRowSelectionAllowed(true);
        table.setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
        table.setRowHeight(25);
        // The model listens to selection changes on the table.
        table.getSelectionModel().addListSelectionListener(getPortAliasEditableTableModel());

        final JTextField editorComponent = new JTextField();
        // One text field serves every row's alias cell; the editor swaps in a fresh length-limited
        // document each time editing starts.
        TableCellEditor cellEditor = new TableCellEditor(editorComponent);
        table.getColumnModel().getColumn(0).setCellEditor(cellEditor);

        table.getColumnModel().getColumn(1).setMaxWidth(100);
        table.getColumnModel().getColumn(1).setMinWidth(100);

        // hide the hidden column by giving it zero width
        table.getColumnModel().getColumn(getPortAliasEditableTableModel().getHiddenColumm()).setMinWidth(0);
        table.getColumnModel().getColumn(getPortAliasEditableTableModel().getHiddenColumm()).setWidth(0);
        table.getColumnModel().getColumn(getPortAliasEditableTableModel().getHiddenColumm()).setPreferredWidth(0);
        table.getColumnModel().getColumn(getPortAliasEditableTableModel().getHiddenColumm()).setMaxWidth(0);

        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setPreferredSize(new Dimension(50, 50));
        table.getTableHeader().setFont(PanelFont.PC_16_BOLD);
        // Rows can scroll only vertically; the vertical bar is shown even when every row fits.
        JScrollPane scrollerinput = new JScrollPane(table,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Widens the scroll bar to 32 pixels but keeps the height the bar already prefers, for
        // both its preferred and minimum size.
        scrollerinput.getVerticalScrollBar().
                setPreferredSize(new Dimension(32, (int) scrollerinput.getVerticalScrollBar().getPreferredSize().getHeight()));
        scrollerinput.getVerticalScrollBar().
                setMinimumSize(new Dimension(32, (int) scrollerinput.getVerticalScrollBar().getPreferredSize().getHeight()));
        tablePanel.add(scrollerinput, BorderLayout.CENTER);


        setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
        ioSurroundPanel.add(tablePanel, BorderLayout.CENTER);

        JPanel buttonSurroundPanel = new JPanel();
        FlowLayout fow = new FlowLayout();
        fow.setAlignment(FlowLayout.LEFT);
        buttonSurroundPanel.setLayout(fow);

        JButton selectAllButton = new JButton("Select All");
        selectAllButton.addActionListener(new SelectAllActionListener());
        selectAllButton.setFont(PanelFont.PC_14_BOLD);
        buttonSurroundPanel.add(selectAllButton, 0);

        
        JButton deselectAllButton = new JButton("Unselect All");
        deselectAllButton.setFont(PanelFont.PC_14_BOLD);
        deselectAllButton.addActionListener(new DeSelectAllActionListener());
        buttonSurroundPanel.add(deselectAllButton);
        buttonSurroundPanel.setBackground(new Color(210, 210, 210));

        JButton removeButton = new JButton("<HTML><CENTER>Remove<BR>Aliases</HTML>");
        // The HTML label lays the text out on two centred lines.
        SunBug4783068Fixer.attach(removeButton);
        removeButton.setFont(PanelFont.PC_14_BOLD);
        removeButton.addActionListener(new DeleteRowsActionListener());
        buttonSurroundPanel.add(removeButton);
        buttonSurroundPanel.setBackground(new Color(210, 210, 210));

        ioSurroundPanel.add(buttonSurroundPanel, BorderLayout.SOUTH);

        // Remove, Unselect All and Export use OpenSelectedStateListener, which enables a button
        // only when the file is open and the model's flag is true.
        removeButton.setEnabled(false);
        portAliasEditableTableModel.addStateListener(new OpenSelectedStateListener(removeButton));

        deselectAllButton.setEnabled(false);
        portAliasEditableTableModel.addStateListener(new OpenSelectedStateListener(deselectAllButton));

        setLayout(new BorderLayout());

        // These start disabled; their listeners enable them when the model reports a state change.
        importButton.setEnabled(false);
        exportButton.setEnabled(false);
        selectAllButton.setEnabled(false);
        viewSortButton.setEnabled(false);


        // Import, View In Order and Select All depend only on whether the file-name model is open,
        // whatever flag the event carries.
        portAliasEditableTableModel.getPortAliasFileNameModel().addStateListener(new OpenStateListener(importButton));
        portAliasEditableTableModel.getPortAliasFileNameModel().addStateListener(new OpenStateListener(viewSortButton));
        portAliasEditableTableModel.addStateListener(new OpenSelectedStateListener(exportButton));
        portAliasEditableTableModel.getPortAliasFileNameModel().addStateListener(new OpenStateListener(selectAllButton));
        add(ioSurroundPanel, BorderLayout.CENTER);
        setBorder(BorderFactory.createRaisedBevelBorder());



    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == PortAliasControllerImpl.INVALID_DUPLICATE_ALIAS) {
            handleInvalidEntry((List<PortAlias>) closure);
        } else if (eventType == PortAliasControllerImpl.FILENAME_ALIAS_LOADED){
            ParentFrameHolder.instance().removeGlass();
        }
    }

    private void handleInvalidEntry(final List<PortAlias> dupLis) {
        try {
            // The work is queued on the Swing event thread. The message dialog is modal, so the
            // duplicates are only selected, and the glass removed, after the user dismisses it.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JOptionPane.showMessageDialog(null, "Unable to Save.. There are duplicate Aliases", "Duplicate Alias",
                            JOptionPane.PLAIN_MESSAGE);
                    getPortAliasEditableTableModel().selectDuplicates(dupLis, table.getSelectionModel());
                    ParentFrameHolder.instance().removeGlass();
                }
            });
        } catch (Exception ex) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS)
                    .error("Error rendering postTemplates", ex);
        }

    }

    private class SelectAllActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            table.selectAll();
        }
    }


    /**
     * Registers this panel for events from the file-name model; pair it with cleanup so the panel
     * is not left registered after it is gone.
     */
    public void active() {
        portAliasEditableTableModel.getPortAliasFileNameModel().addCallingThreadListener(this);
    }

    public void cleanup() {
        portAliasEditableTableModel.getPortAliasFileNameModel().removeListener(this);
    }


    private class ImportActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            importCVS();
        }
    }

    private class ExportActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            exportCVS();
        }
    }

    private class DeSelectAllActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            table.clearSelection();
        }
    }

    private class SortViewActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            sortView();
        }
    }

    private void sortView() {

        // The model turns its view sorter on; the sort button then gets a sorterChanged call and
        // updates its enabled state from the new sort key.
        getPortAliasEditableTableModel().setUseViewSorter(true);
    }

    private class DeleteRowsActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The model removes the rows it holds as selected, and the table's selection is then
            // cleared.
            getPortAliasEditableTableModel().removeSelectedRows();
            table.clearSelection();
        }
    }

    /**
     * Commits an alias edit only if the text is still unique, and puts back the stored name when
     * the typed text is blank.
     */
    private class TableCellEditor extends DefaultCellEditor {

        private static final  String EMPTY_STRING = "";

        public TableCellEditor(JTextField editorComponent) {
            super(editorComponent);
            editorComponent.addKeyListener(new TableKeyListener());
            editorComponent.setFont(PanelFont.PC_16);

        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            JTextField c = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
            // A new document is set before setText, so the stored value is the document's first
            // insertion and sets its length cap. Selecting the whole text means the first key
            // typed replaces the old name.
            c.setDocument(new PortAliasEditableTableTextFieldDocument());
            c.setText(value.toString());
            if (column == 0) c.selectAll();

            return c;

        }


        public boolean stopCellEditing() {

            // Uses the table's editing row to compare the typed text with the value still stored
            // for that row.
            JTextField editor = (JTextField) getComponent();

            String text = editor.getText();
            int row = table.getEditingRow();


            // Text equal to the stored value skips the uniqueness check. Example: if the row holds
            // "Port1" and the text is still "Port1", the edit commits; if another row already
            // holds the new text, returning false keeps the editor open.
            if (!table.getValueAt(row, 0).equals(text) && !getPortAliasEditableTableModel().validateUniqueAliasName(text)) {
                return false;
            } else {
                // Whitespace-only text is replaced by the stored name before committing, so a
                // blank edit leaves the alias unchanged.
                if (text.trim().equals("")) {
                    editor.setText(table.getValueAt(row, 0).toString());
                }
                return super.stopCellEditing();
            }
        }
    }

    /**
     * Caps the editor text at 20 characters, or at the length of the first string inserted if that
     * is longer, so an existing longer alias can still be shown and shortened.
     */
    class PortAliasEditableTableTextFieldDocument extends PlainDocument {
        private static final int MAX_DOC_LENGTH = 20;
        private int docLength;
        private boolean contentInserted = false;

        public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {

            if (!contentInserted) {
                // Example: a first insertion of 25 characters sets the cap to 25, while "abc" sets
                // it to 20. The cap is fixed once and not changed after.
                docLength = text.length() <= MAX_DOC_LENGTH ? MAX_DOC_LENGTH : text.length();
                contentInserted = true;
            }
            // An insertion that would push the total past the cap is dropped whole rather than cut
            // short, with no message.
            if ((text.length() + getLength()) > docLength) return;

            super.insertString(offs, text, attributes);
        }

    }

    /**
     * Gives live feedback while typing: the editor turns red and beeps when the current text would
     * clash with another alias, and back to light grey otherwise.
     */
    private class TableKeyListener implements java.awt.event.KeyListener {
        public void keyPressed(KeyEvent e) {
            // Shift+Space is consumed on both press and release, so the editor and its listeners
            // do not handle it.
            if(isShiftSpaceCombination(e))e.consume();

        }

        public void keyReleased(KeyEvent e) {

            if(isShiftSpaceCombination(e)){e.consume();  return;}

            // Enter and the up and down arrows skip the check, since they do not change the text.
            if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)
                return;
            JTextField src = (JTextField) e.getComponent();

            if (WelveviaLogger.isDebugEnabled(LoggingCategory.PORT_ALIAS)) {
                WelveviaLogger.debug(LoggingCategory.PORT_ALIAS, "key keyReleased -->" + src.getText());

            }

            // Uses the table's selected row, not its editing row; with no selection (-1) there is
            // nothing to compare against, so no check is made.
            final int row = table.getSelectedRow();
            if (row<0){
                return;
            }
            // Because && binds tighter than ||, this reads (text changed and not unique) or (name
            // occurs more than once). Example: typing "Gate" while another row holds "Gate" fails
            // the uniqueness check and turns the field red.
            if ( !table.getValueAt(table.getSelectedRow(), 0).equals(src.getText()) && !getPortAliasEditableTableModel().validateUniqueAliasName(src.getText()) || getPortAliasEditableTableModel().getOccurrencesForName(src.getText()) > 1) {
                Toolkit.getDefaultToolkit().beep();
                e.consume();
                src.setBackground(Color.red);
                return;
            }
            src.setBackground(Color.LIGHT_GRAY);
        }

        public void keyTyped(KeyEvent e) {
        }

        private boolean isShiftSpaceCombination(KeyEvent e) {
           return e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_SPACE;
        }
    }

    /**
     * Shows the glass pane while the chooser is open and removes it on both the approve and cancel
     * paths. A throwaway JFrame owns the dialog and is disposed straight after it closes.
     */
    private void importCVS() {

        if (fileChooser == null) {
            // The chooser opens in the directory given by ShowBackupObjectCmd.OS_TEMP, accepts
            // only files, and its filter shows files with the csv extension.
            String filename = ShowBackupObjectCmd.OS_TEMP;
            fileChooser = new JFileChooser(new File(filename));
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setFileFilter(new FileNameExtensionFilter("CSV files", "csv"));
        }
        ParentFrameHolder.instance().showGlass();
        JFrame owner = new JFrame();
        int result = fileChooser.showDialog(owner, "Import");
        owner.dispose();
        if (result == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            // The chosen file's path is handed to the model, which builds the aliases from it.
            getPortAliasEditableTableModel().createAliasFromCVF(selectedFile.getPath());
            ParentFrameHolder.instance().removeGlass();
        } else {
            ParentFrameHolder.instance().removeGlass();
        }
    }

    private void exportCVS() {
        if (fileChooser == null) {
            String filename = ShowBackupObjectCmd.OS_TEMP;
            fileChooser = new JFileChooser(new File(filename));
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setFileFilter(new FileNameExtensionFilter("CSV files", "csv"));
        }
        ParentFrameHolder.instance().showGlass();
        // Focus is requested for this panel before the export dialog opens.
        requestFocusInWindow();

        JFrame owner = new JFrame();
        int result = fileChooser.showDialog(owner, "Export");
        owner.dispose();
        if (result == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            // The model writes the current aliases to the chosen path.
            getPortAliasEditableTableModel().exportAliasToCVF(selectedFile.getPath());
            ParentFrameHolder.instance().removeGlass();
        } else {
            ParentFrameHolder.instance().removeGlass();
        }
    }

    /**
     * Drives its component from the model's file-open state alone and ignores the flag it is
     * given.
     */
    private class OpenStateListener extends SwingStateListener {
        public OpenStateListener(Component deleageComponen) {
            super(deleageComponen);
        }

        @Override
        public void setEnabled(boolean flag, Object src) {
            boolean newFlag = getPortAliasEditableTableModel().isFileNameOpen();
            super.setEnabled(newFlag, src);
        }
    }

    private class OpenSelectedStateListener extends SwingStateListener {
        public OpenSelectedStateListener(Component deleageComponen) {
            super(deleageComponen);
        }

        @Override
        public void setEnabled(boolean flag, Object src) {
            // Both must hold: the file is open and the caller's flag is true.
            boolean newFlag = getPortAliasEditableTableModel().isFileNameOpen() && flag;
            super.setEnabled(newFlag, src);
        }
    }


    /**
     * Disables itself while the first sort key is the hidden column and is enabled under any other
     * first key.
     */
    private class SortButton extends JButton implements RowSorterListener {

        public SortButton(String text) {
            super(text);

        }

        public void sorterChanged(final RowSorterEvent e) {
            try {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {

                        // Only the first sort key is read, so the sorter must have at least one
                        // key when this runs.
                        RowSorter.SortKey sortKey = (RowSorter.SortKey) e.getSource().getSortKeys().get(0);
                        setEnabled(sortKey.getColumn() != getPortAliasEditableTableModel().getHiddenColumm());

                    }
                });
            } catch (Exception ex) {
                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS)
                        .error("Error rendering postTemplates", ex);
            }

        }
    }

    private class PortAliasRenderer extends SubstanceDefaultTableCellRenderer {
        /**
         * Background used for a row whose alias name occurs more than once in the model.
         */
        final Color ERROR_COLOR = new Color(238, 117, 119);
        public Component getTableCellRendererComponent(JTable table,
                                                         Object value, boolean isSelected, boolean hasFocus, int viewRowIndex, int column) {

            Component component = super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, viewRowIndex, column);
            // The view row is mapped to a model row first, because the sorter can show rows in a
            // different order from the model.
            int convertedRowIndex = table.convertRowIndexToModel(viewRowIndex);
            String aliasNameInRow = getPortAliasEditableTableModel().getAliasName(convertedRowIndex);
            // Rows with a null alias name are never flagged; any name counted more than once in
            // the model gets the error colour.
            if (aliasNameInRow!=null && getPortAliasEditableTableModel().getOccurrencesForName(aliasNameInRow) > 1) {
                component.setBackground(ERROR_COLOR);
            }
            return component;
        }
    }
}
