package com.welvevia.consolepc.config.ipalias.model;

import com.welvevia.adv.datatypes.ADVIPAliasListData;

/**
 * holds the data that represents an IPAlias
 */
public class IPAliasModel {
    /**
     * the ADV data holding the aliases
     */
    private ADVIPAliasListData ipAliasListData;

    /**
     * constructor
     */
    public IPAliasModel() {
        // Starts with a default list so getAliasCount can be called before any data has arrived.
        ipAliasListData = new ADVIPAliasListData();
    }

    /**
     * the DataModel handler is fetching the data from here
     */
    public ADVIPAliasListData getIpAliasListData() {
        return ipAliasListData;
    }

    /**
     * get the number of aliases
     */
    public int getAliasCount() {
        return ipAliasListData.getAliasCount();
    }

    /**
     * sets the data from the ADV
     */
    public void setIPAliasListData(ADVIPAliasListData ipAliasListData) {
        // Replaces the held reference, so the previous list is dropped rather than merged.
        this.ipAliasListData = ipAliasListData;
    }
}
