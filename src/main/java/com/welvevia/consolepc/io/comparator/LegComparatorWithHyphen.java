package com.welvevia.consolepc.io.comparator;

/**
 * This class compares stings whose leg string is preceded by a space and hyphen,
 * for eg "my connected dest -lfe".
 */
class LegComparatorWithHyphen extends AbstractLegComparator {
    /**
     * Not anchored, and lfe is tried before l, so "dest -lfe" reads as lfe. It must stay a
     * constant, because the parent constructor reads it.
     */
    private final String legRegEx = "(.+)\\s-(lfe|ls|lo|l|rs|ro|r|c|m)";

    /**
     * @param cd1 Connected Destination1
     * @param cd2 Connected Destination2
     */
    public LegComparatorWithHyphen(String cd1, String cd2) {
        super(cd1, cd2);
    }

    @Override
    protected String getRegularExpression() {
        return legRegEx;
    }
}
