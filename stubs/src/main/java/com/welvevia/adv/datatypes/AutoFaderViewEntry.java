package com.welvevia.adv.datatypes;

public class AutoFaderViewEntry {
    public static class AutoFaderViewTableEntry {}
}
