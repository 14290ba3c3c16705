/*
 * Base for alias port list models. It passes the list key with the alias list type to
 * PortInfoModel, offers a single "Default" view name for both list and summary data, and packs the
 * IO style into list indexes.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.IOListSummaryData;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAliasPortInfoModel extends PortInfoModel {
    public AbstractAliasPortInfoModel(ADVKey listKey) {
        super(listKey, ADVBaseKey.ADVPortAliasListType);
    }

    protected List<ADVString> getViewNames(IOListSummaryData.ListDesc listDesc) {
        List<ADVString> list = new ArrayList<ADVString>();
        list.add(new ADVString("Default"));
        return list;

    }

    protected List<String> getSummaryViewNames(IOListSummaryData listDesc) {
        List<String> list = new ArrayList<String>();
        list.add("Default");
        return list;

    }

    protected int getListIndexForKey(int listIndex) {
        // The IO style ordinal goes above the low byte and the list index into it, so ordinal 3
        // with index 5 gives 0x305 (773); list indexes above 255 lose their high bits.
        int detailIndex = getIOStyle().ordinal() << 8;
        detailIndex |= (listIndex & 0x00FF);

        return detailIndex;
    }

    protected int getListIndexFromKey(int listIndexFromKey) {
        // Reverses getListIndexForKey by keeping only the low byte, so 773 gives back 5.
        return listIndexFromKey & 0x00FF;
    }

}
