/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

/**
 * The console PC's copy of a data change. Two of them are equal when they are for the same key and
 * the same extended data (path), so that a newer value can replace an older one still queued.
 */
public class ConsolePCAudioDisplayDataChangeEvent extends AudioDisplayDataChangeEvent {

    public ConsolePCAudioDisplayDataChangeEvent(AudioDisplayDataChangeEvent event) {
        super(event);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConsolePCAudioDisplayDataChangeEvent)) {
            return false;
        }
        ConsolePCAudioDisplayDataChangeEvent other = (ConsolePCAudioDisplayDataChangeEvent) obj;
        return same(getEncKey(), other.getEncKey()) && same(getExtendedData(), other.getExtendedData());
    }

    @Override
    public int hashCode() {
        int h = getEncKey() == null ? 0 : getEncKey().hashCode();
        return 31 * h + (getExtendedData() == null ? 0 : getExtendedData().hashCode());
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
