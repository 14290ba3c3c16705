/*
 * Renders the width cell from a row's BussConfigData: the width's long label on the left and an
 * isolation icon on the right, on a background that alternates by row. Width-protected buses get a
 * panel that paints diagonal hatching. Each call builds a new panel, but the two labels are shared
 * fields that are cleared and reused every time.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.BussConfigData;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.DeskConstants.Format;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.table.view.TwoLabelsPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the width cell.
 */
class WidthColumnRenderer implements TableCellRenderer {
    private static final String IMAGE_PATH = "images/PCSCREENS/";
    private static final String IMAGE_PATH_OUTPUT_LOCKING = IMAGE_PATH + "OUTPUT_LOCKING/";
    /**
     * The icons are loaded once when the class loads and are shared by every render.
     */
    private static final Icon IO_WIDTH_ISO_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "IOWidthISO.png");
    private static final Icon PATH_WIDTH_ISO_ICON = ImageMgr.getImageIcon(IMAGE_PATH_OUTPUT_LOCKING + "PathWidthISO.png");

    /**
     * These labels are reused across calls, and resetComponents clears them so text or an icon
     * from the previous row does not carry over.
     */
    protected JLabel leftLabel = new JLabel();
    protected JLabel rightLabel = new JLabel();

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component result = new JPanel();
        // Even rows get LIGHT and odd rows DARK; for a null value this plain panel is returned.
        result.setBackground(row % 2 == 0 ? ColourPalette.LIGHT : ColourPalette.DARK);

        BussConfigData configData = (BussConfigData) value;
        if (configData == null) return result;

        resetComponents();

        final Format width = configData.getWidth();
        boolean widthPathIsolated = configData.isWidthPathIsolated();
        boolean widthIOIsolated = configData.isWidthIOIsolated();

        String widthLongLabel = width.getWidthLongLabel();
        leftLabel.setText(widthLongLabel);

        // IO isolation is checked first, so when both flags are set only the IO icon shows.
        if (widthIOIsolated) {
            rightLabel.setIcon(IO_WIDTH_ISO_ICON);
        } else if (widthPathIsolated) {
            rightLabel.setIcon(PATH_WIDTH_ISO_ICON);
        }

        // Only the background colour of the temporary panel is kept, and it is passed on to the
        // panel that is actually returned.
        result = renderTwoLabels(result.getBackground(), configData);

        return result;
    }

    private void resetComponents() {
        leftLabel.setText("");
        rightLabel.setText("");
        leftLabel.setIcon(null);
        rightLabel.setIcon(null);
    }

    private JPanel renderTwoLabels(Color background, BussConfigData configData) {
        JPanel renderer;

        if (configData.isWidthProtected()) {
            renderer = new ProtectedWidthPanel(leftLabel, rightLabel);
        } else {
            renderer = new TwoLabelsPanel(leftLabel, rightLabel);
        }

        renderer.setBackground(background);
        renderer.setOpaque(false);

        return renderer;
    }


    private static class ProtectedWidthPanel extends TwoLabelsPanel {

        private static final Color SLASH_COLOUR = new Color(0xC4C8CC);
        private static final int SLASH_WIDTH = 10;
        private static final int GAP_BETWEEN_SLASHES = 10;

        ProtectedWidthPanel(JLabel leftLabel, JLabel rightLabel) {
            super(leftLabel, rightLabel);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            
            Graphics2D g2D = (Graphics2D) g;
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Slashes repeat every 20 px (10 wide, 10 gap), and each one leans 20 px left from top
            // to bottom. The loop runs while x - 20 < width so the right edge is still covered;
            // for a width of 100, x runs from 0 to 100.
            for (int x = 0; x - (2 * SLASH_WIDTH) < getWidth(); x += SLASH_WIDTH + GAP_BETWEEN_SLASHES) {
                int x1 = x;
                int x2 = x + SLASH_WIDTH;

                g.setColor(SLASH_COLOUR);
                // Each slash is a parallelogram from x..x+10 at the top to x-20..x-10 at the
                // bottom.
                g.fillPolygon(
                        new int[]{x1, x2, x2 - (2 * SLASH_WIDTH), x1 - (2 * SLASH_WIDTH)},
                        new int[]{0, 0, getHeight(), getHeight()},
                        4
                );
            }
        }
    }

}
