/*
 * Records, for one FaderBlock, a label for each of its four corner positions, plus two flags per
 * corner taken from the panel type. createLabel fills one corner from a PanelData, setting its
 * icon label and both flags together. The getters and setters let callers read or replace each of
 * these on its own. fetchFaderString builds a range caption from the block's first fader number.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.consolepc.config.FaderBlock;
import com.welvevia.panel.PanelType;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Holder for the labels
 */
class FaderBlockPanelHolder {

    /**
     * Must be non-null before fetchFaderString is called, since that method dereferences it.
     */
    private FaderBlock block;
    private JLabel topLeft;
    private JLabel topRight;
    private JLabel bottomLeft;
    private JLabel bottomRight;

    /**
     * Set from PanelType.isDangly for the corner's panel type; each stays false until createLabel
     * runs for that corner.
     */
    private boolean topRightDangly;
    private boolean topLeftDangly;

    private boolean bottomRightDangly;
    private boolean bottomLeftDangly;

    /**
     * Set from PanelType.isUnknown, so a corner whose panel type is unknown is marked blank.
     */
    private boolean topRightBlank;
    private boolean topLeftBlank;
    private boolean bottomRightBlank;
    private boolean bottomLeftBlank;


    public FaderBlockPanelHolder(FaderBlock block) {
        this.block = block;
    }

    /**
     * Each call handles exactly one corner, chosen by panelData.getPos(). Calling again for the
     * same corner replaces that corner's label and both its flags.
     */
    public void createLabel(PanelData panelData) {
        JLabel label = null;
        switch (panelData.getPos()) {

            case TOP_LEFT: {
                topLeft = new JLabel(panelData.getType().getIcon());
                label = topLeft;
                setTopLeftDangly(PanelType.isDangly(panelData.getType()));
                setTopLeftBlank(PanelType.isUnknown(panelData.getType()));
                break;
            }
            case TOP_RIGHT: {
                topRight = new JLabel(panelData.getType().getIcon());
                label = topRight;
                setTopRightDangly(PanelType.isDangly(panelData.getType()));
                setTopRightBlank(PanelType.isUnknown(panelData.getType()));
                break;
            }
            case BOTTOM_LEFT: {
                bottomLeft = new JLabel(panelData.getType().getIcon());
                label = bottomLeft;
                setBottomLeftDangly(PanelType.isDangly(panelData.getType()));
                setBottomLeftBlank(PanelType.isUnknown(panelData.getType()));
                break;
            }
            case BOTTOM_RIGHT: {
                bottomRight = new JLabel(panelData.getType().getIcon());
                label = bottomRight;
                setBottomRightDangly(PanelType.isDangly(panelData.getType()));
                setBottomRightBlank(PanelType.isUnknown(panelData.getType()));
                break;
            }
            // Any other position creates no label and leaves every field unchanged.
            default: {
                break;
            }
        }

        // Only a label created by this call is made non-focusable and given an empty border.
        if (label != null) {
            label.setFocusable(false);
            label.setBorder(BorderFactory.createEmptyBorder());
        }

    }

    public JLabel getTopLeft() {
        return topLeft;
    }

    public void setTopLeft(JLabel topLeft) {
        this.topLeft = topLeft;
    }

    public JLabel getTopRight() {
        return topRight;
    }

    public void setTopRight(JLabel topRight) {
        this.topRight = topRight;
    }

    public JLabel getBottomLeft() {
        return bottomLeft;
    }

    public void setBottomLeft(JLabel bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    public JLabel getBottomRight() {
        return bottomRight;
    }

    public void setBottomRight(JLabel bottomRight) {
        this.bottomRight = bottomRight;
    }

    public FaderBlock getBlock() {
        return block;
    }

    public void setBlock(FaderBlock block) {
        this.block = block;
    }

    public boolean isTopRightDangly() {
        return topRightDangly;
    }

    public void setTopRightDangly(boolean topRightDangly) {
        this.topRightDangly = topRightDangly;
    }

    public boolean isTopLeftDangly() {
        return topLeftDangly;
    }

    public void setTopLeftDangly(boolean topLeftDangly) {
        this.topLeftDangly = topLeftDangly;
    }

    public boolean isBottomRightDangly() {
        return bottomRightDangly;
    }

    public void setBottomRightDangly(boolean bottomRightDangly) {
        this.bottomRightDangly = bottomRightDangly;
    }

    public boolean isBottomLeftDangly() {
        return bottomLeftDangly;
    }

    public void setBottomLeftDangly(boolean bottomLeftDangly) {
        this.bottomLeftDangly = bottomLeftDangly;
    }

    public boolean isTopRightBlank() {
        return topRightBlank;
    }

    public void setTopRightBlank(boolean topRightBlank) {
        this.topRightBlank = topRightBlank;
    }

    public boolean isTopLeftBlank() {
        return topLeftBlank;
    }

    public void setTopLeftBlank(boolean topLeftBlank) {
        this.topLeftBlank = topLeftBlank;
    }

    public boolean isBottomRightBlank() {
        return bottomRightBlank;
    }

    public void setBottomRightBlank(boolean bottomRightBlank) {
        this.bottomRightBlank = bottomRightBlank;
    }

    public boolean isBottomLeftBlank() {
        return bottomLeftBlank;
    }

    public void setBottomLeftBlank(boolean bottomLeftBlank) {
        this.bottomLeftBlank = bottomLeftBlank;
    }

    /**
     * Yields "first - first+7", a span of eight faders: a first fader number of 17 gives "17 -
     * 24". A block without a fader gives a string with no characters.
     */
    public String fetchFaderString() {
        String t = "";
        if (block.hasFader()) {
            // The parentheses make this a numeric addition; without them the 7 would be appended
            // as text after the number.
            t = t + block.getFirstFaderNumber() + " - " + (block.getFirstFaderNumber() + 7);
        }
        return t;
    }
}
