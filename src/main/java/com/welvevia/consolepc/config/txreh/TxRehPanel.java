/*
 * Shows a four-column table of transmit/rehearse functions, with gradient header labels and with
 * cells drawn from each row's TxRehFunction. Setup needs a fixed call order. setTxRehModel must
 * come first, since setTxRehTableModel passes the table model into it. setTxRehTableModel must
 * come before setTable, since setTable runs init, which installs that table model and configures
 * its first four columns. The inner TxRehFunctionEditor serves as both renderer and editor and
 * builds a fresh component for every cell. activate and cleanup pass through to the model.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TxRehPanel extends JPanel implements Cleaner {
    /**
     * RGB value used for both the table border and the grid lines.
     */
    private final static int GRID_COLOR = 0xB6B6B6;
    protected static final Color TABLEBACKGROUND = new Color(247, 247, 247);
    private static final Color HEADERTOP = new Color(120, 120, 120);
    private static final Color HEADERBOT = new Color(106, 106, 106);
    protected static final Color INNERTOP = new Color(192, 192, 192);
    protected static final Color INNERBOT = new Color(154, 154, 154);
    private TXRehModel txRehModel;
    private TXRehTableModel tableModel;
    private AutoWidthTable table;

    // Header values are components themselves, so they are returned as is
    private final class HeaderRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Each column's header value must be a Component, which init ensures by setting a
            // TxLabel; any other value would fail this cast.
            return (Component)value;
        }
    }

    public TxRehPanel() {
        super();       
    }

    public void setTxRehModel(TXRehModel model) {
        this.txRehModel = model;
    }

    public void setTxRehTableModel(TXRehTableModel model) {
        this.tableModel = model;
        // txRehModel is still null here unless setTxRehModel was called first.
        txRehModel.setTxRehTableModel(model);

    }

    public void setTable(AutoWidthTable table) {
        this.table = table;
        init();
    }

    private void init() {
        WelveviaLogger.getLogger(LoggingCategory.MIC_OPEN).debug(getInsets());
        
        setLayout(new BorderLayout());
        // The table model must already be set and must report at least four columns, because
        // columns 0 to 3 are fetched by index below.
        table.setModel(tableModel);
        table.setBorder(BorderFactory.createLineBorder(new Color(GRID_COLOR)));
        HeaderRenderer r = new HeaderRenderer();
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(false);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setBackground(TABLEBACKGROUND);
        JScrollPane scrollPane = new JScrollPane(table);
        // The scroll pane and its header viewport share the 888-pixel width, and the 49-pixel rows
        // leave room for the 45-pixel mode controls.
        scrollPane.setPreferredSize(new Dimension(888, 490));
        table.setRowHeight(49);
        // The header viewport is pinned at 40 pixels high regardless of the header's own preferred
        // size.
        scrollPane.setColumnHeader(new JViewport() {
                @Override
                public Dimension getPreferredSize() {
                    return new Dimension(888,40);
                }
        });

        JTableHeader header = table.getTableHeader();
        header.setBackground(new Color(30, 30, 30));
        table.setGridColor(new Color(GRID_COLOR));
        TableColumnModel m = table.getColumnModel();
        
        TableColumn col = m.getColumn(0);
        col.setHeaderRenderer(r);
        col.setHeaderValue(new TxLabel("Function", TextStyle.BUTTON_TEXT_WHITE_18_PC, HEADERTOP, HEADERBOT, SwingConstants.CENTER));
        // Column 0 gets only a renderer. Columns 1 to 3 also use the same class as their editor,
        // so an edited cell shows the same kind of control as a rendered one.
        col.setCellRenderer(new TxRehFunctionEditor(new JCheckBox()));
        col = m.getColumn(1);
        col.setHeaderRenderer(r);
        col.setHeaderValue(new TxLabel("On Air", TextStyle.BUTTON_TEXT_WHITE_18_PC, HEADERTOP, HEADERBOT, SwingConstants.CENTER));
        col.setCellRenderer(new TxRehFunctionEditor(new JCheckBox()));
        col.setCellEditor(new TxRehFunctionEditor(new JCheckBox()));
        col = m.getColumn(2);
        col.setHeaderRenderer(r);
        col.setHeaderValue(new TxLabel("Rehearse", TextStyle.BUTTON_TEXT_WHITE_18_PC, HEADERTOP, HEADERBOT, SwingConstants.CENTER));
        col.setCellRenderer(new TxRehFunctionEditor(new JCheckBox()));
        col.setCellEditor(new TxRehFunctionEditor(new JCheckBox()));

        col = m.getColumn(3);
        col.setHeaderRenderer(r);
        col.setHeaderValue(new TxLabel("Neither", TextStyle.BUTTON_TEXT_WHITE_18_PC, HEADERTOP, HEADERBOT, SwingConstants.CENTER));
        col.setCellRenderer(new TxRehFunctionEditor(new JCheckBox()));
        col.setCellEditor(new TxRehFunctionEditor(new JCheckBox()));

        // An empty east panel and nested west panels keep the scroll pane at its preferred width
        // and flush left, instead of stretched across the panel.
        add(new JPanel(),BorderLayout.EAST);
        
        JPanel w = new JPanel();
        w.setLayout(new BorderLayout());
        add(w,BorderLayout.WEST);
        
        JPanel nw = new JPanel();
        nw.setLayout(new BorderLayout());
        w.add(nw, BorderLayout.WEST);
        nw.add(scrollPane,BorderLayout.WEST);
        
        // Locks all four columns against user resizing.
        col = m.getColumn(0);
        col.setResizable(false);
        col = m.getColumn(1);
        col.setResizable(false);
        col = m.getColumn(2);
        col.setResizable(false);
        col = m.getColumn(3);
        col.setResizable(false);
    }

    public void activate() {
        txRehModel.activate();
        repaint();
    }

    public void cleanup() {
        txRehModel.cleanup();
    }

    /**
     * The JCheckBox goes to the DefaultCellEditor constructor, but the components shown in cells
     * are built in getTableCellEditorComponent.
     */
    class TxRehFunctionEditor extends DefaultCellEditor implements TableCellRenderer {
        protected StandardButton button;
        private JPanel jpanel;

        public TxRehFunctionEditor(JCheckBox checkBox) {
            super(checkBox);
            button = new StandardButton();
            button.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {

                    }
                });
            
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Every cell value, in every column, is cast to TxRehFunction.
            TxRehFunction func = (TxRehFunction)value;
            TxRehFunction.TxRehMode mode;
            JComponent control;

            String title = "";
            String subtitle = "";
            if (column == 0) {
                title = func.getTitle();
                subtitle = func.getSubTitle();
            }
            // A TitleFunction row becomes a grey gradient band. Column 0 carries its title, while
            // columns 1 to 3 get the same band with an empty title, so no mode controls appear.
            if (func instanceof TitleFunction) {
                return new TxLabel(title, TextStyle.BUTTON_TEXT_GREY_12_PC, null, null, INNERTOP, INNERBOT, SwingConstants.LEFT);
            }
            if (column == 0) {
                return new TxLabel(title, TextStyle.BLACK_BOLD_ARIAL_11, subtitle, TextStyle.BLACK_PLAIN_ARIAL_11,  TABLEBACKGROUND, TABLEBACKGROUND, SwingConstants.LEFT);
            }
            // Mode cells wrap the control in a panel painted with the table background; a null
            // mode or a null control leaves the panel empty.
            jpanel = new JPanel();
            jpanel.setBackground(TABLEBACKGROUND);
            jpanel.setOpaque(true);
            // Columns 1..3 map to the function's modes 0..2
            mode = func.getMode(column - 1);
            if (mode != null) {
                control = mode.getControl();
                if (control != null) {
                    // A 124 by 45 pixel control fits within the 49-pixel row height set in init.
                    control.setPreferredSize(new Dimension(124, 45));
                    jpanel.add(control);
                }
            }
            return jpanel;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Rendering reuses the editor path, so every render call builds new components as
            // well.
            return getTableCellEditorComponent(table, value, isSelected, row, column);
        }
    }

    @Override
    public void setVisible(boolean aFlag) {
        // Repaints after a visibility change so the panel is redrawn when it is shown again.
        super.setVisible(aFlag);
        repaint();
    }
}
