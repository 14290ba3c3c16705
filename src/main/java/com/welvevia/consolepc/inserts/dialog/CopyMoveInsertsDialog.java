package com.welvevia.consolepc.inserts.dialog;

import java.util.Collection;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.consolepc.io.dialog.ChoiceListDialog;

/**
 * Asks which insert list selected inserts are copied or moved to; lists are shown by name.
 */
public class CopyMoveInsertsDialog extends ChoiceListDialog<ADVInsertListType> {

    private static final long serialVersionUID = 1L;

    public CopyMoveInsertsDialog(Collection<ADVInsertListType> lists, String prompt) {
        super(lists, prompt);
    }

    @Override
    protected String describe(ADVInsertListType item) {
        return item.getListName();
    }

    /** The list picked, or null. */
    public ADVInsertListType getSelectedList() {
        return getChoice();
    }
}
