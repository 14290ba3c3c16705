package com.welvevia.consolepc.io.model.table.beans;

import com.welvevia.adv.datatypes.ConnectedDestinations;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.DirOpPatchTableEntry;

import java.util.List;

public class Leg {

    private DirOpPatchTableEntry inp1Entry;
    /**
     * DirectOutput does not set this, so it stays false unless setIsol is called.
     */
    private boolean isol;
    private ConnectedDestinations connectedDestinations;

    public DirOpPatchTableEntry getInp1Entry() {
        return inp1Entry;
    }

    public void setInp1Entry(DirOpPatchTableEntry inp1Entry) {
        this.inp1Entry = inp1Entry;
    }

    public boolean isIsol() {
        return isol;
    }

    public void setIsol(boolean isol) {
        this.isol = isol;
    }

    public ConnectedDestinations getConnectedDestinations() {
        return connectedDestinations;
    }


    public void setConnectedDestinations(ConnectedDestinations connectedDestinations) {
        this.connectedDestinations = connectedDestinations;
    }

    /**
     * True only when the destination list is non-empty; this throws NullPointerException if
     * connectedDestinations was never set.
     */
    public boolean hasDestinationsInformation() {
        return getDestinationInformations().size() > 0;
    }

    /**
     * Returns the list that ConnectedDestinations provides, with no null check on
     * connectedDestinations.
     */
    public List<DestinationInformation> getDestinationInformations() {
        return connectedDestinations.getDestinationInformations();
    }

}
