/*
 * Counts distinct loudness meter sources, treating two sources as the same when their toString
 * text, selected option index and delay string all match. Each source is stored as a snapshot of
 * those three values, so getSize gives the number of distinct sources added.
 */
package com.welvevia.consolepc.meters.domain;

import java.util.ArrayList;
import java.util.List;

public class LoudnessMeterCount {

    final private List<LoudnessMeterCounter> meterSource = new ArrayList();

    /**
     * Adding a source that is already counted does nothing, so duplicates never raise getSize.
     */
    public void add(MeterSource source) {
        if (!isExists(source)) {
            meterSource.add(new LoudnessMeterCounter(source.toString(), source.getOptions().getSelectedIndex(), source.getType().getDelayString()));
        }
    }

    public int getSize() {
        return meterSource.size();
    }

    /**
     * Holds the three values read at add time; later changes to the source do not update an entry.
     */
    private class LoudnessMeterCounter {
        private int selectedIndex = 0;
        private String loudnessMeterStr = "";
        private String delayString = "";

        LoudnessMeterCounter(String loudnessMeterStr, int selectedIndex, String delayString) {
            this.loudnessMeterStr = loudnessMeterStr;
            this.selectedIndex = selectedIndex;
            this.delayString = delayString;
        }

        public String getLoudnessMeterStr() {
            return loudnessMeterStr;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public String getDelayString() {
            return delayString;
        }
    }

    public boolean isExists(MeterSource source) {
        return isExists(source.toString(), source.getOptions().getSelectedIndex(), source.getType().getDelayString());
    }

    public boolean isExists(String sourceStr, int index, String delayString) {
        return getLoudnessIndex(sourceStr, index, delayString) >= 0;
    }

    /**
     * Linear search returning the list position of the first match, or -1. The text is compared
     * case-sensitively and the delay string ignoring case; e.g. entries (A,0,"x") and (B,1,"y")
     * searched with (B,1,"Y") match on the second pass, count 2, returning 1.
     */
    public int getLoudnessIndex(String obj, int index, String delayString) {
        int arrayIndex = -1;
        int count = 0;

        for (LoudnessMeterCounter counter : meterSource) {
            count++;
            if (counter.getSelectedIndex() == index && counter.getLoudnessMeterStr().equals(obj) && counter.getDelayString().equalsIgnoreCase(delayString)) {
                arrayIndex = count - 1;
                break;
            }
        }

        return arrayIndex;
    }

    /**
     * Removes at most one entry; an absent source is ignored.
     */
    public void remove(MeterSource source) {
        int arrayIndex = getLoudnessIndex(source.toString(), source.getOptions().getSelectedIndex(), source.getType().getDelayString());
        if (arrayIndex >= 0) {
            meterSource.remove(arrayIndex);
        }
    }
}
