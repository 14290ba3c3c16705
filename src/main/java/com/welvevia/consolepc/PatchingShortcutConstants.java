package com.welvevia.consolepc;

import java.util.ArrayList;
import java.util.List;

public class PatchingShortcutConstants {


    public static enum ShortcutInfo {EXISTING, NEW}
    ;

    /**
     * There is a different list to update when a sort is needed - most of the time it is both - but
     * they can be tidied up for efficiency
     */
    public static enum SrcDestUpdateList {BOTH, SOURCE, DESTINATION}

    ;

    /**
     * Maps the patch information to where to go within the consolepc.
     */
    public static enum PatchTagMap {
        /**
         * Each constant pairs a mode with the page to open inside it.
         */
        IO(ModeButtons.IO, PageButton.IO_PATCH),
        FIXED_OPTIONS(ModeButtons.GENERAL, PageButton.SYSTEM_PATCHING),
        INSERT(ModeButtons.IO, PageButton.INSERTS);


        private ModeButtons modeButton;
        private PageButton pageButton;

        PatchTagMap(ModeButtons modeButton, PageButton pageButton) {
            this.modeButton = modeButton;
            this.pageButton = pageButton;
        }


        public ModeButtons modeButton() {
            return modeButton;
        }

        public PageButton pageButton() {
            return pageButton;
        }


    }

    /**
     * Gets a list of consecutive rows from a list of integers.
     *
     * @param integers
     * @return a list of consecutive rows.
     */
    public static List<Integer> getConsecutiveRows(List<Integer> integers) {
        // Returns only the leading run that rises by exactly one from element 0, e.g. [3,4,5,7,8]
        // gives [3,4,5]. Lists of size 0 or 1 are returned as the same object, and larger ones as
        // a new list.
        List<Integer> rows = new ArrayList<Integer>();

        if (integers.size() > 1) {
            rows.add(integers.get(0));
            int x = 0;
            while (x < integers.size() - 1 && validRowsToInsert(integers.get(x), integers.get(x + 1))) {

                rows.add(integers.get(x + 1));
                x++;
            }
            return rows;
        } else {
            //a list of zero or one rows is already consecutive
            return integers;
        }

    }

    /**
     * Ensures that a group of numbers can be inserted one after another
     *
     * @param a
     * @param b
     * @return true if b directly follows a
     */
    private static boolean validRowsToInsert(int a, int b) {
        // True only when b is exactly a + 1: (4,5) is true, while (4,6) and the duplicate (5,5)
        // are false.
        return a < b ? (Math.max(a, b) - Math.min(a, b)) <= 1 : false;
    }

}
