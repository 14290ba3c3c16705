package com.welvevia.util.table;

import com.welvevia.panel.gui.table.AutoWidthTable;

import java.awt.Graphics;

/**
 * This table retries paint several times if an IndexOutOfBoundsException occurs during the paint.
 */
public class RetryAutoWidthTable extends AutoWidthTable {

    private static final int INDEX_OUT_OF_BOUNDS_PAINT_RETRIES = 5;

    //#### override the normal Java Swing component paint method
    public void paint(Graphics g) {
        //#### Retry a few times on IndexOutOfBoundsException.
        paint(g, INDEX_OUT_OF_BOUNDS_PAINT_RETRIES);
    }

    /**
     * Paints up to depth + 1 times. With 5 that is six attempts before the last exception is
     * wrapped in a RuntimeException.
     */
    private void paint(Graphics g, int depth) {
        try {
            super.paint(g);
        } catch ( IndexOutOfBoundsException e ) {
            if ( depth == 0 )
                throw new RuntimeException("too many repeated IndexOutOfBoundsExceptions in paint()", e);
            paint(g, depth-1);
        }
    }


}
