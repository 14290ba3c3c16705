package com.welvevia.util.table;

import java.awt.Color;
import java.awt.Font;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 *	Super table class for tables of objects.
 */
public abstract class AbstractWelveviaTableModel extends AbstractTableModel {

    protected static final Logger logger = Logger.getLogger(AbstractWelveviaTableModel.class);

    /**
     * The relative width of this column as a weight.
     *
     * @param col
     * @return the width weight
     */
    public double getRelativeColumnWidthGuide(int col) {
        // By default every column gets an equal weight of 1.
        return 1;
    }

    /**
     * The value to use as a guide to calculate preferred column width.
     * If null the relative width is used instead.
     *
     * @param col
     * @return a value to use as a guide to the column width.
     */
    public Object getColumnWidthGuide(int col) {
        // Null by default, so the width falls back to the relative weights.
        return null;
    }


    /**
     * The relative total, should be the sum of the returns values for the
     * <code>getRelativeColumnWidthGuide(int col)</code>
     *
     * @return the sum of the width weights.
     */
    public double getRelativeTotal() {
        // JWelveviaTable.resizeColumns divides by this total. With no columns it is 0.
        double total = 0;
        for (int col = 0; col < getColumnCount(); col++) {
            total += getRelativeColumnWidthGuide(col);
        }
        return total;
    }


    /**
     * Get the colour for this cell.
     *
     * @param row
     * @param col
     * @return the colur for this cell or null
     */
    public Color getCellColour(int row, int col) {
        return null;
    }

    /**
     * Get the font for this cell.
     *
     * @param row
     * @param col
     * @return the font for this cell or null
     */
    public Font getCellFont(int row, int col) {
        return null;
    }

    /**
     * Can a patch be made with this row
     * @param row row to check
     * @return true if can be used as a patch destination
     */
    public boolean isRowAssignable(int row) {
        // By default every row can take a patch.
        return true;
    }
}
