/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui;

import com.welvevia.panel.gui.Side;
import com.welvevia.util.CornerNames;
import com.welvevia.util.DeskConstants;

import java.awt.Dimension;
import java.util.EnumSet;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * Sizes of standard buttons, and the sides on which grouped components join (drawn square).
 */
public final class GuiUtils {

    /** Client property of a button: the EnumSet of Side on which it joins its neighbours. */
    public static final String BUTTON_SIDE_PROPERTY = "guiutils.buttonside";
    /** Client property of any other component: the EnumSet of Side on which it joins. */
    public static final String COMPONENT_SIDE_PROPERTY = "guiutils.componentside";

    private GuiUtils() {
    }

    /**
     * A new Dimension equal to the given one, so that callers never share a mutable size.
     */
    public static Dimension createDimension(Dimension size) {
        return new Dimension(size);
    }

    /**
     * Makes the button the standard button size.
     */
    public static void setupButton(AbstractButton button) {
        setSize(button, DeskConstants.DIMENSION_BTN.width, DeskConstants.DIMENSION_BTN.height);
    }

    /**
     * Makes the button twice the standard width.
     */
    public static void setupDoubleWidthButton(AbstractButton button) {
        setSize(button, DeskConstants.DIMENSION_BTN.width * 2, DeskConstants.DIMENSION_BTN.height);
    }

    /**
     * Makes the button three times the standard width.
     */
    public static void setupTripleWidthButton(AbstractButton button) {
        setSize(button, DeskConstants.DIMENSION_BTN.width * 3, DeskConstants.DIMENSION_BTN.height);
    }

    private static void setSize(AbstractButton button, int width, int height) {
        Dimension d = new Dimension(width, height);
        button.setPreferredSize(d);
        button.setMinimumSize(new Dimension(d));
        button.setMaximumSize(new Dimension(d));
        button.setRolloverEnabled(false);
    }

    /**
     * Marks the component as sitting at the given place in a group: its sides that touch the
     * neighbours are drawn square. TOP (top of a column) joins at the bottom, LEFT (left of a row)
     * at the right, MIDDLE at left and right, MIDDLE_OF_COLUMN at top and bottom, and a corner at
     * the two inner sides.
     */
    public static void setSideConstant(JComponent component, CornerNames corner) {
        putSides(component, joinedSides(corner));
    }

    /**
     * Marks the button as number index of a column of buttons whose last index is lastIndex: the
     * first joins below, the last above, the others on both; a column of one joins nowhere.
     */
    public static void formatSidesButton(JComponent button, int index, int lastIndex) {
        EnumSet<Side> sides = EnumSet.noneOf(Side.class);
        if (index > 0) {
            sides.add(Side.TOP);
        }
        if (index < lastIndex) {
            sides.add(Side.BOTTOM);
        }
        putSides(button, sides);
    }

    private static void putSides(JComponent component, EnumSet<Side> sides) {
        String key = component instanceof AbstractButton ? BUTTON_SIDE_PROPERTY : COMPONENT_SIDE_PROPERTY;
        component.putClientProperty(key, sides);
        component.repaint();
    }

    private static EnumSet<Side> joinedSides(CornerNames corner) {
        switch (corner) {
            case TOP:
                return EnumSet.of(Side.BOTTOM);
            case BOTTOM:
                return EnumSet.of(Side.TOP);
            case LEFT:
                return EnumSet.of(Side.RIGHT);
            case RIGHT:
                return EnumSet.of(Side.LEFT);
            case MIDDLE:
                return EnumSet.of(Side.LEFT, Side.RIGHT);
            case MIDDLE_OF_COLUMN:
                return EnumSet.of(Side.TOP, Side.BOTTOM);
            case TOP_LEFT:
                return EnumSet.of(Side.RIGHT, Side.BOTTOM);
            case TOP_RIGHT:
                return EnumSet.of(Side.LEFT, Side.BOTTOM);
            case BOTTOM_LEFT:
                return EnumSet.of(Side.RIGHT, Side.TOP);
            case BOTTOM_RIGHT:
                return EnumSet.of(Side.LEFT, Side.TOP);
            default:
                return EnumSet.noneOf(Side.class);
        }
    }
}
