/*
 * Shows one show, chosen by an index fixed at construction, in a one-row table built on
 * ShowTableModel. The index uses the same combined space as AllShowsTableModel, with user shows
 * first and then default shows.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.ShowObject;

/**
 * <p>
 * The table model containing the current show
 * </p>
 */
public class CurrentSelectedShowTableModel extends ShowTableModel {

    private static final long serialVersionUID = 1433410669344987109L;

    /**
     * Index into the combined list of user shows followed by default shows.
     */
    private final int currentShowIndex;
    
    public CurrentSelectedShowTableModel(ConsolePCMemoryModel memoryModel, int currentShowIndex) {
      super(memoryModel);
      this.currentShowIndex = currentShowIndex;
    }

    @Override
    protected ShowObject getShowObject(int row) {
        ShowObject showObject = null;
        // Expects both the user and the default show commands to be non-null when it is called.
        int numUserShows = getMemoryModel().getShowsCmd().getShowList().size();
        int numDefaultShows = getMemoryModel().getDefaultShows().getShowList().size();
        if (isUserShowIndex(currentShowIndex, numUserShows)) {
            showObject = getMemoryModel().getShowsCmd().getShowList().get(currentShowIndex);
        } else if (isDefaultShowIndex(currentShowIndex, numUserShows, numDefaultShows)) {
            // For example, with 3 user shows, index 4 maps to default show 1; an index past both
            // lists leaves the result null.
            showObject = getMemoryModel().getDefaultShows().getShowList().get(currentShowIndex-numUserShows);
        }
        return showObject;
    }

    private boolean isUserShowIndex(int showIndex, int numUserShows) {
        return (showIndex < numUserShows);
    }

    private boolean isDefaultShowIndex(int showIndex, int numUserShows, int numDefaultShows) {
        return ((showIndex - numUserShows) < numDefaultShows);
    }
    
    /**
     * {@inheritDoc}
     * Always has a single row.
     */
    @Override
    public int getRowCount() {
        return 1;
    }
}
