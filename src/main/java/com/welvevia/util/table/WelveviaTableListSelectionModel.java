package com.welvevia.util.table;

import javax.swing.DefaultListSelectionModel;

/**
 * A table selection that holds at most a given number of rows: a selection that would go past
 * it is cut back to that many rows, counted from where it was started.
 */
public class WelveviaTableListSelectionModel extends DefaultListSelectionModel {

    private static final long serialVersionUID = 1L;

    private final int maxSelectable;

    public WelveviaTableListSelectionModel(int maxSelectable) {
        this.maxSelectable = Math.max(1, maxSelectable);
    }

    @Override
    public void setSelectionInterval(int index0, int index1) {
        super.setSelectionInterval(index0, limit(index0, index1, 0));
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
        int already = countSelected();
        if (already >= maxSelectable) {
            return;
        }
        super.addSelectionInterval(index0, limit(index0, index1, already));
    }

    /** The end of the interval from index0 that keeps the selection within the maximum. */
    private int limit(int index0, int index1, int alreadySelected) {
        if (index0 < 0 || index1 < 0) {
            return index1;
        }
        int room = maxSelectable - alreadySelected;
        if (Math.abs(index1 - index0) + 1 <= room) {
            return index1;
        }
        return index1 >= index0 ? index0 + room - 1 : index0 - room + 1;
    }

    private int countSelected() {
        int count = 0;
        if (!isSelectionEmpty()) {
            for (int i = getMinSelectionIndex(); i <= getMaxSelectionIndex(); i++) {
                if (isSelectedIndex(i)) {
                    count++;
                }
            }
        }
        return count;
    }
}
