/*
 * Port-list model for the HPO I/O style, built on the base port model with its own list-data key
 * and port-list type; getFirstList looks only at the first view and returns its first list that
 * reports a valid IP.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;

import java.util.List;

public class HPOInfoModel extends PortInfoModel {

    private static ADVKey key = new ADVKey(ADVBaseKey.ADVHPOutputListData);

    public HPOInfoModel() {
        super(key, ADVBaseKey.ADVHPOutputPortListType);
    }

    @Override
    public DeskConstants.IOStyleID getIOStyle() {
        return DeskConstants.IOStyleID.HPO;
    }

    @Override
    public IOList getFirstList() {
        List<ViewDetails> viewList = getListViews();
        if (!viewList.isEmpty()) {
            ViewDetails details = viewList.get(0);
            for (IOList ioList : details.getIoLists()) {
                if (ioList.isValidIP()) {
                    return ioList;
                }
            }
        }
        // Null when there are no views or no list in the first view has a valid IP; views after
        // the first are never searched.
        return null;
    }

}
