package com.welvevia.consolepc.gui;

import java.awt.Dimension;

import info.clearthought.layout.TableLayout;

/**
 * Lays out a number of equal buttons in a grid of a given number of columns, filled row by row:
 * {@link #getLayout()} is the layout to give the panel and {@link #getLayoutConstraint(int)} the
 * constraint to add the n-th button with ({@code panel.add(constraint, button)}).
 */
public class ButtonPanelLayout {

    /** Default button size. */
    public static final int DEFAULT_BUTTON_WIDTH = 120;
    public static final int DEFAULT_BUTTON_HEIGHT = 70;
    /** Gap between buttons. */
    public static final int GAP = 5;

    private final int columns;
    private final int rows;
    private final int buttonWidth;
    private final int buttonHeight;
    private final TableLayout layout;

    public ButtonPanelLayout(int buttonCount, int columns) {
        this(buttonCount, columns, DEFAULT_BUTTON_WIDTH, DEFAULT_BUTTON_HEIGHT);
    }

    public ButtonPanelLayout(int buttonCount, int columns, int buttonWidth, int buttonHeight) {
        this.columns = Math.max(1, columns);
        this.rows = Math.max(1, (Math.max(0, buttonCount) + this.columns - 1) / this.columns);
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;
        double[] cols = new double[this.columns];
        for (int i = 0; i < cols.length; i++) {
            cols[i] = buttonWidth;
        }
        double[] rowSizes = new double[rows];
        for (int i = 0; i < rowSizes.length; i++) {
            rowSizes[i] = buttonHeight;
        }
        layout = new TableLayout(new double[][] {cols, rowSizes});
        layout.setHGap(GAP);
        layout.setVGap(GAP);
    }

    public TableLayout getLayout() {
        return layout;
    }

    /** The constraint ("column, row") of the button at {@code index}. */
    public String getLayoutConstraint(int index) {
        return (index % columns) + ", " + (index / columns);
    }

    /** The size of the whole grid. */
    public Dimension getPreferredSize() {
        return new Dimension(columns * buttonWidth + (columns - 1) * GAP, rows * buttonHeight + (rows - 1) * GAP);
    }
}
