/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

/**
 * A list popup that keeps one value selected: the one set with setSelected or last pressed. The
 * values can be replaced.
 */
public class SelectedListPopup extends SimpleListPopUp {

    private String selected;

    public SelectedListPopup(String[] options, ArrowType arrowType, double weight) {
        this(options, arrowType, weight, -1d);
    }

    public SelectedListPopup(String[] options, ArrowType arrowType, double weight, double arrowScale) {
        super(options, arrowType, weight, arrowScale);
    }

    /**
     * Replaces the values; the selection is kept when the value is still listed.
     */
    public void setOptions(String[] options) {
        fill(options);
        Dimension size = sizeFor(options);
        Insets insets = getPopUpBorder().getBorderInsets(this);
        Dimension outer = new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
        setSize(outer);
        setPreferredSize(outer);
        setSelected(selected);
        revalidate();
    }

    @Override
    public void setSelected(String value) {
        selected = value;
        super.setSelected(value);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        setSelected(e.getActionCommand());
        super.actionPerformed(e);
    }
}
