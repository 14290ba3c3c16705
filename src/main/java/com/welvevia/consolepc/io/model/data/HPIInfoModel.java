/*
 * Port info model for HP input lists, using the HPI IO style. getFirstList looks only in the first
 * view and returns that view's first list whose isValidIP is true. It returns null when no such
 * list exists or there are no views, and later views are never searched.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;

import java.util.List;

public class HPIInfoModel extends PortInfoModel {
    private static ADVKey key = new ADVKey(ADVBaseKey.ADVHPInputListData);

    public HPIInfoModel() {
        super(key, ADVBaseKey.ADVHPInputPortListType);
    }

    public DeskConstants.IOStyleID getIOStyle() {
        return DeskConstants.IOStyleID.HPI;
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
        return null;
    }


}
