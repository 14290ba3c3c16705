package com.welvevia.consolepc.io.comparator;

/**
 * This class compares strings whose last characters ends with leg string,
 * preceded by a space, for eg "Alpha lfe".
 */
class LegComparatorAtEndString extends AbstractLegComparator {
    /**
     * Anchored at the end. It must stay a constant, because the parent constructor reads it before
     * fields are set.
     */
    private final String legRegEx = "(.+)\\s(lfe|ls|lo|l|rs|ro|r|c|m)$";

    /**
     * @param cd1 Connected Destination1
     * @param cd2 Connected Destination2
     */
    public LegComparatorAtEndString(String cd1, String cd2) {
        super(cd1, cd2);
    }

    @Override
    protected String getRegularExpression() {
        return legRegEx;
    }
}
