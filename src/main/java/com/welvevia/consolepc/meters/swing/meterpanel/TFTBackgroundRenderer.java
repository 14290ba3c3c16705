/*
 * Paints a meter page's backdrop: a vertical gradient from dark blue at the top to near-black at
 * the bottom, then an optional grid drawn from the page constraints. The grid is split into
 * primary columns of equal width, and each primary column is split into equal rows. Within each
 * row it draws sub-column dividers, a green separator above each visible row except the first, and
 * a 2-pixel blue bar at the column's left edge. paintGrid draws nothing until setConstraints has
 * been given a non-null value.
 */
package com.welvevia.consolepc.meters.swing.meterpanel;

import com.welvevia.consolepc.meters.domain.MeterPageConstraints;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.Arrays;

public class TFTBackgroundRenderer implements BackgroundRenderer {
    private static final Color PC_COL = Color.BLUE;
    private static final Color PR_COL = new Color(0, 200, 0);
    private static final Color SC_COL = new Color(64, 64, 160);

    private MeterPageConstraints constraints;

    public void paintBackground(Graphics2D g, int width, int height) {
        Paint bgPaint = new GradientPaint(0, 0, new Color(0, 0, 100), 0, height,
               new Color(0, 0, 32));

        g.setPaint(bgPaint);
        g.fillRect(0, 0, width, height);
    }

    public void paintGrid(Graphics2D g, int width, int height) {
        // No constraints means no layout to draw, so only the background painted by
        // paintBackground stays visible.
        if (constraints == null) {
            return;
        }
        int pcc = constraints.getPrimaryColumnCount(); // number of Pri Cols
        // Integer division, so a primary column count of zero would throw ArithmeticException.
        // Example: width 800 with 2 primary columns gives pcw 400.
        int pcw = width / pcc; // width of a Pri Col
        for (int pc = 0; pc < pcc; pc++) {
            // Shifted one pixel left so the 2-pixel bar straddles the boundary. Example: width
            // 800, 2 columns, pc 1 gives pcx 399.
            int pcx = (width / pcc) * pc - 1; // x boundary of this Pri Col
            int rpc = constraints.getRowsPerColumn(pc); // number of rows in this Pri Col
            int rph = height / rpc; // height of a Row
            // scc changes only on visible rows, so rows before the first visible row draw nothing,
            // and later hidden rows reuse the count from the last visible row.
            int scc = 0;
            for (int r = 0; r < constraints.getRowsPerColumn(pc); r++) {
                // binarySearch only gives correct answers if getVisibleRowsPerColumn returns its
                // row indices in ascending order.
                if (Arrays.binarySearch(constraints.getVisibleRowsPerColumn(pc), r) >= 0) {
                    scc = constraints.getColumnsPerRow(pc, r);
                }
                if (scc != 0) {
                    int scw = pcw / scc;
                    for (int sc = 0; sc < constraints.getColumnsPerRow(pc, r); sc++) {
                        g.setColor(SC_COL);
                        g.drawLine(pcx + (sc * scw), rph * r, pcx + (sc * scw), rph * (r + 1));
                    }
                    // Row 0 gets no separator because its top edge is the panel's top edge.
                    if ((r > 0) && (Arrays.binarySearch(constraints.getVisibleRowsPerColumn(pc), r) >= 0)) {
                        g.setColor(PR_COL);
                        g.drawLine(pcx, rph * r, pcx + pcw, rph * r);
                    }
                }
            }
            g.setColor(PC_COL);
            g.fillRect(pcx, 0, 2, height);
        }

    }

    public MeterPageConstraints getConstraints() {
        return constraints;
    }

    public void setConstraints(final MeterPageConstraints constraints) {
        this.constraints = constraints;
    }
}
