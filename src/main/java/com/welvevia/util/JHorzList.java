package com.welvevia.util;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * A list laid out across: its cells run left to right (wrapping to a new line when the width
 * runs out), with the given number of cells in view, one selected at a time.
 */
public class JHorzList extends JList {

    private static final long serialVersionUID = 1L;

    public JHorzList(ListModel model, int visibleCells) {
        super(model);
        setLayoutOrientation(JList.HORIZONTAL_WRAP);
        setVisibleRowCount(1);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (visibleCells > 0 && model.getSize() > visibleCells) {
            // one line shows visibleCells cells; the rest wrap below it
            setVisibleRowCount((model.getSize() + visibleCells - 1) / visibleCells);
        }
    }
}
