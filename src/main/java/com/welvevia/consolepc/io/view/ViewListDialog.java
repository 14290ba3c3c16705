package com.welvevia.consolepc.io.view;

import java.util.Collection;

import com.welvevia.consolepc.io.dialog.ChoiceListDialog;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;

/**
 * Asks the user to pick one of the list views, shown by name.
 */
public class ViewListDialog extends ChoiceListDialog<ViewDetails> {

    private static final long serialVersionUID = 1L;

    public ViewListDialog(Collection<ViewDetails> views, String prompt) {
        super(views, prompt);
    }

    @Override
    protected String describe(ViewDetails item) {
        return item.getViewName();
    }

    /** The view picked, or null. */
    public ViewDetails getViewDetails() {
        return getChoice();
    }
}
