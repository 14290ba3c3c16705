/*
 * Abstract base for table cell renderers that show port state through colours, icons and
 * alternating row-group backgrounds. Subclasses supply three things: the port status for a cell,
 * an optional ready-made component, and the highlight rendering. getTableCellRendererComponent
 * returns the ready-made component if one is given, after applying background and padding.
 * Otherwise it renders through Substance, recolours rows by span group, runs the highlight hooks
 * and alignment, and adds padding and the selection colour. Static helpers set and clear header
 * icons on a table's columns.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsModel;
import com.welvevia.consolepc.io.view.IconDecorator;
import com.welvevia.consolepc.io.view.TblDecorator;
import com.welvevia.panel.gui.IconHeader;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.panel.gui.table.AttributiveCellTableModel;
import com.welvevia.panel.gui.table.CellSpanValue;
import com.welvevia.panel.gui.table.DefaultCellAttribute;
import com.welvevia.panel.gui.table.MultiSpanCellTable;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public abstract class WelveviaColumnRenderer extends SubstanceDefaultTableCellRenderer implements TableCellRenderer {
    // icons
    private static final String IMAGE_PATH = "images/PCSCREENS/";
    private static final String IMAGE_PATH_OUTPUT_LOCKING = IMAGE_PATH + "OUTPUT_LOCKING/";
    private static final String IMAGE_PATH_PORT_ALIAS = IMAGE_PATH + "PORT_ALIAS/";

    /**
     * Icons are loaded once when the class loads and are shared by every renderer instance.
     */
    static final Icon LOCK_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "Lock.png");
    protected static final Icon ACCESS_DENIED_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "Access-Denied.png");
    static final Icon PORT_ISOLATED_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "patching_iso_port.png");
    static final Icon PATH_ISOLATED_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "patching_iso_path.png");
    protected static final Icon OTHER_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "Other.png");
    static final Icon FIXED_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "Fixed.png");
    protected static final Icon OFFLINE_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "Offline.png");

    static final Icon PORT_ALIAS_ICON = ImageMgr.getImageIcon(IMAGE_PATH_PORT_ALIAS + "Alias.png");
    static final Icon PORT_ALIAS_ALIASED_ICON = ImageMgr.getImageIcon(IMAGE_PATH_PORT_ALIAS + "Aliased.png");
    static final Icon PORT_ALIAS_VIA_ALIAS_ICON = ImageMgr.getImageIcon(IMAGE_PATH_PORT_ALIAS + "ViaAlias.png");
    static final Icon PORT_ALIAS_NOT_VIA_ALIAS_ICON = ImageMgr.getImageIcon(IMAGE_PATH_PORT_ALIAS + "NotViaAlias.png");

    private static final String IMAGE_PATH_SAMPLE_RATE = IMAGE_PATH + "SAMPLE_RATE/";

    protected static final Icon SAMPLE_RATE_WARNING_ICON = ImageMgr.getImageIcon(IMAGE_PATH_SAMPLE_RATE + "warningIcon-kHz.png");

    protected static final Color PORT_BLUE = new Color(210, 224, 244);
    private static final int CELL_PADDING = 2;
    /**
     * These labels belong to the renderer instance and are reused from cell to cell; resetLabels
     * returns them to a blank state between uses.
     */
    protected JLabel leftLabel = new JLabel();
    protected final JLabel rightLabel = new JLabel();
    /**
     * Set only by the list constructor; getTableCellRendererComponent iterates it whenever
     * Substance yields a JLabel, so it must be non-null by then.
     */
    private List<Integer> columns;

    public WelveviaColumnRenderer(List<Integer> columns) {
        super();
        this.columns = columns;
    }

    protected abstract DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column);

    /**
     * A non-null return short-circuits the normal path: only the selection or group background and
     * padding are applied to it.
     */
    protected abstract Component preTableCellRendererComponent(JTable table, Object value, int row);

    /**
     * Receives the view row index, not the model row, along with the component built so far, and
     * returns the component to use next.
     */
    protected abstract Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component renderer);

    /**
     * The default leaves non-highlighted columns unchanged.
     */
    protected Component renderCellWithoutHighlight(JTable table, Object value, int row, int column, Component renderer) {
        return renderer;
    }

    public WelveviaColumnRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int viewRowIndex, int column) {
        Component c = preTableCellRendererComponent(table, value, viewRowIndex);
        if (c != null) {
            setBackgroundColor(table, isSelected, c, viewRowIndex, column);
            setInternalPadding(c);
            return c;
        }
        // The row is converted to a model index only when the table exists and the view index is
        // in range. For example, view row 5 in a 3-row table is passed on unchanged.
        int row = table != null && viewRowIndex < table.getRowCount() ? table.convertRowIndexToModel(viewRowIndex) : viewRowIndex;

        // Substance receives the model row, while the hooks below receive the view row.
        Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        changeDefaultSubstanceBackgroundColor(table, viewRowIndex, column);
        if (renderer instanceof JLabel) {
            JLabel label = (JLabel)renderer;
            // The renderer component is reused, so an icon from the previously painted cell must
            // be cleared first.
            label.setIcon(null);

            // A hook runs once for every configured column, each time taking the previous result.
            // With columns [1,2,3] and a cell in column 2, the without-highlight hook runs twice
            // and the with-highlight hook once.
            for (int columnToHighlight : columns) {
                if (column == columnToHighlight) {
                    renderer = renderCellWithHighlight(table, value, viewRowIndex, column, renderer);
                } else {
                    renderer = renderCellWithoutHighlight(table, value, viewRowIndex, column, renderer);
                }
            }
            // Alignment is applied to the original label, using the model row.
            setVerticalAlignmentForCell(table, label, row, column);
        }

        setInternalPadding(renderer);
        // The selection colour is applied last, so it overrides any background the hooks set.
        overrideBackgroundColorIfSelected(renderer, isSelected);
        return renderer;
    }

    private void setInternalPadding(Component renderer) {
        if (renderer instanceof JComponent) {
            ((JComponent)renderer).setBorder(BorderFactory.createEmptyBorder(CELL_PADDING, CELL_PADDING,
                                                                             CELL_PADDING, CELL_PADDING));
        }
    }

    private void overrideBackgroundColorIfSelected(Component renderer, boolean isSelected) {
        if (isSelected) {
            renderer.setBackground(ColourPalette.SUBSTANCE_SELECTED);
        }
    }

    private void setBackgroundColor(JTable table, boolean isSelected, Component c, int viewRowIndex, int column) {
        if (isSelected) {
            c.setBackground(ColourPalette.SUBSTANCE_SELECTED);
        } else {
            Color backgroundColor = getNormalBackgroundColor(table, viewRowIndex, column);
            c.setBackground(backgroundColor);
        }
    }

    /**
     * Change the background colour to an even or odd colour based on the grouping in the model
     * @param table
     * @param viewRowIndex the row to look at
     * @param column
     */
    private void changeDefaultSubstanceBackgroundColor(JTable table, int viewRowIndex, int column) {
        // Other model types keep Substance's own background; here the colour is set on this
        // renderer itself.
        if (table.getModel() instanceof AttributiveCellTableModel) {
            Color backgroundColor = getNormalBackgroundColor(table, viewRowIndex, column);
            setBackground(backgroundColor);
        }
    }

    /**
     * Using the model get the background colour we need.
     * @param table
     * @param row
     * @param column
     * @return a colour
     */
    protected Color getNormalBackgroundColor(JTable table, int row, int column) {
        // The table's own background is the result for any model that is not an
        // AttributiveCellTableModel.
        Color result = table.getBackground();
        if (table.getModel() instanceof AttributiveCellTableModel) {
            DefaultCellAttribute cellAttribute = (DefaultCellAttribute)((AttributiveCellTableModel)table.getModel()).getCellAttribute();
            // Rows merged by a span share one visible row index, so the whole group gets one
            // colour.
            int visibleRow = cellAttribute.getVisibleRow(row, column);
            
            //For connected destinations, columns after the patch column
            //take their row grouping from the patch column.
            if (table.getModel() instanceof ConnectedDestinationsModel) {
               int patchColumn = ((ConnectedDestinationsModel)table.getModel()).getPatchColumn();
               // With patch column 2, a cell in column 4 takes its grouping from column 2 of the
               // same row.
               if (column > patchColumn) {
                   visibleRow = cellAttribute.getVisibleRow(row, patchColumn);
               }
            }
            
            // An even visible row gives LIGHT and an odd one gives DARK; for example, visible row
            // 3 is DARK.
            result = backgroundColour(visibleRow);
        }
        return result;
    }

    private boolean isEven(int row) {
        boolean even = false;
        // row % 2 is 0 for even values, including negative ones; odd negatives give -1 and so
        // count as odd.
        if (row % 2 == 0) {
            even = true;
        }
        return even;
    }

    final Color backgroundColour(int row) {
        return isEven(row) ? ColourPalette.LIGHT : ColourPalette.DARK;
    }

    /**
     * Set the vertical alignment for the cell. If the row height is greater than a single row and spans then align to top,
     * otherwise vertically centre.
     * @param table
     * @param label
     * @param row
     * @param column
     */
    private void setVerticalAlignmentForCell(JTable table, JLabel label, int row, int column) {
        if (isTopAlignment(table, row, column)) {
            label.setVerticalAlignment(SwingConstants.TOP);
        } else {
            label.setVerticalAlignment(SwingConstants.CENTER);
        }
    }

    boolean isTopAlignment(JTable table, int row, int column) {
        boolean result = false;
        if (table instanceof MultiSpanCellTable) {
            // Top alignment applies only when the table supports spans and this cell's span covers
            // more than one row.
            CellSpanValue span = ((MultiSpanCellTable)table).getSpan(row, column);
            if (span != null && span.isMultipleRows()) {
                result = true;
            }
        }
        return result;
    }

    protected Component decoratePatchCell(JLabel renderer) {
        // The wrapper copies the label's background; the caller must use the returned component
        // for the decoration to appear.
        TblDecorator tblDecorator = new TblDecorator(renderer);
        tblDecorator.setBackground(renderer.getBackground());
        return tblDecorator;
    }

    protected void decorate(JLabel label, Icon icon) {
        Icon originalIcon = label.getIcon();
        // With no existing icon the new one is set alone; otherwise both are combined through
        // IconDecorator.
        if (originalIcon == null) {
            label.setIcon(icon);
        } else {
            Icon decoratedIcon = new IconDecorator(originalIcon, icon);
            label.setIcon(decoratedIcon);
        }
    }

    void resetLabels() {
        // Restores the shared labels to black text, empty text, no icons, leading text on the left
        // and trailing text on the right.
        leftLabel.setForeground(Color.BLACK);
        rightLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        leftLabel.setText("");
        rightLabel.setText("");
        leftLabel.setIcon(null);
        rightLabel.setIcon(null);
        leftLabel.setHorizontalTextPosition(SwingConstants.LEADING);
    }

    /**
     * Sets the font colour and returns the port status
     * 
     * @param table
     * @param renderer
     * @param row
     * @param column
     * @return the port status
     */
    protected DestinationInformation.IOHydraStatus setFgCol(JTable table, Component renderer, int row, int column) {
        // getPortStatus must not return null, since switching on a null enum throws
        // NullPointerException.
        DestinationInformation.IOHydraStatus portStatus = getPortStatus(table, row, column);
        switch (portStatus) {
        case Offline:
            renderer.setForeground(Color.RED);
            break;
        case Online:
            renderer.setForeground(Color.BLACK);
            break;
        case AccessDenied:
            renderer.setForeground(Color.GRAY);
            break;
        case UnsupportedSampleRate:
            // Only column 0 gets the warning icon; this case requires a JLabel renderer and leaves
            // the foreground colour as it was.
            if (column == 0) {
                ((JLabel)renderer).setIcon(SAMPLE_RATE_WARNING_ICON);
            }
            decoratePatchCell((JLabel)renderer);
            break;
        default:
            renderer.setForeground(Color.BLACK);
        }
        return portStatus;
    }

    void setForegroundColorForStatus(Component renderer, DestinationInformation.IOHydraStatus ioHydraStatus) {
        // Only these three statuses turn the text red; every other status leaves the foreground
        // untouched.
        switch (ioHydraStatus) {
        case AccessDenied:
        case UnsupportedSampleRate:
        case Offline:
            renderer.setForeground(Color.RED);
            break;
        }
    }

    /**
     * Set icons in the header for the given table
     * 
     * @param table
     * @param columnIndexes
     * @param iconPath
     */
    public static void setIconHeaders(JTable table, List<Integer> columnIndexes, String iconPath) {
        for (int columnIndex : columnIndexes) {
            // Indexes beyond the current column count are skipped; each qualifying column gets its
            // own IconHeader with the icon loaded from the path.
            if (columnIndex < table.getColumnModel().getColumnCount()) {
                table.getColumnModel().getColumn(columnIndex).setHeaderRenderer(new IconHeader(ImageMgr.getImageIcon(iconPath)));
            }
        }
    }

    /**
     * Remove any renderers from the table
     * 
     * @param newTable
     */
    public static void removeHeaderRenderers(JTable newTable) {
        for (int i = 0; i < newTable.getColumnModel().getColumnCount(); i++) {
            // A null header renderer makes each column fall back to the table header's default
            // renderer.
            newTable.getColumnModel().getColumn(i).setHeaderRenderer(null);
        }
    }

}
