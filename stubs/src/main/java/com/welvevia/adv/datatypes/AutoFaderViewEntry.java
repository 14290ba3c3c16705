/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.util.DeskConstants;

/**
 * The faders that can be put under autofader control, one row each: the fader's number, layer
 * and sub-layer, its labels, the autofader that controls it and whether its path is a clone.
 */
public class AutoFaderViewEntry extends ADVData {

    /** One fader row of the autofader fader table. */
    public static class AutoFaderViewTableEntry {

        private final INT16 faderNumber;
        private final DeskConstants.LayerNumber mFaderLayer;
        private final UINT8 subLayer;
        private final ADVBoolean mCloned;
        private final ADVString faderLabel;
        private final ADVString mFaderName;
        private final ADVString mAutoFaderName;
        private final String typeString;

        /**
         * @param autoFaderName the autofader controlling the fader, "" when none
         * @param typeString the kind of path on the fader, e.g. "Channel"
         */
        public AutoFaderViewTableEntry(int faderNumber, DeskConstants.LayerNumber faderLayer, int subLayer,
                boolean cloned, String faderLabel, String faderName, String autoFaderName, String typeString) {
            this.faderNumber = new INT16(faderNumber);
            this.mFaderLayer = faderLayer;
            this.subLayer = new UINT8(subLayer);
            this.mCloned = new ADVBoolean(cloned);
            this.faderLabel = new ADVString(faderLabel);
            this.mFaderName = new ADVString(faderName);
            this.mAutoFaderName = new ADVString(autoFaderName);
            this.typeString = typeString == null ? "" : typeString;
        }

        public INT16 getFaderNumber() {
            return faderNumber;
        }

        public DeskConstants.LayerNumber getMFaderLayer() {
            return mFaderLayer;
        }

        public UINT8 getSubLayer() {
            return subLayer;
        }

        public ADVBoolean getMCloned() {
            return mCloned;
        }

        /** The fader's label, e.g. "1A". */
        public ADVString getFaderLabel() {
            return faderLabel;
        }

        /** The name of the path on the fader. */
        public ADVString getMFaderName() {
            return mFaderName;
        }

        public ADVString getMAutoFaderName() {
            return mAutoFaderName;
        }

        public String getTypeString() {
            return typeString;
        }
    }

    private final List<AutoFaderViewTableEntry> entries = new ArrayList<AutoFaderViewTableEntry>();

    /** No faders, until the console sends them. */
    public AutoFaderViewEntry() {
    }

    public AutoFaderViewEntry(List<AutoFaderViewTableEntry> entries) {
        this.entries.addAll(entries);
    }

    public List<AutoFaderViewTableEntry> getAutoFaderViewTableEntryList() {
        return entries;
    }

    public AutoFaderViewTableEntry getAutoFaderViewTableEntry(int row) {
        return entries.get(row);
    }

    public INT16 getFaderNumber(int row) {
        return entries.get(row).getFaderNumber();
    }

    public DeskConstants.LayerNumber getMFaderLayer(int row) {
        return entries.get(row).getMFaderLayer();
    }

    public UINT8 getSubLayer(int row) {
        return entries.get(row).getSubLayer();
    }

    public ADVBoolean getMCloned(int row) {
        return entries.get(row).getMCloned();
    }
}
