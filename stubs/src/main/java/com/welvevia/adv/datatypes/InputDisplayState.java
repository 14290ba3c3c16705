package com.welvevia.adv.datatypes;

public class InputDisplayState {
    public enum ButtonTypes { OFF, PH_POWER, PH_POWER_LEFT, PH_POWER_RIGHT, SRC, SRC_LEFT, SRC_RIGHT }
}
