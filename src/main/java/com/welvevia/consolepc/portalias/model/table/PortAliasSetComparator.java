/*
 * Orders port aliases by set number, which is always ascending, then by position within the set,
 * then by name using alphanumeric comparison. The position and name steps follow sortOrder, which
 * sorterChanged updates from the table's row sorter when its primary key is column 0. Descending
 * order is made by swapping the two operands in those steps.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasImpl;
import com.welvevia.util.AlphanumComparator;

import java.util.Comparator;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

public class PortAliasSetComparator implements Comparator<PortAlias>, RowSorterListener {

	private final static AlphanumComparator ALPHA_COMP = new AlphanumComparator();

	/**
	 * Starts ascending; it changes only through sorterChanged.
	 */
	private transient SortOrder sortOrder = SortOrder.ASCENDING;

	public PortAliasSetComparator() {
	}

	@Override
	public int compare(PortAlias port1, PortAlias port2) {
		int res;
		Integer set1 = Integer.valueOf(port1.getAliasSet());
		Integer set2 = Integer.valueOf(port2.getAliasSet());
		res = set1.compareTo(set2);
		if (res == 0) {
			// Example: positions 1 and 3 compare as 1 against 3 ascending, but as 3 against 1 when
			// descending, which reverses the order within a set.
			set1 = sortOrder == SortOrder.ASCENDING ? Integer.valueOf(port1.getAliasSetPos()) : Integer.valueOf(port2.getAliasSetPos());
			set2 = sortOrder == SortOrder.ASCENDING ? Integer.valueOf(port2.getAliasSetPos()) : Integer.valueOf(port1.getAliasSetPos());
			res = set1.compareTo(set2);
			if (res == 0) {
				res = sortOrder == SortOrder.ASCENDING ? ALPHA_COMP.compare(port1.getName(),
						port2.getName()) : ALPHA_COMP.compare(port2.getName(),
						port1.getName());
			}
		}
		return res;
	}

	@Override
	public void sorterChanged(RowSorterEvent event) {
		// Only the primary sort key is read, and only a key on column 0 changes the order used
		// here.
		RowSorter.SortKey sortKey = (RowSorter.SortKey) event.getSource().getSortKeys().get(0);
		if (sortKey.getColumn() == 0) {
			sortOrder = sortKey.getSortOrder();
		}
	}

	public static void main(String[] args) {
		PortAlias portAlias1 = new PortAliasImpl();
		portAlias1.setAliasSet(1);
		portAlias1.setAliasSetPos(1);
		portAlias1.setName("delta");

		PortAlias portAlias2 = new PortAliasImpl();
		portAlias2.setAliasSet(1);
		portAlias2.setAliasSetPos(1);
		portAlias2.setName("delt");

	}

}
