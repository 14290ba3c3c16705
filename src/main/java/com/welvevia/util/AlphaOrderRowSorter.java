package com.welvevia.util;

import java.text.Collator;
import java.util.Comparator;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A table row sorter whose text columns sort in natural order ("Mic 2" before "Mic 10", case
 * ignored) instead of by collation; columns with a comparator of their own, or of a comparable
 * class such as numbers, sort as usual.
 */
public class AlphaOrderRowSorter<M extends TableModel> extends TableRowSorter<M> {

    private static final Comparator<Object> NATURAL = new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {
            return AlphanumComparator.compareNatural(o1 == null ? null : o1.toString(),
                    o2 == null ? null : o2.toString());
        }
    };

    public AlphaOrderRowSorter(M model) {
        super(model);
    }

    @Override
    public Comparator<?> getComparator(int column) {
        Comparator<?> comparator = super.getComparator(column);
        // The default for text (and other non-comparable) columns is a Collator.
        return comparator instanceof Collator ? NATURAL : comparator;
    }
}
