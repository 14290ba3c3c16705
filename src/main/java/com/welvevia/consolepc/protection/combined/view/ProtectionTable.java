/*
 * A styled table whose header cells are custom labels: each label paints a dark gradient, the
 * centred caption, and an up or down arrow when the ProtectionRowSorterListener reports the column
 * as sorted. String and NaturalOrderString cells are centred text, and Boolean cells are drawn as
 * centred check boxes. Rows are 40 pixels high and sortable through an auto-created row sorter.
 * The row sorter listener must be set before the header paints.
 */
package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleTable;
import com.welvevia.consolepc.protection.NaturalOrderString;

import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class ProtectionTable extends StyleTable {

    private boolean isDecorated;
    private ProtectionRowSorterListener rowSorterListener;

    public ProtectionTable(boolean isDecorated) {
        this.isDecorated = isDecorated;

        DefaultTableCellRenderer render = new StyleTable.Renderer();
        TableCellRenderer checkRender = new CheckBoxRenderer();
        // The cast requires CheckBoxRenderer to be a JCheckBox; otherwise construction fails with
        // a ClassCastException.
        JCheckBox checkbox = (JCheckBox) checkRender;

        render.setHorizontalAlignment(SwingConstants.CENTER);
        checkbox.setHorizontalAlignment(SwingConstants.CENTER);

        setDefaultRenderer(String.class, render);
        setDefaultRenderer(NaturalOrderString.class, render);
        setDefaultRenderer(Boolean.class, checkRender);

        getTableHeader().setDefaultRenderer(new HeaderRenderer());

        // Auto-creating the row sorter means a fresh sorter is made each time a model is set.
        setAutoCreateRowSorter(true);
        setRowHeight(40);
    }

    @Override
    public void setModel(TableModel model) {
        super.setModel(model);
    }

    /**
     * HeaderRenderer reads this field when it builds each header label; if it is still null,
     * painting the header throws a NullPointerException.
     */
    public void setRowSorterListener(ProtectionRowSorterListener rowSorterListener) {
        this.rowSorterListener = rowSorterListener;
    }

    private class HeaderRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            // The default renderer is used only to produce the caption text and preferred size; a
            // new HeaderLabel is built on every call.
            return new HeaderLabel(table, (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col), col, rowSorterListener);
        }
    }

    private class HeaderLabel extends JLabel {
        private Image text;
        private Image sortDescArrow;
        private Image sortAscArrow;
        private final int col;
        private final ProtectionRowSorterListener rowSorterListener;
        private final JTable table;

        /**
         * The caption is split on line breaks. One line is rendered as it is, and two lines are
         * joined with '\0' to render on two rows. Zero lines, which is what an empty caption
         * gives, or three or more lines throw IllegalArgumentException. A null caption fails
         * inside StringReader.
         */
        public HeaderLabel(JTable table, JLabel original, int col, ProtectionRowSorterListener rowSorterListener) {
            setPreferredSize(original.getPreferredSize());

            this.col = col;
            this.rowSorterListener = rowSorterListener;
            this.table = table;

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
                text = TextRenderHelper.renderText(str, TextStyle.BUTTON_TEXT_WHITE_12);
            } else if (stringsList.size() == 2) {
                text = TextRenderHelper.renderText(stringsList.get(0) + '\0' + stringsList.get(1), TextStyle.BUTTON_TEXT_WHITE_12);   // \0 forces a line feed
            } else {
                throw new IllegalArgumentException("Cannot render more than two lines of text");
            }

            sortAscArrow = TextRenderHelper.renderText("\u25B2", TextStyle.BUTTON_TEXT_WHITE_10);
            sortDescArrow = TextRenderHelper.renderText("\u25BC", TextStyle.BUTTON_TEXT_WHITE_10);
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2 = ((Graphics2D) g);
            g2.setPaint(new GradientPaint(new Point(0, 0), StyleConstants.HEADER_DARK_TOP, new Point(0, getHeight()), StyleConstants.HEADER_DARK_BOTTOM));
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.drawImage(text, (getWidth() - text.getWidth(null)) / 2, (getHeight() - text.getHeight(null)) / 2, null);

            if (rowSorterListener.isSortingColumn(col, table)) {
                if (rowSorterListener.isSortAscending(col, table)) {
                    g2.drawImage(sortAscArrow, getWidth() - sortAscArrow.getWidth(null) - 2, (getHeight() - sortAscArrow.getHeight(null)) / 2, null);
                } else {
                    g2.drawImage(sortDescArrow, getWidth() - sortDescArrow.getWidth(null) - 2, (getHeight() - sortDescArrow.getHeight(null)) / 2, null);
                }
            }
        }
    }
}
