package com.welvevia.consolepc.config.extControl.model;

import com.welvevia.adv.datatypes.ADVControlDevConfigListData;

/**
 *  The Welvevia Serial Control Protocol Model
 *  contains an ADVControlDevConfigListData, which holds the serial control port data items
 */
public class WelveviaSerialControlProtocolModel {

    /**
     * Starts as a default instance so getButtonCount works before any data is set. The setter
     * stores the given reference as is, so passing null makes getButtonCount throw.
     */
    private ADVControlDevConfigListData controlProtocolDataListData = new ADVControlDevConfigListData();

    /**
     * Set the WelveviaSerialControlProtocol List Data
     *
     * @param controlProtocolListData controlProtocolDataListData
     */
    public void setADVControlDevConfigListData(ADVControlDevConfigListData controlProtocolListData) {
        this.controlProtocolDataListData = controlProtocolListData;
    }

    /**
     * Get the control Protocol List Data
     *
     * @return controlProtocolDataListData
     */
    public ADVControlDevConfigListData getControlProtocolListData() {
        return controlProtocolDataListData;
    }

    /**
     * Get the Button Count
     *
     * @return count
     */
    public int getButtonCount() {
        return controlProtocolDataListData.getButtonCount();
    }
}
