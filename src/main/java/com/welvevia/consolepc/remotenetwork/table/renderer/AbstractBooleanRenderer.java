package com.welvevia.consolepc.remotenetwork.table.renderer;

import com.welvevia.consolepc.remotenetwork.table.RemoteNetworkTableModel;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * One instance is both the renderer and the editor for a boolean column. The JTextField handed to
 * DefaultCellEditor is never returned; both paths return the toggle panel.
 */
abstract class AbstractBooleanRenderer extends DefaultCellEditor implements TableCellRenderer {

    /**
     * The path for images
     */
    final static String IMAGES_PATH = "images/PCSCREENS/GENERAL/";

    final JTable table;

    final RemoteNetworkTableModel remoteNetworkTableModel;

    JCheckBox checkBox;
    private JPanel togglePanel;

    // last value supplied by the table; decides which icon the check box shows
    private boolean reallySelected;

    AbstractBooleanRenderer(JTable table, RemoteNetworkTableModel remoteNetworkTableModel) {
        super(new JTextField());
        // Editing starts on a single click, so one click is enough to flip the toggle.
        setClickCountToStart(1);
        this.table = table;
        this.remoteNetworkTableModel = remoteNetworkTableModel;
    }

    /**
     * Purpose - to build the component that gets displayed in the table cell
     *
     * @return toggle panel
     */
    JPanel buildPanel() {
        // The panel and check box are built once and shared by every cell this instance paints or
        // edits. Each cell's state comes only from reallySelected, which is set on every call.
        if (togglePanel == null) {
            togglePanel = new JPanel();
            BoxLayout boxLayout = new BoxLayout(togglePanel, BoxLayout.X_AXIS);
            togglePanel.setLayout(boxLayout);
            togglePanel.setBackground(ColourPalette.LIGHTEST);

            checkBox = new JCheckBox() {
                @Override
                public Icon getIcon() {
                    // The icon follows reallySelected rather than the check box's own selection.
                    // It therefore keeps showing the table value even though the click listener
                    // flips the selection back.
                    return (reallySelected ? getOnImage() : getOffImage());
                }
            };

            checkBox.setIcon(getOffImage());
            checkBox.setSelectedIcon(getOnImage());
            checkBox.setRolloverEnabled(false);
            checkBox.setFocusPainted(false);
            checkBox.setRolloverEnabled(false);
            checkBox.setFocusable(false);
            checkBox.setOpaque(false);

            togglePanel.add(Box.createHorizontalGlue());
            togglePanel.add(checkBox);
            togglePanel.add(Box.createHorizontalGlue());
        }

        return togglePanel;
    }

    /**
     * Purpose - to get the image to be displayed when the toggle is off
     *
     * @return image
     */
    abstract Icon getOffImage();

    /**
     * Purpose - to get the image to be displayed when the toggle is on
     *
     * @return image
     */
    abstract Icon getOnImage();

    /**
     * Purpose - to build the renderer component for the table cell
     *
     * @param table      : the table component
     * @param value      : the new value of the cell
     * @param isSelected : whether the cell is selected or not
     * @param hasFocus   : whether the cell has focus
     * @param row        : the row of the cell
     * @param column     : the column of the cell
     * @return component in renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Rendering goes through the editor path, so both share one component and one state.
        // hasFocus is ignored.
        return getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * Purpose - to build the editor component for the table cell
     *
     * @param table      : the table component
     * @param value      : the new value of the cell
     * @param isSelected : whether the cell is selected or not
     * @param row        : the row of the cell
     * @param column     : the column of the cell
     * @return component in editor
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JPanel panel = buildPanel();

        // A value that is not a Boolean, such as null, leaves the previous state in place, so the
        // cell shows whatever was painted last.
        if (value instanceof Boolean) {
            reallySelected = (Boolean) value;
            checkBox.setSelected(reallySelected);
        }

        return panel;
    }
}
