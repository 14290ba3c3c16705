package com.welvevia.consolepc.io.dialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.AlphanumComparator;

/**
 * Asks which port list selected ports are copied or moved to. Auto lists, which the console
 * fills itself, are not offered; the lists are shown by name in natural order.
 */
public class CopyMovePortsDialog extends ChoiceListDialog<IOList> {

    private static final long serialVersionUID = 1L;

    public CopyMovePortsDialog(Collection<IOList> lists, String prompt) {
        super(offered(lists), prompt);
    }

    private static List<IOList> offered(Collection<IOList> lists) {
        List<IOList> result = new ArrayList<IOList>();
        if (lists != null) {
            for (IOList l : lists) {
                if (!l.isAuto()) {
                    result.add(l);
                }
            }
        }
        java.util.Collections.sort(result, new java.util.Comparator<IOList>() {
            @Override
            public int compare(IOList a, IOList b) {
                return AlphanumComparator.compareNatural(a.getName(), b.getName());
            }
        });
        return result;
    }

    @Override
    protected String describe(IOList item) {
        return item.getName();
    }

    /** The list picked, or null. */
    public IOList getSelectedList() {
        return getChoice();
    }
}
