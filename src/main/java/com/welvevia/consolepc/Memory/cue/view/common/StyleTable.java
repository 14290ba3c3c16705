/*
 * A table for ordered lists that paints its own dark background and header, colours selected rows,
 * hooks the Enter key, and lets the user reorder rows by drag and drop once an IReorderer is set.
 * A drag starts in createTransferable, which records the first selected row and the selection
 * size. canImport then checks each drop position, importData hands the count, source row and drop
 * row to the reorderer, and exportDone restores the cursor and reselects the moved block.
 * isDragging is true from the start to the end of a drag. Painting retries once when the table
 * throws a null or index error.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.io.view.TblDecorator;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.panel.gui.table.RowKeeperTable;
import com.welvevia.util.table.WelveviaSubstanceTableHeaderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataHandler;
import javax.swing.AbstractAction;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;

public class StyleTable extends RowKeeperTable {

    /**
     * Key linking the Enter keystroke in the input map to the action installed by
     * addEnterListener; both sides only need to use the same object.
     */
    private static final String ENTER_MAP = "jhsgdf76tdfgyu36g";
    private static final Color BG_PAINT = new Color(0x444444);

    private IReorderer reorderer;
    private boolean isDragging = false;
    /**
     * Set while retryPaint repaints, so a second failure is rethrown instead of retried again.
     */
    private boolean paintRetried = false;

    public StyleTable() {
        super();
        //A column is created by default from model data, we want to manually make columns
        setAutoCreateColumnsFromModel(false);
        getTableHeader().setUI(new WelveviaSubstanceTableHeaderUI());
        getTableHeader().setDefaultRenderer(new HeaderRenderer());
        setFillsViewportHeight(true);
        setRowHeight(30);
        getTableHeader().setPreferredSize(new Dimension(1, 40));
        setDragEnabled(true);
        setDropMode(DropMode.INSERT_ROWS);
        setTransferHandler(new TableRowTransferHandler());
        // Not opaque because paint fills the background itself with BG_PAINT before the table
        // draws.
        setOpaque(false);
        setDefaultRenderer(Object.class, new Renderer());

        // This changes the look-and-feel default for the whole application, not only for this
        // table.
        UIManager.put(
            "Table.focusCellHighlightBorder",
            new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0));

        // Until addEnterListener runs, the action map has no entry under this key.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ENTER_MAP);
    }

    private class HeaderRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A new header label is built for every header render, copying the default label's
            // size and text.
            return new HeaderJLabel((JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column));
        }
    }

    private class HeaderJLabel extends JLabel {
        Image text;

        public HeaderJLabel(JLabel original) {
            setPreferredSize(original.getPreferredSize());

            // The header text is split into lines; a text that yields no lines leaves the image
            // null, so only the gradient is painted.
            String str = original.getText();
            BufferedReader br = new BufferedReader(new StringReader(str));
            String line;
            ArrayList<String> stringsList = new ArrayList<String>();
            try {
                while ((line = br.readLine()) != null) {
                    stringsList.add(line);
                }

            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (stringsList.size() == 1) {
                text = TextRenderHelper.renderText(original.getText(), TextStyle.BUTTON_TEXT_WHITE_12);
            } else if (stringsList.size() > 1) {
                // For several lines the image is the label's preferred width and its preferred
                // height times the line count; for example, a 40-pixel header with two lines gives
                // an 80-pixel-tall image.
                text = new BufferedImage(getPreferredSize().width, getPreferredSize().height * stringsList.size(), BufferedImage.TYPE_INT_ARGB);
                String[] stringArray = stringsList.toArray(new String[0]);
                TextRenderHelper.renderMultiLineString(stringArray, TextStyle.BUTTON_TEXT_WHITE_12, getPreferredSize().height * stringsList.size(), 0,
                    (Graphics2D) text.getGraphics());
            }
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            Graphics2D g2 = (Graphics2D) g;

            g2.setPaint(new GradientPaint(new Point(0, 0), StyleConstants.HEADER_DARK_TOP,
                new Point(0, getHeight()), StyleConstants.HEADER_DARK_BOTTOM));

            // The gradient covers whatever the default label painted, so only the rendered image
            // shows as text.
            g2.fillRect(0, 0, getWidth(), getHeight());
            if (text != null) {
                g2.drawImage(text, (getWidth() - text.getWidth(null)) / 2, (getHeight() - text.getHeight(null)) / 2, null);
            }
        }
    }

    /**
     * Render selected rows blue. Change text color if necessary.
     */
    public class Renderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            TblDecorator tblDecorator = new TblDecorator(component);

            // Colours depend only on isSelected; focus does not change them.
            tblDecorator.setForeground(isSelected ? Color.WHITE : Color.BLACK);
            tblDecorator.setBackground(isSelected ? ColourPalette.SELECTED_BUTTON_BLUE : Color.WHITE);
            return tblDecorator;
        }
    }

    /*
     * Re-ordering rows drag and drop stuff.
     */
    public class TableRowTransferHandler extends TransferHandler {
        /**
         * A JVM-local flavour, so the row index is handed over as an Integer object within the
         * same JVM.
         */
        private final DataFlavor localObjectFlavor = new ActivationDataFlavor(Integer.class, "application/x-java-jvm-local-objectref", "an integer");
        /**
         * fromRow is the first selected row and rowCount the number of selected rows; the moved
         * block is taken to run rowCount rows from fromRow.
         */
        private int fromRow;
        private int dropRow;
        private int rowCount;
        /**
         * False from the drag start until exportDone, which limits cursor changes to an active
         * drag.
         */
        private boolean done;

        @Override
        protected Transferable createTransferable(JComponent c) {

            // Set before the drag so callers of isDragging can tell a drag is under way.
            isDragging = true;
            StyleTable.this.repaint();

            done = false;
            fromRow = getSelectedRow();
            rowCount = getSelectedRowCount();

            return new DataHandler(fromRow, localObjectFlavor.getMimeType());
        }

        @Override
        public boolean canImport(TransferHandler.TransferSupport info) {
            // only support drops (not clipboard paste)
            boolean b = info.getComponent() == StyleTable.this && info.isDrop()
                    && info.isDataFlavorSupported(localObjectFlavor);

            // Non-drops are rejected before getDropLocation, which Swing only allows during a
            // drop.
            if (!info.isDrop()) {
                return false;
            }

            // do not allow a drop on the drag source selections
            JTable.DropLocation dl = (JTable.DropLocation) info.getDropLocation();
            dropRow = dl.getRow();
            // Rejects insert positions inside or at either edge of the dragged block, where a drop
            // would not move it. With fromRow 2 and rowCount 3 (rows 2 to 4), positions 2 to 5 are
            // refused and positions 0, 1 and 6 onwards are accepted.
            b &= dropRow < fromRow || dropRow > fromRow + rowCount;

            // only update the cursor while a drag is in progress
            if (!done) {
                StyleTable.this.setCursor(b ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop);
            }

            return b;
        }

        @Override
        public int getSourceActions(JComponent c) {
            // With no reorderer, no drag can start from this table.
            return reorderer == null ? NONE : MOVE | COPY;
        }

        @Override
        public boolean importData(TransferHandler.TransferSupport info) {
            dropRow = ((JTable.DropLocation) info.getDropLocation()).getRow();

            try {
                Integer fromRow = (Integer) info.getTransferable().getTransferData(localObjectFlavor);
                // Any failure in reading the transfer or reordering is rethrown unchecked.
                reorderer.reorderRows(rowCount, fromRow, dropRow);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return true;
        }

        @Override
        protected void exportDone(JComponent c, Transferable t, int act) {

            isDragging = false;
            StyleTable.this.repaint();

            // finish this bit with acknowledgement of the drag
            done = true;
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            // Only a completed move reselects rows; a cancelled drag leaves the selection as it
            // was.
            if ((act == MOVE)) {
                // Moving down shifts the block up by rowCount: fromRow 1, rowCount 2 and dropRow 5
                // select rows 3 to 4. Moving up selects from dropRow: fromRow 4, rowCount 2 and
                // dropRow 1 select rows 1 to 2.
                if (fromRow < dropRow) {
                    StyleTable.this.getSelectionModel().setSelectionInterval(dropRow - rowCount, dropRow - 1);
                } else {
                    StyleTable.this.getSelectionModel().setSelectionInterval(dropRow, dropRow + rowCount - 1);
                }

                StyleTable.this.repaint();
            }
        }
    }

    /**
     * Set table reorderer. If no reorderer is set, rows cannot be re-ordered.
     */
    public void setReorderer(IReorderer reorderer) {
        this.reorderer = reorderer;
    }

    /**
     * Add an action listener to be called when enter is pressed over the table.
     */
    public void addEnterListener(final ActionListener actionListener) {
        // Replaces any earlier action under the key, so only the last listener added is called,
        // and it receives a null event.
        getActionMap().put(ENTER_MAP, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actionListener.actionPerformed(null);
            }
        });
    }

    /**
     * Fills the background before painting the table, which is not opaque.
     */
    @Override
    public void paint(Graphics g) {
        // Retry painting once on null or index out of bounds errors
        try {
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(BG_PAINT);
            // Filled across the full table bounds first, so areas without rows still show the dark
            // background.
            g2.fillRect(0, 0, getWidth(), getHeight());
            super.paint(g2);
        } catch (NullPointerException e) {
            retryPaint(g, e);
        } catch (IndexOutOfBoundsException e) {
            retryPaint(g, e);
        }
    }

    /**
     * Tries paint once more. If that also throws, the set flag makes the nested call rethrow, and
     * finally clears the flag so later paints can retry again.
     */
    private void retryPaint(Graphics g, RuntimeException e) {
        if (paintRetried) {
            throw e;
        }
        paintRetried = true;
        try {
            paint(g);
        } finally {
            paintRetried = false;
        }
    }

    public boolean isDragging() {
        return isDragging;
    }
}
