/*
 * Orders insert list entries. Entries from different insert sets are ordered by insert id, and
 * entries of the same set by their position within that set.
 */
package com.welvevia.consolepc.inserts.comparator;

import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.util.AlphanumComparator;

import java.util.Comparator;

public class InsertListComparator implements Comparator<InsertListEntity> {

    private final static AlphanumComparator ALPHA_COMP = new AlphanumComparator();

    public int compare(InsertListEntity o1, InsertListEntity o2) {
        // Stays -1 when either entry is null, so compare(x, null), compare(null, x) and
        // compare(null, null) all give -1.
        int result = -1;
        if (o1 != null && o2 != null) {
            if (o1.getInsertSetId() != o2.getInsertSetId()) {
                result = compareInts(o1.getInsertId(), o2.getInsertId());
            }
            else {
                result = compareInts(o1.getInsertSetPos(), o2.getInsertSetPos());
            }
        }
        return result;
    }


    private int compareLabelsAndAssoc(InsertListEntity le1, InsertListEntity le2) {
        return stringComp(le1.getInsertName(), le2.getInsertName());
    }

    private int stringComp(String s1, String s2) {
        return ALPHA_COMP.compare(s1, s2);
    }


    private int compareInts(int i1, int i2) {
        // Uses an explicit three-way test rather than subtraction, so extreme values cannot
        // overflow: compareInts(3, 7) gives -1 and (7, 7) gives 0.
        return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
    }


}
