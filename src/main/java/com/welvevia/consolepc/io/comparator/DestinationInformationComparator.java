package com.welvevia.consolepc.io.comparator;

import com.welvevia.adv.datatypes.DestinationInformation;

import java.util.Comparator;

/**
 * Comparator with custom logic to compare two destination name based on
 * their PortOwnerHelper types and connected destinations.
 */
public class DestinationInformationComparator implements Comparator<DestinationInformation> {
    private NaturalStringComparator naturalStringComparator;

    public DestinationInformationComparator() {
        this.naturalStringComparator = new NaturalStringComparator();
    }

    /**
     * Internal owners sort before external ones, and within the same group the labels decide. A
     * null label throws at toLowerCase.
     */
    public int compare(DestinationInformation o1, DestinationInformation o2) {
        if (o1.getPortOwnerHelper().isOwnerInternal() && !o2.getPortOwnerHelper().isOwnerInternal()) {
            return -1;
        } else if (!o1.getPortOwnerHelper().isOwnerInternal() && o2.getPortOwnerHelper().isOwnerInternal()) {
            return 1;
        } else {
            return compareConnectedDestinationsStrings(o1.getLabel(), o2.getLabel());
        }
    }

    /**
     * We are going to compare two connected destinations which may end with a leg,
     * either after " -" or after a space,
     * for example "my connected destination 1 -l"  and "my c. destination 1 lfe"
     * @param cd1 Connected Destination 1.
     * @param cd2 Connected Destination 2.
     * @return negative integer, zero, or a positive integer as this object is less than,
     * equal to, or greater than the specified object.
     */
    int compareConnectedDestinationsStrings(String cd1, String cd2) {
        // Lowercased so that body equality and the leg lookup both ignore case.
        cd1 = cd1.toLowerCase();
        cd2 = cd2.toLowerCase();
        int result;
        LegComparatorWithHyphen legComparatorWithHyphen = new LegComparatorWithHyphen(cd1, cd2);
        LegComparatorAtEndString legComparatorAtEndString = new LegComparatorAtEndString(cd1, cd2);

        // The hyphen form is used only when both names have it. Mixed forms such as "x -l" and "y
        // lfe" match neither and fall to natural order. For example, "alpha -l" sorts before
        // "alpha -r" because l is 1 and r is 2.
        if (legComparatorWithHyphen.matches()) {
            result = legComparatorWithHyphen.compare();
        } else if (legComparatorAtEndString.matches()) {
            result = legComparatorAtEndString.compare();
        } else {
            result = naturalStringComparator.compare(cd1, cd2);
        }
        return result;
    }
}
