package com.welvevia.consolepc.io.dialog;

import java.util.Collection;

/**
 * Asks which port set of a list selected ports are added to; sets are shown by number.
 */
public class SetSelectionDialog extends ChoiceListDialog<Integer> {

    private static final long serialVersionUID = 1L;

    public SetSelectionDialog(Collection<Integer> setIds) {
        super(setIds, "Select the set to add to:");
    }

    @Override
    protected String describe(Integer item) {
        return "Set " + item;
    }

    /** The id of the set picked, or -1 when none is. */
    public int getSelectedList() {
        Integer choice = getChoice();
        return choice == null ? -1 : choice;
    }
}
