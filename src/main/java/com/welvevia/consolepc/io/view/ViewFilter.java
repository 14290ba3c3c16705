/*
 * Contract for a control holding one selected IO view, whose listener hears each user choice of
 * view.
 */
package com.welvevia.consolepc.io.view;

import com.welvevia.util.DeskConstants;

public interface ViewFilter {

    public interface ViewFilterListener {
        public void viewSelected(ViewFilter filter, DeskConstants.IOView view);
    }

    public void selectView(DeskConstants.IOView view);
    public DeskConstants.IOView getSelectedView();
}
