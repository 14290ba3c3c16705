package com.welvevia.consolepc.config.extControl.model;

import com.welvevia.adv.datatypes.ADVStaticRoutesListData;

/**
 *  This class contains the model for the StaticRoutes Panel.
 *  It contains an ADVStaticRoutesListData object which holds the static route data items
 */
public class StaticRoutesModel {
    /**
     * Starts as a default instance so getStaticRouteCount works before the first set. The setter
     * stores the given reference directly.
     */
    private ADVStaticRoutesListData staticRoutesListData = new ADVStaticRoutesListData();

    /**
     * Set Static Route List Data
     *
     * @param staticRoutesListData static route data
     */
    public void setStaticRoutesListData(ADVStaticRoutesListData staticRoutesListData) {
        this.staticRoutesListData = staticRoutesListData;
    }

    /**
     * Get Static Route List Data
     *
     * @return Static Route List Data
     */
    public ADVStaticRoutesListData getStaticRouteListData() {
        return staticRoutesListData;
    }

    /**
     * Get the Static Route Count
     *
     * @return Static Route Count
     */
    public int getStaticRouteCount() {
        // Delegates to whichever list data was last set. If null was set, this throws.
        return staticRoutesListData.getStaticRouteCount();
    }

}
