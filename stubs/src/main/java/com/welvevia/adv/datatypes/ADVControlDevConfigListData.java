/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The external control devices (control protocol interfaces) of the console, one button each on
 * the control protocol page.
 */
public class ADVControlDevConfigListData extends ADVData {

    private final List<ControlDevData> controlDevDataList = new ArrayList<ControlDevData>();

    /** No devices, until the console sends them. */
    public ADVControlDevConfigListData() {
    }

    public ADVControlDevConfigListData(List<ControlDevData> controlDevDataList) {
        this.controlDevDataList.addAll(controlDevDataList);
    }

    /** The number of devices, one button each. */
    public int getButtonCount() {
        return controlDevDataList.size();
    }

    public ControlDevData getControlDevData(int index) {
        return controlDevDataList.get(index);
    }

    public List<ControlDevData> getControlDevDataList() {
        return controlDevDataList;
    }
}
